package serpro.atividaderural.util.calc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import serpro.ppgd.gui.xbeans.editors.PPGDFormattedTextField;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Valor;

/**
 * Calculadora do programa, montada com o visor (DisplayForm), o histórico
 * (HistoricoForm) e o teclado (TecladoForm); as contas são feitas pelo
 * OperadorCalculadora com quatro casas decimais (o "valor interno"), e o visor
 * mostra o valor formatado. As operações são feitas na ordem em que são
 * digitadas (12,50 X 3 + 4 = 41,50).
 * <p>
 * O botão Transportar compacta a calculadora e leva o resultado, truncado em
 * duas casas decimais, ao campo de valor da ficha que o usuário clicar na
 * janela principal.
 */
public class CalculadoraComValorInterno extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/** Quantidade máxima de dígitos de um número digitado */
	private static final int MAXIMO_DIGITOS = 11;

	private static final String CMD_CANCELAR_TRANSPORTE = "Cancelar transporte";

	private DisplayForm display = new DisplayForm();

	private HistoricoForm historico = new HistoricoForm();

	private TecladoForm teclado = new TecladoForm();

	private JPanel painelTransporte;

	private OperadorCalculadora operador = new OperadorCalculadora();

	/**
	 * The memory keeps four decimal places, like the internal value of the calculations.
	 */
	private Valor memoria = new Valor();

	/** Operação aguardando o segundo operando (0 quando não há) */
	private char operacaoPendente = 0;

	/** O próximo dígito começa um novo número */
	private boolean iniciaNovoNumero = true;

	/** O visor mostra um valor informado depois da última operação (digitado, da memória, limpo pelo CE ou calculado) */
	private boolean valorInformado = true;

	private JDialog janela;

	/**
	 * True from iniciarTransporte until terminouTransporte; both return at once when already in
	 * that state, so the glass pane listeners are added and removed only once.
	 */
	private boolean transportando = false;

	private Component glassPlataforma;

	private OuvinteTransporte ouvinteTransporte = new OuvinteTransporte();

	public CalculadoraComValorInterno() {
		super(new BorderLayout(0, 4));
		memoria.setCasasDecimais(4);
		display.atualiza("0");
		display.getDisplayValor().getAccessibleContext().setAccessibleName("Visor da calculadora");
		teclado.getDisplayMemoria().setText(" ");
		teclado.addActionListener(this);

		add(display, BorderLayout.NORTH);
		add(historico, BorderLayout.CENTER);
		add(teclado, BorderLayout.SOUTH);
		configurarTeclas();
	}

	/**
	 * Associa as teclas do teclado numérico e as teclas de operação aos
	 * botões da calculadora, enquanto sua janela estiver com o foco.
	 */
	private void configurarTeclas() {
		// The numeric keypad's '.' is sent as ",", the decimal separator, and '*' as "X", the
		// multiply button's text.
		String lTeclas = "0123456789,.+-*/=";
		for (int i = 0; i < lTeclas.length(); i++) {
			char lTecla = lTeclas.charAt(i);
			String lComando = lTecla == '.' ? "," : lTecla == '*' ? "X" : String.valueOf(lTecla);
			associarTecla(KeyStroke.getKeyStroke(lTecla), lComando);
		}
		associarTecla(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "=");
		associarTecla(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "CE");
		associarTecla(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "AC");
	}

	private void associarTecla(KeyStroke pTecla, final String pComando) {
		// WHEN_IN_FOCUSED_WINDOW makes the keys work whichever component of the window has the
		// focus.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(pTecla, pComando);
		getActionMap().put(pComando, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				processar(pComando);
			}
		});
	}

	public void actionPerformed(ActionEvent e) {
		processar(e.getActionCommand());
	}

	/**
	 * Processa uma tecla da calculadora (o texto do botão).
	 */
	private void processar(String pComando) {
		if (pComando.length() == 1 && Character.isDigit(pComando.charAt(0))) {
			processarDigito(pComando);
		} else if (",".equals(pComando)) {
			// A comma at the start of a number begins a new entry; a second comma in the same
			// number is ignored.
			if (iniciaNovoNumero) {
				atualizarDigitado(",");
			} else if (display.getValorInterno().indexOf(',') < 0) {
				atualizarDigitado(display.getValorInterno() + ",");
			}
		} else if ("+-X/".indexOf(pComando) >= 0 && pComando.length() == 1) {
			processarOperacao(pComando.equals("X") ? '*' : pComando.charAt(0), pComando);
		} else if ("=".equals(pComando)) {
			// "=" with no pending operation does nothing. Otherwise the history gets the operand,
			// "=" and the result.
			if (operacaoPendente != 0) {
				registrarHistorico(display.getValorInterno());
				registrarHistorico("=");
				calcular();
				registrarHistorico(display.getValorFormatado());
				operacaoPendente = 0;
			}
		} else if ("AC".equals(pComando)) {
			operacaoPendente = 0;
			operador.reiniciaOperandoA();
			operador.reiniciaOperandoB();
			exibirResultado("0");
			registrarHistorico("----------");
		} else if ("CE".equals(pComando)) {
			// CE clears only the display; the pending operation and the first operand are kept.
			exibirResultado("0");
		} else if ("+/-".equals(pComando)) {
			Valor lValor = new Valor(display.getValorInterno());
			lValor.append('*', "-1");
			// While a number is being typed, the thousands dots are removed so later digits can
			// still be appended to the text.
			if (iniciaNovoNumero) {
				display.atualiza(lValor.getConteudoFormatado(), true);
			} else {
				display.atualiza(lValor.getConteudoFormatado().replace(".", ""));
			}
		} else if ("MC".equals(pComando)) {
			memoria.clear();
			teclado.getDisplayMemoria().setText(" ");
		} else if ("MR".equals(pComando)) {
			exibirResultado(memoria.getConteudoFormatado());
		} else if ("M+".equals(pComando) || "M-".equals(pComando)) {
			// charAt(1) is '+' or '-', the operation applied to the memory. The "M" mark shows
			// only while the memory is not empty.
			memoria.append(pComando.charAt(1), new Valor(display.getValorInterno()));
			teclado.getDisplayMemoria().setText(memoria.isVazio() ? " " : "M");
			iniciaNovoNumero = true;
		} else if ("Transportar".equals(pComando)) {
			iniciarTransporte();
		} else if (CMD_CANCELAR_TRANSPORTE.equals(pComando)) {
			terminouTransporte();
		}
	}

	private void processarDigito(String pDigito) {
		String lAtual = display.getValorInterno();
		// A lone "0" is replaced, not extended, so no leading zeros appear.
		if (iniciaNovoNumero || lAtual.equals("0")) {
			atualizarDigitado(pDigito);
		} else if (lAtual.replaceAll("[^0-9]", "").length() < MAXIMO_DIGITOS) {
			atualizarDigitado(lAtual + pDigito);
		}
	}

	private void processarOperacao(char pOperacao, String pSimbolo) {
		// An operator pressed right after another only replaces the pending one. Otherwise any
		// pending operation runs first: in 12,50 X 3 + the display shows 37,50 before the +.
		if (valorInformado || operacaoPendente == 0) {
			registrarHistorico(display.getValorInterno());
			if (operacaoPendente != 0) {
				calcular();
			}
		}
		// The first operand is read after calcular, so a chained result becomes the first operand
		// of the next operation.
		operador.setOperandoA(display.getValorInterno());
		operacaoPendente = pOperacao;
		iniciaNovoNumero = true;
		valorInformado = false;
		registrarHistorico(pSimbolo);
	}

	/**
	 * Aplica a operação pendente ao primeiro operando e ao valor do visor, e
	 * exibe o resultado.
	 */
	private void calcular() {
		operador.setOperandoB(display.getValorInterno());
		exibirResultado(operador.processaOperacao(operacaoPendente).getConteudoFormatado());
	}

	private void atualizarDigitado(String pValor) {
		display.atualiza(pValor);
		iniciaNovoNumero = false;
		valorInformado = true;
	}

	private void exibirResultado(String pValor) {
		display.atualiza(pValor, true);
		iniciaNovoNumero = true;
		valorInformado = true;
	}

	private void registrarHistorico(String pTexto) {
		Document lDoc = historico.getTxtPaneHistorico().getDocument();
		try {
			// A line break goes only between entries, never before the first one.
			lDoc.insertString(lDoc.getLength(), (lDoc.getLength() > 0 ? "\n" : "") + pTexto, null);
		} catch (BadLocationException e) {
			// posição sempre válida (fim do documento)
		}
		// The caret goes to the end so the last entry stays in view.
		historico.getTxtPaneHistorico().setCaretPosition(lDoc.getLength());
	}

	/** Valor levado aos campos da ficha: o valor interno truncado em duas casas decimais */
	private String getValorTransporte() {
		// Truncated, not rounded: 41,5678 is transported as 41,56.
		return display.getValorInternoTruncado(2);
	}

	// ---------------------------------------------------------- transporte

	/**
	 * Compacta a calculadora e passa a esperar o clique num campo de valor
	 * da janela principal.
	 */
	private void iniciarTransporte() {
		JFrame lPrincipal = PlataformaPPGD.getPlataforma().getJanelaPrincipal();
		// Nothing happens when a transport is already running or there is no main window.
		if (transportando || lPrincipal == null) {
			return;
		}
		remove(historico);
		remove(teclado);
		add(getPainelTransporte(), BorderLayout.SOUTH);
		empacotar();

		// The main window's glass pane takes the mouse over the whole window, so the sheet's
		// fields get no clicks until the transport ends.
		glassPlataforma = lPrincipal.getGlassPane();
		glassPlataforma.addMouseListener(ouvinteTransporte);
		glassPlataforma.addMouseMotionListener(ouvinteTransporte);
		glassPlataforma.setCursor(DragSource.DefaultCopyNoDrop);
		glassPlataforma.setVisible(true);
		transportando = true;
	}

	/**
	 * Retorna a calculadora ao seu estado normal, quando não está levando o
	 * resultado para um campo da ficha.
	 */
	public void terminouTransporte() {
		if (!transportando) {
			return;
		}
		transportando = false;
		// The same listener instance that was added is removed, so nothing is left listening on
		// the glass pane.
		glassPlataforma.removeMouseListener(ouvinteTransporte);
		glassPlataforma.removeMouseMotionListener(ouvinteTransporte);
		glassPlataforma.setCursor(Cursor.getDefaultCursor());
		glassPlataforma.setVisible(false);

		remove(getPainelTransporte());
		add(historico, BorderLayout.CENTER);
		add(teclado, BorderLayout.SOUTH);
		empacotar();
	}

	private void empacotar() {
		revalidate();
		repaint();
		if (janela != null) {
			janela.pack();
		}
	}

	private JPanel getPainelTransporte() {
		// Built once and reused, so terminouTransporte removes the same panel that was added.
		if (painelTransporte == null) {
			painelTransporte = new JPanel();
			painelTransporte.setLayout(new BoxLayout(painelTransporte, BoxLayout.Y_AXIS));
			JLabel lInstrucao = new JLabel("<html>Clique no campo de valor da ficha<br>que receberá o resultado.</html>");
			lInstrucao.setForeground(new Color(0, 74, 106));
			lInstrucao.setAlignmentX(CENTER_ALIGNMENT);
			JButton lCancelar = new JButton(CMD_CANCELAR_TRANSPORTE);
			lCancelar.setMnemonic('C');
			lCancelar.addActionListener(this);
			JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
			lBotoes.add(lCancelar);
			painelTransporte.add(lInstrucao);
			painelTransporte.add(lBotoes);
		}
		return painelTransporte;
	}

	/**
	 * O campo de valor editável da janela principal sob o ponto do painel de
	 * vidro, ou null.
	 */
	private PPGDFormattedTextField getCampoDestino(Point pPontoGlass) {
		JFrame lPrincipal = PlataformaPPGD.getPlataforma().getJanelaPrincipal();
		Container lConteudo = lPrincipal.getContentPane();
		// getDeepestComponentAt works in the content pane's coordinates, hence the conversion from
		// the glass pane.
		Point lPonto = SwingUtilities.convertPoint(glassPlataforma, pPontoGlass, lConteudo);
		Component lAlvo = SwingUtilities.getDeepestComponentAt(lConteudo, lPonto.x, lPonto.y);
		if (lAlvo instanceof PPGDFormattedTextField) {
			PPGDFormattedTextField lCampo = (PPGDFormattedTextField) lAlvo;
			Informacao lInfo = lCampo.getInformacao();
			// Only an enabled, editable field whose information is a Valor, and is enabled and not
			// read-only, accepts the result.
			if (lInfo instanceof Valor && lInfo.isHabilitado() && !lInfo.isReadOnly() && lCampo.isEditable()
					&& lCampo.isEnabled()) {
				return lCampo;
			}
		}
		return null;
	}

	/**
	 * Escreve o resultado no campo e o grava na informação do campo (como o
	 * Enter do usuário), encerrando o transporte.
	 */
	private void transportarPara(PPGDFormattedTextField pCampo) {
		pCampo.setText(getValorTransporte());
		// The action event makes the field store the text in its information, as Enter would.
		pCampo.postActionEvent();
		pCampo.requestFocusInWindow();
		// The transport ends only after the value is written and the field has asked for the
		// focus.
		terminouTransporte();
	}

	public void setJanela(JDialog pJanela) {
		janela = pJanela;
	}

	/**
	 * Acompanha o mouse sobre a janela principal durante o transporte: mostra
	 * se o ponto aceita o valor e, no clique, leva o valor ao campo.
	 */
	private class OuvinteTransporte extends MouseAdapter {

		public void mouseMoved(MouseEvent e) {
			glassPlataforma.setCursor(getCampoDestino(e.getPoint()) != null
					? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : DragSource.DefaultCopyNoDrop);
		}

		public void mousePressed(MouseEvent e) {
			PPGDFormattedTextField lCampo = getCampoDestino(e.getPoint());
			if (lCampo != null) {
				transportarPara(lCampo);
			}
		}
	}
}
