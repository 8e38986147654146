/*
 * Drives the Identificação panel on the Swing event thread through TesteUtil.naEdt. The rule opens
 * a demonstrativo for CPF before each test, and @BeforeClass shows the welcome screen once. The
 * helpers combo and escolher find a code combo by the Informacao it edits, then select an item by
 * its code as a user click would. The first test is split into two naEdt calls, and the second
 * call expects the municipality list for the chosen UF to be filled already. Saved values are
 * checked by reading the demonstrativo back from disk after closing or saving, not through the
 * panel.
 */
package serpro.atividaderural.gui.identificacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.awt.Container;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.ppgd.negocio.ElementoTabela;

/**
 * A ficha Identificação como o usuário a usa: UF e município escolhidos nas listas, valores gravados ao trocar
 * de ficha e ao fechar, CEP inválido recusado, identificação copiada ao demonstrativo de outro país.
 */
public class PainelIdentificacaoTest {

	/**
	 * Shared by the rule and by the copy test, so the second demonstrativo created there belongs
	 * to the same contributor as the open one.
	 */
	private static final String CPF = "16180339805";

	/**
	 * JUnit applies this rule around each test, so every test starts with this demonstrativo open;
	 * the arguments are passed as they stand.
	 */
	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto(CPF, "AUREA TESTE", "105", "158");

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarBoasVindas();
	}

	/**
	 * Matches by identity (==), not equals, so only the combo bound to that exact Informacao
	 * object is found; with no match it returns null, and escolher then fails on the null combo.
	 */
	private static EditorCodigoCombo combo(Container pContainer, Object pInformacao) {
		for (EditorCodigoCombo lCombo : RespondeDialogos.procurarTodos(pContainer, EditorCodigoCombo.class)) {
			if (lCombo.getInformacao() == pInformacao) {
				return lCombo;
			}
		}
		return null;
	}

	/** Escolhe na caixa o item cujo código é o dado (como um clique na lista). */
	private static void escolher(EditorCodigoCombo pCombo, String pCodigo) {
		// Scans the items in order and skips null ones; trim lets a code padded in column 0 still
		// match the given code.
		for (int i = 0; i < pCombo.getItemCount(); i++) {
			ElementoTabela lElemento = (ElementoTabela) pCombo.getItemAt(i);
			if (lElemento != null && pCodigo.equals(lElemento.getConteudo(0).trim())) {
				pCombo.setSelectedIndex(i);
				return;
			}
		}
		// Failing here stops the test instead of leaving the previous selection in place and
		// letting later asserts report a misleading value.
		throw new AssertionError("código " + pCodigo + " fora da lista");
	}

	@Test
	public void ufEMunicipioEscolhidosSaoGravadosEReexibidos() throws Exception {
		// The street is set directly on the model, while the UF goes through the combo so the
		// panel reacts as it would to a click.
		naEdt(new Callable<Object>() {
			public Object call() {
				PainelIdentificacao lPainel = (PainelIdentificacao) ControladorGui.getPainelAtualmenteExibido();
				Identificacao lIdent = ControladorGui.getDemonstrativoAberto().getIdentificacao();
				lIdent.getLogradouro().setConteudo("RUA DAS FLORES");
				escolher(combo(lPainel, lIdent.getUf()), "DF");
				return null;
			}
		});
		naEdt(new Callable<Object>() {
			public Object call() {
				PainelIdentificacao lPainel = (PainelIdentificacao) ControladorGui.getPainelAtualmenteExibido();
				Identificacao lIdent = ControladorGui.getDemonstrativoAberto().getIdentificacao();
				// The municipality combo is looked up again through the model's municipio
				// Informacao, after the UF step has finished.
				EditorCodigoCombo lMunicipios = combo(lPainel, lIdent.getMunicipio());
				assertTrue("lista de municípios do DF vazia", lMunicipios.getItemCount() > 0);
				escolher(lMunicipios, "5300108");
				// Leaving the panel and coming back checks that the chosen values survive the
				// switch; both calls must return true.
				assertTrue(ControladorGui.acionarPainel(NavegacaoIf.PAINEL_ESCRITURACAO));
				assertTrue(ControladorGui.acionarPainel(NavegacaoIf.PAINEL_IDENTIFICACAO_CONTRIBUINTE));
				// Re-read after the round trip, so the checks below use whichever panel is shown
				// now.
				lPainel = (PainelIdentificacao) ControladorGui.getPainelAtualmenteExibido();
				assertEquals("DF", lIdent.getUf().asString());
				assertEquals("5300108", combo(lPainel, lIdent.getMunicipio()).getInformacao().asString());
				assertTrue(combo(lPainel, lIdent.getMunicipio()).getSelectedItem() != null);
				// The disk read below depends on this close having written the demonstrativo.
				ControladorGui.fecharDemonstrativo();
				return null;
			}
		});
		// Runs outside naEdt, after the EDT work is finished, and reads the file for the
		// demonstrativo opened by the rule.
		Identificacao lLida = TesteUtil.lerDoDisco(demonstrativo.getId()).getIdentificacao();
		assertEquals("RUA DAS FLORES", lLida.getLogradouro().asString());
		assertEquals("DF", lLida.getUf().asString());
		assertEquals("5300108", lLida.getMunicipio().asString());
	}

	@Test
	public void cepInvalidoERecusadoComAMensagem100011() throws Exception {
		// Started before the change so that the dialog raised by the invalid CEP is captured.
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		String lCep = naEdt(new Callable<String>() {
			public String call() {
				Identificacao lIdent = ControladorGui.getDemonstrativoAberto().getIdentificacao();
				// A valid CEP is stored first; "123" must then be refused, so the earlier value
				// remains and asString gives it as digits only: "70040-010" reads back as
				// "70040010".
				lIdent.getCep().setConteudo("70040-010");
				lIdent.getCep().setConteudo("123");
				return lIdent.getCep().asString();
			}
		});
		// Waits for one dialog, then stops the recorder; exactly one message is expected, and it
		// must mention "CEP inválido".
		lRespondedor.esperar(1);
		List<String> lMensagens = lRespondedor.parar();
		assertEquals("70040010", lCep);
		assertEquals(1, lMensagens.size());
		assertTrue(lMensagens.get(0), lMensagens.get(0).contains("CEP inválido"));
	}

	@Test
	public void identificacaoECopiadaAoDemonstrativoDeOutroPais() throws Exception {
		// Created before the edits, so the copy can only reach it through the save of the open
		// demonstrativo below.
		IdDeclaracaoAtividadeRural lChile = TesteUtil.criarDemonstrativo(CPF, "AUREA TESTE", "158");
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				Identificacao lIdent = ControladorGui.getDemonstrativoAberto().getIdentificacao();
				lIdent.getBairro().setConteudo("ASA SUL");
				lIdent.getUf().setConteudo("DF");
				lIdent.getMunicipio().setConteudo("5300108");
				// The save is the only step that links the two demonstrativos; the checks then
				// read the second one from disk.
				ControladorGui.salvarDemonstrativoAberto();
				return null;
			}
		});
		Identificacao lCopia = TesteUtil.lerDoDisco(lChile).getIdentificacao();
		assertEquals("ASA SUL", lCopia.getBairro().asString());
		assertEquals("DF", lCopia.getUf().asString());
		assertEquals("5300108", lCopia.getMunicipio().asString());
	}
}
