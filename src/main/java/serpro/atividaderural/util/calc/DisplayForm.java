package serpro.atividaderural.util.calc;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import serpro.ppgd.negocio.Valor;

/**
 * Descrição: Representa o componente visual do Display da calculadora.
 */
public class DisplayForm extends javax.swing.JPanel {

	// Guarda o ultimo valor valido para exibicao na calculadora
    private String valorInterno = "0";
    
    //Componente visual para o label que mostra valores
    private JLabel displayValor;

    /** Cria uma nova instancia de DisplayForm */
    public DisplayForm() {
        // The label shows its initial text from initComponents until the first atualiza, while
        // valorInterno is already "0".
        initComponents();
    }

    /**
     * Inicializa componentes do JPanel.
     */
    private void initComponents() {
        displayValor = new JLabel();

        displayValor.setBackground(java.awt.Color.white);
        displayValor.setFont(new Font("Arial", 0, 18));
        displayValor.setForeground(new java.awt.Color(0, 74, 106));
        displayValor.setHorizontalAlignment(SwingConstants.RIGHT);
        // This text is only the initial label content; getValorInterno still returns "0" until
        // atualiza is called.
        displayValor.setText("15000,45");
        displayValor.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        displayValor.setOpaque(true);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

		//mapeando para layout horizontal
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(displayValor,
                GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE));

		//mapeando para layout vertical
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(displayValor, GroupLayout.DEFAULT_SIZE,
                58, Short.MAX_VALUE));
    }

    /**
     * Atualiza o valor que está sendo apresentado no display
     */
    public void atualiza(String pValor) {
        atualizarValorInterno(pValor);

		// por padrão exibe o valor interno
        getDisplayValor().setText(getValorInterno());
    }

    /**
     * Unlike atualiza(String), this shows the formatted value from getValorFormatado rather than
     * the raw internal string.
     */
    public void atualiza(String pValor, boolean pReformata) {
        atualizarValorInterno(pValor);

		// exibe o valor formatado
        getDisplayValor().setText(getValorFormatado());
    }

    /**
     * Atualiza o valor interno do display com verificações para cada caso de
	 * tratamento
     */
    private void atualizarValorInterno(String pValor) {
        valorInterno = pValor;
		//caso simples o valor passado é "," então atualiza para "0,"
        if (valorInterno.equals(",")) {
            valorInterno = "0,";
        }
    }

    /**
     * Retorna o valor convertido para a quantidade de casas decimais desejadas
	 * pelo parâmetro "casas".
     */
    private Valor getConvertidoCasasDecimais(String valor, int casas) {
        Valor valorAtual = new Valor(valor);
        String novoValor = "";
        novoValor = valorAtual.getConteudoFormatado();
        // Positive diff drops trailing characters, which cuts digits without rounding: "12,345"
        // with casas 2 gives "12,34". Negative diff pads with zeros: "12" with casas 3 gives
        // "12,000".
        int diff = valorAtual.getCasasDecimais() - casas;
        if (diff > 0) {
            novoValor = novoValor.substring(0, novoValor.length() - diff);
        } else if (diff < 0) {
            // A value with no decimals has no separator yet, so one is added before the zeros.
            if (valorAtual.getCasasDecimais() == 0) {
                novoValor += ",";
            }
            diff = -diff;
            for (int i = 0; i < diff; i++) {
                novoValor += "0";
            }
        }
        return new Valor(novoValor);
    }

    /**
     * O Label do Display onde os valores são mostrados
     */
    public JLabel getDisplayValor() {
        return displayValor;
    }

    public void setDisplayValor(JLabel displayValor) {
        this.displayValor = displayValor;
    }

    public String getValorInterno() {
        return valorInterno;
    }

    /**
     * Retorna o valor contido na área de exibição, truncado com a quantidade de
	 * casas decimais especificada
     */
    public String getValorInternoTruncado(int casas) {
        return getConvertidoCasasDecimais(getValorInterno(), casas).getConteudoFormatado();
    }

    /**
     * Retorna o valor contido na área de exibição formatado segundo as regras
	 * da Calculadora, sem ser truncado.
     */
    public String getValorFormatado() {
        Valor valorAtual = new Valor(valorInterno);
        String parteDecimalStr = valorAtual.getParteDecimal();
        int parteDecimalInt = 0;
        // An empty decimal part counts as zero, which leads to display without decimals.
        if (!"".equals(parteDecimalStr)) {
            parteDecimalInt = Integer.valueOf(parteDecimalStr);
        }

        if (parteDecimalInt > 0) {
            // Here indice is never -1, since a positive decimal part has a non-zero digit. Up to
            // the second place, two decimals are shown ("0,5" gives "0,50"); beyond it, four
            // ("0,125" gives "0,1250").
            int indice = verificarPrimeiroNaoZero(parteDecimalStr);
            if (indice < 2) {
            	valorAtual.converteQtdCasasDecimais(2);
            	return valorAtual.getConteudoFormatado();
            }
            
            valorAtual.converteQtdCasasDecimais(4);
			return valorAtual.getConteudoFormatado();
            
        }
        // Zero decimal part: shown with no decimal places.
        valorAtual.converteQtdCasasDecimais(0);
        return valorAtual.getConteudoFormatado();
    }

    /**
	 * Percore a string pNumero a partir do último caracter até encontrar o
	 * primeiro dígito diferente de zero e retorna em que posição encontrou.
	 * Caso não encontre nenhum retorna -1.
	 */
    private int verificarPrimeiroNaoZero(String pNumero) {

        // The scan runs from the end, so the result is the position of the last significant digit,
        // not the first.
        for (int x = pNumero.length() - 1; x >= 0; x--) {
            if (pNumero.charAt(x) != '0') {
                return x;
            }
        }

        return -1;
    }
}
