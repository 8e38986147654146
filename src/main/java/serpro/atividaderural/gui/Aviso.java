/*
 * Shows a short-lived notice for accessibility: the given text becomes the accessible description
 * of the component that owns keyboard focus, and, when a display exists, it also appears in a
 * small borderless window near that component for a few seconds. Everything happens in the
 * constructor, so callers simply write new Aviso(text). Null or empty text does nothing.
 */
package serpro.atividaderural.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Aviso passageiro de acessibilidade: mostra o texto junto ao componente com foco por alguns
 * segundos e o publica como descrição acessível desse componente, para que o leitor de tela o anuncie.
 */
public class Aviso {

	/**
	 * How long the window stays open, in milliseconds, since it is the delay passed to the Swing
	 * Timer.
	 */
	private static final int TEMPO_EXIBICAO = 3000;

	public Aviso(String texto) {
		// Returning here skips both the accessible description and the window.
		if (texto == null || texto.length() == 0) {
			return;
		}
		// The focus owner can be null when no window of the program is focused; anunciar and
		// exibir both handle that case.
		Component lFoco = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		anunciar(lFoco, texto);
		// In a headless environment no window can be created, but the accessible description is
		// still set.
		if (!GraphicsEnvironment.isHeadless()) {
			exibir(lFoco, texto);
		}
	}

	private void anunciar(Component pFoco, String pTexto) {
		// Components that are not JComponent are left alone, so a null focus owner is skipped here
		// as well.
		if (pFoco instanceof JComponent) {
			AccessibleContext lContexto = pFoco.getAccessibleContext();
			if (lContexto != null) {
				lContexto.setAccessibleDescription(pTexto);
			}
		}
	}

	private void exibir(Component pFoco, String pTexto) {
		// With no focus owner the window has no owner window.
		Window lDono = pFoco == null ? null : SwingUtilities.getWindowAncestor(pFoco);
		final JWindow lJanela = new JWindow(lDono);
		JLabel lLabel = new JLabel(pTexto);
		lLabel.setOpaque(true);
		lLabel.setBackground(new Color(255, 255, 225));
		lLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(3, 6, 3, 6)));
		lLabel.getAccessibleContext().setAccessibleName(pTexto);
		lJanela.getContentPane().add(lLabel);
		lJanela.pack();
		// getLocationOnScreen needs a showing component, so any other case is centred on the owner
		// window, or on the screen when there is no owner.
		if (pFoco != null && pFoco.isShowing()) {
			Point lPos = pFoco.getLocationOnScreen();
			// The notice is 10 px right of the component and lower by its height capped at 30. A
			// 22 px table row puts it just below the row, while a 200 px panel puts it 30 px down.
			lJanela.setLocation(lPos.x + 10, lPos.y + Math.min(pFoco.getHeight(), 30));
		} else {
			lJanela.setLocationRelativeTo(lDono);
		}
		// The window never takes focus, so the focused component, and the description just set on
		// it, stay as they were.
		lJanela.setFocusableWindowState(false);
		lJanela.setVisible(true);
		Timer lTimer = new Timer(TEMPO_EXIBICAO, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lJanela.dispose();
			}
		});
		// The timer fires once and disposes the window. Each Aviso gets its own window and timer.
		lTimer.setRepeats(false);
		lTimer.start();
	}
}
