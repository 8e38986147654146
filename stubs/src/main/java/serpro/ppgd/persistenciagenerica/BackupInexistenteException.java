/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.persistenciagenerica.BackupInexistenteException (not available), written from this program's calls. */
package serpro.ppgd.persistenciagenerica;

/**
 * Não há cópia de backup do arquivo de uma declaração para restaurar.
 */
public class BackupInexistenteException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String arquivoBkp;

	public BackupInexistenteException(String pArquivoBkp) {
		super("Arquivo de backup inexistente: " + pArquivoBkp);
		arquivoBkp = pArquivoBkp;
	}

	/** Caminho onde o backup era esperado. */
	public String getArquivoBkp() {
		return arquivoBkp;
	}
}
