/* Stand-in for the jupar library class jupar.objects.Release (not available), written from this program's calls. */
package jupar.objects;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Descrição de uma versão publicada: versão (pkgver), release de testes
 * (pkgrel), severidade e mensagem livre (o programa guarda nela um JSON).
 * Lida do arquivo latest.xml do servidor de atualização:
 * <pre>
 * &lt;release&gt;
 *   &lt;pkgver&gt;1.1&lt;/pkgver&gt;
 *   &lt;pkgrel&gt;0&lt;/pkgrel&gt;
 *   &lt;severity&gt;RECOMENDADA&lt;/severity&gt;
 *   &lt;message&gt;{"periodoEspera":60, ...}&lt;/message&gt;
 * &lt;/release&gt;
 * </pre>
 * A ordem entre versões compara os números de pkgver, parte a parte, e
 * depois o número de pkgrel (vazio vale 0).
 */
public class Release implements Comparable<Release> {

	private String pkgver;
	private String pkgrel;
	private String severity;
	private String message;

	public Release() {
	}

	/**
	 * Lê uma versão do XML dado (elementos pkgver, pkgrel, severity e message
	 * em qualquer nível abaixo da raiz).
	 *
	 * @param pXml conteúdo do latest.xml
	 * @return versão lida
	 * @throws Exception se o XML for inválido ou não tiver pkgver
	 */
	public static Release lerXml(InputStream pXml) throws Exception {
		DocumentBuilderFactory lFabrica = DocumentBuilderFactory.newInstance();
		lFabrica.setExpandEntityReferences(false);
		Document lDoc = lFabrica.newDocumentBuilder().parse(pXml);
		Release lRelease = new Release();
		lRelease.setpkgver(textoElemento(lDoc, "pkgver"));
		lRelease.setPkgrel(textoElemento(lDoc, "pkgrel"));
		lRelease.setseverity(textoElemento(lDoc, "severity"));
		lRelease.setMessage(textoElemento(lDoc, "message"));
		if (lRelease.getpkgver() == null || lRelease.getpkgver().isEmpty()) {
			throw new IllegalArgumentException("latest.xml sem o elemento pkgver");
		}
		return lRelease;
	}

	private static String textoElemento(Document pDoc, String pNome) {
		NodeList lNos = pDoc.getElementsByTagName(pNome);
		if (lNos.getLength() == 0) {
			return null;
		}
		return lNos.item(0).getTextContent().trim();
	}

	@Override
	public int compareTo(Release pOutra) {
		String[] lPartes = partes(pkgver);
		String[] lOutras = partes(pOutra.pkgver);
		for (int i = 0; i < Math.max(lPartes.length, lOutras.length); i++) {
			int lComp = Long.compare(numero(i < lPartes.length ? lPartes[i] : null), numero(i < lOutras.length ? lOutras[i] : null));
			if (lComp != 0) {
				return lComp;
			}
		}
		return Long.compare(numero(pkgrel), numero(pOutra.pkgrel));
	}

	private static String[] partes(String pVersao) {
		return pVersao == null ? new String[0] : pVersao.trim().split("[.]");
	}

	/** Valor numérico de uma parte da versão; vazio ou sem dígitos vale 0. */
	private static long numero(String pParte) {
		if (pParte == null) {
			return 0;
		}
		String lDigitos = pParte.replaceAll("\\D", "");
		if (lDigitos.isEmpty()) {
			return 0;
		}
		return Long.parseLong(lDigitos);
	}

	public String getpkgver() {
		return pkgver;
	}

	public void setpkgver(String pPkgver) {
		pkgver = pPkgver;
	}

	public String getPkgrel() {
		return pkgrel;
	}

	public void setPkgrel(String pPkgrel) {
		pkgrel = pPkgrel;
	}

	public String getseverity() {
		return severity;
	}

	public void setseverity(String pSeverity) {
		severity = pSeverity;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String pMessage) {
		message = pMessage;
	}
}
