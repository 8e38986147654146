package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.gui.dialogs.PainelNovaDeclaracao;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;

/**
 * Ação para criação de um novo demonstrativo: exibe o diálogo em que o usuário
 * informa CPF, nome e país (o próprio diálogo cria e abre o demonstrativo).
 */
public class NovoDemonstrativoAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see serpro.ppgd.app.acoes.ActionAb#executarAcao(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {

		GuiUtil.exibeDialog(new PainelNovaDeclaracao(), true, MensagemUtil.getMensagem("NovoDemonstrativo"), false);

	}

	/** 
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

}
