/*
 * Drives the main window's handling of a demonstrativo from start to finish: the welcome panel
 * listing recent ones, opening by a click, saving when the form changes, closing with a backup,
 * and recovery when the file was changed on disk. Each test creates a fresh demonstrativo with the
 * fixed CPF, and limpar closes and deletes it afterwards. Swing work runs through naEdt on the
 * event thread. Dialogs that would block are answered by RespondeDialogos between iniciar and
 * parar.
 */
package serpro.atividaderural.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.ppgd.infraestrutura.util.PainelCacher;

/**
 * O ciclo de vida do demonstrativo como a janela principal o conduz: tela de boas-vindas com os recentes,
 * abertura, troca de fichas com gravação, fechamento com backup e arquivo alterado restaurado do backup.
 */
public class ControladorGuiTest {

	/**
	 * Every test creates its demonstrativo under this CPF with country code "105", the same pair
	 * limpar removes.
	 */
	private static final String CPF = "31415926590";

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarBoasVindas();
	}

	@After
	public void limpar() throws Exception {
		// Runs after every test, including failed ones, so the next test's criar does not find an
		// existing demonstrativo.
		TesteUtil.fecharEExcluir(CPF, "105");
	}

	private static IdDeclaracaoAtividadeRural criar() throws Exception {
		return naEdt(new Callable<IdDeclaracaoAtividadeRural>() {
			public IdDeclaracaoAtividadeRural call() {
				IdDeclaracaoAtividadeRural lId = TesteUtil.criarDemonstrativo(CPF, "ANA TESTE", "105");
				// Refreshes the controller's count after creating the demonstrativo outside the
				// GUI's own flow, before any test inspects the welcome panel.
				ControladorGui.atualizarNumeroDemonstrativos();
				return lId;
			}
		});
	}

	private static void abrir(final IdDeclaracaoAtividadeRural pId) throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.abrirDemonstrativo(pId);
				return null;
			}
		});
	}

	/** No demonstrativo aberto, altera o bairro e fecha (Fechar do menu). */
	private static void alterarBairroEFechar(final String pBairro) throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.getDemonstrativoAberto().getIdentificacao().getBairro().setConteudo(pBairro);
				ControladorGui.fecharDemonstrativo();
				return null;
			}
		});
	}

	private static String lerArquivo(IdDeclaracaoAtividadeRural pId) throws Exception {
		return TesteUtil.lerArquivo(pId.getPathArquivo());
	}

	/**
	 * Searches every JLabel in the container and returns the first whose text contains the
	 * snippet, or null if none does. String.valueOf turns a null label text into "null", so labels
	 * without text are skipped instead of throwing.
	 */
	private static JLabel rotulo(java.awt.Container pContainer, String pTrecho) {
		for (JLabel lRotulo : RespondeDialogos.procurarTodos(pContainer, JLabel.class)) {
			if (String.valueOf(lRotulo.getText()).contains(pTrecho)) {
				return lRotulo;
			}
		}
		return null;
	}

	@Test
	public void boasVindasListaRecentesEAbreComUmClique() throws Exception {
		criar();
		naEdt(new Callable<Object>() {
			public Object call() {
				assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof AtividadeRuralBemVindos);
				JLabel lRecente = rotulo((JPanel) ControladorGui.getPainelAtualmenteExibido(), "314.159.265-90 - ANA TESTE");
				assertNotNull("demonstrativo ausente da lista de recentes", lRecente);
				// Builds a single-click event and hands it to each listener directly instead of
				// dispatching it, so the open it triggers runs synchronously inside this callable.
				MouseEvent lClique = new MouseEvent(lRecente, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
				for (MouseListener lOuvinte : lRecente.getMouseListeners()) {
					lOuvinte.mouseClicked(lClique);
				}
				return null;
			}
		});
		// After the click, the opened demonstrativo must be the one created, and the display must
		// have moved to the identification panel.
		assertEquals(CPF, ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getCpf().naoFormatado());
		assertEquals(NavegacaoIf.PAINEL_IDENTIFICACAO_CONTRIBUINTE, ControladorGui.getPainelAtualmenteExibido().getClass().getName());
	}

	@Test
	public void trocarDeFichaGravaEMostraAHora() throws Exception {
		final IdDeclaracaoAtividadeRural id = criar();
		abrir(id);
		String lTexto = naEdt(new Callable<String>() {
			public String call() {
				ControladorGui.getDemonstrativoAberto().getIdentificacao().getLogradouro().setConteudo("RUA DA FICHA");
				// Changing to another panel is what saves the changed street. The "salvas" label
				// and the file contents below both confirm that save.
				assertTrue(ControladorGui.acionarPainel(NavegacaoIf.PAINEL_ESCRITURACAO));
				PainelContainer lContainer = (PainelContainer) PainelCacher.getInstancia().obtemUrgentemente(PainelContainer.class.getName());
				return rotulo(lContainer.getHoraSalvamentoPanel1(), "salvas").getText();
			}
		});
		assertTrue(lTexto, lTexto.startsWith("Informações salvas"));
		assertTrue(lerArquivo(id).contains("RUA DA FICHA"));
	}

	@Test
	public void fecharGravaFazBackupEVoltaAsBoasVindas() throws Exception {
		final IdDeclaracaoAtividadeRural id = criar();
		abrir(id);
		alterarBairroEFechar("BAIRRO FECHADO");
		assertFalse(ControladorGui.isDemonstrativoAberto());
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof AtividadeRuralBemVindos);
		// Closing leaves a copy with the ".bkp" suffix beside the data file.
		assertTrue(new File(id.getPathArquivo() + ".bkp").exists());
		// o que foi gravado é o que um novo início do programa lê do disco
		assertEquals("BAIRRO FECHADO", TesteUtil.lerDoDisco(id).getIdentificacao().getBairro().asString());
	}

	@Test
	public void arquivoAlteradoEAvisadoERestauradoDoBackup() throws Exception {
		final IdDeclaracaoAtividadeRural id = criar();
		abrir(id);
		alterarBairroEFechar("CENTRO");
		// Rewrites the saved file outside the program, replacing "CENTRO", so the next open must
		// detect that the file no longer matches.
		Files.write(new File(id.getPathArquivo()).toPath(), lerArquivo(id).replace("CENTRO", "ALTERADO").getBytes(StandardCharsets.UTF_8));

		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		abrir(id);
		List<String> lMensagens = lRespondedor.parar();
		assertFalse(ControladorGui.isDemonstrativoAberto());
		// Exactly two dialogs are expected: first the notice that the file is corrupted, then the
		// notice that the backup was restored. Nothing stays open.
		assertEquals(2, lMensagens.size());
		assertTrue(lMensagens.get(0), lMensagens.get(0).contains("corrompido"));
		assertTrue(lMensagens.get(1), lMensagens.get(1).contains("restaurada"));
		assertFalse(lerArquivo(id).contains("ALTERADO"));

		// A second open succeeds and shows the value from before the outside edit.
		abrir(id);
		assertEquals("CENTRO", ControladorGui.getDemonstrativoAberto().getIdentificacao().getBairro().asString());
	}

	@Test
	public void falhaAoAbrirNaoDeixaAJanelaDesabilitada() throws Exception {
		final IdDeclaracaoAtividadeRural id = criar();
		File lArquivo = new File(id.getPathArquivo());
		File lGuardado = new File(id.getPathArquivo() + ".guardado");
		// Hides the data file under another name so that opening fails. The test then checks that
		// the main window is left enabled after the failure.
		assertTrue(lArquivo.renameTo(lGuardado));
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		abrir(id);
		lRespondedor.parar();
		assertFalse(ControladorGui.isDemonstrativoAberto());
		assertTrue(ControladorGui.getJanelaPrincipal().isEnabled());

		// com o arquivo de volta, o demonstrativo abre
		assertTrue(lGuardado.renameTo(lArquivo));
		abrir(id);
		assertTrue(ControladorGui.isDemonstrativoAberto());
	}
}
