package serpro.atividaderural.gui.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderizador de célula cujo valor já é um componente (p.ex. um JPanel montado pelo modelo):
 * o próprio componente é desenhado, com as cores de seleção da tabela.
 */
public class JComponentCellRenderer implements TableCellRenderer {

	private JLabel lblTexto = new JLabel();

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	    boolean hasFocus, int row, int column) {
		JComponent lComponente;
		if (value instanceof JComponent) {
			lComponente = (JComponent) value;
		}
		else {
			lblTexto.setText(value == null ? "" : value.toString());
			lComponente = lblTexto;
		}
		lComponente.setOpaque(true);
		lComponente.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		lComponente.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		for (int i = 0; i < lComponente.getComponentCount(); i++) {
			lComponente.getComponent(i).setForeground(lComponente.getForeground());
		}
		return lComponente;
	}

}
