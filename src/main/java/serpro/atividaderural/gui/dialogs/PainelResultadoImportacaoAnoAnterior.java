package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Corpo do diálogo com o resultado da importação dos dados do exercício
 * anterior: a lista dos demonstrativos importados com sucesso e a lista dos
 * que não foram importados (um por linha: CPF - nome - país, ou o nome do arquivo).
 */
public class PainelResultadoImportacaoAnoAnterior extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextArea txtImportadasOK;
	private JTextArea txtImportadasErro;
	private JButton btnOk;

	public PainelResultadoImportacaoAnoAnterior() {
		initComponents();
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	private void initComponents() {
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JLabel lblTitulo = new JLabel("Importação dos dados do Livro Caixa da Atividade Rural "
				+ ConstantesGlobais.EXERCICIO_ANTERIOR);
		lblTitulo.setFont(new Font("Arial", Font.BOLD, 12));
		lblTitulo.setForeground(new Color(0, 74, 106));

		JLabel lblOK = new JLabel("Demonstrativos importados com sucesso:");
		txtImportadasOK = criarAreaTexto();
		lblOK.setLabelFor(txtImportadasOK);

		JLabel lblErro = new JLabel("Demonstrativos não importados:");
		txtImportadasErro = criarAreaTexto();
		lblErro.setLabelFor(txtImportadasErro);

		btnOk = new JButton("OK");
		btnOk.setMnemonic('O');
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GuiUtil.fecharDialog(PainelResultadoImportacaoAnoAnterior.this);
			}
		});

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.insets = new Insets(0, 0, 8, 0);
		c.gridy = 0;
		add(lblTitulo, c);

		c.insets = new Insets(0, 0, 2, 0);
		c.gridy = 1;
		add(lblOK, c);

		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		c.insets = new Insets(0, 0, 8, 0);
		c.gridy = 2;
		add(new JScrollPane(txtImportadasOK), c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.weighty = 0.0;
		c.insets = new Insets(0, 0, 2, 0);
		c.gridy = 3;
		add(lblErro, c);

		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		c.insets = new Insets(0, 0, 8, 0);
		c.gridy = 4;
		add(new JScrollPane(txtImportadasErro), c);

		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		c.weighty = 0.0;
		c.insets = new Insets(0, 0, 0, 0);
		c.gridy = 5;
		add(btnOk, c);
	}

	private JTextArea criarAreaTexto() {
		JTextArea lArea = new JTextArea(3, 40);
		lArea.setEditable(false);
		lArea.setLineWrap(true);
		lArea.setWrapStyleWord(true);
		lArea.setFont(new Font("Arial", Font.PLAIN, 12));
		return lArea;
	}

	/**
	 * @param pLista demonstrativos importados com sucesso, um por linha ("nenhum" se não houver)
	 */
	public void setListaDeclaracoesImportadasOK(String pLista) {
		txtImportadasOK.setText(pLista);
		txtImportadasOK.setCaretPosition(0);
	}

	/**
	 * @param pLista demonstrativos ou arquivos não importados, um por linha ("nenhum" se não houver)
	 */
	public void setListaDeclaracoesImportadasErro(String pLista) {
		txtImportadasErro.setText(pLista);
		txtImportadasErro.setCaretPosition(0);
	}

}
