/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.validadoresBasicos.ValidadorNome (not available), written from this program's calls. */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Nome de pessoa: só letras (com acentos), espaços, apóstrofo e hífen, e ao
 * menos duas palavras (campo vazio não é acusado aqui). A mensagem começa
 * vazia: quem a define é o programa (setMensagemValidacao).
 */
public class ValidadorNome extends ValidadorDefault {

	public ValidadorNome(byte pSeveridade) {
		super(pSeveridade);
	}

	public RetornoValidacao validarImplementado() {
		if (getInformacao() == null || getInformacao().isVazio()) {
			return null;
		}
		String lNome = getInformacao().getConteudoFormatado().trim();
		if (!lNome.matches("[\\p{L}' \\-]+")) {
			return new RetornoValidacao(mensagem("Nome contém caracteres inválidos."), getSeveridade());
		}
		if (lNome.split("\\s+").length < 2) {
			return new RetornoValidacao(mensagem("Informe o nome completo."), getSeveridade());
		}
		return null;
	}

	private String mensagem(String pPadrao) {
		return getMensagemValidacao().trim().length() > 0 ? getMensagemValidacao() : pPadrao;
	}
}
