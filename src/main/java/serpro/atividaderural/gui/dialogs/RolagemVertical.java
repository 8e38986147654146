package serpro.atividaderural.gui.dialogs;

import javax.swing.JScrollPane;

class RolagemVertical extends Thread {

    private JScrollPane painel;

    public void run() {
        for (int x = 0; x < painel.getVerticalScrollBar().getMaximum(); x++) {
            try {
                Thread.sleep(45);
            } catch (InterruptedException e) {
                //nao faz nada
            }
            if (x != 0 && painel.getVerticalScrollBar().getValue() != x - 1) {
                x = painel.getVerticalScrollBar().getValue();
            } else {
                painel.getVerticalScrollBar().setValue(x);
            }
        }
    }

    public RolagemVertical(JScrollPane pPainel) {
        painel = pPainel;
    }
}
