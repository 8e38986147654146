/*
 * Runs VerificarPendenciasAction on the open demonstrativo and inspects the PainelPendencias it
 * shows. lancarEmMarco adds one March entry to the model and returns the declaration. verificar
 * runs the action on the EDT and returns the panel then shown, so each check works on a fresh
 * panel. linhas flattens the rows into "severity text" strings, pendenciaDe finds an item by its
 * Informacao identity, and selecionar clicks an item and waits for queued events. Focus is
 * asserted only while the main window has focus, and @After hides the window after every test.
 */
package serpro.atividaderural.gui.pendencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.identificacao.PainelIdentificacao;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelAbaEscrituracaoDetalhe;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.app.acoes.VerificarPendenciasAction;
import serpro.ppgd.gui.pendencia.LinhaPendencia;
import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;

/**
 * Verificar Pendências (Fichas > Verificar Pendências) sobre o demonstrativo aberto: a lista por ficha com os
 * totais, a ida ao campo de uma pendência e a nova verificação depois de corrigir, e o demonstrativo sem
 * pendências.
 */
public class PainelPendenciasTest {

	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("52998224725", "JOSE DA SILVA", "105");

	@After
	public void esconderJanela() throws Exception {
		// Runs after every test, including those that never showed the window.
		mostrarJanela(false);
	}

	/** No demonstrativo aberto, com a Identificação em branco, lança em março o valor dado. */
	private static DeclaracaoAtividadeRural lancarEmMarco(final String pValorLancamento) throws Exception {
		// The value goes in formatted form: "0,00" makes the entry a pending error, while
		// "1.500,00" does not.
		return naEdt(new Callable<DeclaracaoAtividadeRural>() {
			public DeclaracaoAtividadeRural call() throws Exception {
				DeclaracaoAtividadeRural dec = ControladorGui.getDemonstrativoAberto();
				dec.getEscrituracao().getMarco().recuperarLista()
						.add(TesteUtil.conta("10/03/2009", "1.01.001", "VENDA DE MILHO", pValorLancamento));
				return dec;
			}
		});
	}

	private static PainelPendencias verificar() throws Exception {
		PainelPendencias lPainel = naEdt(new Callable<PainelPendencias>() {
			public PainelPendencias call() {
				new VerificarPendenciasAction().actionPerformed(null);
				return (PainelPendencias) ControladorGui.getPainelAtualmenteExibido();
			}
		});
		assertNotNull(lPainel);
		return lPainel;
	}

	/** As linhas mostradas, como "severidade texto" (severidade 0 = título da ficha). */
	private static List<String> linhas(PainelPendencias pPainel) {
		List<String> lLinhas = new ArrayList<String>();
		// Rows come from the panel's own list through montaTableListaPendencia; rows of severity 0
		// are form titles.
		for (LinhaPendencia lLinha : pPainel.montaTableListaPendencia(pPainel.getListaPendencias())) {
			lLinhas.add(lLinha.getSeveridade() + " " + lLinha.getCampo());
		}
		return lLinhas;
	}

	private static Pendencia pendenciaDe(PainelPendencias pPainel, Informacao pCampo) {
		for (Pendencia lPendencia : pPainel.getListaPendencias()) {
			// Matches by identity and returns null when the field has no pending item, which is
			// how the tests check that a fix removed it.
			if (lPendencia.getCampoInformacao() == pCampo) {
				return lPendencia;
			}
		}
		return null;
	}

	/** Clica na pendência (como o clique na lista) e espera o foco ser posto no campo. */
	private static void selecionar(final PainelPendencias pPainel, final Pendencia pPendencia) throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				pPainel.selecionaPendencia(pPendencia);
				return null;
			}
		});
		// Waits for the events posted by the selection, such as the panel switch and focus
		// request, before any assert.
		TesteUtil.esperarEventos();
	}

	/** O editor do campo está na ficha exibida e, com a janela exibida, tem o foco. */
	private static void assertCampoNaFichaExibida(Informacao pCampo) throws Exception {
		// The editor is found through the Informacao-to-editor mapping and must sit inside the
		// panel now shown.
		final JEditCampo lEdit = (JEditCampo) MapeamentoInformacaoEditCampo.getEditAssociado(pCampo);
		assertNotNull(lEdit);
		assertTrue(SwingUtilities.isDescendingFrom(lEdit, (Component) ControladorGui.getPainelAtualmenteExibido()));
		// Focus is checked only when the main window has focus; otherwise only the placement check
		// above applies.
		if (ControladorGui.getJanelaPrincipal().isFocused()) {
			Component lFoco = null;
			// Polls up to 50 times at 50 ms (about 2.5 s), reading the focus owner on the EDT each
			// time.
			for (int i = 0; i < 50 && lFoco != lEdit.getComponenteFoco(); i++) {
				Thread.sleep(50);
				lFoco = naEdt(new Callable<Component>() {
					public Component call() {
						return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					}
				});
			}
			assertSame(lEdit.getComponenteFoco(), lFoco);
		}
	}

	private static void mostrarJanela(final boolean pVisivel) throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.getJanelaPrincipal().setVisible(pVisivel);
				return null;
			}
		});
		// When showing, it waits up to 40 × 50 ms = 2 s for focus but does not fail if focus never
		// comes, which is why focus checks are conditional.
		for (int i = 0; i < 40 && pVisivel && !ControladorGui.getJanelaPrincipal().isFocused(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void listaPendenciasPorFichaComTotais() throws Exception {
		lancarEmMarco("0,00");
		PainelPendencias painel = verificar();
		List<String> linhas = linhas(painel);

		// Identification must be listed before the MAR escrituração, the CEP warning (severity 2)
		// must fall between the two titles, and the zero-value error must come directly after the
		// MAR title.
		int identificacao = linhas.indexOf("0 Livro Caixa - Identificação");
		int escrituracao = linhas.indexOf("0 Escrituração - MAR");
		assertTrue(identificacao >= 0 && escrituracao > identificacao);
		int cep = linhas.indexOf("2 " + MensagemUtil.getMensagem("100021"));
		assertTrue(cep > identificacao && cep < escrituracao);
		assertEquals(escrituracao + 1, linhas.indexOf("3 O valor do lançamento não pode ser zero - Item nº 1"));

		// Lines of severity 3 or 5 count as errors and lines of severity 2 as warnings; both
		// counts must be non-zero and equal the panel's totals.
		int erros = 0, avisos = 0;
		for (String linha : linhas) {
			erros += linha.startsWith("3 ") || linha.startsWith("5 ") ? 1 : 0;
			avisos += linha.startsWith("2 ") ? 1 : 0;
		}
		assertTrue(erros > 0 && avisos > 0);
		assertEquals(erros, painel.getQtdTotalErros());
		assertEquals(avisos, painel.getQtdTotalAvisos());
	}

	@Test
	public void pendenciaLevaAoCampoEDepoisDeCorrigidaSaiDaLista() throws Exception {
		DeclaracaoAtividadeRural dec = lancarEmMarco("0,00");
		final Identificacao identificacao = dec.getIdentificacao();
		final Conta conta = dec.getEscrituracao().getMarco().recuperarLista().get(0);
		// Shown first so that the focus part of assertCampoNaFichaExibida can run.
		mostrarJanela(true);
		PainelPendencias painel = verificar();

		selecionar(painel, pendenciaDe(painel, identificacao.getCep()));
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof PainelIdentificacao);
		assertCampoNaFichaExibida(identificacao.getCep());

		// o lançamento (aba MAR, item 1) é aberto na tela de detalhe, com o editor ligado ao seu valor
		painel = verificar();
		selecionar(painel, pendenciaDe(painel, conta.getValor()));
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof PainelAbaEscrituracaoDetalhe);
		assertCampoNaFichaExibida(conta.getValor());

		// Both fields are corrected and then checked again; the MAR title also disappears, since
		// that month had no other pending item.
		naEdt(new Callable<Object>() {
			public Object call() {
				identificacao.getCep().setConteudo("70040010");
				conta.getValor().setConteudo("50,00");
				return null;
			}
		});
		painel = verificar();
		assertEquals(null, pendenciaDe(painel, identificacao.getCep()));
		assertEquals(null, pendenciaDe(painel, conta.getValor()));
		assertFalse(linhas(painel).contains("0 Escrituração - MAR"));
	}

	@Test
	public void demonstrativoSemPendenciasMostraZeroErros() throws Exception {
		DeclaracaoAtividadeRural dec = lancarEmMarco("1.500,00");
		final Identificacao identificacao = dec.getIdentificacao();
		// With these fields filled and a non-zero entry, the panel must report zero errors and
		// zero warnings; the joined lines serve as the failure message.
		naEdt(new Callable<Object>() {
			public Object call() {
				identificacao.getTipoLogradouro().setConteudo("ESTRADA");
				identificacao.getLogradouro().setConteudo("ESTRADA DO SITIO");
				identificacao.getNumero().setConteudo("123");
				identificacao.getBairro().setConteudo("ZONA RURAL");
				identificacao.getUf().setConteudo("DF");
				identificacao.getMunicipio().setConteudo("5300108");
				identificacao.getCep().setConteudo("70040010");
				identificacao.getDddTelefone().setConteudo("61");
				identificacao.getNumTelefone().setConteudo("33334444");
				identificacao.getInscricoesEstaduais().criaInscricao("0730000100109", "DF").getNomeImovel()
						.setConteudo("SITIO BOA VISTA");
				identificacao.getInscricoesEstaduais().recuperarLista().get(0).getCIB().setConteudo("12345679");
				return null;
			}
		});
		PainelPendencias painel = verificar();
		assertEquals(linhas(painel).toString(), 0, painel.getQtdTotalErros());
		assertEquals(linhas(painel).toString(), 0, painel.getQtdTotalAvisos());
	}

	@Test
	public void pendenciaDeColecaoSemCampoLevaAFicha() throws Exception {
		DeclaracaoAtividadeRural dec = lancarEmMarco("1.500,00");
		PainelPendencias painel = verificar();
		// A hand-built item with no field, pointing only at the inscrições estaduais collection
		// and a panel class name; selecting it must still open the Identificação panel.
		Pendencia pendencia = new Pendencia((byte) 2, null, null, MensagemUtil.getMensagem("100025"), -1);
		pendencia.setColecao(dec.getIdentificacao().getInscricoesEstaduais());
		pendencia.setClassePainel(PainelIdentificacao.class.getName());
		selecionar(painel, pendencia);
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof PainelIdentificacao);
	}
}
