/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.JEditValor (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

import serpro.ppgd.gui.xbeans.editors.PPGDFormattedTextField;

/**
 * Editor de valor em reais: alinhado à direita, mostra o valor no formato brasileiro (1.234,56) e aceita só
 * algarismos, ponto e vírgula (e o sinal de menos quando números negativos são aceitos).
 */
public class JEditValor extends JEditCampo {

	// sem valor inicial: o filtro de digitação pode ser criado durante o construtor de JEditCampo
	private boolean aceitaNumerosNegativos;

	public JEditValor() {
		super();
	}

	protected JTextComponent criaCampoTexto() {
		PPGDFormattedTextField lCampo = new PPGDFormattedTextField();
		lCampo.setHorizontalAlignment(JTextField.RIGHT);
		((AbstractDocument) lCampo.getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass fb, int offset, String texto, AttributeSet attr)
					throws BadLocationException {
				replace(fb, offset, 0, texto, attr);
			}

			public void replace(FilterBypass fb, int offset, int length, String texto, AttributeSet attrs)
					throws BadLocationException {
				super.replace(fb, offset, length, filtra(texto), attrs);
			}
		});
		return lCampo;
	}

	private String filtra(String pTexto) {
		if (pTexto == null || isExibindoConteudo()) {
			return pTexto;
		}
		StringBuilder lAceitos = new StringBuilder();
		for (char c : pTexto.toCharArray()) {
			if (Character.isDigit(c) || c == ',' || c == '.' || (c == '-' && aceitaNumerosNegativos)) {
				lAceitos.append(c);
			}
		}
		return lAceitos.toString();
	}

	/** Permite digitar valores negativos. */
	public void setAceitaNumerosNegativos(boolean pAceita) {
		this.aceitaNumerosNegativos = pAceita;
	}
}
