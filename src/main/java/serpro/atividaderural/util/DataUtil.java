package serpro.atividaderural.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import serpro.ppgd.negocio.DataHora;

/**
 * Utilitários de data e hora do programa.
 */
public class DataUtil {

	/** Formato de data e hora usado pelos campos DataHora */
	public static final String FORMATO_DATA_HORA = "dd/MM/yyyy HH:mm:ss";

	private DataUtil() {
	}

	/**
	 * Retorna a data e a hora atuais no formato dos campos DataHora
	 * ("dd/MM/yyyy HH:mm:ss").
	 */
	public static String obterDataAtual() {
		return new SimpleDateFormat(FORMATO_DATA_HORA).format(new Date());
	}

	/**
	 * Verifica se a data do campo é a data de hoje.
	 *
	 * @param pData campo data/hora
	 * @return true se o campo contém uma data igual à data atual
	 */
	public static boolean isDataHoje(DataHora pData) {
		if (pData == null) {
			return false;
		}
		Date lData = pData.asDate();
		if (lData == null) {
			return false;
		}
		Calendar lCalData = Calendar.getInstance();
		lCalData.setTime(lData);
		Calendar lHoje = Calendar.getInstance();
		return lCalData.get(Calendar.YEAR) == lHoje.get(Calendar.YEAR)
				&& lCalData.get(Calendar.DAY_OF_YEAR) == lHoje.get(Calendar.DAY_OF_YEAR);
	}
}
