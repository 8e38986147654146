/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.NI (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Número de identificação (telefone, fax): guarda só os dígitos.
 */
public class NI extends Informacao {

	public NI(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	public void setConteudo(String pConteudo) {
		atribuiConteudo(pConteudo == null ? "" : pConteudo.replaceAll("[^0-9]", ""));
	}
}
