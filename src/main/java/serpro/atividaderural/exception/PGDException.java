/*
 * Abstract checked-exception base whose constructors turn a message key into the exception text
 * through MensagemUtil.getMensagem before calling Exception. Some constructors also take arguments
 * for the message, a cause, or both.
 */
package serpro.atividaderural.exception;

import serpro.atividaderural.util.MensagemUtil;

public abstract class PGDException extends Exception
{
	private static final long serialVersionUID = 1L;

public PGDException(final String pChaveMensagem)
{
	super(MensagemUtil.getMensagem(pChaveMensagem));
}

public PGDException(final String pChaveMensagem, final String[] pMsgArgs)
{
	super(MensagemUtil.getMensagem(pChaveMensagem, pMsgArgs));
}

public PGDException(final String pChaveMensagem, final Throwable pCausa)
{
	super(MensagemUtil.getMensagem(pChaveMensagem), pCausa);
}

public PGDException(final String pChaveMensagem,
                    final String[] pMsgArgs,
                    final Throwable pCausa)
{
	super(MensagemUtil.getMensagem(pChaveMensagem, pMsgArgs), pCausa);
}

/**
 * With isChave false the text becomes the message unchanged and MensagemUtil is not called.
 */
public PGDException(final String pMensagemOuChave, final boolean isChave)
{
	super(isChave ? MensagemUtil.getMensagem(pMensagemOuChave) : pMensagemOuChave);
}

public PGDException(final String pMensagemOuChave, final Throwable pCausa, final boolean isChave)
{
	super(isChave ? MensagemUtil.getMensagem(pMensagemOuChave) : pMensagemOuChave, pCausa);
}
}
