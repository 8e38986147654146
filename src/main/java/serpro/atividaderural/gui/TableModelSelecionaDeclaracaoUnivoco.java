/*
 * Supplies a two-column Swing table of declaration identifiers, with CPF and name, showing at most
 * one row per CPF. The facade's list is filtered by obterColecaoIdDeclaracaoSemCPFRepetido when
 * the model is built. getValueAt then reads rows by index through obtemInformacao. Column 0 is a
 * panel wrapping the formatted CPF in a label, and column 1 is the formatted name.
 */
package serpro.atividaderural.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

public final class TableModelSelecionaDeclaracaoUnivoco
    extends
    AbstractTableModel {

    /**
     * This runs before the constructor body, so the filtered list exists as soon as the model is
     * created.
     */
    private ColecaoIdDeclaracaoAtividadeRural colecaoIds =
        obterColecaoIdDeclaracaoSemCPFRepetido(AtividadeRuralFacade
            .getListaIdDeclaracoes());
    private String pathTransmitidas;
    private String pathGravadas;

    public TableModelSelecionaDeclaracaoUnivoco() {
        super();
        this.setPathTransmitidas(UtilitariosArquivo.getPathGravadas());
        this.setPathGravadas(UtilitariosArquivo.getPathGravadas());
    }

    /**
     * Mantém apenas a primeira declaração de cada CPF.
     */
    private ColecaoIdDeclaracaoAtividadeRural obterColecaoIdDeclaracaoSemCPFRepetido(
        ColecaoIdDeclaracaoAtividadeRural colecao) {
        // Each unformatted CPF key maps to the first declaration seen for it, and only the key set
        // is consulted.
        HashMap<String, IdDeclaracaoAtividadeRural> cpfs = new HashMap<String, IdDeclaracaoAtividadeRural>();
        ColecaoIdDeclaracaoAtividadeRural colecaoRetorno =
            new ColecaoIdDeclaracaoAtividadeRural();

        Iterator itIds = colecao.recuperarLista().iterator();
        IdDeclaracaoAtividadeRural idDec;
        // Iteration order decides which entry survives. For a list A (CPF x), B (CPF y), C (CPF
        // x), the result is A, B, and C is dropped because x is already a key.
        while (itIds.hasNext()) {
            idDec = (IdDeclaracaoAtividadeRural) itIds.next();
            if (!cpfs.containsKey(idDec.getCpf().naoFormatado())) {
                // Entries go into the list that the new collection returns from recuperarLista,
                // keeping input order.
                colecaoRetorno.recuperarLista().add(idDec);
                cpfs.put(idDec.getCpf().naoFormatado(), idDec);
            }
        }

        // An empty input yields an empty collection.
        return colecaoRetorno;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        // The filtered list is counted on every call.
        return this.colecaoIds.recuperarLista().size();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return 2;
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
            default:
                return "";
        }
    }

    /**
     * rowIndex indexes the stored list directly, and an index outside 0 to size-1 makes List.get
     * throw IndexOutOfBoundsException.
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
                // A new panel with one JLabel holding the formatted CPF is built on every call.
                // The table's comparator for column 0 sorts by that label's text.
                return obterCPF(
                    idDeclaracao.getCpf().getConteudoFormatado());
            case 1:
                return idDeclaracao.getNome().getConteudoFormatado();
            default:
                return null;
        }
    }

    /**
     * Painel com o CPF; o toString devolve o próprio CPF.
     */
    private JPanel obterCPF(final String cpf) {
        // toString returns the bare CPF, so text conversions of the cell give the number and not
        // the panel's description.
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
            default:
                return "";
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return super.isCellEditable(rowIndex, columnIndex);
    }

    public void setColecaoIdDeclaracao(ColecaoIdDeclaracaoAtividadeRural col) {
        // The given collection is stored as is, without the per-CPF filtering applied to the
        // initial list. Firing the change makes views and sorters reload from it.
        this.colecaoIds = col;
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
