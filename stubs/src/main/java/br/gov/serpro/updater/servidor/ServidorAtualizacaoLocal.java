/* Stand-in for the program update server (downloadirpf.receita.fazenda.gov.br, not reachable here), written from this program's calls (PGDAppUpdater). */
package br.gov.serpro.updater.servidor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Servidor de atualização local: serve por HTTP, em 127.0.0.1, os arquivos
 * de uma pasta (latest.xml e o pacote .zip da atualização).
 * <p>
 * Uso: {@code java -cp <classpath> br.gov.serpro.updater.servidor.ServidorAtualizacaoLocal <pasta> [porta]}
 * (porta padrão 8089; fica no ar até o processo terminar).
 */
public class ServidorAtualizacaoLocal {

	public static final int PORTA_PADRAO = 8089;

	private final HttpServer servidor;

	/**
	 * Inicia o servidor.
	 *
	 * @param pPasta pasta com os arquivos servidos
	 * @param pPorta porta em 127.0.0.1 (0 = uma porta livre qualquer)
	 * @throws IOException se a porta não puder ser aberta
	 */
	public ServidorAtualizacaoLocal(final File pPasta, int pPorta) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", pPorta), 0);
		servidor.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange pTroca) throws IOException {
				try {
					String lCaminho = pTroca.getRequestURI().getPath();
					File lArquivo = new File(pPasta, lCaminho);
					boolean lDentroDaPasta = lArquivo.getCanonicalPath().startsWith(pPasta.getCanonicalPath() + File.separator);
					if (!"GET".equals(pTroca.getRequestMethod()) || !lDentroDaPasta || !lArquivo.isFile()) {
						pTroca.sendResponseHeaders(404, -1);
						return;
					}
					pTroca.getResponseHeaders().set("Content-Type", lCaminho.endsWith(".xml") ? "application/xml" : "application/octet-stream");
					pTroca.sendResponseHeaders(200, lArquivo.length());
					try (OutputStream lSaida = pTroca.getResponseBody()) {
						Files.copy(lArquivo.toPath(), lSaida);
					}
				} finally {
					pTroca.close();
				}
			}
		});
		servidor.start();
	}

	/** @return porta em que o servidor atende */
	public int getPorta() {
		return servidor.getAddress().getPort();
	}

	/** @return endereço da pasta servida, terminado em "/" */
	public String getEndereco() {
		return "http://127.0.0.1:" + getPorta() + "/";
	}

	/** Para o servidor. */
	public void parar() {
		servidor.stop(0);
	}

	public static void main(String[] pArgs) throws IOException {
		if (pArgs.length < 1 || !new File(pArgs[0]).isDirectory()) {
			System.err.println("Uso: ServidorAtualizacaoLocal <pasta com latest.xml e o pacote zip> [porta]");
			System.exit(2);
		}
		int lPorta = pArgs.length > 1 ? Integer.parseInt(pArgs[1]) : PORTA_PADRAO;
		ServidorAtualizacaoLocal lServidor = new ServidorAtualizacaoLocal(new File(pArgs[0]), lPorta);
		System.out.println("Servidor de atualização local em " + lServidor.getEndereco() + " servindo " + new File(pArgs[0]).getAbsolutePath());
	}
}
