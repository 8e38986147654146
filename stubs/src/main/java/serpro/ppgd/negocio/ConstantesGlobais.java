/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.ConstantesGlobais (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Constantes do programa; o exercício vem das propriedades da aplicação.
 */
public class ConstantesGlobais {

	public static final String EXERCICIO = FabricaUtilitarios.getProperties().getProperty("exercicio", "2009").trim();
	public static final String EXERCICIO_ANTERIOR = String.valueOf(Integer.parseInt(EXERCICIO) - 1);
	public static final String EXERCICIO_POSTERIOR = String.valueOf(Integer.parseInt(EXERCICIO) + 1);
	public static final String ANO_BASE = EXERCICIO;
	public static final String NOME_PROGRAMA = "ARURAL";
	public static final String[] MESES = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho",
			"Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" };
}
