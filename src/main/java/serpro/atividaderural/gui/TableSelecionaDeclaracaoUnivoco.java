/*
 * Builds a single-selection JTable with no grid over TableModelSelecionaDeclaracaoUnivoco, which
 * shows one row per CPF with CPF and name columns. The model is installed before the two column
 * widths are read and set. configuraOrdenacao wraps that model in a TableRowSorter that starts
 * sorted by name. Selection listeners go to the table's selection model, and the
 * getIdentificadorDeclaracao methods fetch identifiers from the model by the indices given.
 */
package serpro.atividaderural.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.table.JComponentCellRenderer;

@SuppressWarnings("serial")
public class TableSelecionaDeclaracaoUnivoco extends AtividadeRuralTableAb {
    
    public TableSelecionaDeclaracaoUnivoco() {
        super();
        this.setShowGrid(false);
        
        Dimension dim = new Dimension(
            this.getTableHeader()
                .getWidth(), 25);
        this.getTableHeader().setPreferredSize(dim);
        
        // Columns are created from this model, and the two getColumn calls below rely on that.
        this.setModel(new TableModelSelecionaDeclaracaoUnivoco());
        
        this.setBackground(Color.WHITE);
        this.setRowHeight(25);
        this.getTableHeader().setReorderingAllowed(false);
        this.setColumnSelectionAllowed(false);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        TableColumnModel cm = this.getColumnModel();
        cm.getColumn(0).setPreferredWidth(50);
        cm.getColumn(1).setPreferredWidth(277);

        // Keeps the 25-pixel height set above and fixes the preferred header width at 365.
        this.getTableHeader().setPreferredSize(
            new Dimension(365, this.getTableHeader().getPreferredSize().height));
        
        this.configuraOrdenacao();

        this.repaint();
       
    }

    private void configuraOrdenacao() {
        TableRowSorter<TableModelSelecionaDeclaracaoUnivoco> sorter =
            new TableRowSorter<TableModelSelecionaDeclaracaoUnivoco>(
                (TableModelSelecionaDeclaracaoUnivoco) getModel());
        
        for (int i = 0; i < this.getModel().getColumnCount(); i++) {
            sorter.setSortable(i, true);
        }
        
        // A coluna de CPF contém painéis; ordena pelo texto do último rótulo
        sorter.setComparator(0, new Comparator<JPanel>() {
            public int compare(JPanel painel, JPanel outroPainel) {
                // Picks the last child of each panel. Panels built by the model hold exactly one
                // JLabel, so index 0 is used.
                int indiceComponente =
                    painel.getComponentCount() > 0 ? painel.getComponentCount() -
                        1
                        : painel.getComponentCount();
                int indiceOutroComponente =
                    outroPainel.getComponentCount() > 0 ? outroPainel
                        .getComponentCount() - 1
                        : outroPainel.getComponentCount();

                Object labelRecibo = painel.getComponent(indiceComponente);
                Object outroLabelRecibo =
                    outroPainel.getComponent(indiceOutroComponente);

                if (labelRecibo instanceof JLabel
                    && outroLabelRecibo instanceof JLabel) {
                    String texto = ((JLabel) labelRecibo).getText();
                    String outroTexto = ((JLabel) outroLabelRecibo).getText();

                    // If both texts are present, they compare lexicographically, so "123" against
                    // "45" is negative because '1' precedes '4'. Two null texts are equal, and a
                    // single null sorts first.
                    return texto != null && outroTexto != null ? texto
                        .compareTo(outroTexto)
                        : texto == null && outroTexto == null ? 0
                            : (texto == null ? -1 : 1);
                    
                } else if (labelRecibo instanceof JLabel
                    && !(outroLabelRecibo instanceof JLabel)) {
                    // A panel whose last child is a JLabel sorts before one whose last child is
                    // not. Two children that are not labels compare equal.
                    return -1;
                }

                else if (!(labelRecibo instanceof JLabel)
                    && outroLabelRecibo instanceof JLabel) {
                    return 1;
                }

                return 0;
            }

        });

        // Sorting starts on column 1, the name, ascending. Header clicks can change it, since both
        // columns were made sortable above.
        RowSorter.SortKey sk = new RowSorter.SortKey(1, SortOrder.ASCENDING);
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        keys.add(sk);

        sorter.setSortKeys(keys);
        
        this.setRowSorter(sorter);
        
    }
    
    @Override
    protected void iniciaModelVazio() {
    }

    @Override
    protected void setaDefaultRenderers() {
        // Registers JComponentCellRenderer for cells whose column class is JPanel.
        this.setDefaultRenderer(JPanel.class, new JComponentCellRenderer());

    }

    public void addDeclaracaoSelectionListener(ListSelectionListener listener) {
        // Listeners are registered on the table's selection model, so the indices they see are
        // view rows.
        this.getSelectionModel().addListSelectionListener(listener);
    }

    public void removeDeclaracaoSelectionListener(
        ListSelectionListener listener) {
        this.getSelectionModel().removeListSelectionListener(listener);
    }

    public IdDeclaracaoAtividadeRural getIdentificadorDeclaracao(int row) {
        // The row is passed to the model unchanged and used as an index into its deduplicated
        // list.
        return ((TableModelSelecionaDeclaracaoUnivoco) getModel())
            .getIdentificadorDeclaracao(row);
    }

    public List<IdDeclaracaoAtividadeRural> getIdentificadorDeclaracao(
        int[] rows) {
        List<IdDeclaracaoAtividadeRural> retorno =
            new ArrayList<IdDeclaracaoAtividadeRural>();
        
        // Builds the result in the order of rows, with one lookup per entry. An empty array gives
        // an empty list.
        for (int i = 0; i < rows.length; i++) {
            retorno.add(((TableModelSelecionaDeclaracaoUnivoco) getModel())
                .getIdentificadorDeclaracao(rows[i]));
        }
        
        return retorno;
    }

    protected boolean hasToolTip() {
        return false;
    }

}
