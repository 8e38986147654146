/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.CEP (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * CEP: guarda só os dígitos (até 8); formatado 99999-999.
 */
public class CEP extends Informacao {

	public CEP(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	public void setConteudo(String pConteudo) {
		String lDigitos = pConteudo == null ? "" : pConteudo.replaceAll("[^0-9]", "");
		if (lDigitos.length() > 8) {
			lDigitos = lDigitos.substring(0, 8);
		}
		atribuiConteudo(lDigitos);
	}

	public String formatado() {
		String c = asString();
		if (c.length() != 8) {
			return c;
		}
		return c.substring(0, 5) + "-" + c.substring(5);
	}
}
