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

import serpro.atividaderural.util.MensagemUtil;

/**
 * Apoio aos testes: numa thread à parte, responde às mensagens (JOptionPane) que o programa exibe, guardando o
 * texto de cada uma e apertando o seu primeiro botão (OK, Sim, Yes); e a busca de componentes e botões nas telas.
 */
public class RespondeDialogos extends Thread {

	/**
	 * Synchronized because the responder thread adds while the test thread reads the size in
	 * esperar and the list after parar.
	 */
	private final List<String> mensagens = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Keyed by identity. FALSE means the pane was seen once, TRUE means it was answered. Only the
	 * responder thread touches it.
	 */
	private final Map<JOptionPane, Boolean> respondidos = new IdentityHashMap<JOptionPane, Boolean>();

	/**
	 * Volatile so the responder thread sees the write made by parar on the test thread.
	 */
	private volatile boolean ativo = true;

	public static RespondeDialogos iniciar() {
		RespondeDialogos lRespondedor = new RespondeDialogos();
		// Daemon, so a responder that is never stopped does not keep the JVM alive.
		lRespondedor.setDaemon(true);
		lRespondedor.start();
		return lRespondedor;
	}

	/** Para de responder (depois de responder às mensagens ainda exibidas) e devolve os textos das mensagens, na ordem. */
	public List<String> parar() throws InterruptedException {
		ativo = false;
		// Joining first means nothing is added to the returned list after parar returns.
		join();
		return mensagens;
	}

	/**
	 * Espera (até 10 s) que a quantidade dada de mensagens tenha sido respondida e que a thread de eventos tenha
	 * tratado a última resposta (e terminado a ação que exibiu a mensagem).
	 */
	public void esperar(int pQuantidade) throws Exception {
		for (int i = 0; i < 200 && mensagens.size() < pQuantidade; i++) {
			Thread.sleep(50);
		}
		if (mensagens.size() < pQuantidade) {
			throw new AssertionError(pQuantidade + " mensagens esperadas, exibidas: " + mensagens);
		}
		TesteUtil.esperarEventos();
	}

	public void run() {
		while (true) {
			// depois de parar, as últimas voltas respondem ao que ainda estiver exibido
			boolean lUltima = !ativo;
			for (Window lJanela : Window.getWindows()) {
				if (lJanela instanceof JDialog && lJanela.isShowing()) {
					// The search starts at the JDialog itself, so it reaches the option pane
					// through the root pane.
					JOptionPane lPainel = procurar(lJanela, JOptionPane.class);
					if (lPainel != null && !Boolean.TRUE.equals(respondidos.get(lPainel))) {
						// responde na volta seguinte à que o viu: ao ser exibido, o diálogo ainda limpa o valor do painel
						if (respondidos.put(lPainel, Boolean.FALSE) == null) {
							lUltima = false;
							continue;
						}
						respondidos.put(lPainel, Boolean.TRUE);
						Object lMensagem = lPainel.getMessage();
						// o clique vai à fila antes de a mensagem contar como respondida (ver esperar)
						clicar(procurar(lPainel, JButton.class));
						// A message that is not a JLabel is recorded through String.valueOf; a
						// null message becomes "null".
						mensagens.add(lMensagem instanceof JLabel ? ((JLabel) lMensagem).getText() : String.valueOf(lMensagem));
					}
				}
			}
			if (lUltima) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt ends the thread at once, leaving any shown message unanswered.
				return;
			}
		}
	}

	/** Aperta o botão sem esperar: ele pode abrir um diálogo modal. */
	public static void clicar(final AbstractButton pBotao) {
		// invokeLater, not a direct doClick: a click that opens a modal dialog would block the
		// caller until that dialog closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pBotao.doClick();
			}
		});
	}

	/** O botão com o texto dado dentro do container (em profundidade), ou null. */
	public static AbstractButton botao(Container pContainer, String pTexto) {
		for (AbstractButton lBotao : procurarTodos(pContainer, AbstractButton.class)) {
			if (pTexto.equals(lBotao.getText())) {
				return lBotao;
			}
		}
		return null;
	}

	/** Clica, na ordem, os botões do container com os textos dados, como o usuário. */
	public static void clicar(Container pContainer, String... pTextos) {
		for (String lTexto : pTextos) {
			// A missing text throws NullPointerException. The click runs on the caller's thread
			// and waits for whatever it opens.
			botao(pContainer, lTexto).doClick();
		}
	}

	/** O primeiro componente do tipo dado dentro do container (em profundidade), ou null. */
	public static <T> T procurar(Container pContainer, Class<T> pTipo) {
		List<T> lAchados = procurarTodos(pContainer, pTipo);
		return lAchados.isEmpty() ? null : lAchados.get(0);
	}

	/** Os componentes do tipo dado dentro do container, em profundidade, na ordem em que aparecem. */
	public static <T> List<T> procurarTodos(Container pContainer, Class<T> pTipo) {
		List<T> lAchados = new ArrayList<T>();
		// Depth first: a matching container is added before its own children, so procurar returns
		// the outermost match.
		for (Component lComponente : pContainer.getComponents()) {
			if (pTipo.isInstance(lComponente)) {
				lAchados.add(pTipo.cast(lComponente));
			}
			if (lComponente instanceof Container) {
				lAchados.addAll(procurarTodos((Container) lComponente, pTipo));
			}
		}
		return lAchados;
	}

	/** O texto da mensagem sem as quebras de linha da janela. */
	public static String simples(String pTexto) {
		// For example, "Arquivo\n   corrompido " becomes "Arquivo corrompido".
		return pTexto.replaceAll("\\s+", " ").trim();
	}

	/** O texto da mensagem do arquivo de mensagens, sem as quebras de linha. */
	public static String texto(String pChave, String[] pArgs) {
		return simples(MensagemUtil.getMensagem(pChave, pArgs));
	}
}
