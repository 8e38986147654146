/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.persistenciagenerica.DefaultTagHandler (not available), written from this program's calls. */
package serpro.ppgd.persistenciagenerica;

import org.xml.sax.Attributes;

/**
 * Tratador simplificado de eventos SAX: recebe, com o caminho do elemento
 * (ex.: "/classe/copiaIdentificador"), o início, o texto e o fim dos
 * elementos que o {@link XMLSaxHandler} lhe repassa. Nada faz por padrão.
 */
public class DefaultTagHandler {

	public DefaultTagHandler() {
	}

	/** Início do elemento, com os seus atributos. */
	public void startElement(String pTagPath, Attributes pAtributos) {
	}

	/** Trecho de texto do elemento. */
	public void characters(String pTagPath, String pTexto) {
	}

	/** Fim do elemento, com todo o texto que ele conteve. */
	public void endElement(String pTagPath, String pTextoCompleto) {
	}
}
