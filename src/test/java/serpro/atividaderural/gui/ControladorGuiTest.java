package serpro.atividaderural.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;

/**
 * O ciclo de vida do demonstrativo como a janela principal o conduz: tela de boas-vindas com os recentes,
 * abertura, troca de fichas com gravação, fechamento com backup e arquivo alterado restaurado do backup.
 */
public class ControladorGuiTest {

	private static final String CPF = "31415926590";

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarJanela();
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.init();
				return null;
			}
		});
	}

	@After
	public void limpar() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.fecharDemonstrativo();
				if (AtividadeRuralFacade.existeDeclaracao(CPF, "105")) {
					AtividadeRuralFacade.excluirDeclaracao(CPF, "105");
				}
				return null;
			}
		});
	}

	private static <T> T naEdt(Callable<T> pTarefa) throws Exception {
		FutureTask<T> lTarefa = new FutureTask<T>(pTarefa);
		SwingUtilities.invokeAndWait(lTarefa);
		return lTarefa.get();
	}

	private static IdDeclaracaoAtividadeRural criar() throws Exception {
		return naEdt(new Callable<IdDeclaracaoAtividadeRural>() {
			public IdDeclaracaoAtividadeRural call() {
				IdDeclaracaoAtividadeRural id = new IdDeclaracaoAtividadeRural();
				id.getCpf().setConteudo(CPF);
				id.getNome().setConteudo("ANA TESTE");
				id.getPais().setConteudo("105");
				AtividadeRuralFacade.criarDeclaracao(id);
				ControladorGui.atualizarNumeroDemonstrativos();
				return AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "105");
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

	private static String lerArquivo(IdDeclaracaoAtividadeRural pId) throws Exception {
		return new String(Files.readAllBytes(new File(pId.getPathArquivo()).toPath()), StandardCharsets.UTF_8);
	}

	private static JLabel rotulo(java.awt.Container pContainer, String pTrecho) {
		for (Component lComponente : pContainer.getComponents()) {
			if (lComponente instanceof JLabel && String.valueOf(((JLabel) lComponente).getText()).contains(pTrecho)) {
				return (JLabel) lComponente;
			}
			if (lComponente instanceof java.awt.Container) {
				JLabel lAchado = rotulo((java.awt.Container) lComponente, pTrecho);
				if (lAchado != null) {
					return lAchado;
				}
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
				MouseEvent lClique = new MouseEvent(lRecente, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
				for (MouseListener lOuvinte : lRecente.getMouseListeners()) {
					lOuvinte.mouseClicked(lClique);
				}
				return null;
			}
		});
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
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.getDemonstrativoAberto().getIdentificacao().getBairro().setConteudo("BAIRRO FECHADO");
				ControladorGui.fecharDemonstrativo();
				return null;
			}
		});
		assertFalse(ControladorGui.isDemonstrativoAberto());
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof AtividadeRuralBemVindos);
		assertTrue(new File(id.getPathArquivo() + ".bkp").exists());
		// o que foi gravado é o que um novo início do programa lê do disco
		DeclaracaoAtividadeRural lLida = new DeclaracaoAtividadeRural(id);
		new RepositorioXMLDefault().preencheObjeto(lLida, id.getPathArquivo(), true);
		assertEquals("BAIRRO FECHADO", lLida.getIdentificacao().getBairro().asString());
	}

	@Test
	public void arquivoAlteradoEAvisadoERestauradoDoBackup() throws Exception {
		final IdDeclaracaoAtividadeRural id = criar();
		abrir(id);
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.getDemonstrativoAberto().getIdentificacao().getBairro().setConteudo("CENTRO");
				ControladorGui.fecharDemonstrativo();
				return null;
			}
		});
		Files.write(new File(id.getPathArquivo()).toPath(), lerArquivo(id).replace("CENTRO", "ALTERADO").getBytes(StandardCharsets.UTF_8));

		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		abrir(id);
		List<String> lMensagens = lRespondedor.parar();
		assertFalse(ControladorGui.isDemonstrativoAberto());
		assertEquals(2, lMensagens.size());
		assertTrue(lMensagens.get(0), lMensagens.get(0).contains("corrompido"));
		assertTrue(lMensagens.get(1), lMensagens.get(1).contains("restaurada"));
		assertFalse(lerArquivo(id).contains("ALTERADO"));

		abrir(id);
		assertEquals("CENTRO", ControladorGui.getDemonstrativoAberto().getIdentificacao().getBairro().asString());
	}
}
