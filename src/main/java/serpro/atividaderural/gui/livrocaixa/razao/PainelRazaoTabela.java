/*
 * Displays the razão entries of one account as a table inside a box whose title strip can collapse
 * it. The constructor splits the account code off the "codigo - descrição" text, then
 * initComponents builds the table through getTableModel, which loads that code's entries for all
 * months from the declaration held by AtividadeRuralFacade. After the table exists, the
 * constructor sizes rows and columns, selects the first cell and installs RazaoTableCellRenderer
 * for Informacao cells. Clicking the title hides or shows the table and flips painelBox1Aberto.
 */
package serpro.atividaderural.gui.livrocaixa.razao;

import java.awt.Container;
import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.table.TableColumnModel;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.gui.AtividadeRuralTableAb;
import serpro.atividaderural.gui.PainelDemonstrativoIf;
import serpro.atividaderural.gui.TableLista;
import serpro.atividaderural.gui.TableListaModel;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.negocio.Informacao;

public class PainelRazaoTabela extends JPanel {

	private PainelDemonstrativoIf painelPai;

	/**
	 * Starts true to match the minus icon set in initComponents; lblBox1MouseClicked flips it on
	 * every click.
	 */
	private boolean painelBox1Aberto = true;

	private String codigo;

	private String titulo;

	public PainelRazaoTabela(PainelDemonstrativoIf painelPai, String codigoComDescricao) {
		super();

		this.painelPai = painelPai;
		// Keeps the text before the first " - ", so "101 - Caixa" gives "101", and text without
		// the separator is kept whole. Must be set before initComponents, which reads it through
		// getTableModel.
		codigo = codigoComDescricao.split("\\ - ")[0];
		// The full label, shown on the title strip and used as the table's accessible name.
		titulo = codigoComDescricao;

		initComponents();

		// Runs only after initComponents, because tableLista is created there.
		getTabela().setRowHeight(30);
		configurarTamanhoColunas();

		// The table's parent is the scroll pane's viewport; painting it white makes empty viewport
		// space match the white panel.
		Container lContainer = tableLista.getParent();
		if (lContainer instanceof JViewport) {
			lContainer.setBackground(java.awt.Color.white);
		}

		// Selects the first cell only when the account has at least one entry.
		if (getTabela().getModel().getRowCount() > 0) {
			getTabela().selecionaCelula(0, 0);
		}

		// Every Informacao cell uses the same renderer, colored by this account's code.
		getTabela().setDefaultRenderer(Informacao.class, new RazaoTableCellRenderer(codigo));

	
		getTabela().getAccessibleContext().setAccessibleName(codigoComDescricao);

	}

	public boolean isPainelBox1Aberto() {
		return this.painelBox1Aberto;
	}

	public void setPainelBox1Aberto(boolean painelBox1Aberto) {
		this.painelBox1Aberto = painelBox1Aberto;
	}

	public TableListaModel getTableModel() {
		// Creates a new model on each call from the facade's declaration, holding the entries of
		// this account code for all months.
		return new TableModelRazao(AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterContasDeTodosMesesPorCodigo(codigo, true));
	}

	public int getColunaOrdenacao() {
		return 0;
	}

	public Integer[] getColunasOrdenaveis() {
		return null;
	}

	public TableLista instanciarTabela(TableListaModel model, int colunaOrdenacao, Integer[] colunasOrdenaveis) {
		tableLista = new TableLista(model, colunaOrdenacao, colunasOrdenaveis);

		// Names used for accessibility of the table's four columns.
		tableLista.accessibleColumnHeader = new String[4];
		tableLista.accessibleColumnHeader[0] = "Data";
		tableLista.accessibleColumnHeader[1] = "Conta";
		tableLista.accessibleColumnHeader[2] = "Histórico";
		tableLista.accessibleColumnHeader[3] = "Valor";
		return tableLista;
	}

	public AtividadeRuralTableAb getTabela() {
		return tableLista;
	}

	/**
	 * Preferred widths for the four model columns in order: data 80, histórico 320, valor 90 and
	 * saldo 90 pixels.
	 */
	public void configurarTamanhoColunas() {
		TableColumnModel tcm = getTabela().getColumnModel();
		tcm.getColumn(0).setPreferredWidth(80);
		tcm.getColumn(1).setPreferredWidth(320);
		tcm.getColumn(2).setPreferredWidth(90);
		tcm.getColumn(3).setPreferredWidth(90);
	}

	private void initComponents() {
		panelExternoBox1 = new JPanel();
		jPanel10 = new JPanel();
		lblBox1 = new JLabel();
		panelInternoBox1 = new JPanel();
		scrollPane = new JScrollPane();

		// Created before the layout is built so that scrollPane can wrap it below.
		tableLista = instanciarTabela(getTableModel(), getColunaOrdenacao(), getColunasOrdenaveis());

		setBackground(new java.awt.Color(255, 255, 255));

		panelExternoBox1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(195, 195, 195), 1, true));

		jPanel10.setBackground(new java.awt.Color(205, 224, 239));

		lblBox1.setFont(new java.awt.Font("Arial", 1, 11));
		lblBox1.setForeground(new java.awt.Color(0, 74, 106));
		lblBox1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/menos.png")));
		lblBox1.setText(titulo);
		lblBox1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// Clicks on the title label toggle the box.
		lblBox1.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblBox1MouseClicked(evt);
			}
		});

		GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
		jPanel10.setLayout(jPanel10Layout);
		jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel10Layout.createSequentialGroup()
				.addComponent(lblBox1).addContainerGap(-1, Short.MAX_VALUE)));
		jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblBox1));

		panelInternoBox1.setOpaque(false);
		panelInternoBox1.setLayout(new BoxLayout(panelInternoBox1, BoxLayout.LINE_AXIS));

		scrollPane.setBackground(new java.awt.Color(255, 255, 255));
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		scrollPane.setOpaque(false);
		scrollPane.setViewportView(tableLista);

		panelInternoBox1.add(scrollPane);

		GroupLayout panelExternoBox1Layout = new GroupLayout(panelExternoBox1);
		panelExternoBox1.setLayout(panelExternoBox1Layout);
		panelExternoBox1Layout.setHorizontalGroup(panelExternoBox1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel10, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(panelInternoBox1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE));
		panelExternoBox1Layout.setVerticalGroup(panelExternoBox1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				panelExternoBox1Layout.createSequentialGroup().addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(panelInternoBox1, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(panelExternoBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(panelExternoBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0,
						Short.MAX_VALUE)));
	}

	private JPanel jPanel10;

	private JLabel lblBox1;

	private JPanel panelExternoBox1;

	private JPanel panelInternoBox1;

	private JScrollPane scrollPane;

	private TableLista tableLista;

	/**
	 * Uses the flag's value before the click to choose the new icon and visibility, then inverts
	 * it, so the icon and the table's visibility stay paired.
	 */
	private void lblBox1MouseClicked(java.awt.event.MouseEvent evt) {
		if (isPainelBox1Aberto()) {
			lblBox1.setIcon(GuiUtil.getImage("/icones/mais.png"));
			panelInternoBox1.setVisible(false);

		} else {
			lblBox1.setIcon(GuiUtil.getImage("/icones/menos.png"));
			panelInternoBox1.setVisible(true);
		}

		this.setPainelBox1Aberto(!isPainelBox1Aberto());
	}

}
