/*
 * Shows one month's cash-book entries as a sortable table, with a collapsible box of five
 * read-only monthly totals and, for months other than JAN, the balance carried over from earlier
 * months. The month abbreviation in siglaMes is the key: the table model, the total fields and the
 * labels all look up that month's MesEscrituracao through obterMesEscrituracaoAbaSelecionada. The
 * toolbar listens to table selection and calls back into this panel. New and Open hand a Conta to
 * PainelAbaEscrituracaoDetalhe through ControladorGui.acionarPainel. Delete removes the Conta from
 * the month's list and rebuilds the model. preExibir drops blank records and refreshes the table
 * and balance label each time the panel is shown.
 */
package serpro.atividaderural.gui.livrocaixa.escrituracao;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.atividaderural.gui.AtividadeRuralTableModelAb;
import serpro.atividaderural.gui.AtividadeRuralToolbar;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelAbaIf;
import serpro.atividaderural.gui.PainelDemonstrativoIf;
import serpro.atividaderural.gui.PainelPrincipalAb;
import serpro.atividaderural.gui.TableLista;
import serpro.atividaderural.gui.TableListaModel;
import serpro.atividaderural.gui.TableListaSumarioModel;
import serpro.atividaderural.gui.util.AtividadeRuralTableDecorator;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

/**
 * Painel lista da aba mes para o livro caixa
 * 
 */
@SuppressWarnings("serial")
public class PainelAbaEscrituracaoLista extends PainelPrincipalAb implements PainelAbaIf {
	/**
	 * Set only by the Colecao constructor; the other constructor leaves it null, so getColecao
	 * returns null for panels built that way.
	 */
	private Colecao colecao;
	
	/**
	 * Returned by getPainelPai; stays null when the panel is built from a Colecao.
	 */
	private PainelDemonstrativoIf painelPai;
	
	/**
	 * Month abbreviation that keys every lookup of the month's data; it must be set before
	 * initComponents runs, because the table model and the box title both read it.
	 */
	private String siglaMes; 

	/**
	 * Whether each collapsible box is expanded; the click handler on the totals title reads and
	 * flips the box 1 flag only.
	 */
	private boolean painelBox1Aberto = true;
	private boolean painelBox2Aberto = true;
	private boolean painelBox3Aberto = true;

	/**
	 * Nested layout: jPanel1 holds the balance labels, the scrolled table and jPanel2; jPanel2
	 * wraps panelExternoBox1, whose header strip jPanel10 holds lblBox1 above panelInternoBox1
	 * with the five totals.
	 */
	private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel panelExternoBox1;
    private javax.swing.JPanel panelInternoBox1;
	private javax.swing.JLabel lblCampo1;
	private javax.swing.JLabel lblCampo2;
	private javax.swing.JLabel lblCampo3;
	private javax.swing.JLabel lblCampo5;
	private javax.swing.JLabel lblCampo4;
    private javax.swing.JLabel lblBox1;
	/**
	 * Each editor is bound in associarInformacao to one of the month's total Informacao objects,
	 * which desabilitarCamposTotais marks read-only.
	 */
	private JEditValor edtCampo1;
	private JEditValor edtCampo2;
	private JEditValor edtCampo3;
	private JEditValor edtCampo4;
	private JEditValor edtCampo5;
    private javax.swing.JLabel lblTextSaldo;
    private javax.swing.JLabel lblSaldo;


    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Created through instanciarTabela with the model from getTableModel, so a subclass can change
     * the table type or model.
     */
    private TableLista tableLista;
	/**
	 * Registered as a selection listener on the table and given this panel as its toolbar
	 * listener, so its New, Open and Delete buttons land in the onBtn methods.
	 */
	private AtividadeRuralToolbar irpfToolbar;

	/**
	 * Construtor
	 * 
	 * @param painelPai
	 * @param mes
	 *            sigla do mes da aba
	 */
	@SuppressWarnings("deprecation")
	public PainelAbaEscrituracaoLista(PainelDemonstrativoIf painelPai, String mes) {
		// Fields come first because initComponents and getTableModel read siglaMes; building the
		// components before setting it would look up the month with a null key.
		this.painelPai = painelPai;
		this.siglaMes = mes;
		
		this.colecao = null;

		// Creates the table, so every getTabela call below depends on this running first.
		initComponents();
		
        //Altera o tamanho das celulas da tabela
        getTabela().setRowHeight(30);
		// Needs the column model that initComponents built; it expects at least six columns.
		configurarTamanhoColunas();
		
		// Decorates after the widths are set and before the selection listener is added.
		AtividadeRuralTableDecorator.decorate(getTabela(), this);
		
		// Wiring the toolbar to the selection model and back to this panel lets its buttons react
		// to the current row and call the onBtn handlers here.
		getTabela().getSelectionModel().addListSelectionListener(irpfToolbar);
		irpfToolbar.addToolBarListener(this);

		// Skipped for an empty table so that no cell is selected when there are no rows.
		if (getTabela().getModel().getRowCount() > 0) {
			getTabela().selecionaCelula(1,0);
		}
		
		// Replaces the default renderer for every Informacao-typed column with the escrituracao
		// renderer built with 1.
		getTabela().setDefaultRenderer(Informacao.class, new EscrituracaoTableCellRenderer(1));
		
		// Binding and locking the totals come after the table is built, and both use siglaMes to
		// find the same month.
		associarInformacao();
		desabilitarCamposTotais();
		
		// Sets the same help path that getHelpID returns.
		PlataformaPPGD.getPlataforma().setHelpID(this, "Instruções de Preenchimento/Fichas do Programa/Fichas do Livro Caixa/Escrituração");
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}
		
	/**
	 * Alternate constructor: takes the month from the collection, which must be a MesEscrituracao
	 * or the cast throws, then builds the same components as the other constructor, leaving
	 * painelPai null and registering no help ID with the platform.
	 */
	public PainelAbaEscrituracaoLista(Colecao colecao) {
		this.colecao = colecao;
		// The month number from the collection becomes the abbreviation, so the rest of the panel
		// works the same as when a sigla is passed in.
		this.siglaMes = MesEscrituracao.obterSiglaMes(((MesEscrituracao) colecao).getNumMes());

		initComponents();
		
        //Altera o tamanho das celulas da tabela
        getTabela().setRowHeight(30);
		configurarTamanhoColunas();
		
		AtividadeRuralTableDecorator.decorate(getTabela(), this);
		
		getTabela().getSelectionModel().addListSelectionListener(irpfToolbar);
		irpfToolbar.addToolBarListener(this);

		if (getTabela().getModel().getRowCount() > 0) {
			getTabela().selecionaCelula(1,0);
		}
		
		getTabela().setDefaultRenderer(Informacao.class, new EscrituracaoTableCellRenderer(1));
		
		associarInformacao();
		desabilitarCamposTotais();
		
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}
	

	/**
	 * @return contexto do help
	 */
	@Override
	public String getHelpID() {
		// Same help path the first constructor registers with the platform.
		return "Instruções de Preenchimento/Fichas do Programa/Fichas do Livro Caixa/Escrituração";
	}
	
	/**
	 * Builds every widget and nests the GroupLayouts: the totals box inside jPanel2, jPanel2 and
	 * the table inside jPanel1, and jPanel1 above the toolbar in this panel.
	 */
	private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        panelExternoBox1 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        lblBox1 = new javax.swing.JLabel();
        panelInternoBox1 = new javax.swing.JPanel();
        edtCampo1 = new serpro.ppgd.gui.xbeans.JEditValor();
		lblCampo1 = new javax.swing.JLabel();
        edtCampo2 = new serpro.ppgd.gui.xbeans.JEditValor();
        lblCampo2 = new javax.swing.JLabel();
        edtCampo3 = new serpro.ppgd.gui.xbeans.JEditValor();
        lblCampo3 = new javax.swing.JLabel();
        lblCampo4 = new javax.swing.JLabel();
        edtCampo4 = new serpro.ppgd.gui.xbeans.JEditValor();
        edtCampo5 = new serpro.ppgd.gui.xbeans.JEditValor();
        lblCampo5 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Goes through the overridable factory and getTableModel, so the month's entries are
        // loaded here and siglaMes must already be set.
        tableLista = instanciarTabela(getTableModel(),getColunaOrdenacao(),getColunasOrdenaveis());
        lblTextSaldo = new javax.swing.JLabel();
        lblSaldo = new javax.swing.JLabel();
        irpfToolbar = new AtividadeRuralToolbar();

        setBackground(new java.awt.Color(241, 245, 249));

        jPanel1.setBackground(java.awt.Color.white);
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(211, 222, 232)));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Totais", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 0, new java.awt.Font("Arial", 1, 11), new java.awt.Color(0, 74, 106))); // NOI18N

        panelExternoBox1.setBackground(new java.awt.Color(255, 255, 255));
        panelExternoBox1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(195, 195, 195)));

        jPanel10.setBackground(new java.awt.Color(205, 224, 239));

        lblBox1.setFont(new java.awt.Font("Arial", 1, 11)); // NOI18N
        lblBox1.setForeground(new java.awt.Color(0, 74, 106));
        lblBox1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/menos.png"))); // NOI18N
        // The title resolves the month name through the open demonstrativo, so a demonstrativo
        // must be open when the panel is built.
        lblBox1.setText("Totais dos lançamentos no mês de " + serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao.obterNomeMesExtenso(ControladorGui.getDemonstrativoAberto().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getNumMes()));
        lblBox1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // A click on the title toggles the totals box through lblBox1MouseClicked.
        lblBox1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblBox1MouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(lblBox1)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(lblBox1)
        );

        panelInternoBox1.setBackground(new java.awt.Color(255, 255, 255));

        // All five total editors accept negative values, since these fields show computed totals
        // that can be negative.
        edtCampo1.setAceitaNumerosNegativos(true);

        lblCampo1.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblCampo1.setForeground(new java.awt.Color(89, 89, 89));
        lblCampo1.setText("1.00.000 - Receita da Atividade Rural");
        lblCampo1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(230, 230, 230)));

        edtCampo2.setAceitaNumerosNegativos(true);

        lblCampo2.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblCampo2.setForeground(new java.awt.Color(89, 89, 89));
        lblCampo2.setText("2.00.000 - Despesas de Custeio e Investimentos");
        lblCampo2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(230, 230, 230)));

        edtCampo3.setAceitaNumerosNegativos(true);

        lblCampo3.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblCampo3.setForeground(new java.awt.Color(89, 89, 89));
        lblCampo3.setText("3.00.000 - Despesas Não Dedutíveis");
        lblCampo3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(230, 230, 230)));

        lblCampo4.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblCampo4.setForeground(new java.awt.Color(89, 89, 89));
        lblCampo4.setText("4.00.000 - Adiantamentos de Recursos Financeiros - Produtos Entregues no Ano");
        lblCampo4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(230, 230, 230)));

        edtCampo4.setAceitaNumerosNegativos(true);

        edtCampo5.setAceitaNumerosNegativos(true);

        lblCampo5.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblCampo5.setForeground(new java.awt.Color(89, 89, 89));
        lblCampo5.setText("5.00.000 - Adiantamentos Recebidos por Conta de Vendas para Entrega Futura");
        lblCampo5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(230, 230, 230)));

        // Labels sit in one column and editors in a second column on the same rows; lblCampo4 asks
        // for 462 and editors 4 and 5 for 164 preferred width, which sets the minimum spread of
        // the box.
        org.jdesktop.layout.GroupLayout panelInternoBox1Layout = new org.jdesktop.layout.GroupLayout(panelInternoBox1);
        panelInternoBox1.setLayout(panelInternoBox1Layout);
        panelInternoBox1Layout.setHorizontalGroup(
            panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelInternoBox1Layout.createSequentialGroup()
                .addContainerGap()
                .add(panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblCampo1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(lblCampo2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(lblCampo3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(lblCampo4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
                    .add(lblCampo5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(edtCampo5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                    .add(edtCampo4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                    .add(edtCampo3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(edtCampo1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(edtCampo2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each row pairs a label with its editor, aligned on their trailing edge, with
        // unrelated-size gaps between rows.
        panelInternoBox1Layout.setVerticalGroup(
            panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelInternoBox1Layout.createSequentialGroup()
                .add(panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(lblCampo1)
                    .add(edtCampo1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(edtCampo2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblCampo2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(lblCampo3)
                    .add(edtCampo3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(edtCampo4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblCampo4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelInternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(lblCampo5)
                    .add(edtCampo5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Accessible names repeat the label text without the account code, so screen readers read
        // the total's name.
        edtCampo1.getAccessibleContext().setAccessibleName("Receita da Atividade Rural");
        edtCampo2.getAccessibleContext().setAccessibleName("Despesas de Custeio e Investimentos");
        edtCampo3.getAccessibleContext().setAccessibleName("Despesas Não Dedutíveis");
        edtCampo4.getAccessibleContext().setAccessibleName("Adiantamentos de Recursos Financeiros - Produtos Entregues no Ano");
        edtCampo5.getAccessibleContext().setAccessibleName("Adiantamentos Recebidos por Conta de Vendas para Entrega Futura");

        org.jdesktop.layout.GroupLayout panelExternoBox1Layout = new org.jdesktop.layout.GroupLayout(panelExternoBox1);
        panelExternoBox1.setLayout(panelExternoBox1Layout);
        // The inner panel leaves a fixed 12-pixel right margin inside the outer border.
        panelExternoBox1Layout.setHorizontalGroup(
            panelExternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(panelExternoBox1Layout.createSequentialGroup()
                .add(panelInternoBox1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(12, 12, 12))
        );
        panelExternoBox1Layout.setVerticalGroup(
            panelExternoBox1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelExternoBox1Layout.createSequentialGroup()
                .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelInternoBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelExternoBox1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The trailing gap of 0 to 10 lets jPanel2 grow below the box when the inner panel is
        // hidden.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(panelExternoBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 10, Short.MAX_VALUE))
        );

        panelExternoBox1.getAccessibleContext().setAccessibleName("Totais");

        jScrollPane1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(234, 234, 234), 1, true));
        // The table is placed in the scroll pane so it scrolls within the 250-pixel minimum height
        // set below.
        jScrollPane1.setViewportView(tableLista);

        lblTextSaldo.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblTextSaldo.setForeground(new java.awt.Color(89, 89, 89));
        lblTextSaldo.setText("Saldo Acumulado até o Mês Anterior:");
        lblTextSaldo.setAlignmentY(0.0F);

        lblSaldo.setFont(new java.awt.Font("Arial", 1, 11)); // NOI18N
        lblSaldo.setForeground(new java.awt.Color(89, 89, 89));
        // This initial text is shown until preExibir runs; for JAN the labels are hidden, and for
        // other months preExibir sets both labels from the accumulated balance.
        lblSaldo.setText("R$ 500,00");
        lblSaldo.setAlignmentY(0.0F);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE)
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(lblTextSaldo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblSaldo)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order inside jPanel1: the balance line, then the table, which takes any extra
        // height, then the totals box at its preferred size.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblTextSaldo)
                    .add(lblSaldo))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The toolbar is right-aligned under jPanel1, and jPanel1 takes all remaining height.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, irpfToolbar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(irpfToolbar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
	}

    /**
     * Toggles panelInternoBox1: when the flag says open it hides the panel and shows the plus
     * icon, otherwise it shows the panel and the minus icon, then flips the flag so the next click
     * does the reverse.
     */
    private void lblBox1MouseClicked(java.awt.event.MouseEvent evt) {
    	if(isPainelBox1Aberto()){
    		lblBox1.setIcon(GuiUtil.getImage("/icones/mais.png"));
    		panelInternoBox1.setVisible(false);
    	}else{
    		lblBox1.setIcon(GuiUtil.getImage("/icones/menos.png"));
    		panelInternoBox1.setVisible(true);
    	}
    	
    	// The flag flips only after the icon and visibility change, because the branch above reads
    	// the old value.
    	setPainelBox1Aberto(!isPainelBox1Aberto());
	}
    
    public TableLista getTabela() {
        return tableLista;
    }

	
	/**
	 * Binds each editor to the matching total Informacao of the selected month, so the editors
	 * show those objects' values; the month is looked up again for each field.
	 */
	private void associarInformacao() {
		edtCampo1.setInformacao(AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalReceitaDaAtividadeRural());
		
        edtCampo2.setInformacao(AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalDespesaCusteioInvestimentos());
		
        edtCampo3.setInformacao(AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalDespesasNaoDedutiveis());
		
        edtCampo4.setInformacao(AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalAdiantamentoRecursosFinanceiros());
        
        edtCampo5.setInformacao(AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalAdiantamentoRecebidoContaVenda());
	}
	
	/**
	 * Locks the totals at the model level by marking the Informacao objects themselves read-only,
	 * so the bound editors cannot edit them.
	 */
	private void desabilitarCamposTotais(){
		AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalReceitaDaAtividadeRural().setReadOnly(true);
		AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalDespesaCusteioInvestimentos().setReadOnly(true);
		AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalDespesasNaoDedutiveis().setReadOnly(true);
		AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalAdiantamentoRecursosFinanceiros().setReadOnly(true);
		AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getTotalAdiantamentoRecebidoContaVenda().setReadOnly(true);
	}


    /**
	 * Configura tamanho das colunas
	 */
	public void configurarTamanhoColunas() {
		// Widths are preferred values only; column 2 gets the widest share at 180, and a model
		// with fewer than six columns makes getColumn throw.
		TableColumnModel tcm = getTabela().getColumnModel();
		
        //Altera o tamanho inicial das colunas
		tcm.getColumn(0).setPreferredWidth(80);
		tcm.getColumn(1).setPreferredWidth(100);
		tcm.getColumn(2).setPreferredWidth(180);
		tcm.getColumn(3).setPreferredWidth(110);
		tcm.getColumn(4).setPreferredWidth(110);
        tcm.getColumn(5).setPreferredWidth(110);
	}
	
		
    /**
     * metodo para extender
     * @param model
     * @param colunaOrdenacao
     * @param colunasOrdenaveis
     * @return
     */
    public TableLista instanciarTabela(TableListaModel model,int colunaOrdenacao,Integer[] colunasOrdenaveis){
        // Override point: a subclass can return another TableLista, while this version sets the
        // four accessible header names.
        TableLista novaTabela = new TableLista(model,colunaOrdenacao,colunasOrdenaveis);
        novaTabela.accessibleColumnHeader = new String[]{"Data","Conta","Histórico","Valor"};
        return novaTabela;
    }
 
    /**
	 * Classe do painel de detalhe do lançamento
	 */
	public String getClassePainelNavegacao() {
		return PainelAbaEscrituracaoDetalhe.class.getName();
	}

    /**
     * Builds a fresh model over the current month's MesEscrituracao on every call; initComponents
     * uses it for the table and onBtnExcluirClick uses it to rebuild after a delete.
     */
    public TableListaModel getTableModel() {
    	return new TableModelEscrituracao(AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes));
      }
	
    /**
     * Qual a coluna que é utilizada para definir a ordenacao inicial da tabela
     * @return
     */
    public int getColunaOrdenacao(){
        // Column 0 is passed to the TableLista as the column for the starting sort.
        return 0;
    }

    /**
     * Lista com os indices das colunas que podem ser ordenadas
     * @return
     */
    public Integer[] getColunasOrdenaveis(){
        // Passed straight to the TableLista constructor as the sortable-column list.
        return null;
    }
	
	
	/**
	 * Runs before the panel is shown: it clears blank entries first so an empty entry, such as one
	 * left by an unfinished New, does not appear as a row, then refreshes the model, then updates
	 * the balance labels.
	 */
	@Override
	public void preExibir() {
		// Remove registros vazios para que não 
		// apareça na tabela um lançamento em branco
		((Colecao)((AtividadeRuralTableModelAb)getTabela().getModel()).getObjetoNegocio()).excluirRegistrosEmBranco();
		
		((AtividadeRuralTableModelAb)getTabela().getModel()).refresh();
		
		// January has no earlier month in the cash book, so the balance line is hidden.
		if (siglaMes.equals("JAN")) {
			lblTextSaldo.setVisible(false);
			lblSaldo.setVisible(false);
		} else {
			lblTextSaldo.setVisible(true);
			lblSaldo.setVisible(true);
			
			// The month number of this tab is passed to getSaldoAcumuladoAteMes to get the balance
			// shown as carried over from earlier months.
			int indiceMesCorrente = ControladorGui.getDemonstrativoAberto().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getNumMes();
			
			// When the country's first content equals "105" the amount gets an "R$ " prefix; any
			// other country shows the value bare, and the label says it is in local currency.
			if (ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getPais().getConteudoAtual(0).equals("105")) {
				lblTextSaldo.setText("Saldo Acumulado até o Mês Anterior:");
				lblSaldo.setText("R$ " + ControladorGui.getDemonstrativoAberto().getEscrituracao().getSaldoAcumuladoAteMes(indiceMesCorrente).formatado());
			} else {
				lblTextSaldo.setText("Saldo Acumulado até o Mês Anterior (Moeda Local):");
				lblSaldo.setText(ControladorGui.getDemonstrativoAberto().getEscrituracao().getSaldoAcumuladoAteMes(indiceMesCorrente).formatado());
			}
		}
	}
	
	/**
	 * Obter o componente a receber o foco
	 * @return o componente com foco
	 */
	public JComponent getDefaultFocus() {
		// Focuses the table when it has rows; a summary model needs more than one row. For
		// example, a TableListaSumarioModel with one row gives the New button instead of the
		// table.
		if (getTabela().getModel().getRowCount() > 0 && 
				(!TableListaSumarioModel.class.isAssignableFrom(getTabela().getModel().getClass()) || getTabela().getModel().getRowCount() > 1))
			return getTabela();
		else
			return getIrpfToolbar().getBtnNovo();
	}
	

	/**
	 * @return componente de eventos dos botoes
	 */
	public AtividadeRuralToolbar getIrpfToolbar() {
		// Also reached by getDefaultFocus for the New button.
		return irpfToolbar;
	}

	/**
	 * @return a colecao 
	 */
	public Colecao getColecao() {
		return colecao;
	}
	
	/**
	 * Inclui um novo lançamento e abre o painel de detalhe
	 */
	@Override
	public void onBtnNovoClick(ActionEvent e) {
		// Cast here because refresh is called on this model after the new entry is added.
		TableModelEscrituracao lModel = (TableModelEscrituracao) getTabela().getModel();

        // A new Conta takes the declaration's country and this tab's sigla, and gets its value
        // locked and disabled, before it is shown.
        Conta lItem = new Conta();
        lItem.getPais().setConteudo(AtividadeRuralFacade.getInstancia().getDeclaracao().getIdentificadorDeclaracao().getPais().naoFormatado());
        lItem.getValor().setReadOnly(true);
        lItem.getValor().setHabilitado(false);
        lItem.getNomeAbaConta().setConteudo(siglaMes);
        
        AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao();
        
        // The start date is day 01 of this tab's month in the exercise year from the application
        // properties, as "01/" + month number + "/" + exercise.
        String mesConta = Escrituracao.obterNumMesPorAba(siglaMes);
       	lItem.getData().setConteudo("01/" + mesConta + "/" + AplicacaoPropertiesUtil.getExercicio());
       	
        // The entry joins the month's list before the detail panel opens, so the panel edits an
        // object already in the collection; preExibir later removes it if it is still blank.
        AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).recuperarLista().add(lItem);
		
		// The flags true, false mark this as a new entry; onBtnAbrirClick passes false, true for
		// an existing one.
		ControladorGui.acionarPainel(new PainelAbaEscrituracaoDetalhe(lItem, siglaMes, true, false));

        lModel.refresh();
        lItem.getData().clear();
        // When this entry makes the total entry count across all months exactly 1, the main window
        // is told through existeRegistroDeEscrituracao(false).
        if(ControladorGui.getDemonstrativoAberto().getEscrituracao().getQuantidadeTotalLancamentos() == 1){
			ControladorGui.getJanelaPrincipal().existeRegistroDeEscrituracao(false);
		}
	}
		

	/**
	 * Abre o lançamento selecionado no painel de detalhe
	 */
	@Override
	public void onBtnAbrirClick(ActionEvent e) {
		// The row must be a valid view index; with no selection getSelectedRow is -1 and a warning
		// is shown instead.
		if (getTabela().getSelectedRow() >= 0 && getTabela().getSelectedRow() < getTabela().getRowCount()) {
			int nLinha = getTabela().getSelectedRow();
			// The view row goes through the sorter to get the model index, because sorting
			// reorders rows; for example, view row 0 may hold the entry stored at list position 3.
			int indiceVetor = ((TableRowSorter)getTabela().getRowSorter()).convertRowIndexToModel(nLinha);
	
			AtividadeRuralTableModelAb model = (AtividadeRuralTableModelAb)getTabela().getModel();
			MesEscrituracao colecao = (MesEscrituracao) model.getObjetoNegocio();
			Conta item = colecao.recuperarLista().get(indiceVetor);
			
			// Stamps this tab's sigla on the entry before the detail panel opens, as
			// onBtnNovoClick does for new ones.
			item.getNomeAbaConta().setConteudo(siglaMes);
			ControladorGui.acionarPainel(new PainelAbaEscrituracaoDetalhe(item, siglaMes, false, true));
		} else {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
		}
	}

	/**
	 * Exclui itens selecionados
	 */
	@Override
	public void onBtnExcluirClick(ActionEvent e) {
		TableLista tabela = getTabela();

		// Same selection check as onBtnAbrirClick; nothing is removed without a valid selected
		// row.
		if (tabela.getSelectedRow() >= 0 && tabela.getSelectedRow() < tabela.getRowCount()) {
			int linhaTabela = tabela.getSelectedRow();
			// The view index is converted to the list index before removal so a sorted table
			// deletes the entry the user sees selected.
			int indiceVetor = ((TableRowSorter)tabela.getRowSorter()).convertRowIndexToModel(linhaTabela);

			TableListaModel model = (TableListaModel)tabela.getModel();
			MesEscrituracao colecao = (MesEscrituracao) model.getObjetoNegocio();

			// The entry is removed only if the user confirms the dialog.
			if (GuiUtil.mostrarConfirma("ConfirmaExcluirItens1",new String[] {"lançamento"})) {
				colecao.recuperarLista().remove(indiceVetor);
				
				// The table gets a fresh model built from the updated month list, and the sort on
				// column 0 is configured again.
				tabela.setModel(getTableModel());
				model.fireTableRowsDeleted(linhaTabela, linhaTabela);
				tabela.configuraOrdenacao(0,null);
			}
		} else {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
		}
		
	}

	@Override
	public void aposCriarAbas() {
		
	}

	/**
	 * The tab name is the month abbreviation, such as JAN.
	 */
	@Override
	public String getNomeAba() {
		return siglaMes;
	}

	/**
	 * Title is the escrituracao panel title followed by the open demonstrativo's country as given
	 * by getPaisComCodigo.
	 */
	@Override
	public String getTituloPainel() {
		return PainelDadosEscrituracao.TITULO_PAINEL + " - País: " + AtividadeRuralFacade.getPaisComCodigo(ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getPais().asString());
	}

	/**
	 * Null when the panel was built from a Colecao.
	 */
	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}

	public boolean isPainelBox1Aberto() {
		return painelBox1Aberto;
	}

	public void setPainelBox1Aberto(boolean painelBox1Aberto) {
		this.painelBox1Aberto = painelBox1Aberto;
	}
	
	/**
	 * Flags for boxes 2 and 3 have accessors here, but the click handler in this class reads only
	 * the box 1 flag.
	 */
	public boolean isPainelBox2Aberto() {
		return painelBox2Aberto;
	}

	public void setPainelBox2Aberto(boolean painelBox2Aberto) {
		this.painelBox2Aberto = painelBox2Aberto;
	}
	
	public boolean isPainelBox3Aberto() {
		return painelBox3Aberto;
	}

	public void setPainelBox3Aberto(boolean painelBox3Aberto) {
		this.painelBox3Aberto = painelBox3Aberto;
	}

	@Override
	public String getTituloPainelAcessivel() {
		return null;
	}
}
