/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Logico (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Escolha entre opções: o conteúdo é a chave da opção marcada (as opções
 * incluídas não são consultadas por nada neste programa).
 */
public class Logico extends Informacao {

	public Logico(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	public void addOpcao(String pValor, String pRotulo) {
	}
}
