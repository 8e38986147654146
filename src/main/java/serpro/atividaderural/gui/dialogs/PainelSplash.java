/*
 * Builds a splash panel with a preferred size of 525x287: a background panel fills it through
 * BorderLayout.CENTER and holds a single large label showing the configured exercise value.
 * getInstance creates the panel once and returns that same object afterwards, so the label text is
 * read from the application properties only on first creation.
 */
package serpro.atividaderural.gui.dialogs;

import serpro.atividaderural.util.AplicacaoPropertiesUtil;

public class PainelSplash extends javax.swing.JPanel {

    private static PainelSplash painelSplash = null;

    public static PainelSplash getInstance() {
        if (painelSplash == null) {
            painelSplash = new PainelSplash();
        }
        return painelSplash;
    }

    private PainelSplash() {
        initComponents();
    }

    private void initComponents() {

        painelSplashBackground1 = new serpro.atividaderural.gui.dialogs.PainelSplashBackground();
        lblExercicio = new javax.swing.JLabel();

        setPreferredSize(new java.awt.Dimension(525, 287));
        setLayout(new java.awt.BorderLayout());

        lblExercicio.setFont(new java.awt.Font("Arial", 1, 38));
        lblExercicio.setForeground(new java.awt.Color(104, 166, 7));
        lblExercicio.setText(AplicacaoPropertiesUtil.getExercicio());

        javax.swing.GroupLayout painelSplashBackground1Layout = new javax.swing.GroupLayout(painelSplashBackground1);
        painelSplashBackground1.setLayout(painelSplashBackground1Layout);
        // Places the label 431 from the left edge with a width of 87, so it ends at 518, inside
        // the 525 width. The trailing container gap can grow to take up any extra width.
        painelSplashBackground1Layout.setHorizontalGroup(
            painelSplashBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, painelSplashBackground1Layout.createSequentialGroup()
                .addGap(431, 431, 431)
                .addComponent(lblExercicio, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the label sits 36 from the top and is 30 high, with at least 112 left below
        // it.
        painelSplashBackground1Layout.setVerticalGroup(
            painelSplashBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelSplashBackground1Layout.createSequentialGroup()
                .addGap(36, 36, 36)
                .addComponent(lblExercicio, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(112, Short.MAX_VALUE))
        );

        add(painelSplashBackground1, java.awt.BorderLayout.CENTER);
    }

    private serpro.atividaderural.gui.dialogs.PainelSplashBackground painelSplashBackground1;
    private javax.swing.JLabel lblExercicio;

}
