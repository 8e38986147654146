package serpro.atividaderural.exception;

/**
 * Classe que representa exceptions geradas por problemas internos /
 * tecnicos na aplicacao.
 */
public class AplicacaoException extends PGDException
{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class shape is
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
/**
 * Constroi um AplicacaoException com a mensagem especificada.
 *
 * @param pChaveMensagem chave da mensagem.
 */
public AplicacaoException(final String pChaveMensagem)
{
	// PGDException resolves the key through MensagemUtil before passing it to Exception, so
	// getMessage returns the resolved text, not the key.
	super(pChaveMensagem);
}
/**
 * Constroi um AplicacaoException com a mensagem especificada, substituindo os parametros da mensagem pelos especificados.
 *
 * @param pChaveMensagem chave da mensagem.
 * @param pMsgArgs argumentos para substituir os parametros da mensagem.
 */
public AplicacaoException(final String pChaveMensagem, final String[] pMsgArgs)
{
	// The arguments go with the key to MensagemUtil.getMensagem.
	super(pChaveMensagem, pMsgArgs);
}
/**
 * Constroi um AplicacaoException com a mensagem especificada e a exception causadora.
 *
 * @param pChaveMensagem chave da mensagem.
 * @param pCausa exception causadora.
 */
public AplicacaoException(final String pChaveMensagem, final Throwable pCausa)
{
	// The cause is kept by Exception and is available through getCause.
	super(pChaveMensagem, pCausa);
}
/**
 * Constroi um AplicacaoException com a mensagem especificada, substituindo os parametros da mensagem pelos especificados,
 * e com a exception causadora especificada.
 *
 * @param pChaveMensagem chave da mensagem.
 * @param pMsgArgs argumentos para substituir os parametros da mensagem.
 * @param pCausa exception causadora.
 */
public AplicacaoException(final String pChaveMensagem,
                          final String[] pMsgArgs,
                          final Throwable pCausa)
{
	super(pChaveMensagem, pMsgArgs, pCausa);
}
/**
 * Constroi um AplicacaoException com a mensagem especificada ou a mensagem definida na chave especificada.
 *
 * @param pMensagemOuChave mensagem, ou chave da mensagem.
 * @param isChave true se a mensagem eh uma chave, false, caso contrario.
 */
public AplicacaoException(final String pMensagemOuChave, final boolean isChave)
{
	// When isChave is false, the text becomes the message as is, with no lookup.
	super(pMensagemOuChave, isChave);
}
/**
 * Constroi um AplicacaoException com a mensagem especificada ou a mensagem definida na chave especificada,
 * e com a exception causadora especificada.
 *
 * @param pMensagemOuChave mensagem, ou chave da mensagem.
 * @param pCausa exception causadora.
 * @param isChave true se a mensagem eh uma chave, false, caso contrario.
 */
public AplicacaoException(final String pMensagemOuChave, final Throwable pCausa, final boolean isChave)
{
	super(pMensagemOuChave, pCausa, isChave);
}
}
