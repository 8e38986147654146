/*
 * Shows the dialog for choosing a demonstrativo to open. ActionAb first tries to close any
 * demonstrativo already open and skips this action if that fails. This action also supplies its
 * own confirmation message key.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.gui.dialogs.PainelAbrirDeclaracao;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;

/**
 * Ação para abertura do demonstrativo 
 */
public class AbrirDemonstrativoAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
		
		// The PainelAbrirDeclaracao panel is shown in a dialog whose title is the message stored
		// under the key AbrirDeclaracao.
		GuiUtil.exibeDialog(new PainelAbrirDeclaracao(), true, MensagemUtil.getMensagem("AbrirDeclaracao"), false);
		
	}

	/** 
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		// Returning true makes ActionAb.actionPerformed close an open demonstrativo first. It
		// skips executarAcao if the demonstrativo cannot be left or is still open afterwards.
		return true;
	}

	/** 
	 * @see serpro.ppgd.app.acoes.ActionAb#getChaveMensagemConfirmaFecharDemonstrativo()
	 */
	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDemonstrativoAbrir";
	}

}
