/* Part of the stand-in for SERPRO's PPGD framework package serpro.ppgd.formatosexternos.txt (not available): layout reader, written from this program's calls. */
package serpro.ppgd.formatosexternos.txt;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Leiaute de um tipo de arquivo TXT, lido do recurso
 * <code>leiautes/&lt;tipoArquivo&gt;.xml</code> do classpath.
 * <p>
 * Formato do recurso:
 * <pre>
 * &lt;leiaute tipoArquivo="ARQ_COPIA_SEG"&gt;
 *   &lt;registro tipo="04" colecao="escrituracao.colecaoEscrituracao[][]"&gt;
 *     &lt;campo nome="IDENTIFICADOR" tamanho="2" tipo="A" valor="04"/&gt;
 *     &lt;campo nome="NR_MES" tamanho="2" tipo="N" indice="1"/&gt;
 *     &lt;campo nome="CD_PAIS" tamanho="3" tipo="N" atributo="/identificadorDeclaracao.pais" restaura="nao"/&gt;
 *     &lt;campo nome="DT_LANCAMENTO" tamanho="10" tipo="A" atributo="data"/&gt;
 *   &lt;/registro&gt;
 * &lt;/leiaute&gt;
 * </pre>
 * Registro: <code>tipo</code> (código; a linha começa por ele ou por
 * <code>identificacao</code>, quando dado), <code>colecao</code> (caminho, a
 * partir do objeto raiz, da coleção cujos itens geram um registro cada; cada
 * "[]" percorre os itens da coleção corrente). Sem <code>colecao</code>, o
 * registro é único e seus atributos partem do objeto raiz.
 * <p>
 * Campo: <code>nome</code>, <code>tamanho</code>, <code>tipo</code> (A =
 * alfanumérico alinhado à esquerda com brancos, N = numérico alinhado à
 * direita com zeros) e a origem do conteúdo: <code>valor</code> (constante),
 * <code>indice</code> (posição, a partir de 1, do item no k-ésimo "[]" da
 * coleção) ou <code>atributo</code> (caminho de propriedades a partir do item,
 * ou do objeto raiz quando começa por "/"). O último nome do caminho é uma
 * propriedade (getter ou campo) que é uma Informacao, ou é atendido por um método
 * <code>String importaGravaTxt&lt;Nome&gt;(String)</code> ou
 * <code>String importa&lt;Nome&gt;(String)</code> do objeto: chamado com null na
 * gravação (devolve o texto) e com o texto na leitura.
 * <code>restaura="nao"</code>: o campo é gravado mas não volta ao objeto.
 * <p>
 * A ordem dos registros no leiaute é a ordem em que são gerados e lidos.
 */
final class LeiauteTxt {

	private static final Map<String, LeiauteTxt> CACHE = new HashMap<String, LeiauteTxt>();

	private final String tipoArquivo;
	private final List<DefinicaoRegistro> registros = new ArrayList<DefinicaoRegistro>();

	private LeiauteTxt(String pTipoArquivo) {
		tipoArquivo = pTipoArquivo;
	}

	/** O leiaute do tipo de arquivo dado (lido uma vez e guardado). */
	static synchronized LeiauteTxt obter(String pTipoArquivo) throws GeracaoTxtException {
		LeiauteTxt lLeiaute = CACHE.get(pTipoArquivo);
		if (lLeiaute == null) {
			lLeiaute = carregar(pTipoArquivo);
			CACHE.put(pTipoArquivo, lLeiaute);
		}
		return lLeiaute;
	}

	List<DefinicaoRegistro> getRegistros() {
		return Collections.unmodifiableList(registros);
	}

	DefinicaoRegistro getRegistro(String pTipoRegistro) throws GeracaoTxtException {
		for (DefinicaoRegistro lReg : registros) {
			if (lReg.tipo.equals(pTipoRegistro)) {
				return lReg;
			}
		}
		throw new GeracaoTxtException("Registro " + pTipoRegistro + " inexistente no leiaute " + tipoArquivo);
	}

	/** O registro do leiaute a que pertence a linha, ou null. */
	DefinicaoRegistro getRegistroDaLinha(String pLinha) {
		for (DefinicaoRegistro lReg : registros) {
			if (pLinha.startsWith(lReg.identificacao)) {
				return lReg;
			}
		}
		return null;
	}

	private static LeiauteTxt carregar(String pTipoArquivo) throws GeracaoTxtException {
		String lRecurso = "leiautes/" + pTipoArquivo + ".xml";
		URL lUrl = UtilitariosArquivo.localizaArquivoEmClasspath(lRecurso);
		if (lUrl == null) {
			throw new GeracaoTxtException("Leiaute TXT não encontrado: " + lRecurso);
		}
		try (InputStream lEntrada = lUrl.openStream()) {
			Document lDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(lEntrada);
			LeiauteTxt lLeiaute = new LeiauteTxt(pTipoArquivo);
			NodeList lRegs = lDoc.getDocumentElement().getElementsByTagName("registro");
			for (int i = 0; i < lRegs.getLength(); i++) {
				Element lElemReg = (Element) lRegs.item(i);
				DefinicaoRegistro lReg = new DefinicaoRegistro(lElemReg.getAttribute("tipo"),
						atributo(lElemReg, "identificacao"), atributo(lElemReg, "colecao"));
				NodeList lCampos = lElemReg.getElementsByTagName("campo");
				int lPosicao = 0;
				for (int j = 0; j < lCampos.getLength(); j++) {
					Element e = (Element) lCampos.item(j);
					DefinicaoCampo lCampo = new DefinicaoCampo();
					lCampo.nome = e.getAttribute("nome");
					lCampo.tamanho = Integer.parseInt(e.getAttribute("tamanho").trim());
					lCampo.numerico = "N".equalsIgnoreCase(e.getAttribute("tipo").trim());
					lCampo.posicao = lPosicao;
					lCampo.valor = atributo(e, "valor");
					lCampo.atributo = atributo(e, "atributo");
					String lIndice = atributo(e, "indice");
					lCampo.indice = lIndice == null ? 0 : Integer.parseInt(lIndice.trim());
					lCampo.restaura = !"nao".equalsIgnoreCase(e.getAttribute("restaura").trim());
					lPosicao += lCampo.tamanho;
					lReg.campos.add(lCampo);
				}
				lReg.tamanho = lPosicao;
				lLeiaute.registros.add(lReg);
			}
			return lLeiaute;
		} catch (Exception e) {
			throw new GeracaoTxtException("Leiaute TXT inválido: " + lRecurso + " (" + e.getMessage() + ")", e);
		}
	}

	private static String atributo(Element pElemento, String pNome) {
		return pElemento.hasAttribute(pNome) ? pElemento.getAttribute(pNome) : null;
	}

	/** Um tipo de registro do leiaute. */
	static final class DefinicaoRegistro {
		final String tipo;
		final String identificacao;
		final String colecao;
		final List<DefinicaoCampo> campos = new ArrayList<DefinicaoCampo>();
		int tamanho;

		DefinicaoRegistro(String pTipo, String pIdentificacao, String pColecao) {
			tipo = pTipo;
			identificacao = pIdentificacao == null ? pTipo : pIdentificacao;
			colecao = pColecao == null || pColecao.trim().length() == 0 ? null : pColecao.trim();
		}

		DefinicaoCampo getCampoIndice(int pNivel) {
			for (DefinicaoCampo lCampo : campos) {
				if (lCampo.indice == pNivel) {
					return lCampo;
				}
			}
			return null;
		}

		/** Se algum campo volta para os objetos na leitura. */
		boolean isRestauravel() {
			for (DefinicaoCampo lCampo : campos) {
				if (lCampo.atributo != null && lCampo.restaura) {
					return true;
				}
			}
			return false;
		}
	}

	/** Um campo de um registro do leiaute. */
	static final class DefinicaoCampo {
		String nome;
		int tamanho;
		boolean numerico;
		int posicao;
		String valor;
		String atributo;
		int indice;
		boolean restaura;
	}
}
