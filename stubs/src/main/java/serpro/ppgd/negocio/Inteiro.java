/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Inteiro (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Número inteiro; vazio vale 0.
 */
public class Inteiro extends Informacao {

	public Inteiro() {
		super();
	}

	public Inteiro(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	public void setConteudo(String pConteudo) {
		String lTexto = pConteudo == null ? "" : pConteudo.trim().replace(".", "");
		if (lTexto.length() > 0) {
			try {
				lTexto = String.valueOf(Long.parseLong(lTexto));
			} catch (NumberFormatException e) {
				lTexto = lTexto.replaceAll("[^0-9-]", "");
			}
		}
		atribuiConteudo(lTexto);
	}

	public void setConteudo(int pValor) {
		setConteudo(String.valueOf(pValor));
	}

	public int getConteudoInteiro() {
		return asInteger().intValue();
	}

	public Integer asInteger() {
		try {
			return Integer.valueOf(asString().trim());
		} catch (NumberFormatException e) {
			return Integer.valueOf(0);
		}
	}

	public int compareTo(Informacao pOutra) {
		if (pOutra instanceof Inteiro) {
			return asInteger().compareTo(((Inteiro) pOutra).asInteger());
		}
		return super.compareTo(pOutra);
	}
}
