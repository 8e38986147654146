/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.interpretador.InstanciadorOperacoes (not available), written from this program's calls. */
package serpro.ppgd.negocio.interpretador;

/**
 * Liga e desliga (globalmente) os interpretadores de operações. Como os
 * interpretadores deste programa não fazem contas (ver InterpretadorOperacoes),
 * ligar e desligar não tem efeito.
 */
public class InstanciadorOperacoes {

	private static final InstanciadorOperacoes INSTANCIA = new InstanciadorOperacoes();

	private InstanciadorOperacoes() {
	}

	public static InstanciadorOperacoes getInstance() {
		return INSTANCIA;
	}

	public void inicia() {
	}

	public void encerra() {
	}
}
