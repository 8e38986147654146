/*
 * Blocking validator that rejects a value before it is committed when the '%' operation with
 * 117,00 gives a non-empty result. It reports message 300001 and undoes the change on cancel.
 */
package serpro.atividaderural.entidades.livrocaixa.consolidacao;

import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorImpeditivoDefault;
import serpro.ppgd.negocio.Valor;

public class ValidadorTotalDependentes extends ValidadorImpeditivoDefault {

	public ValidadorTotalDependentes (){
		super(MensagemUtil.getMensagem("300001"));
		setTipoExibicao(0);
		setSeveridade(RetornoValidacao.ERRO_IMPEDITIVO);
		// Cancelling reverts the field to its previous content.
		setDesfazModificacaoAoCancelar(true);
		setVerificaVazio(false);
	}

	public void acaoOk() {
	}

	public void acaoCancelar() {
	}

	public String getTituloPopup() {
		return "ERRO";
	}

	/**
	 * Applies Valor's '%' operation with operand "117,00" to the pending content. A non-empty
	 * result returns the error, and an empty one returns null.
	 */
	public RetornoValidacao validarImplementado() {
		Valor prox = new Valor((String)getProximoConteudo());
		 
		if (! prox.operacao('%', "117,00").isVazio()) {
			return new RetornoValidacao(getMensagemValidacao(), getSeveridade());	
		}
		return null;
	}

}
