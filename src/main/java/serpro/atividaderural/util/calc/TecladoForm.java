/*
 * Builds a Swing keypad panel for a calculator: twenty-four calculator buttons and a small memory
 * indicator label, placed on a GridBagLayout grid of six columns (0 to 5) and five rows (0 to 4).
 * The constructor builds and places every component through initComponents, so all button fields
 * are set before any other method can run. The panel does not react to clicks itself.
 * addActionListener hands one shared listener to every button, so the listener must tell the
 * buttons apart from the event it receives. The memory label is exposed through a getter and a
 * setter so outside code can reach it after construction.
 */
package serpro.atividaderural.util.calc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Grid map built by initComponents. Row 0 holds the memory label in column 2 and Transportar
 * across columns 3 to 5. Rows 1 to 4 hold 7 8 9, 4 5 6, 1 2 3, then 0 (two columns wide) and the
 * comma in columns 0 to 2. Column 3 holds / X - +, column 4 holds MC MR M- M+, and column 5 holds
 * AC CE +/- =. Cells 0 and 1 of row 0 stay empty.
 */
public class TecladoForm extends JPanel {

	/**
	 * The fields btn0 to btn9 are the digit keys. Each digit field's number matches both its
	 * caption and its tooltip.
	 */
	private BotaoCalculadora btn0;

	private BotaoCalculadora btn1;

	private BotaoCalculadora btn2;

	private BotaoCalculadora btn3;

	private BotaoCalculadora btn4;

	private BotaoCalculadora btn5;

	private BotaoCalculadora btn6;

	private BotaoCalculadora btn7;

	private BotaoCalculadora btn8;

	private BotaoCalculadora btn9;

	/**
	 * The remaining button fields are the clear, operator, sign, comma, memory and transfer keys.
	 * Each one is created in initComponents and also receives the shared listener in
	 * addActionListener, so a new key needs code in both places.
	 */
	private BotaoCalculadora btnAC;

	private BotaoCalculadora btnCE;

	private BotaoCalculadora btnDividir;

	private BotaoCalculadora btnIgual;

	private BotaoCalculadora btnMC;

	private BotaoCalculadora btnMR;

	private BotaoCalculadora btnMais;

	private BotaoCalculadora btnMaisMenos;

	private BotaoCalculadora btnMemMais;

	private BotaoCalculadora btnMemMenos;

	private BotaoCalculadora btnMenos;

	private BotaoCalculadora btnMultiplicar;

	/**
	 * This is the only button with no explicit foreground color. Its tooltip says it carries the
	 * value to a numeric field of the Demonstrativo. It is the only key placed in row 0.
	 */
	private BotaoCalculadora btnTransportar;

	private BotaoCalculadora btnVirgula;

	/**
	 * This label is the memory indicator, shown in row 0 with the initial text "M". It is a plain
	 * JLabel, so it is not wired into addActionListener.
	 */
	private JLabel displayMemoria;

	/** Creates new form TecladoForm */
	public TecladoForm() {
		// The button fields stay null until this call returns, so addActionListener only works on
		// a fully constructed panel.
		initComponents();
	}

	/**
	 * Registers the same listener on all 24 buttons, with no per-button routing. Every click on
	 * any key reaches pAction, and the listener has to identify the key from the event, for
	 * example by its source. The memory label gets nothing because it is not a button. To add a
	 * key to the keypad, create it in initComponents and also add a line here, or its clicks will
	 * go unheard.
	 */
	public void addActionListener(ActionListener pAction) {
		btn0.addActionListener(pAction);
		btn1.addActionListener(pAction);
		btn2.addActionListener(pAction);
		btn3.addActionListener(pAction);
		btn4.addActionListener(pAction);
		btn5.addActionListener(pAction);
		btn6.addActionListener(pAction);
		btn7.addActionListener(pAction);
		btn8.addActionListener(pAction);
		btn9.addActionListener(pAction);

		btnAC.addActionListener(pAction);
		btnCE.addActionListener(pAction);

		btnDividir.addActionListener(pAction);
		btnIgual.addActionListener(pAction);

		btnMC.addActionListener(pAction);
		btnMR.addActionListener(pAction);

		btnMais.addActionListener(pAction);
		btnMaisMenos.addActionListener(pAction);

		btnMemMais.addActionListener(pAction);
		btnMemMenos.addActionListener(pAction);
		btnMenos.addActionListener(pAction);
		btnMultiplicar.addActionListener(pAction);
		btnTransportar.addActionListener(pAction);
		btnVirgula.addActionListener(pAction);
	}

	/**
	 * Creates all the components first, then configures and places each one in turn. Digits,
	 * memory keys, CE and +/- use the darker foreground (0, 74, 106), while /, X, -, +, AC and =
	 * use the lighter (27, 140, 194). Every button uses plain 18-point Arial, because style 0 is
	 * Font.PLAIN. The calls run in sequence and each one only sets properties or adds a child, so
	 * the add order matters only for component order inside the panel, not for grid position.
	 */
	private void initComponents() //GEN-BEGIN:initComponents
	{

		btn7 = new BotaoCalculadora();
		btn1 = new BotaoCalculadora();
		btn4 = new BotaoCalculadora();
		btn0 = new BotaoCalculadora();
		btnTransportar = new BotaoCalculadora();
		btn2 = new BotaoCalculadora();
		btn8 = new BotaoCalculadora();
		btn5 = new BotaoCalculadora();
		btn3 = new BotaoCalculadora();
		btn9 = new BotaoCalculadora();
		btnVirgula = new BotaoCalculadora();
		btn6 = new BotaoCalculadora();
		btnMenos = new BotaoCalculadora();
		btnDividir = new BotaoCalculadora();
		btnMais = new BotaoCalculadora();
		btnMultiplicar = new BotaoCalculadora();
		btnMemMenos = new BotaoCalculadora();
		btnMC = new BotaoCalculadora();
		btnMemMais = new BotaoCalculadora();
		btnMR = new BotaoCalculadora();
		btnMaisMenos = new BotaoCalculadora();
		btnAC = new BotaoCalculadora();
		btnIgual = new BotaoCalculadora();
		btnCE = new BotaoCalculadora();
		displayMemoria = new JLabel();

		// The panel uses a light background and no border. Minimum and preferred sizes are both
		// fixed at 275 by 200 pixels, so a parent layout that respects them will not shrink the
		// keypad below that size.
		setBackground(new java.awt.Color(220, 236, 244));
		setBorder(null);
		setMinimumSize(new java.awt.Dimension(275, 200));
		setPreferredSize(new java.awt.Dimension(275, 200));
		setLayout(new GridBagLayout());
		btn7.setForeground(new java.awt.Color(0, 74, 106));
		btn7.setText("7");
		btn7.setToolTipText("7");
		btn7.setFont(new java.awt.Font("Arial", 0, 18));
		// One constraints variable is reused, but each component gets a fresh GridBagConstraints
		// object. Every field therefore starts from its default, and a gridwidth set for one key
		// cannot leak into the next. GridBagLayout copies the constraints when add is called.
		GridBagConstraints gridBagConstraints1;

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		// The shared cell recipe used for the buttons works as follows. fill BOTH stretches the
		// button over its whole cell. weightx and weighty of 1.0 share extra width and height
		// evenly across columns and rows. ipadx and ipady add 1 pixel to the button's own size.
		// Insets of 2 on every side leave a 4-pixel gap between neighbouring keys.
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn7, gridBagConstraints1);

		btn1.setForeground(new java.awt.Color(0, 74, 106));
		btn1.setText("1");
		btn1.setToolTipText("1");
		btn1.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn1, gridBagConstraints1);

		btn4.setForeground(new java.awt.Color(0, 74, 106));
		btn4.setText("4");
		btn4.setToolTipText("4");
		btn4.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn4, gridBagConstraints1);

		btn0.setForeground(new java.awt.Color(0, 74, 106));
		btn0.setText("0");
		btn0.setToolTipText("0");
		btn0.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		// gridwidth 2 makes the 0 key span columns 0 and 1 of row 4. The comma can then sit in
		// column 2 under 3, 6 and 9, keeping the digit block three columns wide.
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn0, gridBagConstraints1);

		// Transportar sets only its text, tooltip and font. Its caption color stays whatever
		// BotaoCalculadora uses by default.
		btnTransportar.setText("Transportar");
		btnTransportar.setToolTipText("Tranportar valor para um campo n\u00famerico do Demonstrativo");
		btnTransportar.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 0;
		// gridwidth 3 stretches Transportar over columns 3, 4 and 5 of row 0, above the operator,
		// memory and clear columns.
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnTransportar, gridBagConstraints1);

		btn2.setForeground(new java.awt.Color(0, 74, 106));
		btn2.setText("2");
		btn2.setToolTipText("2");
		btn2.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn2, gridBagConstraints1);

		btn8.setForeground(new java.awt.Color(0, 74, 106));
		btn8.setText("8");
		btn8.setToolTipText("8");
		btn8.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn8, gridBagConstraints1);

		btn5.setForeground(new java.awt.Color(0, 74, 106));
		btn5.setText("5");
		btn5.setToolTipText("5");
		btn5.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn5, gridBagConstraints1);

		btn3.setForeground(new java.awt.Color(0, 74, 106));
		btn3.setText("3");
		btn3.setToolTipText("3");
		btn3.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn3, gridBagConstraints1);

		btn9.setForeground(new java.awt.Color(0, 74, 106));
		btn9.setText("9");
		btn9.setToolTipText("9");
		btn9.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn9, gridBagConstraints1);

		btnVirgula.setForeground(new java.awt.Color(0, 74, 106));
		btnVirgula.setText(",");
		btnVirgula.setToolTipText("V\u00edrgula");
		btnVirgula.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnVirgula, gridBagConstraints1);

		btn6.setForeground(new java.awt.Color(0, 74, 106));
		btn6.setText("6");
		btn6.setToolTipText("6");
		btn6.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btn6, gridBagConstraints1);

		// The operator column is column 3, ordered top to bottom as / (row 1), X (row 2), - (row
		// 3) and + (row 4). Minus and plus sit beside the 1 2 3 and 0 rows respectively.
		btnMenos.setForeground(new java.awt.Color(27, 140, 194));
		btnMenos.setText("-");
		btnMenos.setToolTipText("Subtrair");
		btnMenos.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnMenos, gridBagConstraints1);

		btnDividir.setForeground(new java.awt.Color(27, 140, 194));
		btnDividir.setText("/");
		btnDividir.setToolTipText("Dividir");
		btnDividir.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnDividir, gridBagConstraints1);

		btnMais.setForeground(new java.awt.Color(27, 140, 194));
		btnMais.setText("+");
		btnMais.setToolTipText("Somar");
		btnMais.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnMais, gridBagConstraints1);

		btnMultiplicar.setForeground(new java.awt.Color(27, 140, 194));
		btnMultiplicar.setText("X");
		btnMultiplicar.setToolTipText("Multiplicar");
		btnMultiplicar.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnMultiplicar, gridBagConstraints1);

		// The memory column is column 4, ordered top to bottom as MC, MR, M- and M+ in rows 1 to
		// 4.
		btnMemMenos.setForeground(new java.awt.Color(0, 74, 106));
		btnMemMenos.setText("M-");
		btnMemMenos.setToolTipText("Guardar valor com sinal negativo na mem\u00f3ria");
		btnMemMenos.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnMemMenos, gridBagConstraints1);

		btnMC.setForeground(new java.awt.Color(0, 74, 106));
		btnMC.setText("MC");
		btnMC.setToolTipText("Limpar a mem\u00f3ria");
		btnMC.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		// weighty is left at 0 for MC. Row 1 still grows in height, because GridBagLayout gives a
		// row the largest weight among its cells and the other row-1 keys use 1.0. fill BOTH then
		// stretches MC to the full cell height.
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnMC, gridBagConstraints1);

		btnMemMais.setForeground(new java.awt.Color(0, 74, 106));
		btnMemMais.setText("M+");
		btnMemMais.setToolTipText("Guardar valor com sinal positivo na mem\u00f3ria");
		btnMemMais.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnMemMais, gridBagConstraints1);

		btnMR.setForeground(new java.awt.Color(0, 74, 106));
		btnMR.setText("MR");
		btnMR.setToolTipText("Recuperar valor da mem\u00f3ria");
		btnMR.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnMR, gridBagConstraints1);

		// The control column is column 5, ordered top to bottom as AC, CE, +/- and = in rows 1 to
		// 4. The equals key lines up with 0, comma, + and M+ on the bottom row.
		btnMaisMenos.setForeground(new java.awt.Color(0, 74, 106));
		btnMaisMenos.setText("+/-");
		btnMaisMenos.setToolTipText("Mudar o sinal");
		btnMaisMenos.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 5;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnMaisMenos, gridBagConstraints1);

		btnAC.setForeground(new java.awt.Color(27, 140, 194));
		btnAC.setText("AC");
		btnAC.setToolTipText("Reiniciar conta");
		btnAC.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 5;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnAC, gridBagConstraints1);

		btnIgual.setForeground(new java.awt.Color(27, 140, 194));
		btnIgual.setText("=");
		btnIgual.setToolTipText("Resultado");
		btnIgual.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 5;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnIgual, gridBagConstraints1);

		btnCE.setForeground(new java.awt.Color(0, 74, 106));
		btnCE.setText("CE");
		btnCE.setToolTipText("Corrigir");
		btnCE.setFont(new java.awt.Font("Arial", 0, 18));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 5;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 1;
		gridBagConstraints1.ipady = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(btnCE, gridBagConstraints1);

		// The memory label uses a smaller 13-point plain Arial, the lighter blue text color,
		// centered text and an etched border, so it looks like an indicator rather than a key.
		displayMemoria.setFont(new java.awt.Font("Arial", 0, 13));
		displayMemoria.setForeground(new java.awt.Color(27, 140, 194));
		displayMemoria.setHorizontalAlignment(SwingConstants.CENTER);
		displayMemoria.setText("M");
		displayMemoria.setBorder(BorderFactory.createEtchedBorder());
		// The label sits in column 2 of row 0, to the left of Transportar. It keeps weightx at 0
		// and has no internal padding. Column 2 still widens with the window because the keys
		// below it use weightx 1.0, and fill BOTH lets the label follow that width.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
		add(displayMemoria, gridBagConstraints1);

	} //GEN-END:initComponents

	/**
	 * Returns whatever label the field currently holds. Right after construction, that is the
	 * indicator placed in row 0, so outside code can change its text to show memory state.
	 */
	public JLabel getDisplayMemoria() {
		return this.displayMemoria;
	}

	/**
	 * Replaces only the field reference. The label that initComponents added stays in the panel
	 * and on screen, and the new label is not added to the layout. After this call,
	 * getDisplayMemoria returns the new label, not the one the user sees.
	 */
	public void setDisplayMemoria(JLabel displayMemoria) {
		this.displayMemoria = displayMemoria;
	}

}
