package serpro.atividaderural.gui.dialogs;

import javax.swing.JPanel;

public class PainelSobreBackground extends JPanel {

	public void setRedimensionavel(boolean pRedimensionavel) {
	}
}
