package serpro.atividaderural.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.RespondeDialogos.botao;
import static serpro.atividaderural.RespondeDialogos.clicar;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;

/**
 * As inscrições estaduais / municipais como o usuário as mantém a partir da ficha Identificação: incluir duas,
 * alterar uma, excluir outra com confirmação, inscrição incompleta recusada, e a lista gravada ao fechar.
 */
public class PainelQuadroAuxiliarValorListaTest {

	private static final String CPF = "14142135651";

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarBoasVindas();
	}

	@After
	public void limpar() throws Exception {
		TesteUtil.fecharEExcluir(CPF, "105");
	}

	/** Espera um diálogo exibido cujo conteúdo é da classe dada. */
	@SuppressWarnings("unchecked")
	private static <T> T esperar(Class<T> pClasse) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window lJanela : Window.getWindows()) {
				if (lJanela.isShowing() && lJanela instanceof javax.swing.JDialog
						&& pClasse.isInstance(((javax.swing.JDialog) lJanela).getContentPane())) {
					return (T) ((javax.swing.JDialog) lJanela).getContentPane();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(pClasse.getSimpleName() + " não foi exibido");
	}

	private static void esperarFechar(Component pComponente) throws InterruptedException {
		for (int i = 0; i < 100 && pComponente.isShowing(); i++) {
			Thread.sleep(50);
		}
	}

	/** Abre o diálogo (Novo ou Editar), preenche os campos dados e aperta o botão. */
	private static void editar(AbstractButton pAbrir, final String[] pCampos, String pBotao) throws Exception {
		clicar(pAbrir);
		final PainelEdicaoItemQuadroAuxiliar lEdicao = esperar(PainelEdicaoItemQuadroAuxiliar.class);
		naEdt(new Callable<Object>() {
			public Object call() {
				Inscricao lCopia = lEdicao.getCopia();
				if (pCampos != null) {
					lCopia.getInscricao().setConteudo(pCampos[0]);
					lCopia.getCIB().setConteudo(pCampos[1]);
					lCopia.getNomeImovel().setConteudo(pCampos[2]);
					lCopia.getUf().setConteudo(pCampos[3]);
				}
				return null;
			}
		});
		clicar(botao(lEdicao, pBotao));
		Thread.sleep(300);
	}

	private static void selecionar(final PainelQuadroAuxiliarValorLista pLista, final int pIndiceModelo) throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				int lLinha = pLista.getTabela().convertRowIndexToView(pIndiceModelo);
				pLista.getTabela().setRowSelectionInterval(lLinha, lLinha);
				return null;
			}
		});
	}

	@Test
	public void incluiAlteraExcluiEGravaAsInscricoes() throws Exception {
		IdDeclaracaoAtividadeRural lId = TesteUtil.abrirNovoDemonstrativo(CPF, "RAIZ TESTE", "105");
		clicar(botao((Container) ControladorGui.getPainelAtualmenteExibido(), "Inscrições Estaduais / Municipais..."));
		PainelQuadroAuxiliarValorLista lLista = esperar(PainelQuadroAuxiliarValorLista.class);
		final List<Inscricao> lItens = lLista.getColecao().recuperarLista();

		editar(lLista.getARToolBar().getBtnNovo(), new String[] {"111", "12345679", "FAZENDA A", "DF"}, "OK");
		editar(lLista.getARToolBar().getBtnNovo(), new String[] {"222", "76543218", "FAZENDA B", "BA"}, "OK");
		assertEquals(2, lItens.size());
		assertEquals(2, lLista.getTabela().getRowCount());

		// incompleta: recusada com a mensagem do campo obrigatório
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		editar(lLista.getARToolBar().getBtnNovo(), null, "OK");
		clicar(botao(esperar(PainelEdicaoItemQuadroAuxiliar.class), "Cancelar"));
		Thread.sleep(300);
		assertEquals(2, lItens.size());

		selecionar(lLista, 1);
		editar(lLista.getARToolBar().getBtnAbrir(), new String[] {"222", "76543218", "FAZENDA B2", "BA"}, "OK");
		assertEquals("FAZENDA B2", lItens.get(1).getNomeImovel().asString());

		selecionar(lLista, 0);
		clicar(lLista.getARToolBar().getBtnExcluir());
		Thread.sleep(500);
		List<String> lMensagens = lRespondedor.parar();
		assertEquals(lMensagens.toString(), 2, lMensagens.size());
		assertTrue(lMensagens.get(0), lMensagens.get(0).contains("Preencha a inscrição estadual / municipal"));
		assertTrue(lMensagens.get(1), lMensagens.get(1).contains("Confirma a exclusão"));
		assertEquals(1, lItens.size());
		assertEquals(1, lLista.getTabela().getRowCount());

		// ao fechar a lista o demonstrativo é gravado
		clicar(botao(lLista, "Fechar"));
		esperarFechar(lLista);
		Thread.sleep(300);
		List<Inscricao> lGravadas = TesteUtil.lerDoDisco(lId).getIdentificacao().getInscricoesEstaduais().recuperarLista();
		assertEquals(1, lGravadas.size());
		assertEquals("222", lGravadas.get(0).getInscricao().asString());
		assertEquals("FAZENDA B2", lGravadas.get(0).getNomeImovel().asString());
	}
}
