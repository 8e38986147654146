/*
 * Shows a clock label that tells when the open declaration was last saved. The label stays hidden
 * until demonstrativoSalvo fires. That callback reads the save timestamp from the declaration held
 * by ControladorGui and rewrites the label text and tooltip. The other listener callbacks do
 * nothing, and demonstrativoVaiFechar always allows closing.
 */
package serpro.atividaderural.gui;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.gui.listener.DemonstrativoListener;
import serpro.atividaderural.util.DataUtil;
import serpro.ppgd.negocio.DataHora;

public class HoraSalvamentoPanel extends JPanel implements DemonstrativoListener {

    private JLabel lblSalvamento;

    public HoraSalvamentoPanel() {
        initComponents();
        // Hidden at start even though initComponents gives it placeholder text; only a save event
        // makes it visible.
        lblSalvamento.setVisible(false);
    }

    private void initComponents() {

        lblSalvamento = new JLabel();

        setLayout(new GridLayout(1, 0));

        lblSalvamento.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblSalvamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/png20px/relogio.png"))); // NOI18N
        lblSalvamento.setText("Ainda não foi salvo");
        add(lblSalvamento);
    }

    @Override
    public void demonstrativoAberto() {
    }

    @Override
    public boolean demonstrativoVaiFechar() {
        return true;
    }

    @Override
    public void demonstrativoFechado() {
    }

    @Override
    public void mudouNumeroDemonstrativos() {
    }

    @Override
    public void demonstrativoSalvo() {
        mostrarHoraSalvamento();
    }

    /**
     * With no save timestamp the label is hidden again. Otherwise a save made today shows only the
     * time, and an earlier one shows date and time; the same text goes to the tooltip.
     */
    private void mostrarHoraSalvamento() {
        DeclaracaoAtividadeRural declaracao = ControladorGui.getDemonstrativoAberto();
        DataHora lData = declaracao.getDataHoraSalvamento();

        String lTexto = null;
        if (lData == null) {
            lblSalvamento.setVisible(false);
            return;
        } else {
            // Example: a save at 14:05:09 today gives "Informações salvas às 14:05:09.", while an
            // earlier save also shows its day/month/year before "às".
            Object params[] = {lData.asDate()};
            if (DataUtil.isDataHoje(lData)) {
                lTexto = String.format("Informações salvas às %1$tT.", params);
            } else {
                lTexto = String.format("Informações salvas %1$td/%1$tm/%1$tY às %1$tT.", params);
            }
        }

        lblSalvamento.setText(lTexto);
        lblSalvamento.setToolTipText(lTexto);
        lblSalvamento.setVisible(true);
    }
}
