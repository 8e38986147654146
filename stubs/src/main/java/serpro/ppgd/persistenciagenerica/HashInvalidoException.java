/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.persistenciagenerica.HashInvalidoException (not available), written from this program's calls. */
package serpro.ppgd.persistenciagenerica;

/**
 * O hash de integridade gravado num arquivo XML não confere com o seu
 * conteúdo (o arquivo foi alterado fora do programa ou está corrompido).
 */
public class HashInvalidoException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String pathArquivo;

	public HashInvalidoException(String pPathArquivo) {
		super("Hash inválido no arquivo " + pPathArquivo);
		pathArquivo = pPathArquivo;
	}

	/** Caminho do arquivo com hash inválido. */
	public String getPathArquivo() {
		return pathArquivo;
	}
}
