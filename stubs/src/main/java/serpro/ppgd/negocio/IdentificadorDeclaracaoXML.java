/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.IdentificadorDeclaracaoXML (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Identificador de uma declaração gravada em XML.
 */
public interface IdentificadorDeclaracaoXML {

	/** Caminho completo do arquivo XML da declaração. */
	String getPathArquivo();
}
