/*
 * Renders every demonstrativo table cell as a new opaque, right-aligned label that shows the
 * value's formatted content and has an empty border. Editable cells must hold a Valor, and their
 * stored integer part is cut to the configured digit limit. Among non-editable cells, row index 12
 * gets the BG_TOTAL background and the others get white. A focused cell instead takes the table's
 * selection background with black text.
 */
package serpro.atividaderural.gui.livrocaixa.consolidacao;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.ConstantesGlobaisAtividadeRural;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Valor;

public class DemonstrativoCellRenderer implements TableCellRenderer {

	private static final Color BG_TOTAL = new Color(234, 242, 251);

	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		JLabel retorno = new JLabel();
		retorno.setOpaque(true);
		// Every cell value must be an Informacao, and editable ones must be a Valor, or the cast
		// throws.
		retorno.setText(((Informacao) value).getConteudoFormatado());

		if (table.getModel().isCellEditable(row, column)) {
			Valor valor = (Valor) value;
			// Allowed integer digits equal the total digits minus the decimal places. For example,
			// 13 and 2 allow 11 digits, so a 12-digit integer part keeps its first 11, and the
			// decimal part is rejoined after a comma.
			int qtdeDiditosInteiros = AplicacaoPropertiesUtil.getMaxTotalDigitos()
			        - AplicacaoPropertiesUtil.getCasasDecimais();
			if (valor.getParteInteira().length() > qtdeDiditosInteiros) {
				valor.setConteudo(valor.getParteInteira().substring(0, qtdeDiditosInteiros) + "," + valor.getParteDecimal());
			}
			retorno.setBackground(Color.WHITE);
			retorno.setFont(retorno.getFont().deriveFont(Font.PLAIN));
		} else if (row == 12) {
			retorno.setBackground(BG_TOTAL);
		} else {
			retorno.setBackground(Color.WHITE);
		}
		retorno.setHorizontalAlignment(SwingConstants.RIGHT);

		// Focus overrides whichever background was picked above.
		if (hasFocus) {
			retorno.setForeground(Color.BLACK);
			retorno.setBackground(table.getSelectionBackground());
		}

		if (retorno instanceof JComponent) {
			retorno.setBorder(ConstantesGlobaisAtividadeRural.bordaVazia);
		}

		return retorno;
	}
}
