package serpro.atividaderural.gui.livrocaixa.consolidacao;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import serpro.atividaderural.util.ConstantesGlobaisAtividadeRural;

/**
 * Renderizador da coluna dos meses da consolidação: a célula é o próprio painel com o nome
 * do mês (TableModelDemonstrativo.getCelulaMes).
 */
public class DemonstrativoMesCellRenderer implements TableCellRenderer {

	private static final Color BG_MES = new Color(213, 231, 245);

	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		JComponent retorno = (JComponent) value;
		retorno.setOpaque(true);
		if (hasFocus || isSelected) {
			retorno.setBackground(table.getSelectionBackground());
		} else {
			retorno.setBackground(BG_MES);
		}
		retorno.setBorder(ConstantesGlobaisAtividadeRural.bordaVazia);
		return retorno;
	}
}
