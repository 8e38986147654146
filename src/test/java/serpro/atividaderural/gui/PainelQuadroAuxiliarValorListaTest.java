/*
 * Operates the dialog for state and municipal registrations as a user would. It adds two entries,
 * tries an incomplete one that is refused, edits one, deletes another after confirmation, and
 * checks that closing the list saves it to disk. Each dialog is opened by clicking its button and
 * awaited with DialogoDoPrograma. Field values are set on the event thread, and RespondeDialogos
 * collects the messages the program shows along the way.
 */
package serpro.atividaderural.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.RespondeDialogos.botao;
import static serpro.atividaderural.RespondeDialogos.clicar;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.awt.Container;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.DialogoDoPrograma;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;

/**
 * As inscrições estaduais / municipais como o usuário as mantém a partir da ficha Identificação: incluir duas,
 * alterar uma, excluir outra com confirmação, inscrição incompleta recusada, e a lista gravada ao fechar.
 */
public class PainelQuadroAuxiliarValorListaTest {

	/**
	 * Opens a demonstrativo for each test, and the list is reached from its identification form.
	 */
	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("14142135651", "RAIZ TESTE", "105");

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarBoasVindas();
	}

	/** Abre o diálogo (Novo ou Editar), preenche os campos dados, aperta o botão e devolve o diálogo. */
	private static PainelEdicaoItemQuadroAuxiliar editar(AbstractButton pAbrir, final String[] pCampos, String pBotao)
			throws Exception {
		// Clicking Novo or Abrir opens the edit dialog, and esperar waits until it appears. Fields
		// are written to the dialog's working copy on the event thread. A null pCampos leaves the
		// copy empty, which is how the incomplete case is produced.
		clicar(pAbrir);
		final PainelEdicaoItemQuadroAuxiliar lEdicao = DialogoDoPrograma.esperar(PainelEdicaoItemQuadroAuxiliar.class);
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
		return lEdicao;
	}

	/** Novo ou Editar com os campos dados e OK, aceito: o diálogo se fecha. */
	private static void gravar(AbstractButton pAbrir, String[] pCampos) throws Exception {
		// Returns only when the dialog closes, so it also checks that OK was accepted. A refused
		// entry would keep the dialog open.
		DialogoDoPrograma.esperarFechado(editar(pAbrir, pCampos, "OK"));
	}

	private static void selecionar(final PainelQuadroAuxiliarValorLista pLista, final int pIndiceModelo) throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				// Selection uses view rows, so the model index is converted to stay correct if the
				// table is sorted.
				int lLinha = pLista.getTabela().convertRowIndexToView(pIndiceModelo);
				pLista.getTabela().setRowSelectionInterval(lLinha, lLinha);
				return null;
			}
		});
	}

	@Test
	public void incluiAlteraExcluiEGravaAsInscricoes() throws Exception {
		clicar(botao((Container) ControladorGui.getPainelAtualmenteExibido(), "Inscrições Estaduais / Municipais..."));
		PainelQuadroAuxiliarValorLista lLista = DialogoDoPrograma.esperar(PainelQuadroAuxiliarValorLista.class);
		// The collection's live list, so later additions and removals show up in its size without
		// fetching it again.
		final List<Inscricao> lItens = lLista.getColecao().recuperarLista();

		gravar(lLista.getARToolBar().getBtnNovo(), new String[] {"111", "12345679", "FAZENDA A", "DF"});
		gravar(lLista.getARToolBar().getBtnNovo(), new String[] {"222", "76543218", "FAZENDA B", "BA"});
		assertEquals(2, lItens.size());
		assertEquals(2, lLista.getTabela().getRowCount());

		// incompleta: recusada com a mensagem do campo obrigatório
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		// With empty fields OK is refused. esperar(1) waits for that first message, and Cancelar
		// then closes the dialog without adding anything.
		PainelEdicaoItemQuadroAuxiliar lIncompleta = editar(lLista.getARToolBar().getBtnNovo(), null, "OK");
		lRespondedor.esperar(1);
		clicar(botao(lIncompleta, "Cancelar"));
		DialogoDoPrograma.esperarFechado(lIncompleta);
		assertEquals(2, lItens.size());

		// Model index 1 is the second entry added, "222", whose property name is then changed.
		selecionar(lLista, 1);
		gravar(lLista.getARToolBar().getBtnAbrir(), new String[] {"222", "76543218", "FAZENDA B2", "BA"});
		assertEquals("FAZENDA B2", lItens.get(1).getNomeImovel().asString());

		selecionar(lLista, 0);
		// Excluir asks for confirmation. esperar(2) waits for that second message, which the
		// responder answers so the deletion goes ahead.
		clicar(lLista.getARToolBar().getBtnExcluir());
		lRespondedor.esperar(2);
		List<String> lMensagens = lRespondedor.parar();
		assertEquals(lMensagens.toString(), 2, lMensagens.size());
		assertTrue(lMensagens.get(0), lMensagens.get(0).contains("Preencha a inscrição estadual / municipal"));
		assertTrue(lMensagens.get(1), lMensagens.get(1).contains("Confirma a exclusão"));
		assertEquals(1, lItens.size());
		assertEquals(1, lLista.getTabela().getRowCount());

		// ao fechar a lista o demonstrativo é gravado
		clicar(botao(lLista, "Fechar"));
		DialogoDoPrograma.esperarFechado(lLista);
		List<Inscricao> lGravadas = TesteUtil.lerDoDisco(demonstrativo.getId()).getIdentificacao().getInscricoesEstaduais()
				.recuperarLista();
		assertEquals(1, lGravadas.size());
		assertEquals("222", lGravadas.get(0).getInscricao().asString());
		assertEquals("FAZENDA B2", lGravadas.get(0).getNomeImovel().asString());
	}
}
