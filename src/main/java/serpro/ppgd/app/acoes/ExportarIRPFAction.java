/*
 * Shows the notice panel that starts the export of data to the IRPF, titled with the year after
 * the configured exercise. The action requires any open demonstrativo to be closed first and is
 * turned off in beta builds.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.gui.dialogs.PainelExportarIRPFAviso;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;

/**
 * Ação para exportação dos dados para o IRPF
 */
public class ExportarIRPFAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
    // Title year is the configured exercise plus one, so an exercise value N shows N + 1.
    String anoExercicioIRPF = String.valueOf(AplicacaoPropertiesUtil.getExercicioAsInt() + 1);
		GuiUtil.exibeDialog(new PainelExportarIRPFAviso(), true, "Exportação para o IRPF " + anoExercicioIRPF, false);
	}

	/**
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDemonstrativoGravarEntrega";
	}
	
	

  /** 
   * @see serpro.ppgd.app.acoes.ActionAb#isDesabilitadoVersaoBeta()
   */
  public boolean isDesabilitadoVersaoBeta() {
    // In beta builds ActionAb shows the FuncionalidadeNaoDisponivelNessaVersao warning and never
    // calls executarAcao.
    return true;
  }

	
}
