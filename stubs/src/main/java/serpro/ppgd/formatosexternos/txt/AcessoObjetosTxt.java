/* Part of the stand-in for SERPRO's PPGD framework package serpro.ppgd.formatosexternos.txt (not available): reflective access used by the converters, written from this program's calls. */
package serpro.ppgd.formatosexternos.txt;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Valor;

/**
 * Percorre a árvore de objetos de negócio pelos caminhos do leiaute
 * (propriedades separadas por ".", "[]" para os itens de uma coleção) e lê ou
 * grava o conteúdo dos campos.
 */
final class AcessoObjetosTxt {

	private static final String ITENS = "[]";

	private AcessoObjetosTxt() {
	}

	/** Um objeto que gera um registro, com a posição (a partir de 1) em cada "[]" do caminho. */
	static final class ItemRegistro {
		final Object objeto;
		final int[] indices;

		ItemRegistro(Object pObjeto, int[] pIndices) {
			objeto = pObjeto;
			indices = pIndices;
		}
	}

	/** Os passos de um caminho: nomes de propriedade e "[]". */
	static List<String> passos(String pCaminho) {
		List<String> lPassos = new ArrayList<String>();
		for (String lParte : pCaminho.split("\\.")) {
			String p = lParte.trim();
			int lItens = 0;
			while (p.endsWith(ITENS)) {
				p = p.substring(0, p.length() - ITENS.length());
				lItens++;
			}
			if (p.length() > 0) {
				lPassos.add(p);
			}
			for (int i = 0; i < lItens; i++) {
				lPassos.add(ITENS);
			}
		}
		return lPassos;
	}

	/** Os objetos alcançados pelo caminho da coleção do registro (o próprio raiz, se não há caminho). */
	static List<ItemRegistro> expandir(Object pRaiz, String pColecao) throws GeracaoTxtException {
		List<ItemRegistro> lItens = new ArrayList<ItemRegistro>();
		if (pColecao == null) {
			lItens.add(new ItemRegistro(pRaiz, new int[0]));
		} else {
			expandir(pRaiz, passos(pColecao), 0, new int[0], lItens);
		}
		return lItens;
	}

	private static void expandir(Object pObjeto, List<String> pPassos, int pPasso, int[] pIndices,
			List<ItemRegistro> pSaida) throws GeracaoTxtException {
		if (pObjeto == null) {
			return;
		}
		if (pPasso == pPassos.size()) {
			pSaida.add(new ItemRegistro(pObjeto, pIndices));
			return;
		}
		String lPasso = pPassos.get(pPasso);
		if (ITENS.equals(lPasso)) {
			List lLista = comoColecao(pObjeto, lPasso).recuperarLista();
			for (int i = 0; i < lLista.size(); i++) {
				int[] lIndices = new int[pIndices.length + 1];
				System.arraycopy(pIndices, 0, lIndices, 0, pIndices.length);
				lIndices[pIndices.length] = i + 1;
				expandir(lLista.get(i), pPassos, pPasso + 1, lIndices, pSaida);
			}
		} else {
			expandir(propriedade(pObjeto, lPasso), pPassos, pPasso + 1, pIndices, pSaida);
		}
	}

	/**
	 * A coleção que recebe o item de um registro lido: segue o caminho da
	 * coleção do registro; em cada "[]" intermediário, escolhe o item pela
	 * posição gravada no campo de índice correspondente.
	 */
	static Colecao localizarColecao(Object pRaiz, RegistroTxt pRegistro) throws GeracaoTxtException {
		LeiauteTxt.DefinicaoRegistro lDef = pRegistro.getDefinicao();
		List<String> lPassos = passos(lDef.colecao);
		if (lPassos.isEmpty() || !ITENS.equals(lPassos.get(lPassos.size() - 1))) {
			throw new GeracaoTxtException("Caminho de coleção sem \"[]\" final no registro " + lDef.tipo + ": " + lDef.colecao);
		}
		Object lAtual = pRaiz;
		int lNivel = 0;
		for (int i = 0; i < lPassos.size() - 1; i++) {
			String lPasso = lPassos.get(i);
			if (ITENS.equals(lPasso)) {
				lNivel++;
				LeiauteTxt.DefinicaoCampo lCampoIndice = lDef.getCampoIndice(lNivel);
				if (lCampoIndice == null) {
					throw new GeracaoTxtException("Registro " + lDef.tipo + " sem campo de índice de nível " + lNivel);
				}
				int lPosicao;
				try {
					lPosicao = Integer.parseInt(pRegistro.fieldByName(lCampoIndice.nome).asString());
				} catch (NumberFormatException e) {
					throw new GeracaoTxtException("Índice inválido no campo " + lCampoIndice.nome + " do registro " + lDef.tipo);
				}
				List lLista = comoColecao(lAtual, lPasso).recuperarLista();
				if (lPosicao < 1 || lPosicao > lLista.size()) {
					throw new GeracaoTxtException("Índice " + lPosicao + " fora da coleção no registro " + lDef.tipo);
				}
				lAtual = lLista.get(lPosicao - 1);
			} else {
				lAtual = propriedade(lAtual, lPasso);
			}
			if (lAtual == null) {
				throw new GeracaoTxtException("Caminho " + lDef.colecao + " sem objeto no registro " + lDef.tipo);
			}
		}
		return comoColecao(lAtual, lDef.colecao);
	}

	/** O texto a gravar no campo, tirado do objeto do registro (ou do raiz, para caminho com "/"). */
	static String lerTexto(Object pObjeto, Object pRaiz, LeiauteTxt.DefinicaoCampo pCampo) throws GeracaoTxtException {
		Object lDono = dono(pObjeto, pRaiz, pCampo.atributo);
		if (lDono == null) {
			return "";
		}
		String lNome = ultimoNome(pCampo.atributo);
		Method lRetorno = metodoRetorno(lDono.getClass(), lNome);
		if (lRetorno != null) {
			Object lTexto = invoca(lRetorno, lDono, new Object[] { null });
			return lTexto == null ? "" : lTexto.toString();
		}
		Informacao lInfo = informacao(lDono, lNome);
		if (lInfo == null) {
			return "";
		}
		// datas (dd/mm/aaaa, partes em branco incluídas) e valores (1.234,56) vão formatados,
		// na forma que setConteudo(String) lê de volta
		String lTexto = lInfo instanceof Data || lInfo instanceof Valor ? lInfo.getConteudoFormatado() : lInfo.asString();
		return lTexto == null ? "" : lTexto;
	}

	/** Devolve ao objeto o texto lido do campo. */
	static void gravarTexto(Object pObjeto, Object pRaiz, LeiauteTxt.DefinicaoCampo pCampo, String pTexto)
			throws GeracaoTxtException {
		Object lDono = dono(pObjeto, pRaiz, pCampo.atributo);
		if (lDono == null) {
			throw new GeracaoTxtException("Caminho " + pCampo.atributo + " sem objeto (campo " + pCampo.nome + ")");
		}
		String lNome = ultimoNome(pCampo.atributo);
		Method lRetorno = metodoRetorno(lDono.getClass(), lNome);
		if (lRetorno != null) {
			invoca(lRetorno, lDono, new Object[] { pTexto });
			return;
		}
		Informacao lInfo = informacao(lDono, lNome);
		if (lInfo == null) {
			throw new GeracaoTxtException("Informação " + pCampo.atributo + " inexistente (campo " + pCampo.nome + ")");
		}
		lInfo.setConteudo(pTexto);
	}

	/** O objeto que tem a última propriedade do caminho do atributo. */
	private static Object dono(Object pObjeto, Object pRaiz, String pAtributo) throws GeracaoTxtException {
		Object lAtual = pObjeto;
		String lCaminho = pAtributo;
		if (lCaminho.startsWith("/")) {
			lAtual = pRaiz;
			lCaminho = lCaminho.substring(1);
		}
		String[] lNomes = lCaminho.split("\\.");
		for (int i = 0; i < lNomes.length - 1 && lAtual != null; i++) {
			lAtual = propriedade(lAtual, lNomes[i].trim());
		}
		return lAtual;
	}

	private static String ultimoNome(String pAtributo) {
		String[] lNomes = pAtributo.split("[./]");
		return lNomes[lNomes.length - 1].trim();
	}

	/** O método "importaGravaTxt<Nome>(String)" ou "importa<Nome>(String)" do objeto, se houver. */
	private static Method metodoRetorno(Class pClasse, String pNome) {
		String lSufixo = Character.toUpperCase(pNome.charAt(0)) + pNome.substring(1);
		String[] lCandidatos = { "importaGravaTxt" + lSufixo, "importa" + lSufixo };
		for (String lMetodo : lCandidatos) {
			for (Class c = pClasse; c != null && c != Object.class; c = c.getSuperclass()) {
				try {
					Method m = c.getDeclaredMethod(lMetodo, new Class[] { String.class });
					m.setAccessible(true);
					return m;
				} catch (NoSuchMethodException e) {
					// procura na superclasse
				}
			}
		}
		return null;
	}

	/** A Informacao de nome dado: propriedade (getter ou campo) do objeto. */
	private static Informacao informacao(Object pDono, String pNome) throws GeracaoTxtException {
		Object lValor = propriedade(pDono, pNome);
		if (lValor != null && !(lValor instanceof Informacao)) {
			throw new GeracaoTxtException("A propriedade " + pNome + " de " + pDono.getClass().getName() + " não é uma Informacao");
		}
		return (Informacao) lValor;
	}

	/** O valor da propriedade: pelo getter "get<Nome>()" ou, se não há, pelo campo de mesmo nome. */
	static Object propriedade(Object pObjeto, String pNome) throws GeracaoTxtException {
		String lGetter = "get" + Character.toUpperCase(pNome.charAt(0)) + pNome.substring(1);
		for (Class c = pObjeto.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(lGetter, new Class[0]);
				m.setAccessible(true);
				return invoca(m, pObjeto, new Object[0]);
			} catch (NoSuchMethodException e) {
				// procura na superclasse
			}
		}
		for (Class c = pObjeto.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(pNome);
				f.setAccessible(true);
				return f.get(pObjeto);
			} catch (NoSuchFieldException e) {
				// procura na superclasse
			} catch (IllegalAccessException e) {
				throw new GeracaoTxtException("Campo " + pNome + " inacessível em " + pObjeto.getClass().getName());
			}
		}
		throw new GeracaoTxtException("Propriedade " + pNome + " inexistente em " + pObjeto.getClass().getName());
	}

	private static Colecao comoColecao(Object pObjeto, String pCaminho) throws GeracaoTxtException {
		if (!(pObjeto instanceof Colecao)) {
			throw new GeracaoTxtException("O caminho " + pCaminho + " não leva a uma Colecao ("
					+ (pObjeto == null ? "null" : pObjeto.getClass().getName()) + ")");
		}
		return (Colecao) pObjeto;
	}

	private static Object invoca(Method pMetodo, Object pObjeto, Object[] pArgumentos) throws GeracaoTxtException {
		try {
			return pMetodo.invoke(pObjeto, pArgumentos);
		} catch (InvocationTargetException e) {
			Throwable lCausa = e.getCause() == null ? e : e.getCause();
			throw new GeracaoTxtException("Erro em " + pMetodo.getName() + ": " + lCausa, lCausa);
		} catch (IllegalAccessException e) {
			throw new GeracaoTxtException("Método " + pMetodo.getName() + " inacessível");
		}
	}
}
