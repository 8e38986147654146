package serpro.atividaderural.gui.util;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import serpro.atividaderural.gui.dialogs.PainelAjudaAcessibilidade;
import serpro.atividaderural.util.LeitorArquivoAjuda;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.gui.NavegadorHtml;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Utilitários de interface gráfica do programa: diálogos sobre a janela principal,
 * mensagens ao usuário (textos obtidos pelo MensagemUtil), imagens do classpath,
 * navegação pelo teclado e cursor de espera.
 */
public class GuiUtil {

	/** Largura máxima, em caracteres, das linhas das mensagens com quebra de linha */
	private static final int LARGURA_MAXIMA_LINHA = 80;

	private static final String TITULO_AVISO = "Atenção";
	private static final String TITULO_ERRO = "Erro";
	private static final String TITULO_INFO = "Informação";
	private static final String TITULO_CONFIRMA = "Confirmação";

	private static final String CHAVE_ACAO_F11 = "ajudaAcessibilidadeF11";
	private static final String CHAVE_ACAO_ENTER_BOTAO = "enterPressionaBotao";
	private static final String CHAVE_ACAO_FECHAR = "fecharDialogo";

	public GuiUtil() {
	}

	// ------------------------------------------------------------------ imagens

	/**
	 * Carrega uma imagem do classpath.
	 *
	 * @param pCaminho caminho da imagem no classpath (ex.: "/icones/png20px/MN_novo.png")
	 * @return o ícone, ou null se a imagem não existir
	 */
	public static ImageIcon getImage(String pCaminho) {
		URL lUrl = GuiUtil.class.getResource(pCaminho);
		if (lUrl == null) {
			lUrl = ClassLoader.getSystemResource(pCaminho.startsWith("/") ? pCaminho.substring(1) : pCaminho);
		}
		if (lUrl == null) {
			System.err.println("GuiUtil: imagem não encontrada: " + pCaminho);
			return null;
		}
		return new ImageIcon(lUrl);
	}

	// ------------------------------------------------------------------ diálogos

	/**
	 * Exibe o painel num diálogo sobre a janela principal, dimensionado pelo
	 * tamanho preferido do painel. Se modal, só retorna quando o diálogo é fechado.
	 *
	 * @param pPainel corpo do diálogo
	 * @param pModal true para diálogo modal
	 * @param pTitulo título do diálogo
	 * @param pRedimensionavel true se o usuário pode redimensionar o diálogo
	 */
	public static void exibeDialog(JComponent pPainel, boolean pModal, String pTitulo, boolean pRedimensionavel) {
		exibeDialog(pPainel, pModal, pTitulo, pRedimensionavel, -1, -1);
	}

	/**
	 * Exibe o painel num diálogo sobre a janela principal, com o tamanho informado.
	 * Se modal, só retorna quando o diálogo é fechado.
	 *
	 * @param pPainel corpo do diálogo
	 * @param pModal true para diálogo modal
	 * @param pTitulo título do diálogo
	 * @param pRedimensionavel true se o usuário pode redimensionar o diálogo
	 * @param pLargura largura do diálogo (não positiva: tamanho preferido do painel)
	 * @param pAltura altura do diálogo (não positiva: tamanho preferido do painel)
	 */
	public static void exibeDialog(JComponent pPainel, boolean pModal, String pTitulo, boolean pRedimensionavel,
			int pLargura, int pAltura) {
		final JDialog lDialogo = new JDialog(getJanelaPrincipal(), pTitulo, pModal);
		lDialogo.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		lDialogo.setContentPane(pPainel);
		lDialogo.setResizable(pRedimensionavel);

		// ESC fecha o diálogo
		lDialogo.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CHAVE_ACAO_FECHAR);
		lDialogo.getRootPane().getActionMap().put(CHAVE_ACAO_FECHAR, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				lDialogo.setVisible(false);
				lDialogo.dispose();
			}
		});

		if (pLargura > 0 && pAltura > 0) {
			lDialogo.setSize(pLargura, pAltura);
		} else {
			lDialogo.pack();
		}
		lDialogo.setLocationRelativeTo(lDialogo.getOwner());
		lDialogo.setVisible(true);
		if (pModal) {
			lDialogo.dispose();
		}
	}

	/**
	 * Fecha o diálogo que contém o componente.
	 */
	public static void fecharDialog(JComponent pComponente) {
		java.awt.Window lJanela = SwingUtilities.getWindowAncestor(pComponente);
		if (lJanela instanceof JDialog) {
			lJanela.setVisible(false);
			lJanela.dispose();
		}
	}

	// ------------------------------------------------------------------ mensagens

	/** Exibe um aviso com o texto da chave. */
	public static void mostrarAviso(String pChave) {
		mostrarAviso(pChave, null);
	}

	/** Exibe um aviso com o texto da chave, substituindo os parâmetros pelos argumentos. */
	public static void mostrarAviso(String pChave, String[] pArgs) {
		exibirMensagem(getJanelaPrincipal(), quebrarLinhas(MensagemUtil.getMensagem(pChave, pArgs)), TITULO_AVISO,
				JOptionPane.WARNING_MESSAGE);
	}

	/** Exibe um aviso com um texto já pronto sobre o componente informado. */
	public static void mostrarAviso(Component pPai, String pTexto) {
		exibirMensagem(pPai, pTexto, TITULO_AVISO, JOptionPane.WARNING_MESSAGE);
	}

	/** Exibe um aviso com o texto da chave sem quebrar as linhas longas. */
	public static void mostrarAvisoSemQuebraDeLinha(String pChave, String[] pArgs) {
		exibirMensagem(getJanelaPrincipal(), MensagemUtil.getMensagem(pChave, pArgs), TITULO_AVISO,
				JOptionPane.WARNING_MESSAGE);
	}

	/** Exibe uma informação com o texto da chave, substituindo os parâmetros pelos argumentos. */
	public static void mostrarInfo(String pChave, String[] pArgs) {
		exibirMensagem(getJanelaPrincipal(), quebrarLinhas(MensagemUtil.getMensagem(pChave, pArgs)), TITULO_INFO,
				JOptionPane.INFORMATION_MESSAGE);
	}

	/** Exibe a mensagem de uma exceção (o texto já resolvido pelo MensagemUtil na criação da exceção). */
	public static void mostrarErro(Exception pExcecao) {
		String lTexto = pExcecao.getMessage();
		if (lTexto == null || lTexto.trim().length() == 0) {
			lTexto = pExcecao.toString();
		}
		exibirMensagem(getJanelaPrincipal(), quebrarLinhas(lTexto), TITULO_ERRO, JOptionPane.ERROR_MESSAGE);
	}

	/** Exibe um erro com o texto da chave. */
	public static void mostrarErro(String pChave) {
		mostrarErro(pChave, null);
	}

	/** Exibe um erro com o texto da chave, substituindo os parâmetros pelos argumentos. */
	public static void mostrarErro(String pChave, String[] pArgs) {
		exibirMensagem(getJanelaPrincipal(), quebrarLinhas(MensagemUtil.getMensagem(pChave, pArgs)), TITULO_ERRO,
				JOptionPane.ERROR_MESSAGE);
	}

	/** Exibe um erro com um texto já pronto sobre o componente informado. */
	public static void mostrarErro(Component pPai, String pTexto) {
		exibirMensagem(pPai, pTexto, TITULO_ERRO, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Pede a confirmação do usuário com o texto da chave.
	 *
	 * @return true se o usuário respondeu "Sim"
	 */
	public static boolean mostrarConfirma(String pChave) {
		return mostrarConfirma(pChave, null);
	}

	/**
	 * Pede a confirmação do usuário com o texto da chave, substituindo os parâmetros pelos argumentos.
	 *
	 * @return true se o usuário respondeu "Sim"
	 */
	public static boolean mostrarConfirma(String pChave, String[] pArgs) {
		return mostrarConfirma(getJanelaPrincipal(), quebrarLinhas(MensagemUtil.getMensagem(pChave, pArgs)));
	}

	/**
	 * Pede a confirmação do usuário com um texto já pronto, sobre o componente informado.
	 *
	 * @return true se o usuário respondeu "Sim"
	 */
	public static boolean mostrarConfirma(Component pPai, String pTexto) {
		Object[] lOpcoes = { "Sim", "Não" };
		int lResposta = JOptionPane.showOptionDialog(pPai, pTexto, TITULO_CONFIRMA, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, lOpcoes, lOpcoes[0]);
		return lResposta == 0;
	}

	private static void exibirMensagem(Component pPai, String pTexto, String pTitulo, int pTipo) {
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(pTitulo + ": " + pTexto);
			return;
		}
		JOptionPane.showMessageDialog(pPai, pTexto, pTitulo, pTipo);
	}

	/**
	 * Quebra as linhas longas do texto em palavras, para que a mensagem não
	 * ultrapasse a largura da tela. As quebras de linha do texto são mantidas.
	 */
	private static String quebrarLinhas(String pTexto) {
		if (pTexto == null) {
			return null;
		}
		StringBuilder lResultado = new StringBuilder(pTexto.length() + 16);
		String[] lLinhas = pTexto.split("\n", -1);
		for (int i = 0; i < lLinhas.length; i++) {
			if (i > 0) {
				lResultado.append('\n');
			}
			int lTamanhoLinha = 0;
			String[] lPalavras = lLinhas[i].split(" ", -1);
			for (int j = 0; j < lPalavras.length; j++) {
				String lPalavra = lPalavras[j];
				if (j > 0) {
					if (lTamanhoLinha > 0 && lTamanhoLinha + 1 + lPalavra.length() > LARGURA_MAXIMA_LINHA) {
						lResultado.append('\n');
						lTamanhoLinha = 0;
					} else {
						lResultado.append(' ');
						lTamanhoLinha++;
					}
				}
				lResultado.append(lPalavra);
				lTamanhoLinha += lPalavra.length();
			}
		}
		return lResultado.toString();
	}

	// ------------------------------------------------------------------ teclado

	/**
	 * Faz a tecla Enter passar o foco para o próximo campo do painel (como o Tab).
	 * Pode ser chamado mais de uma vez para o mesmo painel.
	 */
	public static void adicionarEnterComoTeclaDeNavegacao(JPanel pPainel) {
		Set<AWTKeyStroke> lTeclas = new HashSet<AWTKeyStroke>(
				pPainel.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		lTeclas.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		pPainel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, lTeclas);
	}

	/**
	 * Nos botões do container, a tecla Enter não navega entre os campos: ela
	 * aciona o botão que tem o foco.
	 */
	public static void inibirEnterNavegacaoFocoBotoes(Container pContainer) {
		KeyStroke lEnter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		for (Component lComponente : pContainer.getComponents()) {
			if (lComponente instanceof AbstractButton) {
				AbstractButton lBotao = (AbstractButton) lComponente;
				Set<AWTKeyStroke> lTeclas = new HashSet<AWTKeyStroke>(
						lBotao.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				lTeclas.remove(lEnter);
				lBotao.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, lTeclas);
				lBotao.getInputMap(JComponent.WHEN_FOCUSED).put(lEnter, CHAVE_ACAO_ENTER_BOTAO);
				lBotao.getActionMap().put(CHAVE_ACAO_ENTER_BOTAO, new AbstractAction() {
					private static final long serialVersionUID = 1L;

					public void actionPerformed(ActionEvent e) {
						AbstractButton lOrigem = (AbstractButton) e.getSource();
						if (lOrigem.isEnabled()) {
							lOrigem.doClick();
						}
					}
				});
			}
			if (lComponente instanceof Container) {
				inibirEnterNavegacaoFocoBotoes((Container) lComponente);
			}
		}
	}

	/**
	 * Associa a tecla F11, enquanto o foco estiver na janela do componente, à
	 * exibição da ajuda de acessibilidade da tela com o título informado.
	 */
	public static void adicionarListenerF11(JComponent pComponente, final String pTitulo) {
		pComponente.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), CHAVE_ACAO_F11);
		pComponente.getActionMap().put(CHAVE_ACAO_F11, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				String lTexto = LeitorArquivoAjuda.getInstance().getTexto(pTitulo);
				if (lTexto == null || lTexto.equals("null")) {
					lTexto = "Não existem informações sobre acessibilidade nesta tela.";
				}
				exibeDialog(new PainelAjudaAcessibilidade(lTexto), true, "Ajuda da tela " + pTitulo, true);
			}
		});
	}

	/**
	 * Dá teclas de atalho (mnemônicos) aos botões do seletor de arquivos.
	 */
	public void configurarMnemonicoBotoesFileChooser(JFileChooser pSeletor) {
		String lTextoAprovar = pSeletor.getApproveButtonText();
		if (lTextoAprovar != null && lTextoAprovar.length() > 0) {
			pSeletor.setApproveButtonMnemonic(lTextoAprovar.charAt(0));
		}
		configurarMnemonicos(pSeletor);
	}

	private void configurarMnemonicos(Container pContainer) {
		for (Component lComponente : pContainer.getComponents()) {
			if (lComponente instanceof JButton) {
				JButton lBotao = (JButton) lComponente;
				String lTexto = lBotao.getText();
				if (lBotao.getMnemonic() == 0 && lTexto != null && lTexto.length() > 0
						&& Character.isLetterOrDigit(lTexto.charAt(0))) {
					lBotao.setMnemonic(lTexto.charAt(0));
				}
			}
			if (lComponente instanceof Container) {
				configurarMnemonicos((Container) lComponente);
			}
		}
	}

	// ------------------------------------------------------------------ cursor e navegador

	/** Mostra o cursor de espera sobre a janela principal, bloqueando o mouse. */
	public static void startWaitCursor() {
		JFrame lJanela = getJanelaPrincipal();
		if (lJanela != null) {
			Component lGlass = lJanela.getGlassPane();
			if (lGlass.getMouseListeners().length == 0) {
				lGlass.addMouseListener(new MouseAdapter() {
				});
			}
			lGlass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			lGlass.setVisible(true);
		}
	}

	/** Volta o cursor normal na janela principal. */
	public static void stopWaitCursor() {
		JFrame lJanela = getJanelaPrincipal();
		if (lJanela != null) {
			Component lGlass = lJanela.getGlassPane();
			lGlass.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			lGlass.setVisible(false);
		}
	}

	/** Abre o endereço no navegador do sistema. */
	public static void abreURL(String pEndereco) {
		NavegadorHtml.executarNavegador(pEndereco);
	}

	/**
	 * Janela principal do programa (dona dos diálogos), ou null se ainda não existir.
	 */
	private static JFrame getJanelaPrincipal() {
		return PlataformaPPGD.getPlataforma().getJanelaPrincipal();
	}
}
