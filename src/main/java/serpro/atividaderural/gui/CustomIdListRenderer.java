package serpro.atividaderural.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Exibe cada número de identificação da lista (ListId); um CPF (11 algarismos) aparece formatado.
 * O texto exibido é também o nome acessível do item; o CustomListRenderer muda só o texto.
 */
@SuppressWarnings({"serial", "rawtypes"})
public class CustomIdListRenderer extends DefaultListCellRenderer {

	public CustomIdListRenderer(JList pLista) {
		super();
		setFont(pLista.getFont());
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		String lTexto = getTexto(value);
		super.getListCellRendererComponent(list, lTexto, index, isSelected, cellHasFocus);
		getAccessibleContext().setAccessibleName(lTexto);
		return this;
	}

	/**
	 * @return o texto que a lista exibe para o item
	 */
	protected String getTexto(Object pItem) {
		String lTexto = pItem == null ? "" : pItem.toString().trim();
		if (lTexto.matches("\\d{11}")) {
			lTexto = lTexto.substring(0, 3) + "." + lTexto.substring(3, 6) + "." + lTexto.substring(6, 9) + "-"
					+ lTexto.substring(9);
		}
		return lTexto;
	}
}
