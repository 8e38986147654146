package serpro.atividaderural.gui;

import serpro.atividaderural.gui.listener.ToolBarListener;

/**
 * Ficha de lista: uma tabela e uma barra de botões (Novo, Editar, Excluir) que avisa
 * a ficha pelos métodos de ToolBarListener.
 */
@SuppressWarnings("serial")
public abstract class PainelPrincipalAb extends PainelDemonstrativoAb implements ToolBarListener {

	public PainelPrincipalAb() {
		super();
	}

	/**
	 * @return a tabela da lista
	 */
	public abstract AtividadeRuralTableAb getTabela();
}
