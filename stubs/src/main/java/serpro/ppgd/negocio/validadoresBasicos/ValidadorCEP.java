/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.validadoresBasicos.ValidadorCEP (not available), written from this program's calls. */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * CEP com 8 dígitos, não todos zero (campo vazio não é acusado aqui).
 */
public class ValidadorCEP extends ValidadorDefault {

	public ValidadorCEP(byte pSeveridade) {
		super(pSeveridade);
		setMensagemValidacao("CEP inválido.");
	}

	public RetornoValidacao validarImplementado() {
		if (getInformacao() == null || getInformacao().isVazio()) {
			return null;
		}
		String lDigitos = getInformacao().naoFormatado().replaceAll("[^0-9]", "");
		if (lDigitos.length() != 8 || lDigitos.equals("00000000")) {
			return new RetornoValidacao(getMensagemValidacao(), getSeveridade());
		}
		return null;
	}
}
