/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.util.UtilitariosString (not available), written from this program's calls. */
package serpro.ppgd.negocio.util;

import java.text.Normalizer;

/**
 * Funções de texto: acentos, máscaras, quebras de linha, NIRF.
 */
public class UtilitariosString {

	/** Tira os acentos (á -> a, ç -> c ...). */
	public static String removeAcentos(String pTexto) {
		if (pTexto == null) {
			return null;
		}
		return Normalizer.normalize(pTexto, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

	/** Tira os caracteres de máscara (. - / ( ) espaço _ ,). */
	public static String retiraMascara(String pTexto) {
		if (pTexto == null) {
			return null;
		}
		return pTexto.replaceAll("[.\\-/()\\s_,]", "");
	}

	/** Deixa só letras, dígitos e espaços, sem acentos. */
	public static String retiraCaracteresEspeciais(String pTexto) {
		if (pTexto == null) {
			return null;
		}
		return removeAcentos(pTexto).replaceAll("[^A-Za-z0-9 ]", "");
	}

	/** NIRF/CIB de 8 caracteres no formato 9.999.999-9; outro tamanho volta como veio. */
	public static String formataNIRF(String pNirf) {
		if (pNirf == null) {
			return "";
		}
		String n = retiraMascara(pNirf);
		if (n.length() != 8) {
			return n;
		}
		return n.substring(0, 1) + "." + n.substring(1, 4) + "." + n.substring(4, 7) + "-" + n.substring(7);
	}

	/**
	 * Quebra o texto em linhas de até pLargura caracteres, de preferência nos
	 * espaços, juntando-as com pQuebra.
	 */
	public static String insereQuebraDeLinha(String pTexto, int pLargura, String pQuebra) {
		if (pTexto == null || pLargura <= 0 || pTexto.length() <= pLargura) {
			return pTexto;
		}
		StringBuilder lResultado = new StringBuilder();
		String lResto = pTexto;
		while (lResto.length() > pLargura) {
			int lCorte = lResto.lastIndexOf(' ', pLargura);
			if (lCorte <= 0) {
				lCorte = pLargura;
			}
			lResultado.append(lResto.substring(0, lCorte).trim()).append(pQuebra);
			lResto = lResto.substring(lCorte).trim();
		}
		lResultado.append(lResto);
		return lResultado.toString();
	}
}
