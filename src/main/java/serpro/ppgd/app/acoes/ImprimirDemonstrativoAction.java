/*
 * Lets the user pick one stored demonstrativo in a selection dialog and then opens the print panel
 * for it. It runs only after ActionAb has closed any demonstrativo that is open.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.dialogs.PainelImprimirSelecionarDeclaracao;
import serpro.atividaderural.gui.imprimir.PainelImprimirDemonstrativo;
import serpro.atividaderural.gui.util.GuiUtil;

/**
 * Ação para a impressão da declaração
 */
public class ImprimirDemonstrativoAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
		try {
			PainelImprimirSelecionarDeclaracao painelDeclaracoes = new PainelImprimirSelecionarDeclaracao(false);
			GuiUtil.exibeDialog(painelDeclaracoes, true, "Imprimir Demonstrativo", false);
			
			// Read after the selection dialog returns; a null id skips the print dialog.
			IdDeclaracaoAtividadeRural idSelecionado = painelDeclaracoes.getIdSelecionado();
			
			if( idSelecionado != null ) {
				PainelImprimirDemonstrativo painelImprimir = new PainelImprimirDemonstrativo(idSelecionado);
				GuiUtil.exibeDialog(painelImprimir, true, "Imprimir Demonstrativo", false);			
			}
		} catch (Exception pE) {
			// Any failure while building or showing either panel goes to the central handler
			// instead of reaching the Swing event dispatcher.
			ControladorGui.tratarException(pE);
		}
	}

	/**
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDemonstrativoImprimir";
	}
	
	

 

  
}
