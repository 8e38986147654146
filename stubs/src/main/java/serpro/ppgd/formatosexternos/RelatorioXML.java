/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.RelatorioXML (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Relatório JasperReports preenchido com dados de um arquivo XML: o arquivo .jasper (no classpath ou no
 * disco), o arquivo XML dos dados, a expressão XPath dos registros e os parâmetros.
 */
public class RelatorioXML {

	private final String titulo;
	private final String relatorioJasper;
	private final String xml;
	private final String xpathRaiz;
	private final Map<String, Object> parametros = new HashMap<String, Object>();

	/**
	 * @param pTitulo título da janela de visualização
	 * @param pRelatorioJasper arquivo .jasper (caminho no classpath ou no disco)
	 * @param pXml arquivo XML com os dados (vazio ou null: relatório sem registros)
	 * @param pXpathRaiz expressão XPath que seleciona os registros no XML
	 */
	public RelatorioXML(String pTitulo, String pRelatorioJasper, String pXml, String pXpathRaiz) {
		this.titulo = pTitulo;
		this.relatorioJasper = pRelatorioJasper;
		this.xml = pXml;
		this.xpathRaiz = pXpathRaiz;
	}

	public void addParametro(String pNome, Object pValor) {
		parametros.put(pNome, pValor);
	}

	public Map getAllParametro() {
		return parametros;
	}

	public String getXml() {
		return xml;
	}

	/** Preenche o relatório e o mostra na janela de visualização. */
	public void visualizar() {
		try {
			PPGDJasperViewer lVisualizador = new PPGDJasperViewer(preencher(), false, new Locale("pt", "BR"));
			if (titulo != null) {
				lVisualizador.setTitle(titulo);
			}
			lVisualizador.setVisible(true);
		} catch (Exception e) {
			mostraErro(e);
		}
	}

	/** Preenche o relatório e o manda para a impressora (com a janela de escolha da impressora). */
	public void imprimir() {
		try {
			JasperPrintManager.printReport(preencher(), true);
		} catch (Exception e) {
			mostraErro(e);
		}
	}

	private JasperPrint preencher() throws JRException, IOException {
		try (InputStream lRelatorio = abreRelatorio()) {
			JRDataSource lDados;
			if (xml != null && xml.length() > 0) {
				lDados = new JRXmlDataSource(xml, xpathRaiz);
			} else {
				lDados = new JREmptyDataSource();
			}
			return JasperFillManager.fillReport(lRelatorio, parametros, lDados);
		}
	}

	private InputStream abreRelatorio() throws IOException {
		URL lUrl = UtilitariosArquivo.localizaArquivoEmClasspath(relatorioJasper);
		if (lUrl != null) {
			return lUrl.openStream();
		}
		if (new File(relatorioJasper).isFile()) {
			return new FileInputStream(relatorioJasper);
		}
		throw new IOException("Relatório não encontrado: " + relatorioJasper);
	}

	private void mostraErro(Exception pErro) {
		pErro.printStackTrace();
		JOptionPane.showMessageDialog(null, "Não foi possível gerar o relatório "
				+ (titulo == null ? "" : "\"" + titulo + "\"") + ":\n" + pErro.getMessage(), "Erro",
				JOptionPane.ERROR_MESSAGE);
	}
}
