/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.hash.excecao.HashIncorretoException (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos.hash.excecao;

/**
 * O CRC de um arquivo não confere com o gravado no seu arquivo .hsh.
 */
public class HashIncorretoException extends Exception {

	private static final long serialVersionUID = 1L;

	public HashIncorretoException(String pMensagem) {
		super(pMensagem);
	}
}
