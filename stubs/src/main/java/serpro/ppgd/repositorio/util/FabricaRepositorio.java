/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.repositorio.util.FabricaRepositorio (not available), written from this program's calls. */
package serpro.ppgd.repositorio.util;

/**
 * Fábrica dos cadastros do repositório.
 */
public class FabricaRepositorio {

	private static final CadastroIdDeclaracoes CADASTRO_ID = new CadastroIdDeclaracoes();

	private FabricaRepositorio() {
	}

	/** O cadastro das declarações (identificadores e última declaração aberta). */
	public static CadastroIdDeclaracoes getCadastroId() {
		return CADASTRO_ID;
	}
}
