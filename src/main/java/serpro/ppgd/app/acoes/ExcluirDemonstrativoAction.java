/*
 * Shows the panel for deleting a stored demonstrativo, but only after ActionAb has closed any
 * demonstrativo currently open.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.gui.dialogs.PainelExcluirDeclaracao;
import serpro.atividaderural.gui.util.GuiUtil;

/**
 * Ação para execução da exclusão de uma declaração
 */
public class ExcluirDemonstrativoAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
		GuiUtil.exibeDialog(new PainelExcluirDeclaracao(), true, "Excluir Demonstrativo", false);
	}

	/**
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		// True, so ActionAb closes an open demonstrativo before deletion and cancels the action if
		// it cannot be closed.
		return true;
	}

	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDemonstrativoExcluir";
	}
	
}
