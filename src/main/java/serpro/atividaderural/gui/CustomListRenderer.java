package serpro.atividaderural.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;

/**
 * Exibe cada declaração da lista (ListIdDeclaracao) como "CPF - Nome - País".
 */
@SuppressWarnings({"serial", "rawtypes"})
public class CustomListRenderer extends DefaultListCellRenderer {

	public CustomListRenderer(ListIdDeclaracao pLista) {
		super();
		setFont(pLista.getFont());
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		String lTexto = String.valueOf(value);
		if (value instanceof IdDeclaracaoAtividadeRural) {
			IdDeclaracaoAtividadeRural lId = (IdDeclaracaoAtividadeRural) value;
			lTexto = lId.getCpf().getConteudoFormatado() + " - " + lId.getNome().naoFormatado() + " - "
					+ lId.getPais().getConteudoAtual(1);
		}
		super.getListCellRendererComponent(list, lTexto, index, isSelected, cellHasFocus);
		getAccessibleContext().setAccessibleName(lTexto);
		return this;
	}
}
