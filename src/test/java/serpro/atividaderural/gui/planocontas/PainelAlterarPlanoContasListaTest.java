package serpro.atividaderural.gui.planocontas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.PainelDemonstrativoAb;
import serpro.atividaderural.gui.livrocaixa.planocontas.TreeSelecaoTipoConta;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.ElementoTabela;

/**
 * Ferramentas > Alterar Plano de Contas, como o usuário o usa: árvore das contas do demonstrativo; Novo cria a
 * conta com o próximo código livre do grupo escolhido; Editar muda a descrição (menos de 3 caracteres é recusado);
 * Excluir remove a conta sem lançamentos e recusa a usada. As alterações ficam gravadas no demonstrativo e
 * aparecem no plano de contas usado pela Escrituração.
 */
public class PainelAlterarPlanoContasListaTest {

	static final String CPF = "60606060606";

	private IdDeclaracaoAtividadeRural id;

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarJanela();
	}

	@Before
	public void abrir() throws Exception {
		id = naEdt(new Callable<IdDeclaracaoAtividadeRural>() {
			public IdDeclaracaoAtividadeRural call() {
				return abrirNovoDemonstrativo(CPF, "JOAO PLANO DE CONTAS");
			}
		});
	}

	@After
	public void limpar() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				fecharEExcluir(CPF);
				return null;
			}
		});
	}

	static IdDeclaracaoAtividadeRural abrirNovoDemonstrativo(String pCpf, String pNome) {
		IdDeclaracaoAtividadeRural lId = new IdDeclaracaoAtividadeRural();
		lId.getCpf().setConteudo(pCpf);
		lId.getNome().setConteudo(pNome);
		lId.getPais().setConteudo("105");
		AtividadeRuralFacade.criarDeclaracao(lId);
		lId = AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(pCpf, "105");
		ControladorGui.abrirDemonstrativo(lId);
		return lId;
	}

	static void fecharEExcluir(String pCpf) {
		if (ControladorGui.isDemonstrativoAberto()) {
			ControladorGui.fecharDemonstrativo();
		}
		if (AtividadeRuralFacade.existeDeclaracao(pCpf, "105")) {
			AtividadeRuralFacade.excluirDeclaracao(pCpf, "105");
		}
	}

	static <T> T naEdt(Callable<T> pTarefa) throws Exception {
		FutureTask<T> lTarefa = new FutureTask<T>(pTarefa);
		SwingUtilities.invokeAndWait(lTarefa);
		return lTarefa.get();
	}

	/** Lança um valor em dezembro na conta informada. */
	static void lancar(String pConta) {
		Conta lConta = new Conta();
		lConta.getData().setConteudo("10/12/2009");
		lConta.getCodTipoContaSelecao().setConteudo(pConta);
		lConta.getHistorico().setConteudo("LANCAMENTO DE TESTE");
		lConta.getValor().setConteudo("100,00");
		ControladorGui.getDemonstrativoAberto().getEscrituracao().getDezembro().recuperarLista().add(lConta);
	}

	/** Digita a descrição no campo editável do detalhe, como o usuário. */
	static void digitarDescricao(Container pDetalhe, String pTexto) {
		JTextField lCampo = campoEditavel(pDetalhe);
		assertNotNull(lCampo);
		lCampo.setText(pTexto);
	}

	private static JTextField campoEditavel(Container pContainer) {
		for (Component lComponente : pContainer.getComponents()) {
			if (lComponente instanceof JTextField && ((JTextField) lComponente).isEditable()) {
				return (JTextField) lComponente;
			}
			if (lComponente instanceof Container) {
				JTextField lAchado = campoEditavel((Container) lComponente);
				if (lAchado != null) {
					return lAchado;
				}
			}
		}
		return null;
	}

	/** Seleciona na árvore a conta do código informado e aperta o botão. */
	private static void acionar(PainelAlterarPlanoContasLista pLista, String pCodigo, String pBotao) {
		TreeSelecaoTipoConta lArvore = RespondeDialogos.procurar(pLista, TreeSelecaoTipoConta.class);
		ItemPlanoContas lProcurado = new ItemPlanoContas();
		lProcurado.getCodigo().setConteudo(pCodigo);
		javax.swing.tree.TreePath lP = lArvore.encontrarObjetoNaTree(lProcurado);
		lArvore.expandPath(lP.getParentPath());
		System.err.println("DEBUG4 " + lArvore.isExpanded(lP.getParentPath()) + " " + lArvore.isExpanded(lP.getParentPath().getParentPath()) + " " + lArvore.getModel().isLeaf(lP.getParentPath().getLastPathComponent()) + " " + lArvore.getModel().getChildCount(lP.getParentPath().getLastPathComponent()));
		lArvore.getSelectionModel().setSelectionPath(lP);
		System.err.println("DEBUG3 " + lArvore.getSelectionModel().getSelectionPath() + " " + lArvore.getSelectionModel().getClass() + " " + lArvore.getRowForPath(lP) + " " + lArvore.isVisible(lP));
		lArvore.setSelectionPath(lP);
		System.err.println("DEBUG2 " + lArvore.encontrarObjetoNaTree(lProcurado) + " " + ControladorGui.getDemonstrativoAberto().getEscrituracao().getColecaoPlanoContas().obterItemPlanoContasPorCodigo(pCodigo) + " " + ((javax.swing.tree.TreeNode) lArvore.getModel().getRoot()).getChildCount());
		System.err.println("DEBUG " + lArvore.getSelectionPath() + " " + RespondeDialogos.botao(pLista, pBotao).isEnabled() + " " + lArvore.isShowing());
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
				lDetalhe.executaVoltar();
				assertTrue(ControladorGui.getPainelAtualmenteExibido() == lDetalhe);
				digitarDescricao(lDetalhe, "milho verde");
				lDetalhe.executaVoltar();
				assertTrue(ControladorGui.getPainelAtualmenteExibido() == lLista);
				ColecaoPlanoContas lPlano = ControladorGui.getDemonstrativoAberto().getEscrituracao().getColecaoPlanoContas();
				assertEquals("MILHO VERDE", lPlano.obterItemPlanoContasPorCodigo("1.01.002").getSubTitulo2().asString());

				// Editar muda a descrição, também no plano que a Escrituração usa
				acionar(lLista, "1.01.002", "Editar");
				lDetalhe = (PainelAlterarPlanoContasDetalhe) ControladorGui.getPainelAtualmenteExibido();
				digitarDescricao(lDetalhe, "milho safrinha");
				lDetalhe.executaVoltar();
				assertEquals("MILHO SAFRINHA", descricaoNoPlanoUtilizado(ControladorGui.getDemonstrativoAberto().getEscrituracao(), "1.01.002"));

				// Excluir: conta usada recusada; o grupo perde só as contas sem lançamentos
				lancar("1.01.002");
				acionar(lLista, "1.01.002", "Excluir");
				assertNotNull(lPlano.obterItemPlanoContasPorCodigo("1.01.002"));
				acionar(lLista, "1.01.000", "Excluir");
				assertNull(lPlano.obterItemPlanoContasPorCodigo("1.01.001"));
				assertNotNull(lPlano.obterItemPlanoContasPorCodigo("1.01.002"));
				assertEquals(null, descricaoNoPlanoUtilizado(ControladorGui.getDemonstrativoAberto().getEscrituracao(), "1.01.001"));

				// gravado com o demonstrativo: reaberto, o plano alterado continua lá
				ControladorGui.salvarDemonstrativoAberto();
				ControladorGui.fecharDemonstrativo();
				ControladorGui.abrirDemonstrativo(id);
				lEscrituracao[0] = ControladorGui.getDemonstrativoAberto().getEscrituracao();
				return null;
			}
		});
		List<String> lMensagens = lRespondedor.parar();
		assertEquals(MensagemUtil.getMensagem("300002"), lMensagens.get(0));
		assertTrue(lMensagens.contains(MensagemUtil.getMensagem("300020", new String[] {"1.01.002-MILHO SAFRINHA"})));
		assertTrue(lMensagens.get(lMensagens.size() - 1).startsWith(MensagemUtil.getMensagem("300026", new String[] {"1.01.002 - MILHO SAFRINHA"}).trim()));
		assertEquals("MILHO SAFRINHA", descricaoNoPlanoUtilizado(lEscrituracao[0], "1.01.002"));
		assertNull(lEscrituracao[0].getColecaoPlanoContas().obterItemPlanoContasPorCodigo("1.01.001"));
	}
}
