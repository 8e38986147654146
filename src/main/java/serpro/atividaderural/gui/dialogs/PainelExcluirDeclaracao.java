package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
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
 * Lista os demonstrativos existentes (CPF, nome e país) e exclui os escolhidos, depois de confirmar.
 */
@SuppressWarnings("serial")
public class PainelExcluirDeclaracao extends JPanel {

	private static final String HELP_ID = "Como Fazer Para/Excluir Demonstrativo";

	private JButton btnAjuda;
	private JButton btnCancelar;
	private JButton btnOk;
	private TableSelecionaDeclaracao edtTableDecs;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JLabel lblTitulo;

	public PainelExcluirDeclaracao() {
		initComponents();

		edtTableDecs.addDeclaracaoSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				btnOk.setEnabled(edtTableDecs.getSelectedRowCount() > 0);
			}
		});
		edtTableDecs.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && edtTableDecs.getSelectedRowCount() > 0) {
					btnOkActionPerformed(null);
				}
			}
		});
		edtTableDecs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		jScrollPane1.getViewport().setBackground(Color.WHITE);
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		PlataformaPPGD.getPlataforma().setHelpID(btnAjuda, HELP_ID);
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
		GuiUtil.adicionarListenerF11(this, "Excluir Demonstrativo");
	}

	private void initComponents() {
		lblTitulo = new JLabel();
		jPanel2 = new JPanel();
		btnOk = new JButton();
		btnCancelar = new JButton();
		btnAjuda = new JButton();
		jScrollPane1 = new JScrollPane();
		edtTableDecs = new TableSelecionaDeclaracao();

		setBackground(new Color(241, 245, 249));
		lblTitulo.setFont(new java.awt.Font("Arial", 0, 11));
		lblTitulo.setForeground(new Color(0, 74, 106));
		lblTitulo.setText("Selecione os demonstrativos que pretende excluir");
		lblTitulo.getAccessibleContext().setAccessibleName(lblTitulo.getText()
				+ ". Para colocar o foco na tabela de demonstrativos, aperte a tecla TAB, e utilize as setas para cima e para baixo para navegar pelos demonstrativos.");

		jPanel2.setBackground(new Color(241, 245, 249));
		btnOk.setMnemonic('E');
		btnOk.setText("Excluir");
		btnOk.setEnabled(false);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});
		btnCancelar.setMnemonic('C');
		btnCancelar.setText("Cancelar");
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiUtil.fecharDialog(PainelExcluirDeclaracao.this);
			}
		});
		btnAjuda.setMnemonic('A');
		btnAjuda.setText("Ajuda");
		btnAjuda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new AjudaAction(HELP_ID).actionPerformed(evt);
			}
		});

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
		btnOk.getAccessibleContext().setAccessibleName("Excluir");

		edtTableDecs.getColumnModel().getColumn(0).setPreferredWidth(110);
		edtTableDecs.getColumnModel().getColumn(1).setPreferredWidth(280);
		edtTableDecs.getColumnModel().getColumn(2).setPreferredWidth(110);
		jScrollPane1.setViewportView(edtTableDecs);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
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
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(lblTitulo)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
	}

	/**
	 * Pede a confirmação, exclui os demonstrativos escolhidos e fecha o diálogo.
	 */
	private void btnOkActionPerformed(ActionEvent evt) {
		int[] lLinhas = edtTableDecs.getSelectedRows();
		if (lLinhas.length == 0) {
			return;
		}
		for (int i = 0; i < lLinhas.length; i++) {
			lLinhas[i] = edtTableDecs.convertRowIndexToModel(lLinhas[i]);
		}
		List<IdDeclaracaoAtividadeRural> lIds = edtTableDecs.getIdentificadorDeclaracao(lLinhas);
		StringBuilder lLista = new StringBuilder();
		for (IdDeclaracaoAtividadeRural lId : lIds) {
			lLista.append("\n").append(lId.getCpf().getConteudoFormatado()).append(" - ").append(lId.getNome().naoFormatado())
					.append(" - ").append(lId.getPais().getConteudoAtual(1));
		}
		if (GuiUtil.mostrarConfirma(this, MensagemUtil.getMensagem("300056", new String[] {lLista.toString()}))) {
			GuiUtil.fecharDialog(this);
			ControladorGui.excluirDemonstrativo(lIds);
		}
	}
}
