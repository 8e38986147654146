/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.JEditData (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

import serpro.ppgd.gui.xbeans.editors.PPGDFormattedTextField;

/**
 * Editor de data dd/MM/aaaa com máscara (por padrão "##/##/####"; setMascara pode fixar parte da data, por
 * exemplo "**&#47;03/2024"). Grava na informação o texto da caixa, com espaços onde nada foi digitado.
 */
public class JEditData extends JEditCampo {

	public JEditData() {
		super();
	}

	protected JTextComponent criaCampoTexto() {
		PPGDFormattedTextField lCampo = new PPGDFormattedTextField(criaMascara("##/##/####"));
		lCampo.setColumns(10);
		return lCampo;
	}

	private static MaskFormatter criaMascara(String pMascara) {
		try {
			MaskFormatter lMascara = new MaskFormatter(pMascara);
			lMascara.setPlaceholderCharacter(' ');
			return lMascara;
		} catch (ParseException e) {
			throw new IllegalArgumentException("Máscara de data inválida: " + pMascara, e);
		}
	}

	/** Troca a máscara de digitação (sintaxe de javax.swing.text.MaskFormatter) e mostra de novo o conteúdo. */
	public void setMascara(String pMascara) {
		((JFormattedTextField) getCampoTexto()).setFormatterFactory(new DefaultFormatterFactory(criaMascara(pMascara)));
		exibeConteudo();
	}

	protected void mostraTexto(String pTexto) {
		JFormattedTextField lCampo = (JFormattedTextField) getCampoTexto();
		if (pTexto.trim().length() == 0) {
			lCampo.setValue(null);
		} else {
			lCampo.setValue(pTexto);
		}
	}
}
