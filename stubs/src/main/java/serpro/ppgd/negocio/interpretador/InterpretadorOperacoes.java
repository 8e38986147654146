/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.interpretador.InterpretadorOperacoes (not available), written from this program's calls. */
package serpro.ppgd.negocio.interpretador;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Interpretador de operações de uma declaração, configurado por um arquivo de
 * regras. O arquivo (Consolidacao.xml) não faz parte do programa: os totais da
 * consolidação são feitos pelos observadores CalculoTotal* do próprio
 * programa, de modo que aqui nada se guarda.
 */
public class InterpretadorOperacoes {

	public InterpretadorOperacoes(ObjetoNegocio pRaiz, String pRecurso) {
	}
}
