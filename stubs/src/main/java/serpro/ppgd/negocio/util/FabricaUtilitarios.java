/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.util.FabricaUtilitarios (not available), written from this program's calls. */
package serpro.ppgd.negocio.util;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoFicha;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Utilidades do ambiente: propriedades da aplicação, pasta de dados,
 * sistema operacional, verificação de pendências.
 */
public class FabricaUtilitarios {

	/** Nome do arquivo de propriedades da aplicação, no classpath. */
	public static final String ARQUIVO_PROPRIEDADES = "aplicacao.properties";

	private static Properties propriedades;

	/**
	 * Propriedades da aplicação (aplicacao.properties do classpath, lido uma
	 * vez). Uma propriedade de sistema de mesmo nome (-Dchave=valor) prevalece.
	 */
	public static synchronized Properties getProperties() {
		if (propriedades == null) {
			Properties lProps = new Properties() {
				public String getProperty(String pChave) {
					String lSistema = System.getProperty(pChave);
					return lSistema != null ? lSistema : super.getProperty(pChave);
				}

				public String getProperty(String pChave, String pPadrao) {
					String lValor = getProperty(pChave);
					return lValor != null ? lValor : pPadrao;
				}
			};
			URL lArquivo = UtilitariosArquivo.localizaArquivoEmClasspath(ARQUIVO_PROPRIEDADES);
			if (lArquivo != null) {
				try {
					InputStream lEntrada = lArquivo.openStream();
					try {
						lProps.load(lEntrada);
					} finally {
						lEntrada.close();
					}
				} catch (Exception e) {
					LogPPGD.erro("Erro ao ler " + ARQUIVO_PROPRIEDADES + ": " + e);
				}
			} else {
				LogPPGD.erro("Arquivo " + ARQUIVO_PROPRIEDADES + " não encontrado no classpath.");
			}
			propriedades = lProps;
		}
		return propriedades;
	}

	/** Pasta de dados da aplicação. */
	public static String getPathCompletoDirDadosAplicacao() {
		return UtilitariosArquivo.getPathDados();
	}

	private static String nomeSistema() {
		return System.getProperty("os.name", "").toLowerCase();
	}

	public static boolean isWindows() {
		return nomeSistema().startsWith("windows");
	}

	public static boolean isMac() {
		return nomeSistema().startsWith("mac");
	}

	public static boolean isLinux() {
		return nomeSistema().indexOf("linux") >= 0;
	}

	/**
	 * Mostra a pilha do erro em desenvolvimento (propriedade
	 * "aplicacao.desenvolvimento" = true); fora dele, só registra o erro.
	 */
	public static void printStackEmDesenvolvimento(Throwable pErro) {
		if (Boolean.valueOf(getProperties().getProperty("aplicacao.desenvolvimento", "false")).booleanValue()) {
			pErro.printStackTrace();
		} else {
			LogPPGD.erro(String.valueOf(pErro));
		}
	}

	/**
	 * Valida todos os campos de pendência do objeto e dos objetos contidos
	 * nele (campos ObjetoNegocio e itens de Colecao) e devolve as pendências
	 * (List de Pendencia), na ordem do objeto.
	 */
	public static List verificarPendencias(ObjetoNegocio pObjeto) {
		List<Pendencia> lPendencias = new ArrayList<Pendencia>();
		if (pObjeto != null) {
			verificar(pObjeto, -1, null, lPendencias, new IdentityHashMap<Object, Object>());
		}
		return lPendencias;
	}

	/**
	 * @param pNumItem número do objeto na coleção que o contém (1 em diante) ou -1
	 * @param pFichaPai o ObjetoFicha mais próximo acima deste objeto (ou null)
	 */
	private static void verificar(ObjetoNegocio pObjeto, int pNumItem, ObjetoNegocio pFichaPai,
			List<Pendencia> pPendencias, Map<Object, Object> pVisitados) {
		if (pVisitados.containsKey(pObjeto)) {
			return;
		}
		pVisitados.put(pObjeto, pObjeto);
		ObjetoNegocio lFicha = pObjeto instanceof ObjetoFicha ? pObjeto : pFichaPai;

		for (Informacao lCampo : camposPendencia(pObjeto)) {
			if (lCampo == null) {
				continue;
			}
			lCampo.validar();
			for (RetornoValidacao lRet : lCampo.getRetornoTodasValidacoes().getRetornos()) {
				if (lRet.getSeveridade() == RetornoValidacao.OK) {
					continue;
				}
				if (lCampo.getFicha().length() == 0) {
					lCampo.setFicha(fichaDe(pObjeto, pFichaPai));
				}
				Pendencia lPendencia = new Pendencia(lRet.getSeveridade(), lCampo, lCampo.getNomeCampo(),
						lRet.getMensagemValidacao(), pNumItem);
				lPendencia.setColecao(pObjeto);
				if (lFicha != null) {
					lPendencia.setClassePainel(((ObjetoFicha) lFicha).getClasseFicha());
					lPendencia.setNomeAba(nomeAba(lFicha, pFichaPai));
				}
				pPendencias.add(lPendencia);
			}
		}

		if (pObjeto instanceof Colecao) {
			List lItens = ((Colecao) pObjeto).recuperarLista();
			for (int i = 0; i < lItens.size(); i++) {
				Object lItem = lItens.get(i);
				if (lItem instanceof ObjetoNegocio) {
					verificar((ObjetoNegocio) lItem, i + 1, lFicha, pPendencias, pVisitados);
				}
			}
			Pendencia lPendenciaColecao = null;
			try {
				lPendenciaColecao = ((Colecao) pObjeto).retornarPendencia();
			} catch (RuntimeException e) {
				// a verificação da coleção depende de dados ausentes (ex.: nenhum demonstrativo aberto)
				printStackEmDesenvolvimento(e);
			}
			if (lPendenciaColecao != null) {
				pPendencias.add(lPendenciaColecao);
			}
		}
		for (ObjetoNegocio lFilho : pObjeto.recuperarObjetosNegocio()) {
			verificar(lFilho, -1, lFicha, pPendencias, pVisitados);
		}
	}

	/** O título de ficha do objeto ou, se não tiver, o do ObjetoFicha acima dele; "" se nenhum. */
	private static String fichaDe(ObjetoNegocio pObjeto, ObjetoNegocio pFichaPai) {
		if (pObjeto.getFicha() != null) {
			return pObjeto.getFicha();
		}
		if (pFichaPai != null && pFichaPai.getFicha() != null) {
			return pFichaPai.getFicha();
		}
		return "";
	}

	/** A aba do ObjetoFicha; se ela não puder ser calculada, a do ObjetoFicha acima. */
	private static String nomeAba(ObjetoNegocio pFicha, ObjetoNegocio pFichaPai) {
		try {
			return ((ObjetoFicha) pFicha).getNomeAba();
		} catch (RuntimeException e) {
			if (pFichaPai != null && pFichaPai != pFicha) {
				try {
					return ((ObjetoFicha) pFichaPai).getNomeAba();
				} catch (RuntimeException e2) {
					return null;
				}
			}
			return null;
		}
	}

	/** recuperarListaCamposPendencia() do objeto (método protegido, chamado por reflexão). */
	private static List<Informacao> camposPendencia(ObjetoNegocio pObjeto) {
		for (Class c = pObjeto.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method lMetodo = c.getDeclaredMethod("recuperarListaCamposPendencia");
				lMetodo.setAccessible(true);
				List<Informacao> lCampos = (List<Informacao>) lMetodo.invoke(pObjeto);
				return lCampos == null ? new ArrayList<Informacao>() : lCampos;
			} catch (NoSuchMethodException e) {
				// procura na superclasse
			} catch (Exception e) {
				printStackEmDesenvolvimento(e);
				return new ArrayList<Informacao>();
			}
		}
		return new ArrayList<Informacao>();
	}
}
