/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.JEditAlfa (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans;

/**
 * Editor de texto livre (Alfa) numa linha, com número máximo de caracteres opcional. O componente de
 * edição é um JTextField (PPGDFormattedTextField sem máscara).
 */
public class JEditAlfa extends JEditCampo {

	public JEditAlfa() {
		super();
	}

	/** Limita o número de caracteres que o usuário pode digitar. */
	public void setMaxChars(int pMaximo) {
		limitaTamanho(pMaximo);
	}
}
