/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos.txt.excecao;

/**
 * Erro na leitura, na gravação ou na conversão de um arquivo TXT de leiaute fixo.
 */
public class GeracaoTxtException extends Exception {

	private static final long serialVersionUID = 1L;

	public GeracaoTxtException(String pMensagem) {
		super(pMensagem);
	}

	public GeracaoTxtException(String pMensagem, Throwable pCausa) {
		super(pMensagem, pCausa);
	}
}
