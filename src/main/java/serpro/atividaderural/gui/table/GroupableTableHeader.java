package serpro.atividaderural.gui.table;

import javax.swing.table.JTableHeader;

/**
 * Cabeçalho da tabela do demonstrativo, sobre o GroupableTableColumnModel: as colunas não
 * podem ser reordenadas.
 */
@SuppressWarnings("serial")
public class GroupableTableHeader extends JTableHeader {

	public GroupableTableHeader(GroupableTableColumnModel pModelo) {
		super(pModelo);
		setReorderingAllowed(false);
	}
}
