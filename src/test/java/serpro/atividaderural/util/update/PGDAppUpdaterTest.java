/*
 * Checks PGDAppUpdater against a local update server serving a folder under target. Before the
 * class runs, user.home is redirected, a package is written, the server is started and its address
 * is set as the update folder; after the class, all of this is undone. Before each test, the
 * stored release state is deleted. Each test then publishes a latest.xml with a version and a
 * manual-download version, and checks the version check, the download, the updater run or the
 * messages shown at startup.
 */
package serpro.atividaderural.util.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.serpro.updater.servidor.ServidorAtualizacaoLocal;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.exception.AplicacaoException;
import serpro.atividaderural.gui.JanelaPrincipalAtividadeRural;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/** Verificação, download e início da atualização do programa contra o servidor de atualização local. */
public class PGDAppUpdaterTest {

	private static File pasta;
	private static ServidorAtualizacaoLocal servidor;
	private static String userHomeOriginal;

	@BeforeClass
	public static void iniciarServidor() throws Exception {
		File alvo = new File("target");
		// The real home is saved so pararServidor can restore it after every test has run.
		userHomeOriginal = System.getProperty("user.home");
		System.setProperty("user.home", new File(alvo, "home-teste").getAbsolutePath());
		pasta = new File(alvo, "atualizacao-teste");
		pasta.mkdirs();
		// This is the file name the test expects in the temp folder after version 1.1 has been
		// downloaded.
		Files.write(new File(pasta, "ARURAL2009_1.0_update_1.1.zip").toPath(), "pacote".getBytes(StandardCharsets.UTF_8));
		servidor = new ServidorAtualizacaoLocal(pasta, 0);
		// Every check and download in the tests goes to the local server's address through this
		// property.
		System.setProperty(PGDAppUpdater.CHAVE_PASTA_UPDATE, servidor.getEndereco());
	}

	@AfterClass
	public static void pararServidor() {
		servidor.parar();
		System.clearProperty(PGDAppUpdater.CHAVE_PASTA_UPDATE);
		System.setProperty("user.home", userHomeOriginal);
	}

	@Before
	public void semConsultaAnterior() {
		// Removes the state left by an earlier test; without this, a previous check could make
		// verificarUltimaVersaoAposPeriodo return false.
		new File(UtilitariosArquivo.getPathDados(), "release_properties.xml").delete();
	}

	private static void publicar(String pVersao, String pVersaoManual) throws Exception {
		// The message JSON sets the wait period, the zip name pattern, the server address and the
		// last manual version; an empty manual version means no manual download is required.
		String lXml = "<release><pkgver>" + pVersao + "</pkgver><pkgrel>0</pkgrel><severity>RECOMENDADA</severity><message>"
				+ "{\"periodoEspera\":60,\"arquivoZip\":\"ARURAL2009_@.zip\",\"enderecoServidor\":\"" + servidor.getEndereco()
				+ "\",\"ultimaVersaoManual\":\"" + pVersaoManual + "\"}</message></release>";
		Files.write(new File(pasta, "latest.xml").toPath(), lXml.getBytes(StandardCharsets.UTF_8));
	}

	private static PGDAppUpdateProperties baixarVersaoNova() throws Exception {
		publicar("1.1", "");
		PGDAppUpdater lUpdater = PGDAppUpdater.getInstance();
		PGDAppUpdateProperties lPropriedades = lUpdater.verificarUltimaVersaoOnline();
		// Downloads the package without a progress listener (null) but does not run the updater.
		lUpdater.download(lPropriedades, null);
		return lPropriedades;
	}

	/** A verificação feita ao iniciar o programa (na thread de eventos, como a dos testes das ações), com as mensagens que ela exibiu. */
	private static List<String> verificarAoIniciar() throws Exception {
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		TesteUtil.naEdt(new Callable<Object>() {
			public Object call() {
				JanelaPrincipalAtividadeRural.verificarAtualizacao();
				return null;
			}
		});
		// The dialogs answered during the check are returned, each simplified with simples so they
		// can be compared with RespondeDialogos.texto.
		List<String> lMensagens = lRespondedor.parar();
		for (int i = 0; i < lMensagens.size(); i++) {
			lMensagens.set(i, RespondeDialogos.simples(lMensagens.get(i)));
		}
		return lMensagens;
	}

	@Test
	public void versaoNovaBaixadaEAtualizacaoIniciada() throws Exception {
		publicar("1.1", "");
		PGDAppUpdater lUpdater = PGDAppUpdater.getInstance();
		// True because the state file was deleted, so there is no earlier check to wait after.
		assertTrue(lUpdater.verificarUltimaVersaoAposPeriodo());
		PGDAppUpdateProperties lPropriedades = lUpdater.verificarUltimaVersaoOnline();
		assertNotNull(lPropriedades);
		assertEquals("1.1", lPropriedades.getUltimaVersao());
		lUpdater.download(lPropriedades, null);
		File lPacote = new File(lUpdater.obterPastaTemp(), "ARURAL2009_1.0_update_1.1.zip");
		assertEquals("pacote", new String(Files.readAllBytes(lPacote.toPath()), StandardCharsets.UTF_8));
		// Runs the updater; its log must report the downloaded package as found in the temp
		// folder.
		lUpdater.execUpdate(lPropriedades);
		String lLog = new String(Files.readAllBytes(new File(UtilitariosArquivo.getPathUsuario(), "updater.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(lLog.contains("ARURAL2009_1.0_update_1.1.zip: encontrado"));
	}

	@Test
	public void atualizacaoCompletadaInformadaUmaVezAoIniciar() throws Exception {
		PGDAppUpdater.getInstance().execUpdate(baixarVersaoNova());
		// With the server back at 1.0, a later startup only reports that 1.1 was completed, and
		// the second startup shows nothing.
		publicar("1.0", "");
		assertEquals(Arrays.asList(RespondeDialogos.texto("atualizar.completada", new String[] { "1.1" })), verificarAoIniciar());
		assertEquals(Collections.emptyList(), verificarAoIniciar());
	}

	@Test
	public void atualizacaoBaixadaENaoInstaladaOferecidaEInstaladaAoIniciar() throws Exception {
		// The package is downloaded but not installed; the startup check offers it, and afterwards
		// 1.1 counts as completed.
		baixarVersaoNova();
		// sem nova consulta ao servidor: o pacote já baixado é instalado
		publicar("1.0", "");
		assertEquals(Arrays.asList(RespondeDialogos.texto("atualizar.pendente", new String[] { "1.1" })), verificarAoIniciar());
		assertEquals("1.1", PGDAppUpdater.getInstance().temAtualizacaoCompletada().getUltimaVersao());
	}

	@Test
	public void versaoComDownloadManualAbrePaginaDeDownloadsSemBaixar() throws Exception {
		// The new version "1.1" equals the manual version, so the message names "1.1" and the
		// current "1.0", and nothing becomes pending.
		publicar("1.1", "1.1");
		assertEquals(Arrays.asList(RespondeDialogos.texto("atualizar.download.manual", new String[] { "1.1", "1.0" })),
				verificarAoIniciar());
		// a página de downloads foi aberta sem erro e nenhum pacote foi baixado
		assertNull(PGDAppUpdater.getInstance().atualizacaoPendente());
	}

	@Test
	public void mesmaVersaoNaoOfereceEAguardaPeriodo() throws Exception {
		publicar("1.0", "");
		PGDAppUpdater lUpdater = PGDAppUpdater.getInstance();
		// A published version equal to the current one yields null, and that check restarts the
		// wait, so the period test then fails.
		assertNull(lUpdater.verificarUltimaVersaoOnline());
		assertFalse(lUpdater.verificarUltimaVersaoAposPeriodo());
	}

	@Test
	public void servidorForaDoArRecusadoSemAlterarPeriodo() throws Exception {
		// Nothing listens on port 1, so the check fails with the verification message; the finally
		// block restores the address.
		System.setProperty(PGDAppUpdater.CHAVE_PASTA_UPDATE, "http://127.0.0.1:1/");
		try {
			PGDAppUpdater.getInstance().verificarUltimaVersaoOnline();
			fail("servidor inacessível não informado");
		} catch (AplicacaoException e) {
			assertEquals(MensagemUtil.getMensagem("atualizar.erro.verificacao"), e.getMessage());
		} finally {
			System.setProperty(PGDAppUpdater.CHAVE_PASTA_UPDATE, servidor.getEndereco());
		}
		// The failed check did not restart the wait period, so a new check is still due.
		assertTrue(PGDAppUpdater.getInstance().verificarUltimaVersaoAposPeriodo());
	}
}
