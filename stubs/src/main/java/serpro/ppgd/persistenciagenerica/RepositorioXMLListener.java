/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.persistenciagenerica.RepositorioXMLListener (not available), written from this program's calls. */
package serpro.ppgd.persistenciagenerica;

import serpro.ppgd.negocio.DeclaracaoComIdentificador;

/**
 * Ouvinte do ciclo de vida das declarações de um {@link RepositorioXML}.
 */
public interface RepositorioXMLListener {

	/** A declaração foi lida do disco por recuperarDeclaracao. */
	void recuperouDeclaracao(DeclaracaoComIdentificador pDeclaracao);

	/** A declaração passou a ser a declaração aberta. */
	void abriuDeclaracao(DeclaracaoComIdentificador pDeclaracao);

	/** A declaração foi criada (arquivo gravado e identificador registrado). */
	void criouDeclaracao(DeclaracaoComIdentificador pDeclaracao);
}
