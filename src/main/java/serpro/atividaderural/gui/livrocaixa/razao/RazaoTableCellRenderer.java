/*
 * Renders razão table cells as the formatted text of their Informacao, with one text color for the
 * whole table chosen from the account code given at construction.
 */
package serpro.atividaderural.gui.livrocaixa.razao;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.gui.TableListaCellRenderer2;
import serpro.ppgd.negocio.Informacao;

/**
 * Renderizador que exibe o conteúdo formatado e colore as células conforme o tipo da conta.
 */
public class RazaoTableCellRenderer extends TableListaCellRenderer2 {

	private String codigoConta;

	public RazaoTableCellRenderer(String codigoConta) {
		super();
		this.codigoConta = codigoConta;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Starts from the label prepared by TableListaCellRenderer2, then replaces its text and
		// color.
		JLabel retorno = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Requires every value drawn by this renderer to be an Informacao; PainelRazaoTabela
		// registers it only for that class.
		retorno.setText(((Informacao) value).getConteudoFormatado());

		// Expects the table to have a TableRowSorter installed.
		TableRowSorter tr = (TableRowSorter) table.getRowSorter();
		row = tr.convertRowIndexToModel(row);

		// Depends only on codigoConta, so every row and column gets the same color, even when
		// selected; the checks match PainelRazaoLista's check box colors.
		if (codigoConta.startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 1))) {
			retorno.setForeground(new java.awt.Color(50, 170, 50));
		} else if (codigoConta.startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 1))) {
			retorno.setForeground(java.awt.Color.red);
		} else if (codigoConta.startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 1))) {
			retorno.setForeground(new java.awt.Color(50, 50, 170));
		} else if (codigoConta.startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))) {
			retorno.setForeground(new java.awt.Color(144, 23, 237));
		} else {
		retorno.setForeground(java.awt.Color.black);
		}

		return retorno;
	}

}
