package serpro.atividaderural.gui.componente;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Painel que desenha uma imagem de fundo esticada no seu tamanho, por baixo
 * dos componentes que contém.
 */
public class JImagemPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private Image backgroundImage;

    /**
     * @param pImagem Imagem de fundo; null para só a cor de fundo
     */
    public void setBackgroundImage(Image pImagem) {
        backgroundImage = pImagem;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (backgroundImage != null) {
            g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
