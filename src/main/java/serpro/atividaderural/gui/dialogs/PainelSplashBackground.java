package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Fundo da tela de abertura (PainelSplash): um degradê com o nome do programa; o exercício
 * é um rótulo que o PainelSplash põe à direita.
 */
@SuppressWarnings("serial")
public class PainelSplashBackground extends JPanel {

	public PainelSplashBackground() {
		super();
		setOpaque(true);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, getHeight(), new Color(213, 231, 245)));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(new Color(0, 74, 106));
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(new Font("Arial", Font.BOLD, 24));
		g2.drawString("Livro Caixa da", 30, 60);
		g2.setFont(new Font("Arial", Font.BOLD, 34));
		g2.drawString("Atividade Rural", 30, 98);
		g2.setColor(new Color(104, 166, 7));
		g2.fillRect(30, 112, getWidth() - 60, 3);
		g2.setColor(new Color(89, 89, 89));
		g2.setFont(new Font("Arial", Font.PLAIN, 12));
		g2.drawString("Carregando...", 30, getHeight() - 20);
		g2.dispose();
	}
}
