/*
 * Swing panel that shows the progress of an update transfer: a header strip with a title and an
 * icon sits above a body holding a description label, a progress bar ranged 0 to 100, a percentage
 * label and a Cancel button. The constructor builds the components in initComponents and only then
 * sets the two background images and the bar's range. The panel holds no transfer logic. The
 * getters hand out the live labels, bar and button so the driving code can change text and values
 * and add listeners, while Cancel only passes this panel to GuiUtil.fecharDialog.
 */
package serpro.atividaderural.gui.util.update;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;

import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

public class PainelDownloadAtualizacoes extends javax.swing.JPanel {

    /** Creates new form PainelDownloadAtualizacoes */
    public PainelDownloadAtualizacoes() {
        initComponents();
        // This must follow initComponents, because jImagemPanel1 and jImagemPanel2 are created
        // there and are null before it runs. jImagemPanel1 is the header behind the title;
        // jImagemPanel2 is the outer panel behind everything else.
        jImagemPanel1.setBackgroundImage(GuiUtil.getImage("/imagens/cabecalhoFundo.png").getImage());
        jImagemPanel2.setBackgroundImage(GuiUtil.getImage("/imagens/fundo-update.png").getImage());
        // With a 0 to 100 range the bar takes a percentage directly: setValue(39) on the bar from
        // getProgressBar fills 39 of the 100 units, matching the "39 % completo" style of
        // lblPercentual.
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
    }

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Creation order does not decide nesting. The GroupLayouts below put jImagemPanel1 and
        // jPanel1 inside jImagemPanel2, and jPanel2 with the button inside jPanel1.
        jImagemPanel2 = new serpro.atividaderural.gui.componente.JImagemPanel();
        jPanel1 = new javax.swing.JPanel();
        lblDescricao = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        lblPercentual = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        jImagemPanel1 = new serpro.atividaderural.gui.componente.JImagemPanel();
        lblTitulo = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(141, 189, 232)));

        jImagemPanel2.setBackground(java.awt.Color.white);
        jImagemPanel2.setBorder(null);
        jImagemPanel2.setForeground(java.awt.Color.white);

        jPanel1.setBorder(null);
        // Not opaque, so the background image painted by jImagemPanel2 shows through the body
        // area.
        jPanel1.setOpaque(false);

        lblDescricao.setForeground(new java.awt.Color(0, 74, 106));
        // This is design-time sample text; getLblDescricao exposes the label so the text can be
        // replaced.
        lblDescricao.setText("Transferindo arquivo 1 de 1");

        lblPercentual.setForeground(new java.awt.Color(0, 74, 106));
        lblPercentual.setText("39 % completo");

        jPanel2.setBackground(java.awt.Color.white);
        jPanel2.setForeground(java.awt.Color.white);
        // jPanel2 keeps JPanel's default FlowLayout, so btnCancelar is centered in a strip along
        // the bottom of jPanel1. Being non-opaque, it lets the background show around the button.
        jPanel2.setOpaque(false);

        btnCancelar.setText("Cancelar");
        // The anonymous listener only forwards to btnCancelarActionPerformed; further reactions
        // can be attached through getBtnCancelar.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btnCancelar);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the three body rows share one column indented by container gaps. Both
        // labels prefer 421 pixels and all three rows can stretch, while jPanel2 spans the full
        // width with no gaps.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDescricao, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                    .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblPercentual, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, description, bar and percentage stack with unrelated gaps. The flexible
        // related gap before jPanel2 absorbs any extra height, keeping the Cancel strip at the
        // bottom of the body.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblDescricao)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblPercentual)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jImagemPanel1.setBackground(java.awt.Color.white);

        lblTitulo.setFont(new java.awt.Font("Ubuntu", 1, 15)); // NOI18N
        lblTitulo.setForeground(new java.awt.Color(0, 76, 119));
        lblTitulo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/png16px/actualize-arrows-couple-in-circle.png"))); // NOI18N
        // The title is the fixed text with ConstantesGlobais.EXERCICIO appended directly, with no
        // separator between them.
        lblTitulo.setText("Atualizando o ARURAL"+ConstantesGlobais.EXERCICIO);

        GroupLayout jImagemPanel1Layout = new GroupLayout(jImagemPanel1);
        jImagemPanel1.setLayout(jImagemPanel1Layout);
        jImagemPanel1Layout.setHorizontalGroup(
            jImagemPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jImagemPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo)
                .addContainerGap(289, Short.MAX_VALUE))
        );
        jImagemPanel1Layout.setVerticalGroup(
            jImagemPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jImagemPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout jImagemPanel2Layout = new GroupLayout(jImagemPanel2);
        jImagemPanel2.setLayout(jImagemPanel2Layout);
        jImagemPanel2Layout.setHorizontalGroup(
            jImagemPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jImagemPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jImagemPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The header stays at its preferred height on top; after an unrelated gap, jPanel1 takes
        // all the remaining height down to a bottom container gap.
        jImagemPanel2Layout.setVerticalGroup(
            jImagemPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jImagemPanel2Layout.createSequentialGroup()
                .addComponent(jImagemPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // jImagemPanel2 fills this component in both directions, so resizing the panel resizes the
        // image panel and, through it, the body.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jImagemPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jImagemPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>                        

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        // This method does no work beyond passing this panel to GuiUtil.fecharDialog.
        GuiUtil.fecharDialog(this);
    }                                           

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnCancelar;
    private serpro.atividaderural.gui.componente.JImagemPanel jImagemPanel1;
    private serpro.atividaderural.gui.componente.JImagemPanel jImagemPanel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel lblDescricao;
    private javax.swing.JLabel lblPercentual;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JProgressBar progressBar;
    // End of variables declaration                   

    public JButton getBtnCancelar() {
        // The getters return the components themselves, so changes made through them appear in
        // this panel. As Swing components, they belong on the event dispatch thread.
        return btnCancelar;
    }

    public JLabel getLblDescricao() {
        return lblDescricao;
    }

    public JLabel getLblPercentual() {
        return lblPercentual;
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }


}
