package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.dialogs.PainelImprimirSelecionarDeclaracao;
import serpro.atividaderural.gui.imprimir.PainelImprimirPlanoContas;
import serpro.atividaderural.gui.util.GuiUtil;

/**
 * Ação para a impressão do plano de contas de um demonstrativo. Como na impressão do demonstrativo, o
 * demonstrativo aberto é gravado e fechado antes (o plano de contas é lido do arquivo).
 */
public class ImprimirPlanoContasAction extends ImprimirDemonstrativoAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Seleciona o contribuinte e exibe as opções de impressão do seu plano de contas.
	 */
	public void executarAcao(ActionEvent e) {
		try {
			PainelImprimirSelecionarDeclaracao painelDeclaracoes = new PainelImprimirSelecionarDeclaracao(true);
			GuiUtil.exibeDialog(painelDeclaracoes, true, "Imprimir Plano de Contas", false);
			IdDeclaracaoAtividadeRural idSelecionado = painelDeclaracoes.getIdSelecionado();
			if (idSelecionado != null) {
				GuiUtil.exibeDialog(new PainelImprimirPlanoContas(idSelecionado), true, "Imprimir Plano de Contas", false);
			}
		} catch (Exception pE) {
			ControladorGui.tratarException(pE);
		}
	}
}
