/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.JEditMemo (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Editor de texto em várias linhas (JTextArea com rolagem); grava o texto na informação ao perder o foco.
 */
public class JEditMemo extends JEditCampo {

	// sem valor inicial: é criado durante o construtor de JEditCampo
	private JScrollPane rolagem;

	public JEditMemo() {
		super();
	}

	protected JTextComponent criaCampoTexto() {
		JTextArea lArea = new JTextArea();
		lArea.setLineWrap(true);
		lArea.setWrapStyleWord(true);
		return lArea;
	}

	public JComponent getComponenteEditor() {
		if (rolagem == null) {
			rolagem = new JScrollPane(getCampoTexto());
		}
		return rolagem;
	}

	/** Limita o número de caracteres que o usuário pode digitar. */
	public void setMaxChars(int pMaximo) {
		limitaTamanho(pMaximo);
	}
}
