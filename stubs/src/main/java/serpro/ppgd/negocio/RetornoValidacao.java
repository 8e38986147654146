/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.RetornoValidacao (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Resultado de uma validação: mensagem e severidade (0 = ok, 2 = aviso,
 * 3 = erro, 5 = erro impeditivo).
 */
public class RetornoValidacao {

	public static final byte OK = 0;
	public static final byte AVISO = 2;
	public static final byte ERRO = 3;
	public static final byte ERRO_IMPEDITIVO = 5;

	private String mensagemValidacao = "";
	private byte severidade = ERRO;

	/** Verdadeiro quando a severidade não foi dada: vale então a do validador que devolveu o retorno. */
	private boolean severidadeDoValidador;

	public RetornoValidacao(byte pSeveridade) {
		severidade = pSeveridade;
	}

	/** Retorno com a mensagem dada e a severidade do validador que o devolve (erro, fora de um validador). */
	public RetornoValidacao(String pMensagem) {
		this(pMensagem, ERRO);
		severidadeDoValidador = true;
	}

	public RetornoValidacao(String pMensagem, byte pSeveridade) {
		mensagemValidacao = pMensagem == null ? "" : pMensagem;
		severidade = pSeveridade;
	}

	public String getMensagemValidacao() {
		return mensagemValidacao;
	}

	public void setMensagemValidacao(String pMensagem) {
		mensagemValidacao = pMensagem == null ? "" : pMensagem;
	}

	public byte getSeveridade() {
		return severidade;
	}

	public void setSeveridade(byte pSeveridade) {
		severidade = pSeveridade;
		severidadeDoValidador = false;
	}

	boolean isSeveridadeDoValidador() {
		return severidadeDoValidador;
	}

	public String toString() {
		return mensagemValidacao;
	}
}
