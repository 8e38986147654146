/*
 * Opens the Novo, Abrir and Excluir Demonstrativo dialogs as a user would: filling or choosing
 * entries in the table, then pressing the button. It checks the resulting state through
 * AtividadeRuralFacade and ControladorGui. Messages shown during an action are collected with
 * RespondeDialogos so that modal prompts do not block the test. limpar removes both country codes
 * used, so each test starts with no demonstrativo for the test CPF.
 */
package serpro.atividaderural.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.TableSelecionaDeclaracao;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;

/**
 * Os diálogos Novo, Abrir e Excluir Demonstrativo, operados como o usuário: preencher ou escolher e apertar o botão.
 */
public class DialogosDemonstrativoTest {

	private static final String CPF = "27182818205";

	/**
	 * Same as CPF except the last digit. Novo Demonstrativo must refuse it with message "000040"
	 * and create nothing.
	 */
	private static final String CPF_INVALIDO = "27182818206";

	@BeforeClass
	public static void iniciar() throws Exception {
		// Starts the main window without the welcome panel used by other GUI tests.
		TesteUtil.iniciarJanela();
	}

	@After
	public void limpar() throws Exception {
		// Removes both country codes, since some tests create two demonstrativos for the same CPF.
		TesteUtil.fecharEExcluir(CPF, "105", "063");
	}

	/**
	 * Creates the demonstrativo through TesteUtil, bypassing the Novo dialog, to set up the
	 * "already exists", Abrir and Excluir cases.
	 */
	private static void criar(String pPais) {
		TesteUtil.criarDemonstrativo(CPF, "CARLOS TESTE", pPais);
	}

	/** Preenche o diálogo Novo Demonstrativo, aperta Ok e devolve as mensagens exibidas. */
	private static List<String> novo(final String pCpf, final String pPais) throws Exception {
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		naEdt(new Callable<Object>() {
			public Object call() {
				PainelNovaDeclaracao lPainel = new PainelNovaDeclaracao();
				GuiUtil.exibeDialog(lPainel, false, "Novo Demonstrativo", false);
				// The identifier is filled through the panel's idDec field after the dialog is
				// shown, as typing would do.
				lPainel.idDec.getCpf().setConteudo(pCpf);
				lPainel.idDec.getNome().setConteudo("CARLOS TESTE");
				lPainel.idDec.getPais().setConteudo(pPais);
				// doClick runs the Ok action synchronously on the event thread. Any message it
				// shows is answered by the responder started above.
				RespondeDialogos.botao(lPainel, "Ok").doClick();
				// Closes the dialog explicitly, because on a refusal it is not closed by the Ok
				// action.
				GuiUtil.fecharDialog(lPainel);
				return null;
			}
		});
		// Returns the texts of the dialogs shown while the panel ran. An empty list means Ok went
		// through with no message.
		return lRespondedor.parar();
	}

	/** Marca na tabela do painel os demonstrativos do CPF de teste nos países dados. */
	private static void selecionar(JPanel pPainel, List<String> pPaises) {
		TableSelecionaDeclaracao lTabela = RespondeDialogos.procurar(pPainel, TableSelecionaDeclaracao.class);
		// Clears any selection first, then adds one row interval per match, so exactly the chosen
		// country codes end up selected.
		lTabela.clearSelection();
		for (int i = 0; i < lTabela.getModel().getRowCount(); i++) {
			IdDeclaracaoAtividadeRural lId = lTabela.getIdentificadorDeclaracao(i);
			if (lId.getCpf().naoFormatado().equals(CPF) && pPaises.contains(lId.getPais().naoFormatado())) {
				// The loop walks model rows, while selection takes view rows, hence the
				// conversion.
				int lLinha = lTabela.convertRowIndexToView(i);
				lTabela.addRowSelectionInterval(lLinha, lLinha);
			}
		}
	}

	@Test
	public void novoCriaEAbreNaIdentificacao() throws Exception {
		// Success shows no message at all. Creation must also open the new demonstrativo on the
		// identification panel.
		assertTrue(novo(CPF, "105").isEmpty());
		assertTrue(AtividadeRuralFacade.existeDeclaracao(CPF, "105"));
		assertEquals(CPF, ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getCpf().naoFormatado());
		assertEquals(NavegacaoIf.PAINEL_IDENTIFICACAO_CONTRIBUINTE, ControladorGui.getPainelAtualmenteExibido().getClass().getName());
	}

	@Test
	public void novoRecusaCpfInvalido() throws Exception {
		assertEquals(java.util.Arrays.asList(MensagemUtil.getMensagem("000040")), novo(CPF_INVALIDO, "105"));
		assertFalse(AtividadeRuralFacade.existeDeclaracao(CPF_INVALIDO, "105"));
		assertFalse(ControladorGui.isDemonstrativoAberto());
	}

	@Test
	public void novoRecusaCpfEPaisExistentes() throws Exception {
		criar("105");
		assertEquals(java.util.Arrays.asList(MensagemUtil.getMensagem("existe_cpf")), novo(CPF, "105"));
		assertFalse(ControladorGui.isDemonstrativoAberto());
	}

	@Test
	public void abrirAbreOEscolhido() throws Exception {
		criar("105");
		criar("063");
		naEdt(new Callable<Object>() {
			public Object call() {
				PainelAbrirDeclaracao lPainel = new PainelAbrirDeclaracao();
				// Only the "063" row is selected, although a "105" demonstrativo with the same CPF
				// also exists, so opening must pick the chosen country.
				selecionar(lPainel, java.util.Arrays.asList("063"));
				RespondeDialogos.botao(lPainel, "Ok").doClick();
				return null;
			}
		});
		assertEquals(CPF, ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getCpf().naoFormatado());
		assertEquals("063", ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getPais().naoFormatado());
		assertEquals(NavegacaoIf.PAINEL_IDENTIFICACAO_CONTRIBUINTE, ControladorGui.getPainelAtualmenteExibido().getClass().getName());
	}

	@Test
	public void excluirApagaOsEscolhidosDepoisDeConfirmar() throws Exception {
		criar("105");
		criar("063");
		// The file path is captured before deletion so the test can check the file itself is gone,
		// not just the record.
		final File lArquivo = new File(AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "063").getPathArquivo());
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		naEdt(new Callable<Object>() {
			public Object call() {
				PainelExcluirDeclaracao lPainel = new PainelExcluirDeclaracao();
				selecionar(lPainel, java.util.Arrays.asList("105", "063"));
				RespondeDialogos.botao(lPainel, "Excluir").doClick();
				return null;
			}
		});
		List<String> lMensagens = lRespondedor.parar();
		// A single confirmation message is shown for both selected entries, and it names the "063"
		// entry with its country name.
		assertEquals(1, lMensagens.size());
		assertTrue(lMensagens.get(0), lMensagens.get(0).contains("271.828.182-05 - CARLOS TESTE - Argentina"));
		assertFalse(AtividadeRuralFacade.existeDeclaracao(CPF, "105"));
		assertFalse(AtividadeRuralFacade.existeDeclaracao(CPF, "063"));
		assertFalse(lArquivo.exists());
		// With both countries deleted, no demonstrativo remains for the CPF.
		assertNull(AtividadeRuralFacade.getQualquerDecComCpf(CPF));
	}
}
