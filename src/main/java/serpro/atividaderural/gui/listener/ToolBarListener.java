/*
 * Click handlers for the toolbar's new, open and delete buttons, each of which receives the
 * triggering ActionEvent.
 */
package serpro.atividaderural.gui.listener;

import java.awt.event.ActionEvent;

public interface ToolBarListener {

	void onBtnNovoClick(ActionEvent evento);

	void onBtnAbrirClick(ActionEvent evento);

	void onBtnExcluirClick(ActionEvent evento);
}
