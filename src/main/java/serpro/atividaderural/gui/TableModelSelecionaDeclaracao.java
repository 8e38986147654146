/*
 * Supplies a three-column Swing table of declaration identifiers, read from
 * AtividadeRuralFacade.getListaIdDeclaracoes() when the model is built. Each row is the list
 * element at the same index. getValueAt routes columns 0 to 2 through obtemInformacao, which gives
 * the CPF as a panel, the name as formatted text and the country through the facade.
 * setColecaoIdDeclaracao swaps the whole collection and notifies listeners, so row indices taken
 * before a swap refer to the old list.
 */
package serpro.atividaderural.gui;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

public final class TableModelSelecionaDeclaracao extends AbstractTableModel {

    /**
     * Field initializers run before the constructor body, so the list is fetched from the facade
     * as soon as the model is created, with no call needed from the table.
     */
    private ColecaoIdDeclaracaoAtividadeRural colecaoIds =
        AtividadeRuralFacade.getListaIdDeclaracoes();
    private String pathTransmitidas;
    private String pathGravadas;

    public TableModelSelecionaDeclaracao() {
        super();
        this.setPathTransmitidas(UtilitariosArquivo.getPathGravadas());
        this.setPathGravadas(UtilitariosArquivo.getPathGravadas());
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        // The list is counted on every call, so a collection swapped in by setColecaoIdDeclaracao
        // changes the row count at once.
        return this.colecaoIds.recuperarLista().size();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return 3;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return obtemInformacao(rowIndex, columnIndex);
            case 1:
                return obtemInformacao(rowIndex, columnIndex);
            case 2:
                return obtemInformacao(rowIndex, columnIndex);
            default:
                return "";
        }
    }

    /**
     * rowIndex indexes the collection's list directly, and an index outside 0 to size-1 makes
     * List.get throw IndexOutOfBoundsException.
     */
    public IdDeclaracaoAtividadeRural getIdentificadorDeclaracao(int rowIndex) {
        return this
                .colecaoIds
                .recuperarLista()
                .get(rowIndex);
    }

    private Object obtemInformacao(final int rowIndex, int columnIndex) {
        IdDeclaracaoAtividadeRural idDeclaracao =
            getIdentificadorDeclaracao(rowIndex);

        switch (columnIndex) {
            case 0:
                // A new panel is built on every call, holding one JLabel with the formatted CPF.
                // The table's sorter compares these panels by that label's text.
                return obterCPF(
                    idDeclaracao.getCpf().getConteudoFormatado());
            case 1:
                return idDeclaracao.getNome().getConteudoFormatado();
            case 2:
                return AtividadeRuralFacade.getPaisComCodigo(
                    idDeclaracao.getPais().naoFormatado());
            default:
                return null;
        }
    }

    /**
     * Painel com o CPF; o toString devolve o próprio CPF.
     */
    private JPanel obterCPF(final String cpf) {
        // Overriding toString means code that turns the cell into text gets the bare CPF instead
        // of the panel's description.
        JPanel pnl = new JPanel() {
            public String toString() {
                return cpf;
            }
        };

        pnl.setLayout(new FlowLayout(FlowLayout.LEFT));
        pnl.setBackground(Color.WHITE);
        pnl.setAlignmentX(0.5F);
        pnl.add(new JLabel(cpf));

        return pnl;
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "CPF";
            case 1:
                return "Nome";
            case 2:
                return "País";

            default:
                return "";
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return super.isCellEditable(rowIndex, columnIndex);
    }

    public void setColecaoIdDeclaracao(ColecaoIdDeclaracaoAtividadeRural col) {
        this.colecaoIds = col;
        // Firing the change makes listening views, including a row sorter, reload rows and count
        // from the new collection.
        fireTableDataChanged();
    }

    /**
     * @param pathTransmitidas the pathTransmitidas to set
     */
    public void setPathTransmitidas(String pathTransmitidas) {
        this.pathTransmitidas = pathTransmitidas;
    }

    /**
     * @return the pathTransmitidas
     */
    public String getPathTransmitidas() {
        return pathTransmitidas;
    }

    /**
     * @param pathGravadas the pathGravadas to set
     */
    public void setPathGravadas(String pathGravadas) {
        this.pathGravadas = pathGravadas;
    }

    /**
     * @return the pathGravadas
     */
    public String getPathGravadas() {
        return pathGravadas;
    }

}
