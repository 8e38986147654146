package serpro.atividaderural.txt;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import serpro.ppgd.formatosexternos.hash.UtilitariosHash;
import serpro.ppgd.formatosexternos.hash.excecao.HashIncorretoException;

/**
 * CadastroTabelasAtividadeRural.main grava o CRC do plano de contas; a tabela só é aceita enquanto não for
 * alterada. O CRC distribuído com o programa confere com a tabela distribuída.
 */
public class CadastroTabelasAtividadeRuralTest {

	@Test
	public void crcGeradoAceitaATabelaERecusaATabelaAlterada() throws Exception {
		File lPasta = Files.createTempDirectory("crc").toFile();
		File lHsh = new File(lPasta, "planoContas.hsh");
		// main writes the CRC to the path it is given.
		CadastroTabelasAtividadeRural.main(new String[] {lHsh.getPath()});
		assertTrue(UtilitariosHash.validarCRCArquivo("planoContas.xml", lHsh.getPath(), "UTF-8"));
		// The planoContas.hsh shipped with the program must also match the shipped table.
		assertTrue(UtilitariosHash.validarCRCArquivo("planoContas.xml", "planoContas.hsh", "UTF-8"));

		File lAlterada = new File(lPasta, "planoContas.xml");
		// The altered copy is made from the table on the classpath and written to the temporary
		// folder, leaving the shipped file untouched.
		String lTabela = new String(Files.readAllBytes(new File(ClassLoader.getSystemResource("planoContas.xml").toURI()).toPath()),
				StandardCharsets.UTF_8);
		Files.write(lAlterada.toPath(), lTabela.replaceFirst("Produtos da Agricultura", "Produtos da Pecuaria")
				.getBytes(StandardCharsets.UTF_8));
		try {
			UtilitariosHash.validarCRCArquivo(lAlterada.getPath(), lHsh.getPath(), "UTF-8");
			fail("a tabela alterada foi aceita");
		} catch (HashIncorretoException e) {
			// recusada, como esperado
		} finally {
			// The files are deleted first because the folder can only be deleted when empty.
			lAlterada.delete();
			lHsh.delete();
			lPasta.delete();
		}
	}
}
