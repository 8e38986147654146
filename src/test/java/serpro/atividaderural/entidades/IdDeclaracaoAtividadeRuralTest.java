package serpro.atividaderural.entidades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import serpro.atividaderural.util.MensagemUtil;

/** Validadores do CPF e do nome do contribuinte. */
public class IdDeclaracaoAtividadeRuralTest {

	@Test
	public void cpfInvalidoRecusadoComMensagem() {
		IdDeclaracaoAtividadeRural id = new IdDeclaracaoAtividadeRural();
		id.getNome().setConteudo("JOSE DA SILVA");
		id.getCpf().setConteudo("11144477736");
		assertFalse(id.getCpf().isValido());
		assertEquals(MensagemUtil.getMensagem("000040"), id.getCpf().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao());
		id.getCpf().setConteudo("11144477735");
		assertTrue(id.getCpf().isValido());
	}

	@Test
	public void nomeComDigitoRecusadoComMensagem() {
		IdDeclaracaoAtividadeRural id = new IdDeclaracaoAtividadeRural();
		id.getCpf().setConteudo("11144477735");
		id.getNome().setConteudo("JOSE DA S1LVA");
		assertFalse(id.getNome().isValido());
		assertEquals(MensagemUtil.getMensagem("000030"), id.getNome().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao());
	}
}
