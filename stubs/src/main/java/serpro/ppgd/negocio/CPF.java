/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.CPF (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * CPF: guarda só os dígitos (até 11); formatado 999.999.999-99.
 */
public class CPF extends Informacao {

	public CPF(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	public void setConteudo(String pConteudo) {
		String lDigitos = pConteudo == null ? "" : pConteudo.replaceAll("[^0-9]", "");
		if (lDigitos.length() > 11) {
			lDigitos = lDigitos.substring(0, 11);
		}
		atribuiConteudo(lDigitos);
	}

	public String formatado() {
		String c = asString();
		if (c.length() != 11) {
			return c;
		}
		return c.substring(0, 3) + "." + c.substring(3, 6) + "." + c.substring(6, 9) + "-" + c.substring(9);
	}
}
