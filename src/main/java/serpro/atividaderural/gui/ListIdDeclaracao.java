/*
 * Bold list with a black border that shows the declaration ids from ListIdDeclaracaoModel and
 * draws them with CustomListRenderer, which receives the list.
 */
package serpro.atividaderural.gui;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JList;

import serpro.ppgd.gui.ConstantesGlobaisGUI;

public class ListIdDeclaracao extends JList {
    public ListIdDeclaracao() {
        this.setFont(this.getFont().deriveFont(Font.BOLD));
        this.setBorder(BorderFactory.createLineBorder(ConstantesGlobaisGUI.COR_PRETO));
        this.setModel(new ListIdDeclaracaoModel());
        this.setCellRenderer(new CustomListRenderer(this));
    }
}
