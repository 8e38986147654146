/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.repositorio.RepositorioTabelasBasicasIf (not available), written from this program's calls. */
package serpro.ppgd.repositorio;

import java.util.List;

/**
 * Fonte das tabelas básicas (municípios, tipos de logradouro, plano de contas).
 */
public interface RepositorioTabelasBasicasIf {

	/**
	 * Lê a tabela do recurso dado.
	 *
	 * @param pRecurso nome do recurso no classpath (ex.: "DF.xml")
	 * @param pVerificaHash se verdadeiro, confere o CRC da tabela com o arquivo .hsh de mesmo nome
	 * @return lista de ElementoTabela, um por linha da tabela
	 */
	List recuperarObjetosTabela(String pRecurso, boolean pVerificaHash) throws RepositorioException;
}
