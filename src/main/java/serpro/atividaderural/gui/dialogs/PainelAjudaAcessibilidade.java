package serpro.atividaderural.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import serpro.atividaderural.gui.util.GuiUtil;

/**
 * Corpo do diálogo que exibe o texto de ajuda de acessibilidade da tela atual
 * (tecla F11). O texto fica numa área somente de leitura que recebe o foco,
 * para que o leitor de tela possa percorrê-lo.
 */
public class PainelAjudaAcessibilidade extends JPanel {

	private static final long serialVersionUID = 1L;

	public PainelAjudaAcessibilidade(String pTexto) {
		super(new BorderLayout(0, 8));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JTextArea txtAjuda = new JTextArea(pTexto);
		txtAjuda.setEditable(false);
		txtAjuda.setLineWrap(true);
		txtAjuda.setWrapStyleWord(true);
		txtAjuda.setCaretPosition(0);
		txtAjuda.getAccessibleContext().setAccessibleName("Ajuda de acessibilidade");
		JScrollPane lRolagem = new JScrollPane(txtAjuda);
		lRolagem.setPreferredSize(new Dimension(460, 200));
		add(lRolagem, BorderLayout.CENTER);

		JButton btnOK = new JButton("OK");
		btnOK.setMnemonic('O');
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GuiUtil.fecharDialog(PainelAjudaAcessibilidade.this);
			}
		});
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
		lBotoes.add(btnOK);
		add(lBotoes, BorderLayout.SOUTH);
	}
}
