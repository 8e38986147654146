package serpro.atividaderural.gui.dialogs;

import javax.swing.JPanel;

public class PainelCreditos extends JPanel {

	private static PainelCreditos painelCreditos;

	public static PainelCreditos getInstance() {
		if (painelCreditos == null) {
			painelCreditos = new PainelCreditos();
		}
		return painelCreditos;
	}
}
