package serpro.ppgd.app.acoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;

/**
 * Ajuda > Teclas de Atalho: a ação grava na pasta do usuário e exibe o PDF de atalhos do programa, de uma página,
 * que lista as teclas de atalho de todos os menus da janela principal.
 */
public class ExibirAtalhosPGDARActionTest {

	@Test
	public void exibeAFolhaComAsTeclasDosMenus() throws Exception {
		JMenuBar lMenus = TesteUtil.iniciarJanela().getJMenuBar();
		File lPasta = new File("target/atalhos-teste").getAbsoluteFile();
		lPasta.mkdirs();
		File lExibido = new File(lPasta, "AtalhosAR.pdf");
		// Removes any earlier PDF so the assertions read the file written by this run.
		lExibido.delete();
		String lHome = System.getProperty("user.home");
		// The action writes AtalhosAR.pdf under user.home. Redirecting it here puts the file in
		// lPasta.
		System.setProperty("user.home", lPasta.getPath());
		// sem navegador, o programa mostra o endereço numa mensagem
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		try {
			TesteUtil.naEdt(new Callable<Object>() {
				public Object call() {
					new ExibirAtalhosPGDARAction().actionPerformed(null);
					return null;
				}
			});
		} finally {
			// The dialog responder and user.home are restored even if the action throws.
			lRespondedor.parar();
			System.setProperty("user.home", lHome);
		}

		PdfReader lPdf = new PdfReader(lExibido.getPath());
		assertEquals(1, lPdf.getNumberOfPages());
		String lTexto = new PdfTextExtractor(lPdf).getTextFromPage(1);
		int lTeclas = 0;
		for (Component lMenu : lMenus.getComponents()) {
			// Only items placed directly in each menu are checked. Separators and other
			// non-JMenuItem components count as having no shortcut.
			for (Component lItem : ((JMenu) lMenu).getMenuComponents()) {
				KeyStroke lAtalho = lItem instanceof JMenuItem ? ((JMenuItem) lItem).getAccelerator() : null;
				if (lAtalho != null) {
					// The label follows the sheet's form, e.g. "Ctrl+Alt+" and the key name.
					// KeyEvent.getKeyText gives that name in the JVM's locale, and Shift and other
					// modifiers are left out.
					String lTecla = ((lAtalho.getModifiers() & InputEvent.CTRL_MASK) != 0 ? "Ctrl+" : "")
							+ ((lAtalho.getModifiers() & InputEvent.ALT_MASK) != 0 ? "Alt+" : "")
							+ KeyEvent.getKeyText(lAtalho.getKeyCode());
					assertTrue(lTecla + " não está na folha de atalhos", lTexto.contains(lTecla));
					lTeclas++;
				}
			}
		}
		// Requires at least 8 shortcuts, so a menu bar with none cannot pass by checking nothing.
		assertTrue(lTeclas >= 8);
	}
}
