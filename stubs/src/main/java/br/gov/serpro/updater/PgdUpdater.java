/* Stand-in for SERPRO's updater library class br.gov.serpro.updater.PgdUpdater (not available), written from this program's calls. */
package br.gov.serpro.updater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import jupar.Downloader;
import jupar.objects.Release;

/**
 * Cliente de atualização: consulta a última versão publicada (latest.xml),
 * guarda o estado da atualização (release_properties.xml), registra o que faz
 * num arquivo de log e baixa o pacote da atualização.
 */
public class PgdUpdater {

	/** Formato das datas guardadas no estado (comparáveis como número). */
	private static final String FORMATO_DATA = "yyyyMMddHHmm";

	private final Logger logger = Logger.getLogger("br.gov.serpro.updater");
	private Handler handlerLog;
	private File logFile;
	private String releasePropertiesPath;
	private Downloader.DownloadProgress downloadProgress;

	public PgdUpdater() {
	}

	public void setReleasePropertiesPath(String pCaminho) {
		releasePropertiesPath = pCaminho;
	}

	public String getReleasePropertiesPath() {
		return releasePropertiesPath;
	}

	/**
	 * Passa a registrar o log também no arquivo dado (acrescentando ao fim).
	 *
	 * @param pArquivo arquivo de log
	 * @throws AtualizacaoException se o arquivo não puder ser aberto
	 */
	public void setLogFile(File pArquivo) throws AtualizacaoException {
		try {
			File lPasta = pArquivo.getAbsoluteFile().getParentFile();
			if (lPasta != null) {
				lPasta.mkdirs();
			}
			FileHandler lHandler = new FileHandler(pArquivo.getAbsolutePath(), true);
			lHandler.setFormatter(new SimpleFormatter());
			lHandler.setEncoding("UTF-8");
			if (handlerLog != null) {
				logger.removeHandler(handlerLog);
				handlerLog.close();
			}
			logger.addHandler(lHandler);
			handlerLog = lHandler;
			logFile = pArquivo;
		} catch (IOException | RuntimeException e) {
			throw new AtualizacaoException("Não foi possível abrir o log " + pArquivo, e);
		}
	}

	public File getLogFile() {
		return logFile;
	}

	public Logger getLogger() {
		return logger;
	}

	public void setDownloadProgress(Downloader.DownloadProgress pProgresso) {
		downloadProgress = pProgresso;
	}

	/**
	 * @param pData data e hora
	 * @return data e hora no formato yyyyMMddHHmm
	 */
	public String getDateTime(Date pData) {
		return new SimpleDateFormat(FORMATO_DATA).format(pData);
	}

	/**
	 * @return estado gravado, ou null se ainda não houve consulta
	 * @throws AtualizacaoException se o estado não puder ser lido
	 */
	public ReleaseUpdateProperties getReleaseUpdateProperties() throws AtualizacaoException {
		return ReleaseUpdateProperties.ler(arquivoEstado());
	}

	/**
	 * Se um pacote foi baixado e a atualização não terminou, registra a
	 * situação UpdateNotStarted e devolve o estado; senão, devolve null.
	 *
	 * @return estado da atualização pendente, ou null
	 * @throws AtualizacaoException se o estado não puder ser lido ou gravado
	 */
	public ReleaseUpdateProperties registerUpdateStatusUpdateNotStarted() throws AtualizacaoException {
		ReleaseUpdateProperties lEstado = getReleaseUpdateProperties();
		if (lEstado == null) {
			return null;
		}
		ReleaseUpdateProperties.UpdateStatus lSituacao = lEstado.getUpdateStatus();
		if (lSituacao != ReleaseUpdateProperties.UpdateStatus.DownloadCompleted
				&& lSituacao != ReleaseUpdateProperties.UpdateStatus.UpdateNotStarted) {
			return null;
		}
		lEstado.setUpdateStatus(ReleaseUpdateProperties.UpdateStatus.UpdateNotStarted);
		lEstado.gravar(arquivoEstado());
		logger.info("Atualização pendente para a versão " + lEstado.getLatestRelease().getpkgver() + ".");
		return lEstado;
	}

	/**
	 * Lê a última versão publicada e grava no estado a data da consulta e a
	 * versão lida.
	 *
	 * @param pEnderecoLatest endereço do latest.xml
	 * @param pVersao versão em uso
	 * @param pVersaoTeste release de testes em uso (pode ser vazia)
	 * @return a versão publicada, se for mais nova que a em uso; senão null
	 * @throws AtualizacaoException em erro de rede, de leitura do XML ou de gravação do estado
	 */
	public Release verificarVersao(String pEnderecoLatest, String pVersao, String pVersaoTeste) throws AtualizacaoException {
		logger.info("Consultando a última versão em " + pEnderecoLatest + ". Versão atual: " + pVersao
				+ (pVersaoTeste == null || pVersaoTeste.isEmpty() ? "" : " (" + pVersaoTeste + ")") + ".");
		Release lUltima;
		try (InputStream lEntrada = Downloader.abrirConexao(pEnderecoLatest).getInputStream()) {
			lUltima = Release.lerXml(lEntrada);
		} catch (Exception e) {
			logger.warning("Falha na consulta da última versão: " + e);
			throw new AtualizacaoException("Não foi possível consultar a última versão em " + pEnderecoLatest, e);
		}
		Release lAtual = new Release();
		lAtual.setpkgver(pVersao);
		lAtual.setPkgrel(pVersaoTeste);
		boolean lMaisNova = lUltima.compareTo(lAtual) > 0;
		new ReleaseUpdateProperties(lMaisNova ? ReleaseUpdateProperties.UpdateStatus.UpdateAvailable : ReleaseUpdateProperties.UpdateStatus.NoUpdate,
				getDateTime(new Date()), lUltima).gravar(arquivoEstado());
		logger.info("Última versão publicada: " + lUltima.getpkgver()
				+ (lUltima.getPkgrel() == null ? "" : " (" + lUltima.getPkgrel() + ")") + (lMaisNova ? ", mais nova." : ", sem atualização."));
		return lMaisNova ? lUltima : null;
	}

	/**
	 * Baixa o pacote da atualização e registra a situação DownloadCompleted.
	 *
	 * @param pEnderecoServidor endereço da pasta do servidor
	 * @param pPastaTemp pasta local onde gravar o pacote
	 * @param pArquivoZip nome do pacote
	 * @throws AtualizacaoException em erro de rede (a causa pode ser SocketTimeoutException) ou de gravação
	 */
	public void executarDownload(String pEnderecoServidor, String pPastaTemp, String pArquivoZip) throws AtualizacaoException {
		if (pEnderecoServidor == null || pArquivoZip == null || pArquivoZip.trim().isEmpty()) {
			throw new AtualizacaoException("Endereço do servidor ou nome do pacote não informado.");
		}
		String lEndereco = pEnderecoServidor.endsWith("/") ? pEnderecoServidor + pArquivoZip : pEnderecoServidor + "/" + pArquivoZip;
		File lDestino = new File(pPastaTemp, pArquivoZip);
		try {
			new Downloader(downloadProgress).baixar(lEndereco, lDestino, 1, 1);
		} catch (IOException e) {
			logger.warning("Falha no download de " + lEndereco + ": " + e);
			throw new AtualizacaoException("Não foi possível baixar " + lEndereco, e);
		}
		logger.info("Pacote baixado: " + lDestino.getAbsolutePath() + " (" + lDestino.length() + " bytes).");
		ReleaseUpdateProperties lEstado = getReleaseUpdateProperties();
		if (lEstado != null) {
			lEstado.setUpdateStatus(ReleaseUpdateProperties.UpdateStatus.DownloadCompleted);
			lEstado.gravar(arquivoEstado());
		}
	}

	private File arquivoEstado() throws AtualizacaoException {
		if (releasePropertiesPath == null) {
			throw new AtualizacaoException("Caminho do estado da atualização não informado.");
		}
		return new File(releasePropertiesPath);
	}
}
