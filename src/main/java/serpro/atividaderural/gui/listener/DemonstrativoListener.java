/*
 * Callbacks around opening, closing, saving and counting demonstrativos, plus a boolean query made
 * before closing.
 */
package serpro.atividaderural.gui.listener;

public interface DemonstrativoListener {

	void demonstrativoAberto();

	boolean demonstrativoVaiFechar();

	void demonstrativoFechado();

	void demonstrativoSalvo();

	void mudouNumeroDemonstrativos();
}
