/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.interpretador.InterpretadorOperacoes (not available), written from this program's calls. */
package serpro.ppgd.negocio.interpretador;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Interpretador de operações de uma declaração, configurado por um arquivo de
 * regras. O arquivo (Consolidacao.xml) não faz parte do programa: os totais da
 * consolidação são feitos pelos observadores CalculoTotal* do próprio
 * programa, de modo que aqui só se guardam a declaração e o nome do recurso.
 */
public class InterpretadorOperacoes {

	private transient ObjetoNegocio raiz;
	private String recurso;

	public InterpretadorOperacoes(ObjetoNegocio pRaiz, String pRecurso) {
		raiz = pRaiz;
		recurso = pRecurso;
	}

	public ObjetoNegocio getRaiz() {
		return raiz;
	}

	public String getRecurso() {
		return recurso;
	}
}
