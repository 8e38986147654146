/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.JEditCampo (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.gui.xbeans.editors.PPGDFormattedTextField;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Editor ligado a uma Informacao: mostra getConteudoFormatado(), grava o texto digitado com setConteudo ao
 * perder o foco ou com Enter, valida e mostra a mensagem de validação no botão ao lado, e acompanha as
 * mudanças de conteúdo (Observador) e de somente-leitura e habilitação (ouvinte de estado) da Informacao.
 * <p>
 * O construtor chama buildComponente() antes de as variáveis das subclasses serem iniciadas: as subclasses
 * criam os seus componentes sob demanda (getComponenteEditor / criaCampoTexto) e não dão valor inicial a
 * essas variáveis na declaração.
 */
public abstract class JEditCampo extends JPanel {

	/** Cor de fundo do campo que tem o foco. */
	protected static final Color COR_FOCO = new Color(255, 255, 204);

	/** Tamanho original da fonte do editor, -1 enquanto não lido. */
	protected float tamanhoOriginal = -1;

	/** Incremento do tamanho da fonte (acessibilidade). */
	protected int incrementoTamanhoFonte = 0;

	private Informacao informacao;
	private ObservadorEditCampo observador;
	private boolean observadorAtivo = true;
	private JTextComponent campoTexto;
	private JButtonMensagem buttonMensagem;
	private boolean selecionaTextoOnFocusGained = true;
	private Color corFundoSemFoco;
	private boolean readOnlyAtual = false;
	private boolean habilitadoAtual = true;
	private String textoExibido;
	private boolean exibindoConteudo = false;

	public JEditCampo() {
		this(null);
	}

	public JEditCampo(Informacao pInformacao) {
		buildComponente();
		if (pInformacao != null) {
			setInformacao(pInformacao);
		}
	}

	/**
	 * Monta o editor: o componente de edição ao centro e o botão de mensagem à direita.
	 */
	protected void buildComponente() {
		removeAll();
		setLayout(new BorderLayout());
		setOpaque(false);
		add(getComponenteEditor(), BorderLayout.CENTER);
		JButtonMensagem lBotao = getButtonMensagem();
		if (lBotao != null) {
			add(new PainelBotao(lBotao), BorderLayout.EAST);
		}
	}

	/** Componente de edição posto no painel (por padrão a caixa de texto). */
	public JComponent getComponenteEditor() {
		return getCampoTexto();
	}

	/** Componente que recebe o foco. */
	public JComponent getComponenteFoco() {
		return getCampoTexto();
	}

	/** A caixa de texto do editor, criada na primeira chamada por criaCampoTexto(). */
	protected JTextComponent getCampoTexto() {
		if (campoTexto == null) {
			campoTexto = criaCampoTexto();
			instalaCampoTexto(campoTexto);
		}
		return campoTexto;
	}

	/** Cria a caixa de texto; as subclasses trocam a máscara, o alinhamento ou o tipo. */
	protected JTextComponent criaCampoTexto() {
		return new PPGDFormattedTextField();
	}

	private void instalaCampoTexto(final JTextComponent pCampo) {
		pCampo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				setIdentificacaoFoco(true);
				if (selecionaTextoOnFocusGained && !e.isTemporary()) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							pCampo.selectAll();
						}
					});
				}
			}

			public void focusLost(FocusEvent e) {
				if (e.isTemporary()) {
					return;
				}
				setIdentificacaoFoco(false);
				gravaConteudo();
				chamaValidacao();
			}
		});
		if (pCampo instanceof PPGDFormattedTextField) {
			((PPGDFormattedTextField) pCampo).setAcaoAntesDoEnter(new Runnable() {
				public void run() {
					gravaConteudo();
				}
			});
		}
	}

	public Informacao getInformacao() {
		return informacao;
	}

	/**
	 * Liga o editor à informação: passa a mostrá-la, a observá-la e a registra no mapeamento usado pela tela
	 * de pendências.
	 */
	public void setInformacao(Informacao pInformacao) {
		if (observador != null) {
			observador.desliga();
			informacao.removeObservador(observador);
			informacao.removeOuvinteEstado(observador);
			observador = null;
		}
		MapeamentoInformacaoEditCampo.desassocia(informacao, this);
		informacao = pInformacao;
		if (campoTexto instanceof PPGDFormattedTextField) {
			((PPGDFormattedTextField) campoTexto).setInformacao(pInformacao);
		}
		if (buttonMensagem != null) {
			buttonMensagem.setMensagem(null, RetornoValidacao.OK);
		}
		if (pInformacao != null) {
			observador = new ObservadorEditCampo(pInformacao);
			pInformacao.addObservador(observador);
			pInformacao.addOuvinteEstado(observador);
			MapeamentoInformacaoEditCampo.associa(pInformacao, this);
			readOnlyAtual = pInformacao.isReadOnly();
			habilitadoAtual = pInformacao.isHabilitado();
			readOnlyPropertyChange(readOnlyAtual);
			habilitadoPropertyChange(habilitadoAtual);
		}
		informacaoModificada();
	}

	/** Chamado depois que a informação ligada muda: por padrão mostra o seu conteúdo. */
	protected void informacaoModificada() {
		implementacaoPropertyChange(null);
	}

	/** Chamado quando o conteúdo da informação muda (antes de implementacaoPropertyChange). */
	public void conteudoPropertyChange(PropertyChangeEvent pEvento) {
	}

	/** Atualiza a exibição a partir da informação (o evento pode ser null). */
	public void implementacaoPropertyChange(PropertyChangeEvent pEvento) {
		exibeConteudo();
	}

	/** A informação passou a ser (ou deixou de ser) somente leitura. */
	protected void readOnlyPropertyChange(boolean pReadOnly) {
		if (campoTexto != null) {
			campoTexto.setEditable(!pReadOnly);
		}
		JLabel lRotulo = getRotulo();
		if (lRotulo != null) {
			lRotulo.setEnabled(!pReadOnly && habilitadoAtual);
		}
	}

	/** A informação foi habilitada ou desabilitada. */
	protected void habilitadoPropertyChange(boolean pHabilitado) {
		if (campoTexto != null) {
			campoTexto.setEnabled(pHabilitado);
		}
		JLabel lRotulo = getRotulo();
		if (lRotulo != null) {
			lRotulo.setEnabled(pHabilitado);
		}
	}

	/** Mostra na caixa de texto o conteúdo formatado da informação. */
	protected void exibeConteudo() {
		if (campoTexto == null) {
			return;
		}
		String lConteudo = informacao == null ? null : informacao.getConteudoFormatado();
		exibindoConteudo = true;
		try {
			mostraTexto(lConteudo == null ? "" : lConteudo);
		} finally {
			exibindoConteudo = false;
		}
		textoExibido = campoTexto.getText();
	}

	/** Põe o texto na caixa (as subclasses com máscara o ajustam). */
	protected void mostraTexto(String pTexto) {
		campoTexto.setText(pTexto);
		campoTexto.setCaretPosition(0);
	}

	/** Texto da caixa a gravar na informação (as subclasses com máscara o ajustam). */
	protected String getTextoParaInformacao() {
		return campoTexto.getText();
	}

	/** true enquanto o editor põe na caixa o conteúdo vindo da informação (filtros de digitação não se aplicam). */
	protected boolean isExibindoConteudo() {
		return exibindoConteudo;
	}

	/** Grava na informação o texto digitado, se mudou, e mostra de novo o conteúdo formatado. */
	protected void gravaConteudo() {
		if (informacao == null || campoTexto == null) {
			return;
		}
		if (!campoTexto.isEditable() || !campoTexto.isEnabled() || informacao.isReadOnly() || !informacao.isHabilitado()) {
			return;
		}
		String lTexto = getTextoParaInformacao();
		if (!lTexto.equals(textoExibido)) {
			informacao.setConteudo(lTexto);
		}
		exibeConteudo();
	}

	/**
	 * Valida a informação e mostra a mensagem mais severa no botão de mensagem.
	 *
	 * @return true se a informação é válida
	 */
	public boolean chamaValidacao() {
		if (informacao == null) {
			return true;
		}
		informacao.validar();
		RetornoValidacao lRetorno = informacao.getPrimeiroRetornoValidacaoMaisSevero();
		JButtonMensagem lBotao = getButtonMensagem();
		if (lBotao != null) {
			if (lRetorno == null) {
				lBotao.setMensagem(null, RetornoValidacao.OK);
			} else {
				lBotao.setMensagem(lRetorno.getMensagemValidacao(), lRetorno.getSeveridade());
			}
		}
		// válida quando nenhum retorno é erro (severidade 3) ou erro impeditivo (5)
		return lRetorno == null || lRetorno.getSeveridade() < RetornoValidacao.ERRO;
	}

	/** Botão que mostra a mensagem de validação. */
	public JButtonMensagem getButtonMensagem() {
		if (buttonMensagem == null) {
			buttonMensagem = new JButtonMensagem();
		}
		return buttonMensagem;
	}

	/** O rótulo (JLabel com labelFor apontando este editor) no mesmo painel, ou null. */
	public JLabel getRotulo() {
		Container lPai = getParent();
		if (lPai == null) {
			return null;
		}
		JComponent lFoco = getComponenteFoco();
		for (Component lComponente : lPai.getComponents()) {
			if (lComponente instanceof JLabel) {
				Component lAlvo = ((JLabel) lComponente).getLabelFor();
				if (lAlvo != null && (lAlvo == this || lAlvo == lFoco)) {
					return (JLabel) lComponente;
				}
			}
		}
		return null;
	}

	/** Liga ou desliga o acompanhamento das mudanças da informação. */
	public void setObservadorAtivo(boolean pAtivo) {
		this.observadorAtivo = pAtivo;
	}

	/** Destaca (ou deixa de destacar) o campo que tem o foco. */
	public void setIdentificacaoFoco(boolean pComFoco) {
		JComponent lFoco = getComponenteFoco();
		if (lFoco == null) {
			return;
		}
		if (pComFoco) {
			if (corFundoSemFoco == null) {
				corFundoSemFoco = lFoco.getBackground();
			}
			lFoco.setBackground(COR_FOCO);
		} else if (corFundoSemFoco != null) {
			lFoco.setBackground(corFundoSemFoco);
			corFundoSemFoco = null;
		}
	}

	/** Seleciona todo o texto quando o campo recebe o foco (padrão: sim). */
	public void setSelecionaTextoOnFocusGained(boolean pSeleciona) {
		this.selecionaTextoOnFocusGained = pSeleciona;
	}

	/**
	 * Põe o foco no campo.
	 *
	 * @param pSelecionaTexto seleciona todo o texto do campo
	 */
	public void setaFoco(boolean pSelecionaTexto) {
		JComponent lFoco = getComponenteFoco();
		if (lFoco == null) {
			return;
		}
		lFoco.requestFocusInWindow();
		if (pSelecionaTexto && lFoco instanceof JTextComponent) {
			((JTextComponent) lFoco).selectAll();
		}
	}

	/** Leva o foco a este campo a partir da tela de pendências e mostra a sua mensagem de validação. */
	public void aplicaFocoPendencia() {
		JComponent lFoco = getComponenteFoco();
		if (lFoco == null) {
			return;
		}
		scrollRectToVisible(new Rectangle(0, 0, getWidth(), getHeight()));
		Window lJanela = SwingUtilities.getWindowAncestor(this);
		if (lJanela != null && !lJanela.isFocused()) {
			lJanela.toFront();
		}
		lFoco.requestFocus();
		chamaValidacao();
	}

	/**
	 * Grava na informação o texto em edição no campo que tem o foco, sem tirar o foco dele: uma ação por tecla
	 * de atalho (ex.: Verificar Pendências) não faz o campo perder o foco antes de ler as informações.
	 */
	public static void gravaCampoComFoco() {
		Component lFoco = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		JEditCampo lEdit = lFoco == null ? null : (JEditCampo) SwingUtilities.getAncestorOfClass(JEditCampo.class, lFoco);
		if (lEdit != null && lFoco == lEdit.campoTexto) {
			lEdit.gravaConteudo();
		}
	}

	/**
	 * Ao sair da tela (troca de ficha) com o foco, o campo não recebe a perda de foco: grava o texto em edição
	 * e tira o destaque de foco aqui.
	 */
	public void removeNotify() {
		if (campoTexto != null && campoTexto.isFocusOwner()) {
			setIdentificacaoFoco(false);
			gravaConteudo();
		}
		super.removeNotify();
	}

	/** Limita o número de caracteres da caixa de texto (0 ou menos: sem limite). */
	protected void limitaTamanho(final int pMaximo) {
		JTextComponent lCampo = getCampoTexto();
		if (!(lCampo.getDocument() instanceof AbstractDocument)) {
			return;
		}
		((AbstractDocument) lCampo.getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass fb, int offset, String texto, AttributeSet attr)
					throws BadLocationException {
				replace(fb, offset, 0, texto, attr);
			}

			public void replace(FilterBypass fb, int offset, int length, String texto, AttributeSet attrs)
					throws BadLocationException {
				if (texto != null && pMaximo > 0 && !exibindoConteudo) {
					int lCabe = pMaximo - (fb.getDocument().getLength() - length);
					if (lCabe <= 0) {
						texto = "";
					} else if (texto.length() > lCabe) {
						texto = texto.substring(0, lCabe);
					}
				}
				super.replace(fb, offset, length, texto, attrs);
			}
		});
	}

	/** Sincroniza o editor quando a informação avisa uma mudança de conteúdo. */
	private void trataMudanca(PropertyChangeEvent pEvento) {
		if (!observadorAtivo) {
			return;
		}
		atualizaEstado();
		conteudoPropertyChange(pEvento);
		implementacaoPropertyChange(pEvento);
	}

	/** Acompanha somente-leitura e habilitação da informação. */
	private void atualizaEstado() {
		if (informacao == null) {
			return;
		}
		boolean lReadOnly = informacao.isReadOnly();
		if (lReadOnly != readOnlyAtual) {
			readOnlyAtual = lReadOnly;
			readOnlyPropertyChange(lReadOnly);
		}
		boolean lHabilitado = informacao.isHabilitado();
		if (lHabilitado != habilitadoAtual) {
			habilitadoAtual = lHabilitado;
			habilitadoPropertyChange(lHabilitado);
		}
	}

	/**
	 * Observador (conteúdo) e ouvinte de estado (readOnly, habilitado) que o editor registra na informação
	 * ligada; ao trocar de informação o anterior é desligado e retirado, e o que ele ainda tinha a fazer na
	 * fila de eventos é descartado.
	 */
	private class ObservadorEditCampo extends Observador implements PropertyChangeListener {

		private final Informacao observada;
		private boolean ligado = true;

		ObservadorEditCampo(Informacao pObservada) {
			this.observada = pObservada;
		}

		void desliga() {
			ligado = false;
		}

		public void notifica(Object pObservado, String pNomePropriedade, Object pValorAntigo, Object pValorNovo) {
			if (!observadorAtivo) {
				return;
			}
			final PropertyChangeEvent lEvento = new PropertyChangeEvent(observada, pNomePropriedade, pValorAntigo, pValorNovo);
			executaNoEdt(new Runnable() {
				public void run() {
					trataMudanca(lEvento);
				}
			});
		}

		public void propertyChange(PropertyChangeEvent pEvento) {
			executaNoEdt(new Runnable() {
				public void run() {
					atualizaEstado();
				}
			});
		}

		/** Executa a ação na thread de eventos (já, se é ela que avisa), enquanto este observador estiver ligado. */
		private void executaNoEdt(final Runnable pAcao) {
			if (!ligado) {
				return;
			}
			if (SwingUtilities.isEventDispatchThread()) {
				pAcao.run();
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (ligado) {
							pAcao.run();
						}
					}
				});
			}
		}
	}
}
