package serpro.atividaderural.util.calc;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * Tecla da calculadora: botão de margens estreitas, com o texto desenhado com
 * suavização. O comando da ação é o próprio texto da tecla.
 */
public class BotaoCalculadora extends JButton {

	private static final long serialVersionUID = 1L;

	public BotaoCalculadora() {
		setMargin(new Insets(1, 1, 1, 1));
	}

	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// para não provocar problemas com os controles que já possuem o
		// setRenderingHint ativo
		if (!g2d.getRenderingHints().containsValue(RenderingHints.VALUE_ANTIALIAS_ON)) {
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		super.paint(g);
	}
}
