/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF (not available), written from this program's calls. */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.Validador;

/**
 * Confere os dígitos verificadores do CPF (campo vazio não é acusado aqui).
 */
public class ValidadorCPF extends ValidadorDefault {

	public ValidadorCPF(byte pSeveridade) {
		super(pSeveridade);
		setMensagemValidacao("CPF inválido.");
	}

	public RetornoValidacao validarImplementado() {
		if (getInformacao() == null || getInformacao().isVazio()) {
			return null;
		}
		if (!isCPFValido(getInformacao().naoFormatado())) {
			return new RetornoValidacao(getMensagemValidacao(), getSeveridade());
		}
		return null;
	}

	/** 11 dígitos, não todos iguais, com os dois dígitos verificadores certos. */
	private static boolean isCPFValido(String pCPF) {
		String c = pCPF == null ? "" : pCPF.replaceAll("[^0-9]", "");
		if (c.length() != 11 || c.matches("(\\d)\\1{10}")) {
			return false;
		}
		int lDv1 = Validador.calcularModulo11(c.substring(0, 9), null, 2);
		int lDv2 = Validador.calcularModulo11(c.substring(0, 9) + lDv1, null, 2);
		return c.substring(9).equals("" + lDv1 + lDv2);
	}
}
