/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Alfa (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Campo de texto livre. O tamanho máximo informado não é consultado por nada
 * neste programa (os editores limitam o texto por conta própria).
 */
public class Alfa extends Informacao {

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
	}

	public void setMaximoCaracteres(int pMaximo) {
	}

	/** Copia o conteúdo de outro Alfa. */
	public void setConteudo(Alfa pValor) {
		super.setConteudo(pValor);
	}
}
