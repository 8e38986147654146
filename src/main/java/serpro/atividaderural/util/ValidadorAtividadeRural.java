package serpro.atividaderural.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Validações de uso geral do programa Atividade Rural.
 */
public class ValidadorAtividadeRural {

	private ValidadorAtividadeRural() {
	}

	/**
	 * Valida o dia de uma data, considerando o mês e o ano (inclusive ano bissexto).
	 * Dia ou mês não informados (zero) não são tratados aqui: a falta do dia e a
	 * data vazia são apontadas por outros validadores.
	 *
	 * @param pDia dia (1 a 31)
	 * @param pMes mês (1 a 12)
	 * @param pAno ano com 4 dígitos
	 * @return null se o dia é válido, ou o retorno com a mensagem de data inválida
	 */
	public static RetornoValidacao validarDia(int pDia, int pMes, int pAno) {
		// A zero day or month means "not entered", which other validators report, so it is
		// accepted here.
		if (pDia == 0 || pMes == 0) {
			return null;
		}
		if (pMes < 1 || pMes > 12 || pDia < 0 || pAno <= 0) {
			return new RetornoValidacao(MensagemUtil.getMensagem("200001"), RetornoValidacao.ERRO);
		}
		// Calendar months count from 0, hence pMes - 1. The last day is 29 for February 2008 and
		// 28 for February 2009.
		Calendar lCalendario = new GregorianCalendar(pAno, pMes - 1, 1);
		int lUltimoDia = lCalendario.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (pDia > lUltimoDia) {
			return new RetornoValidacao(MensagemUtil.getMensagem("200001"), RetornoValidacao.ERRO);
		}
		return null;
	}
}
