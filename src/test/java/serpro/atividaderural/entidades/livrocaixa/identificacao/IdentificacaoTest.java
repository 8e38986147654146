/*
 * Checks the Identificacao field rules on an instance built over an empty id. It also checks that
 * replicating the identification to the same CPF's other demonstrativos leaves an unreadable file
 * untouched. The helper mensagem validates the field first, then returns the text of the most
 * severe result. It returns null when there is no result, so null means the field passed.
 */
package serpro.atividaderural.entidades.livrocaixa.identificacao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;

import org.junit.Test;

import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Regras da Identificação: CEP, obrigatórios do endereço, a tabela de municípios que segue a UF e a réplica da
 * identificação para os demonstrativos do mesmo CPF.
 */
public class IdentificacaoTest {

	/**
	 * JUnit builds a new test object for each test method, so values set in one test never reach
	 * another.
	 */
	private final Identificacao identificacao = new Identificacao(new IdDeclaracaoAtividadeRural());

	private static String mensagem(Informacao pCampo) {
		// Validation runs before the result is read, so the message reflects the content just set.
		pCampo.validar();
		RetornoValidacao lRetorno = pCampo.getPrimeiroRetornoValidacaoMaisSevero();
		return lRetorno == null ? null : lRetorno.getMensagemValidacao();
	}

	@Test
	public void cepVazioOuInvalidoTemSuaMensagem() {
		// An empty CEP and a short "1234" give different messages; the formatted "70040-010" gives
		// none.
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
		// Filling only the complement clears the logradouro message, so either field meets that
		// requirement.
		identificacao.getComplemento().setConteudo("LOTE 5");
		assertNull(mensagem(identificacao.getLogradouro()));
	}

	@Test
	public void municipiosSeguemAUf() {
		// Setting the UF reloads the municipality table; the trimmed first column of its first row
		// is compared.
		identificacao.getUf().setConteudo("DF");
		assertTrue(identificacao.getMunicipio().getColecaoElementoTabela().size() > 0);
		assertEquals("5300108", identificacao.getMunicipio().getColecaoElementoTabela().get(0).getConteudo(0).trim());
		// For "EX" the table comes out empty.
		identificacao.getUf().setConteudo("EX");
		assertEquals(0, identificacao.getMunicipio().getColecaoElementoTabela().size());
	}

	@Test
	public void replicaNaoGravaPorCimaDoDemonstrativoQueNaoPodeSerLido() throws Exception {
		TesteUtil.iniciarJanela();
		IdDeclaracaoAtividadeRural lBrasil = TesteUtil.criarDemonstrativo("52998224725", "ANA REPLICA", "105");
		// A second demonstrativo of the same CPF is the one whose file is overwritten below.
		File lOutro = new File(TesteUtil.criarDemonstrativo("52998224725", "ANA REPLICA", "063").getPathArquivo());
		try {
			// arquivo que o repositório não lê (XML incompleto), com o hash (CRC-32 do texto com o hash zerado) conferindo
			String lXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<classe hashArquivo=\"00000000\">\n"
					+ "  <identificacao logradouro=\"ESTR";
			CRC32 lCrc = new CRC32();
			lCrc.update(lXml.getBytes(StandardCharsets.UTF_8));
			// %08X yields eight uppercase hex digits, the placeholder's length, so every other
			// byte matches the text that was hashed.
			byte[] lConteudo = lXml.replace("00000000", String.format("%08X", lCrc.getValue())).getBytes(StandardCharsets.UTF_8);
			Files.write(lOutro.toPath(), lConteudo);

			// Replication starts from the first demonstrativo exactly as it is read from disk.
			Identificacao.replicarDadosIdentificacao(TesteUtil.lerDoDisco(lBrasil));
			// Byte-for-byte equality shows replication did not rewrite the file it could not read.
			assertArrayEquals(lConteudo, Files.readAllBytes(lOutro.toPath()));
		} finally {
			// Deleting in finally removes the hand-written file even when the assertion fails.
			TesteUtil.excluirDemonstrativos("52998224725", "105", "063");
		}
	}
}
