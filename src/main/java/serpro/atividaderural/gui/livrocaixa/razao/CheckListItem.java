package serpro.atividaderural.gui.livrocaixa.razao;

/**
 * Item de uma lista com seleção por checkbox: o texto exibido e a marcação.
 */
public class CheckListItem {

	private String label;

	private boolean selecionado = false;

	public CheckListItem(String label) {
		this.label = label;
	}

	public boolean isSelected() {
		return selecionado;
	}

	public void setSelected(boolean selecionado) {
		this.selecionado = selecionado;
	}

	@Override
	public String toString() {
		// The list shows this text; items start unchecked.
		return label;
	}
}
