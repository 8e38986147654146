package serpro.atividaderural.util;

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

	private final Properties textos = MensagemUtil.carregarPropriedades(ARQUIVO_AJUDA);

	private LeitorArquivoAjuda() {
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
