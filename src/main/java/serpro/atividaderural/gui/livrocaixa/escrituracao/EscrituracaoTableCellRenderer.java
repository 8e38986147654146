/*
 * Draws each cell of a Livro Caixa entry table as a label showing the cell Informacao's formatted
 * text. The foreground color comes from the account code in the same row, read from the model
 * column given at construction. Only the code's first character counts: it is matched against the
 * first character of the group constants 200000, 300000, 400000 and 500000. Each match has its own
 * color, and any other code is drawn black.
 */
package serpro.atividaderural.gui.livrocaixa.escrituracao;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.gui.TableListaCellRenderer2;
import serpro.ppgd.negocio.Informacao;

@SuppressWarnings("serial")
public class EscrituracaoTableCellRenderer extends TableListaCellRenderer2 {
	
	/**
	 * Model column index, not view column index, that holds the row's account code.
	 */
	private int colunaCodigo = 0;
	
	public EscrituracaoTableCellRenderer(int colunaCodigo){
		this.colunaCodigo = colunaCodigo;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		JLabel retorno = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		
		retorno.setText(((Informacao) value).getConteudoFormatado());
		
		// Cells arrive with view row indices, so the row is converted to the model index before
		// reading the code; otherwise a sorted table would color a cell by another row's account.
		// This requires that the table has a TableRowSorter, since the cast and call need one.
		int linha = ((TableRowSorter) table.getRowSorter()).convertRowIndexToModel(row);
		String nomeConta  = ((Informacao) 
				table.getModel().getValueAt(linha, colunaCodigo)).
				getConteudoFormatado();
		
		if (nomeConta.startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 1))){
			retorno.setForeground(new Color(0x32AA32));
		} else if (nomeConta.startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 1))){
			retorno.setForeground(Color.RED);
		} else if (nomeConta.startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 1))){
			retorno.setForeground(new Color(0x3232AA));
		} else if (nomeConta.startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))){
			retorno.setForeground(new Color(0x9017ED));
		} else{
			retorno.setForeground(Color.BLACK);
		}
		
		return retorno;
	}
}
