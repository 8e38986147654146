package serpro.atividaderural;

import javax.swing.SwingUtilities;

import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.JanelaPrincipalAtividadeRural;

/**
 * Apoio aos testes: cria uma única vez a janela principal do programa (sem exibi-la), da qual as entidades
 * dependem quando os lançamentos mudam.
 */
public class TesteUtil {

	public static JanelaPrincipalAtividadeRural iniciarJanela() throws Exception {
		if (ControladorGui.getJanelaPrincipal() == null) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					new JanelaPrincipalAtividadeRural();
				}
			});
		}
		return ControladorGui.getJanelaPrincipal();
	}
}
