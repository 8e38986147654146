/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Observador (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Observador de mudanças no conteúdo de uma {@link Informacao} ou de uma
 * propriedade de um {@link ObjetoNegocio} (ex.: "ObjetoInserido" de uma
 * {@link Colecao}).
 */
public abstract class Observador {

	public Observador() {
	}

	/**
	 * Chamado após a mudança.
	 * 
	 * @param observado a Informacao (ou o ObjetoNegocio) que mudou
	 * @param nomePropriedade nome do campo (ou da propriedade) que mudou
	 * @param valorAntigo conteúdo anterior
	 * @param valorNovo conteúdo novo
	 */
	public abstract void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo);
}
