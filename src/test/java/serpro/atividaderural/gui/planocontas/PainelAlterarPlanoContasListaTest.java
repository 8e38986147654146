package serpro.atividaderural.gui.planocontas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.RespondeDialogos.simples;
import static serpro.atividaderural.RespondeDialogos.texto;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.awt.Container;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.livrocaixa.planocontas.TreeSelecaoTipoConta;
import serpro.ppgd.negocio.ElementoTabela;

/**
 * Ferramentas > Alterar Plano de Contas, como o usuário o usa: árvore das contas do demonstrativo; Novo cria a
 * conta com o próximo código livre do grupo escolhido; Editar muda a descrição (menos de 3 caracteres é recusado);
 * Excluir remove a conta sem lançamentos e recusa a usada. As alterações ficam gravadas no demonstrativo e
 * aparecem no plano de contas usado pela Escrituração.
 */
public class PainelAlterarPlanoContasListaTest {

	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("60606060606", "JOAO PLANO DE CONTAS", "105");

	/** Digita a descrição no campo editável do detalhe, como o usuário. */
	static void digitarDescricao(Container pDetalhe, String pTexto) {
		// Takes the first editable text field, skipping read-only ones.
		JTextField lCampo = null;
		for (JTextField lTexto : RespondeDialogos.procurarTodos(pDetalhe, JTextField.class)) {
			if (lCampo == null && lTexto.isEditable()) {
				lCampo = lTexto;
			}
		}
		assertNotNull(lCampo);
		lCampo.setText(pTexto);
	}

	/** Seleciona na árvore a conta do código informado e aperta o botão. */
	private static void acionar(PainelAlterarPlanoContasLista pLista, String pCodigo, String pBotao) {
		TreeSelecaoTipoConta lArvore = RespondeDialogos.procurar(pLista, TreeSelecaoTipoConta.class);
		// The node is looked up with a probe item that has only its code set.
		ItemPlanoContas lProcurado = new ItemPlanoContas();
		lProcurado.getCodigo().setConteudo(pCodigo);
		lArvore.setSelectionPath(lArvore.encontrarObjetoNaTree(lProcurado));
		RespondeDialogos.botao(pLista, pBotao).doClick();
	}

	private static String descricaoNoPlanoUtilizado(Escrituracao pEscrituracao, String pCodigo) {
		for (ElementoTabela lElemento : pEscrituracao.obterPlanoDeContasUtilizado()) {
			if (lElemento.getConteudo(0).equals(pCodigo)) {
				return lElemento.getConteudo(5);
			}
		}
		return null;
	}

	@Test
	public void novoEditarEExcluirContasPelaArvore() throws Exception {
		// Dialog answering starts before the panels open, and the messages are collected after
		// stop. Only the even positions are checked.
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		final Escrituracao[] lEscrituracao = new Escrituracao[1];
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				assertTrue(ControladorGui.acionarPainel(NavegacaoIf.PAINEL_ALTERAR_PLANO_CONTAS));
				PainelAlterarPlanoContasLista lLista = (PainelAlterarPlanoContasLista) ControladorGui.getPainelAtualmenteExibido();

				// Novo no grupo 1.01.000: próximo código livre; descrição curta recusada
				acionar(lLista, "1.01.000", "Novo");
				PainelAlterarPlanoContasDetalhe lDetalhe = (PainelAlterarPlanoContasDetalhe) ControladorGui.getPainelAtualmenteExibido();
				assertEquals("1.01.002", lDetalhe.getItemPlanoContas().getCodigo().asString());
				digitarDescricao(lDetalhe, "ab");
				// "ab" has fewer than 3 characters, so going back is refused and the detail stays
				// shown (message 300002).
				lDetalhe.executaVoltar();
				assertTrue(ControladorGui.getPainelAtualmenteExibido() == lDetalhe);
				digitarDescricao(lDetalhe, "milho verde");
				lDetalhe.executaVoltar();
				assertTrue(ControladorGui.getPainelAtualmenteExibido() == lLista);
				ColecaoPlanoContas lPlano = ControladorGui.getDemonstrativoAberto().getEscrituracao().getColecaoPlanoContas();
				// The description is stored in upper case.
				assertEquals("MILHO VERDE", lPlano.obterItemPlanoContasPorCodigo("1.01.002").getSubTitulo2().asString());

				// Editar muda a descrição, também no plano que a Escrituração usa
				acionar(lLista, "1.01.002", "Editar");
				lDetalhe = (PainelAlterarPlanoContasDetalhe) ControladorGui.getPainelAtualmenteExibido();
				digitarDescricao(lDetalhe, "milho safrinha");
				lDetalhe.executaVoltar();
				assertEquals("MILHO SAFRINHA", descricaoNoPlanoUtilizado(ControladorGui.getDemonstrativoAberto().getEscrituracao(), "1.01.002"));

				// Excluir: conta usada recusada; o grupo perde só as contas sem lançamentos
				TesteUtil.lancarEmDezembro("1.01.002");
				acionar(lLista, "1.01.002", "Excluir");
				assertNotNull(lPlano.obterItemPlanoContasPorCodigo("1.01.002"));
				// Excluding the group removes only 1.01.001. The used 1.01.002 stays and is named
				// in 300026.
				acionar(lLista, "1.01.000", "Excluir");
				assertNull(lPlano.obterItemPlanoContasPorCodigo("1.01.001"));
				assertNotNull(lPlano.obterItemPlanoContasPorCodigo("1.01.002"));
				assertEquals(null, descricaoNoPlanoUtilizado(ControladorGui.getDemonstrativoAberto().getEscrituracao(), "1.01.001"));

				// gravado com o demonstrativo: reaberto, o plano alterado continua lá
				ControladorGui.salvarDemonstrativoAberto();
				ControladorGui.fecharDemonstrativo();
				ControladorGui.abrirDemonstrativo(demonstrativo.getId());
				lEscrituracao[0] = ControladorGui.getDemonstrativoAberto().getEscrituracao();
				return null;
			}
		});
		List<String> lMensagens = lRespondedor.parar();
		assertEquals(texto("300002", null), simples(lMensagens.get(0)));
		assertEquals(texto("300020", new String[] {"1.01.002-MILHO SAFRINHA"}), simples(lMensagens.get(2)));
		assertEquals(texto("300026", new String[] {"1.01.002 - MILHO SAFRINHA"}), simples(lMensagens.get(4)));
		assertEquals("MILHO SAFRINHA", descricaoNoPlanoUtilizado(lEscrituracao[0], "1.01.002"));
		assertNull(lEscrituracao[0].getColecaoPlanoContas().obterItemPlanoContasPorCodigo("1.01.001"));
	}
}
