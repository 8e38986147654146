package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.pendencias.PainelPendencias;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Ação para verificar as pendências (erros e avisos) do demonstrativo aberto
 * e exibi-las na ficha de Pendências.
 */
public class VerificarPendenciasAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** Ordem das fichas na lista de pendências: a do menu Fichas. */
	private static final String[] ORDEM_FICHAS = {NavegacaoIf.PAINEL_IDENTIFICACAO_CONTRIBUINTE,
			NavegacaoIf.PAINEL_ESCRITURACAO};

	/**
	 * @see serpro.ppgd.app.acoes.ActionAb#executarAcao(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
		if (ControladorGui.isDemonstrativoAberto()) {
			verificarPendencias();
		}
	}

	/**
	 * Verifica o demonstrativo aberto e exibe a ficha de Pendências com o resultado.
	 * 
	 * @return a ficha exibida, ou null se não foi possível exibi-la
	 */
	@SuppressWarnings("unchecked")
	public static PainelPendencias verificarPendencias() {
		// o que foi digitado no campo com o foco ainda não está na informação quando a ação vem do atalho (F9)
		JEditCampo.gravaCampoComFoco();
		List<Pendencia> lPendencias = FabricaUtilitarios.verificarPendencias(ControladorGui.getDemonstrativoAberto());
		// ordenação estável: mantém a ordem das pendências dentro de cada ficha
		Collections.sort(lPendencias, new Comparator<Pendencia>() {
			public int compare(Pendencia p1, Pendencia p2) {
				return posicaoFicha(p1) - posicaoFicha(p2);
			}
		});
		PainelPendencias lPainel = new PainelPendencias(lPendencias);
		// a ficha de Pendências já exibida é trocada pela nova verificação
		if (ControladorGui.getPainelAtualmenteExibido() instanceof PainelPendencias) {
			ControladorGui.setPainelAtualmenteExibido(null);
		}
		return ControladorGui.acionarPainel(lPainel) ? lPainel : null;
	}

	private static int posicaoFicha(Pendencia pPendencia) {
		for (int i = 0; i < ORDEM_FICHAS.length; i++) {
			if (ORDEM_FICHAS[i].equals(pPendencia.getClassePainel())) {
				return i;
			}
		}
		return ORDEM_FICHAS.length;
	}
}
