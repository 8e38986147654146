/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.repositorio.RepositorioException (not available), written from this program's calls. */
package serpro.ppgd.repositorio;

/**
 * Erro de acesso a um repositório (tabelas básicas, declarações).
 */
public class RepositorioException extends Exception {

	private static final long serialVersionUID = 1L;

	public RepositorioException(String pMensagem) {
		super(pMensagem);
	}

	public RepositorioException(String pMensagem, Throwable pCausa) {
		super(pMensagem, pCausa);
	}
}
