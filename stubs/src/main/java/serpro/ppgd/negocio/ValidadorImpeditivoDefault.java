/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.ValidadorImpeditivoDefault (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Validador de severidade ERRO_IMPEDITIVO com a mensagem dada. As opções de
 * exibição (tipo, desfazer ao cancelar, verificar vazio) são aceitas, mas
 * nada neste programa as consulta.
 */
public class ValidadorImpeditivoDefault extends ValidadorDefault {

	public ValidadorImpeditivoDefault(String pMensagem) {
		super(RetornoValidacao.ERRO_IMPEDITIVO);
		setMensagemValidacao(pMensagem);
	}

	public void setTipoExibicao(int pTipo) {
	}

	public void setDesfazModificacaoAoCancelar(boolean pDesfaz) {
	}

	public void setVerificaVazio(boolean pVerifica) {
	}
}
