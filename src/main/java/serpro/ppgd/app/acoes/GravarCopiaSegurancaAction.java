/*
 * Shows an information message with the following exercise year, then the backup-saving panel,
 * whose title comes from a message key. It runs only once any open demonstrativo is closed, and
 * never in beta builds.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.gui.dialogs.PainelGravarCopiaSegurancaDeclaracao;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Ação para gravação da cópia de segurança de uma declaração
 */
public class GravarCopiaSegurancaAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
    // Message 000024 gets EXERCICIO_POSTERIOR as its single parameter and is shown before the
    // backup dialog opens.
    GuiUtil.mostrarInfo("000024", new String[] { ConstantesGlobais.EXERCICIO_POSTERIOR });
		GuiUtil.exibeDialog(new PainelGravarCopiaSegurancaDeclaracao(), true, MensagemUtil.getMensagem("TituloGravarCopiaSeguranca"), false);
	}

	/**
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDemonstrativoGravarCopia";
	}

	

  /** 
   * @see serpro.ppgd.app.acoes.ActionAb#isDesabilitadoVersaoBeta()
   */
  public boolean isDesabilitadoVersaoBeta() {
    return true;
  }

	
}
