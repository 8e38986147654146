/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Alfa (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Campo de texto livre, com tamanho máximo opcional (0 = sem limite).
 */
public class Alfa extends Informacao {

	private int maximoCaracteres = 0;

	public Alfa() {
		super();
	}

	public Alfa(String pNomeCampo) {
		super(null, pNomeCampo);
	}

	public Alfa(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	public Alfa(ObjetoNegocio pDono, String pNomeCampo, int pMaximoCaracteres) {
		super(pDono, pNomeCampo);
		maximoCaracteres = pMaximoCaracteres;
	}

	public int getMaximoCaracteres() {
		return maximoCaracteres;
	}

	public void setMaximoCaracteres(int pMaximo) {
		maximoCaracteres = pMaximo;
	}

	/** Copia o conteúdo de outro Alfa. */
	public void setConteudo(Alfa pValor) {
		super.setConteudo((Informacao) pValor);
	}
}
