/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo (not available), written from this program's calls. */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Campo de preenchimento obrigatório: acusa quando a Informacao está vazia.
 */
public class ValidadorNaoNulo extends ValidadorDefault {

	public ValidadorNaoNulo(byte pSeveridade) {
		super(pSeveridade);
		setMensagemValidacao("Campo de preenchimento obrigatório.");
	}

	public ValidadorNaoNulo(byte pSeveridade, String pMensagem) {
		super(pSeveridade);
		setMensagemValidacao(pMensagem);
	}

	public RetornoValidacao validarImplementado() {
		if (getInformacao() == null || getInformacao().isVazio()) {
			return new RetornoValidacao(getMensagemValidacao(), getSeveridade());
		}
		return null;
	}
}
