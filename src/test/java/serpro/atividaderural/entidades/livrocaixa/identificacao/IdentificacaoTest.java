package serpro.atividaderural.entidades.livrocaixa.identificacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Regras da Identificação: CEP, obrigatórios do endereço e a tabela de municípios que segue a UF.
 */
public class IdentificacaoTest {

	private final Identificacao identificacao = new Identificacao(new IdDeclaracaoAtividadeRural());

	private static String mensagem(Informacao pCampo) {
		pCampo.validar();
		RetornoValidacao lRetorno = pCampo.getPrimeiroRetornoValidacaoMaisSevero();
		return lRetorno == null ? null : lRetorno.getMensagemValidacao();
	}

	@Test
	public void cepVazioOuInvalidoTemSuaMensagem() {
		assertEquals(MensagemUtil.getMensagem("100021"), mensagem(identificacao.getCep()));
		identificacao.getCep().setConteudo("1234");
		assertEquals(MensagemUtil.getMensagem("100011"), mensagem(identificacao.getCep()));
		identificacao.getCep().setConteudo("70040-010");
		assertNull(mensagem(identificacao.getCep()));
	}

	@Test
	public void logradouroOuComplementoEDemaisObrigatorios() {
		assertEquals(MensagemUtil.getMensagem("100013"), mensagem(identificacao.getLogradouro()));
		assertEquals(MensagemUtil.getMensagem("100012"), mensagem(identificacao.getTipoLogradouro()));
		assertEquals(MensagemUtil.getMensagem("100018"), mensagem(identificacao.getUf()));
		assertEquals(MensagemUtil.getMensagem("100017"), mensagem(identificacao.getMunicipio()));
		identificacao.getComplemento().setConteudo("LOTE 5");
		assertNull(mensagem(identificacao.getLogradouro()));
	}

	@Test
	public void municipiosSeguemAUf() {
		identificacao.getUf().setConteudo("DF");
		assertTrue(identificacao.getMunicipio().getColecaoElementoTabela().size() > 0);
		assertEquals("5300108", identificacao.getMunicipio().getColecaoElementoTabela().get(0).getConteudo(0).trim());
		identificacao.getUf().setConteudo("EX");
		assertEquals(0, identificacao.getMunicipio().getColecaoElementoTabela().size());
	}
}
