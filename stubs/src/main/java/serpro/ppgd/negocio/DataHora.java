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

	/** Aceita "dd/MM/yyyy HH:mm:ss" (ou só a data). */
	public void setConteudo(String pConteudo) {
		String t = pConteudo == null ? "" : pConteudo.trim();
		if (t.replaceAll("[^0-9]", "").length() == 0) {
			t = "";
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
