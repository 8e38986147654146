package serpro.atividaderural.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import serpro.atividaderural.gui.util.AtividadeRuralTableDecorator;
import serpro.atividaderural.gui.util.GuiUtil;

/**
 * Ficha modelo de lista: uma tabela sobre o modelo fornecido pela subclasse e a barra de
 * botões Novo/Editar/Excluir, que avisa a ficha pelos métodos de ToolBarListener.
 * A subclasse define o modelo, a ordenação, a largura das colunas e o que cada botão faz.
 */
@SuppressWarnings("serial")
public abstract class PainelListaAb extends PainelPrincipalAb {

	private TableLista tabela;

	private AtividadeRuralToolbar toolbar;

	private JScrollPane scrollTabela;

	/**
	 * Monta a lista já no construtor: as subclasses usam getTabela() logo em seguida.
	 */
	public PainelListaAb() {
		this(true);
	}

	/**
	 * @param pMontarLista false quando a subclasse precisa guardar seus dados antes de montar a
	 *            lista; ela chama então montarLista() no seu construtor
	 */
	protected PainelListaAb(boolean pMontarLista) {
		super();
		if (pMontarLista) {
			montarLista();
		}
	}

	/**
	 * Cria a tabela (getTableModel, instanciarTabela, configurarTamanhoColunas) e a barra de botões.
	 */
	protected void montarLista() {
		tabela = instanciarTabela(getTableModel(), getColunaOrdenacao(), getColunasOrdenaveis());
		toolbar = new AtividadeRuralToolbar();

		scrollTabela = new JScrollPane(tabela);
		scrollTabela.setBorder(BorderFactory.createLineBorder(new java.awt.Color(213, 231, 245)));

		setLayout(new BorderLayout(0, 5));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setOpaque(false);
		add(scrollTabela, BorderLayout.CENTER);
		add(toolbar, BorderLayout.SOUTH);

		configurarTamanhoColunas();
		AtividadeRuralTableDecorator.decorate(tabela, this);
		tabela.getSelectionModel().addListSelectionListener(toolbar);
		toolbar.addToolBarListener(this);
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	/**
	 * @return a tabela da lista
	 */
	@Override
	public AtividadeRuralTableAb getTabela() {
		return tabela;
	}

	/**
	 * @return a barra com os botões Novo, Editar e Excluir
	 */
	public AtividadeRuralToolbar getARToolBar() {
		return toolbar;
	}

	/**
	 * O foco inicial fica na tabela.
	 */
	@Override
	public javax.swing.JComponent getDefaultFocus() {
		return tabela;
	}

	/**
	 * A ajuda da lista é a do seu botão de ajuda.
	 */
	@Override
	public String getHelpID() {
		return getButtonHelpID();
	}

	/**
	 * Cria a tabela da lista.
	 */
	protected TableLista instanciarTabela(TableListaModel model, int colunaOrdenacao, Integer[] colunasOrdenaveis) {
		return new TableLista(model, colunaOrdenacao, colunasOrdenaveis);
	}

	/**
	 * @return o modelo da tabela
	 */
	protected abstract TableListaModel getTableModel();

	/**
	 * @return a coluna pela qual a lista começa ordenada
	 */
	protected abstract int getColunaOrdenacao();

	/**
	 * @return as colunas que o usuário pode ordenar (null: nenhuma)
	 */
	protected abstract Integer[] getColunasOrdenaveis();

	/**
	 * Define as larguras das colunas da tabela.
	 */
	protected abstract void configurarTamanhoColunas();

	/**
	 * @return o nome da classe do painel aberto a partir da lista (null se não há)
	 */
	protected abstract String getClassePainelNavegacao();

	/**
	 * @return o contexto de ajuda da lista
	 */
	protected abstract String getButtonHelpID();
}
