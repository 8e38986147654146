/*
 * Builds an about panel on a background panel, with agency labels, the configured version and
 * exercise, a clickable logo, a clickable site label and an OK button. getInstance creates one
 * instance on first use and reuses it, so the listener wiring and the property reads happen only
 * once. initComponents creates and lays out every component first. The constructor then attaches
 * mouse listeners and overwrites the version text, which needs those labels to exist already. The
 * OK button hides the enclosing dialog, so the panel must be shown inside a JDialog.
 */
package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;

public class PainelSobre extends javax.swing.JPanel {

    /**
     * Holds the shared instance; it stays null until the first getInstance call.
     */
    private static PainelSobre painelSobre = null;

    /**
     * Builds the panel on the first call and returns that same object on every later call. Values
     * read from the application properties in initComponents, such as the exercise label and the
     * logo tooltip, are therefore fixed when the panel is first created.
     */
    public static PainelSobre getInstance() {
        if (painelSobre == null) {
            painelSobre = new PainelSobre();
        }
        return painelSobre;
    }

    private PainelSobre() {
        initComponents();
        
        // A click on the logo opens the credits panel in a dialog titled by getTitulo. Entering
        // and leaving the label switch between the hand and default cursors, so it behaves like a
        // link.
        lblLogotipo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                GuiUtil.exibeDialog(PainelCreditos.getInstance(), true, getTitulo(), false);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblLogotipo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblLogotipo.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            }
        });
        // The site label follows the same link pattern: a click passes the fixed site address to
        // GuiUtil.abreURL, and hovering changes the cursor.
        lblSiteReceita.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                GuiUtil.abreURL("http://gov.br/receitafederal/");
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblSiteReceita.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblSiteReceita.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            }
        });
        // Replaces the text set in initComponents, so it must run after initComponents has created
        // lblVersao. For example, a configured version 2.3 is shown as "Versão 2.3".
        lblVersao.setText("Versão " + AplicacaoPropertiesUtil.getVersao());
                
    	GuiUtil.inibirEnterNavegacaoFocoBotoes(this);    
    }

    /**
     * Joins the application title and the exercise, so title T and exercise E give "Sobre o T E".
     * The result is used both as the logo tooltip and as the credits dialog title.
     */
    private String getTitulo() {
        return "Sobre o " + AplicacaoPropertiesUtil.getTitulo()+" "+AplicacaoPropertiesUtil.getExercicio();
    }

    /**
     * Creates every component, sets fonts and colors, then places the components on the background
     * panel with a GroupLayout. Through BorderLayout.CENTER the background fills the whole 525x287
     * panel.
     */
    private void initComponents() { 
        painelSobreBackground1 = new serpro.atividaderural.gui.dialogs.PainelSobreBackground();
        lblSiteReceita = new JLabel();
        lblLogotipo = new JLabel();
        lblVersao = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        lblExercicio = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        setPreferredSize(new java.awt.Dimension(525, 287));
        setLayout(new java.awt.BorderLayout());

        painelSobreBackground1.setPreferredSize(new java.awt.Dimension(147, 19));
        painelSobreBackground1.setRedimensionavel(false);

        lblSiteReceita.setFont(new Font("Arial", 1, 11));
        lblSiteReceita.setForeground(new Color(90, 150, 180));
        lblSiteReceita.setText("gov.br/receitafederal/");

        // Computed once here at construction, so the tooltip does not follow later changes to the
        // title or exercise properties.
        lblLogotipo.setToolTipText(getTitulo());

        lblVersao.setFont(new java.awt.Font("Arial", 1, 11));
        lblVersao.setForeground(new java.awt.Color(0, 74, 106));
        lblVersao.setText("Versão 1.0");

        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        lblExercicio.setFont(new java.awt.Font("Arial", 1, 34));
        lblExercicio.setForeground(new java.awt.Color(104, 166, 7));
        lblExercicio.setText(AplicacaoPropertiesUtil.getExercicio());
        
        jLabel1.setFont(new java.awt.Font("Ubuntu", 1, 15));
        jLabel1.setForeground(new java.awt.Color(0, 74, 106));
        jLabel1.setText("MINISTÉRIO DA FAZENDA");
        jLabel1.setToolTipText("");

        jLabel2.setFont(new java.awt.Font("Arial", 0, 9));
        jLabel2.setText("Secretaria Especial da Receita Federal do Brasil");

        jLabel3.setFont(new java.awt.Font("Arial", 0, 9));
        // The HTML markup lets the label wrap onto three lines at the br tags.
        jLabel3.setText("<html>Este produtio foi desenvolvido pelo SERPRO, <br> sob a responsabilidade e supervisão da Coordenação <br> Geral de Administração do Crédito Tributário - CORAT</html>");        

        javax.swing.GroupLayout painelSobreBackground1Layout = new javax.swing.GroupLayout(painelSobreBackground1);
        painelSobreBackground1.setLayout(painelSobreBackground1Layout);
        // Horizontally, three rows share the left edge. The text block is gap 30, agency labels,
        // gap 34, then version and description. The logo row is gap 32, logo 60 wide, gap 133,
        // then the exercise label 137 wide. The button row is gap 231, then the button 52 wide,
        // which puts its centre at 257, near the middle of the 525 width. A trailing gap of at
        // least 33 takes up any extra width.
        painelSobreBackground1Layout.setHorizontalGroup(
            painelSobreBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelSobreBackground1Layout.createSequentialGroup()
                .addGroup(painelSobreBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(painelSobreBackground1Layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addGroup(painelSobreBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(lblSiteReceita))
                        .addGap(34, 34, 34)
                        .addGroup(painelSobreBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblVersao, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))                      
                    .addGroup(painelSobreBackground1Layout.createSequentialGroup()
                        .addGap(32, 32, 32)
                        .addComponent(lblLogotipo, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(133, 133, 133)
                        .addComponent(lblExercicio, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE))                                              
                    .addGroup(painelSobreBackground1Layout.createSequentialGroup()
                        .addGap(231, 231, 231)
                        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(33, Short.MAX_VALUE))
        );
        // Vertically, the logo (53 high) and the exercise label (56 high) sit side by side, with
        // the two text columns 94 below them in a parallel group that does not resize. The version
        // label sits directly above the description with no gap, and a stretchable gap pushes the
        // site label to the bottom of its column. Below that come a gap of at least 20, the
        // button, and 20 at the bottom.
        painelSobreBackground1Layout.setVerticalGroup(
            painelSobreBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelSobreBackground1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelSobreBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblLogotipo, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblExercicio, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(94, 94, 94)
                .addGroup(painelSobreBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(painelSobreBackground1Layout.createSequentialGroup()
                        .addComponent(lblVersao)
                        .addGap(0, 0, 0)
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelSobreBackground1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblSiteReceita)))
                    
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addGap(20, 20, 20))
        );

        add(painelSobreBackground1, java.awt.BorderLayout.CENTER);
    }

    /**
     * The window root is cast to JDialog, so this fails unless the panel is shown in a JDialog.
     * Hiding the dialog instead of disposing it leaves both the dialog and this shared panel
     * available to be shown again.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        ((JDialog)SwingUtilities.getRoot(this)).setVisible(false);
    }

    private serpro.atividaderural.gui.dialogs.PainelSobreBackground painelSobreBackground1;
    private javax.swing.JLabel lblSiteReceita;
    private javax.swing.JLabel lblLogotipo;
    private javax.swing.JButton jButton1;    
    private javax.swing.JLabel lblVersao;
    private javax.swing.JLabel lblExercicio;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
}
