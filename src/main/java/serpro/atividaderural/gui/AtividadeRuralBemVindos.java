/*
 * Builds the welcome screen of the rural activity application, with a "new statement" button, an
 * "import previous-year cash book" button, the exercise year and a clickable list of recent
 * statements. The constructor lays out the form and then fills the recent list on the Swing event
 * thread. The list is rebuilt whenever the listener callback reports that the number of open
 * statements changed. Each list entry is a label whose text holds the CPF, name and country. A
 * click parses that text back, looks up the matching identifier in the full statement collection
 * and opens it through the GUI controller. Hovering sets a hand cursor on the main window's glass
 * pane, and leaving or clicking resets it.
 */
package serpro.atividaderural.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.listener.DemonstrativoListener;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.app.acoes.ImportarAnoAnteriorAction;
import serpro.ppgd.app.acoes.SugereImportacaoAction;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Esta classe controla a tela de Bem-vindos do aplicativo AtividadeRural, apresentando ao usuário
 * as ultimas declaracoes que ele criou ou abriu, e o acesso ao import do livro caixa.
 */
public class AtividadeRuralBemVindos extends PainelDemonstrativoAb implements DemonstrativoListener {

	// Variables declaration - do not modify
	private JButton btnCriarNovaDeclaracao;
	private JButton btnImportarDados;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel lblExercicio;
	private PainelAtividadeRuralBemVindos painelAtividadeRuralBemVindos1;
	/**
	 * Static, so every instance shares one panel: each construction replaces it in initComponents,
	 * and both getDefaultFocus and the list refresh work on whichever panel was created last.
	 */
	private static JPanel panelDeclaracoes;
	private javax.swing.JScrollPane scrollDeclaracoes;

	public AtividadeRuralBemVindos() {

		// initComponents must run first, because the accessibility calls and the size override
		// below use the components it creates.
		initComponents();
		this.getAccessibleContext().setAccessibleName(getTituloPainel());
		this.getAccessibleContext().setAccessibleDescription(getMensagemTela());
		// Overrides the 620x500 preferred size that initComponents gives the inner panel, so the
		// panel asks for 660x560.
		painelAtividadeRuralBemVindos1.setPreferredSize(new Dimension(660, 560));

		try {
			// The list touches Swing components, so it is filled on the event dispatch thread.
			// invokeAndWait blocks until the fill finishes, which means the list is complete when
			// the constructor returns. On the event thread it is filled directly, because
			// invokeAndWait cannot be called from there.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						preencherListaDeclaracoesRecentes();
					}
				});
			} else {
				preencherListaDeclaracoesRecentes();
			}
		} catch (Exception e) {
			// Catches the interruption or InvocationTargetException that invokeAndWait can throw,
			// and anything raised while filling the list, and hands it to the controller instead
			// of failing construction.
			ControladorGui.tratarException(e);
		}

	}

	@Override
	public JComponent getDefaultFocus() {
		// Returns the shared static list panel, so focus goes to the recent-statements area.
		return panelDeclaracoes;
	}

	@Override
	public ImageIcon getImagemTitulo() {
		return GuiUtil.getImage("/icones/png40px/receita.png");
	}

	@Override
	public String getTituloPainel() {
		return MensagemUtil.getMensagem("bem_vindos");
	}

	// Pai quiz saber quando o numero de declaracoes abertas mudou
	// entao atualiza o declaracoes recentes
	public void mudouNumeroDemonstrativos() {
		// Rebuilds the whole list from the facade each time, so additions and removals both show
		// up without any incremental bookkeeping.
		preencherListaDeclaracoesRecentes();
	}

	public boolean demonstrativoVaiFechar() {
		// Always returns true, so this screen never vetoes closing a statement.
		return true;
	}

	public void demonstrativoSalvo() {
	}

	public void demonstrativoFechado() {
	}

	public void demonstrativoAberto() {
	}

	/*
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always regenerated
	 * by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {

		painelAtividadeRuralBemVindos1 = new PainelAtividadeRuralBemVindos();
		scrollDeclaracoes = new javax.swing.JScrollPane();
		panelDeclaracoes = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		btnCriarNovaDeclaracao = new javax.swing.JButton();
		jLabel10 = new javax.swing.JLabel();
		btnImportarDados = new javax.swing.JButton();
		lblExercicio = new javax.swing.JLabel();

		setBackground(new java.awt.Color(241, 245, 249));
		setLayout(new java.awt.GridBagLayout());

		painelAtividadeRuralBemVindos1.setMinimumSize(new java.awt.Dimension(620, 500));
		painelAtividadeRuralBemVindos1.setPreferredSize(new java.awt.Dimension(620, 500));

		scrollDeclaracoes.setBorder(BorderFactory.createLineBorder(new java.awt.Color(175, 196, 214)));

		panelDeclaracoes.setBackground(new java.awt.Color(227, 239, 251));
		// This 10-row grid is only the starting layout; preencherListaDeclaracoesRecentes replaces
		// it with a 5-row or larger grid on its first run.
		panelDeclaracoes.setLayout(new java.awt.GridLayout(10, 0));
		scrollDeclaracoes.setViewportView(panelDeclaracoes);

		jLabel1.setFont(new java.awt.Font("Arial", 1, 12));
		jLabel1.setForeground(new java.awt.Color(0, 74, 106));
		jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/png20px/MN_abrir.png")));
		jLabel1.setText("Abrir Demonstrativos Recentes");

		// setAction makes the button fire SugereImportacaoAction and copies the action's
		// properties. The setIcon and setText calls after it overwrite the icon and text that the
		// action supplied.
		btnCriarNovaDeclaracao.setAction(new SugereImportacaoAction());
		btnCriarNovaDeclaracao.setBackground(new java.awt.Color(255, 255, 255));
		btnCriarNovaDeclaracao.setFont(new java.awt.Font("Arial", 1, 12));
		btnCriarNovaDeclaracao.setForeground(new java.awt.Color(0, 74, 106));
		btnCriarNovaDeclaracao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/png20px/MN_novo.png")));
		btnCriarNovaDeclaracao.setText("Criar Novo Demonstrativo");
		btnCriarNovaDeclaracao.setBorder(null);
		btnCriarNovaDeclaracao.setBorderPainted(false);
		btnCriarNovaDeclaracao.setContentAreaFilled(false);
		btnCriarNovaDeclaracao.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		btnCriarNovaDeclaracao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		// This listener runs in addition to the action set above; it only resets the glass pane
		// cursor.
		btnCriarNovaDeclaracao.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				btnCriarNovaDeclaracaoActionPerformed(evt);
			}
		});

		jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/imagens/tela-bem-vindos/div_horiz_peq.png")));

		// Same pattern as the new-statement button: ImportarAnoAnteriorAction does the work, and
		// the later setters replace its label and icon.
		btnImportarDados.setAction(new ImportarAnoAnteriorAction());
		btnImportarDados.setBackground(new java.awt.Color(255, 255, 255));
		btnImportarDados.setFont(new java.awt.Font("Arial", 1, 12));
		btnImportarDados.setForeground(new java.awt.Color(0, 74, 106));
		btnImportarDados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/png20px/MN_import.png")));
		// The HTML wrapper lets the label break onto two lines, with the previous exercise year
		// appended at the end of the second line.
		btnImportarDados.setText("<html>Importar Dados do Livro Caixa<br>da Atividade Rural " +
				ConstantesGlobais.EXERCICIO_ANTERIOR + "</html>");
		btnImportarDados.setBorder(null);
		btnImportarDados.setBorderPainted(false);
		btnImportarDados.setContentAreaFilled(false);
		btnImportarDados.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		btnImportarDados.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btnImportarDados.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				btnImportarDadosActionPerformed(evt);
			}
		});

		lblExercicio.setFont(new java.awt.Font("Arial", 1, 34));
		lblExercicio.setForeground(new java.awt.Color(104, 166, 7));
		// Displays the exercise year read from the application properties.
		lblExercicio.setText(AplicacaoPropertiesUtil.getExercicio());

		javax.swing.GroupLayout painelAtividadeRuralBemVindos1Layout = new javax.swing.GroupLayout(
                painelAtividadeRuralBemVindos1);
		painelAtividadeRuralBemVindos1.setLayout(painelAtividadeRuralBemVindos1Layout);
		// Horizontally, the two buttons and the divider sit to the left of the header label and
		// the 317-pixel-wide scroll list. The year label is pushed 386 pixels in on its own row.
		painelAtividadeRuralBemVindos1Layout
				.setHorizontalGroup(painelAtividadeRuralBemVindos1Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								painelAtividadeRuralBemVindos1Layout
										.createSequentialGroup()
										.addGroup(
												painelAtividadeRuralBemVindos1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																painelAtividadeRuralBemVindos1Layout
																		.createSequentialGroup()
																		.addGroup(
																				painelAtividadeRuralBemVindos1Layout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addGroup(
																								painelAtividadeRuralBemVindos1Layout
																										.createSequentialGroup()
																										.addGap(20, 20, 20)
																										.addComponent(
																												jLabel10)
																										.addGap(32, 32, 32))
																						.addGroup(
																								javax.swing.GroupLayout.Alignment.TRAILING,
																								painelAtividadeRuralBemVindos1Layout
																										.createSequentialGroup()
																										.addContainerGap()
																										.addGroup(
																												painelAtividadeRuralBemVindos1Layout
																														.createParallelGroup(
																																javax.swing.GroupLayout.Alignment.TRAILING)
																														.addComponent(
																																btnImportarDados,
																																javax.swing.GroupLayout.PREFERRED_SIZE,
																																228,
																																javax.swing.GroupLayout.PREFERRED_SIZE)
																														.addComponent(
																																btnCriarNovaDeclaracao,
																																javax.swing.GroupLayout.PREFERRED_SIZE,
																																228,
																																javax.swing.GroupLayout.PREFERRED_SIZE))
																										.addGap(9, 9, 9)))
																		.addGroup(
																				painelAtividadeRuralBemVindos1Layout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jLabel1)
																						.addComponent(
																								scrollDeclaracoes,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								317,
																								javax.swing.GroupLayout.PREFERRED_SIZE)))
														.addGroup(
																painelAtividadeRuralBemVindos1Layout
																		.createSequentialGroup()
																		.addGap(386, 386, 386)
																		.addComponent(
																				lblExercicio,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				111,
																				javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(54, Short.MAX_VALUE)));
		// Vertically, the year label comes first, then a stretchable gap of at least 121 pixels,
		// then the list column and the button column side by side, then a fixed 124-pixel bottom
		// gap.
		painelAtividadeRuralBemVindos1Layout
				.setVerticalGroup(painelAtividadeRuralBemVindos1Layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						painelAtividadeRuralBemVindos1Layout
								.createSequentialGroup()
								.addGap(52, 52, 52)
								.addComponent(lblExercicio,
										javax.swing.GroupLayout.PREFERRED_SIZE, 28,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED, 121,
										Short.MAX_VALUE)
								.addGroup(
										painelAtividadeRuralBemVindos1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.LEADING,
														false)
												.addGroup(
														painelAtividadeRuralBemVindos1Layout
																.createSequentialGroup()
																.addComponent(jLabel1)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		scrollDeclaracoes,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		149,
																		javax.swing.GroupLayout.PREFERRED_SIZE))
												.addGroup(
														javax.swing.GroupLayout.Alignment.TRAILING,
														painelAtividadeRuralBemVindos1Layout
																.createSequentialGroup()
																.addComponent(
																		btnCriarNovaDeclaracao,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		26,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jLabel10,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		14,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		btnImportarDados,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		67,
																		javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addGap(124, 124, 124)));

		// Default GridBagConstraints centre the fixed-size inner panel inside this screen.
		add(painelAtividadeRuralBemVindos1, new java.awt.GridBagConstraints());
	}

	private void btnImportarDadosActionPerformed(java.awt.event.ActionEvent evt) {
		// The real work runs in the ImportarAnoAnteriorAction attached through setAction. This
		// handler only puts the main window's glass pane cursor back to the default arrow.
		PlataformaPPGD
				.getPlataforma()
				.getJanelaPrincipal()
				.getGlassPane()
				.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private void btnCriarNovaDeclaracaoActionPerformed(
			java.awt.event.ActionEvent evt) {
		// As with the import button, the real work runs in the attached SugereImportacaoAction,
		// and this handler only resets the glass pane cursor.
		PlataformaPPGD
				.getPlataforma()
				.getJanelaPrincipal()
				.getGlassPane()
				.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void atualizarListaDeclaracoesRecentes() {
		// Public entry point that lets other screens force the same rebuild as the listener
		// callback.
		preencherListaDeclaracoesRecentes();
	}

	private void preencherListaDeclaracoesRecentes() {
		// Clears the old labels first; otherwise each refresh would append a duplicate set.
		panelDeclaracoes.removeAll();
		List<IdDeclaracaoAtividadeRural> listaDeclaracoesRecentes = AtividadeRuralFacade
				.getListaDeclaracoesRecentes();
		// The grid always has at least 5 rows, so with few statements each row keeps the height of
		// one fifth of the panel. For example, 3 statements give GridLayout(5,0) with the last two
		// rows empty, while 8 give GridLayout(8,0) with one label per row. GridLayout with 0
		// columns takes its row count as fixed, so one column is used in both cases. An empty list
		// leaves five empty rows.
		if (listaDeclaracoesRecentes.size() > 5) {
            panelDeclaracoes.setLayout(new java.awt.GridLayout(listaDeclaracoesRecentes.size(), 0));
		} else {
            panelDeclaracoes.setLayout(new java.awt.GridLayout(5, 0));
        }

		for (IdDeclaracaoAtividadeRural idDeclaracao : listaDeclaracoesRecentes) {
			panelDeclaracoes.add(getItemDeclaracao(idDeclaracao));
		}
		// validate is needed after changing children and layout at runtime, so the new labels are
		// laid out; repaint then redraws the area.
		this.validate();
		this.repaint();
	}

	/**
	 * Builds one clickable entry. Its text has the form "CPF - name - country", and the click
	 * handler parses that same text back, so the format here and the split in mouseClicked must
	 * stay in step.
	 */
	private JLabel getItemDeclaracao(IdDeclaracaoAtividadeRural idDeclaracao) {
		final JLabel lblDeclaracao = new JLabel();

		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		// Removes the new label from the shared tooltip manager, so it shows no tooltip.
		toolTipManager.unregisterComponent(lblDeclaracao);

		lblDeclaracao.setFont(new java.awt.Font("Arial", 0, 12));
		lblDeclaracao.setForeground(new java.awt.Color(0, 74, 106));
		// The country part uses the same getPaisComCodigo value that the click handler later
		// compares against.
		lblDeclaracao.setText(idDeclaracao.getCpf().getConteudoFormatado() + " - "
				+ idDeclaracao.getNome().asString() + " - "
				+ AtividadeRuralFacade.getPaisComCodigo(idDeclaracao.getPais().naoFormatado()));
		lblDeclaracao.setIcon(GuiUtil.getImage("/icones/png20px/MN_novo.png"));
		lblDeclaracao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		lblDeclaracao.setBackground(new java.awt.Color(227, 239, 251));
		// setOpaque(true) is needed for the background colour, and the hover highlight below, to
		// be painted at all; a JLabel is transparent by default.
		lblDeclaracao.setOpaque(true);
		// Para poder tratar o click do mouse sobre o declaracao
		lblDeclaracao.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent evt) {
				// Only the first and last tokens are used, so a name that itself contains " - "
				// does not break the lookup. For example, "111.222.333-44 - A - B - X" yields CPF
				// "111.222.333-44" and country "X". The CPF's own "-" is safe because the
				// separator includes spaces. If the country text itself contained " - ", the last
				// token would be only its tail, no entry would match, and the click would do
				// nothing.
				String[] stokens = ((JLabel) evt.getSource()).getText().split(" - ");
				String cpfSelecionado = stokens[0];
				String paisSelecionado = stokens[stokens.length - 1];
				IdDeclaracaoAtividadeRural idDeclaracaoSelecionada = null;
				// Searches the full collection of statement identifiers, not just the recent list,
				// and matches on formatted CPF plus country text.
				ColecaoIdDeclaracaoAtividadeRural colIdDeclaracoes =
						AtividadeRuralFacade.getListaIdDeclaracoes();
				List<IdDeclaracaoAtividadeRural> idsDecs = colIdDeclaracoes.itens();
				for (IdDeclaracaoAtividadeRural id : idsDecs) {
					if (id.getCpf().getConteudoFormatado().equals(cpfSelecionado) &&
							AtividadeRuralFacade.getPaisComCodigo(id.getPais().naoFormatado())
									.equals(paisSelecionado)) {
						idDeclaracaoSelecionada = id;
						// Stops at the first match, so if several identifiers share a CPF and
						// country, the first one in collection order is opened.
						break;
					}
				}
				// When nothing matches, the click is silently ignored and the hand cursor stays
				// until the mouse leaves.
				if (idDeclaracaoSelecionada != null) {
					// Puts back the default cursor that mouseEntered changed, before the statement
					// is opened.
					PlataformaPPGD
							.getPlataforma()
							.getJanelaPrincipal()
							.getGlassPane()
							.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					ControladorGui.abrirDemonstrativo(idDeclaracaoSelecionada);
				}
			}

			public void mouseEntered(MouseEvent evt) {
				// The cursor is set on the main window's glass pane rather than on the label, so
				// the hand shows across the window until mouseExited resets it.
				PlataformaPPGD.getPlataforma().getJanelaPrincipal().getGlassPane()
						.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				lblDeclaracao.setBackground(java.awt.Color.white);
			}

			public void mouseExited(MouseEvent evt) {
				PlataformaPPGD.getPlataforma().getJanelaPrincipal().getGlassPane()
						.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// Restores the same background colour the list panel uses, undoing the white hover
				// highlight.
				lblDeclaracao.setBackground(new java.awt.Color(227, 239, 251));
			}
		});
		return lblDeclaracao;
	}

	@Override
	public boolean isTelaComAjuda() {
		// Returns false, so this screen declares that it has no help content.
		return false;
	}

	/**
	 * Gives any component the same hover cursor switching that list entries get, without the
	 * background highlight. It adds a new listener on each call, so calling it twice on one
	 * component registers two listeners.
	 */
	public void configCursor(JComponent component) {
		component.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent evt) {
				PlataformaPPGD.getPlataforma().getJanelaPrincipal().getGlassPane()
						.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

			}

			@Override
			public void mouseExited(MouseEvent evt) {
				PlataformaPPGD.getPlataforma().getJanelaPrincipal().getGlassPane()
					.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			}
		});
	}

	@Override
	public String getTituloPainelAcessivel() {
		// The accessible title is the same localized "bem_vindos" message as the visible title.
		return getTituloPainel();
	}

	@Override
	public String getMensagemTela() {
		// This fixed hint also becomes the panel's accessible description in the constructor.
		return "Use a tecla F11 para informações de ajuda de acessibilidade";
	}
}
