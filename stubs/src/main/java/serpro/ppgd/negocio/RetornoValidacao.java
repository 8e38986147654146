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

	public RetornoValidacao(byte pSeveridade) {
		severidade = pSeveridade;
	}

	/** Retorno de erro (severidade 3) com a mensagem dada. */
	public RetornoValidacao(String pMensagem) {
		this(pMensagem, ERRO);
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
	}

	public String toString() {
		return mensagemValidacao;
	}
}
