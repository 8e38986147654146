/* Stand-in for SERPRO's class serpro.util.PLong (not available), written from this program's calls. */
package serpro.util;

/**
 * Um long mutável, passado "por referência" (usado como acumulador do CRC).
 */
public class PLong {

	private long valor;

	public PLong() {
	}

	public long getValue() {
		return valor;
	}

	public void setValue(long pValor) {
		valor = pValor;
	}

	public String toString() {
		return String.valueOf(valor);
	}
}
