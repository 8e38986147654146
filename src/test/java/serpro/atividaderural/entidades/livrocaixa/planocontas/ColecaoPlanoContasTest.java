package serpro.atividaderural.entidades.livrocaixa.planocontas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.gui.ControladorGui;

/**
 * Regras do plano de contas em que os editores se apoiam: o próximo código livre de um grupo (preenche o
 * primeiro buraco da sequência, também no plano anterior a 2012), a tabela de contas (código e descrição)
 * acompanhando a coleção, e a verificação de conta usada por lançamento.
 */
public class ColecaoPlanoContasTest {

	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("80808080808", "ANA REGRAS", "105");

	private static ItemPlanoContas conta(String pCodigo, String pDescricao) {
		ItemPlanoContas lItem = new ItemPlanoContas();
		lItem.getCodigo().setConteudo(pCodigo);
		// The subcodes place the item under group 2.01.000, inside 2.00.000.
		lItem.getSubCodigo1().setConteudo("2.01.000");
		lItem.getSubCodigo2().setConteudo("2.00.000");
		lItem.getSubTitulo2().setConteudo(pDescricao);
		return lItem;
	}

	@Test
	public void proximoCodigoTabelaEContaUsada() throws Exception {
		// Runs on the event thread because the plan belongs to the demonstrativo open in the
		// window.
		TesteUtil.naEdt(new Callable<Object>() {
			public Object call() {
				Escrituracao lEscrituracao = ControladorGui.getDemonstrativoAberto().getEscrituracao();
				ColecaoPlanoContas lPlano = lEscrituracao.getColecaoPlanoContas();
				// In a new demonstrativo the first free code under 2.01.000 is 2.01.002.
				assertEquals("2.01.002", lEscrituracao.obterProximoCodigoPlanoContas("2.01.000"));

				// 2.01.003 ocupado: o próximo continua 2.01.002 (o buraco), depois 2.01.004
				ItemPlanoContas lTerceira = conta("2.01.003", "SEMENTES");
				// Inserting at the index the collection gives for the code keeps the list in code
				// order.
				lPlano.recuperarLista().add(lPlano.obterProximoIndiceDisponivelItemPlanoContas("2.01.003"), lTerceira);
				assertEquals("2.01.002", lEscrituracao.obterProximoCodigoPlanoContas("2.01.000"));
				lPlano.recuperarLista().add(lPlano.obterProximoIndiceDisponivelItemPlanoContas("2.01.002"), conta("2.01.002", "ADUBO"));
				// With 2.01.002 and 2.01.003 both taken, the next free code is 2.01.004.
				assertEquals("2.01.004", lEscrituracao.obterProximoCodigoPlanoContas("2.01.000"));

				// a tabela do plano acompanha a coleção, na mesma ordem
				int lIndice = lPlano.obterIndiceItemPlanoContas("2.01.003");
				// Column 5 of the table row holds the description (SubTitulo2).
				assertEquals("SEMENTES", lPlano.getPlanoDeContas().get(lIndice).getConteudo(5));
				// Identity check: the table index points at this exact object in the collection.
				assertTrue(lPlano.recuperarLista().get(lIndice) == lTerceira);
				lPlano.recuperarLista().remove(lTerceira);
				assertEquals(-1, lPlano.obterIndiceItemPlanoContas("2.01.003"));
				assertEquals(lPlano.recuperarLista().size(), lPlano.getPlanoDeContas().size());

				// conta usada por lançamento
				assertFalse(lEscrituracao.existeLancamentoComSubCodigo("2.01.002"));
				// Adds a lançamento in December of the open demonstrativo under this code.
				TesteUtil.lancarEmDezembro("2.01.002");
				assertTrue(lEscrituracao.existeLancamentoComSubCodigo("2.01.002"));
				assertFalse(lEscrituracao.existeLancamentoComSubCodigo("2.01.001"));
				return null;
			}
		});
	}

	private static TipoConta tipoConta(String pCodigo, String pSelecionavel) {
		TipoConta lTipo = new TipoConta();
		lTipo.getCodigo().setConteudo(pCodigo);
		lTipo.getSelecionavel().setConteudo(pSelecionavel);
		return lTipo;
	}

	@Test
	public void proximaContaDoPlanoAnteriorA2012ComContasForaDeOrdem() {
		PlanoContas lPlano = new PlanoContas();
		// Accounts are added out of order (002 before 001). The next one is still 1.01.003, one
		// past the highest.
		lPlano.add(tipoConta("1.01.000", "N"));
		lPlano.add(tipoConta("1.01.002", "S"));
		lPlano.add(tipoConta("1.01.001", "S"));
		assertEquals("1.01.003", lPlano.getProximaConta(lPlano.obtemTipoConta("1.01.000")).getCodigo().asString());
	}
}
