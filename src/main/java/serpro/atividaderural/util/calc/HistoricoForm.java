/*
 * Builds the calculator's history panel: a disabled text pane inside a scroll pane whose vertical
 * scroll bar is always shown. The constructor then sets the pane's paragraphs to right alignment
 * with a 10-point right indent. The pane is exposed through a getter and setter.
 */
package serpro.atividaderural.util.calc;

import javax.swing.GroupLayout;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Descrição: Exibe o histórico de operações da calculadora.
 */
public class HistoricoForm extends javax.swing.JPanel {

    /** Creates new form HistoricoForm */
    public HistoricoForm() {
        // initComponents must run first because it creates txtPaneHistorico, which the next lines
        // style; in the other order they would throw a NullPointerException.
        initComponents();
        SimpleAttributeSet attribs = new SimpleAttributeSet();
        StyleConstants.setAlignment( attribs, StyleConstants.ALIGN_RIGHT );
        StyleConstants.setRightIndent(attribs,(float) 10.0);
        // The true argument replaces the paragraph's existing attributes instead of merging the
        // new ones into them.
        this.txtPaneHistorico.setParagraphAttributes( attribs,true);
    }
    
  	
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextPane txtPaneHistorico;


    public JTextPane getTxtPaneHistorico() {
		return txtPaneHistorico;
	}

	/**
	 * The new pane is not put into jScrollPane1, which keeps showing the pane created in
	 * initComponents.
	 */
	public void setTxtPaneHistorico(JTextPane txtPaneHistorico) {
		this.txtPaneHistorico = txtPaneHistorico;
	}

    private void initComponents() {
    	
    	jScrollPane1 = new javax.swing.JScrollPane();
    	txtPaneHistorico = new javax.swing.JTextPane();
    	
    	jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);


        txtPaneHistorico.setToolTipText("Histórico de operações");
        // Disabled, the pane cannot be edited by the user.
        txtPaneHistorico.setEnabled(false);



        jScrollPane1.setViewportView(txtPaneHistorico);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // The preferred sizes of 248 by 51, with Short.MAX_VALUE as the maximum, let the scroll
        // pane grow to fill the panel in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        							.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE,
        									248, Short.MAX_VALUE));		

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        							.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE,
        									51, Short.MAX_VALUE));

    }
}
