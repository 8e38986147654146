/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.util.LogPPGD (not available), written from this program's calls. */
package serpro.ppgd.negocio.util;

import java.util.logging.Logger;

/**
 * Registro (log) do programa.
 */
public class LogPPGD {

	private static final Logger LOG = Logger.getLogger("serpro.ppgd");

	public static void erro(String pMensagem) {
		LOG.severe(pMensagem);
	}
}
