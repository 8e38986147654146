/*
 * Builds the program's main frame: the menus, the toolbar, and the platform's main panel in the
 * centre. It keeps enabled states and the marked form item in step with the demonstrativo events
 * it receives as a ControladorGui listener. The enabling code finds components by name, so names
 * given in initComponents must match the name arrays here and AtividadeRuralUtil's open/close
 * list. main shows the splash screen, then builds and shows the frame on the event thread, and
 * finally runs the update check. Closing goes through sair, which can refuse to quit while the
 * open demonstrativo or form objects.
 */
package serpro.atividaderural.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jupar.Downloader;
import serpro.atividaderural.exception.AplicacaoException;
import serpro.atividaderural.gui.listener.CabecalhoFichaListener;
import serpro.atividaderural.gui.dialogs.PainelSobre;
import serpro.atividaderural.gui.listener.DemonstrativoListener;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.gui.util.update.PainelDownloadAtualizacoes;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.update.PGDAppUpdateProperties;
import serpro.atividaderural.util.update.PGDAppUpdater;
import serpro.ppgd.app.acoes.AbrirCalculadoraAction;
import serpro.ppgd.app.acoes.AbrirDemonstrativoAction;
import serpro.ppgd.app.acoes.AjudaAcessibilidadeAction;
import serpro.ppgd.app.acoes.AjudaAction;
import serpro.ppgd.app.acoes.ExcluirDemonstrativoAction;
import serpro.ppgd.app.acoes.ExibirAtalhosPGDARAction;
import serpro.ppgd.app.acoes.ExportarIRPFAction;
import serpro.ppgd.app.acoes.FecharDemonstrativoAction;
import serpro.ppgd.app.acoes.GravarCopiaSegurancaAction;
import serpro.ppgd.app.acoes.ImportarAnoAnteriorAction;
import serpro.ppgd.app.acoes.RestaurarCopiaSegurancaAction;
import serpro.ppgd.app.acoes.ImprimirDemonstrativoAction;
import serpro.ppgd.app.acoes.ImprimirListaDeclaracoesAction;
import serpro.ppgd.app.acoes.ImprimirPlanoContasAction;
import serpro.ppgd.app.acoes.NovoDemonstrativoAction;
import serpro.ppgd.app.acoes.VerificarPendenciasAction;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Janela principal do programa: menus, barra de ferramentas e a área principal ("pnlPrincipal"),
 * onde a PlataformaPPGD exibe o PainelContainer com a ficha atual.
 * 
 * Os componentes têm os nomes que o programa usa para habilitá-los (AtividadeRuralUtil):
 * "fechar", "menuFichas", "buttonFechar" só com demonstrativo aberto; "selecionar", "buttonSelecionar",
 * "excluir", "exportar", "buttonGravar", "gravarcopiaSeguranca", "imprimir", "buttonImprimir" só quando
 * existem demonstrativos.
 */
@SuppressWarnings("serial")
public class JanelaPrincipalAtividadeRural extends JFrame implements DemonstrativoListener, CabecalhoFichaListener {

	/** Componentes habilitados somente com um demonstrativo aberto. */
	private static final String[] COMPONENTES_DEMONSTRATIVO_ABERTO = {"alterarPlanoContas"};

	/** Componentes habilitados somente quando existe algum demonstrativo. */
	private static final String[] COMPONENTES_TEM_DEMONSTRATIVO = {"selecionar", "buttonSelecionar", "excluir",
			"exportar", "buttonGravar", "gravarcopiaSeguranca", "imprimir", "buttonImprimir", "imprimirLista",
			"imprimirPlanoContas"};

	/**
	 * Keys are the NavegacaoIf panel names given to itemFicha. cabecalhoAlterado looks up the
	 * displayed panel's class name, so the two must match for the mark to follow the shown form.
	 */
	private final Map<String, JRadioButtonMenuItem> itensFichas = new HashMap<String, JRadioButtonMenuItem>();

	/**
	 * Keeps at most one form item marked. clearSelection leaves none marked when no form is known.
	 */
	private final ButtonGroup grupoFichas = new ButtonGroup();

	private JPanel pnlPrincipal;

	/**
	 * Held in a field so existeRegistroDeEscrituracao can enable or disable it later.
	 */
	private JRadioButtonMenuItem itemRazao;

	/**
	 * The form last opened from the menu or reported by cabecalhoAlterado. It is re-applied when a
	 * menu switch is refused, so the mark returns to the form still shown.
	 */
	private String lastAccessedItem;

	public JanelaPrincipalAtividadeRural() {
		// Components must exist before demonstrativoFechado disables them by name.
		initComponents();
		PlataformaPPGD.getPlataforma().setJanelaPrincipal(this);
		ControladorGui.addDemonstrativoListener(this);
		ControladorGui.addCabecalhoFichaListener(this);
		// Starts in the closed state: components needing an open demonstrativo are disabled, no
		// form is marked, and the title is the base title. The COMPONENTES_TEM_DEMONSTRATIVO group
		// is not touched here; it changes only in mudouNumeroDemonstrativos.
		demonstrativoFechado();
	}

	/**
	 * Início do programa: exibe a tela de abertura e, quando ela se fecha, cria a janela principal
	 * (na thread de eventos) com a tela de boas-vindas.
	 */
	public static void main(String[] args) throws Exception {
		// Set before any component is created, so formatting and resources loaded later use
		// Brazilian Portuguese.
		Locale.setDefault(new Locale("pt", "BR"));
		// A one-element array lets the anonymous Runnable hand the splash back to main, because a
		// captured local must be final.
		final SplashScreen[] lSplash = new SplashScreen[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				lSplash[0] = new SplashScreen(null, null, 2500);
			}
		});
		// Blocks the main thread, not the event thread, until the splash finishes.
		lSplash[0].waitForFinish();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Built inside invokeAndWait, so the frame exists and is shown before the update
				// check starts.
				new JanelaPrincipalAtividadeRural().iniciar();
			}
		});
		// Runs after the frame is visible, on the thread that called main.
		verificarAtualizacao();
	}

	/**
	 * Informa a atualização completada desde a última execução e oferece instalar a que foi baixada e não
	 * instalada. Passado o período de espera, verifica se há versão mais nova do programa; havendo, e o
	 * usuário concordando, baixa o pacote exibindo o progresso e inicia a atualização, ou, se ela só pode
	 * ser baixada manualmente, abre a página de downloads. Sem acesso ao servidor, nada é exibido.
	 */
	public static void verificarAtualizacao() {
		final PGDAppUpdater lUpdater = PGDAppUpdater.getInstance();
		final PGDAppUpdateProperties lPendente;
		final PGDAppUpdateProperties lPropriedades;
		try {
			// A completed update is reported first, even when a pending or newer version is
			// handled next.
			PGDAppUpdateProperties lCompletada = lUpdater.temAtualizacaoCompletada();
			if (lCompletada != null) {
				GuiUtil.mostrarInfo("atualizar.completada", new String[] { lCompletada.getUltimaVersao() });
			}
			lPendente = lUpdater.atualizacaoPendente();
			// The online query runs only when nothing is waiting to install and the waiting period
			// has passed; otherwise lPropriedades stays null and no new version is offered.
			lPropriedades = lPendente == null && lUpdater.verificarUltimaVersaoAposPeriodo()
					? lUpdater.verificarUltimaVersaoOnline() : null;
		} catch (AplicacaoException e) {
			FabricaUtilitarios.printStackEmDesenvolvimento(e);
			return;
		}
		try {
			// A downloaded but uninstalled update takes priority. The method returns whether or
			// not the user accepts, so no new download is offered in the same run.
			if (lPendente != null) {
				if (GuiUtil.mostrarConfirma("atualizar.pendente", new String[] { lPendente.getUltimaVersao() })) {
					lUpdater.execUpdate(lPendente);
				}
				return;
			}
			// Versions marked for manual download are never downloaded here: the user is told both
			// versions and the downloads page is opened.
			if (lPropriedades != null && lPropriedades.isDownloadManual()) {
				GuiUtil.mostrarInfo("atualizar.download.manual",
						new String[] { lPropriedades.getUltimaVersao(), lPropriedades.getVersaoAtual() });
				lUpdater.execNavegador(null);
				return;
			}
		} catch (AplicacaoException e) {
			// Unlike the check failures above, failures to start the update or open the browser
			// are shown to the user.
			GuiUtil.mostrarErro(e);
			return;
		}
		// Ends when there is no newer version or the user declines the download.
		if (lPropriedades == null || !GuiUtil.mostrarConfirma("atualizar.nova.versao",
				new String[] { lPropriedades.getUltimaVersao(), lPropriedades.getVersaoAtual() })) {
			return;
		}
		final PainelDownloadAtualizacoes lPainel = new PainelDownloadAtualizacoes();
		// The download runs on its own thread while the dialog is open on the event thread.
		final Thread lDownload = new Thread(new Runnable() {
			public void run() {
				try {
					lUpdater.download(lPropriedades, new Downloader.DownloadProgress() {
						public void progresso(final int pArquivo, final int pTotal, final long pLidos, final long pTamanho) {
							// Progress arrives on the download thread, so each label and bar
							// update is posted to the event thread.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// The product is computed in long before the cast, so 512 of
									// 2048 bytes gives 25. An unknown size of 0 shows 0 instead of
									// dividing by zero.
									int lPercentual = pTamanho > 0 ? (int) (pLidos * 100 / pTamanho) : 0;
									lPainel.getLblDescricao().setText("Transferindo arquivo " + pArquivo + " de " + pTotal);
									lPainel.getProgressBar().setValue(lPercentual);
									lPainel.getLblPercentual().setText(lPercentual + " % completo");
								}
							});
						}
					});
					// The dialog is closed before the update starts.
					fecharDialogo(lPainel);
					lUpdater.execUpdate(lPropriedades);
				} catch (AplicacaoException e) {
					fecharDialogo(lPainel);
					// After Cancel has interrupted the thread, a failure is closed quietly.
					// Without a cancel, the error is shown.
					if (!Thread.currentThread().isInterrupted()) {
						GuiUtil.mostrarErro(e);
					}
				}
			}
		});
		lPainel.getBtnCancelar().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only interrupts the download thread; the error path then checks that
				// interrupt flag.
				lDownload.interrupt();
			}
		});
		// o download começa quando o diálogo já está na tela
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lDownload.start();
			}
		});
		GuiUtil.exibeDialog(lPainel, true, "Atualização do programa", false);
	}

	/**
	 * Posts the close to the event thread, so the download thread can call it.
	 */
	private static void fecharDialogo(final JComponent pPainel) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GuiUtil.fecharDialog(pPainel);
			}
		});
	}

	/**
	 * Exibe a janela e a tela de boas-vindas.
	 */
	public void iniciar() {
		// ControladorGui.init runs before the frame becomes visible.
		ControladorGui.init();
		setVisible(true);
	}

	private void initComponents() {
		setName("janelaPrincipal");
		// Closing the window does nothing by itself; windowClosing calls sair, which can decide to
		// keep the program open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				sair();
			}
		});

		// Each Action is configured once and reused by both its menu item and, for some, its
		// toolbar button, so text, hint, mnemonic and shortcut are defined here.
		Action lNovo = acao(new NovoDemonstrativoAction(), "Novo Demonstrativo...", "Cria um novo demonstrativo", KeyEvent.VK_N,
				KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		Action lAbrir = acao(new AbrirDemonstrativoAction(), "Abrir Demonstrativo...", "Abre um demonstrativo existente",
				KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		// Mnemonic F but shortcut Ctrl+F4, while Alt+F4 is bound to Sair below.
		Action lFechar = acao(new FecharDemonstrativoAction(), "Fechar Demonstrativo", "Salva e fecha o demonstrativo aberto",
				KeyEvent.VK_F, KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
		Action lExcluir = acao(new ExcluirDemonstrativoAction(), "Excluir Demonstrativo...", "Exclui demonstrativos",
				KeyEvent.VK_E, null);
		Action lImportar = acao(new ImportarAnoAnteriorAction(), "Importar Dados do Ano Anterior...",
				"Importa os demonstrativos do ano anterior", KeyEvent.VK_I, null);
		Action lGravar = acao(new GravarCopiaSegurancaAction(), "Gravar Cópia de Segurança...",
				"Grava cópia de segurança de demonstrativos", KeyEvent.VK_G, null);
		Action lExportar = acao(new ExportarIRPFAction(), "Exportar para o IRPF...",
				"Exporta os dados para a declaração do IRPF", KeyEvent.VK_X, null);
		Action lImprimir = acao(new ImprimirDemonstrativoAction(), "Imprimir Demonstrativo...", "Imprime um demonstrativo",
				KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		Action lImprimirLista = acao(new ImprimirListaDeclaracoesAction(), "Imprimir Lista de Demonstrativos",
				"Imprime a lista dos demonstrativos existentes", KeyEvent.VK_L, null);
		Action lImprimirPlano = acao(new ImprimirPlanoContasAction(), "Imprimir Plano de Contas...",
				"Imprime o plano de contas de um demonstrativo", KeyEvent.VK_M, null);
		Action lCalculadora = acao(new AbrirCalculadoraAction(), "Calculadora", "Abre a calculadora", KeyEvent.VK_C,
				KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
		// Shares mnemonic C with Calculadora, but they sit in different menus (Ajuda and
		// Ferramentas), so they never compete.
		Action lAjuda = acao(new AjudaAction(), "Conteúdo da Ajuda", "Abre a ajuda do programa", KeyEvent.VK_C,
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		Action lAjudaAcessibilidade = acao(new AjudaAcessibilidadeAction(), "Ajuda de Acessibilidade",
				"Informações de acessibilidade da ficha exibida", KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
		Action lAtalhos = acao(new ExibirAtalhosPGDARAction(), "Teclas de Atalho", "Exibe as teclas de atalho do programa",
				KeyEvent.VK_T, null);

		// menus
		JMenuBar lBarraMenu = new JMenuBar();
		lBarraMenu.setName("barraMenu");

		JMenu lMenuDemonstrativo = menu("Demonstrativo", 'D', "menuDemonstrativo");
		lMenuDemonstrativo.add(item(lNovo, "novo"));
		// Named "selecionar", which is in COMPONENTES_TEM_DEMONSTRATIVO, so opening is enabled
		// only while some demonstrativo exists.
		lMenuDemonstrativo.add(item(lAbrir, "selecionar"));
		// "fechar" is not in either array here; AtividadeRuralUtil's open/close list enables and
		// disables it.
		lMenuDemonstrativo.add(item(lFechar, "fechar"));
		lMenuDemonstrativo.add(item(lExcluir, "excluir"));
		lMenuDemonstrativo.addSeparator();
		lMenuDemonstrativo.add(item(lImportar, "importar"));
		lMenuDemonstrativo.add(item(lGravar, "gravarcopiaSeguranca"));
		lMenuDemonstrativo.add(item(acao(new RestaurarCopiaSegurancaAction(), "Restaurar Cópia de Segurança...",
				"Restaura cópias de segurança de demonstrativos", KeyEvent.VK_R, null), "restaurarcopiaSeguranca"));
		lMenuDemonstrativo.add(item(lExportar, "exportar"));
		lMenuDemonstrativo.addSeparator();
		lMenuDemonstrativo.add(item(lImprimir, "imprimir"));
		lMenuDemonstrativo.add(item(lImprimirLista, "imprimirLista"));
		lMenuDemonstrativo.add(item(lImprimirPlano, "imprimirPlanoContas"));
		lMenuDemonstrativo.addSeparator();
		JMenuItem lSair = new JMenuItem("Sair");
		lSair.setName("sair");
		lSair.setMnemonic('S');
		lSair.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
		lSair.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sair();
			}
		});
		lMenuDemonstrativo.add(lSair);
		lBarraMenu.add(lMenuDemonstrativo);

		JMenu lMenuFichas = menu("Fichas", 'F', "menuFichas");
		lMenuFichas.add(itemFicha("Identificação", 'I', NavegacaoIf.PAINEL_IDENTIFICACAO_CONTRIBUINTE, "fichaIdentificacao"));
		lMenuFichas.add(itemFicha("Escrituração", 'E', NavegacaoIf.PAINEL_ESCRITURACAO, "fichaEscrituracao"));
		lMenuFichas.add(itemFicha("Consolidação de Receitas e Despesas", 'C', NavegacaoIf.PAINEL_CONSOLIDACAO,
				"fichaConsolidacao"));
		itemRazao = itemFicha("Razão", 'R', NavegacaoIf.PAINEL_RAZAO, "fichaRazao");
		itemRazao.setEnabled(false); // até haver lançamentos na escrituração
		lMenuFichas.add(itemRazao);
		lMenuFichas.add(itemFicha("Plano de Contas", 'P', NavegacaoIf.PAINEL_PLANO_CONTAS, "fichaPlanoContas"));
		lMenuFichas.addSeparator();
		lMenuFichas.add(item(acao(new VerificarPendenciasAction(), "Verificar Pendências",
				"Verifica os erros e avisos do demonstrativo aberto", KeyEvent.VK_V, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0)),
				"verificarPendencias"));
		lBarraMenu.add(lMenuFichas);

		// Mnemonic e, because F is already taken by the Fichas menu.
		JMenu lMenuFerramentas = menu("Ferramentas", 'e', "menuFerramentas");
		lMenuFerramentas.add(item(lCalculadora, "calculadora"));
		JMenuItem lAlterarPlano = new JMenuItem("Alterar Plano de Contas");
		lAlterarPlano.setMnemonic('P');
		lAlterarPlano.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This is not a form radio item, so the result of acionarPainel is ignored and the
				// Fichas mark is not changed here.
				ControladorGui.acionarPainel(NavegacaoIf.PAINEL_ALTERAR_PLANO_CONTAS);
			}
		});
		// Listed in COMPONENTES_DEMONSTRATIVO_ABERTO, so it is enabled only while a demonstrativo
		// is open.
		lAlterarPlano.setName("alterarPlanoContas");
		lMenuFerramentas.add(lAlterarPlano);
		lBarraMenu.add(lMenuFerramentas);

		JMenu lMenuAjuda = menu("Ajuda", 'A', "menuAjuda");
		lMenuAjuda.add(item(lAjuda, "ajuda"));
		lMenuAjuda.add(item(lAjudaAcessibilidade, "ajudaAcessibilidade"));
		lMenuAjuda.add(item(lAtalhos, "atalhos"));
		lMenuAjuda.addSeparator();
		JMenuItem lSobre = new JMenuItem("Sobre...");
		lSobre.setMnemonic('S');
		lSobre.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GuiUtil.exibeDialog(PainelSobre.getInstance(), true, "Sobre o " + getTitle(), false);
			}
		});
		lSobre.setName("sobre");
		lMenuAjuda.add(lSobre);
		lBarraMenu.add(lMenuAjuda);

		setJMenuBar(lBarraMenu);

		// barra de ferramentas
		JToolBar lBarraFerramentas = new JToolBar();
		lBarraFerramentas.setName("barraFerramentas");
		lBarraFerramentas.setFloatable(false);
		lBarraFerramentas.setRollover(true);
		// Toolbar names differ from the menu names (buttonSelecionar, buttonGravar,
		// buttonImprimir), so both lists name both forms.
		lBarraFerramentas.add(botao(lNovo, "Novo", "/icones/png20px/MN_novo.png", "buttonNovo"));
		lBarraFerramentas.add(botao(lAbrir, "Abrir", "/icones/png20px/MN_abrir.png", "buttonSelecionar"));
		lBarraFerramentas.add(botao(lFechar, "Fechar", "/icones/png20px/MN_fechar.png", "buttonFechar"));
		lBarraFerramentas.addSeparator();
		lBarraFerramentas.add(botao(lGravar, "Gravar Cópia", null, "buttonGravar"));
		lBarraFerramentas.add(botao(lImprimir, "Imprimir", null, "buttonImprimir"));
		lBarraFerramentas.addSeparator();
		lBarraFerramentas.add(botao(lCalculadora, "Calculadora", null, "buttonCalculadora"));
		JButton lBotaoAjuda = new JButton("Ajuda");
		lBotaoAjuda.setToolTipText("Ajuda sobre a ficha exibida (F1 abre o conteúdo da ajuda)");
		// A non-focusable button leaves keyboard focus on the field or table being used when it is
		// clicked.
		lBotaoAjuda.setFocusable(false);
		lBotaoAjuda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PainelDemonstrativoIf lPainel = ControladorGui.getPainelAtualmenteExibido();
				String lHelpId = lPainel == null ? null : lPainel.getHelpID();
				// The help ID is chosen in order: the displayed form's own ID, then the platform
				// ID registered for "buttonAjuda", then general help. A null or empty string
				// counts as missing at each step.
				if (lHelpId == null || lHelpId.length() == 0) {
					lHelpId = PlataformaPPGD.getPlataforma().getHelpID("buttonAjuda");
				}
				if (lHelpId == null || lHelpId.length() == 0) {
					new AjudaAction().actionPerformed(e);
				} else {
					new AjudaAction(lHelpId).actionPerformed(e);
				}
			}
		});
		lBotaoAjuda.setName("buttonAjuda");
		lBarraFerramentas.add(lBotaoAjuda);

		// área principal
		pnlPrincipal = PlataformaPPGD.getPlataforma().getPainelPrincipal();
		pnlPrincipal.setBackground(new Color(241, 245, 249));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(lBarraFerramentas, BorderLayout.NORTH);
		getContentPane().add(pnlPrincipal, BorderLayout.CENTER);

		setMinimumSize(new Dimension(800, 600));
		setSize(new Dimension(1024, 740));
		// With null the frame is centred on the screen, after its size has been set.
		setLocationRelativeTo(null);
	}

	/**
	 * Changes and returns the same Action, so calls can be chained. A null shortcut leaves
	 * ACCELERATOR_KEY unset.
	 */
	private Action acao(Action pAcao, String pTexto, String pDica, int pMnemonico, KeyStroke pAtalho) {
		pAcao.putValue(Action.NAME, pTexto);
		pAcao.putValue(Action.SHORT_DESCRIPTION, pDica);
		pAcao.putValue(Action.MNEMONIC_KEY, Integer.valueOf(pMnemonico));
		if (pAtalho != null) {
			pAcao.putValue(Action.ACCELERATOR_KEY, pAtalho);
		}
		return pAcao;
	}

	private JMenu menu(String pTexto, char pMnemonico, String pNome) {
		JMenu lMenu = new JMenu(pTexto);
		lMenu.setMnemonic(pMnemonico);
		lMenu.setName(pNome);
		return lMenu;
	}

	private JMenuItem item(Action pAcao, String pNome) {
		JMenuItem lItem = new JMenuItem(pAcao);
		lItem.setName(pNome);
		return lItem;
	}

	private JRadioButtonMenuItem itemFicha(String pTexto, char pMnemonico, final String pPainel, String pNome) {
		JRadioButtonMenuItem lItem = new JRadioButtonMenuItem(pTexto);
		lItem.setMnemonic(pMnemonico);
		lItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// If the panel refuses to open, the previous item is marked again, undoing the
				// selection Swing already moved to the clicked item. A previous value of null
				// clears every mark.
				if (ControladorGui.acionarPainel(pPainel)) {
					setLastAccessedItem(pPainel);
				} else {
					setLastAccessedItem(lastAccessedItem);
				}
			}
		});
		grupoFichas.add(lItem);
		// Key and item are registered together, so every item created here can be found later by
		// its panel name.
		itensFichas.put(pPainel, lItem);
		lItem.setName(pNome);
		return lItem;
	}

	private JButton botao(Action pAcao, String pTexto, String pIcone, String pNome) {
		JButton lBotao = new JButton(pAcao);
		// The short toolbar text replaces the Action's longer menu name, for example "Novo"
		// instead of "Novo Demonstrativo...".
		lBotao.setText(pTexto);
		if (pIcone != null) {
			// Icons load from the classpath; the buttons whose icon is null show text only.
			lBotao.setIcon(new ImageIcon(getClass().getResource(pIcone)));
		}
		lBotao.setFocusable(false);
		lBotao.setName(pNome);
		return lBotao;
	}

	/**
	 * Habilita ou não o que depende de haver lançamentos na escrituração (a ficha Razão).
	 */
	public void existeRegistroDeEscrituracao(boolean pExiste) {
		// Enables the Razão form item when the bookkeeping has entries and disables it otherwise.
		itemRazao.setEnabled(pExiste);
	}

	/**
	 * Marca no menu Fichas a ficha acessada por último.
	 * 
	 * @param pPainel nome da classe da ficha (NavegacaoIf)
	 */
	public void setLastAccessedItem(String pPainel) {
		this.lastAccessedItem = pPainel;
		// The value is stored even when it matches no item. A null or unknown name clears the
		// mark, as demonstrativoFechado does with null.
		AbstractButton lItem = pPainel == null ? null : itensFichas.get(pPainel);
		if (lItem != null) {
			lItem.setSelected(true);
		} else {
			grupoFichas.clearSelection();
		}
	}

	/**
	 * A ficha exibida mudou (ou o seu título): marca-a no menu Fichas.
	 */
	public void cabecalhoAlterado(String mensagemCabecalho) {
		PainelDemonstrativoIf lPainel = ControladorGui.getPainelAtualmenteExibido();
		// Panels not listed in the Fichas menu, such as the plan-change panel, leave the previous
		// mark in place.
		if (lPainel != null && itensFichas.containsKey(lPainel.getClass().getName())) {
			setLastAccessedItem(lPainel.getClass().getName());
		}
	}

	/**
	 * Fecha o demonstrativo aberto (se a ficha exibida permitir) e encerra o programa.
	 */
	private void sair() {
		if (ControladorGui.isDemonstrativoAberto()) {
			PainelDemonstrativoIf lPainel = ControladorGui.getPainelAtualmenteExibido();
			// The displayed form can refuse to quit; the program then stays open with the
			// demonstrativo untouched.
			if (lPainel != null && !lPainel.isPodeSair()) {
				return;
			}
			ControladorGui.fecharDemonstrativo();
			// Closing can leave the demonstrativo open, so the state is checked again before the
			// program exits.
			if (ControladorGui.isDemonstrativoAberto()) {
				return;
			}
		}
		dispose();
		// Exits the JVM right after disposing the frame.
		System.exit(0);
	}

	public void demonstrativoAberto() {
		// Enables the open-state components, then sets the title from the demonstrativo now open.
		AtividadeRuralUtil.habilitaComponentesAbrirFechar();
		PlataformaPPGD.getPlataforma().habilitaComponentes(COMPONENTES_DEMONSTRATIVO_ABERTO);
		AtividadeRuralUtil.atualizaTitulo(ControladorGui.getDemonstrativoAberto());
	}

	public boolean demonstrativoVaiFechar() {
		// Never prevents a demonstrativo from closing.
		return true;
	}

	public void demonstrativoFechado() {
		// Reverses demonstrativoAberto: both groups that need an open demonstrativo are disabled.
		PlataformaPPGD.getPlataforma().desabilitaComponentes(AtividadeRuralUtil.listaComponentesAbrirFechar);
		PlataformaPPGD.getPlataforma().desabilitaComponentes(COMPONENTES_DEMONSTRATIVO_ABERTO);
		setLastAccessedItem(null);
		setTitle(AplicacaoPropertiesUtil.getTitulo());
	}

	public void demonstrativoSalvo() {
	}

	public void mudouNumeroDemonstrativos() {
		// Applied on every change in the count, so the last demonstrativo removed disables
		// printing, exporting, backup and opening.
		if (ControladorGui.existemDemonstrativos()) {
			PlataformaPPGD.getPlataforma().habilitaComponentes(COMPONENTES_TEM_DEMONSTRATIVO);
		} else {
			PlataformaPPGD.getPlataforma().desabilitaComponentes(COMPONENTES_TEM_DEMONSTRATIVO);
		}
	}
}
