/*
 * Holds two operands and a result as Valor objects set to four decimal places. Callers set operand
 * A and operand B from strings, then processaOperacao computes the result from A, the operator
 * character and B.
 */
package serpro.atividaderural.util.calc;

import serpro.ppgd.negocio.Valor;

public class OperadorCalculadora {

    private Valor operandoA = null;
    private Valor operandoB = null;
    private Valor resultado = null;
    
    public OperadorCalculadora() {
        operandoA = new Valor();
        operandoA.setCasasDecimais(4);
        operandoB = new Valor();
        operandoB.setCasasDecimais(4);
        resultado = new Valor();
        resultado.setCasasDecimais(4);
    }

    public void setOperandoA(String operando) {
        this.operandoA.setConteudo(operando);
    }

    public void setOperandoB(String operando) {
        this.operandoB.setConteudo(operando);
    }

    public Valor getValorOperandoA() {
        return operandoA;
    }

    public Valor getValorOperandoB() {
        return operandoB;
    }

    public void reiniciaOperandoA() {
        this.operandoA.clear();
    }

    public void reiniciaOperandoB() {
        this.operandoB.clear();
    }

    public Valor processaOperacao(char operador) {
        // A is copied into resultado before the operator is applied, so operandoA keeps its value;
        // each call reuses and returns the same resultado object.
        resultado.setConteudo(operandoA);
        resultado.append(operador, operandoB);
        return resultado;
    }

}
