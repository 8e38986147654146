/*
 * Checks that what is saved through AtividadeRuralFacade survives a restart: the id list and the
 * demonstrativo are read back from the XML files, not from memory. Each test creates
 * demonstrativos for one CPF through TesteUtil, in country "105" and sometimes also "063". The
 * @After step deletes both, so one test's files never reach the next. The helper abrir clears the
 * facade's cache before every open, so each read goes to disk.
 */
package serpro.atividaderural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;

/**
 * O que foi criado e gravado está lá depois de reiniciar o programa: a lista de ids e o demonstrativo lidos do XML
 * pela fachada, sem nada em memória.
 */
public class AtividadeRuralFacadeTest {

	/**
	 * Every demonstrativo these tests create uses this CPF, and limpar deletes by it.
	 */
	private static final String CPF = "11144477735";

	@BeforeClass
	public static void iniciar() throws Exception {
		// The main window is created once for the class, since the entities depend on it when
		// entries change.
		TesteUtil.iniciarJanela();
	}

	@After
	public void limpar() {
		// Both countries are listed because excluirDemonstrativos skips those that don't exist, so
		// a test that created only one still cleans up.
		TesteUtil.excluirDemonstrativos(CPF, "105", "063");
	}

	private static DeclaracaoAtividadeRural abrir(IdDeclaracaoAtividadeRural id) throws Exception {
		// Clearing the cache first keeps the held instance from being reused, so the returned
		// declaration is the one just read from the file.
		AtividadeRuralFacade.limpaCacheDeclaracoes();
		AtividadeRuralFacade.abreDeclaracao(id);
		return AtividadeRuralFacade.getInstancia().getDeclaracao();
	}

	@Test
	public void gravaEReabreDoXml() throws Exception {
		DeclaracaoAtividadeRural dec = abrir(TesteUtil.criarDemonstrativo(CPF, "JOSE DA SILVA", "105"));
		dec.getIdentificacao().getLogradouro().setConteudo("ESTRADA DO SITIO");
		// The plan of accounts in use is obtained before saving; its list size is compared with
		// the reread one at the end.
		dec.getEscrituracao().obterPlanoDeContasUtilizado();
		// A single entry of 1.500,00 in the marco month, so after rereading the list must have
		// size 1 and the receita total must equal that value.
		dec.getEscrituracao().getMarco().recuperarLista().add(TesteUtil.conta("10/03/2009", "1.01.001", "VENDA DE MILHO", "1.500,00"));
		AtividadeRuralFacade.getInstancia().salvarDeclaracao(dec);

		// The id list file must contain the CPF, showing the new id was written there as well.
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
	public void recentesPeloUltimoAcessoDepoisDeReiniciar() throws Exception {
		AtividadeRuralFacade facade = AtividadeRuralFacade.getInstancia();
		IdDeclaracaoAtividadeRural primeiro = TesteUtil.criarDemonstrativo(CPF, "JOSE DA SILVA", "105");
		IdDeclaracaoAtividadeRural ultimo = TesteUtil.criarDemonstrativo(CPF, "JOSE DA SILVA", "063");
		facade.salvarDeclaracao(abrir(primeiro));
		// The pause puts the two saves in different seconds, so the second one is strictly the
		// last access.
		Thread.sleep(1100);
		facade.salvarDeclaracao(abrir(ultimo));

		// a lista de ids como um novo início do programa a lê do arquivo
		new RepositorioXMLDefault().preencheObjeto(AtividadeRuralFacade.getListaIdDeclaracoes(), facade.obterPathXmlIdsDeclaracoes(), true);
		// Position 0 holds country "063", saved last, so the recent list puts the most recently
		// accessed first.
		assertEquals("063", AtividadeRuralFacade.getListaDeclaracoesRecentes().get(0).getPais().naoFormatado());
	}
}
