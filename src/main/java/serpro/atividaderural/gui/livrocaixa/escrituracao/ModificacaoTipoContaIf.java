package serpro.atividaderural.gui.livrocaixa.escrituracao;

import java.awt.Color;

/**
 * Callback that recolours a single row of a listing.
 */
public interface ModificacaoTipoContaIf {
	/**
	 * Atualiza a linha informada com a cor indicada.
	 *
	 * @param linha Número da linha.
	 * @param cor Cor a ser aplicada.
	 */
	public void atualizaLinha(int linha, Color cor);
}
