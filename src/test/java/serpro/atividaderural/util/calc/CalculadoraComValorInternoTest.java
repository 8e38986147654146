/*
 * Exercises the in-window calculator while the rule keeps a demonstrativo open. Two tests press
 * keys on a calculator that is never shown and check the display, the history and the use of
 * memory and CE. The third opens a new December entry, computes a value and clicks Transportar. It
 * then sends a mouse press through the main window's glass pane onto the entry's Valor field and
 * checks that the value arrived.
 */
package serpro.atividaderural.util.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelAbaEscrituracaoDetalhe;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelAbaEscrituracaoLista;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelDadosEscrituracao;
import serpro.ppgd.gui.xbeans.editors.PPGDFormattedTextField;

/**
 * A calculadora do menu Ferramentas, com um demonstrativo aberto: as contas na ordem digitada, com o histórico e
 * com a memória ou o CE como segundo operando, e o transporte do resultado para o campo Valor de um lançamento.
 */
public class CalculadoraComValorInternoTest {

	/**
	 * JUnit applies this rule around every test, so each test starts with a demonstrativo for this
	 * CPF and code "105".
	 */
	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("10910910995", "CALCULADORA TESTE", "105");

	/** Dispõe os componentes da janela principal, que os testes não exibem. */
	private static void dispor(Container pContainer) {
		// The main window is never shown, so layout is run by hand; without it the field has no
		// bounds and the point computed for the click would not fall on it.
		pContainer.doLayout();
		for (Component lFilho : pContainer.getComponents()) {
			if (lFilho instanceof Container) {
				dispor((Container) lFilho);
			}
		}
	}

	private static CalculadoraComValorInterno calcular() {
		CalculadoraComValorInterno lCalc = new CalculadoraComValorInterno();
		// Keys are applied in the order typed: 12,50 X 3 gives 37,50, and + 4 gives 41,50, not
		// 12,50 × 7.
		RespondeDialogos.clicar(lCalc, "1", "2", ",", "5", "0", "X", "3", "+", "4", "=");
		return lCalc;
	}

	@Test
	public void contaNaOrdemDigitadaEMostraOHistorico() throws Exception {
		TesteUtil.naEdt(new Callable<Object>() {
			public Object call() {
				CalculadoraComValorInterno lCalc = calcular();
				assertEquals("41,50", RespondeDialogos.procurar(lCalc, DisplayForm.class).getDisplayValor().getText());
				// The history shows the first operand, then each operator, operand and the result,
				// one per line.
				assertEquals("12,50\nX\n3\n+\n4\n=\n41,50",
						RespondeDialogos.procurar(lCalc, HistoricoForm.class).getTxtPaneHistorico().getText());
				return null;
			}
		});
	}

	@Test
	public void valorDaMemoriaOuLimpoPeloCEEOSegundoOperando() throws Exception {
		TesteUtil.naEdt(new Callable<Object>() {
			public Object call() {
				CalculadoraComValorInterno lCalc = new CalculadoraComValorInterno();
				JLabel lVisor = RespondeDialogos.procurar(lCalc, DisplayForm.class).getDisplayValor();
				// 2 M+ stores 2 in memory and AC clears the display; then 5 + MR X 3 = gives (5 +
				// 2) × 3 = 21.
				RespondeDialogos.clicar(lCalc, "2", "M+", "AC", "5", "+", "MR", "X", "3", "=");
				assertEquals("21", lVisor.getText());
				// CE makes the pending second operand 0: 5 + 0 = 5, then × 3 = 15.
				RespondeDialogos.clicar(lCalc, "AC", "5", "+", "CE", "X", "3", "=");
				assertEquals("15", lVisor.getText());
				return null;
			}
		});
	}

	@Test
	public void transportaOResultadoParaOValorDoLancamento() throws Exception {
		final JFrame lJanela = TesteUtil.iniciarJanela();
		TesteUtil.naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.acionarPainel(NavegacaoIf.PAINEL_ESCRITURACAO);
				PainelDadosEscrituracao lFicha = (PainelDadosEscrituracao) ControladorGui.getPainelAtualmenteExibido();
				// Opens the December tab; the new entry's Valor starts at 0,00, so a later 41,50
				// can only come from the transfer.
				lFicha.acionarAba("DEZ", true);
				((PainelAbaEscrituracaoLista) lFicha.getTabbedPane().getSelectedComponent()).onBtnNovoClick(null);
				PainelAbaEscrituracaoDetalhe lDetalhe = (PainelAbaEscrituracaoDetalhe) ControladorGui.getPainelAtualmenteExibido();
				TesteUtil.preencher(lDetalhe.getConta(), "10/12/2009", "1.01.001", "VENDA DE MILHO", "0,00");
				dispor(lJanela);

				CalculadoraComValorInterno lCalc = calcular();
				RespondeDialogos.clicar(lCalc, "Transportar");
				// o clique do usuário no campo Valor chega ao painel de vidro da janela principal
				PPGDFormattedTextField lCampo = null;
				for (PPGDFormattedTextField lTexto : RespondeDialogos.procurarTodos(lDetalhe, PPGDFormattedTextField.class)) {
					// The field is found by reference: its information must be the same object as
					// the account's Valor.
					if (lTexto.getInformacao() == lDetalhe.getConta().getValor()) {
						lCampo = lTexto;
					}
				}
				assertNotNull(lCampo);
				Component lVidro = lJanela.getGlassPane();
				// After Transportar, the glass pane must be visible, waiting for the click on the
				// target field.
				assertTrue(lVidro.isVisible());
				Point lPonto = SwingUtilities.convertPoint(lCampo, 5, 5, lVidro);
				// A press at (5, 5) inside the field, converted to glass-pane coordinates, stands
				// for the user's click.
				lVidro.dispatchEvent(new MouseEvent(lVidro, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
						lPonto.x, lPonto.y, 1, false, MouseEvent.BUTTON1));

				assertEquals("41,50", lDetalhe.getConta().getValor().getConteudoFormatado());
				// Once the value has been moved, the glass pane is hidden again, and the
				// calculator still has its Transportar button.
				assertTrue(!lVidro.isVisible() && RespondeDialogos.botao(lCalc, "Transportar") != null);
				return null;
			}
		});
	}
}
