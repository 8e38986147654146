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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Corpo do diálogo com o resultado da gravação da cópia de segurança: a lista
 * dos contribuintes cuja cópia foi gravada e a dos que não foram gravados
 * (um por linha: CPF - nome). As subclasses mudam os textos para o resultado
 * da exportação para o IRPF e o da importação do exercício anterior.
 */
public class PainelResultadoGravacao extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextArea txtGravadasOK;
	private JTextArea txtGravadasErro;

	public PainelResultadoGravacao() {
		this("Cópia de segurança do Livro Caixa da Atividade Rural " + ConstantesGlobais.EXERCICIO,
				"Cópias de segurança gravadas com sucesso:",
				"Cópias de segurança não gravadas:");
	}

	/**
	 * @param pTitulo texto do alto do painel
	 * @param pRotuloOK rótulo da lista de sucessos
	 * @param pRotuloErro rótulo da lista de falhas
	 */
	protected PainelResultadoGravacao(String pTitulo, String pRotuloOK, String pRotuloErro) {
		initComponents(pTitulo, pRotuloOK, pRotuloErro);
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	private void initComponents(String pTitulo, String pRotuloOK, String pRotuloErro) {
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JLabel lblTitulo = new JLabel(pTitulo);
		lblTitulo.setFont(new Font("Arial", Font.BOLD, 12));
		lblTitulo.setForeground(new Color(0, 74, 106));
		adicionar(lblTitulo, 0, false, 8);
		txtGravadasOK = adicionarLista(pRotuloOK, 1);
		txtGravadasErro = adicionarLista(pRotuloErro, 3);

		JButton btnOk = new JButton("OK");
		btnOk.setMnemonic('O');
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GuiUtil.fecharDialog(PainelResultadoGravacao.this);
			}
		});
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 5;
		add(btnOk, c);
	}

	/**
	 * Põe o componente na linha pLinha, na largura toda; se pCrescer, também na altura que sobrar.
	 */
	private void adicionar(JComponent pComponente, int pLinha, boolean pCrescer, int pMargemInferior) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = pLinha;
		c.fill = pCrescer ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.weighty = pCrescer ? 1.0 : 0.0;
		c.insets = new Insets(0, 0, pMargemInferior, 0);
		add(pComponente, c);
	}

	/**
	 * Põe o rótulo na linha pLinha e, abaixo dele, a área de texto (só leitura) que ele nomeia.
	 */
	private JTextArea adicionarLista(String pRotulo, int pLinha) {
		JTextArea lArea = new JTextArea(3, 40);
		lArea.setEditable(false);
		lArea.setLineWrap(true);
		lArea.setWrapStyleWord(true);
		lArea.setFont(new Font("Arial", Font.PLAIN, 12));
		JLabel lRotulo = new JLabel(pRotulo);
		lRotulo.setLabelFor(lArea);
		adicionar(lRotulo, pLinha, false, 2);
		adicionar(new JScrollPane(lArea), pLinha + 1, true, 8);
		return lArea;
	}

	/**
	 * @param pLista contribuintes com sucesso, um por linha ("nenhum" se não houver)
	 */
	public void setListaDeclaracoesImportadasOK(String pLista) {
		txtGravadasOK.setText(pLista);
		txtGravadasOK.setCaretPosition(0);
	}

	/**
	 * @param pLista contribuintes sem sucesso, um por linha ("nenhum" se não houver)
	 */
	public void setListaDeclaracoesImportadasErro(String pLista) {
		txtGravadasErro.setText(pLista);
		txtGravadasErro.setCaretPosition(0);
	}

	/** Texto da lista de sucessos */
	public String getListaDeclaracoesImportadasOK() {
		return txtGravadasOK.getText();
	}

	/** Texto da lista de falhas */
	public String getListaDeclaracoesImportadasErro() {
		return txtGravadasErro.getText();
	}

}
