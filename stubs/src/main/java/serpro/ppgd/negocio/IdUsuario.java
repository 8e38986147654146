/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.IdUsuario (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Identificação do usuário: o nome.
 */
public class IdUsuario extends ObjetoNegocio {

	protected Alfa nome = new Alfa(this, "Nome");

	public IdUsuario() {
	}

	public Alfa getNome() {
		return nome;
	}
}
