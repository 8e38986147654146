/*
 * Business-rule exception that carries, besides the message built by the superclass, an Informacao
 * object that callers read back through getInformacao. Each constructor stores the given
 * Informacao as is, so it is null only when null was passed.
 */
package serpro.atividaderural.exception;

import serpro.ppgd.negocio.Informacao;

/**
 * Classe que representa exceptions geradas por problemas na logica de negocio.
 */
public class NegocioException extends AplicacaoException
{
	private static final long serialVersionUID = 1L;
    	private Informacao informacao = null;

	public NegocioException(final String pChaveMensagem, Informacao pInformacao)
	{
		super(pChaveMensagem);
		informacao = pInformacao;
	}
	
	public NegocioException(final String pChaveMensagem, final String[] pMsgArgs,Informacao pInformacao)
	{
		super(pChaveMensagem, pMsgArgs);
		informacao = pInformacao;
	}
	
	public NegocioException(final String pChaveMensagem, final Throwable pCausa, Informacao pInformacao)
	{
		super(pChaveMensagem, pCausa);
		informacao = pInformacao;
	}
	
	public NegocioException(final String pChaveMensagem, final String[] pMsgArgs,final Throwable pCausa, Informacao pInformacao)
	{
		super(pChaveMensagem, pMsgArgs, pCausa);
		informacao = pInformacao;
	}

	public Informacao getInformacao(){
		return informacao;
	}
}
