package serpro.atividaderural.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Lê o arquivo de ajuda de acessibilidade (<code>/help/acessibilidade.properties</code>
 * do classpath, codificado em UTF-8), cujas chaves são os títulos acessíveis das
 * telas e fichas e cujos valores são os textos de ajuda exibidos pela tecla F11.
 */
public class LeitorArquivoAjuda {

	/** Caminho do arquivo de ajuda de acessibilidade no classpath */
	public static final String ARQUIVO_AJUDA = "/help/acessibilidade.properties";

	private static LeitorArquivoAjuda instancia;

	private Properties textos = new Properties();

	private LeitorArquivoAjuda() {
		InputStream lIn = LeitorArquivoAjuda.class.getResourceAsStream(ARQUIVO_AJUDA);
		if (lIn == null) {
			System.err.println("LeitorArquivoAjuda: arquivo " + ARQUIVO_AJUDA + " não encontrado no classpath");
			return;
		}
		try {
			Reader lReader = new InputStreamReader(lIn, Charset.forName("UTF-8"));
			try {
				textos.load(lReader);
			} finally {
				lReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized LeitorArquivoAjuda getInstance() {
		if (instancia == null) {
			instancia = new LeitorArquivoAjuda();
		}
		return instancia;
	}

	/**
	 * Retorna o texto de ajuda de acessibilidade da tela.
	 *
	 * @param pNomeTela título acessível da tela
	 * @return o texto, ou a string "null" se a tela não tem texto no arquivo
	 */
	public String getTexto(String pNomeTela) {
		String lTexto = pNomeTela == null ? null : textos.getProperty(pNomeTela.trim());
		return String.valueOf(lTexto);
	}
}
