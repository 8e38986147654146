/*
 * Builds the program's credits panel once and shares it, showing an HTML text in a scroll pane
 * with an OK button that closes the dialog. The text is assembled in the constructor from the
 * application's title, year and version properties, so it is read only once. A hierarchy listener
 * watches for the panel becoming visible, and each time it resets the scroll bar to the top and
 * starts a new RolagemVertical on the scroll pane.
 */
package serpro.atividaderural.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;

/**
 * Créditos do programa, exibidos ao clicar no logotipo da janela "Sobre". O
 * texto rola sozinho (RolagemVertical) cada vez que o painel é exibido.
 */
public class PainelCreditos extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The single shared instance, created lazily, so each showing reuses the same panel and text.
	 */
	private static PainelCreditos painelCreditos = null;

	private JScrollPane rolagem;

	/**
	 * The first call builds the panel, and every later call returns that same object.
	 */
	public static PainelCreditos getInstance() {
		if (painelCreditos == null) {
			painelCreditos = new PainelCreditos();
		}
		return painelCreditos;
	}

	/**
	 * The constructor is private, so instances can only come from getInstance().
	 */
	private PainelCreditos() {
		super(new BorderLayout(0, 8));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// 525 x 287 matches the original drawing size used by PainelSobreBackground.
		setPreferredSize(new Dimension(525, 287));

		JEditorPane lTexto = new JEditorPane("text/html", getTextoCreditos());
		lTexto.setEditable(false);
		lTexto.setBackground(Color.WHITE);
		lTexto.getAccessibleContext().setAccessibleName("Créditos");
		// Kept in a field because the hierarchy listener resets and scrolls it on each showing.
		rolagem = new JScrollPane(lTexto);
		add(rolagem, BorderLayout.CENTER);

		JButton btnOk = new JButton("OK");
		btnOk.setMnemonic('O');
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GuiUtil.fecharDialog(PainelCreditos.this);
			}
		});
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
		lBotoes.add(btnOk);
		add(lBotoes, BorderLayout.SOUTH);

		// a cada exibição o texto volta ao início e começa a rolar
		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				// Hiding also sets SHOWING_CHANGED, but isShowing() is then false, so scrolling
				// starts only when the panel appears.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
					rolagem.getVerticalScrollBar().setValue(0);
					// A fresh RolagemVertical is started on each showing, beginning from the top
					// position set just above.
					new RolagemVertical(rolagem).start();
				}
			}
		});
	}

	private static String getTextoCreditos() {
		// Eight line breaks pad the page both before the first heading and after the last
		// paragraph.
		String lPara = "<br><br><br><br><br><br><br><br>";
		return "<html><body style='font-family:Arial; text-align:center; color:#004A6A'>" + lPara
				+ "<h2>" + AplicacaoPropertiesUtil.getTitulo() + " " + AplicacaoPropertiesUtil.getExercicio() + "</h2>"
				+ "<p>Versão " + AplicacaoPropertiesUtil.getVersao() + "</p><br>"
				+ "<p><b>Ministério da Fazenda</b><br>Secretaria Especial da Receita Federal do Brasil</p><br>"
				+ "<p><b>Supervisão</b><br>Coordenação Geral de Administração do Crédito Tributário - CORAT</p><br>"
				+ "<p><b>Desenvolvimento</b><br>SERPRO - Serviço Federal de Processamento de Dados</p><br>"
				+ "<p><b>Componentes de terceiros</b><br>JasperReports, OpenPDF, SwingX, JGoodies Forms,<br>"
				+ "Swing Layout Extensions, Gson, Apache Commons IO</p>" + lPara + "</body></html>";
	}
}
