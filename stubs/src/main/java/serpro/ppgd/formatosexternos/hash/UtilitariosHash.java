/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.hash.UtilitariosHash (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos.hash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import serpro.hash.Crc32;
import serpro.ppgd.formatosexternos.hash.excecao.HashIncorretoException;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.util.PLong;

/**
 * CRC de arquivos de texto (tabelas): o CRC-32 em cadeia ({@link Crc32}) das
 * linhas do arquivo lido no charset dado, gravado em decimal num arquivo .hsh.
 * Os nomes dados são arquivos, se existirem, ou recursos do classpath.
 */
public class UtilitariosHash {

	private UtilitariosHash() {
	}

	/**
	 * Calcula o CRC do arquivo e o grava no arquivo pDestinoHsh.
	 *
	 * @param pArquivo arquivo ou recurso do classpath
	 * @param pDestinoHsh arquivo .hsh a gravar
	 * @param pCharset charset do arquivo (ex.: "UTF-16")
	 */
	public static void geraCRCArquivo(String pArquivo, String pDestinoHsh, String pCharset) throws IOException {
		InputStream lEntrada = abre(pArquivo);
		if (lEntrada == null) {
			throw new IOException("Arquivo não encontrado: " + pArquivo);
		}
		String lCrc = String.valueOf(calculaCRC(lEntrada, pCharset));
		File lDestino = new File(pDestinoHsh).getAbsoluteFile();
		if (lDestino.getParentFile() != null) {
			lDestino.getParentFile().mkdirs();
		}
		Files.write(lDestino.toPath(), lCrc.getBytes(StandardCharsets.US_ASCII));
	}

	/**
	 * Confere o CRC do arquivo com o gravado em pArquivoHsh.
	 *
	 * @return true quando confere
	 * @throws HashIncorretoException se algum dos dois não existe ou o CRC não confere
	 */
	public static boolean validarCRCArquivo(String pArquivo, String pArquivoHsh, String pCharset) throws HashIncorretoException {
		try {
			InputStream lEntrada = abre(pArquivo);
			if (lEntrada == null) {
				throw new HashIncorretoException("Arquivo não encontrado: " + pArquivo);
			}
			long lCalculado = calculaCRC(lEntrada, pCharset);
			InputStream lEntradaHsh = abre(pArquivoHsh);
			if (lEntradaHsh == null) {
				throw new HashIncorretoException("Arquivo de CRC não encontrado: " + pArquivoHsh);
			}
			String lGravado;
			BufferedReader lLeitor = new BufferedReader(new InputStreamReader(lEntradaHsh, StandardCharsets.US_ASCII));
			try {
				lGravado = lLeitor.readLine();
			} finally {
				lLeitor.close();
			}
			if (lGravado == null || !lGravado.trim().equals(String.valueOf(lCalculado))) {
				throw new HashIncorretoException("O CRC do arquivo " + pArquivo + " não confere com " + pArquivoHsh);
			}
			return true;
		} catch (IOException e) {
			throw new HashIncorretoException("Erro ao ler " + pArquivo + ": " + e.getMessage());
		}
	}

	/** CRC-32 em cadeia das linhas do texto (sem os fins de linha). */
	private static long calculaCRC(InputStream pEntrada, String pCharset) throws IOException {
		BufferedReader lLeitor = new BufferedReader(new InputStreamReader(pEntrada, pCharset));
		try {
			Crc32 lCrc32 = new Crc32();
			PLong lAcumulador = new PLong();
			String lLinha;
			while ((lLinha = lLeitor.readLine()) != null) {
				lCrc32.CalcCrc32(lLinha, lLinha.length(), lAcumulador);
			}
			return lAcumulador.getValue();
		} finally {
			lLeitor.close();
		}
	}

	/** Abre o arquivo, se existir, ou o recurso do classpath; null se não há nenhum. */
	private static InputStream abre(String pNome) throws IOException {
		File lArquivo = new File(pNome);
		if (lArquivo.isFile()) {
			return new FileInputStream(lArquivo);
		}
		URL lRecurso = UtilitariosArquivo.localizaArquivoEmClasspath(pNome);
		return lRecurso == null ? null : lRecurso.openStream();
	}
}
