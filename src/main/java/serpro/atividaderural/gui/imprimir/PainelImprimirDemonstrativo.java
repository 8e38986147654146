/*
 * Lets the user choose which reports to produce for one rural-activity declaration and how to
 * output them, then builds those reports. The identifier constructor reads the declaration from
 * its XML file, greys out every month whose cash-book entries are all blank, and enables the Razão
 * box only when the declaration has entries. A single item listener keeps the month boxes, the
 * "all months" box, the shared selection array and the Imprimir button in step. Clicking Imprimir
 * closes the dialog and then creates a consolidation, a cash-book and a ledger report for each
 * matching option ticked. The month arrays exist only after the identifier constructor has run, so
 * the listener and the print action depend on it.
 */
package serpro.atividaderural.gui.imprimir;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.impressao.ImpressaoConsolidacao;
import serpro.atividaderural.impressao.ImpressaoLivroCaixa;
import serpro.atividaderural.impressao.ImpressaoRazao;
import serpro.ppgd.app.ConstantesIf;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Swing panel that also acts as the item listener for the three option boxes and the twelve month
 * boxes, so every tick or untick goes through itemStateChanged.
 */
public class PainelImprimirDemonstrativo extends JPanel implements ItemListener {
  /**
   * Identifies the loaded declaration and supplies its file path, formatted CPF, name and country
   * to the header label and to the reports.
   */
  private IdDeclaracaoAtividadeRural idDec;
  /**
   * Declaration filled from XML in the constructor and passed to all three reports;
   * inicializaMesesComLivroCaixa removes its blank records first, so the reports see the cleaned
   * months.
   */
  private DeclaracaoAtividadeRural dec;

  /**
   * True only while itemStateChanged unticks chkTodos in code; the nested DESELECTED event from
   * chkTodos then leaves the month boxes alone instead of clearing all of them.
   */
  private boolean isProcessandoSelecao = false;
  /**
   * Month boxes in calendar order, index 0 for Janeiro to 11 for Dezembro; the position must match
   * the month order of the declaration's escrituração list.
   */
  private JCheckBox[] meses;
  /**
   * Thirteen flags: indexes 0 to 11 mirror the month boxes and index 12 mirrors chkTodos; the
   * whole array is passed to ImpressaoLivroCaixa.
   */
  private boolean[] selecaoAtual;
  /**
   * Info labels parallel to meses, index for index; the constructor hides all of them and nothing
   * in this class makes them visible again.
   */
  private JLabel[] infoMeses;

    
    /**
     * Builds the widgets and registers the listener on the three option boxes; listeners for the
     * month boxes are added by the identifier constructor once the arrays exist.
     */
    public PainelImprimirDemonstrativo() {
        initComponents();
        chkTodos.addItemListener(this);
        chkConsolidacao.addItemListener(this);
        chkRazao.addItemListener(this);
        
        // The same help topic is registered for the whole panel and for the Ajuda button, so
        // context help from either leads to the same page.
        PlataformaPPGD.getPlataforma().setHelpID(this, "Como Fazer Para/Imprimir Demonstrativos");
        PlataformaPPGD.getPlataforma().setHelpID(btnAjuda, "Como Fazer Para/Imprimir Demonstrativos");

        GuiUtil.inibirEnterNavegacaoFocoBotoes(this);

    }
    
    /**
     * Loads the declaration before finishing the panel; on a hash or read failure the user first
     * sees an error message, then the exception is rethrown so the caller can abandon the dialog.
     */
    public PainelImprimirDemonstrativo(IdDeclaracaoAtividadeRural idDec) throws HashInvalidoException, RepositorioXMLException {
        // Runs initComponents first, because the month arrays below refer to checkboxes and labels
        // that only exist after that call.
        this();
        this.idDec = idDec;        
        // Creates an empty declaration keyed on the identifier; the repository fills it from the
        // file at the identifier's path.
        dec = new DeclaracaoAtividadeRural(this.idDec);
        
        try {
            RepositorioXMLDefault repo = new RepositorioXMLDefault();
            repo.preencheObjeto(dec,idDec.getPathArquivo(),false);
        } catch (HashInvalidoException hax) {
            // The message key is shown with "demonstrativo" as its argument; the same exception
            // object is then rethrown unchanged.
            GuiUtil.mostrarErro("impressao_hash_xml_invalido", new String[] {"demonstrativo"});
            throw hax;
        } catch (RepositorioXMLException ex) {
            GuiUtil.mostrarErro("impressao_xml_erro_leitura", new String[] {"demonstrativo"});
            throw ex;
        }
        
        
        
        // The order here, Janeiro to Dezembro, is what makes index i in
        // inicializaMesesComLivroCaixa and in selecaoAtual refer to the right month.
        meses = new JCheckBox[] { cbxJan, cbxFev, cbxMar, cbxAbr, cbxMai, cbxJun, cbxJul, cbxAgo, cbxSet, cbxOut, cbxNov, cbxDez};
        infoMeses = new JLabel[] { lblInfoJan, lblInfoFev, lblInfoMar, lblInfoAbr, lblInfoMai, lblInfoJun, lblInfoJul, lblInfoAgo, lblInfoSet, lblInfoOut, lblInfoNov, lblInfoDez};
        // One extra slot beyond the twelve months holds the "all months" state at index 12.
        selecaoAtual = new boolean[13];
        for (int i = 0; i < meses.length; i++) {
          selecaoAtual[i] = false;
          // Month listeners are attached here rather than in the no-arg constructor because the
          // arrays did not exist there.
          meses[i].addItemListener(this);
          infoMeses[i].setVisible(false);
        }
        selecaoAtual[12] = false;
        // Runs after meses is built because it disables boxes by position; setEnabled fires no
        // item event, so the selection state is untouched.
        inicializaMesesComLivroCaixa();
        // Starts disabled since nothing is ticked yet; from here on only itemStateChanged turns it
        // on or off.
        btnImprimir.setEnabled(false);
        // Razão becomes unavailable when the declaration has no entries at all, as decided by
        // habilitarRelatorioRazao.
        chkRazao.setEnabled(this.habilitarRelatorioRazao(dec));

        // Appends to the label's design-time text, giving "CPF Selecionado:" followed by a space
        // and the formatted CPF.
        this.lblCPF.setText(this.lblCPF.getText() + " " + this.idDec.getCpf().formatado());
        
		// Clears the facade's declaration cache once the declaration for this panel has been
		// loaded.
		AtividadeRuralFacade.getInstancia().limpaCacheDeclaracoes();
        
    }

    /**
     * Returns false only when the total entry count is exactly zero; for example 0 entries gives
     * false and 5 entries gives true.
     */
    public boolean habilitarRelatorioRazao(DeclaracaoAtividadeRural dec){
    	if(dec.getEscrituracao().getQuantidadeTotalLancamentos() == 0){    		
    		return false;
    	}
    	return true;
    }
    
    /**
     * Walks the escrituração months in list order, removing blank records from each, and disables
     * the checkbox of any month left with no records. Expects at most twelve months in calendar
     * order, since position i is used directly as the index into meses.
     */
    public void inicializaMesesComLivroCaixa() {
        Iterator it = dec.getEscrituracao().getColecaoEscrituracao().recuperarLista().iterator();
         int i = 0;
         while (it.hasNext()) {
             MesEscrituracao mesEscrituracao = (MesEscrituracao) it.next();
             // Modifies the declaration itself, so the blank records are also gone from the data
             // that the reports receive later.
             mesEscrituracao.excluirRegistrosEmBranco();
             // Checked after the cleanup, so a month holding, say, three records that are all
             // blank ends with size 0 and its box is disabled.
             if (mesEscrituracao.recuperarLista().size() == 0){
                 this.disableChkMes(i);
             }
             i++;
         }
     }

        
    /**
     * Disables the box at index mes (0 to 11) and, once no month box is enabled, disables chkTodos
     * too, so "all months" cannot be ticked when nothing can be selected.
     */
    public void disableChkMes(int mes){
        this.meses[mes].setEnabled(false);
        
        // Rescans all twelve boxes on every call, so the order in which months are disabled does
        // not matter.
        if (todosMesesDesabilitados()){
            this.chkTodos.setEnabled(false);
        }
        
    }
    
    @Override
    public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == this.chkTodos){
                // Ticking "all months" ticks only the enabled months; each setSelected fires this
                // method again for that month, nested inside the current call.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    for (int i = 0; i < meses.length; i++) {
                    	// Disabled months get false, so a month with no entries is never selected
                    	// by chkTodos.
                    	meses[i].setSelected(meses[i].isEnabled() ? true : false);
                    }
                } else if (e.getStateChange() == ItemEvent.DESELECTED && !isProcessandoSelecao) {
                    for (int i = 0; i < meses.length; i++) {
                        meses[i].setSelected(false);
                    }
                }
            }
            // Recomputed from the boxes on every event, whatever the source, so the array and the
            // button never depend on which box changed.
            int qtdSelecionados  = 0;
            for (int i = 0; i < meses.length; i++) {
              selecaoAtual[i] = meses[i].isSelected();
              if (selecaoAtual[i]) {
            	  qtdSelecionados ++;
              }
            }            
            selecaoAtual[12] = chkTodos.isSelected();
           
            // Printing is possible with any one of: a ticked month, Consolidação or Razão; for
            // example, with only Razão ticked the count is 0 but the button is enabled.
            if(qtdSelecionados <= 0 && !chkConsolidacao.isSelected() && !chkRazao.isSelected()){
            	btnImprimir.setEnabled(false);
            }else{
            	btnImprimir.setEnabled(true);
            }
            
            //ao desmarcar qualquer opção, desmarca também "Todos os meses"
            if ((e.getStateChange() == ItemEvent.DESELECTED) && (chkTodos.isSelected() == true)) {
              isProcessandoSelecao = true;
              chkTodos.setSelected(false);
              isProcessandoSelecao = false;
            }     
    }
    
  
    /**
     * Returns true when no month box is enabled; it returns false as soon as it finds the first
     * enabled box.
     */
    private boolean todosMesesDesabilitados(){    	
    	for(int i=0; i<meses.length; i++){    		
    		if (meses[i].isEnabled())
    			return false;
    	}
    	return true;
    }
    
    
    /**
     * Builds one "code - subtitle" line for each chart-of-accounts item the cash book uses, sorted
     * by the items' own compareTo; the map keys are ignored and only the values are listed.
     */
    private List<String> obterDescricaoContasRazaoUtilizadas(DeclaracaoAtividadeRural aDec) {
        HashMap<String, ItemPlanoContas> tipoContasUtilizadas = (HashMap<String, ItemPlanoContas>) aDec.getEscrituracao()
                .obterContasUtilizadas();

        List<ItemPlanoContas> itensOrdenados = new ArrayList<ItemPlanoContas>(tipoContasUtilizadas.values());
        // Sorts a copy of the map's values, so the declaration's map is left untouched and the
        // order comes from ItemPlanoContas' natural ordering.
        Collections.sort(itensOrdenados);

        Iterator<ItemPlanoContas> itTiposContas = itensOrdenados.iterator();
        int contador = 0;
        List<String> list = new ArrayList<String>();
        while (itTiposContas.hasNext()) {
            ItemPlanoContas item = itTiposContas.next();
            // Each entry is the item's code, then " - ", then its second subtitle, for example a
            // code followed by its subtitle text.
            list.add(item.getCodigo().asString() + " - " + item.getSubTitulo2().asString());
            contador++;
        }

        return list;
    }
    
    /**
     * Creates up to three report objects, in the order Consolidação, Livro Caixa, Razão, each only
     * when its option is selected; the objects are not kept, so the work is done in their
     * constructors. An exception from any of them goes to the systemic error handler and stops the
     * reports that would follow.
     */
    private void acaoImprimir() {
        try {  
            // Read before the call below, and this value is the data path handed to the
            // consolidation report.
            String pathDados = idDec.getPathArquivo();
            idDec.getPathArquivo(FabricaUtilitarios.getPathCompletoDirDadosAplicacao());
            // Path of the XML that holds the declarations' identifiers, passed on to the cash-book
            // report.
            String pathIDs = AtividadeRuralFacade.getInstancia().obterPathXmlIdsDeclaracoes();
            String caminhoArquivoIds = FabricaUtilitarios.getPathCompletoDirDadosAplicacao() + "/ids.xml";
            // Stays -1 only if no radio is selected; the group starts with Visualizar selected,
            // and clicking inside a ButtonGroup cannot leave all of them unselected.
            int tipoOperacao = -1;      
            
            //Define o tipo de operação requerida pelo usuário
            if(this.rdbVisualizar.isSelected()) {
                tipoOperacao = ConstantesIf.TIPO_OPERACAO_VISUALIZAR;
            } else if(this.rdbPdf.isSelected()) {
                tipoOperacao = ConstantesIf.TIPO_OPERACAO_GERAR_PDF;
            } else if(this.rdbImprimir.isSelected()) {
                tipoOperacao = ConstantesIf.TIPO_OPERACAO_IMPRIMIR;
            }
            
            //Relatório de Consolidação
            if(this.chkConsolidacao.isSelected()) {
                // The consolidation report gets the data path, the operation type, the country
                // value, the formatted CPF, the name and the loaded declaration.
                new ImpressaoConsolidacao("Consolidação",
                                            "relConsolidacao.jasper",
                                            pathDados,
                                            "/classe",
                                            tipoOperacao,
                                            this.idDec.getPais().getConteudoAtual(1),
                                            this.idDec.getCpf().formatado(),
                                            this.idDec.getNome().asString(),
                                            this.dec);
            }

            
            //Relatório do Livro-Caixa
            boolean temMesSelecionado = false;
            // Refreshes the selection from the boxes themselves instead of relying on the last
            // listener run, so the array passed below matches what is on screen.
            for (int i = 0; i < this.meses.length; i++) { //Atualiza vetor com seleção de meses
              selecaoAtual[i] = this.meses[i].isSelected();
              if (selecaoAtual[i]) {
                temMesSelecionado = true;
              }
            }            
            selecaoAtual[12] = this.chkTodos.isSelected();//seta o valor do "Todos os meses".
            
            // The cash book is produced only when at least one month is ticked; chkTodos alone
            // never triggers it, since ticking it ticks every enabled month anyway.
            if(temMesSelecionado) {
                new ImpressaoLivroCaixa("Livro Caixa",
                                        "relLivroCaixa.jasper",
                                        "relLivroCaixaDetalhe.jasper",
                                        idDec.getNome().asString(),
                                        dec,
                                        selecaoAtual,
                                        tipoOperacao,
                                        pathIDs, 
                                        "relTermoAbertura.jasper",
                                        "relTermoEncerramento.jasper",
                                        idDec.getCpf().formatado());
            }
            
            if(this.chkRazao.isSelected()) {
                // The ledger gets the sorted account descriptions built from the same declaration
                // that it receives as its data.
                new ImpressaoRazao("Razão",
                                    "relRazaoDetalhe.jasper",
                                    this.obterDescricaoContasRazaoUtilizadas(dec),
                                    this.dec,
                                    tipoOperacao);
            }
            
            
        } catch (Exception e) {
            // The trace is printed to standard error before the platform's systemic error handler
            // deals with the exception.
            e.printStackTrace();
            FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
        }
    }
    
    
    /**
     * Creates and lays out every widget. In the GroupLayout calls, -1 is GroupLayout.DEFAULT_SIZE,
     * -2 is GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE, so addComponent(x, -1, -1,
     * 32767) lets x grow to fill the width.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        lblCPF = new JLabel();
        jPanel1 = new JPanel();
        chkConsolidacao = new JCheckBox();
        jPanel3 = new JPanel();
        chkTodos = new JCheckBox();
        lblInfoJan = new JLabel();
        cbxJan = new JCheckBox();
        cbxFev = new JCheckBox();
        cbxAbr = new JCheckBox();
        cbxMar = new JCheckBox();
        lblInfoMar = new JLabel();
        lblInfoFev = new JLabel();
        lblInfoAbr = new JLabel();
        cbxJun = new JCheckBox();
        lblInfoJun = new JLabel();
        cbxMai = new JCheckBox();
        lblInfoMai = new JLabel();
        lblInfoDez = new JLabel();
        lblInfoNov = new JLabel();
        cbxNov = new JCheckBox();
        lblInfoOut = new JLabel();
        cbxDez = new JCheckBox();
        lblInfoSet = new JLabel();
        lblInfoAgo = new JLabel();
        lblInfoJul = new JLabel();
        cbxOut = new JCheckBox();
        cbxSet = new JCheckBox();
        cbxAgo = new JCheckBox();
        cbxJul = new JCheckBox();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        chkRazao = new JCheckBox();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        rdbVisualizar = new JRadioButton();
        rdbPdf = new JRadioButton();
        rdbImprimir = new JRadioButton();
        btnImprimir = new JButton();
        btnCancelar = new JButton();
        btnAjuda = new JButton();

        setBackground(new Color(241, 245, 249));
        setForeground(new Color(255, 255, 255));

        lblCPF.setForeground(new Color(0, 74, 106));
        lblCPF.setText("CPF Selecionado:");

        // Each section uses the same titled line border with a 10-point Dialog font; only the
        // title text changes from panel to panel.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)), "Consolidação", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 10), new Color(0, 74, 106)));
        jPanel1.setForeground(new Color(89, 89, 89));
        jPanel1.setOpaque(false);

        chkConsolidacao.setBackground(new Color(241, 245, 249));
        chkConsolidacao.setText("Demonstrativo de Apuração");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(112, 112, 112)
                .addComponent(chkConsolidacao, -2, 222, -2)
                .addGap(123, 123, 123))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(chkConsolidacao)
                .addContainerGap(-1, 32767))
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)), "Livro Caixa:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 10), new Color(0, 74, 106)));
        jPanel3.setForeground(new Color(89, 89, 89));
        jPanel3.setOpaque(false);

        chkTodos.setBackground(new Color(241, 245, 249));
        chkTodos.setFont(new Font("Arial", 0, 11));
        // The text says the terms of opening and closing come with this option; itemStateChanged
        // stores this box's state in slot 12 for the cash-book report.
        chkTodos.setText("Todos os meses com termo de abertura e encerramento");

        lblInfoJan.setFont(new Font("Arial", 0, 11));
        // The icon comes from a classpath resource; the same image is loaded for each of the
        // twelve info labels.
        lblInfoJan.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoJan.setText(" ");
        // Each info label carries the same HTML tooltip about a monthly value; the constructor
        // hides all twelve labels.
        lblInfoJan.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br>\nEsse valor será automaticamente acrescido ao mês seguinte.</html>");

        cbxJan.setBackground(new Color(241, 245, 249));
        cbxJan.setFont(new Font("Arial", 0, 11));
        cbxJan.setText("Janeiro");

        cbxFev.setBackground(new Color(241, 245, 249));
        cbxFev.setFont(new Font("Arial", 0, 11));
        cbxFev.setText("Fevereiro");

        cbxAbr.setBackground(new Color(241, 245, 249));
        cbxAbr.setFont(new Font("Arial", 0, 11));
        cbxAbr.setText("Abril");

        cbxMar.setBackground(new Color(241, 245, 249));
        cbxMar.setFont(new Font("Arial", 0, 11));
        cbxMar.setText("Março");

        lblInfoMar.setFont(new Font("Arial", 0, 11));
        lblInfoMar.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoMar.setText(" ");
        lblInfoMar.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        lblInfoFev.setFont(new Font("Arial", 0, 11));
        lblInfoFev.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoFev.setText(" ");
        lblInfoFev.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        lblInfoAbr.setFont(new Font("Arial", 0, 11));
        lblInfoAbr.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoAbr.setText(" ");
        lblInfoAbr.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        cbxJun.setBackground(new Color(241, 245, 249));
        cbxJun.setFont(new Font("Arial", 0, 11));
        cbxJun.setText("Junho");

        lblInfoJun.setFont(new Font("Arial", 0, 11));
        lblInfoJun.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoJun.setText(" ");
        lblInfoJun.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        cbxMai.setBackground(new Color(241, 245, 249));
        cbxMai.setFont(new Font("Arial", 0, 11));
        cbxMai.setText("Maio");

        lblInfoMai.setFont(new Font("Arial", 0, 11));
        lblInfoMai.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoMai.setText(" ");
        lblInfoMai.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        lblInfoDez.setFont(new Font("Arial", 0, 11));
        lblInfoDez.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoDez.setText(" ");
        lblInfoDez.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        lblInfoNov.setFont(new Font("Arial", 0, 11));
        lblInfoNov.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoNov.setText(" ");
        lblInfoNov.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        cbxNov.setBackground(new Color(241, 245, 249));
        cbxNov.setFont(new Font("Arial", 0, 11));
        cbxNov.setText("Novembro");

        lblInfoOut.setFont(new Font("Arial", 0, 11));
        lblInfoOut.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoOut.setText(" ");
        lblInfoOut.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        cbxDez.setBackground(new Color(241, 245, 249));
        cbxDez.setFont(new Font("Arial", 0, 11));
        cbxDez.setText("Dezembro");

        lblInfoSet.setFont(new Font("Arial", 0, 11));
        lblInfoSet.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoSet.setText(" ");
        lblInfoSet.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        lblInfoAgo.setFont(new Font("Arial", 0, 11));
        lblInfoAgo.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoAgo.setText(" ");
        lblInfoAgo.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        lblInfoJul.setFont(new Font("Arial", 0, 11));
        lblInfoJul.setIcon(new ImageIcon(getClass().getResource("/icones/png10px/info.png"))); // NOI18N
        lblInfoJul.setText(" ");
        lblInfoJul.setToolTipText("<html>Não será emitido Darf neste mês porque o valor é menor que R$10,00.  <br> Esse valor será automaticamente acrescido ao mês seguinte.</html>");

        cbxOut.setBackground(new Color(241, 245, 249));
        cbxOut.setFont(new Font("Arial", 0, 11));
        cbxOut.setText("Outubro");

        cbxSet.setBackground(new Color(241, 245, 249));
        cbxSet.setFont(new Font("Arial", 0, 11));
        cbxSet.setText("Setembro");

        cbxAgo.setBackground(new Color(241, 245, 249));
        cbxAgo.setFont(new Font("Arial", 0, 11));
        cbxAgo.setText("Agosto");

        cbxJul.setBackground(new Color(241, 245, 249));
        cbxJul.setFont(new Font("Arial", 0, 11));
        cbxJul.setText("Julho");

        // Places chkTodos on the top row and the months below in three columns of four,
        // Janeiro–Abril, Maio–Agosto and Setembro–Dezembro, each box followed by its info label.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(chkTodos, -1, -1, 32767)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addGap(0, 0, 32767)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbxJan)
                            .addComponent(cbxFev)
                            .addComponent(cbxMar)
                            .addComponent(cbxAbr))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblInfoFev)
                                    .addComponent(lblInfoJan))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cbxJun)
                                    .addComponent(cbxMai))
                                .addGap(29, 29, 29)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(lblInfoJun)
                                    .addComponent(lblInfoMai)))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblInfoAbr)
                                    .addComponent(lblInfoMar))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cbxJul)
                                    .addComponent(cbxAgo))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblInfoAgo)
                                    .addComponent(lblInfoJul))))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(cbxDez)
                        .addComponent(cbxNov)
                        .addComponent(cbxSet)
                        .addComponent(cbxOut))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblInfoDez)
                        .addComponent(lblInfoNov)
                        .addComponent(lblInfoOut)
                        .addComponent(lblInfoSet))
                    .addGap(39, 39, 39)))
                .addContainerGap())
        );
        // Lines each month box up on the baseline of its info label, so a label stays on the same
        // row as its month when it is shown.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addComponent(chkTodos)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(cbxJan)
                                    .addComponent(lblInfoJan))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(cbxFev)
                                    .addComponent(lblInfoFev)))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(cbxMai)
                                    .addComponent(lblInfoMai))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(cbxJun)
                                    .addComponent(lblInfoJun))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(cbxJul)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbxAgo))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(cbxMar)
                                    .addComponent(lblInfoMar))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(cbxAbr)
                                    .addComponent(lblInfoAbr)))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(lblInfoJul)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblInfoAgo))))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cbxSet)
                            .addComponent(lblInfoSet))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cbxOut)
                            .addComponent(lblInfoOut))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cbxNov)
                            .addComponent(lblInfoNov))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cbxDez)
                            .addComponent(lblInfoDez))))
                .addContainerGap(-1, 32767))
        );

        jPanel2.setBackground(new Color(241, 245, 249));
        jPanel2.setLayout(new GridBagLayout());

        jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)), "Consultas", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 10), new Color(0, 74, 106)));
        jPanel5.setForeground(new Color(89, 89, 89));
        jPanel5.setOpaque(false);

        chkRazao.setBackground(new Color(241, 245, 249));
        chkRazao.setText("Razão");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Indents the Razão box by 112 pixels, the same left gap used for the consolidation box.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(112, 112, 112)
                .addComponent(chkRazao, -2, 182, -2)
                .addContainerGap(-1, 32767))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(chkRazao)
                .addGap(0, 9, 32767))
        );

        jPanel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)), "Selecione a opção desejada:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 10), new Color(0, 74, 106)));
        jPanel6.setForeground(new Color(89, 89, 89));
        jPanel6.setOpaque(false);

        jPanel7.setOpaque(false);
        // Centres the three output choices with 12-pixel horizontal and 5-pixel vertical gaps.
        jPanel7.setLayout(new FlowLayout(FlowLayout.CENTER, 12, 5));

        rdbVisualizar.setBackground(new Color(241, 245, 249));
        // All three radios share buttonGroup1, so exactly one output mode is selected, and
        // acaoImprimir turns that choice into its operation type.
        buttonGroup1.add(rdbVisualizar);
        rdbVisualizar.setSelected(true);
        rdbVisualizar.setText("Visualizar");
        jPanel7.add(rdbVisualizar);

        rdbPdf.setBackground(new Color(241, 245, 249));
        buttonGroup1.add(rdbPdf);
        rdbPdf.setText("Gerar imagem PDF");
        jPanel7.add(rdbPdf);

        rdbImprimir.setBackground(new Color(241, 245, 249));
        buttonGroup1.add(rdbImprimir);
        rdbImprimir.setText("Imprimir");
        jPanel7.add(rdbImprimir);

        jPanel6.add(jPanel7);

        btnImprimir.setMnemonic('i');
        btnImprimir.setText("Imprimir");
        btnImprimir.setPreferredSize(new Dimension(100, 27));
        // Each button's listener only forwards to a private handler method below.
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        btnCancelar.setMnemonic('c');
        btnCancelar.setText("Cancelar");
        btnCancelar.setPreferredSize(new Dimension(100, 27));
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnAjuda.setMnemonic('a');
        btnAjuda.setText("Ajuda");
        btnAjuda.setPreferredSize(new Dimension(100, 27));
        btnAjuda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        // Stacks the CPF label, Consolidação, Livro Caixa, Consultas and the output-mode section
        // vertically, followed by the button row; every section stretches to the panel width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel1, -1, -1, 32767)
                            .addComponent(jPanel3, -1, -1, 32767)
                            .addComponent(jPanel2, -1, -1, 32767)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblCPF)
                                .addGap(0, 0, 32767))
                            .addComponent(jPanel5, -1, -1, 32767)
                            .addComponent(jPanel6, -1, -1, 32767)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(53, 53, 53)
                        .addComponent(btnImprimir, -2, -1, -2)
                        .addGap(40, 40, 40)
                        .addComponent(btnCancelar, -2, -1, -2)
                        .addGap(40, 40, 40)
                        .addComponent(btnAjuda, -2, -1, -2)
                        .addGap(0, 0, 32767)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblCPF)
                .addGap(10, 10, 10)
                .addComponent(jPanel1, -2, 53, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel3, -2, -1, -2)
                .addGap(18, 18, 18)
                .addComponent(jPanel5, -2, -1, -2)
                .addGap(18, 18, 18)
                .addComponent(jPanel6, -2, -1, -2)
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnImprimir, -2, -1, -2)
                    .addComponent(btnCancelar, -2, -1, -2)
                    .addComponent(btnAjuda, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, -2, -1, -2)
                .addContainerGap(-1, 32767))
        );
    }

    /**
     * Closes the dialog first and only then generates the reports; the widgets are still readable
     * after closing, so acaoImprimir sees the final selection.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        GuiUtil.fecharDialog(this);
        acaoImprimir();
    }//GEN-LAST:event_btnImprimirActionPerformed

    /**
     * Closes without printing; no selection state is kept after this.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        GuiUtil.fecharDialog(this);
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Has no body; the help for this button comes from the help ID the constructor registers for
     * btnAjuda.
     */
    private void btnAjudaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAjudaActionPerformed
    }//GEN-LAST:event_btnAjudaActionPerformed

        
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAjuda;
    private JButton btnCancelar;
    /**
     * Enabled and disabled only by the constructor and itemStateChanged, according to whether any
     * report is selected.
     */
    private JButton btnImprimir;
    private ButtonGroup buttonGroup1;
    private JCheckBox cbxAbr;
    private JCheckBox cbxAgo;
    private JCheckBox cbxDez;
    private JCheckBox cbxFev;
    private JCheckBox cbxJan;
    private JCheckBox cbxJul;
    private JCheckBox cbxJun;
    private JCheckBox cbxMai;
    private JCheckBox cbxMar;
    private JCheckBox cbxNov;
    private JCheckBox cbxOut;
    private JCheckBox cbxSet;
    private JCheckBox chkConsolidacao;
    private JCheckBox chkRazao;
    /**
     * Ticking it selects every enabled month; it is unticked in code whenever another box is
     * unticked.
     */
    private JCheckBox chkTodos;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JLabel lblCPF;
    private JLabel lblInfoAbr;
    private JLabel lblInfoAgo;
    private JLabel lblInfoDez;
    private JLabel lblInfoFev;
    private JLabel lblInfoJan;
    private JLabel lblInfoJul;
    private JLabel lblInfoJun;
    private JLabel lblInfoMai;
    private JLabel lblInfoMar;
    private JLabel lblInfoNov;
    private JLabel lblInfoOut;
    private JLabel lblInfoSet;
    private JRadioButton rdbImprimir;
    private JRadioButton rdbPdf;
    /**
     * Selected by default, so without any user change the reports use the Visualizar operation
     * type.
     */
    private JRadioButton rdbVisualizar;
    // End of variables declaration//GEN-END:variables

}
