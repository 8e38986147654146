/*
 * Checks that a contributor name with a digit in it fails validation. The first, most severe
 * result must carry message "000030".
 */
package serpro.atividaderural.entidades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import serpro.atividaderural.util.MensagemUtil;

/** Validador do nome do contribuinte. */
public class IdDeclaracaoAtividadeRuralTest {

	@Test
	public void nomeComDigitoRecusadoComMensagem() {
		IdDeclaracaoAtividadeRural id = new IdDeclaracaoAtividadeRural();
		id.getCpf().setConteudo("11144477735");
		// One digit among the letters is enough to make the name invalid.
		id.getNome().setConteudo("JOSE DA S1LVA");
		assertFalse(id.getNome().isValido());
		assertEquals(MensagemUtil.getMensagem("000030"), id.getNome().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao());
	}
}
