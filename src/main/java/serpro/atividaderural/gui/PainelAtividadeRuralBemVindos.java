package serpro.atividaderural.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Fundo da tela de boas-vindas: um degradê com o nome do programa (o exercício é um rótulo
 * que a tela põe ao lado do nome). O fundo da tela de abertura (PainelSplashBackground) muda só o
 * que vai sobre o degradê.
 */
@SuppressWarnings("serial")
public class PainelAtividadeRuralBemVindos extends JPanel {

	public PainelAtividadeRuralBemVindos() {
		super();
		setOpaque(true);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, getHeight(), new Color(213, 231, 245)));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setColor(new Color(0, 74, 106));
		pintarConteudo(g2);
		g2.dispose();
	}

	/**
	 * Pinta o que vai sobre o degradê; g2 chega na cor do nome do programa.
	 */
	protected void pintarConteudo(Graphics2D g2) {
		pintarNome(g2, 60, 26, 50, 80);
		g2.setColor(new Color(175, 196, 214));
		g2.fillRect(60, 95, getWidth() - 120, 2);
	}

	/**
	 * Escreve "Livro Caixa da" (fonte de tamanho pTamanho, na altura pY1) e, abaixo, "Atividade Rural"
	 * (na altura pY2), a partir de pX.
	 */
	protected static void pintarNome(Graphics2D g2, int pX, int pTamanho, int pY1, int pY2) {
		g2.setFont(new Font("Arial", Font.BOLD, pTamanho));
		g2.drawString("Livro Caixa da", pX, pY1);
		g2.setFont(new Font("Arial", Font.BOLD, 34));
		g2.drawString("Atividade Rural", pX, pY2);
	}
}
