/*
 * Opens Ajuda > Sobre from the platform's "sobre" component and checks the dialog title, the
 * version label and the year label. It then clicks the logo, found by its tooltip, and checks that
 * the credits text names the program and the year. Both dialogs are then closed, credits first.
 */
package serpro.atividaderural.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import serpro.atividaderural.DialogoDoPrograma;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Ajuda > Sobre: título, versão e exercício; o clique no logotipo abre os créditos.
 */
public class PainelSobreTest {

	@Test
	public void sobreMostraTituloVersaoEAnoEOLogotipoAbreOsCreditos() throws Exception {
		TesteUtil.iniciarJanela();
		// The platform registers the menu item under the name "sobre", and it is cast to a button
		// so it can be clicked.
		RespondeDialogos.clicar((AbstractButton) PlataformaPPGD.getPlataforma().getComponent("sobre"));
		PainelSobre lSobre = DialogoDoPrograma.esperar(PainelSobre.class);
		assertEquals("Sobre o " + AplicacaoPropertiesUtil.getTitulo(),
				((JDialog) SwingUtilities.getWindowAncestor(lSobre)).getTitle());
		List<String> lTextos = new ArrayList<String>();
		JLabel lLogotipo = null;
		for (JLabel lRotulo : RespondeDialogos.procurarTodos(lSobre, JLabel.class)) {
			lTextos.add(lRotulo.getText());
			// The logo is the only label the test can identify by tooltip, not by text, and it
			// keeps the last label whose tooltip starts with "Sobre o".
			if (lRotulo.getToolTipText() != null && lRotulo.getToolTipText().startsWith("Sobre o")) {
				lLogotipo = lRotulo;
			}
		}
		assertTrue(lTextos.contains("Versão " + AplicacaoPropertiesUtil.getVersao()));
		assertTrue(lTextos.contains(AplicacaoPropertiesUtil.getExercicio()));
		assertNotNull(lLogotipo);

		final JLabel lClicado = lLogotipo;
		// The click is queued on the event thread instead of run here, leaving this thread free to
		// wait for the credits dialog with esperar.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lClicado.dispatchEvent(new MouseEvent(lClicado, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5,
						5, 1, false, MouseEvent.BUTTON1));
			}
		});
		PainelCreditos lCreditos = DialogoDoPrograma.esperar(PainelCreditos.class);
		String lCredito = RespondeDialogos.procurar(lCreditos, JEditorPane.class).getText();
		assertTrue(lCredito.contains(AplicacaoPropertiesUtil.getTitulo() + " " + AplicacaoPropertiesUtil.getExercicio()));
		// Closes the credits dialog before Sobre, which it was opened from.
		DialogoDoPrograma.fechar(lCreditos);
		DialogoDoPrograma.fechar(lSobre);
	}
}
