package serpro.atividaderural.gui.planocontas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.RespondeDialogos.simples;
import static serpro.atividaderural.RespondeDialogos.texto;
import static serpro.atividaderural.TesteUtil.naEdt;
import static serpro.atividaderural.gui.planocontas.PainelAlterarPlanoContasListaTest.digitarDescricao;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.PainelAbaIf;
import serpro.atividaderural.gui.PainelListaAb;

/**
 * Fichas > Plano de Contas: em cada aba (Despesas Não Dedutíveis, Receita de Produtos, Adiantamentos Recebidos)
 * Novo cria a conta com o próximo código do grupo, Editar muda a descrição e Excluir remove as contas sem
 * lançamentos, após confirmação (300056), avisando das usadas (300021).
 */
public class PainelDadosPlanoContasTest {

	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("70707070707", "MARIA PLANO DE CONTAS", "105");

	/** Abre a ficha pelo nome de navegação do menu Fichas, na aba informada. */
	private static PainelListaAb abrirAba(String pNomeAba) {
		ControladorGui.acionarPainel(NavegacaoIf.PAINEL_PLANO_CONTAS);
		PainelDadosPlanoContas lFicha = (PainelDadosPlanoContas) ControladorGui.getPainelAtualmenteExibido();
		lFicha.acionarAba(pNomeAba, true);
		return (PainelListaAb) lFicha.getTabbedPane().getSelectedComponent();
	}

	/** Novo/Editar na aba, digita a descrição no detalhe e volta; devolve a aba exibida de novo. */
	private static PainelListaAb editar(PainelListaAb pAba, boolean pNovo, String pDescricao) {
		if (pNovo) {
			pAba.onBtnNovoClick(null);
		} else {
			pAba.onBtnAbrirClick(null);
		}
		PainelAbaAlterarPlanoContasDetalhe lDetalhe = (PainelAbaAlterarPlanoContasDetalhe) ControladorGui.getPainelAtualmenteExibido();
		digitarDescricao(lDetalhe, pDescricao);
		lDetalhe.executaVoltar();
		PainelDadosPlanoContas lFicha = (PainelDadosPlanoContas) ControladorGui.getPainelAtualmenteExibido();
		return (PainelListaAb) lFicha.getTabbedPane().getSelectedComponent();
	}

	@Test
	public void incluirEditarEExcluirContasEmCadaAba() throws Exception {
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		naEdt(new Callable<Object>() {
			public Object call() {
				ColecaoPlanoContas lPlano = ControladorGui.getDemonstrativoAberto().getEscrituracao().getColecaoPlanoContas();
				// Each tab paired with its group prefix. Each group starts with only
				// prefix.00.001, so the new account is prefix.00.002.
				String[][] lAbas = { { PainelAbaDespesasNaoDedutiveisLista.NOME_ABA, "3" },
						{ PainelAbaReceitaProdutosLista.NOME_ABA, "4" }, { PainelAbaAdiantamentosRecebidosLista.NOME_ABA, "5" } };
				for (String[] lAba : lAbas) {
					String lNovoCodigo = lAba[1] + ".00.002";
					PainelListaAb lLista = editar(abrirAba(lAba[0]), true, "CONTA NOVA");
					assertEquals(lAba[0], ((PainelAbaIf) lLista).getNomeAba());
					// Two rows: the existing .00.001 account and the new one.
					assertEquals(2, lLista.getTabela().getRowCount());
					assertEquals("CONTA NOVA", lPlano.obterItemPlanoContasPorCodigo(lNovoCodigo).getSubTitulo2().asString());

					// Row 1 is the new account, which Editar then opens.
					lLista.getTabela().setRowSelectionInterval(1, 1);
					lLista = editar(lLista, false, "CONTA ALTERADA");
					assertEquals("CONTA ALTERADA", lPlano.obterItemPlanoContasPorCodigo(lNovoCodigo).getSubTitulo2().asString());

					// as duas contas selecionadas: a usada fica, a outra sai
					TesteUtil.lancarEmDezembro(lAba[1] + ".00.001");
					lLista.getTabela().setRowSelectionInterval(0, 1);
					lLista.onBtnExcluirClick(null);
					assertEquals(1, lLista.getTabela().getRowCount());
					assertTrue(lPlano.obterItemPlanoContasPorCodigo(lNovoCodigo) == null);
					assertTrue(lPlano.obterItemPlanoContasPorCodigo(lAba[1] + ".00.001") != null);
				}
				return null;
			}
		});
		List<String> lMensagens = lRespondedor.parar();
		// Two messages per tab: the 300056 confirmation, then the 300021 warning about the used
		// account. Only the first tab's pair is checked.
		assertEquals(6, lMensagens.size());
		assertTrue(simples(lMensagens.get(0)).startsWith(texto("300056", new String[] {""})));
		assertTrue(simples(lMensagens.get(1)).startsWith(texto("300021", null)));
		assertTrue(simples(lMensagens.get(1)).contains("3.00.001"));
	}
}
