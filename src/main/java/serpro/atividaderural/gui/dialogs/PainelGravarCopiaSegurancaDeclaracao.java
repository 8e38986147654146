/*
 * Lets the user pick one or more declarations from a table and write a backup copy of each into a
 * directory the user chooses. Ok starts disabled, and a selection listener turns it on only while
 * at least one row is selected. Ok, or a double-click on a selected row, hides the host dialog and
 * opens a chooser that accepts only directories. On approval, the inner ExecutarGravarIdDeclaracao
 * reads the table's current selection and writes each declaration through GravarCopiaSeguranca. It
 * collects "CPF - nome" lines into success and error lists and shows them in a result panel.
 */
package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.TableModelSelecionaDeclaracaoUnivoco;
import serpro.atividaderural.gui.TableSelecionaDeclaracaoUnivoco;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.gui.util.ProgressMonitor;
import serpro.atividaderural.gui.util.ProgressUtil;
import serpro.atividaderural.txt.GravarCopiaSeguranca;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.gui.UtilitariosGUI;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class PainelGravarCopiaSegurancaDeclaracao extends JPanel {
    private static final int INDICE_COLUNA_TIPO = 1;
    private static final int INDICE_COLUNA_AJUSTE_ESPOLIO_SAIDA = 2;

    private static final int INDICE_COLUNA_CPF = 3;

    private static final int INDICE_COLUNA_NOME = 4;

    private String mensagem;

    private JButton btnAjuda;
    private JButton btnCancelar;
    private JButton btnOk;
    private JButton btnTodos;
    private TableSelecionaDeclaracaoUnivoco edtTableDecs;
    private JLabel jLabel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;

    /**
     * initComponents must run first, because the listeners below dereference edtTableDecs, btnOk
     * and jScrollPane1, which are null until it creates them.
     */
    public PainelGravarCopiaSegurancaDeclaracao() {
	initComponents();
	
	PlataformaPPGD.getPlataforma().setHelpID(this,"Como Fazer Para/Gravar cópia de segurança");
	PlataformaPPGD.getPlataforma().setHelpID(btnAjuda,"Como Fazer Para/Gravar cópia de segurança");

	edtTableDecs.addDeclaracaoSelectionListener(new ListSelectionListener(){
	    public void valueChanged(ListSelectionEvent e){

		if (edtTableDecs.getSelectedRowCount() > 0){
		    btnOk.setEnabled(true);
		}else{
		    btnOk.setEnabled(false);
		}
	    }
	});

	// A double-click takes the same path as Ok, but only when some row is selected. The null event
	// is harmless because btnOkActionPerformed never reads its argument.
	edtTableDecs.addMouseListener(new MouseAdapter() {
	    @Override
	    public void mouseClicked(MouseEvent e) {
		if ((e.getClickCount() == 2) && (edtTableDecs.getSelectedRowCount() > 0)){
		    btnOkActionPerformed(null);
		}
	    }
	});

	jScrollPane1.getViewport().setBackground(Color.WHITE);
	// Multiple intervals are allowed so several non-adjacent taxpayers can be backed up in one
	// pass. gravar converts each selected row separately.
	edtTableDecs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	GuiUtil.adicionarListenerF11(this, MensagemUtil.getMensagem("TituloGravarCopiaSeguranca"));	
    }

    /**
     * Creates every child component and both GroupLayouts. Nothing else in the class may touch
     * these fields before this runs.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btnOk = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        btnAjuda = new javax.swing.JButton();
        btnTodos = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        edtTableDecs = new serpro.atividaderural.gui.TableSelecionaDeclaracaoUnivoco();

        setBackground(new java.awt.Color(241, 245, 249));
        setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setFont(new java.awt.Font("Arial", 0, 11));
        jLabel1.setForeground(new java.awt.Color(0, 74, 106));
        jLabel1.setText("Selecione o(s) Contribuinte(s) cujos dados deseja gravar");

        jPanel2.setBackground(new java.awt.Color(241, 245, 249));
        jPanel2.setForeground(new java.awt.Color(255, 255, 255));
        btnOk.setMnemonic('O');
        btnOk.setText("Ok");
        // Disabled at creation, so Ok cannot fire before the selection listener has seen a
        // selected row.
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

        btnTodos.setMnemonic('T');
        btnTodos.setText("Todos");
        btnTodos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTodosActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnOk, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, btnTodos)
                    .add(GroupLayout.TRAILING, jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(btnCancelar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnAjuda)))
                .addContainerGap())
        );
        // All four buttons share one width, so the button column lines up.
        jPanel2Layout.linkSize(new Component[] {btnAjuda, btnCancelar, btnOk, btnTodos}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(btnOk)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnTodos)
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
                    .add(GroupLayout.LEADING, jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The scroll pane is fixed at a preferred height of 239. The zero-minimum gap under it
        // absorbs extra vertical space, so a taller dialog stretches the button panel column
        // rather than the table.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jLabel1.getAccessibleContext().setAccessibleName("Selecione o(s) Contribuinte(s) cujos dados deseja gravar. Para colocar o foco na tabela de demonstrativos, aperte a tecla TAB, e utilize as setas para cima e para baixo para navegar pelos contribuintes.");
    }//GEN-END:initComponents

/**
 * Selecting every row fires the selection listener, which enables Ok.
 */
private void btnTodosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTodosActionPerformed
    edtTableDecs.selectAll();
}//GEN-LAST:event_btnTodosActionPerformed

/**
 * Only hides the root window, so the panel must be hosted in a JDialog or the cast fails. Nothing
 * is written.
 */
private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed

    JDialog dialogPai=(JDialog)SwingUtilities.getRoot(this);
    dialogPai.setVisible(false);

}//GEN-LAST:event_btnCancelarActionPerformed

/**
 * The dialog is hidden rather than emptied, so the table keeps its selection, which gravar reads
 * later. The main window is repainted so the hidden dialog leaves no artifacts behind the chooser.
 */
private void btnOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
    JDialog dialogPai=(JDialog)SwingUtilities.getRoot(this);
    dialogPai.setVisible(false);
    PlataformaPPGD.getPlataforma().getJanelaPrincipal().repaint();
    PlataformaPPGD.getPlataforma().getJanelaPrincipal().validate();

    // Configured to return exactly one directory: no multi-selection, no "all files" filter, and
    // only directories selectable.
    JFileChooser fc = UtilitariosGUI.setFileChooserProperties("Gravação de Cópia de Segurança", "Gravar em:", "Ok", "Gravar Cópia de Segurança");
    fc.setMultiSelectionEnabled(false);
    fc.setDialogType(JFileChooser.SAVE_DIALOG);
    fc.setAcceptAllFileFilterUsed(false);
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    GuiUtil guiUtil = new GuiUtil();
    guiUtil.configurarMnemonicoBotoesFileChooser(fc);
    // showDialog blocks until the chooser closes. Cancel, or any result other than APPROVE_OPTION,
    // ends the action without writing anything.
    int retorno = fc.showDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), "Ok");
    PlataformaPPGD.getPlataforma().getJanelaPrincipal().repaint();
    PlataformaPPGD.getPlataforma().getJanelaPrincipal().validate();

    if (retorno == JFileChooser.APPROVE_OPTION){
	// The backup runs synchronously on the calling thread, using the directory returned by the
	// chooser.
	ExecutarGravarIdDeclaracao executarGravarIdDeclaracao = new ExecutarGravarIdDeclaracao(fc.getSelectedFile());
	executarGravarIdDeclaracao.gravar();
    }
}//GEN-LAST:event_btnOkActionPerformed

    /**
     * Holds the target directory and reads the enclosing panel's table at the moment gravar is
     * called, not when it is constructed.
     */
    class ExecutarGravarIdDeclaracao {
	private File dir = null;
	public ExecutarGravarIdDeclaracao(File diretorio) {
	    this.dir = diretorio;
	}
	public void gravar(){
	    String path = "";
	    StringBuilder arquivosComSucesso = new StringBuilder();
	    StringBuilder arquivosComErro = new StringBuilder();
	    boolean concluiuImportacao = false;
	    boolean sobescreverDeclaracao = false;

	    // Selected rows are view indices. Each one is converted to a model index because sorting
	    // can reorder rows; for example, view row 0 may be model row 3 after sorting by name. The
	    // cast requires the table's row sorter to be a TableRowSorter.
	    int[] linhasSelecionadas = edtTableDecs.getSelectedRows();
	    int rows[]=new int[linhasSelecionadas.length];

	    for (int indice=0;indice<rows.length;indice++){
		rows[indice]=((TableRowSorter)edtTableDecs.getRowSorter()).convertRowIndexToModel(linhasSelecionadas[indice]);
	    }

	    TableModelSelecionaDeclaracaoUnivoco tableModel = (TableModelSelecionaDeclaracaoUnivoco) edtTableDecs.getModel();
	    // The monitor is sized to the number of selected rows, so progress runs from 1 up to
	    // rows.length.
	    ProgressMonitor monitor = ProgressUtil.createProgressMonitor(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), rows.length, false, 500, "Gravando");
	    try{
		// With no selected rows, nothing is written and no result dialog appears. The finally
		// block still marks the monitor as finished with 0.
		if (rows.length > 0) {
		    path = dir.getPath();
		    boolean confirmacao = true;
		    String pathArquivo = "";
		    for (int i = 0; i < rows.length; i++) {

			confirmacao = true;
			// The first iteration starts the monitor and later ones advance it. With 3 rows the
			// steps are "Gravando 1 de 3", then "2 de 3" at position 2, then "3 de 3" at position
			// 3.
			if (i == 0) {
			    monitor.start("Gravando " + (i + 1) + " de " + rows.length);
			} else {
			    monitor.setCurrent("Gravando " + (i + 1) + " de " + rows.length, (i + 1));
			}

			// Uses the model index computed above, so the right declaration is written even when
			// the view is sorted.
			IdDeclaracaoAtividadeRural idAtual=tableModel.getIdentificadorDeclaracao(rows[i]);

                   if (path != "") {
		       // Each declaration has its own try, so an exception is printed and recorded as an
		       // error while the loop goes on with the next row. A false return from
		       // gravaDeclaracao is recorded the same way.
		       try{
			  if (new GravarCopiaSeguranca().gravaDeclaracao(new File(path), idAtual)){
			      // Each entry is one line, "CPF - nome" followed by a newline. The result panel
			      // receives these accumulated lines.
			      arquivosComSucesso.append(idAtual.getCpf().asString()+" - "+idAtual.getNome().asString()+"\n");
			  }else{
			      arquivosComErro.append(idAtual.getCpf().asString()+" - "+idAtual.getNome().asString()+"\n");
			  }
		       }catch (Exception ex) {
			    ex.printStackTrace();
			    arquivosComErro.append(idAtual.getCpf().asString()+" - "+idAtual.getNome().asString()+"\n");
			}
                   }
               }
		    // The result panel is shown only when at least one row produced an entry. An empty
		    // list is shown as "nenhum".
		    if (arquivosComSucesso.toString().length() > 0 || arquivosComErro.toString().length() > 0) {
			PainelResultadoGravacao painelResultadoGravacao = new  PainelResultadoGravacao();
			if (arquivosComSucesso.toString().length() > 0)
			    painelResultadoGravacao.setListaDeclaracoesImportadasOK(arquivosComSucesso.toString());
			else
			    painelResultadoGravacao.setListaDeclaracoesImportadasOK("nenhum");

			if (arquivosComErro.toString().length() > 0)
			    painelResultadoGravacao.setListaDeclaracoesImportadasErro(arquivosComErro.toString());
			else
			    painelResultadoGravacao.setListaDeclaracoesImportadasErro("nenhum");

			// The title comes from a message key, with the exercise year as its single parameter.
			// The result dialog is sized 530 by 300.
			GuiUtil.exibeDialog(painelResultadoGravacao, true, MensagemUtil.getMensagem("gravar_copia_seguranca_titulo", new String[] {String.valueOf(AplicacaoPropertiesUtil.getExercicioAsInt())}), false, 530, 300);
		    }
		}
	    }catch (Exception erro) {
		JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
		MensagemUtil.getMensagem("criarCopiaSegFalha"),
		"Erro", JOptionPane.ERROR_MESSAGE);
	    }finally{
		// Runs on every exit path, including an empty selection or an outer error, so the monitor
		// always ends at "Concluído" with the full row count.
		if (monitor != null) {
		    monitor.setCurrent("Concluído", rows.length);
		}
	    }
	}

    }

}
