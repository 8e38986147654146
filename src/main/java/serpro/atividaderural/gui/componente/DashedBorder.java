package serpro.atividaderural.gui.componente;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Borda tracejada, usada para marcar o item selecionado (foco) na lista de pendências.
 */
public class DashedBorder extends AbstractBorder {

    private static final long serialVersionUID = 1L;

    private final Color cor;

    private final int tamanhoTraco;

    private final int tamanhoEspaco;

    private final int espessura;

    /**
     * @param pCor cor dos traços
     * @param pTamanhoTraco comprimento de cada traço, em pixels
     * @param pTamanhoEspaco espaço entre os traços, em pixels
     * @param pEspessura espessura da linha, em pixels
     */
    public DashedBorder(Color pCor, int pTamanhoTraco, int pTamanhoEspaco, int pEspessura) {
        cor = pCor;
        tamanhoTraco = Math.max(1, pTamanhoTraco);
        tamanhoEspaco = Math.max(0, pTamanhoEspaco);
        espessura = Math.max(1, pEspessura);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D lG2 = (Graphics2D) g.create();
        try {
            lG2.setColor(cor);
            float[] lTracos = tamanhoEspaco > 0 ? new float[] {tamanhoTraco, tamanhoEspaco} : null;
            lG2.setStroke(new BasicStroke(espessura, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, lTracos, 0f));
            int lMeio = espessura / 2;
            lG2.drawRect(x + lMeio, y + lMeio, width - espessura, height - espessura);
        } finally {
            lG2.dispose();
        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(espessura, espessura, espessura, espessura);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = insets.left = insets.bottom = insets.right = espessura;
        return insets;
    }
}
