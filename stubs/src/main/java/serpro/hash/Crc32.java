/* Stand-in for SERPRO's class serpro.hash.Crc32 (not available), written from this program's calls. */
package serpro.hash;

import serpro.util.PLong;

/**
 * CRC-32 (polinômio 0xEDB88320, o mesmo do ZIP) calculado em cadeia: o valor
 * do acumulador é o CRC do texto já processado, e o resultado é o CRC do texto
 * anterior seguido da linha dada. Com o acumulador em 0, é o CRC-32 da linha.
 */
public class Crc32 {

	private static final long[] TABELA = new long[256];

	static {
		for (int n = 0; n < 256; n++) {
			long c = n;
			for (int k = 0; k < 8; k++) {
				c = (c & 1) != 0 ? 0xEDB88320L ^ (c >>> 1) : c >>> 1;
			}
			TABELA[n] = c;
		}
	}

	public Crc32() {
	}

	/**
	 * Continua o CRC do acumulador com os primeiros pTamanho caracteres da linha
	 * (um byte por caractere, ISO-8859-1). Devolve o novo CRC, que também fica no
	 * acumulador.
	 */
	public long CalcCrc32(String pLinha, int pTamanho, PLong pAcumulador) {
		long lCrc = (pAcumulador == null ? 0L : pAcumulador.getValue()) ^ 0xFFFFFFFFL;
		int lTamanho = Math.min(pTamanho, pLinha == null ? 0 : pLinha.length());
		for (int i = 0; i < lTamanho; i++) {
			char c = pLinha.charAt(i);
			int lByte = c <= 0xFF ? c : '?';
			lCrc = TABELA[(int) ((lCrc ^ lByte) & 0xFF)] ^ (lCrc >>> 8);
		}
		lCrc = lCrc ^ 0xFFFFFFFFL;
		if (pAcumulador != null) {
			pAcumulador.setValue(lCrc);
		}
		return lCrc;
	}
}
