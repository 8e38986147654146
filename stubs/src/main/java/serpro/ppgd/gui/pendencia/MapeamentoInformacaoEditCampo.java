/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo (not available), written from this program's calls. */
package serpro.ppgd.gui.pendencia;

import java.util.IdentityHashMap;
import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.Informacao;

/**
 * Registro de qual editor (JEditCampo) está ligado a cada Informacao, para que a tela de pendências possa
 * levar o foco ao campo de uma pendência. Os editores se registram em JEditCampo.setInformacao.
 */
public class MapeamentoInformacaoEditCampo {

	private static final Map<Informacao, JEditCampo> associacoes = new IdentityHashMap<Informacao, JEditCampo>();

	private MapeamentoInformacaoEditCampo() {
	}

	/** Liga a informação ao editor que a mostra (o último editor ligado prevalece). */
	public static synchronized void associa(Informacao pInformacao, JEditCampo pEdit) {
		if (pInformacao != null && pEdit != null) {
			associacoes.put(pInformacao, pEdit);
		}
	}

	/** Desfaz a ligação, se a informação ainda estiver ligada a esse editor. */
	public static synchronized void desassocia(Informacao pInformacao, JEditCampo pEdit) {
		if (pInformacao != null && associacoes.get(pInformacao) == pEdit) {
			associacoes.remove(pInformacao);
		}
	}

	/** O editor (JEditCampo) ligado à informação, ou null. */
	public static synchronized Object getEditAssociado(Informacao pInformacao) {
		if (pInformacao == null) {
			return null;
		}
		return associacoes.get(pInformacao);
	}

	/** Esquece todas as ligações (ao fechar o demonstrativo). */
	public static synchronized void limpaAssociacoes() {
		associacoes.clear();
	}
}
