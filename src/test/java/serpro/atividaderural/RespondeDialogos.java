package serpro.atividaderural;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Apoio aos testes: numa thread à parte, responde às mensagens (JOptionPane) que o programa exibe, guardando o
 * texto de cada uma e apertando o seu primeiro botão (OK, Sim, Yes).
 */
public class RespondeDialogos extends Thread {

	private final List<String> mensagens = Collections.synchronizedList(new ArrayList<String>());

	private final Map<JOptionPane, Boolean> respondidos = new IdentityHashMap<JOptionPane, Boolean>();

	private volatile boolean ativo = true;

	public static RespondeDialogos iniciar() {
		RespondeDialogos lRespondedor = new RespondeDialogos();
		lRespondedor.setDaemon(true);
		lRespondedor.start();
		return lRespondedor;
	}

	/** Para de responder e devolve os textos das mensagens exibidas, na ordem. */
	public List<String> parar() throws InterruptedException {
		ativo = false;
		join();
		return mensagens;
	}

	public void run() {
		while (ativo) {
			for (Window lJanela : Window.getWindows()) {
				if (lJanela instanceof JDialog && lJanela.isShowing()) {
					JOptionPane lPainel = procurar(lJanela, JOptionPane.class);
					if (lPainel != null && !respondidos.containsKey(lPainel)) {
						respondidos.put(lPainel, Boolean.TRUE);
						Object lMensagem = lPainel.getMessage();
						mensagens.add(lMensagem instanceof JLabel ? ((JLabel) lMensagem).getText() : String.valueOf(lMensagem));
						final JButton lBotao = procurar(lPainel, JButton.class);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								lBotao.doClick();
							}
						});
					}
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** O botão com o texto dado dentro do container (em profundidade), ou null. */
	public static AbstractButton botao(Container pContainer, String pTexto) {
		for (Component lComponente : pContainer.getComponents()) {
			if (lComponente instanceof AbstractButton && pTexto.equals(((AbstractButton) lComponente).getText())) {
				return (AbstractButton) lComponente;
			}
			if (lComponente instanceof Container) {
				AbstractButton lAchado = botao((Container) lComponente, pTexto);
				if (lAchado != null) {
					return lAchado;
				}
			}
		}
		return null;
	}

	/** O primeiro componente do tipo dado dentro do container (em profundidade). */
	public static <T> T procurar(Container pContainer, Class<T> pTipo) {
		for (Component lComponente : pContainer.getComponents()) {
			if (pTipo.isInstance(lComponente)) {
				return pTipo.cast(lComponente);
			}
			if (lComponente instanceof Container) {
				T lAchado = procurar((Container) lComponente, pTipo);
				if (lAchado != null) {
					return lAchado;
				}
			}
		}
		return null;
	}
}
