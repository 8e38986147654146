package serpro.ppgd.app.acoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import serpro.atividaderural.TesteUtil;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Ajuda > Teclas de Atalho: o PDF que a ação exibe, na pasta do programa, tem uma página e lista as teclas de
 * atalho de todos os menus da janela principal.
 */
public class ExibirAtalhosPGDARActionTest {

	@Test
	public void folhaDeAtalhosListaAsTeclasDosMenus() throws Exception {
		PdfReader lPdf = new PdfReader(new File(UtilitariosArquivo.getPathAplicacao(), "help/AtalhosAR.pdf").getPath());
		assertEquals(1, lPdf.getNumberOfPages());
		String lTexto = new PdfTextExtractor(lPdf).getTextFromPage(1);
		int lTeclas = 0;
		for (Component lMenu : TesteUtil.iniciarJanela().getJMenuBar().getComponents()) {
			for (Component lItem : ((JMenu) lMenu).getMenuComponents()) {
				KeyStroke lAtalho = lItem instanceof JMenuItem ? ((JMenuItem) lItem).getAccelerator() : null;
				if (lAtalho != null) {
					String lTecla = ((lAtalho.getModifiers() & InputEvent.CTRL_MASK) != 0 ? "Ctrl+" : "")
							+ ((lAtalho.getModifiers() & InputEvent.ALT_MASK) != 0 ? "Alt+" : "")
							+ KeyEvent.getKeyText(lAtalho.getKeyCode());
					assertTrue(lTecla + " não está na folha de atalhos", lTexto.contains(lTecla));
					lTeclas++;
				}
			}
		}
		assertTrue(lTeclas >= 8);
	}
}
