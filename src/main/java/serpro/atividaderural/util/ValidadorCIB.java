package serpro.atividaderural.util;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Validador do CIB (Cadastro Imobiliário Brasileiro, antigo NIRF) do imóvel rural.
 * <p>
 * O CIB tem 8 caracteres: os 7 primeiros formam o número e o último é o dígito
 * verificador, calculado pelo módulo 11 sobre os 7 primeiros com pesos 8 a 2
 * (resto 0 ou 1 dá dígito 0; senão o dígito é 11 - resto). Cada caractere vale
 * o seu código menos o de '0' (os algarismos valem 0 a 9; as letras, que o campo
 * aceita em maiúsculas, valem 17 em diante).
 * <p>
 * O campo vazio não é tratado aqui (fica a cargo do ValidadorNaoNulo).
 */
public class ValidadorCIB extends ValidadorDefault {

	/** Tamanho do CIB, com o dígito verificador */
	public static final int TAMANHO_CIB = 8;

	public ValidadorCIB(byte pSeveridade) {
		super(pSeveridade);
	}

	/**
	 * @see serpro.ppgd.negocio.ValidadorDefault#validarImplementado()
	 */
	public RetornoValidacao validarImplementado() {
		// o conteúdo em validação (formatado ou não) ou, na falta dele, o conteúdo do campo
		Object lProximo = getProximoConteudo();
		String lCib = (lProximo instanceof String) ? (String) lProximo
				: (getInformacao() == null ? null : getInformacao().naoFormatado());
		if (lCib == null) {
			return null;
		}
		lCib = lCib.replaceAll("[\\p{Punct}\\p{Space}]", "").toUpperCase();
		if (lCib.length() == 0) {
			return null;
		}
		if (!isCIBValido(lCib)) {
			String lMensagem = getMensagemValidacao();
			if (lMensagem == null || lMensagem.trim().length() == 0) {
				lMensagem = "O campo indicativo CIB está inválido";
			}
			return new RetornoValidacao(lMensagem, getSeveridade());
		}
		return null;
	}

	/**
	 * Verifica o tamanho, os caracteres e o dígito verificador do CIB.
	 *
	 * @param pCib CIB sem máscara
	 * @return true se o CIB é válido
	 */
	public static boolean isCIBValido(String pCib) {
		if (pCib == null || pCib.length() != TAMANHO_CIB || !pCib.matches("[0-9A-Z]{7}[0-9]")) {
			return false;
		}
		int lSoma = 0;
		for (int i = 0; i < TAMANHO_CIB - 1; i++) {
			lSoma += (pCib.charAt(i) - '0') * (TAMANHO_CIB - i);
		}
		int lResto = lSoma % 11;
		int lDigito = (lResto < 2) ? 0 : 11 - lResto;
		return lDigito == (pCib.charAt(TAMANHO_CIB - 1) - '0');
	}
}
