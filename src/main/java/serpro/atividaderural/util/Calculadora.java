/*
 * Implements a Swing calculator panel that keeps the current number as text in a label, parses
 * operands into Valor objects, and evaluates one pending binary operation whenever "=" or another
 * operator arrives. Each button sends its own text as the action command to actionPerformed, and
 * numeric keypad keys are bound to click the same buttons. In transport mode the panel switches to
 * a compact layout and listens on the main window's glass pane. There, mouseMoved tracks the
 * component under the pointer and sets the cursor, and mouseClicked copies the display into an
 * editable Valor field or table cell. terminouTransporte restores the full layout and detaches
 * those listeners, and it relies on glassPlataforma having been set by iniciaTransportar.
 */
package serpro.atividaderural.util;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import serpro.ppgd.gui.ConstantesGlobaisGUI;
import serpro.ppgd.gui.xbeans.editors.PPGDFormattedTextField;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

public class Calculadora extends JPanel implements ActionListener,
		MouseMotionListener, MouseListener {
	/**
	 * Decimal-places choice: the observer below converts the display only for "duas" and "quatro",
	 * while "livre" leaves the text as typed.
	 */
	private Logico opcaoCasas = new Logico(null, "Casas decimais");

	/**
	 * Holds the current number as text with dot grouping, which obtemValorDisplay strips. It is
	 * created by buildPainelDisplay, so it stays null until the constructor builds the panels.
	 */
	private JLabel display;

	/**
	 * Right operand, parsed from the display on "=" and set back to null after the result is
	 * computed.
	 */
	private Valor operandoB;

	/**
	 * Pending operator as "+", "-", "*" or "/", or null when no operation is pending.
	 */
	private String operador = null;

	/**
	 * Left operand. After "=" it also holds the result, so a following operator can chain from it.
	 */
	private Valor operandoA = null;

	/**
	 * True right after an operator or "=", so the next digit starts a new number instead of
	 * appending, and a repeated operator key only replaces the operator without evaluating again.
	 */
	private boolean inicouOperacao = false;

	/**
	 * Accumulates M+ and M- and is replaced by a fresh Valor on MC.
	 */
	private Valor memoria = null;

	private JLabel displayMemoria = null;

	private JTextArea displayHistorico = new JTextArea();

	// INICIO da adap para possibilitar o transporte
	private PlataformaPPGD plataforma = PlataformaPPGD.getPlataforma();

	/**
	 * True between iniciaTransportar and terminouTransporte, and it gates the mouse handlers.
	 */
	private boolean transportando = false;

	/**
	 * Menu bar of the main window, whose height is subtracted from glass-pane y coordinates in
	 * mouseMoved.
	 */
	private JMenuBar menuBar;

	/**
	 * Deepest component under the pointer at the last mouseMoved, later used by tentaTransportar
	 * on click.
	 */
	private Component destComponent;

	private Component destComponentAnterior;

	private JComponent contentPlataforma;

	/**
	 * Table cell that accepted editing under the pointer, or -1 for both row and column when there
	 * is none.
	 */
	private int linhaGrid = -1;

	private int colunaGrid = -1;

	/**
	 * Glass pane receiving mouse events during transport. It is assigned only in
	 * iniciaTransportar.
	 */
	private Component glassPlataforma;

	// FIM da adap para possibilitar o transporte

	private JFrame janela = null;

	/**
	 * Each sub-panel is built once and reused by both the full and compact layouts, so the display
	 * and history survive layout swaps.
	 */
	private JPanel painelDisplay;

	private JScrollPane painelHistorico;

	private JPanel painelCasasDecimais;

	private ButtonCalc btnDigito1;

	private ButtonCalc btnDigito2;

	private ButtonCalc btnDigito3;

	private ButtonCalc btnDigito4;

	private ButtonCalc btnDigito5;

	private ButtonCalc btnDigito6;

	private ButtonCalc btnDigito7;

	private ButtonCalc btnDigito8;

	private ButtonCalc btnDigito9;

	private ButtonCalc btnMenos;

	private ButtonCalc btnMemMenos;

	private ButtonCalc btnMaisMenos;

	private ButtonCalc btnMultiplicar;

	private ButtonCalc btnDividir;

	private ButtonCalc btnMemRecall;

	private ButtonCalc btnMemCE;

	private ButtonCalc btnSomar;

	private ButtonCalc btnDigito0;

	private ButtonCalc btnIgual;

	public Calculadora() {
		super(new BorderLayout());

		operandoB = new Valor(null, "Resultado");
		memoria = new Valor(null, "Memória");
		displayMemoria = new JLabel("M");
		displayMemoria.setForeground(Color.blue);
		displayMemoria.setVisible(false);
		// Requires the platform's main window to be set already, because both its menu bar and
		// content pane are read here. main sets it before constructing.
		menuBar = plataforma.getJanelaPrincipal().getJMenuBar();
		contentPlataforma = (JComponent) plataforma.getJanelaPrincipal()
				.getContentPane();

		opcaoCasas.addOpcao("duas",
				"<html><FONT COLOR=#336699 SIZE=1>0,00</font></html>");
		opcaoCasas.addOpcao("quatro",
				"<html><FONT COLOR=#336699 SIZE=1>0,0000</font></html>");
		opcaoCasas.addOpcao("livre",
				"<html><FONT COLOR=#336699 SIZE=1>Livre</font></html>");
		opcaoCasas.setConteudo("livre");

		opcaoCasas.addObservador(new Observador() {
			public void notifica(Object observado, String nomePropriedade,
					Object valorAntigo, Object valorNovo) {
				if (valorNovo.toString().equals("duas")) {
					converteCasasDecimais(2);
				} else if (valorNovo.toString().equals("quatro")) {
					converteCasasDecimais(4);
				}
			}
		});

		// The full layout is built last, after opcaoCasas and its observer are ready.
		add(buildPainelCompleto(), BorderLayout.CENTER);

	}

	public JPanel buildPainelCompleto() {
		FormLayout	layout = null;

		// Eleven columns: six button columns separated by gaps. The rows hold display, history,
		// decimal options, transport button and four key rows (rows 9, 11, 13, 15).
		layout = new FormLayout("fill:20dlu:grow,2dlu,fill:20dlu:grow,2dlu,fill:20dlu:grow,4dlu,fill:20dlu:grow,4dlu,fill:20dlu:grow,2dlu,fill:20dlu:grow",
								"fill:40dlu:grow,2dlu,fill:25dlu:grow," + "2dlu,fill:10dlu:grow,2dlu,fill:20dlu:grow,2dlu,fill:20dlu:grow,"
										+ "2dlu,fill:20dlu:grow,2dlu,fill:20dlu:grow,"
										+ "2dlu,fill:20dlu:grow");

		JPanel lPainel = new JPanel(layout);
		lPainel.add(buildPainelDisplay(), "1, 1, 11, 1");
		lPainel.add(buildPainelHistorico(), "1, 3, 11, 1");
		lPainel.add(buildPainelCasasDecimais(), "1, 5, 11, 1");
		lPainel.add(new ButtonCalc("Transportar"), "1, 7, 11, 1");
		// Keys fill the grid row by row, six per row, and the last row holds five keys.
		String[] lTeclas = "7 8 9 / MC AC 4 5 6 X MR CE 1 2 3 - M+ +/- 0 , = + M-".split(" ");
		for (int i = 0; i < lTeclas.length; i++) {
			// Column is 1 + 2 × (i mod 6) and row is 9 + 2 × (i / 6). For example, "X" at index 9
			// lands at column 7, row 11, and "M-" at index 22 lands at column 9, row 15.
			lPainel.add(new ButtonCalc(lTeclas[i]), (1 + 2 * (i % 6)) + ", " + (9 + 2 * (i / 6)));
		}
		return lPainel;
	}

	/**
	 * compacta a janela da calculadora para propiciar a operação de
	 * transportar. É chamado quando a ação de transportar é acionada
	 */
	private void compactaJanela() {
		// Only resizes when a frame was supplied through setJanela. Without one, the layout is not
		// swapped, though transport mode still starts.
		if (getJanela() != null) {
			// Replaces the panel's single centre child and then packs the frame to the new
			// preferred size.
			super.removeAll();
			add(buildPainelCompacto(), BorderLayout.CENTER);
			getJanela().pack();
		}
	}

	/**
	 * descompacta a janela da calculadora para deixá-la com o leiaute da
	 * operação normal. Chama-se qdo encerra a operação de transportar
	 */
	private void descompactaJanela() {
		if ((getJanela() != null)) {
			super.removeAll();
			add(buildPainelCompleto(), BorderLayout.CENTER);
			getJanela().pack();
		}
	}

	/**
	 * desenha o painel da calculadora na versão compacta. Chamado apenas
	 * quando a janela da calculadora é compactada para propiciar a
	 * funcionalidade de transportar os valores da calculadora para os campos da
	 * Ficha atual.
	 */
	public JPanel buildPainelCompacto() {
		FormLayout layout = null;

		// Same column grid as the full layout but only four content rows, so the keypad is omitted
		// and only "Cancelar transporte" remains as a button.
		layout = new FormLayout("fill:20dlu:grow,2dlu,fill:20dlu:grow,2dlu,fill:20dlu:grow,4dlu,fill:20dlu:grow,4dlu,fill:20dlu:grow,2dlu,fill:20dlu:grow",
			    				"fill:40dlu:grow,2dlu,fill:25dlu:grow,2dlu,fill:10dlu:grow,"
										+ "2dlu,fill:20dlu:grow");

		JPanel lPainel = new JPanel(layout);
		lPainel.add(buildPainelDisplay(), "1, 1, 11, 1");
		lPainel.add(buildPainelHistorico(), "1, 3, 11, 1");
		lPainel.add(buildPainelCasasDecimais(), "1, 5, 11, 1");
		lPainel.add(new ButtonCalc("Cancelar transporte"), "1, 7, 11, 1");
		return lPainel;
	}

	public void actionPerformed(ActionEvent e) {
		// Counts the characters of the ungrouped text, minus the comma. For example, "12.345,6"
		// becomes "12345,6", which gives 7 − 1 = 6 digits.
		int qtdDigitos = obtemValorDisplay().length();
		// desconsidera a vírgula decimal do total de dígitos
		if (obtemValorDisplay().indexOf(',') != -1) {
			qtdDigitos--;
		}
		String cmd = e.getActionCommand();
		// Digits and the comma are accepted only below 11 digits. Other keys are handled whatever
		// the length.
		if (qtdDigitos < 11) {
			// OK, temos ainda espaço para mais dígitos
			if ("0123456789".indexOf(cmd) > -1) {
				processaDigito(cmd);
			} else if (cmd.equals(",") && obtemValorDisplay().indexOf(',') == -1) {
				// o display ainda não tem a virgula decimal
				processaVirgula();
			}
		}
		// Matches only the single-character keys "+", "-", "X" and "/", since "+/-" and "M+" are
		// not substrings of "+-X/".
		if ("+-X/".indexOf(cmd) > -1) {
			if (operador != null && !inicouOperacao) { // conta pendente: calcula antes da nova operação
				// Chaining: for 2 + 3 followed by X, a synthetic "=" first yields 5, which then
				// becomes operandoA for the multiplication.
				actionPerformed(new ActionEvent(this, 0, "="));
			}
			if (cmd.equals("X")) {
				operador = "*";
			} else {
				operador = cmd;
			}
			// Read after any chained evaluation, so the left operand is the intermediate result.
			operandoA = new Valor(obtemValorDisplay());
			inicouOperacao = true;
			displayHistorico.append(obtemValorDisplay() + "\n");
			displayHistorico.append(operador + "\n");
		} else if ("=".equals(cmd) && operandoA != null && operador != null) {
			displayHistorico.append(obtemValorDisplay() + "\n");
			displayHistorico.append("=" + "\n");
			operandoB = new Valor(obtemValorDisplay());
			// Widens operandoA to operandoB's decimal count before combining. For example, 1 +
			// 0,25 converts operandoA to two places first.
			if (operandoB.getCasasDecimais() > operandoA.getCasasDecimais()) {
				operandoA.converteQtdCasasDecimais(operandoB
						.getCasasDecimais());
			}
			// Applies the operator in place on operandoA, which then holds the result shown in the
			// display.
			operandoA.append(operador.charAt(0), operandoB);
			display.setText(operandoA.getConteudoFormatado());
			operador = null;
			operandoB = null;
			// Set so that the next digit replaces the result instead of extending it.
			inicouOperacao = true;
			displayHistorico.append(obtemValorDisplay() + "\n");
		} else if ("AC".equals(cmd)) {
			// Clears the display, the operator and the left operand, but keeps memory and history.
			reiniciaResultado();
			operador = null;
			operandoA = null;
		} else if ("CE".equals(cmd)) {
			// Clears only the display. The pending operator and operandoA remain for the next "=".
			reiniciaResultado();
			inicouOperacao = false;
		} else if ("+/-".equals(cmd)) {
			Valor valorAtual = new Valor(obtemValorDisplay());
			// Zero takes the first branch. The sign is toggled on the formatted text by prefixing
			// or removing "-".
			if (valorAtual.comparacao(">=", "0")) { // positivo vira negativo

				valorAtual.setConteudo("-" + valorAtual.getConteudoFormatado());
			} else {// negativo vira positivo
				valorAtual.setConteudo(valorAtual.getConteudoFormatado().replace("-", ""));
			}
			display.setText(valorAtual.getConteudoFormatado());
		} else if ("MC".equals(cmd)) {
			memoria = new Valor(null, "Memória");
			displayMemoria.setVisible(false);
		} else if ("MR".equals(cmd)) {
			display.setText(memoria.getConteudoFormatado());
			// Cleared so that digits typed next append to the recalled value.
			inicouOperacao = false;
		} else if ("M+".equals(cmd)) {
			Valor num = new Valor(obtemValorDisplay());
			// Widens memory to the displayed value's decimal count before adding, the same way "="
			// does.
			if (num.getCasasDecimais() > memoria.getCasasDecimais()) {
				memoria.converteQtdCasasDecimais(num.getCasasDecimais());
			}
			memoria.append('+', num);
			displayMemoria.setVisible(true);
		} else if ("M-".equals(cmd)) {
			memoria.append('-', obtemValorDisplay());
			displayMemoria.setVisible(true);
		} else if ("Transportar".equals(cmd)) {
			iniciaTransportar();
		} else if ("Cancelar transporte".equals(cmd)) {
			terminouTransporte();
		}
	}

	private void iniciaTransportar() {
		compactaJanela();
		// Order: compact the layout, hook the glass-pane listeners, and only then enable the
		// transporting flag.
		this.updateUI();
		// inicio das mudancas referentes a possibilidade de transportar
		glassPlataforma = plataforma.getJanelaPrincipal().getGlassPane();
		glassPlataforma.addMouseMotionListener(this);
		glassPlataforma.addMouseListener(this);
		setTransportando(true);

	}

	/**
	 * Converte para a quantidade de decimais informada
	 * 
	 * @param casas
	 *            Quantidade de decimais a ser convertido.
	 */
	private void converteCasasDecimais(int casas) {
		Valor valorAtual = new Valor(obtemValorDisplay());
		String novoValor = "";
		novoValor = valorAtual.getConteudoFormatado();
		// Works on the formatted text. If it is 1,23456 and casas is 2, diff is 3, so three
		// characters are dropped, giving 1,23, which is truncation rather than rounding.
		int diff = valorAtual.getCasasDecimais() - casas;
		if (diff > 0) {
			novoValor = novoValor.substring(0, novoValor.length() - diff);
		} else if (diff < 0) {
			// For a whole number such as 5 with casas 4, the comma is added first and then four
			// zeros, giving 5,0000.
			if (valorAtual.getCasasDecimais() == 0) {
				novoValor += ",";
			}
			for (int i = 0; i < -diff; i++) {
				novoValor += "0";
			}
		}
		Valor valorConvertido = new Valor(novoValor);
		display.setText(valorConvertido.getConteudoFormatado());
	}

	/**
	 * Tira os pontos do valor exibido pelo display.
	 * 
	 * @return um novo valor sem pontos de alguns dígitos.
	 */
	private String obtemValorDisplay() {
		String text = display.getText();
		// Drops every "." grouping separator. For example, "1.234.567,8" becomes "1234567,8", the
		// form used for counting, parsing and transport.
		StringTokenizer tokens = new StringTokenizer(text, ".");

		String result = "";
		while (tokens.hasMoreTokens()) {
			result += tokens.nextToken();
		}

		return result;
	}

	private void processaVirgula() {
		// Only reached when the display has no comma yet. Any grouping dots are lost here, so the
		// text stays ungrouped.
		display.setText(obtemValorDisplay() + ",");
	}

	private void processaDigito(String cmd) {
		// Typing a digit returns the option to "livre", which the observer ignores, so the display
		// is not reconverted.
		if (!opcaoCasas.getConteudoFormatado().equals("livre")) {
			opcaoCasas.setConteudo("livre");
		}
		// The first digit after an operator or "=" resets the display to "0" before it is handled.
		if (inicouOperacao) {
			inicouOperacao = false;
			reiniciaResultado();
		}
		Valor valorAtual = new Valor(obtemValorDisplay());
		// When Valor reports the displayed value as empty, the digit replaces the text instead of
		// being appended.
		if (valorAtual.isVazio()) {
			display.setText(cmd);
		} else {
			display.setText(obtemValorDisplay() + cmd);
		}
	}

	private void reiniciaResultado() {
		display.setText("0");
	}

	private Component buildPainelHistorico() {
		if (painelHistorico == null) {
			// Disabled so the log cannot be edited by the user. The text area is wrapped in a
			// scroll pane only once.
			displayHistorico.setEnabled(false);
			painelHistorico = new JScrollPane(displayHistorico);
		}
		return painelHistorico;
	}

	private Component buildPainelDisplay() {
		if (painelDisplay == null) {
			display = new JLabel() {
				public void paint(Graphics g) {
					Graphics2D g2d = (Graphics2D) g;
					RenderingHints rhints = g2d.getRenderingHints();
					boolean antialiasOn = rhints
							.containsValue(RenderingHints.VALUE_ANTIALIAS_ON);
					// para não provocar problemas com os controles que já
					// possuem o setRenderingHint ativo
					if (!antialiasOn) {
						g2d
								.setRenderingHint(
										RenderingHints.KEY_TEXT_ANTIALIASING,
										RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
					}
					super.paint(g);
				}
			};
			painelDisplay = new JPanel(new BorderLayout());
			painelDisplay.setBackground(Color.white);
			// Needs display already assigned. It starts the calculator at "0".
			reiniciaResultado();
			display.setHorizontalAlignment(SwingConstants.RIGHT);
			display.setFont(ConstantesGlobaisGUI.FONTE_18_BOLD);
			painelDisplay.add(display, BorderLayout.CENTER);
			painelDisplay.setBorder(BorderFactory.createEtchedBorder());
		}
		return painelDisplay;
	}

	private Component buildPainelCasasDecimais() {
		if (painelCasasDecimais == null) {
			painelCasasDecimais = new JPanel(new BorderLayout()) {
				//:TODO: Implementar esse painel

			};
		}
		return painelCasasDecimais;
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {

		JFrame frame = new JFrame();
		// Registers the frame as the main window before construction, because the constructor
		// reads its menu bar and content pane. setJanela is not called here.
		PlataformaPPGD.getPlataforma().setJanelaPrincipal(frame);
		frame.setContentPane(new Calculadora());
		((JPanel) frame.getContentPane()).setBorder(BorderFactory
				.createEmptyBorder(4, 4, 4, 4));
		frame.pack();
		frame.setVisible(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	/**
	 * Button whose action command equals its text, with the outer calculator as listener, so every
	 * key goes through actionPerformed.
	 */
	private class ButtonCalc extends JButton {

		private boolean comAA = false;

		public ButtonCalc(String num) {
			super(num);
			setActionCommand(num);
			addActionListener(Calculadora.this);
			setMargin(new Insets(1, 1, 1, 1));
			configuraBotao();
			// Only single-character keys get a keyboard binding, in the window-wide input map.
			// Multi-character keys such as "AC" or "M+" have none.
			if (num.length() == 1) {
				String key = "pressionou" + num;
				KeyStroke stroke;
				if (num.equals("-")) {
					stroke = KeyStroke.getKeyStroke("SUBTRACT");
				} else if (num.equals("+")) {
					stroke = KeyStroke.getKeyStroke("ADD");
				} else if (num.equals("X")) {
					stroke = KeyStroke.getKeyStroke("MULTIPLY");
				} else if (num.equals("/")) {
					stroke = KeyStroke.getKeyStroke("DIVIDE");
				} else if (num.equals("=")) {
					// "=" is bound to Enter, the operators and the comma to numeric keypad keys,
					// and the digits to NUMPAD0 through NUMPAD9.
					stroke = KeyStroke.getKeyStroke("ENTER");
				} else if (num.equals(",")) {
					stroke = KeyStroke.getKeyStroke("DECIMAL");
				} else if ("0123456789".indexOf(num) > -1) {
					stroke = KeyStroke.getKeyStroke("NUMPAD" + num);
				} else {
					stroke = KeyStroke.getKeyStroke(num);
				}
				getInputMap(WHEN_IN_FOCUSED_WINDOW).put(stroke, key);
				getActionMap().put(key, new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						// Simulates a click, so keyboard input follows the same path as a mouse
						// press.
						doClick();
					}
				});
			}
		}

		/**
		 * Operator, AC and "=" keys are red and bold, memory keys are dark blue, and CE and +/-
		 * are bold. These all get antialiasing, while digits and the comma keep the defaults.
		 */
		private void configuraBotao() {
			if (getText().equals("Transportar")) {
				setFont(ConstantesGlobaisGUI.FONTE_9_NORMAL);
				setForeground(Color.red);
			} else if (getText().equals("/") || getText().equals("X")
					|| getText().equals("-") || getText().equals("+")
					|| getText().equals("AC") || getText().equals("=")) {
				setFont(ConstantesGlobaisGUI.FONTE_11_BOLD);
				setForeground(Color.red);
				setComAA(true);
			} else if (getText().equals("MC") || getText().equals("MR")
					|| getText().equals("M-") || getText().equals("M+")) {
				setFont(ConstantesGlobaisGUI.FONTE_11_BOLD);
				setForeground(new Color(6, 0, 117));
				setComAA(true);
			} else if (getText().equals("CE") || getText().equals("+/-")) {
				setFont(ConstantesGlobaisGUI.FONTE_11_BOLD);
				setComAA(true);
			}
		}

		public void paint(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;
			RenderingHints rhints = g2d.getRenderingHints();
			boolean antialiasOn = rhints
					.containsValue(RenderingHints.VALUE_ANTIALIAS_ON);
			// para não provocar problemas com os controles que já possuem o
			// setRenderingHint ativo
			if (isComAA() && !antialiasOn) {
				g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			}
			super.paint(g);
		}

		private void setComAA(boolean comAA) {
			this.comAA = comAA;
		}

		private boolean isComAA() {
			return comAA;
		}
	}

	/**
	 * Invoked when a mouse button is pressed on a component and then dragged.
	 * Mouse drag events will continue to be delivered to the component where
	 * the first originated until the mouse button is released (regardless of
	 * whether the mouse position is within the bounds of the component). Due to
	 * platform-dependent Drag&Drop implementations, <code>MOUSE_DRAGGED</code>
	 * events may not be delivered during a native Drag&Drop operation.
	 */
	public void mouseDragged(MouseEvent e) {

	}

	/**
	 * Invoked when the mouse cursor has been moved onto a component but no
	 * buttons have been pushed.
	 */
	public void mouseMoved(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		if (menuBar != null) {
			// The glass pane also covers the menu bar, so its height is subtracted to get
			// content-pane coordinates.
			y -= menuBar.getHeight();
		}
		// Updated on every move, even when not transporting.
		destComponentAnterior = destComponent;
		destComponent = SwingUtilities.getDeepestComponentAt(contentPlataforma,
				x, y);
		if (transportando) {
			if (destComponent instanceof PPGDFormattedTextField) {
				Informacao info = ((PPGDFormattedTextField) destComponent)
						.getInformacao();
				// A field qualifies only when bound to an enabled, writable Valor. Otherwise no
				// branch sets the cursor here.
				if (info != null && info instanceof Valor
						&& info.isHabilitado() && !info.isReadOnly()) {
					aplicaCursorPodeTransportar();

				}
			} else if (destComponent instanceof JTable) {
				// Converts from glass-pane coordinates to the table's own coordinates, which
				// rowAtPoint and columnAtPoint require.
				Point p = SwingUtilities.convertPoint((Component) e.getSource(),
						e.getX(), e.getY(), destComponent);

				int lin = ((JTable) destComponent).rowAtPoint(p);
				int col = ((JTable) destComponent).columnAtPoint(p);
				if (podeTransportarParaGrid(lin, col)) {
					aplicaCursorPodeTransportar();
				} else {
					aplicaCursorNaoPodeTransportar();
				}
			} else {
				aplicaCursorNaoPodeTransportar();
			}

		}

	}

	private boolean podeTransportarParaGrid(int lin, int col) {

		// rowAtPoint and columnAtPoint give -1 outside the rows or columns, so those positions
		// fail here. An editable cell is put into editing on every qualifying move and remembered.
		if (lin >= 0 && col >= 0
				&& ((JTable) destComponent).isCellEditable(lin, col)) {
			((JTable) destComponent).editCellAt(lin, col);
			linhaGrid = lin;
			colunaGrid = col;
			return true;
		}
		linhaGrid = -1;
		colunaGrid = -1;
		return false;
	}

	private void aplicaCursorPodeTransportar() {
		PlataformaPPGD
				.getPlataforma()
				.getJanelaPrincipal()
				.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

	}

	private void aplicaCursorNaoPodeTransportar() {
		// Also forgets any remembered cell, so a later click does not target it.
		linhaGrid = -1;
		colunaGrid = -1;
		PlataformaPPGD.getPlataforma().getJanelaPrincipal().setCursor(
				DragSource.DefaultCopyNoDrop);

	}

	private void tentaTransportar() {
		Informacao info = null;
		if (destComponent instanceof PPGDFormattedTextField) {
			info = ((PPGDFormattedTextField) destComponent).getInformacao();
			if (info != null && info instanceof Valor && info.isHabilitado()
					&& !info.isReadOnly()) {
				JTextField textField = (JTextField) destComponent;
				// Writes the ungrouped display text, focuses the field, then moves focus on and
				// ends transport.
				textField.setText(obtemValorDisplay());
				System.out.println("novo conteudo: " + obtemValorDisplay());
				textField.grabFocus();
				textField.transferFocus();
				terminouTransporte();
			}
		}
		// For tables, the remembered cell is checked again, which restarts editing. With -1 values
		// the check fails and transport continues.
		if (destComponent instanceof JTable && podeTransportarParaGrid(linhaGrid, colunaGrid)) {
			terminouTransporte();
		}
	}

	/**
	 * Retorna o estado da calculadora para o modo de seu estado natura, qdo não está prestando o serviço
	 * de transportar os valores da calculadora para os campos da ficha atual
	 */
	public void terminouTransporte() {
		// Order: restore the full layout, unhook the glass-pane listeners, reset the cursors, and
		// clear the flag.
		descompactaJanela();
		glassPlataforma.removeMouseMotionListener(this);
		glassPlataforma.removeMouseListener(this);
		aplicaCursorDefault();
		setTransportando(false);
	}

	private void aplicaCursorDefault() {
		PlataformaPPGD.getPlataforma().getJanelaPrincipal().setCursor(
				Cursor.getDefaultCursor());
		// Resets the cursor on both the main window and this panel.
		super.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on
	 * a component.
	 */
	public void mouseClicked(MouseEvent e) {
		// Clicks on the glass pane act only while transporting.
		if (isTransportando()) {
			tentaTransportar();
		}

	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 */
	public void mousePressed(MouseEvent e) {

	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 */
	public void mouseReleased(MouseEvent e) {

	}

	/**
	 * Invoked when the mouse enters a component.
	 */
	public void mouseEntered(MouseEvent e) {

	}

	/**
	 * Invoked when the mouse exits a component.
	 */
	public void mouseExited(MouseEvent e) {

	}

	private void setTransportando(boolean transportando) {
		this.transportando = transportando;
	}

	public boolean isTransportando() {
		return transportando;
	}

	/**
	 * Must be set for compactaJanela and descompactaJanela to swap layouts and resize the frame.
	 */
	public void setJanela(JFrame janela) {
		this.janela = janela;
	}

	public JFrame getJanela() {
		return janela;
	}

}
