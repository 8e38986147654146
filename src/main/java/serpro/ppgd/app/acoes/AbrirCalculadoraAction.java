package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;

import serpro.atividaderural.util.calc.CalculadoraComValorInterno;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Ação para permitir a execução de uma calculadora simples.
 */
public class AbrirCalculadoraAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
		abrirCalculadora(PlataformaPPGD.getPlataforma().getJanelaPrincipal());
	}

	/**
	 * Exibe a calculadora na tela
	 */
	public void abrirCalculadora(JFrame pParent) {
		// The dialog is non-modal, so the main window stays usable while the calculator is open.
		JDialog lDialog = new JDialog(pParent, "Calculadora", false);
		execCalculadora(pParent, lDialog);
	}

	/**
	 * Monta a calculadora no diálogo, posicionado em relação à janela pai, e o exibe
	 */
	protected void execCalculadora(JFrame pParent, JDialog pDialog) {
		final CalculadoraComValorInterno lCalc = new CalculadoraComValorInterno();
		// The calculator gets its own dialog before it is added to it.
		lCalc.setJanela(pDialog);
		lCalc.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
		pDialog.getContentPane().add(lCalc);
		// Pack comes before positioning so the dialog already has its final size. The dialog sits
		// 70 pixels right of and below the parent's top-left corner, so a parent at (100, 50) puts
		// it at (170, 120).
		pDialog.pack();
		pDialog.setLocation(pParent.getLocation().x + 70, pParent.getLocation().y + 70);

		// Closing the window tells the calculator through terminouTransporte. The listener is
		// added before the dialog is shown.
		pDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				lCalc.terminouTransporte();
			}
		});
		pDialog.setVisible(true);
	}

}
