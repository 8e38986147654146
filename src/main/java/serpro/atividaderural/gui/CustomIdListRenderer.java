package serpro.atividaderural.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Exibe cada número de identificação da lista (ListId); um CPF (11 algarismos) aparece formatado.
 */
@SuppressWarnings({"serial", "rawtypes"})
public class CustomIdListRenderer extends DefaultListCellRenderer {

	public CustomIdListRenderer(ListId pLista) {
		super();
		setFont(pLista.getFont());
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		String lTexto = value == null ? "" : value.toString().trim();
		if (lTexto.matches("\\d{11}")) {
			lTexto = lTexto.substring(0, 3) + "." + lTexto.substring(3, 6) + "." + lTexto.substring(6, 9) + "-"
					+ lTexto.substring(9);
		}
		super.getListCellRendererComponent(list, lTexto, index, isSelected, cellHasFocus);
		getAccessibleContext().setAccessibleName(lTexto);
		return this;
	}
}
