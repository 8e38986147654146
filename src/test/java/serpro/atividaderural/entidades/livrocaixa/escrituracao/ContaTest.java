/*
 * Builds entries through TesteUtil.conta, with a fixed history, and checks date and value
 * validation. Each failure must produce its own message key.
 */
package serpro.atividaderural.entidades.livrocaixa.escrituracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.util.MensagemUtil;

/** Regras do lançamento: data e valor, com as suas mensagens. */
public class ContaTest {

	private static Conta conta(String data, String codigo, String valor) {
		return TesteUtil.conta(data, codigo, "LANCAMENTO", valor);
	}

	@Test
	public void contaValidaDataEValor() {
		Conta valida = conta("05/04/2009", "1.01.001", "10,00");
		assertTrue(valida.getData().isValido());
		assertTrue(valida.getValor().isValido());

		// April has only 30 days, so 31/04 fails the date check with message "200001".
		Conta dataInvalida = conta("31/04/2009", "1.01.001", "10,00");
		assertFalse(dataInvalida.getData().isValido());
		assertEquals(MensagemUtil.getMensagem("200001"), dataInvalida.getData().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao());

		// For code 1.01.001, a zero value and a negative value are both rejected, each with its
		// own message.
		Conta zero = conta("05/04/2009", "1.01.001", "0,00");
		assertFalse(zero.getValor().isValido());
		assertEquals(MensagemUtil.getMensagem("300022"), zero.getValor().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao());
		Conta negativa = conta("05/04/2009", "1.01.001", "-5,00");
		assertFalse(negativa.getValor().isValido());
		assertEquals(MensagemUtil.getMensagem("300023"), negativa.getValor().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao());
		// The same negative value is valid under code 5.00.001, so the sign rule depends on the
		// account code.
		assertTrue(conta("05/04/2009", "5.00.001", "-5,00").getValor().isValido());
	}
}
