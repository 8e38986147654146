package serpro.atividaderural.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * A calculadora que roda sozinha (Calculadora.main): abre a sua janela e faz as contas na ordem digitada, com o
 * novo número depois do resultado, o CE e a memória.
 */
public class CalculadoraTest {

	/** Aperta as teclas da calculadora e devolve o que o visor mostra. */
	private static String teclar(Calculadora pCalc, JLabel pVisor, String... pTeclas) {
		RespondeDialogos.clicar(pCalc, pTeclas);
		return pVisor.getText();
	}

	@Test
	public void mainAbreACalculadoraQueFazAsContas() throws Exception {
		// The finally block disposes whatever is then the main window and restores this one, so
		// later tests see the same main window.
		final JFrame lPrincipal = PlataformaPPGD.getPlataforma().getJanelaPrincipal();
		Calculadora.main(new String[0]);
		try {
			TesteUtil.naEdt(new Callable<Object>() {
				public Object call() {
					Calculadora lCalc = null;
					// The calculator is found as a visible frame whose content pane is a
					// Calculadora. If there are several, the last one wins.
					for (Frame lJanela : Frame.getFrames()) {
						if (lJanela.isShowing() && ((JFrame) lJanela).getContentPane() instanceof Calculadora) {
							lCalc = (Calculadora) ((JFrame) lJanela).getContentPane();
						}
					}
					assertNotNull(lCalc);
					JLabel lVisor = RespondeDialogos.procurarTodos(lCalc, JLabel.class).get(0);
					// Operations are evaluated left to right: 12,50 × 3 = 37,50, then + 4 = 41,50.
					assertEquals("41,50", teclar(lCalc, lVisor, "1", "2", ",", "5", "0", "X", "3", "+", "4", "="));
					// depois do =, um dígito começa um novo número; CE limpa só o número digitado
					assertEquals("2", teclar(lCalc, lVisor, "2"));
					// The CE clears the 3, so the display shows 0, and the pending sum is still 2
					// +.
					assertEquals("0", teclar(lCalc, lVisor, "+", "3", "CE"));
					// 2 + 4 = 6.
					assertEquals("6", teclar(lCalc, lVisor, "4", "="));
					// o valor lido da memória é o segundo operando da conta pendente
					assertEquals("21,00", teclar(lCalc, lVisor, "AC", "2", "M+", "AC", "5", "+", "MR", "X", "3", "="));
					return null;
				}
			});
		} finally {
			TesteUtil.naEdt(new Callable<Object>() {
				public Object call() {
					PlataformaPPGD.getPlataforma().getJanelaPrincipal().dispose();
					PlataformaPPGD.getPlataforma().setJanelaPrincipal(lPrincipal);
					return null;
				}
			});
		}
	}
}
