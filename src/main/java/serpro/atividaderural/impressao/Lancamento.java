package serpro.atividaderural.impressao;

import java.io.Serializable;

/**
 * Lançamento do livro caixa (uma linha do sub-relatório relLivroCaixaDetalhe).
 */
public class Lancamento implements Serializable {

	private String numero;
	private String data;
	private String conta;
	private String historico;
	private String entrada;
	private String saida;
	private String saldo;

	/**
	 * @param numero - número seqüencial do lançamento no livro.
	 * @param data - data do lançamento (dd/MM/aaaa).
	 * @param conta - "código - descrição" da conta.
	 * @param historico - histórico do lançamento.
	 * @param entrada - valor de entrada formatado (ou vazio).
	 * @param saida - valor de saída formatado (ou vazio).
	 * @param saldo - saldo acumulado formatado.
	 */
	public Lancamento(String numero, String data, String conta, String historico, String entrada, String saida,
	    String saldo) {
		this.numero = numero;
		this.data = data;
		this.conta = conta;
		this.historico = historico;
		this.entrada = entrada;
		this.saida = saida;
		this.saldo = saldo;
	}

	public String getNumero() {
		return numero;
	}

	public String getData() {
		return data;
	}

	public String getConta() {
		return conta;
	}

	public String getHistorico() {
		return historico;
	}

	public String getEntrada() {
		return entrada;
	}

	public String getSaida() {
		return saida;
	}

	public String getSaldo() {
		return saldo;
	}

}
