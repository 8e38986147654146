/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.PPGDJasperViewer (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Janela de visualização de um relatório preenchido, com o visualizador do próprio JasperReports (JRViewer:
 * páginas, zoom, imprimir, salvar como PDF etc.).
 */
public class PPGDJasperViewer extends JFrame {

	/**
	 * @param pImpressao relatório preenchido
	 * @param pSairAoFechar encerra o programa ao fechar a janela
	 * @param pLocale idioma dos textos do visualizador
	 */
	public PPGDJasperViewer(JasperPrint pImpressao, boolean pSairAoFechar, Locale pLocale) {
		super(pImpressao.getName() == null ? "Relatório" : pImpressao.getName());
		setDefaultCloseOperation(pSairAoFechar ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JRViewer(pImpressao, pLocale), BorderLayout.CENTER);
		Dimension lTela = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(new Dimension(Math.min(900, lTela.width * 9 / 10), lTela.height * 9 / 10));
		setLocationRelativeTo(null);
	}
}
