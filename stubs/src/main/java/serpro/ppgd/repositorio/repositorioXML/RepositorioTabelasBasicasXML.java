/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.repositorio.repositorioXML.RepositorioTabelasBasicasXML (not available), written from this program's calls. */
package serpro.ppgd.repositorio.repositorioXML;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import serpro.ppgd.formatosexternos.hash.UtilitariosHash;
import serpro.ppgd.formatosexternos.hash.excecao.HashIncorretoException;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.repositorio.RepositorioException;
import serpro.ppgd.repositorio.RepositorioTabelasBasicasIf;

/**
 * Tabelas básicas em XML, lidas do classpath. Formato:
 * <pre>
 * &lt;tabela&gt;
 *   &lt;linha c0="AC" c1="Acre"/&gt;
 *   ...
 * &lt;/tabela&gt;
 * </pre>
 * Cada &lt;linha&gt; vira um ElementoTabela; o atributo cN é a coluna N (a
 * partir de 0, até o primeiro índice que falte).
 */
public class RepositorioTabelasBasicasXML implements RepositorioTabelasBasicasIf {

	public RepositorioTabelasBasicasXML() {
	}

	public List recuperarObjetosTabela(String pRecurso, boolean pVerificaHash) throws RepositorioException {
		if (pVerificaHash) {
			String lHsh = (pRecurso.lastIndexOf('.') > 0 ? pRecurso.substring(0, pRecurso.lastIndexOf('.')) : pRecurso) + ".hsh";
			try {
				UtilitariosHash.validarCRCArquivo(pRecurso, lHsh, "UTF-8");
			} catch (HashIncorretoException e) {
				throw new RepositorioException("Tabela " + pRecurso + " corrompida: " + e.getMessage(), e);
			}
		}
		URL lTabela = UtilitariosArquivo.localizaArquivoEmClasspath(pRecurso);
		if (lTabela == null) {
			throw new RepositorioException("Tabela não encontrada no classpath: " + pRecurso);
		}
		try {
			Document lDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(lTabela.toString());
			List<ElementoTabela> lElementos = new ArrayList<ElementoTabela>();
			NodeList lLinhas = lDoc.getDocumentElement().getElementsByTagName("linha");
			for (int i = 0; i < lLinhas.getLength(); i++) {
				Element lLinha = (Element) lLinhas.item(i);
				ElementoTabela lElemento = new ElementoTabela();
				for (int c = 0; lLinha.hasAttribute("c" + c); c++) {
					lElemento.setConteudo(c, lLinha.getAttribute("c" + c));
				}
				lElementos.add(lElemento);
			}
			return lElementos;
		} catch (Exception e) {
			throw new RepositorioException("Erro ao ler a tabela " + pRecurso + ": " + e.getMessage(), e);
		}
	}
}
