package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import serpro.atividaderural.gui.util.GuiUtil;

/**
 * Fundo da janela "Sobre": degradê nas cores do programa, o logotipo da
 * Receita Federal no canto onde fica o rótulo clicável do logotipo, o nome do
 * programa à esquerda do exercício (rótulos do PainelSobre) e uma faixa abaixo
 * deles.
 */
public class PainelSobreBackground extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Tamanho do desenho quando o fundo não acompanha o tamanho do painel */
	private static final int LARGURA_ORIGINAL = 525;

	private static final int ALTURA_ORIGINAL = 287;

	private boolean redimensionavel = true;

	private Image logotipo;

	public PainelSobreBackground() {
		ImageIcon lIcone = GuiUtil.getImage("/icones/png40px/receita.png");
		logotipo = lIcone == null ? null : lIcone.getImage();
	}

	/**
	 * Define se o fundo acompanha o tamanho do painel (true) ou é desenhado no
	 * tamanho original (false).
	 */
	public void setRedimensionavel(boolean pRedimensionavel) {
		redimensionavel = pRedimensionavel;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		int lLargura = redimensionavel ? getWidth() : LARGURA_ORIGINAL;
		int lAltura = redimensionavel ? getHeight() : ALTURA_ORIGINAL;
		g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, lAltura, new Color(220, 236, 244)));
		g2.fillRect(0, 0, lLargura, lAltura);
		g2.setColor(new Color(0, 74, 106));
		g2.fillRect(0, 72, lLargura, 3);
		g2.setColor(new Color(104, 166, 7));
		g2.fillRect(0, 75, lLargura, 2);
		if (logotipo != null) {
			g2.drawImage(logotipo, 32, 11, 53, 53, this);
		}
		g2.setColor(new Color(0, 74, 106));
		g2.drawRoundRect(32, 11, 53, 53, 10, 10);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(new Font("Arial", Font.BOLD, 12));
		g2.drawString("Livro Caixa da", 98, 33);
		g2.setFont(new Font("Arial", Font.BOLD, 15));
		g2.drawString("Atividade Rural", 98, 52);
		g2.dispose();
	}
}
