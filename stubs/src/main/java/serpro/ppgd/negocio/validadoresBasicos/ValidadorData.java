/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.validadoresBasicos.ValidadorData (not available), written from this program's calls. */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.Validador;

/**
 * Data dd/MM/aaaa existente no calendário (campo vazio não é acusado aqui).
 */
public class ValidadorData extends ValidadorDefault {

	public ValidadorData(byte pSeveridade) {
		super(pSeveridade);
		setMensagemValidacao("Data inválida.");
	}

	public RetornoValidacao validarImplementado() {
		if (getInformacao() == null || getInformacao().isVazio()) {
			return null;
		}
		RetornoValidacao lRet = Validador.validarData(getInformacao().getConteudoFormatado(), 10000);
		if (lRet != null) {
			lRet.setMensagemValidacao(getMensagemValidacao());
			lRet.setSeveridade(getSeveridade());
		}
		return lRet;
	}
}
