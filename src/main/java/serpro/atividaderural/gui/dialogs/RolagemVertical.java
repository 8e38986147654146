package serpro.atividaderural.gui.dialogs;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Scrolls the pane down one unit every 45 ms until the scroll bar's maximum, which is re-read on
 * every step.
 */
class RolagemVertical extends Thread {

    private JScrollPane painel;

    private int x;

    public void run() {
        for (x = 0; x < painel.getVerticalScrollBar().getMaximum(); x++) {
            try {
                // An interrupt only cuts this pause short; the loop carries on.
                Thread.sleep(45);
            } catch (InterruptedException e) {
                //nao faz nada
            }
            try {
                // a barra é lida e movida na thread de eventos, a mesma em que o usuário a arrasta
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // If the bar is not where the last step left it (x - 1), the user moved
                        // it. Scrolling then resumes from the user's position instead of jumping
                        // back.
                        if (x != 0 && painel.getVerticalScrollBar().getValue() != x - 1) {
                            x = painel.getVerticalScrollBar().getValue();
                        } else {
                            painel.getVerticalScrollBar().setValue(x);
                        }
                    }
                });
            } catch (Exception e) {
                //nao faz nada
            }
        }
    }

    public RolagemVertical(JScrollPane pPainel) {
        painel = pPainel;
    }
}
