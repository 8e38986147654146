/* Stand-in for SERPRO's updater library class br.gov.serpro.updater.ReleaseUpdateProperties (not available), written from this program's calls. */
package br.gov.serpro.updater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import jupar.objects.Release;

/**
 * Estado da atualização guardado entre execuções do programa (arquivo
 * release_properties.xml, no formato XML de java.util.Properties): a última
 * versão lida do servidor, a data e hora da consulta (yyyyMMddHHmm) e a
 * situação da atualização.
 */
public class ReleaseUpdateProperties {

	/**
	 * Situação da atualização.
	 */
	public enum UpdateStatus {
		/** A última consulta não achou versão mais nova. */
		NoUpdate,
		/** A última consulta achou versão mais nova, ainda não baixada. */
		UpdateAvailable,
		/** O pacote da versão mais nova foi baixado. */
		DownloadCompleted,
		/** O pacote foi baixado, mas a atualização não foi iniciada ou não terminou. */
		UpdateNotStarted,
		/** A atualização foi aplicada. */
		UpdateCompleted
	}

	private static final String CHAVE_SITUACAO = "updateStatus";
	private static final String CHAVE_DATA_CONSULTA = "queryDate";
	private static final String CHAVE_PKGVER = "pkgver";
	private static final String CHAVE_PKGREL = "pkgrel";
	private static final String CHAVE_SEVERITY = "severity";
	private static final String CHAVE_MESSAGE = "message";

	private UpdateStatus updateStatus;
	private String queryDate;
	private Release latestRelease;

	public ReleaseUpdateProperties(UpdateStatus pSituacao, String pDataConsulta, Release pUltimaVersao) {
		updateStatus = pSituacao;
		queryDate = pDataConsulta;
		latestRelease = pUltimaVersao;
	}

	/**
	 * Lê o estado gravado.
	 *
	 * @param pArquivo release_properties.xml
	 * @return estado lido, ou null se o arquivo não existir
	 * @throws AtualizacaoException se o arquivo não puder ser lido
	 */
	public static ReleaseUpdateProperties ler(File pArquivo) throws AtualizacaoException {
		if (!pArquivo.isFile()) {
			return null;
		}
		Properties lProps = new Properties();
		try (InputStream lEntrada = new FileInputStream(pArquivo)) {
			lProps.loadFromXML(lEntrada);
			Release lRelease = new Release();
			lRelease.setpkgver(lProps.getProperty(CHAVE_PKGVER));
			lRelease.setPkgrel(lProps.getProperty(CHAVE_PKGREL));
			lRelease.setseverity(lProps.getProperty(CHAVE_SEVERITY));
			lRelease.setMessage(lProps.getProperty(CHAVE_MESSAGE));
			return new ReleaseUpdateProperties(UpdateStatus.valueOf(lProps.getProperty(CHAVE_SITUACAO)),
					lProps.getProperty(CHAVE_DATA_CONSULTA), lRelease);
		} catch (IOException | RuntimeException e) {
			throw new AtualizacaoException("Não foi possível ler o estado da atualização em " + pArquivo, e);
		}
	}

	/**
	 * Grava o estado.
	 *
	 * @param pArquivo release_properties.xml
	 * @throws AtualizacaoException se o arquivo não puder ser gravado
	 */
	public void gravar(File pArquivo) throws AtualizacaoException {
		Properties lProps = new Properties();
		lProps.setProperty(CHAVE_SITUACAO, updateStatus.name());
		lProps.setProperty(CHAVE_DATA_CONSULTA, queryDate);
		definir(lProps, CHAVE_PKGVER, latestRelease.getpkgver());
		definir(lProps, CHAVE_PKGREL, latestRelease.getPkgrel());
		definir(lProps, CHAVE_SEVERITY, latestRelease.getseverity());
		definir(lProps, CHAVE_MESSAGE, latestRelease.getMessage());
		try {
			if (pArquivo.getAbsoluteFile().getParentFile() != null) {
				pArquivo.getAbsoluteFile().getParentFile().mkdirs();
			}
			try (OutputStream lSaida = new FileOutputStream(pArquivo)) {
				lProps.storeToXML(lSaida, "Estado da atualização do programa", "UTF-8");
			}
		} catch (IOException e) {
			throw new AtualizacaoException("Não foi possível gravar o estado da atualização em " + pArquivo, e);
		}
	}

	private static void definir(Properties pProps, String pChave, String pValor) {
		if (pValor != null) {
			pProps.setProperty(pChave, pValor);
		}
	}

	public UpdateStatus getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(UpdateStatus pSituacao) {
		updateStatus = pSituacao;
	}

	public String getQueryDate() {
		return queryDate;
	}

	public Release getLatestRelease() {
		return latestRelease;
	}
}
