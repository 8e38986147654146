/*
 * Shows a notice explaining what the IRPF export writes, with Continuar and Cancelar buttons.
 * Continuar closes this notice and then opens PainelExportarIRPFDemonstrativo in a new dialog
 * whose title names the following exercise; Cancelar only closes the notice. The notice text comes
 * from ConstantesGlobais exercise constants, and the panel registers its own help context.
 */
package serpro.atividaderural.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.app.AjudaIf;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Aviso que abre a exportação para o IRPF do exercício seguinte: explica o que
 * é exportado e, em "Continuar", abre a seleção dos contribuintes
 * ({@link PainelExportarIRPFDemonstrativo}).
 */
public class PainelExportarIRPFAviso extends JPanel {

	private static final long serialVersionUID = 1L;

	public PainelExportarIRPFAviso() {
		super(new BorderLayout(0, 10));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		setBackground(new Color(241, 245, 249));

		JTextArea txtAviso = new JTextArea(getTextoAviso());
		txtAviso.setEditable(false);
		txtAviso.setLineWrap(true);
		txtAviso.setWrapStyleWord(true);
		// Not opaque, so the panel's light blue background shows behind the notice text.
		txtAviso.setOpaque(false);
		txtAviso.setFont(new Font("Arial", Font.PLAIN, 12));
		txtAviso.setForeground(new Color(0, 74, 106));
		// Fixes the text box size so the wrapped text has a set width instead of its natural
		// single-line width.
		txtAviso.setPreferredSize(new Dimension(460, 110));
		txtAviso.getAccessibleContext().setAccessibleName("Aviso da exportação para o IRPF");
		add(txtAviso, BorderLayout.CENTER);

		JButton btnContinuar = new JButton("Continuar");
		btnContinuar.setMnemonic('C');
		btnContinuar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The notice is closed before the selection dialog is opened, so the two dialogs
				// are never on screen together.
				GuiUtil.fecharDialog(PainelExportarIRPFAviso.this);
				GuiUtil.exibeDialog(new PainelExportarIRPFDemonstrativo(), true,
						"Exportação para o IRPF " + ConstantesGlobais.EXERCICIO_POSTERIOR, false);
			}
		});
		JButton btnCancelar = new JButton("Cancelar");
		btnCancelar.setMnemonic('a');
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GuiUtil.fecharDialog(PainelExportarIRPFAviso.this);
			}
		});
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
		lBotoes.setOpaque(false);
		lBotoes.add(btnContinuar);
		lBotoes.add(btnCancelar);
		add(lBotoes, BorderLayout.SOUTH);

		PlataformaPPGD.getPlataforma().setHelpID(this, AjudaIf.ID_EXPORTAR_IRPF);
		// Called after both buttons have been added, so they are already in the panel when it
		// runs.
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	/**
	 * The current exercise names the book being exported; the following exercise names the
	 * declaration that imports it.
	 */
	private static String getTextoAviso() {
		return "Esta opção grava, para cada contribuinte selecionado, o arquivo com os demonstrativos do Livro Caixa da "
				+ "Atividade Rural " + ConstantesGlobais.EXERCICIO + " (todos os países do CPF), a ser importado na "
				+ "Declaração de Ajuste Anual do IRPF " + ConstantesGlobais.EXERCICIO_POSTERIOR + ".\n\n"
				+ "Contribuintes com demonstrativos que tenham pendências de erro não são exportados: corrija-as "
				+ "(Verificar Pendências) antes de exportar.";
	}

}
