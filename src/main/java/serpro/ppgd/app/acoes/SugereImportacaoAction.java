package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Ação do botão "Criar Novo Demonstrativo" da tela de Bem-vindos: quando ainda
 * não existe nenhum demonstrativo, sugere ao usuário importar os dados do
 * Livro Caixa do exercício anterior; se ele não aceitar (ou se já existem
 * demonstrativos), cria um demonstrativo novo.
 */
public class SugereImportacaoAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see serpro.ppgd.app.acoes.ActionAb#executarAcao(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {

		if (!ControladorGui.existemDemonstrativos()
				&& GuiUtil.mostrarConfirma("SugereImportacaoAnoAnterior", new String[] { ConstantesGlobais.EXERCICIO_ANTERIOR })) {
			new ImportarAnoAnteriorAction().executarAcao(e);
		} else {
			new NovoDemonstrativoAction().executarAcao(e);
		}

	}

	/** 
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

}
