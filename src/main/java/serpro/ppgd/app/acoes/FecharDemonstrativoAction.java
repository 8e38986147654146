package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

/**
 * <p>Ação para forçar o fechamento do demonstrativo 
 */

public class FecharDemonstrativoAction extends ActionAb {

  private static final long serialVersionUID = 1L;
	
  /** 
   * @see serpro.ppgd.app.acoes.ActionAb#executarAcao(java.awt.event.ActionEvent)
   */
  public void executarAcao(ActionEvent e) {
  
  	// a verificação de fechamento é através do isFecharDemonstrativoExigido()
  	
  }

	/** 
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

  
}
