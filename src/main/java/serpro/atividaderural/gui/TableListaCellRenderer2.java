/*
 * Renders list cells with an alignment chosen from the Informacao subtype: Valor right, Alfa left,
 * any other Informacao centered. It also replaces each cell's border with the shared empty border,
 * including the focus border set by the default renderer.
 */
package serpro.atividaderural.gui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import serpro.atividaderural.util.ConstantesGlobaisAtividadeRural;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Valor;

public class TableListaCellRenderer2 extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component retorno = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Values that are not Informacao leave the alignment untouched, so they keep whatever this
		// reused renderer last had.
		if (value instanceof Informacao) {
			if (value instanceof Valor) {
				setHorizontalAlignment(JLabel.RIGHT);
			}
			else if (value instanceof Alfa) {
				setHorizontalAlignment(JLabel.LEFT);
			}
			else {
				setHorizontalAlignment(JLabel.CENTER);
			}
		}	

		if (retorno instanceof JComponent) {
			JComponent jComp = (JComponent)retorno;
			jComp.setBorder(ConstantesGlobaisAtividadeRural.bordaVazia);
		}	

		return retorno;
	}
	
}
