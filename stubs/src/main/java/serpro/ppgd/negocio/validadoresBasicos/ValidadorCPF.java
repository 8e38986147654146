/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF (not available), written from this program's calls. */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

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
	public static boolean isCPFValido(String pCPF) {
		String c = pCPF == null ? "" : pCPF.replaceAll("[^0-9]", "");
		if (c.length() != 11 || c.matches("(\\d)\\1{10}")) {
			return false;
		}
		for (int lDigito = 9; lDigito <= 10; lDigito++) {
			int lSoma = 0;
			for (int i = 0; i < lDigito; i++) {
				lSoma += (c.charAt(i) - '0') * (lDigito + 1 - i);
			}
			int lDv = 11 - (lSoma % 11);
			if (lDv >= 10) {
				lDv = 0;
			}
			if (lDv != c.charAt(lDigito) - '0') {
				return false;
			}
		}
		return true;
	}
}
