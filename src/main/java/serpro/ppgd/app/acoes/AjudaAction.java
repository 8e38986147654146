/*
 * Opens the PDF help at a topic id fixed at construction, defaulting to Índice. It stays available
 * in beta builds.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class AjudaAction extends ActionAb {

  /**
   * Topic id handed unchanged to the platform's PDF help utility on every run.
   */
  private String helpId;

  public AjudaAction() {
    this("Índice");
  }

  public AjudaAction(String helpId) {
    this.helpId = helpId;
  }

  /**
   * @see ActionAb#executarAcao(ActionEvent)
   */
  public void executarAcao(ActionEvent e) {
    PlataformaPPGD.getPlataforma().getPDFHelpUtil().acionaAjuda(helpId);
  }

  /**
   * @see ActionAb#isDesabilitadoVersaoBeta()
   */
  public boolean isDesabilitadoVersaoBeta() {
    return false;
  }

}
