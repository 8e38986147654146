/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.ValidadorDefault (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Validador ligado a uma {@link Informacao} (por addValidador). As subclasses
 * implementam {@link #validarImplementado()}, devolvendo um RetornoValidacao
 * quando há problema ou null quando o conteúdo é válido.
 */
public class ValidadorDefault {

	private byte severidade;
	private String mensagemValidacao = "";
	private Informacao informacao;
	private Object proximoConteudo;

	public ValidadorDefault(byte pSeveridade) {
		severidade = pSeveridade;
	}

	/** Regra do validador; por padrão, nada a acusar. */
	public RetornoValidacao validarImplementado() {
		return null;
	}

	/** Valida o conteúdo atual da Informacao. */
	public RetornoValidacao validar() {
		return validar(informacao == null ? null : informacao.getConteudoFormatado());
	}

	/** Valida um conteúdo antes de atribuí-lo (ex.: o que está sendo digitado). */
	public RetornoValidacao validar(Object pProximoConteudo) {
		proximoConteudo = pProximoConteudo;
		RetornoValidacao lRetorno = validarImplementado();
		if (lRetorno != null && lRetorno.isSeveridadeDoValidador()) {
			lRetorno.setSeveridade(severidade);
		}
		return lRetorno;
	}

	public Informacao getInformacao() {
		return informacao;
	}

	public void setInformacao(Informacao pInformacao) {
		informacao = pInformacao;
	}

	/** O conteúdo que está sendo validado. */
	public Object getProximoConteudo() {
		return proximoConteudo;
	}

	public byte getSeveridade() {
		return severidade;
	}

	public void setSeveridade(byte pSeveridade) {
		severidade = pSeveridade;
	}

	public String getMensagemValidacao() {
		return mensagemValidacao;
	}

	public void setMensagemValidacao(String pMensagem) {
		mensagemValidacao = pMensagem == null ? "" : pMensagem;
	}
}
