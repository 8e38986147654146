/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.interpretador.InstanciadorOperacoes (not available), written from this program's calls. */
package serpro.ppgd.negocio.interpretador;

/**
 * Liga e desliga (globalmente) os interpretadores de operações: ligado
 * enquanto há uma declaração aberta.
 */
public class InstanciadorOperacoes {

	private static final InstanciadorOperacoes INSTANCIA = new InstanciadorOperacoes();

	private boolean ativo = false;

	private InstanciadorOperacoes() {
	}

	public static InstanciadorOperacoes getInstance() {
		return INSTANCIA;
	}

	public void inicia() {
		ativo = true;
	}

	public void encerra() {
		ativo = false;
	}

	public boolean isAtivo() {
		return ativo;
	}
}
