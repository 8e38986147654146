/*
 * Shows the saved demonstrativos in a table and opens the one the user picks. The protected
 * constructor builds the whole screen from its texts, help topic and button mnemonic. The confirm
 * button starts disabled and is turned on only while the table has a selection. Both the confirm
 * button and a double click on a selected row call confirmar(), which subclasses override to
 * change what confirming does. The public constructor also preselects the first row after the
 * screen is built, so a saved demonstrativo can be opened at once.
 */
package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.TableSelecionaDeclaracao;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.app.acoes.AjudaAction;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Lista os demonstrativos existentes (CPF, nome e país) e abre o escolhido. Serve também de base ao
 * PainelExcluirDeclaracao, que muda os textos e o que o botão de confirmação faz.
 */
@SuppressWarnings("serial")
public class PainelAbrirDeclaracao extends JPanel {

	/**
	 * The table is shared with subclasses, which change its selection mode and read its selected
	 * rows in their own confirmar().
	 */
	protected final TableSelecionaDeclaracao edtTableDecs = new TableSelecionaDeclaracao();

	public PainelAbrirDeclaracao() {
		// Uses the protected constructor with the texts for opening; the F11 screen name comes
		// from the message "AbrirDeclaracao".
		this("Como Fazer Para/Abrir Demonstrativo", MensagemUtil.getMensagem("AbrirDeclaracao"),
				"Selecione o demonstrativo que pretende abrir", "Ok", 'O');
		// The guard is needed because an empty table has no row 0, and selecting it would throw.
		if (edtTableDecs.getRowCount() > 0) {
			edtTableDecs.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * @param pHelpId tópico da ajuda
	 * @param pTituloTela nome da tela na ajuda de acessibilidade (F11)
	 * @param pTitulo texto acima da tabela
	 * @param pTextoBotao texto do botão de confirmação
	 * @param pMnemonico mnemônico do botão de confirmação
	 */
	protected PainelAbrirDeclaracao(final String pHelpId, String pTituloTela, String pTitulo, String pTextoBotao,
			char pMnemonico) {
		// Declared final because the selection listener below enables and disables it.
		final JButton btnOk = new JButton(pTextoBotao);
		JButton btnCancelar = new JButton("Cancelar");
		JButton btnAjuda = new JButton("Ajuda");
		JPanel jPanel2 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane(edtTableDecs);
		JLabel lblTitulo = new JLabel(pTitulo);

		setBackground(new Color(241, 245, 249));
		lblTitulo.setFont(new java.awt.Font("Arial", 0, 11));
		lblTitulo.setForeground(new Color(0, 74, 106));
		lblTitulo.getAccessibleContext().setAccessibleName(pTitulo
				+ ". Para colocar o foco na tabela de demonstrativos, aperte a tecla TAB, e utilize as setas para cima e para baixo para navegar pelos demonstrativos.");

		jPanel2.setBackground(new Color(241, 245, 249));
		btnOk.setMnemonic(pMnemonico);
		// Stays disabled until a row is selected, so confirming with nothing chosen is not
		// offered.
		btnOk.setEnabled(false);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				confirmar();
			}
		});
		btnCancelar.setMnemonic('C');
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Cancel only closes the enclosing dialog and opens nothing.
				GuiUtil.fecharDialog(PainelAbrirDeclaracao.this);
			}
		});
		btnAjuda.setMnemonic('A');
		btnAjuda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A new AjudaAction is built on each click for this screen's help topic.
				new AjudaAction(pHelpId).actionPerformed(evt);
			}
		});
		edtTableDecs.addDeclaracaoSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Recomputed on every selection change, so clearing the selection disables the
				// button again.
				btnOk.setEnabled(edtTableDecs.getSelectedRowCount() > 0);
			}
		});
		edtTableDecs.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double click acts only when some row is selected; double-clicking empty space
				// below the rows does nothing.
				if (e.getClickCount() == 2 && edtTableDecs.getSelectedRowCount() > 0) {
					confirmar();
				}
			}
		});
		// The widths 110 + 280 + 110 add up to 500, the preferred width the layout gives the
		// scroll pane.
		edtTableDecs.getColumnModel().getColumn(0).setPreferredWidth(110);
		edtTableDecs.getColumnModel().getColumn(1).setPreferredWidth(280);
		edtTableDecs.getColumnModel().getColumn(2).setPreferredWidth(110);
		jScrollPane1.getViewport().setBackground(Color.WHITE);

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel2Layout.createSequentialGroup()
						.addContainerGap()
						.add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
								.add(btnOk, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(btnCancelar)
								.add(btnAjuda, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// Linking the sizes gives the three buttons the width of the widest one, and the vertical
		// link below gives them equal height.
		jPanel2Layout.linkSize(new Component[] {btnAjuda, btnCancelar, btnOk}, GroupLayout.HORIZONTAL);
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel2Layout.createSequentialGroup()
						.add(btnOk)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnCancelar)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnAjuda)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel2Layout.linkSize(new Component[] {btnAjuda, btnCancelar, btnOk}, GroupLayout.VERTICAL);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The table takes any extra width, while the button column stays at its preferred size on
		// the right.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
								.add(GroupLayout.LEADING, lblTitulo)
								.add(layout.createSequentialGroup()
										.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		// The table is fixed at 239 pixels high, and the button panel stretches to the same band.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(lblTitulo)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));

		// Both the panel and the Ajuda button are bound to the same help topic as the button
		// action.
		PlataformaPPGD.getPlataforma().setHelpID(this, pHelpId);
		PlataformaPPGD.getPlataforma().setHelpID(btnAjuda, pHelpId);
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
		// F11 shows the accessibility help under the screen name passed in pTituloTela.
		GuiUtil.adicionarListenerF11(this, pTituloTela);
	}

	/**
	 * Fecha o diálogo e abre o demonstrativo escolhido.
	 */
	protected void confirmar() {
		// Gets the view row, which is -1 when nothing is selected.
		int lLinha = edtTableDecs.getSelectedRow();
		if (lLinha < 0) {
			return;
		}
		// View and model indexes differ once the table is sorted, so the row is converted before
		// the id is read.
		IdDeclaracaoAtividadeRural lId = edtTableDecs.getIdentificadorDeclaracao(edtTableDecs.convertRowIndexToModel(lLinha));
		// The dialog is closed first, and only then is the chosen demonstrativo opened.
		GuiUtil.fecharDialog(this);
		ControladorGui.abrirDemonstrativo(lId);
	}
}
