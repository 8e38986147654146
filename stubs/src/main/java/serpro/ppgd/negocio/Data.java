/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Data (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Data no formato dd/MM/yyyy (o dia pode ficar em branco). asString() devolve
 * só os dígitos, "ddMMyyyy".
 */
public class Data extends Informacao {

	public Data(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	/** Aceita "dd/MM/yyyy" (partes podem estar em branco) ou "ddMMyyyy". */
	public void setConteudo(String pConteudo) {
		String t = pConteudo == null ? "" : pConteudo.replace('_', ' ');
		if (t.replaceAll("[^0-9]", "").length() == 0) {
			t = "";
		} else if (t.indexOf('/') < 0 && t.trim().length() == 8) {
			t = t.trim();
			t = t.substring(0, 2) + "/" + t.substring(2, 4) + "/" + t.substring(4);
		}
		atribuiConteudo(t);
	}

	/** Só os dígitos, "ddMMyyyy". */
	public String asString() {
		return conteudo.replace("/", "");
	}

	public boolean isVazio() {
		return conteudo.replaceAll("[^0-9]", "").length() == 0;
	}

	private String parte(int pIndice) {
		String[] lPartes = conteudo.split("/", -1);
		return pIndice < lPartes.length ? lPartes[pIndice] : "";
	}

	public String getDia() {
		return parte(0);
	}

	public String getMes() {
		return parte(1);
	}

	public String getAno() {
		return parte(2);
	}

	protected String getPadrao() {
		return "dd/MM/yyyy";
	}

	/** A data, ou null quando vazia ou inválida. */
	public Date asDate() {
		if (isVazio()) {
			return null;
		}
		SimpleDateFormat lFormato = new SimpleDateFormat(getPadrao());
		lFormato.setLenient(false);
		try {
			return lFormato.parse(conteudo.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public int compareTo(Informacao pOutra) {
		if (pOutra instanceof Data) {
			Date a = asDate();
			Date b = ((Data) pOutra).asDate();
			if (a == null || b == null) {
				return a == null ? (b == null ? 0 : -1) : 1;
			}
			return a.compareTo(b);
		}
		return super.compareTo(pOutra);
	}
}
