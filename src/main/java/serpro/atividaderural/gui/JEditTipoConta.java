/*
 * Form editor for choosing an account type code, made of a masked code field, a lookup button and
 * a description label. A typed code is checked and described when the field loses focus. The
 * button opens a dialog whose tree is built from the bound Codigo's table rows, grouped by level-1
 * and level-2 codes. In that tree, Enter or a double click copies the selected leaf into the
 * field. Both paths write the code into the Informacao with the observer off, run validation,
 * update the accessible name and ask the owner panel, if any, to refresh.
 */
package serpro.atividaderural.gui;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.plaf.IconUIResource;
import javax.swing.text.MaskFormatter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.infraestrutura.util.PPGDFormPanel;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.gui.xbeans.JButtonMensagem;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.PainelBotao;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;

public class JEditTipoConta extends JEditCampo {
    private static final Color COR_BORDA = new Color(205, 205, 205);
    /**
     * One instance is shared by every editor built through the constructors that pass it, all of
     * them starting from an empty table.
     */
    private static Codigo vazio = new Codigo(null, "EditTiposContas", new Vector());
    private static String TITULO_TIPOS_CONTAS = "Tipos de Contas";

    private JFormattedTextField labelCodigo;
    private JLabel label;
    private JButton button;
    private JPanel box;
    /**
     * Created on the first button click and kept for later clicks, so the tree is built only once
     * per editor.
     */
    private JDialog frame;
    private JTree tree;
    /**
     * The -1 value marks that the label's base font size has not been captured yet.
     */
    private float tamanhoOriginalLabel = -1;
    /**
     * Initial code and description from the constructor; implementacaoPropertyChange uses these to
     * build the accessible name, not the current field text.
     */
    private String codigo = null;
    private String descricao = null;
    private Dimension tamanhoDialogo;

    /**
     * Optional panel that is asked to refresh after a code is accepted; it stays null when built
     * through the constructors that do not take it.
     */
    private PainelDemonstrativoAb owner;

    public JEditTipoConta() {
        this(vazio, null, null);
    }

    /**
     * Uses the default dialog size of 700x400 through the three-argument constructor, then
     * attaches the owner.
     */
    public JEditTipoConta(String codigo, String descricao, PainelDemonstrativoAb owner) {
        this(vazio, codigo, descricao);
        this.owner = owner;
    }

    /**
     * Needs labelCodigo and label to exist already, and they are created only in buildComponente.
     * Of the array d, only the fourth element, the lookup dialog size, is read here.
     */
    public JEditTipoConta(Informacao campo, Dimension[] d, String codigo, String descricao) {
        super(campo);
        this.codigo = codigo;
        this.descricao = descricao;

        if (this.codigo != null) {
            labelCodigo.setText(codigo);
        }

        if (this.descricao != null) {
            label.setText(descricao);
        }

        // The length check runs after the texts are set, so a short array still fails before
        // tamanhoDialogo is assigned.
        if (d.length < 4)
            throw new IllegalStateException("O array d[] deve ter pelo menos 4 elementos");
        this.tamanhoDialogo = d[3];
    }

    public JEditTipoConta(Informacao campo, String codigo, String descricao) {
        this(campo, new Dimension[] { new Dimension(3, 0), new Dimension(2, 0), new Dimension(0, 0),
                        new Dimension(700, 400) }, codigo, descricao);
    }

    public JEditTipoConta(Informacao campo, Dimension d, String codigo, String descricao) {
        this(campo, new Dimension[] { new Dimension(3, 0), new Dimension(2, 0), new Dimension(0, 0), d }, codigo,
                        descricao);
    }

    /**
     * -1 tells Swing layouts that this component has no baseline to align on.
     */
    public int getBaseline(int width, int height) {
        return -1;
    }

    public BaselineResizeBehavior getBaselineResizeBehavior() {
        return BaselineResizeBehavior.OTHER;
    }

    public JComponent getComponenteEditor() {
        return this.box;
    }

    /**
     * Clears and rebuilds the outer layout on every call. The editor box and its children are
     * created only on the first call and reused afterwards, so listeners are not added twice.
     */
    protected void buildComponente() {
        removeAll();
        setLayout(new BorderLayout());

        if (this.box == null) {
            this.box = new JPanel(new BorderLayout());
            JPanel boxInter1 = new JPanel(new BorderLayout());

            MaskFormatter format = null;
            try {
                // The mask accepts eight characters, digits separated by dots, such as 1.23.456;
                // unfilled positions appear as spaces.
                format = new MaskFormatter("#.##.###");
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.labelCodigo = new JFormattedTextField(format);
            // COMMIT keeps whatever text is in the field when focus leaves, so focusLost reads the
            // text as typed.
            this.labelCodigo.setFocusLostBehavior(JFormattedTextField.COMMIT);
            this.labelCodigo.setColumns(8);
            this.labelCodigo.setHorizontalAlignment(SwingConstants.CENTER);
            this.labelCodigo.getAccessibleContext().setAccessibleName("Conta");
            this.labelCodigo.addFocusListener(new FocusAdapter() {
                        public void focusGained(FocusEvent e) {
                            // Selecting later lets the focus event finish first, so the whole code
                            // is selected when the user tabs in.
                            SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            labelCodigo.selectAll();
                                        }
                                    });
                        }

                        // With the observer off, the text is copied into the Informacao and
                        // validated. A valid code is looked up in the open declaration's
                        // bookkeeping for its description. The observer is switched back on at the
                        // end.
                        public void focusLost(FocusEvent e) {
                            setIdentificacaoFoco(false);
                            setObservadorAtivo(false);
                            String codigo = "";
                            String desc = "";
                            getInformacao().setConteudo(labelCodigo.getText());
                            boolean valido = chamaValidacao();
                            if (valido) {
                                codigo = getInformacao().getConteudoFormatado();
                                desc = ControladorGui.getDemonstrativoAberto().getEscrituracao()
                                                .obterDescricaoTipoContaPorCodigo(codigo);
                            }
                            // The selection rule is checked on the raw text, separately from
                            // chamaValidacao. Code and description stay empty when validation
                            // failed, so the label is blanked in that case.
                            if (Conta.isCodTipoContaSelecaoValido(labelCodigo.getText())) {
                                label.setText(desc);
                                if (owner != null)
                                    owner.atualizarInterface();
                            } else {
                                getInformacao().setConteudo("");
                                // Counts only the typed digits by removing mask spaces and dots.
                                // For example, "1.2 .   " counts 2 and shows message 200007, while
                                // an untouched mask counts 0 and shows message 200005.
                                int tamanhoCodigoInformado = labelCodigo.getText().replaceAll("\\ ", "").replaceAll("\\.", "").length();
                                if (tamanhoCodigoInformado > 0) {
                                    label.setText(MensagemUtil.getMensagem("200007"));
                                } else if (tamanhoCodigoInformado == 0) {
                                    label.setText(MensagemUtil.getMensagem("200005"));
                                }else{
                                    label.setText("");
                                }
                                
                            }
                            setAccessibleName(codigo, desc);
                            setObservadorAtivo(true);
                        }
                    });

            this.button = new JButton(GuiUtil.getImage("/icones/png14px/lente_aumento.png"));
            this.button.getAccessibleContext().setAccessibleName("Lista de Tipos de Contas");
            this.button
                            .setPreferredSize(new Dimension(24, this.button.getPreferredSize().height));

            // With only plain Tab as forward traversal key, the button keeps other key
            // combinations, including Ctrl+Tab, from moving focus.
            Set<AWTKeyStroke> set = new HashSet();
            set.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
            this.button.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

            // In design mode the button gets no listener, so no dialog can open.
            if (!PlataformaPPGD.isEmDesign()) {
                this.button.addActionListener(new LocalActionListener());
            }
            boxInter1.add(this.labelCodigo, BorderLayout.CENTER);
            boxInter1.add(this.button, BorderLayout.EAST);

            this.box.add(boxInter1, BorderLayout.WEST);

            this.label = new JLabel();
            // A preferred width of 90 gives the description a minimum share, while the
            // BorderLayout center lets it take the rest of the row.
            this.label
                            .setPreferredSize(new Dimension(90, this.label.getPreferredSize().height));
            init(this.label, BorderFactory.createLineBorder(COR_BORDA));
            this.label.setHorizontalAlignment(SwingConstants.LEFT);
            this.label.setFocusable(false);
            this.box.add(this.label, BorderLayout.CENTER);
        }

        // The "30dlu:grow" column makes the editor at least 30 dialog units wide and lets it
        // stretch.
        PPGDFormPanel pnl = new PPGDFormPanel();
        pnl.setLayout(new FormLayout("30dlu:grow", "P"));
        pnl.getBuilder().append(getComponenteEditor());

        add(pnl, BorderLayout.CENTER);

        // A message button, when the field has one, sits to the right of the editor.
        JButtonMensagem btnMsg = getButtonMensagem();
        if (btnMsg != null) {
            add(new PainelBotao(btnMsg), BorderLayout.EAST);
        }
    }

    private void init(JComponent componente, Border border) {
        componente.setAlignmentY(0);
        if (border != null)
            componente.setBorder(border);
    }

    /**
     * Read-only and disabled are handled the same way: code field, description, button and the
     * optional caption label all change together.
     */
    protected void readOnlyPropertyChange(boolean readOnly) {
        if (readOnly) {
            this.labelCodigo.setEnabled(false);
            this.label.setEnabled(false);
            this.button.setEnabled(false);
            if (getRotulo() != null) {
                getRotulo().setEnabled(false);
            }
        } else {
            this.labelCodigo.setEnabled(true);
            this.label.setEnabled(true);
            this.button.setEnabled(true);
            if (getRotulo() != null) {
                getRotulo().setEnabled(true);
            }
        }
    }

    protected void habilitadoPropertyChange(boolean habilitado) {
        this.labelCodigo.setEnabled(habilitado);
        this.label.setEnabled(habilitado);
        this.button.setEnabled(habilitado);
        if (getRotulo() != null)
            getRotulo().setEnabled(habilitado);
    }

    /**
     * Opens the lookup dialog, building it on first use, and copies a chosen tree node back into
     * the editor.
     */
    private class LocalActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (JEditTipoConta.this.frame == null) {
                JEditTipoConta.this.frame = new JDialog();

                JEditTipoConta.this.frame.setIconImage(GuiUtil.getImage("/icones/png16px/Icon_barraTitulo_16px.png").getImage());
                // Closing only disposes the window, so the same dialog and tree can be shown again
                // by later clicks.
                JEditTipoConta.this.frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

                // Definindo o TreeModel automaticamente a partir da
                // CollecaoTabela do Codigo
                DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(JEditTipoConta.TITULO_TIPOS_CONTAS);
                // The table rows must be in order so that rows with the same level-1 code, and
                // within them the same level-2 code, are next to each other. Column 2 holds the
                // level-1 code, column 1 level-2 and column 0 level-3, and columns 3 to 5 hold
                // their descriptions.
                Vector<ElementoTabela> colecao = new Vector(((Codigo)JEditTipoConta.this.getInformacao()).getColecaoElementoTabela());

                // Holds the last loop index whose row became a leaf; once it equals the row count,
                // every row has been placed.
                int ultimoIndiceImpresso = 0;

                // The first row is read before the loop, so the table must hold at least one row.
                ElementoTabela elementoTabela = colecao.get(0);
                String codigoNivel1 = elementoTabela.getConteudo(2);
                String codigoNivel2 = elementoTabela.getConteudo(1);
                String codigoNivel3 = elementoTabela.getConteudo(0);
                String descricaoNivel1 = elementoTabela.getConteudo(3);
                String descricaoNivel2 = elementoTabela.getConteudo(4);
                String descricaoNivel3 = elementoTabela.getConteudo(5);

                // In this loop, i is the index of the next row to read. Each pass opens one
                // level-1 node, and the inner loops add rows to it while the codes match.
                for (int i = 1; i <= colecao.size(); i++) {
                    String _codigoNivel1 = codigoNivel1; // guarda o código do nível 1 corrente, pois codigoNivel1 é atualizado no laço

                    DefaultMutableTreeNode elementoRaiz = new DefaultMutableTreeNode(codigoNivel1 + '-'
                                    + descricaoNivel1);
                    raiz.add(elementoRaiz);
                    // This loop runs once for each level-2 group inside the current level-1 group.
                    // It ends when a freshly read row has a different level-1 code.
                    while (_codigoNivel1.equals(elementoTabela.getConteudo(2))) {
                        String _codigoNivel2 = codigoNivel2;
                        DefaultMutableTreeNode elemento = new DefaultMutableTreeNode(codigoNivel2 + '-'
                                        + descricaoNivel2);

                        // When a row's level-1 and level-2 codes are equal, no middle node is made
                        // and its leaves hang directly under the level-1 node.
                        if (!codigoNivel1.equals(codigoNivel2))
                            elementoRaiz.add(elemento);
                        while (_codigoNivel2.equals(elementoTabela.getConteudo(1))) {
                            DefaultMutableTreeNode folha = new DefaultMutableTreeNode(codigoNivel3 + '-'
                                            + descricaoNivel3);
                            if (codigoNivel1.equals(codigoNivel2))
                                elementoRaiz.add(folha);
                            else
                                elemento.add(folha);

                            // Each row becomes one leaf. The next row is then read and i advanced,
                            // so the loop conditions compare the new row against the group codes
                            // saved in _codigoNivel1 and _codigoNivel2.
                            ultimoIndiceImpresso = i;
                            if (i >= colecao.size()) {
                                break;
                            }
                            elementoTabela = colecao.get(i);
                            codigoNivel1 = elementoTabela.getConteudo(2);
                            codigoNivel2 = elementoTabela.getConteudo(1);
                            codigoNivel3 = elementoTabela.getConteudo(0);
                            descricaoNivel1 = elementoTabela.getConteudo(3);
                            descricaoNivel2 = elementoTabela.getConteudo(4);
                            descricaoNivel3 = elementoTabela.getConteudo(5);
                            i++;
                        }
                        // Leaves both loops once the last row has been placed.
                        if (ultimoIndiceImpresso == colecao.size()) {
                            break;
                        }
                    }

                    // When a group ends, i already points past the row that was read but not yet
                    // placed. The decrement cancels the for-loop increment, so that row opens the
                    // next group. Example with level-1 codes A, A, B: after the A group, i is 3
                    // and the last placed index is 2, so i drops to 2 and rises back to 3 for B.
                    if (ultimoIndiceImpresso < i)
                        i--;
                }

                JEditTipoConta.this.tree = new JTree(raiz);
                // Each call builds a fresh label. The text colour comes from the node text's first
                // character compared with the first character of each Conta type code constant,
                // and black is used when none match. Selection adds a yellow background, and
                // leaves and branches get different icons.
                JEditTipoConta.this.tree.setCellRenderer(new DefaultTreeCellRenderer() {
                            public Component getTreeCellRendererComponent(JTree pTree, Object pValue,
                                            boolean pIsSelected, boolean pIsExpanded, boolean pIsLeaf,
                                            int pRow, boolean pHasFocu) {
                                DefaultMutableTreeNode node = (DefaultMutableTreeNode)pValue;
                                JLabel label = new JLabel(node.toString());
                                
                                if (label.getText().startsWith(Conta.COD_TIPO_CONTA_200000.substring(0,1))) {
                                    label.setForeground(new Color(50, 170, 50));
                                } else if (label.getText().startsWith(Conta.COD_TIPO_CONTA_300000.substring(0,1))) {
                                    label.setForeground(Color.red);
                                } else if (label.getText().startsWith(Conta.COD_TIPO_CONTA_400000.substring(0,1))) {
                                    label.setForeground(new Color(50, 50, 170));
                                } else if (label.getText().startsWith(Conta.COD_TIPO_CONTA_500000.substring(0,1))) {
                                    label.setForeground(new Color(144, 23, 237));
                                } else {
                                    label.setForeground(Color.black);
                                }
                                
                                if (pIsSelected) {
                                    label.setBackground(Color.yellow);
                                    label.setOpaque(true);
                                } else {
                                    label.setOpaque(false);
                                }

                                if (pIsLeaf == true) {
                                    label.setIcon(new IconUIResource(GuiUtil
                                                    .getImage("/icones/png20px/MN_novo.png")));
                                } else {
                                    label.setIcon(new IconUIResource(GuiUtil
                                                    .getImage("/icones/png20px/MN_fechar.png")));
                                }

                                return label;
                            }
                        });

                // Single selection lets setLabelCodigo take one definite node.
                JEditTipoConta.this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

                JEditTipoConta.this.tree.addKeyListener(new KeyAdapter() {
                            public void keyReleased(KeyEvent e) {
                                super.keyReleased(e);
                                // Enter closes the dialog only when the selected node was
                                // accepted, while Escape always closes it.
                                switch (e.getKeyCode()) {
                                    case KeyEvent.VK_ENTER:
                                        if (JEditTipoConta.LocalActionListener.this.setLabelCodigo(JEditTipoConta.this.tree)) {
                                            JEditTipoConta.this.frame.dispose();
                                        }
                                        break;
                                    case KeyEvent.VK_ESCAPE:
                                        JEditTipoConta.this.frame.dispose();
                                }
                            }
                        });
                JEditTipoConta.this.tree.addMouseListener(new MouseAdapter() {
                            public void mousePressed(MouseEvent e) {
                                if ((e.getClickCount() == 2)
                                                && (JEditTipoConta.LocalActionListener.this
                                                                .setLabelCodigo(JEditTipoConta.this.tree)))
                                    JEditTipoConta.this.frame.dispose();
                            }
                        });
                JScrollPane scrollPane = new JScrollPane(JEditTipoConta.this.tree);
                JEditTipoConta.this.frame.getContentPane().add(scrollPane);

                // Clicking anywhere outside the dialog closes it, so the dialog never stays open
                // behind the form.
                JEditTipoConta.this.frame.addWindowFocusListener(new WindowFocusListener() {
                            public void windowGainedFocus(WindowEvent e) {
                            }

                            public void windowLostFocus(WindowEvent e) {
                                JEditTipoConta.this.frame.dispose();
                            }
                        });
            }
            // The size is reapplied and the dialog centred on screen each time it opens.
            JEditTipoConta.this.frame.setSize(JEditTipoConta.this.tamanhoDialogo);
            JEditTipoConta.this.frame.setLocationRelativeTo(null);
            JEditTipoConta.this.frame.setVisible(true);
        }

        /**
         * Returns true only when a node is selected, its text has a '-' at position 8 and the code
         * before it passes the type-selection rule. For example, "1.23.456-Desc" gives code
         * "1.23.456"; grouping nodes whose '-' falls elsewhere are rejected. When accepted, the
         * code is written with the observer off and validated before the observer is switched back
         * on.
         */
        private boolean setLabelCodigo(JTree tree) {
            boolean ret = false;
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
            if (node != null) {
                String s = (String)node.getUserObject();
                int i = s.indexOf('-');
                if (i == 8) {
                    String codigo = s.substring(0, i);
                    String descricao = s.substring(i + 1, s.length());
                    if (Conta.isCodTipoContaSelecaoValido(codigo)) {
                        JEditTipoConta.this.setObservadorAtivo(false);
                        JEditTipoConta.this.getInformacao().setConteudo(codigo);
                        JEditTipoConta.this.labelCodigo.setText(codigo);
                        JEditTipoConta.this.label.setText(descricao);
                        ret = true;
                        JEditTipoConta.this.chamaValidacao();
                        JEditTipoConta.this.setObservadorAtivo(true);
                        JEditTipoConta.this.setAccessibleName(codigo, descricao);
                        if (JEditTipoConta.this.owner != null)
                            JEditTipoConta.this.owner.atualizarInterface();
                    }
                }
            }
            return ret;
        }
    }

    /**
     * The accessible name joins code and description with a space, such as "1.23.456 Desc".
     */
    private void setAccessibleName(String codigo, String texto) {
        getAccessibleContext().setAccessibleName(codigo + " " + texto);
    }

    public void conteudoPropertyChange(PropertyChangeEvent arg0) {
    }

    /**
     * The accessible name is built from the constructor's code and description, not from the
     * field's current text.
     */
    public void implementacaoPropertyChange(PropertyChangeEvent arg0) {
        getInformacao().getConteudoFormatado();
        ((Codigo)getInformacao()).getConteudoAtual(5);
        setAccessibleName(this.codigo, this.descricao);
    }

    public JComponent getComponenteFoco() {
        return this.labelCodigo;
    }

    /**
     * Any change to the bound information triggers the same refresh as an implementation change.
     */
    protected void informacaoModificada() {
        implementacaoPropertyChange(null);
    }

    public void setEstiloFonte(int estilo) {
        Font f = this.labelCodigo.getFont();
        f = f.deriveFont(estilo);
        this.labelCodigo.setFont(f);

        f = this.label.getFont();
        f = f.deriveFont(estilo);
        this.label.setFont(f);
    }

    /**
     * The base font sizes are captured on the first call, so each increment is applied to the
     * original size and not added up. For example, with an 11pt base font, an increment of 2 gives
     * 13pt and a later increment of 4 gives 15pt.
     */
    public void setIncrementoTamanhoFonte(int incremento) {
        this.incrementoTamanhoFonte = incremento;

        Font f = this.labelCodigo.getFont();
        if (this.tamanhoOriginal == -1)
            this.tamanhoOriginal = f.getSize2D();
        f = f.deriveFont(this.tamanhoOriginal + incremento);
        this.labelCodigo.setFont(f);

        f = this.label.getFont();
        if (this.tamanhoOriginalLabel == -1)
            this.tamanhoOriginalLabel = f.getSize2D();
        f = f.deriveFont(this.tamanhoOriginalLabel + incremento);
        this.label.setFont(f);
    }

    public int getIncrementoTamanhoFonte() {
        return this.incrementoTamanhoFonte;
    }
}
