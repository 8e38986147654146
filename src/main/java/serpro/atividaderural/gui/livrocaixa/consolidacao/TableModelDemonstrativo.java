/*
 * Table model for the consolidation grid, with 13 rows (January to December, then a total row) and
 * 6 columns. The columns are the month cell, revenue, expenses, non-deductible expenses, advances
 * delivered as product this year, and advances received for future delivery. Value cells resolve
 * to Informacao objects of the bound Consolidacao, taken from its month entry or from its totals,
 * while column 0 comes from the inherited getCelulaMes. Every cell reports itself as not editable.
 * setRendPF swaps the bound object and detaches the JEditValor observers of the previous one.
 */
package serpro.atividaderural.gui.livrocaixa.consolidacao;

import serpro.atividaderural.entidades.livrocaixa.consolidacao.Consolidacao;
import serpro.atividaderural.entidades.livrocaixa.consolidacao.MesConsolidacao;
import serpro.atividaderural.gui.AtividadeRuralTableModelAb;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

public class TableModelDemonstrativo extends AtividadeRuralTableModelAb {

    private Consolidacao consolidacao = null;

    private static final String TIT_MES = "<html><center>Mês</center></html>";
    private static final String TIT_RECEITAS = "<html><center>Receitas</center></html>";
    private static final String TIT_DESPESAS = "<html><center>Despesas</html></center>";
    private static final String TIT_DESPESAS_NAO_DEDUTIVEIS = "<html><center>Despesas Não Dedutíveis</html></center>";
    /**
     * The years in the titles come from the exercise: with exercise N, this title reads as
     * advances received up to N-1 and delivered as product in N.
     */
    private static final String TIT_PROD_ENTREGUE = "<html><center>Adiantamento(s) Recebido(s)  até "
                +(AplicacaoPropertiesUtil.getExercicioAsInt()-1) + " a Ser(em) Informado(s) como Receita(s) de Produto(s) Entregue(s) em "
                +AplicacaoPropertiesUtil.getExercicioAsInt()+"</html></center>";
    private static final String TIT_ADIANT_RECEBIDO = "<html><center>Adiantamento(s) Recebido(s) em "+AplicacaoPropertiesUtil.getExercicio()
            +" por Conta de Venda para Entrega Futura</html></center>";


    /**
     * The object is passed to the base class and also kept here for cell lookups.
     */
    public TableModelDemonstrativo(Consolidacao pRend) {
        super(pRend);
        consolidacao = pRend;
    }

    public int getRowCount() {
        return 13;
    }

    public int getColumnCount() {
        return 6;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return getCelulaMes(rowIndex);
        }
        return getInformacaoAt(rowIndex, columnIndex);
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return TIT_MES;
            case 1:
                return TIT_RECEITAS;
            case 2:
                return TIT_DESPESAS;
            case 3:
                return TIT_DESPESAS_NAO_DEDUTIVEIS;
            case 4:
                return TIT_PROD_ENTREGUE;
            case 5:
                return TIT_ADIANT_RECEBIDO;
            default:
                return "";
        }
    }

    /**
     * Rows 0 to 11 pick the month and row 12 picks the matching total. For example, (4, 2) gives
     * May's expenses and (12, 3) gives the total non-deductible expenses. Column 0, or any column
     * above 5, yields null.
     */
    public Informacao getInformacaoAt(int row, int col) {
        MesConsolidacao mes = null;
        switch (row) {
            case 0:
                mes = consolidacao.getJaneiro();
                break;
            case 1:
                mes = consolidacao.getFevereiro();
                break;
            case 2:
                mes = consolidacao.getMarco();
                break;
            case 3:
                mes = consolidacao.getAbril();
                break;
            case 4:
                mes = consolidacao.getMaio();
                break;
            case 5:
                mes = consolidacao.getJunho();
                break;
            case 6:
                mes = consolidacao.getJulho();
                break;
            case 7:
                mes = consolidacao.getAgosto();
                break;
            case 8:
                mes = consolidacao.getSetembro();
                break;
            case 9:
                mes = consolidacao.getOutubro();
                break;
            case 10:
                mes = consolidacao.getNovembro();
                break;
            case 11:
                mes = consolidacao.getDezembro();
                break;
            case 12:
                switch (col) {
                    case 1:
                        return consolidacao.getTotalReceitas();
                    case 2:
                        return consolidacao.getTotalDespesas();
                    case 3:
                        return consolidacao.getTotalDespesasNaoDedutiveis();
                    case 4:
                        return consolidacao.getTotalProdutoEntregue();
                    case 5:
                        return consolidacao.getTotalAdiantamento();
                }
                break;
        }

        switch (col) {
        case 1:
           return mes.getReceitas ();
        case 2:
           return mes.getDespesas ();
        case 3:
            return mes.getDespesasNaoDedutiveis();
        case 4:
            return mes.getProdEntregueAdiantamento();
        case 5:
            return mes.getAdiantamentoRecebidoEntregaFutura ();
    }
        return null;
    }

    /**
     * False for every cell, so this model presents the grid as view-only.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Writes only to month rows (never the total row 12) and to value columns that isCellEditable
     * allows; the value is cast to String before it is set as the cell's content.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (rowIndex < getRowCount() - 1 && columnIndex > 0 && isCellEditable(rowIndex, columnIndex)) {
            Informacao val = getInformacaoAt(rowIndex, columnIndex);
            val.setConteudo((String) aValue);
        }
    }

    /**
     * Observers of type JEditValor are removed from the old consolidation before the swap.
     * fireTableDataChanged then makes the table reread every cell.
     */
    public void setRendPF(Consolidacao pRendPF) {
        if (consolidacao != null) {
            consolidacao.removeObservadores(new Class[]{JEditValor.class});
        }

        consolidacao = pRendPF;
        fireTableDataChanged();
    }

    /**
     * Anything other than a Consolidacao fails the cast with ClassCastException.
     */
    public void setObjetoNegocio(ObjetoNegocio pObj) {
        setRendPF((Consolidacao) pObj);
    }

    public ObjetoNegocio getObjetoNegocio() {
        return consolidacao;
    }
}
