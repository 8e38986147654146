/*
 * Builds the monthly consolidation grid on top of AtividadeRuralTableAb. It sets accessible
 * headers for 6 columns and 13 rows, a grouped header, month and value renderers, and a model
 * built from the open demonstrativo's consolidation. A key listener records the last key pressed,
 * and the editor's focus listener reads that record so that typing a digit starts the cell over
 * from that digit. proximaCelula sets the order in which the cursor walks the value cells.
 */
package serpro.atividaderural.gui.livrocaixa.consolidacao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import serpro.atividaderural.entidades.livrocaixa.consolidacao.Consolidacao;
import serpro.atividaderural.gui.AtividadeRuralTableAb;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.table.GroupableTableColumnModel;
import serpro.atividaderural.gui.table.GroupableTableHeader;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;

public class TableDemonstrativo extends AtividadeRuralTableAb {

    private static final NumberFormat nf = DecimalFormat.getInstance(new Locale("pt", "BR"));

    /**
     * Shared by every instance: it is filled once from the demonstrativo that is open at the first
     * call, then reused.
     */
    private static Consolidacao vazio = null;

    /**
     * Key code of the latest keyPressed; the editor's focus listener reads it and then resets it
     * to 0.
     */
    private int ultimoCaracterDoKeyListener = 0;

    @SuppressWarnings("serial")
    public TableDemonstrativo() {
        accessibleColumnHeader = new String[] {"", "Receitas", "Despesas", "Despesas não dedutíveis","Produto entregue em "+ConstantesGlobais.EXERCICIO+" adiantamento até "+ConstantesGlobais.EXERCICIO_ANTERIOR,"Adiantamento recebido em "+AplicacaoPropertiesUtil.getExercicio()+" para entrega futura" };
        accessibleRowHeader = new String[] {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto",
                                            "Setembro", "Outubro", "Novembro", "Dezembro", "Total" };

        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                ultimoCaracterDoKeyListener = ke.getKeyCode();
                // Anula o CTRL+C (Copiar) sobre a tabela
                if (ke.getKeyCode() == KeyEvent.VK_C && ke.getModifiers() == Event.CTRL_MASK){
                    ke.consume();
                }
            }
        }) ;

        // The base focus adapter is replaced by this one, which adds the digit handling.
        getEditorDefault().getComponent().removeFocusListener(getDefaultFocusAdapter());
        getEditorDefault().getComponent().addFocusListener(new FocusAdapter() {
            int linhaEditada = -1;
            int colunaEditada = -1;

            public void focusGained(FocusEvent fe) {
                linhaEditada = getEditingRow();
                colunaEditada = getEditingColumn();

                // The typed character reaches the editor after focus moves, so the trimming waits
                // on invokeLater. Keeping only the last character turns, for example, an existing
                // "100" plus a typed 7 into "7".
                if (ultimoCaracterDoKeyListener >= KeyEvent.VK_0 && ultimoCaracterDoKeyListener <= KeyEvent.VK_9 ||
                        ultimoCaracterDoKeyListener >= KeyEvent.VK_NUMPAD0 && ultimoCaracterDoKeyListener <= KeyEvent.VK_NUMPAD9 && ultimoCaracterDoKeyListener != KeyEvent.VK_COMMA) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            String texto = ((JTextField) getEditorDefault().getComponent()).getText();
                            if(texto.length() > 0){
                                ((JTextField) getEditorDefault().getComponent()).setText(texto.substring(texto.length() - 1));
                            }
                        }
                    });
                }

                // Reset so that a later focus gain not caused by a digit key leaves the text as it
                // is.
                ultimoCaracterDoKeyListener = 0;
            }
        });
    }

    protected void iniciaModelVazio() {
        setModel(new TableModelDemonstrativo(getRendPFVazio()));
    }

    protected static Consolidacao getRendPFVazio() {
        if (vazio == null){
            vazio = ControladorGui.getDemonstrativoAberto().getConsolidacao();
        }
        return vazio;
    }

    protected void setaDefaultRenderers() {
        setDefaultRenderer(JPanel.class, new DemonstrativoMesCellRenderer());
        setDefaultRenderer(Informacao.class, new DemonstrativoCellRenderer());
    }

    protected void configuraLayout() {
        super.configuraLayout();
        // A 90-pixel header leaves room for the multi-line HTML column titles.
        getTableHeader().setPreferredSize(new Dimension(getTableHeader().getWidth(), 90));
    }

    /**
     * Moves right along a row, wraps from the last column to column 1 of the next row, and wraps
     * from December's last column back to January. For example, (3, 5) goes to (4, 1), (11, 5) to
     * (0, 1), and (2, 2) to (2, 3). selecionaCelula takes column then row, while editarCelula
     * takes row then column.
     */
    public void proximaCelula(int row, int col) {
        if (col == getColumnCount() - 1 && row == 11) {
            selecionaCelula(1, 0);
            editarCelula(0, 1);
        } else if (col == getColumnCount() - 1) {
            selecionaCelula(1, row + 1);
            editarCelula(row + 1, 1);
        } else {
            selecionaCelula(col + 1, row);
            editarCelula(row, col + 1);
        }
    }

    protected void configuraLayoutHeader() {
        super.configuraLayoutHeader();

        // The groupable column model must be installed before the header that is built from it.
        // The default header renderer is cast to DefaultTableCellRenderer so the titles can be
        // top-aligned.
        setColumnModel(new GroupableTableColumnModel());
        setTableHeader(new GroupableTableHeader((GroupableTableColumnModel) getColumnModel()));
        getTableHeader().setForeground(new Color(0, 74, 106));
        getTableHeader().setBackground(new Color(213, 231, 245));
        getTableHeader().setFont(new Font("Arial", 1, 11));
        ((DefaultTableCellRenderer) getTableHeader().getDefaultRenderer()).setVerticalAlignment(SwingConstants.TOP);

    }
}
