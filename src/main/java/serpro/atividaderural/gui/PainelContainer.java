/*
 * Builds the frame around whichever screen fills the main area: a header with image, title,
 * optional message and help button, a body holding the current screen, and a footer with the
 * save-time panel and the Voltar/Cancelar buttons. mudaCorpoPainelPrincipal swaps the body and
 * takes the title, message, help id and button visibility from the new PainelDemonstrativoIf. The
 * listener methods let the title, message and help id change later without swapping screens. The
 * Voltar and Cancelar handlers forward to painelAtual and do nothing while it is null.
 */
package serpro.atividaderural.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.atividaderural.gui.listener.CabecalhoFichaListener;
import serpro.atividaderural.gui.listener.HelpListener;
import serpro.atividaderural.gui.listener.MensagemFichaListener;
import serpro.ppgd.app.acoes.AjudaAction;

/**
 * Moldura da ficha exibida na área principal: imagem e título da ficha, mensagem, botão de ajuda,
 * o corpo (a ficha atual), os botões Voltar/Cancelar e a hora do último salvamento.
 * 
 * Obtida pelo PainelCacher pelo nome da classe (construtor sem argumentos).
 */
@SuppressWarnings("serial")
public class PainelContainer extends JPanel implements CabecalhoFichaListener, MensagemFichaListener, HelpListener {

	/**
	 * Topic opened by Ajuda when the current screen's help id is null or empty.
	 */
	private static final String HELP_ID_PADRAO = "Índice";

	private JLabel lblImagem;
	private JLabel lblTitulo;
	private JLabel lblMensagem;
	private JButton btnAjuda;
	private JButton btnVoltar;
	private JButton btnCancelar;
	private JPanel pnlCorpo;
	private HoraSalvamentoPanel horaSalvamentoPanel1;

	/**
	 * Set only by mudaCorpoPainelPrincipal; the Voltar and Cancelar handlers read it at click
	 * time.
	 */
	private PainelDemonstrativoIf painelAtual;

	private String helpId;

	public PainelContainer() {
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		setBackground(new Color(241, 245, 249));
		setName("painelContainer");

		// cabeçalho
		JPanel pnlCabecalho = new JPanel(new BorderLayout(10, 0));
		pnlCabecalho.setBackground(new Color(227, 239, 251));
		pnlCabecalho.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(175, 196, 214)),
				BorderFactory.createEmptyBorder(6, 10, 6, 10)));

		lblImagem = new JLabel();
		pnlCabecalho.add(lblImagem, BorderLayout.WEST);

		JPanel pnlTextos = new JPanel(new GridLayout(0, 1));
		pnlTextos.setOpaque(false);
		lblTitulo = new JLabel();
		lblTitulo.setFont(new Font("Arial", Font.BOLD, 16));
		lblTitulo.setForeground(new Color(0, 74, 106));
		pnlTextos.add(lblTitulo);
		lblMensagem = new JLabel();
		lblMensagem.setFont(new Font("Arial", Font.PLAIN, 11));
		lblMensagem.setForeground(new Color(0, 74, 106));
		// Stays hidden until mensagemAlterada receives non-blank text.
		lblMensagem.setVisible(false);
		pnlTextos.add(lblMensagem);
		pnlCabecalho.add(pnlTextos, BorderLayout.CENTER);

		btnAjuda = new JButton("Ajuda");
		btnAjuda.setName("buttonAjudaFicha");
		btnAjuda.setMnemonic('j');
		btnAjuda.setToolTipText("Ajuda sobre esta ficha");
		btnAjuda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new AjudaAction is built on each click, so it uses helpId as it stands then,
				// whether set by mudaCorpoPainelPrincipal or by a later helpIdAlterado.
				new AjudaAction(helpId == null || helpId.length() == 0 ? HELP_ID_PADRAO : helpId).actionPerformed(e);
			}
		});
		JPanel pnlAjuda = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		pnlAjuda.setOpaque(false);
		pnlAjuda.add(btnAjuda);
		pnlCabecalho.add(pnlAjuda, BorderLayout.EAST);

		add(pnlCabecalho, BorderLayout.NORTH);

		// corpo
		pnlCorpo = new JPanel(new BorderLayout());
		pnlCorpo.setBackground(new Color(241, 245, 249));
		add(pnlCorpo, BorderLayout.CENTER);

		// rodapé
		JPanel pnlRodape = new JPanel(new BorderLayout());
		pnlRodape.setBackground(new Color(241, 245, 249));
		pnlRodape.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(175, 196, 214)),
				BorderFactory.createEmptyBorder(4, 10, 4, 10)));
		horaSalvamentoPanel1 = new HoraSalvamentoPanel();
		horaSalvamentoPanel1.setOpaque(false);
		pnlRodape.add(horaSalvamentoPanel1, BorderLayout.WEST);

		JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		pnlBotoes.setOpaque(false);
		btnVoltar = new JButton("Voltar");
		btnVoltar.setName("buttonVoltar");
		btnVoltar.setMnemonic('v');
		// Both footer buttons start hidden; only mudaCorpoPainelPrincipal shows them, following
		// the screen's isTelaComVoltar and isTelaComCancelar.
		btnVoltar.setVisible(false);
		btnVoltar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (painelAtual != null) {
					painelAtual.executaVoltar();
				}
			}
		});
		pnlBotoes.add(btnVoltar);
		btnCancelar = new JButton("Cancelar");
		btnCancelar.setName("buttonCancelar");
		btnCancelar.setMnemonic('c');
		btnCancelar.setVisible(false);
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (painelAtual != null) {
					painelAtual.executaCancelar();
				}
			}
		});
		pnlBotoes.add(btnCancelar);
		pnlRodape.add(pnlBotoes, BorderLayout.EAST);

		add(pnlRodape, BorderLayout.SOUTH);
	}

	/**
	 * Imagem exibida ao lado do título da ficha.
	 */
	public void setImagem(ImageIcon pImagem) {
		lblImagem.setIcon(pImagem);
	}

	/**
	 * Troca a ficha exibida no corpo e ajusta o cabeçalho e os botões ao que ela pede.
	 */
	public void mudaCorpoPainelPrincipal(PainelDemonstrativoIf pPainel) {
		// The old screen is removed even when pPainel is null, which leaves the body empty.
		pnlCorpo.removeAll();
		painelAtual = pPainel;
		if (pPainel != null) {
			// pPainel must also be a Component, as every PainelDemonstrativoAb is through JPanel,
			// or this cast throws ClassCastException.
			pnlCorpo.add((Component) pPainel, BorderLayout.CENTER);
			setImagem(pPainel.getImagemTitulo());
			cabecalhoAlterado(pPainel.getTituloPainel());
			// Passing null hides the message label, so a screen whose isTelaComMensagem is false
			// shows no message even if getMensagemTela returns text.
			mensagemAlterada(pPainel.isTelaComMensagem() ? pPainel.getMensagemTela() : null);
			helpIdAlterado(pPainel.getHelpID());
			btnAjuda.setVisible(pPainel.isTelaComAjuda());
			btnVoltar.setVisible(pPainel.isTelaComVoltar());
			btnCancelar.setVisible(pPainel.isTelaComCancelar());
		} else {
			// With a null screen, the help button's visibility and helpId keep their previous
			// values; only the image, title, message and footer buttons are reset.
			setImagem(null);
			cabecalhoAlterado(null);
			mensagemAlterada(null);
			btnVoltar.setVisible(false);
			btnCancelar.setVisible(false);
		}
		// Components were added and removed on a container that may already be displayed, so
		// layout and painting must be requested explicitly.
		revalidate();
		repaint();
	}

	public HoraSalvamentoPanel getHoraSalvamentoPanel1() {
		return horaSalvamentoPanel1;
	}

	public void cabecalhoAlterado(String mensagemCabecalho) {
		// Null becomes empty text, and the accessible name is copied from the label so assistive
		// tools read the current title.
		lblTitulo.setText(mensagemCabecalho == null ? "" : mensagemCabecalho);
		lblTitulo.getAccessibleContext().setAccessibleName(lblTitulo.getText());
	}

	public void mensagemAlterada(String mensagem) {
		// Whitespace counts as no message: "  " clears the text and hides the label.
		boolean lTemMensagem = mensagem != null && mensagem.trim().length() > 0;
		lblMensagem.setText(lTemMensagem ? mensagem : "");
		lblMensagem.setVisible(lTemMensagem);
	}

	public void helpIdAlterado(String pHelpId) {
		this.helpId = pHelpId;
	}

}
