/* Stand-in for SERPRO's updater library class br.gov.serpro.updater.AtualizacaoException (not available), written from this program's calls. */
package br.gov.serpro.updater;

/**
 * Erro do atualizador: consulta da última versão, gravação do estado da
 * atualização, registro (log) ou download do pacote. A causa original
 * (por exemplo SocketTimeoutException) fica encadeada.
 */
public class AtualizacaoException extends Exception {

	private static final long serialVersionUID = 1L;

	public AtualizacaoException(String pMensagem) {
		super(pMensagem);
	}

	public AtualizacaoException(String pMensagem, Throwable pCausa) {
		super(pMensagem, pCausa);
	}
}
