/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.persistenciagenerica.RepositorioXMLDefault (not available), written from this program's calls. */
package serpro.ppgd.persistenciagenerica;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Grava e lê uma árvore de objetos de negócio em XML, por reflexão sobre os
 * campos não estáticos e não transientes (inclusive os das superclasses):
 * <ul>
 * <li>o objeto gravado é o elemento raiz &lt;classe&gt;;</li>
 * <li>cada campo {@link Informacao} vira um atributo com o nome do campo Java e
 * o conteúdo asString();</li>
 * <li>cada campo {@link ObjetoNegocio} (inclusive {@link Colecao}) vira um
 * elemento filho com o nome do campo;</li>
 * <li>cada item de uma Colecao vira um elemento filho &lt;item&gt; da coleção.</li>
 * </ul>
 * O elemento raiz leva no atributo {@value #ATRIBUTO_HASH} o CRC-32 do arquivo
 * (calculado com esse atributo valendo "00000000"); a leitura de um arquivo
 * alterado fora do programa lança {@link HashInvalidoException}.
 */
public class RepositorioXMLDefault {

	/** Elemento raiz de todo arquivo. */
	public static final String ELEMENTO_RAIZ = "classe";

	/** Elemento de cada item de uma Colecao. */
	public static final String ELEMENTO_ITEM = "item";

	/** Atributo do elemento raiz com o CRC-32 do arquivo (8 dígitos hexadecimais). */
	public static final String ATRIBUTO_HASH = "hashArquivo";

	private static final String HASH_NEUTRO = "00000000";

	private static final Pattern PADRAO_HASH = Pattern.compile(" " + ATRIBUTO_HASH + "=\"([^\"]*)\"");

	public RepositorioXMLDefault() {
	}

	/**
	 * Grava o objeto (e tudo o que ele contém) no arquivo XML dado, criando as
	 * pastas que faltarem.
	 */
	public void salvar(ObjetoNegocio pObjeto, String pPathXml) throws RepositorioXMLException {
		try {
			Document lDoc = novoDocumentBuilder().newDocument();
			Element lRaiz = lDoc.createElement(ELEMENTO_RAIZ);
			lDoc.appendChild(lRaiz);
			escreveObjeto(lDoc, lRaiz, pObjeto, new IdentityHashMap<Object, Boolean>());
			lRaiz.setAttribute(ATRIBUTO_HASH, HASH_NEUTRO);
			byte[] lBytes = aplicaHash(serializa(lDoc));

			File lArquivo = new File(pPathXml).getAbsoluteFile();
			File lPasta = lArquivo.getParentFile();
			if (lPasta != null && !lPasta.exists() && !lPasta.mkdirs()) {
				throw new IOException("Não foi possível criar a pasta " + lPasta);
			}
			File lTemporario = new File(lPasta, lArquivo.getName() + ".tmp");
			Files.write(lTemporario.toPath(), lBytes);
			Files.move(lTemporario.toPath(), lArquivo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (RepositorioXMLException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositorioXMLException("Erro ao gravar o arquivo " + pPathXml + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Preenche o objeto dado com o conteúdo do arquivo XML: as Informacao
	 * existentes recebem setConteudo; os objetos contidos são preenchidos do
	 * mesmo modo; os itens das coleções são criados (classe dada por
	 * Colecao.getTipoItens()) e incluídos pela lista da coleção.
	 *
	 * @param pDestino objeto a preencher
	 * @param pPathXml arquivo a ler
	 * @param pSubstituirItens se verdadeiro, os itens que as coleções já tiverem são
	 *            removidos antes da leitura; senão, os itens lidos são acrescentados
	 * @throws HashInvalidoException se o arquivo foi alterado fora do programa
	 * @throws RepositorioXMLException se o arquivo não existe ou não pode ser lido
	 */
	public void preencheObjeto(ObjetoNegocio pDestino, String pPathXml, boolean pSubstituirItens)
			throws HashInvalidoException, RepositorioXMLException {
		File lArquivo = new File(pPathXml);
		if (!lArquivo.isFile()) {
			throw new RepositorioXMLException("Arquivo não encontrado: " + pPathXml);
		}
		Document lDoc;
		try {
			byte[] lBytes = Files.readAllBytes(lArquivo.toPath());
			if (!hashConfere(lBytes)) {
				throw new HashInvalidoException(pPathXml);
			}
			lDoc = novoDocumentBuilder().parse(new ByteArrayInputStream(lBytes));
		} catch (HashInvalidoException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositorioXMLException("Erro ao ler o arquivo " + pPathXml + ": " + e.getMessage(), e);
		}
		Element lRaiz = lDoc.getDocumentElement();
		if (!ELEMENTO_RAIZ.equals(lRaiz.getTagName())) {
			throw new RepositorioXMLException("O arquivo " + pPathXml + " não tem o elemento raiz <" + ELEMENTO_RAIZ + ">");
		}
		leObjeto(lRaiz, pDestino, pSubstituirItens, new ArrayDeque<Object>());
	}

	/** Verdadeiro se o arquivo existe e o seu hash confere. */
	static boolean hashValido(File pArquivo) {
		try {
			return pArquivo.isFile() && hashConfere(Files.readAllBytes(pArquivo.toPath()));
		} catch (IOException e) {
			return false;
		}
	}

	/** Campos persistentes da classe: os de {@link ObjetoNegocio#recuperarCampos(Class)} que não são transientes. */
	static List<Field> camposPersistentes(Class pClasse) {
		List<Field> lCampos = new ArrayList<Field>();
		for (Field f : ObjetoNegocio.recuperarCampos(pClasse)) {
			if (!Modifier.isTransient(f.getModifiers())) {
				lCampos.add(f);
			}
		}
		return lCampos;
	}

	/** Atribui às Informacao do objeto os valores dados (nome do campo -> conteúdo). */
	static void aplicaValores(Object pObjeto, Map<String, String> pValores) {
		List<Informacao> lInformacoes = new ArrayList<Informacao>();
		List<String> lConteudos = new ArrayList<String>();
		for (Field f : camposPersistentes(pObjeto.getClass())) {
			Object lValor = leCampo(f, pObjeto);
			String lConteudo = pValores.get(f.getName());
			if (lValor instanceof Informacao && lConteudo != null) {
				((Informacao) lValor).setConteudo(lConteudo);
				lInformacoes.add((Informacao) lValor);
				lConteudos.add(lConteudo);
			}
		}
		// segunda passada: um campo pode ter sido mudado ao atribuir outro (ex.: UF e município)
		for (int i = 0; i < lInformacoes.size(); i++) {
			if (!lConteudos.get(i).equals(lInformacoes.get(i).asString())) {
				lInformacoes.get(i).setConteudo(lConteudos.get(i));
			}
		}
	}

	// ------------------------------------------------------------------ gravação

	private void escreveObjeto(Document pDoc, Element pElemento, Object pObjeto, Map<Object, Boolean> pEmCurso) {
		pEmCurso.put(pObjeto, Boolean.TRUE);
		for (Field f : camposPersistentes(pObjeto.getClass())) {
			Object lValor = leCampo(f, pObjeto);
			if (lValor instanceof Informacao) {
				String lConteudo = ((Informacao) lValor).asString();
				pElemento.setAttribute(f.getName(), textoValido(lConteudo == null ? "" : lConteudo));
			} else if (lValor instanceof ObjetoNegocio && !pEmCurso.containsKey(lValor)) {
				Element lFilho = pDoc.createElement(f.getName());
				pElemento.appendChild(lFilho);
				escreveObjeto(pDoc, lFilho, lValor, pEmCurso);
			}
		}
		if (pObjeto instanceof Colecao) {
			for (Object lItem : new ArrayList<Object>(((Colecao) pObjeto).recuperarLista())) {
				if (lItem instanceof ObjetoNegocio && !pEmCurso.containsKey(lItem)) {
					Element lFilho = pDoc.createElement(ELEMENTO_ITEM);
					pElemento.appendChild(lFilho);
					escreveObjeto(pDoc, lFilho, lItem, pEmCurso);
				}
			}
		}
		pEmCurso.remove(pObjeto);
	}

	/** Tira os caracteres que o XML 1.0 não admite. */
	private static String textoValido(String pTexto) {
		StringBuilder lTexto = null;
		for (int i = 0; i < pTexto.length(); i++) {
			char c = pTexto.charAt(i);
			boolean lValido = c == '\t' || c == '\n' || c == '\r' || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD)
					|| (Character.isHighSurrogate(c) && i + 1 < pTexto.length() && Character.isLowSurrogate(pTexto.charAt(i + 1)))
					|| (Character.isLowSurrogate(c) && i > 0 && Character.isHighSurrogate(pTexto.charAt(i - 1)));
			if (!lValido && lTexto == null) {
				lTexto = new StringBuilder(pTexto.substring(0, i));
			} else if (lValido && lTexto != null) {
				lTexto.append(c);
			}
		}
		return lTexto == null ? pTexto : lTexto.toString();
	}

	private static byte[] serializa(Document pDoc) throws Exception {
		Transformer lTransformer = TransformerFactory.newInstance().newTransformer();
		lTransformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		lTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
		lTransformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		ByteArrayOutputStream lSaida = new ByteArrayOutputStream();
		lTransformer.transform(new DOMSource(pDoc), new StreamResult(lSaida));
		return lSaida.toByteArray();
	}

	/** Troca o hash neutro do elemento raiz pelo CRC-32 do arquivo. */
	private static byte[] aplicaHash(byte[] pBytes) throws RepositorioXMLException {
		Matcher lMatcher = PADRAO_HASH.matcher(new String(pBytes, StandardCharsets.ISO_8859_1));
		if (!lMatcher.find() || !HASH_NEUTRO.equals(lMatcher.group(1))) {
			throw new RepositorioXMLException("Atributo " + ATRIBUTO_HASH + " não encontrado no XML gerado");
		}
		byte[] lHash = String.format("%08X", Long.valueOf(crc(pBytes))).getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(lHash, 0, pBytes, lMatcher.start(1), lHash.length);
		return pBytes;
	}

	/** Confere o CRC-32 do arquivo com o gravado no atributo de hash do elemento raiz. */
	private static boolean hashConfere(byte[] pBytes) {
		Matcher lMatcher = PADRAO_HASH.matcher(new String(pBytes, StandardCharsets.ISO_8859_1));
		if (!lMatcher.find() || lMatcher.group(1).length() != HASH_NEUTRO.length()) {
			return false;
		}
		String lHashGravado = lMatcher.group(1);
		byte[] lNeutro = pBytes.clone();
		System.arraycopy(HASH_NEUTRO.getBytes(StandardCharsets.ISO_8859_1), 0, lNeutro, lMatcher.start(1), HASH_NEUTRO.length());
		return String.format("%08X", Long.valueOf(crc(lNeutro))).equalsIgnoreCase(lHashGravado);
	}

	private static long crc(byte[] pBytes) {
		CRC32 lCrc = new CRC32();
		lCrc.update(pBytes, 0, pBytes.length);
		return lCrc.getValue();
	}

	// ------------------------------------------------------------------ leitura

	private void leObjeto(Element pElemento, Object pObjeto, boolean pSubstituirItens, Deque<Object> pAncestrais)
			throws RepositorioXMLException {
		pAncestrais.push(pObjeto);
		Map<String, Field> lCampos = mapaCampos(pObjeto.getClass());
		aplicaValores(pObjeto, atributos(pElemento));
		if (pObjeto instanceof Colecao && pSubstituirItens) {
			List lItens = ((Colecao) pObjeto).recuperarLista();
			for (int i = lItens.size() - 1; i >= 0; i--) {
				lItens.remove(i);
			}
		}
		for (Node n = pElemento.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element lFilho = (Element) n;
			Field lCampo = lCampos.get(lFilho.getTagName());
			if (lCampo != null) {
				Object lValor = leCampo(lCampo, pObjeto);
				if (lValor == null && ObjetoNegocio.class.isAssignableFrom(lCampo.getType())) {
					lValor = instancia(lCampo.getType(), pAncestrais);
					try {
						lCampo.set(pObjeto, lValor);
					} catch (IllegalAccessException e) {
						throw new RepositorioXMLException("Campo " + lCampo + " não pode ser atribuído", e);
					}
				}
				if (lValor instanceof ObjetoNegocio) {
					leObjeto(lFilho, lValor, pSubstituirItens, pAncestrais);
				}
			} else if (ELEMENTO_ITEM.equals(lFilho.getTagName()) && pObjeto instanceof Colecao) {
				leItem(lFilho, (Colecao) pObjeto, pSubstituirItens, pAncestrais);
			}
		}
		if (pObjeto instanceof Colecao) {
			// a inclusão dos itens pode ter recalculado campos da coleção (totais): vale o que foi gravado
			aplicaValores(pObjeto, atributos(pElemento));
		}
		pAncestrais.pop();
	}

	private void leItem(Element pElemento, Colecao pColecao, boolean pSubstituirItens, Deque<Object> pAncestrais)
			throws RepositorioXMLException {
		Class lTipo = pColecao.getTipoItens();
		if ((lTipo == null || lTipo.isInterface() || Modifier.isAbstract(lTipo.getModifiers()))
				&& !pColecao.recuperarLista().isEmpty()) {
			lTipo = pColecao.recuperarLista().get(0).getClass();
		}
		if (lTipo == null) {
			throw new RepositorioXMLException("Tipo dos itens desconhecido na coleção " + pColecao.getClass().getName());
		}
		Object lItem = instancia(lTipo, pAncestrais);
		leObjeto(pElemento, lItem, pSubstituirItens, pAncestrais);
		pColecao.recuperarLista().add(lItem);
		// a inclusão dispara observadores que podem mexer no item: reaplica o que foi lido
		aplicaValores(lItem, atributos(pElemento));
	}

	/**
	 * Cria um objeto da classe dada: pelo construtor sem argumentos ou, se não
	 * houver, por um construtor de um argumento que aceite um dos objetos em
	 * leitura (a coleção, o objeto que a contém... até a raiz).
	 */
	private static Object instancia(Class pTipo, Deque<Object> pAncestrais) throws RepositorioXMLException {
		try {
			try {
				Constructor lConstrutor = pTipo.getDeclaredConstructor();
				lConstrutor.setAccessible(true);
				return lConstrutor.newInstance();
			} catch (NoSuchMethodException e) {
				for (Constructor lConstrutor : pTipo.getDeclaredConstructors()) {
					Class[] lParametros = lConstrutor.getParameterTypes();
					if (lParametros.length != 1) {
						continue;
					}
					for (Object lAncestral : pAncestrais) {
						if (lParametros[0].isInstance(lAncestral)) {
							lConstrutor.setAccessible(true);
							return lConstrutor.newInstance(lAncestral);
						}
					}
				}
			}
		} catch (InvocationTargetException e) {
			throw new RepositorioXMLException("Erro ao criar um objeto " + pTipo.getName() + ": " + e.getCause(), e.getCause());
		} catch (Exception e) {
			throw new RepositorioXMLException("Erro ao criar um objeto " + pTipo.getName() + ": " + e, e);
		}
		throw new RepositorioXMLException("Não há como criar um objeto " + pTipo.getName() + " (falta construtor adequado)");
	}

	private static Map<String, String> atributos(Element pElemento) {
		Map<String, String> lAtributos = new LinkedHashMap<String, String>();
		for (int i = 0; i < pElemento.getAttributes().getLength(); i++) {
			Node lAtributo = pElemento.getAttributes().item(i);
			lAtributos.put(lAtributo.getNodeName(), lAtributo.getNodeValue());
		}
		return lAtributos;
	}

	private static Map<String, Field> mapaCampos(Class pClasse) {
		Map<String, Field> lCampos = new LinkedHashMap<String, Field>();
		for (Field f : camposPersistentes(pClasse)) {
			lCampos.put(f.getName(), f);
		}
		return lCampos;
	}

	private static Object leCampo(Field pCampo, Object pObjeto) {
		try {
			return pCampo.get(pObjeto);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	private static DocumentBuilder novoDocumentBuilder() throws Exception {
		DocumentBuilderFactory lFabrica = DocumentBuilderFactory.newInstance();
		lFabrica.setNamespaceAware(false);
		lFabrica.setExpandEntityReferences(false);
		return lFabrica.newDocumentBuilder();
	}
}
