/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.IdUsuario (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Identificação do usuário: o nome, e os atributos que formam a sua chave.
 */
public class IdUsuario extends ObjetoNegocio {

	protected Alfa nome = new Alfa(this, "Nome");

	public IdUsuario() {
	}

	public Alfa getNome() {
		return nome;
	}

	/** Informacao que formam a chave do usuário. */
	public List getListaAtributosPK() {
		List lRetorno = new ArrayList();
		lRetorno.add(nome);
		return lRetorno;
	}
}
