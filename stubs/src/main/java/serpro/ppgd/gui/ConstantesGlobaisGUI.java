/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.ConstantesGlobaisGUI (not available), written from this program's calls. */
package serpro.ppgd.gui;

import java.awt.Color;
import java.awt.Font;

/**
 * Cores e fontes comuns da interface.
 */
public class ConstantesGlobaisGUI {

	public static final Color COR_PRETO = Color.BLACK;

	public static final Font FONTE_9_NORMAL = new Font("Dialog", Font.PLAIN, 9);
	public static final Font FONTE_11_BOLD = new Font("Dialog", Font.BOLD, 11);
	public static final Font FONTE_18_BOLD = new Font("Dialog", Font.BOLD, 18);

	private ConstantesGlobaisGUI() {
	}
}
