/*
 * Collects the CPF, name and country of a new rural-activity demonstrativo, validates them and
 * creates the demonstrativo through AtividadeRuralFacade. The fields are bound to the shared idDec
 * object, so criarDeclaracao reads the typed values straight from it. The plan-of-accounts combo
 * lists the existing demonstrativos as "cpf - nome - pais" strings, with a default entry at index
 * 0. After creation the code can copy the chosen demonstrativo's plan of accounts into the new
 * file, and then synchronise identification data with a demonstrativo that has the same CPF and a
 * different country. The Ok button and Enter in the name field both go through
 * btnOkActionPerformed, which closes the dialog and opens the demonstrativo only when creation
 * succeeded.
 */
package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelDemonstrativoAb;
import serpro.atividaderural.gui.componente.autocomplete.JAutoCompleteEditCodigo;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

public class PainelNovaDeclaracao extends PainelDemonstrativoAb{

    private JButton btnAjuda;
    private JButton btnCancelar;
    private JButton btnOk;
    /**
     * Index 0 is the default entry and means "copy nothing". Every other item is a string built by
     * obterDemonstrativos that criarDeclaracao splits back into CPF and country.
     */
    private JComboBox cbPlanoContas;
    private JAutoCompleteEditCodigo edtAutoCompPais;
    private JEditCPF edtCPF;
    private JEditAlfa edtNome;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;

    /**
     * The single identification object behind the three input fields. associarInformacao binds its
     * nome, cpf and pais to the editors, and both the Ok handler and the Enter handler pass this
     * same instance to criarDeclaracao.
     */
    protected IdDeclaracaoAtividadeRural idDec = new IdDeclaracaoAtividadeRural();
    
    /**
     * Cria um painel para entrada dos dados necessários para criação
     * da declaração. Utiliza um objeto IdDeclaracaoAtividadeRural para fazer
     * o vínculo com as variáveis do negócio.
     */
    public PainelNovaDeclaracao() {
        // Must run before anything else here, because every component field is null until
        // initComponents creates it. It also calls obterDemonstrativos, so the combo shows only
        // the demonstrativos that exist when the panel is built.
        initComponents();
        // The default country code is set before binding, so the country editor shows it from the
        // start.
        idDec.getPais().setConteudo("105");
        associarInformacao();
        PlataformaPPGD.getPlataforma().setHelpID(this, "Como Fazer Para/Incluir novo Demonstrativo");
        PlataformaPPGD.getPlataforma().setHelpID(btnAjuda,"Como Fazer Para/Incluir novo Demonstrativo");
        ((JTextField)edtNome.getComponenteFoco()).addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                btnOkActionPerformed(e);
            }
        });
        ((JTextField)edtCPF.getComponenteFoco()).addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e) {
                // naoFormatado passes the CPF without its display formatting.
                IdDeclaracaoAtividadeRural id = AtividadeRuralFacade.getQualquerDecComCpf(edtCPF.getInformacao().naoFormatado());
                if (id != null){
                    edtNome.getInformacao().setConteudo(id.getNome().naoFormatado());
                    // When a demonstrativo with this CPF exists, its name is copied in and the
                    // field is disabled so the two cannot differ. Otherwise the field is
                    // re-enabled, which undoes an earlier lock if the user changes the CPF.
                    edtNome.getInformacao().setHabilitado(false); 
                } else {
                    edtNome.getInformacao().setHabilitado(true);
                }
            }
        });
        ((JTextField)edtCPF.getComponenteFoco()).addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                edtNome.setaFoco(false);
            }
        });
        // The navigation and F11 helpers get this panel as the container, so they act on all of
        // its components.
        GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
        GuiUtil.adicionarListenerF11(this,(MensagemUtil.getMensagem("NovoDemonstrativo")));  
    }
    /**
     * Associa o id da declaração com a interface, desta forma todos os campos da interface 
     * serão preenchidos com os dados da declaração em questão
     */
    public void associarInformacao() {
        // Binding shares the business objects with the editors. Edits made in the fields are
        // therefore what criarDeclaracao later validates on idDec.
        edtNome.setInformacao(idDec.getNome());
        edtCPF.setInformacao(idDec.getCpf());
        edtAutoCompPais.setInformacao(idDec.getPais());
    }

    /**
     * Builds the combo entries from every stored demonstrativo, formatted as CPF, name and country
     * joined by " - ".
     */
    private Vector<String> obterDemonstrativos() {
        Vector<String> retorno = new Vector<String>();
        ColecaoIdDeclaracaoAtividadeRural idsDeclaracao = AtividadeRuralFacade.getListaIdDeclaracoes();
        Iterator idsIterator = idsDeclaracao.recuperarLista().iterator();
        while (idsIterator.hasNext()){
            IdDeclaracaoAtividadeRural idDeclaracao = (IdDeclaracaoAtividadeRural)idsIterator.next();
            StringBuilder declarante = new StringBuilder();
            declarante.append(idDeclaracao.getCpf().asString());
            declarante.append(" - ");
            declarante.append(idDeclaracao.getNome().asString());
            declarante.append(" - ");
            // The country text is the last part of the entry, and criarDeclaracao relies on that
            // by taking the last split piece as the country.
            declarante.append(idDeclaracao.getPais().getConteudoAtual(1));
            retorno.add(declarante.toString());
        }
        // The sort is a plain string order over the whole entry, so entries group by the CPF text
        // first.
        Collections.sort(retorno);
        // The default entry is inserted after sorting so that it always stays at index 0, the
        // index criarDeclaracao treats as "no copy".
        retorno.add(0, "<< Padrão> >");
        return retorno;
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        edtCPF = new JEditCPF();
        jLabel3 = new JLabel();
        edtNome = new JEditAlfa();
        jLabel5 = new JLabel();
        edtAutoCompPais = new JAutoCompleteEditCodigo();
        jLabel4 = new JLabel();
        // The combo is filled once here and is not refreshed later while the panel lives.
        cbPlanoContas = new JComboBox<String>(obterDemonstrativos());
        jLabel6 = new JLabel();
        btnOk = new JButton();
        btnCancelar = new JButton();
        btnAjuda = new JButton();

        setBackground(new Color(241, 245, 249));
        setForeground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Arial", 1, 12)); // NOI18N
        jLabel1.setForeground(new Color(0, 74, 106));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText("Contribuinte");

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));
        jPanel1.setForeground(new Color(255, 255, 255));
        jLabel2.setFont(new Font("Arial", 0, 11)); // NOI18N
        jLabel2.setForeground(new Color(89, 89, 89));
        jLabel2.setText("CPF");
        jLabel2.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel3.setFont(new Font("Arial", 0, 11)); // NOI18N
        jLabel3.setForeground(new Color(89, 89, 89));
        jLabel3.setText("Nome");
        jLabel3.setVerticalAlignment(SwingConstants.BOTTOM);
        // Limits the typed name to 60 characters.
        edtNome.setMaxChars(60);
        jLabel5.setFont(new Font("Arial", 0, 11)); // NOI18N
        jLabel5.setForeground(new Color(89, 89, 89));
        jLabel5.setText("País");
        jLabel5.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel4.setFont(new Font("Arial", 0, 11)); // NOI18N
        jLabel4.setForeground(new Color(89, 89, 89));
        jLabel4.setText("Selecione o Plano de Contas a ser utilizado pelo demonstrativo");
        jLabel4.setVerticalAlignment(SwingConstants.BOTTOM);
        // The info icon beside the plan-of-accounts label carries the tooltip that explains the
        // default and copy choices.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        jLabel6.setText(" ");
        jLabel6.setToolTipText("<html>Ao selecionar a opção do Plano de Contas \"padrão\" todas as contas existentes <br>"
        +" serão incluídas automaticamente no plano de contas deste demonstrativo. <br><br>"
        +" Caso seja selecionado um dos CPF cadastrados, as contas presentes no <br> demonstrativo do CPF indicado serão copiadas para o plano de contas <br> deste demonstrativo. </html>");
        // The inner white panel places CPF and country on one row, then the name, then the
        // plan-of-accounts label and combo.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(edtNome, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
                        .add(jPanel1Layout.createSequentialGroup()
                            .add(edtCPF, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .add(18, 18, 18)
                            .add(edtAutoCompPais, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE))
                        .add(jPanel1Layout.createSequentialGroup()
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel1Layout.createSequentialGroup()
                                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                    .add(146, 146, 146)
                                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                .add(jPanel1Layout.createSequentialGroup()
                                    .add(jLabel4)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel6))
                                .add(cbPlanoContas, GroupLayout.PREFERRED_SIZE, 470, GroupLayout.PREFERRED_SIZE))
                            .add(0, 21, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel2)
                        .add(jLabel5))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(edtCPF, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(edtAutoCompPais, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(edtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel6))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(cbPlanoContas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The labels get empty accessible names so screen readers announce the descriptive names
        // set on the editors instead.
        jLabel2.getAccessibleContext().setAccessibleName("");
        edtCPF.getAccessibleContext().setAccessibleName("CPF");
        jLabel3.getAccessibleContext().setAccessibleName("");
        edtNome.getAccessibleContext().setAccessibleName("Nome do contribuinte");
        jLabel5.getAccessibleContext().setAccessibleName("");
        edtAutoCompPais.getAccessibleContext().setAccessibleName("País. Utilize seta para cima e para baixo para alterar o país selecionado.");
        jLabel4.getAccessibleContext().setAccessibleName("");
        cbPlanoContas.getAccessibleContext().setAccessibleName("Plano de contas. Utilize seta para cima e para baixo para alterar o plano de contas selecionado.");
        jLabel6.getAccessibleContext().setAccessibleDescription("");

        btnOk.setMnemonic('O');
        btnOk.setText("Ok");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        // No ActionListener is added to this button here; the constructor registers a help ID for
        // it.
        btnAjuda.setMnemonic('A');
        btnAjuda.setText("Ajuda");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(151, 151, 151)
                        .add(btnOk)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancelar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnAjuda))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Links the three buttons so they share one width; the vertical link further down does the
        // same for height.
        layout.linkSize(new Component[] {btnAjuda, btnCancelar, btnOk}, GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOk)
                    .add(btnCancelar)
                    .add(btnAjuda))
                .addContainerGap())
        );

        layout.linkSize(new Component[] {btnAjuda, btnCancelar, btnOk}, GroupLayout.VERTICAL);

        jLabel1.getAccessibleContext().setAccessibleName("");
        btnOk.getAccessibleContext().setAccessibleName("OK");
    }

    /**
     * Assumes the panel's root is a JDialog, otherwise the cast throws a ClassCastException. The
     * dialog is only hidden, not disposed.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        ((JDialog)SwingUtilities.getRoot(this)).setVisible(false);
    }

    /**
     * On failure criarDeclaracao has already shown a message and moved focus, so the dialog simply
     * stays open for correction.
     */
    private void btnOkActionPerformed(ActionEvent evt) {
        if (criarDeclaracao(idDec)){
            ((JDialog)SwingUtilities.getRoot(this)).setVisible(false);
            // The dialog is hidden first, then the new demonstrativo is opened from the same
            // idDec.
            ControladorGui.abrirDemonstrativo(idDec);
        }
    }


    /**
     * Método que realiza a criação da declaração
     *
     * @param id IdDeclaracaoAtividadeRural
     * @return true se a declaração foi criada
     */
    public boolean criarDeclaracao(IdDeclaracaoAtividadeRural id) {
        //validação do cpf, pais e nome
        id.getCpf().validar();
        // validar runs on each field before the isVazio and isValido checks below read its result.
        id.getNome().validar();
        id.getPais().validar();
        // Checks run in a fixed order: empty CPF, invalid CPF, empty name, empty country, invalid
        // name. The first failure shows its message, focuses the matching editor and returns false
        // before anything is created.
        if (id.getCpf().isVazio()) {
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel(MensagemUtil.getMensagem("000075")), "Erro", JOptionPane.ERROR_MESSAGE);
            edtCPF.getComponenteFoco().requestFocusInWindow();
            return false;
        }
        if (!id.getCpf().isValido()) {
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel(MensagemUtil.getMensagem("000040")), "Erro", JOptionPane.ERROR_MESSAGE);
            edtCPF.getComponenteFoco().requestFocusInWindow();
            return false;
        }
        if (id.getNome().isVazio()) {
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel(MensagemUtil.getMensagem("000075")), "Erro", JOptionPane.ERROR_MESSAGE);
            edtNome.getComponenteFoco().requestFocusInWindow();
            return false;
        }
        if (id.getPais().isVazio()) {
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel(MensagemUtil.getMensagem("000075")), "Erro", JOptionPane.ERROR_MESSAGE);
            edtAutoCompPais.getComponenteFoco().requestFocusInWindow();
            return false;
        }
        if (!id.getNome().isValido()) {
            // For an invalid name the message comes from the field's own validation, using the
            // first of the most severe results.
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel(id.getNome().getRetornoTodasValidacoes().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao()), "Erro", JOptionPane.ERROR_MESSAGE);
            edtNome.getComponenteFoco().requestFocusInWindow();
            return false;
        }

        // Uniqueness is per CPF and country pair. The same CPF with a different country passes
        // here and is handled by the synchronisation step below.
        if (AtividadeRuralFacade.existeDeclaracao(id.getCpf().naoFormatado(), id.getPais().naoFormatado())) {
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel(MensagemUtil.getMensagem("existe_cpf")), "Erro", JOptionPane.ERROR_MESSAGE);
            edtCPF.getComponenteFoco().requestFocusInWindow();
            return false;
        } else {
            // The demonstrativo is created and stored first. The plan copy that follows reloads it
            // from its file, edits it and saves it again.
            AtividadeRuralFacade.criarDeclaracao(id);

            // Início - Cópia do plano de contas
            if (cbPlanoContas.getSelectedIndex() != 0) {
                // The destination is loaded from the file just created, so the copied plan
                // replaces what creation stored.
                RepositorioXMLDefault repositorioXMLDefault = new RepositorioXMLDefault();
                DeclaracaoAtividadeRural declaracaoDestino = new DeclaracaoAtividadeRural(id);
                DeclaracaoAtividadeRural declaracaoOrigem = null;
                try {
                    repositorioXMLDefault.preencheObjeto(declaracaoDestino, id.getPathArquivo(), false);
                    // Splits the selected entry on " - ", taking the first piece as CPF and the
                    // last as country. Example: "111 - ANA - MARIA - X" gives four pieces, cpf
                    // "111" and pais "X", so a name containing " - " still resolves correctly.
                    String[] partes = ((String) cbPlanoContas.getSelectedItem()).split("\\ - ");
                    String cpf = partes[0];
                    String pais = partes[partes.length - 1];
                    // When no demonstrativo matches, nothing is copied and no message is shown;
                    // the new demonstrativo keeps the plan it was created with.
                    IdDeclaracaoAtividadeRural idOrigem = AtividadeRuralFacade.obterIdDeclaracao(cpf, pais);
                    if (idOrigem != null) {
                        declaracaoOrigem = new DeclaracaoAtividadeRural(idOrigem);
                        repositorioXMLDefault.preencheObjeto(declaracaoOrigem, idOrigem.getPathArquivo(), false);
                        try {
                            // Works on the object returned by clone() of the origin's plan
                            // collection, and it is this object that gets attached to the
                            // destination.
                            ColecaoPlanoContas planoContas = (ColecaoPlanoContas) declaracaoOrigem.getEscrituracao().getColecaoPlanoContas().clone();
                            for (ElementoTabela elemento : planoContas.getPlanoDeContas()) {
                                // Columns 3, 4 and 5 of each table element pass through
                                // UtilitariosString.removeAcentos and then toUpperCase, so
                                // "Receita" is stored as "RECEITA".
                                elemento.setConteudo(3, UtilitariosString.removeAcentos(elemento.getConteudo(3)).toUpperCase());
                                elemento.setConteudo(4, UtilitariosString.removeAcentos(elemento.getConteudo(4)).toUpperCase());
                                elemento.setConteudo(5, UtilitariosString.removeAcentos(elemento.getConteudo(5)).toUpperCase());
                            }
                            // The same normalisation is applied to each item's title and two
                            // subtitles, keeping the item list consistent with the table elements
                            // above.
                            Iterator itContas = planoContas.recuperarLista().iterator();
                            while (itContas.hasNext()) {
                                ItemPlanoContas itemConta = (ItemPlanoContas) itContas.next();
                                itemConta.getTitulo().setConteudo(UtilitariosString.removeAcentos(itemConta.getTitulo().asString()).toUpperCase());
                                itemConta.getSubTitulo1().setConteudo(UtilitariosString.removeAcentos(itemConta.getSubTitulo1().asString()).toUpperCase());
                                itemConta.getSubTitulo2().setConteudo(UtilitariosString.removeAcentos(itemConta.getSubTitulo2().asString()).toUpperCase());
                            }
                            // The destination takes the normalised plan and is written back to its
                            // own file path.
                            declaracaoDestino.getEscrituracao().setColecaoPlanoContas(planoContas);
                            repositorioXMLDefault.salvar(declaracaoDestino, id.getPathArquivo());
                        } catch (CloneNotSupportedException ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (HashInvalidoException hax) {
                    FabricaUtilitarios.printStackEmDesenvolvimento(hax);
                    GuiUtil.mostrarErro("excecao_inesperada");
                    System.exit(0);
                } catch (RepositorioXMLException ex) {
                    ex.printStackTrace();
                    GuiUtil.mostrarErro("plano_contas_nao_copiado");
                }
                // Runs whether or not the copy succeeded: the local references are dropped and the
                // facade's declaration cache is cleared.
                declaracaoOrigem = null;
                declaracaoDestino = null;
                AtividadeRuralFacade.getInstancia().limpaCacheDeclaracoes();
                // Fim - Cópia do plano de contas
            }

            // Sincroniza dados de identificação do contribuinte em declaração já existente com o mesmo CPF
            IdDeclaracaoAtividadeRural idMesmoCPF = AtividadeRuralFacade.getInstancia().obterIdDeclaracaoMesmoCPFPaisDiferente(id.getCpf().naoFormatado(), id.getPais().naoFormatado());
            if (idMesmoCPF != null) {
                RepositorioXMLDefault repositorioXMLDefault = new RepositorioXMLDefault();
                DeclaracaoAtividadeRural declaracaoOrigem = new DeclaracaoAtividadeRural(idMesmoCPF);
                try {
                    // The other demonstrativo is loaded from its file before being handed to the
                    // facade. A repository failure here is only printed and does not block the
                    // true result.
                    repositorioXMLDefault.preencheObjeto(declaracaoOrigem, idMesmoCPF.getPathArquivo(), false);
                    AtividadeRuralFacade.sincronizarIdentificacaoContribuinte(declaracaoOrigem);
                } catch (HashInvalidoException hax) {
                    FabricaUtilitarios.printStackEmDesenvolvimento(hax);
                    GuiUtil.mostrarErro("excecao_inesperada");
                    System.exit(0);
                } catch (RepositorioXMLException ex) {
                    ex.printStackTrace();
                }
            }

            // Leaves the name field editable and not read-only, undoing any lock set by the CPF
            // focus listener, so the next use of the field starts unlocked.
            edtNome.getInformacao().setReadOnly(false);
            edtNome.getInformacao().setHabilitado(true);
            return true;
        }
    }

    @Override
    public String getTituloPainelAcessivel() {
        return MensagemUtil.getMensagem("NovoDemonstrativo");
    }
}
