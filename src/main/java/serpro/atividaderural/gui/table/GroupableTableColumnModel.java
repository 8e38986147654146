package serpro.atividaderural.gui.table;

import javax.swing.table.DefaultTableColumnModel;

/**
 * Modelo de colunas da tabela do demonstrativo, usado com o GroupableTableHeader.
 */
@SuppressWarnings("serial")
public class GroupableTableColumnModel extends DefaultTableColumnModel {
}
