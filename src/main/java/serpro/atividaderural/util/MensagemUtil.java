package serpro.atividaderural.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Obtém os textos das mensagens exibidas ao usuário a partir do arquivo
 * <code>/mensagens.properties</code> do classpath (codificado em UTF-8).
 * Os parâmetros das mensagens são escritos como {0}, {1}, ... e são
 * substituídos, na ordem, pelos argumentos informados.
 */
public class MensagemUtil {

	/** Caminho do arquivo de mensagens no classpath */
	public static final String ARQUIVO_MENSAGENS = "/mensagens.properties";

	private static Properties mensagens;

	private MensagemUtil() {
	}

	/**
	 * Retorna o texto da mensagem associada à chave.
	 *
	 * @param pChave chave da mensagem
	 * @return o texto da mensagem, ou a própria chave se ela não existir no arquivo
	 */
	public static String getMensagem(String pChave) {
		String lTexto = getMensagens().getProperty(pChave);
		if (lTexto == null) {
			System.err.println("MensagemUtil: mensagem não encontrada para a chave '" + pChave + "'");
			return pChave;
		}
		return lTexto;
	}

	/**
	 * Retorna o texto da mensagem associada à chave, substituindo os parâmetros
	 * {0}, {1}, ... pelos argumentos.
	 *
	 * @param pChave chave da mensagem
	 * @param pArgs argumentos da mensagem (pode ser null)
	 * @return o texto da mensagem com os parâmetros substituídos
	 */
	public static String getMensagem(String pChave, String[] pArgs) {
		String lTexto = getMensagem(pChave);
		if (pArgs != null) {
			for (int i = 0; i < pArgs.length; i++) {
				lTexto = lTexto.replace("{" + i + "}", pArgs[i] == null ? "" : pArgs[i]);
			}
		}
		return lTexto;
	}

	private static synchronized Properties getMensagens() {
		if (mensagens == null) {
			mensagens = carregarPropriedades(ARQUIVO_MENSAGENS);
		}
		return mensagens;
	}

	/**
	 * Lê um arquivo de propriedades do classpath, codificado em UTF-8.
	 *
	 * @param pArquivo caminho do arquivo no classpath
	 * @return as propriedades lidas (vazias se o arquivo não existe ou não pôde ser lido)
	 */
	static Properties carregarPropriedades(String pArquivo) {
		Properties lProps = new Properties();
		InputStream lIn = MensagemUtil.class.getResourceAsStream(pArquivo);
		if (lIn == null) {
			System.err.println("arquivo " + pArquivo + " não encontrado no classpath");
			return lProps;
		}
		try {
			Reader lReader = new InputStreamReader(lIn, Charset.forName("UTF-8"));
			try {
				lProps.load(lReader);
			} finally {
				lReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lProps;
	}
}
