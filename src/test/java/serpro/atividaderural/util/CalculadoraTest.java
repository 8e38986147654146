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
 * A calculadora que roda sozinha (Calculadora.main): abre a sua janela e faz as contas na ordem digitada.
 */
public class CalculadoraTest {

	@Test
	public void mainAbreACalculadoraQueFazAsContas() throws Exception {
		final JFrame lPrincipal = PlataformaPPGD.getPlataforma().getJanelaPrincipal();
		Calculadora.main(new String[0]);
		try {
			TesteUtil.naEdt(new Callable<Object>() {
				public Object call() {
					Calculadora lCalc = null;
					for (Frame lJanela : Frame.getFrames()) {
						if (lJanela.isShowing() && ((JFrame) lJanela).getContentPane() instanceof Calculadora) {
							lCalc = (Calculadora) ((JFrame) lJanela).getContentPane();
						}
					}
					assertNotNull(lCalc);
					for (String lTecla : new String[] {"1", "2", ",", "5", "0", "X", "3", "+", "4", "="}) {
						RespondeDialogos.botao(lCalc, lTecla).doClick();
					}
					JLabel lVisor = RespondeDialogos.procurarTodos(lCalc, JLabel.class).get(0);
					assertEquals("41,50", lVisor.getText());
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
