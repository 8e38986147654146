package serpro.atividaderural;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Apoio aos testes: espera um diálogo que o programa abriu (modal, numa ação disparada com invokeLater) e o
 * fecha, como o usuário faria, ou espera que o programa o feche.
 */
public class DialogoDoPrograma {

	/** Espera (até 10 s) um diálogo visível com um componente do tipo dado (ou com esse conteúdo) e devolve o componente. */
	public static <T> T esperar(Class<T> pTipo) throws Exception {
		// 200 rounds of 50 ms give the 10 s limit. The polling runs on the test thread, so the
		// modal dialog's event loop keeps running meanwhile.
		for (int i = 0; i < 200; i++) {
			for (Window lJanela : Window.getWindows()) {
				if (lJanela instanceof JDialog && lJanela.isShowing()) {
					Container lConteudo = ((JDialog) lJanela).getContentPane();
					// The content pane itself may be the wanted type, and procurar only looks at
					// its children, so it is checked first.
					T lAchado = pTipo.isInstance(lConteudo) ? pTipo.cast(lConteudo) : RespondeDialogos.procurar(lConteudo, pTipo);
					if (lAchado != null) {
						return lAchado;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Nenhum diálogo com " + pTipo.getSimpleName() + " foi exibido.");
	}

	/** Fecha o diálogo do componente e espera a ação que o abriu terminar. */
	public static void fechar(Component pComponente) throws Exception {
		final Window lJanela = SwingUtilities.getWindowAncestor(pComponente);
		// Hiding and disposing on the event thread ends the modal loop, which lets the action that
		// opened the dialog go on.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				lJanela.setVisible(false);
				lJanela.dispose();
			}
		});
		// The rest of that action is queued behind the close; this returns only after it ran.
		TesteUtil.esperarEventos();
	}

	/** Espera (até 10 s) o programa fechar o diálogo do componente e a ação que o abriu terminar. */
	public static void esperarFechado(Component pComponente) throws Exception {
		// isShowing turns false as soon as the program hides the dialog, so this may return well
		// before the 10 s.
		for (int i = 0; i < 200 && pComponente.isShowing(); i++) {
			Thread.sleep(50);
		}
		if (pComponente.isShowing()) {
			throw new AssertionError("O diálogo com " + pComponente.getClass().getSimpleName() + " não foi fechado.");
		}
		TesteUtil.esperarEventos();
	}

	/** Espera o diálogo com um componente do tipo dado, fecha-o e devolve o componente. */
	public static <T> T esperarEFechar(Class<T> pTipo) throws Exception {
		T lAchado = esperar(pTipo);
		fechar((Component) lAchado);
		return lAchado;
	}
}
