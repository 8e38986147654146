package serpro.atividaderural.gui;

/**
 * Uma aba de uma ficha com abas (PainelComAbasAb).
 */
public interface PainelAbaIf {

	/**
	 * @return o nome que identifica a aba (ex.: sigla do mês)
	 */
	String getNomeAba();

	/**
	 * Chamado pela ficha depois que todas as abas foram criadas.
	 */
	void aposCriarAbas();

	/**
	 * @return a ficha que contém a aba
	 */
	PainelDemonstrativoIf getPainelPai();
}
