/*
 * Shows the accessibility help text for the panel currently on screen, looked up by that panel's
 * accessible title. Because isDesabilitadoVersaoBeta returns true, ActionAb shows a not-available
 * warning instead whenever the application runs as beta.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelDemonstrativoIf;
import serpro.atividaderural.gui.dialogs.PainelAjudaAcessibilidade;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.LeitorArquivoAjuda;

/**
 * <p>Ação comando que irá abrir a janela de acessibilidade
 */

public class AjudaAcessibilidadeAction extends ActionAb {

  private static final long serialVersionUID = 1L;
	
  /** 
   * @see serpro.ppgd.app.acoes.ActionAb#executarAcao(java.awt.event.ActionEvent)
   */
  public void executarAcao(ActionEvent e) {

    // Nothing is shown unless the current panel implements PainelDemonstrativoIf; a null panel
    // also fails the instanceof test.
    Object painel = ControladorGui.getPainelAtualmenteExibido();
    if (painel instanceof PainelDemonstrativoIf) {
      String nomeTela = ((PainelDemonstrativoIf)painel).getTituloPainelAcessivel();
      String texto = LeitorArquivoAjuda.getInstance().getTexto(nomeTela);
      // The word null as text, not a null reference, is treated as no entry and replaced by a
      // fixed notice.
      if (texto.equals("null")) {
        texto = "Não existem informações sobre acessibilidade nesta ficha.";
      }
      GuiUtil.exibeDialog(new PainelAjudaAcessibilidade(texto),true,"Ajuda da ficha " + nomeTela, true);
    }
  
  }

  /**
   * @see serpro.ppgd.app.acoes.ActionAb#isDesabilitadoVersaoBeta()
   */
  public boolean isDesabilitadoVersaoBeta() {
    return true;
  }

  
}
