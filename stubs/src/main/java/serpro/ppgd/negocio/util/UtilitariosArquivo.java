/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.util.UtilitariosArquivo (not available), written from this program's calls. */
package serpro.ppgd.negocio.util;

import java.io.File;
import java.net.URL;

/**
 * Pastas padrão do programa e busca de arquivos no classpath.
 */
public class UtilitariosArquivo {

	private static final String SEP = File.separator;

	/**
	 * Pasta de instalação: a propriedade "aplicacao.diretorio.aplicacao" (de
	 * sistema ou da aplicação) ou a pasta corrente, sempre terminada pelo
	 * separador.
	 */
	public static String getPathAplicacao() {
		String lPath = FabricaUtilitarios.getProperties().getProperty("aplicacao.diretorio.aplicacao");
		if (lPath == null || lPath.trim().length() == 0) {
			lPath = System.getProperty("user.dir");
		}
		return lPath.endsWith(SEP) || lPath.endsWith("/") ? lPath : lPath + SEP;
	}

	/**
	 * Pasta de dados: a propriedade "aplicacao.diretorio.dados" ou
	 * &lt;aplicação&gt;/aplicacao/dados; é criada se não existir.
	 */
	public static String getPathDados() {
		String lPath = FabricaUtilitarios.getProperties().getProperty("aplicacao.diretorio.dados");
		if (lPath == null || lPath.trim().length() == 0) {
			lPath = getPathAplicacao() + "aplicacao" + SEP + "dados";
		}
		lPath = lPath.trim();
		while (lPath.length() > 1 && (lPath.endsWith(SEP) || lPath.endsWith("/"))) {
			lPath = lPath.substring(0, lPath.length() - 1);
		}
		new File(lPath).mkdirs();
		return lPath;
	}

	/** Pasta onde ficam os arquivos gravados (cópias, exportações): &lt;dados&gt;/../gravadas, criada se preciso. */
	public static String getPathGravadas() {
		File lDados = new File(getPathDados());
		File lPai = lDados.getAbsoluteFile().getParentFile();
		File lGravadas = new File(lPai == null ? lDados : lPai, "gravadas");
		lGravadas.mkdirs();
		return lGravadas.getPath();
	}

	/** Pasta do usuário (user.home), terminada pelo separador. */
	public static String getPathUsuario() {
		String lPath = System.getProperty("user.home");
		return lPath.endsWith(SEP) ? lPath : lPath + SEP;
	}

	/** URL de um recurso do classpath ("/icones/x.png" ou "icones/x.png"), ou null. */
	public static URL localizaArquivoEmClasspath(String pNome) {
		if (pNome == null) {
			return null;
		}
		String lNome = pNome.startsWith("/") ? pNome.substring(1) : pNome;
		URL lUrl = ClassLoader.getSystemClassLoader().getResource(lNome);
		if (lUrl == null) {
			lUrl = UtilitariosArquivo.class.getClassLoader().getResource(lNome);
		}
		if (lUrl == null) {
			lUrl = Thread.currentThread().getContextClassLoader() == null ? null
					: Thread.currentThread().getContextClassLoader().getResource(lNome);
		}
		return lUrl;
	}
}
