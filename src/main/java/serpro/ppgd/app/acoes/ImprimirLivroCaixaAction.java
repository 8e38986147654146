/*
 * Its executarAcao has an empty body, so triggering it only makes ActionAb close an open
 * demonstrativo. It returns the same print confirmation key as the other print actions.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

/**
 * Ação para impressão do livro caixa
 */
public class ImprimirLivroCaixaAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
		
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
