/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.JEditCPF (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

import serpro.ppgd.gui.xbeans.editors.PPGDFormattedTextField;

/**
 * Editor de CPF com a máscara 999.999.999-99; grava na informação só os algarismos.
 */
public class JEditCPF extends JEditCampo {

	public JEditCPF() {
		super();
	}

	protected JTextComponent criaCampoTexto() {
		MaskFormatter lMascara = null;
		try {
			lMascara = new MaskFormatter("###.###.###-##");
			lMascara.setPlaceholderCharacter('_');
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
		PPGDFormattedTextField lCampo = new PPGDFormattedTextField(lMascara);
		lCampo.setColumns(14);
		return lCampo;
	}

	protected void mostraTexto(String pTexto) {
		JFormattedTextField lCampo = (JFormattedTextField) getCampoTexto();
		String lDigitos = pTexto.replaceAll("\\D", "");
		if (lDigitos.length() == 11) {
			lCampo.setValue(lDigitos.substring(0, 3) + "." + lDigitos.substring(3, 6) + "."
					+ lDigitos.substring(6, 9) + "-" + lDigitos.substring(9));
		} else {
			lCampo.setValue(null);
		}
	}

	protected String getTextoParaInformacao() {
		return getCampoTexto().getText().replaceAll("\\D", "");
	}
}
