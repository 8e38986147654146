/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.DataHora (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Data e hora no formato dd/MM/yyyy HH:mm:ss.
 */
public class DataHora extends Data {

	public static final String PADRAO = "dd/MM/yyyy HH:mm:ss";

	public DataHora(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	/** Aceita "dd/MM/yyyy HH:mm:ss" (ou só a data) e o seu próprio formato só de dígitos, "ddMMyyyyHHmmss". */
	public void setConteudo(String pConteudo) {
		String t = pConteudo == null ? "" : pConteudo.trim();
		if (t.replaceAll("[^0-9]", "").length() == 0) {
			t = "";
		} else if (t.indexOf('/') < 0 && t.length() == 14) {
			t = t.substring(0, 2) + "/" + t.substring(2, 4) + "/" + t.substring(4, 8) + " " + t.substring(8, 10) + ":"
					+ t.substring(10, 12) + ":" + t.substring(12);
		}
		atribuiConteudo(t);
	}

	protected String getPadrao() {
		return conteudo.trim().length() > 10 ? PADRAO : "dd/MM/yyyy";
	}

	/** Só os dígitos, "ddMMyyyyHHmmss". */
	public String asString() {
		return conteudo.replaceAll("[^0-9]", "");
	}

	public String getAno() {
		String lData = conteudo.trim();
		int i = lData.indexOf(' ');
		String[] lPartes = (i < 0 ? lData : lData.substring(0, i)).split("/", -1);
		return lPartes.length > 2 ? lPartes[2] : "";
	}
}
