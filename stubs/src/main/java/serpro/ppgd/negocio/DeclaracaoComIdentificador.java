/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.DeclaracaoComIdentificador (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Declaração (objeto raiz) que conhece o seu identificador.
 */
public interface DeclaracaoComIdentificador {

	IdentificadorDeclaracaoXML getIdentificador();
}
