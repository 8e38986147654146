/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException (not available), written from this program's calls. */
package serpro.ppgd.repositorio.repositorioXML;

/**
 * Erro ao gravar ou ler um objeto de negócio em XML.
 */
public class RepositorioXMLException extends Exception {

	private static final long serialVersionUID = 1L;

	public RepositorioXMLException(String pMensagem) {
		super(pMensagem);
	}

	public RepositorioXMLException(String pMensagem, Throwable pCausa) {
		super(pMensagem, pCausa);
	}
}
