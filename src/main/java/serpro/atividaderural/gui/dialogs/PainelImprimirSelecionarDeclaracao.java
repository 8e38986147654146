/*
 * Lets the user pick one declaration to print, either its plan of accounts or its demonstrative,
 * depending on the boolean constructor. Ok is enabled only while a row is selected, and a
 * double-click on a selected row acts like Ok. Ok records the identifier of the selected row in
 * idSelecionado and closes the dialog. The caller reads it through getIdSelecionado once the
 * dialog returns. Cancel closes without touching idSelecionado.
 */
package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.TableSelecionaDeclaracao;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class PainelImprimirSelecionarDeclaracao extends JPanel {

    /**
     * Stays null on a fresh panel until Ok runs. Cancel leaves it unchanged, so callers can treat
     * null as "nothing chosen".
     */
    private IdDeclaracaoAtividadeRural idSelecionado;
    private JButton btnAjuda;
    private JButton btnCancelar;
    private JButton btnOk;
    private TableSelecionaDeclaracao edtTableDecs;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel lblTitulo;

    /**
     * Builds the components and wires the listeners. Only the boolean constructor sets help IDs,
     * the F11 listener and the final title, so this form leaves the default title text from
     * initComponents.
     */
    public PainelImprimirSelecionarDeclaracao() {
	initComponents();

	// Enables Ok only while the table has a selected row. This guarantees getSelectedRow is not -1
	// when Ok runs.
	edtTableDecs.addDeclaracaoSelectionListener(new ListSelectionListener(){
	    public void valueChanged(ListSelectionEvent e){
		if (edtTableDecs.getSelectedRowCount() > 0){
		    btnOk.setEnabled(true);
		}else{
		    btnOk.setEnabled(false);
		}
	    }
	});

	// A double-click reuses the Ok path. The selection check keeps a -1 index from reaching the
	// row conversion.
	edtTableDecs.addMouseListener(new MouseAdapter() {
	    @Override
	    public void mouseClicked(MouseEvent e) {
		if ((e.getClickCount() == 2) && (edtTableDecs.getSelectedRowCount() > 0)){
		    btnOkActionPerformed(null);
		}
	    }
	});

	jScrollPane1.getViewport().setBackground(Color.WHITE);
	GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
    }

    /**
     * this() must come first so lblTitulo and btnAjuda exist before their texts and help IDs are
     * set.
     */
    public PainelImprimirSelecionarDeclaracao(boolean ehPlanoDeContas) {
	this();
	// true selects the plan-of-accounts help topic, title and F11 text. false selects the
	// demonstrative variants, whose title equals the default text set in initComponents.
	if (ehPlanoDeContas){
	    PlataformaPPGD.getPlataforma().setHelpID(this,"Como Fazer Para/Imprimir Plano de Contas");
	    PlataformaPPGD.getPlataforma().setHelpID(btnAjuda,"Como Fazer Para/Imprimir Plano de Contas");
	    lblTitulo.setText("Selecione o contribuinte cujo plano de contas pretende imprimir");
	    // The accessible name is built from the label text just set plus a keyboard hint, so it
	    // must follow setText.
	    lblTitulo.getAccessibleContext().setAccessibleName(lblTitulo.getText()+". Para colocar o foco na tabela de demonstrativos, aperte a tecla TAB, e utilize as setas para cima e para baixo para navegar pelos contribuintes.");
	    GuiUtil.adicionarListenerF11(this, "Imprimir Plano de contas");
	}else{
	    PlataformaPPGD.getPlataforma().setHelpID(this,"Como Fazer Para/Imprimir Demonstrativos");
	    PlataformaPPGD.getPlataforma().setHelpID(btnAjuda,"Como Fazer Para/Imprimir Demonstrativos");
	    lblTitulo.setText("Selecione o contribuinte cujo demonstrativo pretende imprimir");
	    lblTitulo.getAccessibleContext().setAccessibleName(lblTitulo.getText()+". Para colocar o foco na tabela de demonstrativos, aperte a tecla TAB, e utilize as setas para cima e para baixo para navegar pelos contribuintes.");
	    GuiUtil.adicionarListenerF11(this, "Imprimir demonstrativo");
	}
    }

    /**
     * Returns null if the user cancelled, or if Ok was never pressed on this panel.
     */
    public IdDeclaracaoAtividadeRural getIdSelecionado(){
	return idSelecionado;
    }

    /**
     * Creates the children and both GroupLayouts. It must run before any listener or field access.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        lblTitulo = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btnOk = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        btnAjuda = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        edtTableDecs = new serpro.atividaderural.gui.TableSelecionaDeclaracao();

        setBackground(new java.awt.Color(241, 245, 249));
        setForeground(new java.awt.Color(255, 255, 255));
        lblTitulo.setFont(new java.awt.Font("Arial", 0, 11));
        lblTitulo.setForeground(new java.awt.Color(0, 74, 106));
        lblTitulo.setText("Selecione o contribuinte cujo demonstrativo pretende imprimir");

        jPanel2.setBackground(new java.awt.Color(241, 245, 249));
        jPanel2.setForeground(new java.awt.Color(255, 255, 255));
        btnOk.setMnemonic('O');
        btnOk.setText("Ok");
        // Starts disabled until the selection listener reports a selected row.
        btnOk.setEnabled(false);
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnAjuda.setMnemonic('A');
        btnAjuda.setText("Ajuda");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnOk, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(btnCancelar)
                    .add(btnAjuda, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The three buttons share one width, and the vertical link below gives them one height
        // too.
        jPanel2Layout.linkSize(new Component[] {btnAjuda, btnCancelar, btnOk}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(btnOk)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAjuda)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.linkSize(new Component[] {btnAjuda, btnCancelar, btnOk}, GroupLayout.VERTICAL);

        btnOk.getAccessibleContext().setAccessibleName("OK");
        jScrollPane1.setViewportView(edtTableDecs);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, lblTitulo)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The table has a fixed preferred height of 239. Its preferred width of 616 can grow
        // horizontally without limit.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblTitulo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }//GEN-END:initComponents

/**
 * Closes through GuiUtil without setting idSelecionado, so a cancelled selection reads back as
 * null on a fresh panel.
 */
private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
    GuiUtil.fecharDialog(this);
}//GEN-LAST:event_btnCancelarActionPerformed

/**
 * getSelectedRow gives the view index of the first selected row. It is converted to a model index
 * because sorting can reorder rows; for example, view row 0 may be model row 2. The identifier is
 * stored before the dialog closes, so the caller sees it as soon as the dialog returns.
 */
private void btnOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed

    int linha=((TableRowSorter)edtTableDecs.getRowSorter()).convertRowIndexToModel(edtTableDecs.getSelectedRow());
    idSelecionado = edtTableDecs.getIdentificadorDeclaracao(linha);
    GuiUtil.fecharDialog(this);

}//GEN-LAST:event_btnOkActionPerformed
}
