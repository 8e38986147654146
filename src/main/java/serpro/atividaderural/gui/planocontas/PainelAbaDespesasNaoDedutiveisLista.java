/*
 * Shows the plan-of-accounts items that the plan collection returns for
 * Conta.COD_TIPO_CONTA_300000 in a sortable, multi-select table, and lets the user create, open
 * and delete them. getTableModel fetches that collection from the declaration's bookkeeping
 * through the facade singleton, keeps it in a field and wraps it in TableModelPlanoContas. The New
 * and Delete handlers change both the declaration's full plan list and this filtered list. New and
 * Open hand the item to PainelAbaAlterarPlanoContasDetalhe through ControladorGui. The class also
 * serves as a named tab of the parent panel given to the constructor.
 */
package serpro.atividaderural.gui.planocontas;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.gui.AtividadeRuralTableAb;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelAbaIf;
import serpro.atividaderural.gui.PainelDemonstrativoIf;
import serpro.atividaderural.gui.PainelListaAb;
import serpro.atividaderural.gui.TableLista;
import serpro.atividaderural.gui.TableListaModel;
import serpro.atividaderural.gui.livrocaixa.escrituracao.EscrituracaoTableCellRenderer;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Informacao;

/**
 * Painel que exibe a lista do plano de contas.
 */
public class PainelAbaDespesasNaoDedutiveisLista extends PainelListaAb implements PainelAbaIf {
	public static String NOME_ABA = "Despesas Não Dedutíveis";
	private PainelDemonstrativoIf painelPai;
    /**
     * Filtered collection behind the table. It is assigned only in getTableModel, and the New and
     * Delete handlers read it, so they depend on the model having been built first.
     */
    private ColecaoPlanoContas colecaoPlanoContas;
  
	public PainelAbaDespesasNaoDedutiveisLista(PainelDemonstrativoIf painelPai) {
		this.painelPai = painelPai;
		// Multiple-interval selection lets Delete act on several non-adjacent rows at once; Open
		// uses only the first selected row.
		getTabela().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getTabela().setDefaultRenderer(Informacao.class, new EscrituracaoTableCellRenderer(0));
	}

	@Override
	protected void configurarTamanhoColunas() {
		TableColumnModel tcm = getTabela().getColumnModel();
		// Column 0 is kept narrow and column 1 wide; column 0 is also the only sortable column and
		// the initial sort column (see getColunaOrdenacao and getColunasOrdenaveis).
		tcm.getColumn(0).setPreferredWidth(50);
		tcm.getColumn(1).setPreferredWidth(500);
	}

	@Override
	protected TableLista instanciarTabela(TableListaModel model, int colunaOrdenacao, Integer[] colunasOrdenaveis) {
		return new TableLista(model, colunaOrdenacao, colunasOrdenaveis);
	}

	@Override
	protected String getClassePainelNavegacao() {
		return PainelDadosPlanoContas.class.getName();
	}

	@Override
	protected String getButtonHelpID() {
		return "Como Fazer Para/Alterar Plano de Contas do Livro Caixa";
	}

	@Override
	public boolean isTelaComAjuda() {
		return true;
	}

	@Override
	protected TableListaModel getTableModel() {
        // Replaces the field each time a model is built, so the handlers always work on the
        // collection currently shown.
        colecaoPlanoContas = AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().getColecaoPlanoContas().obterColecaoComItensCodigoEspecifico(Conta.COD_TIPO_CONTA_300000);
        return new TableModelPlanoContas(colecaoPlanoContas);
	}

	@Override
	protected int getColunaOrdenacao() {
		return 0;
	}

	@Override
	protected Integer[] getColunasOrdenaveis() {
		return new Integer[] { 0 };
	}

	@Override
	public void onBtnNovoClick(ActionEvent e) {
		// Instancia um item novo e o adiciona a coleção de planos de contas.
		TableModelPlanoContas modelo = (TableModelPlanoContas)getTabela().getModel();
		ItemPlanoContas novoItem = new ItemPlanoContas();
		novoItem.getSubCodigo2().setConteudo(Conta.COD_TIPO_CONTA_300000);
		novoItem.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_300000);
		novoItem.getSubTitulo1().setConteudo(Conta.TIT_TIPO_CONTA_300000);
		// The code is requested for the same type constant that was written into subCodigo2, so
		// the new item falls within this tab's filter.
		novoItem.getCodigo().setConteudo(AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterProximoCodigoPlanoContas(Conta.COD_TIPO_CONTA_300000));
		novoItem.getSubCodigo1().setConteudo(novoItem.getSubCodigo2());
        // The position is computed in the full plan list from the formatted code, and the item is
        // inserted there first.
        int indice = AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().getColecaoPlanoContas().obterProximoIndiceDisponivelItemPlanoContas(novoItem.getCodigo().getConteudoFormatado());
		AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().getColecaoPlanoContas().recuperarLista().add(indice, novoItem);
		// The overload that takes a list computes a separate position for the same code within the
		// filtered list, because the two lists can differ in size and order.
		indice = AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().getColecaoPlanoContas().obterProximoIndiceDisponivelItemPlanoContas(novoItem.getCodigo().getConteudoFormatado(), colecaoPlanoContas.recuperarLista());
	    colecaoPlanoContas.recuperarLista().add(indice, novoItem);
		ControladorGui.acionarPainel(new PainelAbaAlterarPlanoContasDetalhe(novoItem, this, false));
		// Refresh runs after the detail panel is activated, so the table picks up the row added to
		// the filtered list.
		modelo.refresh();		
	}

	@Override
	public void onBtnAbrirClick(ActionEvent e) {
		// getSelectedRow returns -1 when nothing is selected, which fails the first test and leads
		// to the warning.
		if (getTabela().getSelectedRow() >= 0 && getTabela().getSelectedRow() < getTabela().getRowCount()) {
			int nLinha = getTabela().getSelectedRow();
			// Sorting on column 0 can reorder rows, so the view row is converted to a model row
			// before indexing the list. For example, under a descending sort, view row 0 may be
			// model row 4.
			int indiceVetor = ((TableRowSorter<?>) getTabela().getRowSorter()).convertRowIndexToModel(nLinha);
			TableListaModel model = (TableListaModel) getTabela().getModel();
			ColecaoPlanoContas colecao = (ColecaoPlanoContas) model.getObjetoNegocio();
			ItemPlanoContas item = colecao.recuperarLista().get(indiceVetor);
			ControladorGui.acionarPainel(new PainelAbaAlterarPlanoContasDetalhe(item, this, true));
		} else {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBtnExcluirClick(ActionEvent e) {
		AtividadeRuralTableAb tabela = getTabela();
		if (tabela.getSelectedRows().length > 0) {
			StringBuilder todosItens = new StringBuilder("");
			ArrayList<ItemPlanoContas> itens = new ArrayList<ItemPlanoContas>();
			StringBuilder itensUsados = new StringBuilder("");
			// Each selected row becomes a "code - subtitle\n" label. Items whose code appears in
			// any bookkeeping entry are set aside in itensUsados; the rest become deletion
			// candidates.
			for (int i = 0; i < tabela.getSelectedRows().length; i++) {
				int linhaTabela = tabela.getSelectedRows()[i];
				int indiceVetor = ((TableRowSorter<?>) tabela.getRowSorter()).convertRowIndexToModel(linhaTabela);
				ItemPlanoContas item = colecaoPlanoContas.recuperarLista().get(indiceVetor);
				String nomeItem = item.getCodigo() + " - " + item.getSubTitulo2() + "\n";
				todosItens.append(nomeItem);
				if (!AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().existeLancamentoComSubCodigo(item.getCodigo().getConteudoFormatado()))
					itens.add(item);
				else
					itensUsados.append(nomeItem);
			}
			// Confirmation is asked only when at least one candidate exists, and message 300056
			// lists every selected label. For example, with three rows selected, one of them in
			// use, the dialog lists all three, and "yes" removes two.
			if ((itens.size() > 0) && (GuiUtil.mostrarConfirma(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), MensagemUtil.getMensagem("300056", new String[] {todosItens.toString()})))) {
				TableListaModel model = (TableListaModel) tabela.getModel();
				ColecaoPlanoContas colecao = (ColecaoPlanoContas) model.getObjetoNegocio();
				for (ItemPlanoContas itemPlanoContas : itens) {
					// Removal goes by object rather than by row index, so earlier removals do not
					// shift the positions of later targets.
					AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().getColecaoPlanoContas().recuperarLista().remove(itemPlanoContas);
					colecao.recuperarLista().remove(itemPlanoContas);
				}
			}
			// The warning about items in use is shown whether or not the deletion was confirmed.
			if (itensUsados.toString().length() > 0)
				GuiUtil.mostrarAviso(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), MensagemUtil.getMensagem("300021") + "\n" + itensUsados.toString());
		} else
			GuiUtil.mostrarAviso("ErroSelecioneItem");
	}

    @Override
    public void aposCriarAbas() { }

    @Override
    public String getNomeAba() {
    	return NOME_ABA;
    }
    
    @Override
    public PainelDemonstrativoIf getPainelPai() {
        return painelPai;
    }

	@Override
	public String getTituloPainelAcessivel() {
		// Returns null, so this panel supplies no accessible title of its own.
		return null;
	}

}
