package serpro.ppgd.app.acoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.DialogoDoPrograma;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.dialogs.PainelAjudaAcessibilidade;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelAbaEscrituracaoLista;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelDadosEscrituracao;

/**
 * F11 (Ajuda de Acessibilidade): o texto da ficha exibida, do arquivo de ajuda de acessibilidade, ou o aviso de
 * que a ficha não tem texto.
 */
public class AjudaAcessibilidadeActionTest {

	/**
	 * Every test starts with this demonstrativo open, on the Identificação panel.
	 */
	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("11011011050", "ACESSIBILIDADE TESTE", "105");

	/** Aciona a ajuda de acessibilidade como o F11 e devolve o texto exibido. */
	private static String teclarF11() throws Exception {
		// The action is posted without waiting for it. This thread stays free to find the panel
		// the action opens and close it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new AjudaAcessibilidadeAction().actionPerformed(null);
			}
		});
		PainelAjudaAcessibilidade lPainel = DialogoDoPrograma.esperar(PainelAjudaAcessibilidade.class);
		String lTexto = RespondeDialogos.procurar(lPainel, JTextArea.class).getText();
		DialogoDoPrograma.fechar(lPainel);
		return lTexto;
	}

	@Test
	public void mostraOTextoDaFichaOuOAvisoSemTexto() throws Exception {
		assertTrue(teclarF11().startsWith("Ficha Identificação. Use Tab"));

		// o detalhe do lançamento não tem título acessível
		TesteUtil.naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.acionarPainel(NavegacaoIf.PAINEL_ESCRITURACAO);
				PainelDadosEscrituracao lFicha = (PainelDadosEscrituracao) ControladorGui.getPainelAtualmenteExibido();
				((PainelAbaEscrituracaoLista) lFicha.getTabbedPane().getSelectedComponent()).onBtnNovoClick(null);
				return null;
			}
		});
		assertEquals("Não existem informações sobre acessibilidade nesta ficha.", teclarF11());
	}
}
