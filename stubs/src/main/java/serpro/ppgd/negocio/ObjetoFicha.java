/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.ObjetoFicha (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Objeto de negócio editado numa ficha (painel) da tela; usado para ir ao
 * painel de uma pendência.
 */
public interface ObjetoFicha {

	/** Nome completo da classe do painel que edita o objeto. */
	String getClasseFicha();

	/** Rótulo da aba do painel (ou null). */
	String getNomeAba();

	/** Título da ficha no painel de resumo (ou null). */
	String getTituloFichaDashboard();
}
