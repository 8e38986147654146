/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.persistenciagenerica.XMLSaxHandler (not available), written from this program's calls. */
package serpro.ppgd.persistenciagenerica;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Adaptador SAX: acompanha o caminho do elemento corrente
 * ("/classe/copiaIdentificador"...) e repassa ao {@link DefaultTagHandler} o
 * início, o texto e o fim dos elementos cujo caminho é o caminho procurado
 * (ou de todos, se nenhum caminho foi dado).
 */
public class XMLSaxHandler extends DefaultHandler {

	private final DefaultTagHandler tagHandler;
	private final String xPath;
	private StringBuilder caminho = new StringBuilder();
	private StringBuilder texto = new StringBuilder();
	private Map<String, String> atributosElemento = new LinkedHashMap<String, String>();

	/**
	 * @param pTagHandler quem recebe os eventos
	 * @param pXPath caminho dos elementos de interesse (ex.: "/classe/copiaIdentificador"); null = todos
	 */
	public XMLSaxHandler(DefaultTagHandler pTagHandler, String pXPath) {
		tagHandler = pTagHandler;
		xPath = pXPath;
	}

	public void startDocument() {
		caminho.setLength(0);
		texto.setLength(0);
		atributosElemento = new LinkedHashMap<String, String>();
	}

	public void startElement(String pUri, String pNomeLocal, String pNomeQualificado, Attributes pAtributos) {
		caminho.append('/').append(nome(pNomeLocal, pNomeQualificado));
		if (interessa()) {
			texto.setLength(0);
			atributosElemento = new LinkedHashMap<String, String>();
			for (int i = 0; i < pAtributos.getLength(); i++) {
				atributosElemento.put(pAtributos.getQName(i), pAtributos.getValue(i));
			}
			tagHandler.startElement(caminho.toString(), pAtributos);
		}
	}

	public void characters(char[] pCaracteres, int pInicio, int pTamanho) {
		if (interessa()) {
			String lTrecho = new String(pCaracteres, pInicio, pTamanho);
			texto.append(lTrecho);
			tagHandler.characters(caminho.toString(), lTrecho);
		}
	}

	public void endElement(String pUri, String pNomeLocal, String pNomeQualificado) {
		if (interessa()) {
			tagHandler.endElement(caminho.toString(), texto.toString());
			texto.setLength(0);
		}
		int lBarra = caminho.lastIndexOf("/");
		caminho.setLength(lBarra < 0 ? 0 : lBarra);
	}

	/** Atributos do último elemento de interesse lido (nome -> valor, na ordem do arquivo). */
	Map<String, String> getAtributosElemento() {
		return atributosElemento;
	}

	private boolean interessa() {
		return xPath == null || xPath.contentEquals(caminho);
	}

	private static String nome(String pNomeLocal, String pNomeQualificado) {
		return pNomeQualificado != null && pNomeQualificado.length() > 0 ? pNomeQualificado : pNomeLocal;
	}
}
