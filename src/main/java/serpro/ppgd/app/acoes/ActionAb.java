package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelDemonstrativoIf;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;

/**
 * Base for menu actions. actionPerformed runs the beta check first, then closes the demonstrativo
 * if the subclass asks for it, and calls executarAcao last.
 */
public abstract class ActionAb extends AbstractAction {

  public ActionAb() {
    super();
  }

  public ActionAb(String pNomeAcao) {
    super(pNomeAcao);
  }

	private static final long serialVersionUID = 1L;

	/**
   * Método executado após a verificação das situações em que a funcionalidade é considerada desabilitada pelo programa.
   */
	public abstract void executarAcao(ActionEvent e);

	/**
	 *
	 * @return true, se a ação requer que antes de sua execução o demonstrativo
	 * esteja fechado
	 */
	public boolean isFecharDemonstrativoExigido() {
		return false;
	}

	/**
	 *
	 * @return true, se a ação é desabilitada para a versão beta
	 */
	public boolean isDesabilitadoVersaoBeta() {
		return false;
	}

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		boolean ok = true;

		// A true result means the user was warned and nothing else runs.
		if (!verificarDesabilitadoVersaoBeta()) {

			if (isFecharDemonstrativoExigido()) {
				// If the close is refused or fails, executarAcao is skipped.
				ok = verificarDemonstrativoFechado();
			}
	
			if (ok) {
				executarAcao(e);
			}
		}


	}

	private boolean verificarDesabilitadoVersaoBeta() {
		boolean retorno = false;
		// The user is warned only when the program is a beta and the action opts out of beta.
		if (AplicacaoPropertiesUtil.isBeta()){
			if (isDesabilitadoVersaoBeta()) {
				GuiUtil.mostrarAviso("FuncionalidadeNaoDisponivelNessaVersao");
				retorno = true;
			}
		}
		return retorno;
	}

	/**
	 * Verifica se existe demonstrativo aberto e, se existir, se pode ser fechado
	 * @return true, se não existe demonstrativo aberto ou existe demonstrativo
	 * aberto e ele pode ser fechado
	 */
	protected boolean verificarDemonstrativoFechado() {
		boolean lResultado = true;
		try {
			if (ControladorGui.isDemonstrativoAberto()) {
				PainelDemonstrativoIf painel = ControladorGui.getPainelAtualmenteExibido();
				// The panel can veto the close. In that case the demonstrativo stays open and the
				// result is false.
				if (painel.isPodeSair()) {
					ControladorGui.fecharDemonstrativo();
					// The state is checked again after fechar, because the close may not complete.
					// The result is true only if no demonstrativo is still open.
					if (ControladorGui.isDemonstrativoAberto()) {
						// não fechou
						lResultado = false;
					}
				} else {
					lResultado = false;
				}
			}
		} catch (Exception e) {
			// Any failure counts as not closed, so the action does not run.
			ControladorGui.tratarException(e);
			lResultado = false;
		}
		return lResultado;
	}

	/**
	 * Obtem a chave que indicará qual o texto de confirmação
	 */
	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDeclaracao";
	}
}
