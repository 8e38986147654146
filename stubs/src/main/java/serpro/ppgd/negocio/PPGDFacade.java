/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.PPGDFacade (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Fachada da aplicação (marcador).
 */
public interface PPGDFacade {
}
