/*
 * Exercises the Escrituração panels the way a user does. abrirAba shows the panel and selects a
 * month tab, and lancar presses Novo, fills the detail through TesteUtil.preencher, and presses
 * Voltar. Voltar returns to the list when the entry is accepted and keeps the detail shown when it
 * is refused. Results are checked in TableModelEscrituracao, in the MesEscrituracao totals behind
 * it, and in the first test in the saved file. Tests that expect dialogs start RespondeDialogos
 * before the naEdt work and stop it afterwards to read the messages.
 */
package serpro.atividaderural.gui.livrocaixa.escrituracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFormattedTextField;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.JEditTipoConta;
import serpro.atividaderural.gui.NavegacaoIf;

/**
 * Lançamentos pela ficha Escrituração, como o usuário os faz: aba do mês, Novo, detalhe (data, conta, histórico,
 * valor), Voltar; Editar com Cancelar; Excluir com confirmação. A tabela do mês (TableModelEscrituracao) mostra
 * entradas, saídas e o saldo a partir do saldo acumulado até o mês anterior; os totais do mês acompanham.
 */
public class PainelEscrituracaoTest {

	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("50505050110", "PEDRO ESCRITURACAO", "105");

	/** Abre a ficha Escrituração na aba do mês e devolve a lista da aba. */
	private static PainelAbaEscrituracaoLista abrirAba(String pMes) {
		// The or accepts a false return from acionarPainel when the Escrituração panel is already
		// the one shown.
		assertTrue(ControladorGui.acionarPainel(NavegacaoIf.PAINEL_ESCRITURACAO)
				|| ControladorGui.getPainelAtualmenteExibido() instanceof PainelDadosEscrituracao);
		PainelDadosEscrituracao lFicha = (PainelDadosEscrituracao) ControladorGui.getPainelAtualmenteExibido();
		lFicha.acionarAba(pMes, true);
		// The selected tab component is the month list, so the cast holds only after acionarAba
		// has switched to the requested month.
		return (PainelAbaEscrituracaoLista) lFicha.getTabbedPane().getSelectedComponent();
	}

	/** Novo na aba, preenche o detalhe como o usuário e volta; devolve o que ficou exibido. */
	private static Object lancar(String pMes, String pData, String pConta, String pHistorico, String pValor) {
		// The button handler is called directly with a null event; the detail panel for the new
		// entry is then the one shown.
		abrirAba(pMes).onBtnNovoClick(null);
		PainelAbaEscrituracaoDetalhe lDetalhe = (PainelAbaEscrituracaoDetalhe) ControladorGui.getPainelAtualmenteExibido();
		TesteUtil.preencher(lDetalhe.getConta(), pData, pConta, pHistorico, pValor);
		// What is shown after Voltar tells the caller whether the entry was accepted: the list
		// panel if so, the detail still if not.
		lDetalhe.executaVoltar();
		return ControladorGui.getPainelAtualmenteExibido();
	}

	private static TableModelEscrituracao modelo(PainelAbaEscrituracaoLista pLista) {
		return (TableModelEscrituracao) pLista.getTabela().getModel();
	}

	@Test
	public void lancamentoNovoApareceNaListaComTotaisESaldoEFicaGravado() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				// The February receipt of 1.000,00 becomes the opening balance of March.
				lancar("FEV", "10/02/2009", "1.01.001", "VENDA DE MILHO", "1.000,00");
				Object lExibido = lancar("MAR", "20/03/2009", "2.01.001", "ADUBO", "300,00");
				// After an accepted Voltar the list panel is shown again, not the detail.
				assertTrue(lExibido instanceof PainelDadosEscrituracao);
				lancar("MAR", "05/03/2009", "1.01.001", "VENDA DE SOJA", "200,00");

				PainelAbaEscrituracaoLista lMarco = abrirAba("MAR");
				TableModelEscrituracao lModelo = modelo(lMarco);
				// Only the two March entries are counted; the February one stays in its own month.
				assertEquals(2, lModelo.getRowCount());
				MesEscrituracao lMes = (MesEscrituracao) lModelo.getObjetoNegocio();
				assertEquals("200,00", lMes.getTotalReceitaDaAtividadeRural().formatado());
				assertEquals("300,00", lMes.getTotalDespesaCusteioInvestimentos().formatado());
				// The month saldo is receitas minus despesas: 200,00 - 300,00 = -100,00.
				assertEquals("-100,00", lMes.getSaldo().formatado());
				// linha 0 = ADUBO (20/03, saída), linha 1 = SOJA (05/03, entrada); saldo na ordem das datas, partindo de 1.000,00 de fevereiro
				assertEquals("ADUBO", lModelo.getInformacaoAt(0, 2).asString());
				// An expense leaves the entrada column empty, which formats to an empty string
				// rather than 0,00.
				assertEquals("", lModelo.getInformacaoAt(0, 3).formatado());
				assertEquals("300,00", lModelo.getInformacaoAt(0, 4).formatado());
				// Model rows keep insertion order (ADUBO first), while the saldo follows the
				// dates: 1.000,00 + 200,00 on 05/03 gives 1.200,00, then minus 300,00 on 20/03
				// gives 900,00.
				assertEquals("900,00", lModelo.getInformacaoAt(0, 5).formatado());
				assertEquals("200,00", lModelo.getInformacaoAt(1, 3).formatado());
				assertEquals("1.200,00", lModelo.getInformacaoAt(1, 5).formatado());
				// a tabela exibe na ordem das datas
				assertEquals("05/03/2009", lMarco.getTabela().getValueAt(0, 0).toString());
				return null;
			}
		});
		// There is no explicit save here; the test expects both March histories already to be in
		// the demonstrativo's file.
		String lXml = TesteUtil.lerArquivo(demonstrativo.getId().getPathArquivo());
		assertTrue(lXml.contains("VENDA DE SOJA"));
		assertTrue(lXml.contains("ADUBO"));
	}

	@Test
	public void listaMontadaSoComOMesMostraOsLancamentosDoMes() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				lancar("FEV", "10/02/2009", "1.01.001", "VENDA DE MILHO", "1.000,00");
				MesEscrituracao lFevereiro = ControladorGui.getDemonstrativoAberto().getEscrituracao().getFevereiro();
				// The list is built straight from the month object, without going through the
				// panel; the tab name and the model's business object (the same instance, by ==)
				// both come from it.
				PainelAbaEscrituracaoLista lLista = new PainelAbaEscrituracaoLista(lFevereiro);
				assertEquals("FEV", lLista.getNomeAba());
				assertTrue(modelo(lLista).getObjetoNegocio() == lFevereiro);
				assertEquals(1, lLista.getTabela().getRowCount());
				return null;
			}
		});
	}

	@Test
	public void dataInvalidaContaVaziaEValorZeroSaoRecusados() throws Exception {
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				abrirAba("ABR").onBtnNovoClick(null);
				PainelAbaEscrituracaoDetalhe lDetalhe = (PainelAbaEscrituracaoDetalhe) ControladorGui.getPainelAtualmenteExibido();
				Conta lConta = lDetalhe.getConta();
				// 31/04 is not a real date, so the date field must be invalid even with the other
				// fields filled.
				TesteUtil.preencher(lConta, "31/04/2009", "1.01.001", "DIA QUE NAO EXISTE", "10,00");
				assertFalse(lConta.getData().isValido());
				// fora do mês da aba: a data é válida, mas é recusada com a mensagem do mês
				lConta.getData().setConteudo("10/05/2009");
				assertFalse(lConta.getData().isValido());
				// The message of the most severe validation result names the month of the tab.
				assertTrue(lConta.getData().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao().contains("abril"));
				lDetalhe.executaVoltar();
				// Voltar is refused while the date is invalid; the dialog it raises is the first
				// message checked at the end.
				assertTrue("saiu do detalhe com data inválida", ControladorGui.getPainelAtualmenteExibido() == lDetalhe);

				lConta.getData().setConteudo("10/04/2009");
				// A zero value is invalid on its own, whatever the other fields hold.
				lConta.getValor().setConteudo("0");
				assertFalse(lConta.getValor().isValido());
				lConta.getCodTipoContaSelecao().setConteudo("");
				lDetalhe.executaVoltar();
				// sem conta, o lançamento em branco não fica na lista
				assertEquals(0, modelo(abrirAba("ABR")).getRowCount());
				return null;
			}
		});
		List<String> lMensagens = lRespondedor.parar();
		// At least one dialog is expected, and only the first is checked.
		assertFalse(lMensagens.isEmpty());
		assertTrue(lMensagens.get(0), lMensagens.get(0).contains("data do lançamento"));
	}

	@Test
	public void lancamentoSemContaRecusadoPelaDataFicaNoMesDepoisDeCorrigido() throws Exception {
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				abrirAba("JAN").onBtnNovoClick(null);
				PainelAbaEscrituracaoDetalhe lDetalhe = (PainelAbaEscrituracaoDetalhe) ControladorGui.getPainelAtualmenteExibido();
				// 30/02 is not a real date, so Voltar must keep the detail shown; the same entry
				// is then corrected and must end up in January.
				lDetalhe.getConta().getData().setConteudo("30/02/2009");
				lDetalhe.executaVoltar();
				assertTrue(ControladorGui.getPainelAtualmenteExibido() == lDetalhe);
				TesteUtil.preencher(lDetalhe.getConta(), "15/01/2009", "2.01.001", "RACAO", "1.200,00");
				lDetalhe.executaVoltar();

				TableModelEscrituracao lModelo = modelo(abrirAba("JAN"));
				assertEquals(1, lModelo.getRowCount());
				// The one January entry is on 2.01.001, so its 1.200,00 is counted as despesa de
				// custeio e investimentos.
				assertEquals("1.200,00", ((MesEscrituracao) lModelo.getObjetoNegocio()).getTotalDespesaCusteioInvestimentos().formatado());
				return null;
			}
		});
		// Stopped so the recorder does not outlive the test; its messages are not checked here.
		lRespondedor.parar();
	}

	@Test
	public void editarCancelarEExcluirAtualizamListaETotais() throws Exception {
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				lancar("JUN", "01/06/2009", "1.01.001", "LEITE", "500,00");
				// The second entry goes to the non-deductible total, as the delete check below
				// shows when it drops to 0,00.
				lancar("JUN", "02/06/2009", "3.00.001", "IMPOSTO", "50,00");
				PainelAbaEscrituracaoLista lLista = abrirAba("JUN");
				MesEscrituracao lMes = (MesEscrituracao) modelo(lLista).getObjetoNegocio();

				// Editar e Cancelar: os valores antigos voltam, e os totais também
				lLista.getTabela().setRowSelectionInterval(0, 0);
				lLista.onBtnAbrirClick(null);
				PainelAbaEscrituracaoDetalhe lDetalhe = (PainelAbaEscrituracaoDetalhe) ControladorGui.getPainelAtualmenteExibido();
				assertEquals("LEITE", lDetalhe.getConta().getHistorico().asString());
				lDetalhe.getConta().getValor().setConteudo("800,00");
				lDetalhe.getConta().getHistorico().setConteudo("LEITE ALTERADO");
				// The month total already shows 800,00 before Voltar, so edits reach the model
				// while the detail is open.
				assertEquals("800,00", lMes.getTotalReceitaDaAtividadeRural().formatado());
				// Cancelar must restore both the value and the history, and the month total with
				// them.
				lDetalhe.executaCancelar();
				// The tab is opened again to get the list panel now shown after leaving the
				// detail.
				lLista = abrirAba("JUN");
				assertEquals("LEITE", modelo(lLista).getInformacaoAt(0, 2).asString());
				assertEquals("500,00", lMes.getTotalReceitaDaAtividadeRural().formatado());

				// Editar e Voltar: a alteração fica
				lLista.getTabela().setRowSelectionInterval(0, 0);
				lLista.onBtnAbrirClick(null);
				lDetalhe = (PainelAbaEscrituracaoDetalhe) ControladorGui.getPainelAtualmenteExibido();
				lDetalhe.getConta().getValor().setConteudo("600,00");
				lDetalhe.executaVoltar();
				assertEquals("600,00", lMes.getTotalReceitaDaAtividadeRural().formatado());
				// Saldo after the edit: 600,00 of receita minus 50,00 of non-deductible expense
				// gives 550,00.
				assertEquals("550,00", lMes.getSaldo().formatado());

				// Excluir, confirmado: a linha e o seu valor saem
				lLista = abrirAba("JUN");
				lLista.getTabela().setRowSelectionInterval(1, 1);
				// The handler asks for confirmation, which the recorder answers; the only message
				// recorded must mention "exclusão". Row 1 is IMPOSTO, so afterwards the saldo is
				// 600,00.
				lLista.onBtnExcluirClick(null);
				assertEquals(1, lLista.getTabela().getRowCount());
				assertEquals("0,00", lMes.getTotalDespesasNaoDedutiveis().formatado());
				assertEquals("600,00", lMes.getSaldo().formatado());
				return null;
			}
		});
		List<String> lMensagens = lRespondedor.parar();
		assertEquals(1, lMensagens.size());
		assertTrue(lMensagens.get(0), lMensagens.get(0).contains("exclusão"));
	}

	@Test
	public void contaDigitadaEmEditorSemFichaDonaEAceita() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				abrirAba("JAN").onBtnNovoClick(null);
				PainelAbaEscrituracaoDetalhe lDetalhe = (PainelAbaEscrituracaoDetalhe) ControladorGui.getPainelAtualmenteExibido();
				Conta lConta = lDetalhe.getConta();
				// The editor is built with null for its other two arguments and is not placed in
				// any panel.
				JEditTipoConta lEditor = new JEditTipoConta(lConta.getCodTipoContaSelecao(), null, null);
				JFormattedTextField lCampo = (JFormattedTextField) lEditor.getComponenteFoco();
				lCampo.setText("1.01.001");
				// Only listeners whose class is JEditTipoConta or nested in it get focusLost,
				// which stands in for the user leaving the field without needing real focus.
				for (FocusListener lOuvinte : lCampo.getFocusListeners()) {
					if (lOuvinte.getClass().getName().startsWith(JEditTipoConta.class.getName())) {
						lOuvinte.focusLost(new FocusEvent(lCampo, FocusEvent.FOCUS_LOST));
					}
				}
				// The typed code must reach the model's account field through that listener.
				assertEquals("1.01.001", lConta.getCodTipoContaSelecao().getConteudoFormatado());
				// Cancel discards the new entry so it does not stay in January.
				lDetalhe.executaCancelar();
				return null;
			}
		});
	}
}
