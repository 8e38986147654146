/*
 * Shows the yearly revenue and expense consolidation of the open declaration as a tab. It holds a
 * scrolling TableDemonstrativo bound to the facade's consolidation object, a help topic, and a
 * title that names the country of the open demonstrativo. preExibir puts the cursor on the first
 * value cell. The listener callbacks leave opening, saving and closing untouched.
 */
package serpro.atividaderural.gui.livrocaixa.consolidacao;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelDemonstrativoAb;
import serpro.atividaderural.gui.PainelDemonstrativoIf;
import serpro.atividaderural.gui.listener.DemonstrativoListener;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class PainelAbaDemonstrativo extends PainelDemonstrativoAb implements DemonstrativoListener {

    public static final String TITULO_PAINEL = "Consolidação de Receitas e Despesas";

    private PainelDemonstrativoIf painelPai;

    TableDemonstrativo tableRendPF1 = null;


    private JScrollPane jScrollPane1;

    /**
     * initComponents must run first because it creates tableRendPF1; binding the model before that
     * would dereference null.
     */
    public PainelAbaDemonstrativo() {
        initComponents();
        tableRendPF1.setObjetoNegocio(AtividadeRuralFacade.getInstancia().getDeclaracao().getConsolidacao());
        inibirEnterNavegacaoFocoBotoes();
        PlataformaPPGD.getPlataforma().setHelpID(this, "Instruções de Preenchimento/Fichas do Programa/Ficha Consolidação de Receitas e Despesas");
    }

    public String getHelpID() {
        return "Instruções de Preenchimento/Fichas do Programa/Ficha Consolidação de Receitas e Despesas";
    }

    public ImageIcon getImagemTitulo() {
        return GuiUtil.getImage("/icones/png40px/DE_demonstrativo.png");
    }

    private void inibirEnterNavegacaoFocoBotoes() {
        Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>();
        set.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
    }


    /**
     * The table's scroll pane fills the width (preferred 575) between container gaps. It keeps a
     * fixed preferred height of 351, and a bottom gap of at least 102 takes up any extra height.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane(tableRendPF1 = new TableDemonstrativo());
        setBackground(new Color(241, 245, 249));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 351, GroupLayout.PREFERRED_SIZE).addContainerGap(102, Short.MAX_VALUE)));
    }

    public JComponent getDefaultFocus() {
        return tableRendPF1;
    }

    /**
     * Needs an open demonstrativo from ControladorGui; the facade turns the country code in its
     * identifier into a display name.
     */
    public String getTituloPainel() {
        return TITULO_PAINEL + " - País: " + AtividadeRuralFacade.getPaisComCodigo(ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getPais().asString());
    }

    /**
     * Starting from (0, 0), proximaCelula takes its plain branch and moves to row 0, column 1,
     * which is the January revenue cell.
     */
    public void preExibir() {
        tableRendPF1.proximaCelula(0, 0);
    }

    public void demonstrativoAberto() {
    }

    /**
     * Always true, so this panel never holds back the closing of a demonstrativo.
     */
    public boolean demonstrativoVaiFechar() {
        return true;
    }

    public void demonstrativoFechado() {
    }

    public void demonstrativoSalvo() {
    }

    public void mudouNumeroDemonstrativos() {
    }

    public String getTituloPainelAcessivel() {
        return "Consolidação de Receitas e Despesas";
    }
}
