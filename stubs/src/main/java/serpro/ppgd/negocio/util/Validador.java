/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.util.Validador (not available), written from this program's calls. */
package serpro.ppgd.negocio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Validações genéricas: datas, dígito módulo 11, expressões regulares.
 */
public class Validador {

	/**
	 * Dígito verificador módulo 11 de pNumero. Os pesos vão de pPesoInicial
	 * (no dígito mais à direita) crescendo de 1 em 1, ou, se pPesos for dado,
	 * são os dígitos de pPesos alinhados à direita. Resto 0 ou 1 dá dígito 0.
	 */
	public static int calcularModulo11(String pNumero, String pPesos, int pPesoInicial) {
		String n = pNumero == null ? "" : pNumero.replaceAll("[^0-9]", "");
		int lSoma = 0;
		for (int i = n.length() - 1, k = 0; i >= 0; i--, k++) {
			int lPeso;
			if (pPesos != null && pPesos.length() > 0) {
				int j = pPesos.length() - 1 - (k % pPesos.length());
				lPeso = Character.digit(pPesos.charAt(j), 10);
			} else {
				lPeso = pPesoInicial + k;
			}
			lSoma += (n.charAt(i) - '0') * lPeso;
		}
		int lResto = lSoma % 11;
		return lResto < 2 ? 0 : 11 - lResto;
	}

	/**
	 * Valida uma data dd/MM/aaaa: deve existir no calendário e o ano deve ser
	 * anterior a pAnoLimite (e não anterior a 1900). Devolve null se válida.
	 */
	public static RetornoValidacao validarData(String pData, int pAnoLimite) {
		String d = pData == null ? "" : pData.trim();
		if (!d.matches("\\d{2}/\\d{2}/\\d{4}")) {
			return new RetornoValidacao("Data inválida.", RetornoValidacao.ERRO);
		}
		SimpleDateFormat lFormato = new SimpleDateFormat("dd/MM/yyyy");
		lFormato.setLenient(false);
		Date lData;
		try {
			lData = lFormato.parse(d);
		} catch (ParseException e) {
			return new RetornoValidacao("Data inválida.", RetornoValidacao.ERRO);
		}
		Calendar c = Calendar.getInstance();
		c.setTime(lData);
		int lAno = c.get(Calendar.YEAR);
		if (lAno < 1900 || lAno >= pAnoLimite) {
			return new RetornoValidacao("O ano da data deve ser anterior a " + pAnoLimite + ".", RetornoValidacao.ERRO);
		}
		return null;
	}

	/** O texto inteiro casa com a expressão regular. */
	public static boolean validarString(String pTexto, String pExpressao) {
		return pTexto != null && pTexto.matches(pExpressao);
	}
}
