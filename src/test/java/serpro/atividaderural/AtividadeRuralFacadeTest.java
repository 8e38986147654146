package serpro.atividaderural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;

/**
 * Ciclo de vida de um demonstrativo pela fachada: criação, gravação, leitura do XML, lista de ids e exclusão.
 */
public class AtividadeRuralFacadeTest {

	private static final String CPF = "11144477735";

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarJanela();
	}

	@After
	public void limpar() {
		TesteUtil.excluirDemonstrativos(CPF, "105");
	}

	private static IdDeclaracaoAtividadeRural criar() {
		return TesteUtil.criarDemonstrativo(CPF, "JOSE DA SILVA", "105");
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
		dec.getEscrituracao().getMarco().recuperarLista().add(TesteUtil.conta("10/03/2009", "1.01.001", "VENDA DE MILHO", "1.500,00"));
		AtividadeRuralFacade.getInstancia().salvarDeclaracao(dec);

		assertTrue(TesteUtil.lerArquivo(AtividadeRuralFacade.getInstancia().obterPathXmlIdsDeclaracoes()).contains(CPF));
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
}
