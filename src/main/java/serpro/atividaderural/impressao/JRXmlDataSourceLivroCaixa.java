package serpro.atividaderural.impressao;

import java.io.File;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.SimpleJasperReportsContext;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.util.xml.JRXPathExecuter;
import net.sf.jasperreports.engine.util.xml.JRXPathExecuterFactory;
import net.sf.jasperreports.engine.util.xml.JRXPathExecuterUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fonte de dados XML dos termos de abertura e de encerramento do livro caixa: os nós selecionados
 * pela expressão XPath no arquivo XML indicado (o arquivo de identificadores das declarações).
 * As expressões XPath são avaliadas pelo XPath do próprio Java (javax.xml.xpath), sem depender
 * da biblioteca Jaxen, que o JRXmlDataSource usa por padrão.
 */
public class JRXmlDataSourceLivroCaixa extends JRXmlDataSource {

	/**
	 * @param pPathXml - caminho do arquivo XML.
	 * @param pExpressaoSelecao - expressão XPath dos nós (registros), p.ex. "/classe".
	 * @throws JRException se o arquivo não puder ser lido.
	 */
	public JRXmlDataSourceLivroCaixa(String pPathXml, String pExpressaoSelecao) throws JRException {
		super(obterContexto(), new File(pPathXml), pExpressaoSelecao);
	}

	private static JasperReportsContext obterContexto() {
		SimpleJasperReportsContext lContexto = new SimpleJasperReportsContext();
		lContexto.setProperty(JRXPathExecuterUtils.PROPERTY_XPATH_EXECUTER_FACTORY, ExecutorXPath.class.getName());
		return lContexto;
	}

	/**
	 * Avalia as expressões XPath com javax.xml.xpath.
	 */
	public static class ExecutorXPath implements JRXPathExecuterFactory, JRXPathExecuter {

		private final XPath xpath = XPathFactory.newInstance().newXPath();

		public JRXPathExecuter getXPathExecuter() {
			return new ExecutorXPath();
		}

		public NodeList selectNodeList(Node pNo, String pExpressao) throws JRException {
			try {
				return (NodeList) xpath.evaluate(pExpressao, pNo, XPathConstants.NODESET);
			}
			catch (XPathExpressionException e) {
				throw new JRException(e);
			}
		}

		/**
		 * O primeiro nó selecionado (ou null), ou o valor da expressão quando ela não seleciona nós.
		 */
		public Object selectObject(Node pNo, String pExpressao) throws JRException {
			try {
				NodeList lNos = (NodeList) xpath.evaluate(pExpressao, pNo, XPathConstants.NODESET);
				return lNos.getLength() == 0 ? null : lNos.item(0);
			}
			catch (XPathExpressionException e) {
				try {
					return xpath.evaluate(pExpressao, pNo, XPathConstants.STRING);
				}
				catch (XPathExpressionException e2) {
					throw new JRException(e2);
				}
			}
		}
	}

}
