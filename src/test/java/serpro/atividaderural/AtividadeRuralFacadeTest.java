package serpro.atividaderural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;

/**
 * Ciclo de vida de um demonstrativo pela fachada: criação, gravação, leitura do XML, lista de ids, exclusão e
 * restauração do backup de um arquivo alterado.
 */
public class AtividadeRuralFacadeTest {

	private static final String CPF = "11144477735";

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarJanela();
	}

	@After
	public void limpar() {
		if (AtividadeRuralFacade.existeDeclaracao(CPF, "105")) {
			AtividadeRuralFacade.excluirDeclaracao(AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "105"));
		}
	}

	private static IdDeclaracaoAtividadeRural criar() {
		IdDeclaracaoAtividadeRural id = new IdDeclaracaoAtividadeRural();
		id.getCpf().setConteudo(CPF);
		id.getNome().setConteudo("JOSE DA SILVA");
		id.getPais().setConteudo("105");
		AtividadeRuralFacade.criarDeclaracao(id);
		return id;
	}

	private static DeclaracaoAtividadeRural abrir(IdDeclaracaoAtividadeRural id) throws Exception {
		AtividadeRuralFacade.limpaCacheDeclaracoes();
		AtividadeRuralFacade.abreDeclaracao(id);
		return AtividadeRuralFacade.getInstancia().getDeclaracao();
	}

	@Test
	public void gravaEReabreDoXml() throws Exception {
		IdDeclaracaoAtividadeRural id = criar();
		DeclaracaoAtividadeRural dec = abrir(id);
		dec.getIdentificacao().getLogradouro().setConteudo("ESTRADA DO SITIO");
		dec.getEscrituracao().obterPlanoDeContasUtilizado();
		Conta conta = new Conta();
		conta.getData().setConteudo("10/03/2009");
		conta.getCodTipoContaSelecao().setConteudo("1.01.001");
		conta.getHistorico().setConteudo("VENDA DE MILHO");
		conta.getValor().setConteudo("1.500,00");
		dec.getEscrituracao().getMarco().recuperarLista().add(conta);
		AtividadeRuralFacade.getInstancia().salvarDeclaracao(dec);

		assertTrue(new String(Files.readAllBytes(new File(AtividadeRuralFacade.getInstancia().obterPathXmlIdsDeclaracoes()).toPath()),
				StandardCharsets.UTF_8).contains(CPF));
		DeclaracaoAtividadeRural lida = abrir(AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "105"));
		assertEquals("ESTRADA DO SITIO", lida.getIdentificacao().getLogradouro().asString());
		MesEscrituracao marco = lida.getEscrituracao().getMarco();
		assertEquals(1, marco.recuperarLista().size());
		assertEquals("VENDA DE MILHO", marco.recuperarLista().get(0).getHistorico().asString());
		assertEquals("1.500,00", marco.getTotalReceitaDaAtividadeRural().formatado());
		assertEquals(dec.getEscrituracao().getColecaoPlanoContas().recuperarLista().size(),
				lida.getEscrituracao().getColecaoPlanoContas().recuperarLista().size());
	}

	@Test
	public void excluirRemoveArquivoEId() throws Exception {
		IdDeclaracaoAtividadeRural id = criar();
		File arquivo = new File(id.getPathArquivo());
		assertTrue(arquivo.exists());
		AtividadeRuralFacade.excluirDeclaracao(CPF, "105");
		assertFalse(arquivo.exists());
		assertFalse(AtividadeRuralFacade.existeDeclaracao(CPF, "105"));
		assertNull(AtividadeRuralFacade.getQualquerDecComCpf(CPF));
	}

	@Test
	public void arquivoAlteradoRecusadoERestauradoDoBackup() throws Exception {
		IdDeclaracaoAtividadeRural id = criar();
		DeclaracaoAtividadeRural dec = abrir(id);
		dec.getIdentificacao().getBairro().setConteudo("CENTRO");
		AtividadeRuralFacade.getInstancia().salvarDeclaracao(dec);
		AtividadeRuralFacade.getInstancia().fazerBackup(id);

		File arquivo = new File(id.getPathArquivo());
		String xml = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
		Files.write(arquivo.toPath(), xml.replace("CENTRO", "CENTRAL").getBytes(StandardCharsets.UTF_8));
		try {
			new RepositorioXMLDefault().preencheObjeto(new DeclaracaoAtividadeRural(id), id.getPathArquivo(), true);
			fail("arquivo alterado aceito");
		} catch (HashInvalidoException e) {
			AtividadeRuralFacade.getInstancia().restaurarBackup(e.getPathArquivo());
		}
		DeclaracaoAtividadeRural restaurada = abrir(id);
		assertNotNull(restaurada);
		assertEquals("CENTRO", restaurada.getIdentificacao().getBairro().asString());
	}
}
