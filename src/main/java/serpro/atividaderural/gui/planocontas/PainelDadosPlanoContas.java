package serpro.atividaderural.gui.planocontas;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelComAbasAb;
import serpro.atividaderural.gui.PainelListaAb;
import serpro.atividaderural.gui.TableLista;
import serpro.atividaderural.gui.TableListaModel;
import serpro.atividaderural.gui.util.GuiUtil;

/**
 * Esta classe monta os painéis de abas com as contas do plano de contas que o usuário
 * pode incluir, alterar e excluir: Despesas Não Dedutíveis (3.00.000), Receita de Produtos
 * (4.00.000) e Adiantamentos Recebidos (5.00.000).
 */
@SuppressWarnings("serial")
public class PainelDadosPlanoContas extends PainelComAbasAb {
	public static String TITULO_PAINEL = "Plano de Contas";

	private PainelAbaDespesasNaoDedutiveisLista painelAbaDespesasNaoDedutiveis;

	private PainelAbaReceitaProdutosLista painelAbaReceitaProdutos;

	private PainelAbaAdiantamentosRecebidosLista painelAbaAdiantamentosRecebidos;

	/**
	 * Construtor vazio padrão
	 * Abre o painel na primeira aba
	 */
	public PainelDadosPlanoContas() {
		super("/icones/png40px/DE_alterar_planos.png");
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	/**
	 * Construtor com parâmetro nome da aba
	 * Abre o painel na aba informada
	 * 
	 * @param nomeAba nome da aba a ser aberta
	 */
	public PainelDadosPlanoContas(String nomeAba) {
		this();
		acionarAba(nomeAba, true);
	}

	@Override
	public String getHelpID() {
		return "Como Fazer Para/Alterar Plano de Contas do Livro Caixa";
	}

	/**
	 * Índices de Abas
	 * 0 - Despesas Não Dedutíveis
	 * 1 - Receita de Produtos
	 * 2 - Adiantamentos Recebidos
	 */
	@Override
	protected void montarAbas() {
		painelAbaDespesasNaoDedutiveis = new PainelAbaDespesasNaoDedutiveisLista(this);
		painelAbaReceitaProdutos = new PainelAbaReceitaProdutosLista(this);
		painelAbaAdiantamentosRecebidos = new PainelAbaAdiantamentosRecebidosLista(this);

		getTabbedPane().addTab(PainelAbaDespesasNaoDedutiveisLista.NOME_ABA, painelAbaDespesasNaoDedutiveis);
		getTabbedPane().addTab(PainelAbaReceitaProdutosLista.NOME_ABA, painelAbaReceitaProdutos);
		getTabbedPane().addTab(PainelAbaAdiantamentosRecebidosLista.NOME_ABA, painelAbaAdiantamentosRecebidos);
	}

	/**
	 * Relê as contas do demonstrativo aberto antes de exibir a ficha (ela pode vir do
	 * PainelCacher, de outro demonstrativo ou de antes de uma alteração no plano de contas).
	 */
	@Override
	public void preExibir() {
		super.preExibir();
		atualizarAbas();
	}

	@Override
	public void posExibir() {
		super.posExibir();
		((PainelListaAb) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
	}

	@Override
	protected void tratarMudancaTabbedPane() {
		ControladorGui.alterarCabecalhoFicha(getTituloPainel());
		atualizarAbas();
		((PainelListaAb) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
	}

	/**
	 * Relê as contas de todas as abas
	 */
	private void atualizarAbas() {
		atualizarTabela(painelAbaDespesasNaoDedutiveis, painelAbaDespesasNaoDedutiveis.getTableModel());
		painelAbaDespesasNaoDedutiveis.configurarTamanhoColunas();
		atualizarTabela(painelAbaReceitaProdutos, painelAbaReceitaProdutos.getTableModel());
		painelAbaReceitaProdutos.configurarTamanhoColunas();
		atualizarTabela(painelAbaAdiantamentosRecebidos, painelAbaAdiantamentosRecebidos.getTableModel());
		painelAbaAdiantamentosRecebidos.configurarTamanhoColunas();
	}

	/**
	 * Troca o modelo da tabela da aba pelo informado (lido de novo do plano de contas).
	 */
	private void atualizarTabela(PainelListaAb pAba, TableListaModel pModel) {
		pAba.getTabela().setModel(pModel);
		pModel.fireTableDataChanged();
		((TableLista) pAba.getTabela()).configuraOrdenacao(0, new Integer[] { 0 });
	}

	@Override
	protected String[] definirNomeAbas() {
		return new String[] { TITULO_PAINEL + " - País: "
				+ AtividadeRuralFacade.getPaisComCodigo(ControladorGui.getDemonstrativoAberto()
						.getIdentificadorDeclaracao().getPais().asString()) };
	}

	@Override
	public String getTituloPainel() {
		return definirNomeAbas()[0];
	}

	@Override
	public String getTituloPainelAcessivel() {
		return TITULO_PAINEL;
	}
}
