/* Stand-in for the jupar library class jupar.Downloader (not available), written from this program's calls. */
package jupar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Baixa arquivos por HTTP para uma pasta local, avisando o andamento a um
 * {@link DownloadProgress}. Se a thread que baixa for interrompida, o
 * download para e o arquivo parcial é apagado.
 */
public class Downloader {

	/** Tempo máximo para conectar ao servidor, em milissegundos. */
	public static final int TEMPO_CONEXAO = 15000;
	/** Tempo máximo de espera por dados do servidor, em milissegundos. */
	public static final int TEMPO_LEITURA = 30000;

	/**
	 * Recebe o andamento de um download.
	 */
	public interface DownloadProgress {
		/**
		 * Chamado no início (0 bytes), a cada bloco lido e no fim.
		 *
		 * @param pArquivoAtual número do arquivo sendo baixado (1 ...)
		 * @param pTotalArquivos quantidade de arquivos do download
		 * @param pBytesLidos bytes do arquivo atual já recebidos
		 * @param pTamanho tamanho do arquivo atual, ou -1 se o servidor não informar
		 */
		void progresso(int pArquivoAtual, int pTotalArquivos, long pBytesLidos, long pTamanho);
	}

	private DownloadProgress progresso;

	public Downloader(DownloadProgress pProgresso) {
		progresso = pProgresso;
	}

	/**
	 * Abre uma conexão com os tempos máximos de conexão e leitura.
	 *
	 * @param pEndereco endereço http(s) ou file
	 * @return conexão aberta, já verificada (HTTP 200)
	 * @throws IOException em erro de rede ou resposta diferente de 200
	 */
	public static URLConnection abrirConexao(String pEndereco) throws IOException {
		URLConnection lConexao = new URL(pEndereco).openConnection();
		lConexao.setConnectTimeout(TEMPO_CONEXAO);
		lConexao.setReadTimeout(TEMPO_LEITURA);
		lConexao.setUseCaches(false);
		if (lConexao instanceof HttpURLConnection) {
			int lCodigo = ((HttpURLConnection) lConexao).getResponseCode();
			if (lCodigo != HttpURLConnection.HTTP_OK) {
				throw new IOException("O servidor respondeu " + lCodigo + " para " + pEndereco);
			}
		}
		return lConexao;
	}

	/**
	 * Baixa um arquivo.
	 *
	 * @param pEndereco endereço do arquivo
	 * @param pDestino arquivo local a gravar (substituído se existir)
	 * @param pArquivoAtual número deste arquivo no download
	 * @param pTotalArquivos quantidade de arquivos do download
	 * @throws IOException em erro de rede ou de gravação, ou se interrompido
	 */
	public void baixar(String pEndereco, File pDestino, int pArquivoAtual, int pTotalArquivos) throws IOException {
		URLConnection lConexao = abrirConexao(pEndereco);
		long lTamanho = lConexao.getContentLengthLong();
		long lLidos = 0;
		boolean lCompleto = false;
		try (InputStream lEntrada = lConexao.getInputStream(); OutputStream lSaida = new FileOutputStream(pDestino)) {
			avisar(pArquivoAtual, pTotalArquivos, 0, lTamanho);
			byte[] lBuffer = new byte[8192];
			int n;
			while ((n = lEntrada.read(lBuffer)) != -1) {
				if (Thread.currentThread().isInterrupted()) {
					throw new InterruptedIOException("Download interrompido: " + pEndereco);
				}
				lSaida.write(lBuffer, 0, n);
				lLidos += n;
				avisar(pArquivoAtual, pTotalArquivos, lLidos, lTamanho);
			}
			if (lTamanho >= 0 && lLidos != lTamanho) {
				throw new IOException("Download incompleto: " + lLidos + " de " + lTamanho + " bytes de " + pEndereco);
			}
			lCompleto = true;
		} finally {
			if (!lCompleto) {
				pDestino.delete();
			}
		}
	}

	private void avisar(int pArquivoAtual, int pTotalArquivos, long pLidos, long pTamanho) {
		if (progresso != null) {
			progresso.progresso(pArquivoAtual, pTotalArquivos, pLidos, pTamanho);
		}
	}
}
