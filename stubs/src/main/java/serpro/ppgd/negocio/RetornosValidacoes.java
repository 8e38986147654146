/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.RetornosValidacoes (not available; name chosen here), written from this program's calls. */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Conjunto dos retornos de todas as validações de uma {@link Informacao}.
 */
public class RetornosValidacoes {

	private List<RetornoValidacao> retornos = new ArrayList<RetornoValidacao>();

	public RetornosValidacoes() {
	}

	public void add(RetornoValidacao pRetorno) {
		if (pRetorno != null) {
			retornos.add(pRetorno);
		}
	}

	public List<RetornoValidacao> getRetornos() {
		return retornos;
	}

	/** O primeiro retorno de maior severidade, ou null se não houver nenhum. */
	public RetornoValidacao getPrimeiroRetornoValidacaoMaisSevero() {
		RetornoValidacao lMaisSevero = null;
		for (RetornoValidacao lRet : retornos) {
			if (lMaisSevero == null || lRet.getSeveridade() > lMaisSevero.getSeveridade()) {
				lMaisSevero = lRet;
			}
		}
		return lMaisSevero;
	}
}
