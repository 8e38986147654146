/*
 * Validation rule that fails with message "300024", filled with the field label and the full month
 * name, when a Valor's content text is longer than the limit given at construction, and otherwise
 * returns OK.
 */
package serpro.atividaderural.entidades.livrocaixa.escrituracao;

import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;

public class ValidadorTamanhoMaximo extends ValidadorNaoNulo {
	private int quantidadeCasasDecimais;
	private int mes;
	private String nomeCampo;

	private ValidadorTamanhoMaximo(byte severidade) {
		super(severidade);
	}

	public ValidadorTamanhoMaximo(final int quantidadeCasasDecimais, final int mes, final String nomeCampo, final  byte severidade) {
		this(severidade);
		this.quantidadeCasasDecimais = quantidadeCasasDecimais;
		this.mes = mes;
		this.nomeCampo = nomeCampo;
	}

	@Override
	public RetornoValidacao validarImplementado() {
		// Compares the length of the whole content text, not its decimal places: with a limit of
		// 5, "123,45" (6 characters) fails.
		if (((Valor)this.getInformacao()).getConteudo().toString().length() > quantidadeCasasDecimais) {
			System.out.println("ERRO: " + MensagemUtil.getMensagem("300024", new String[] {nomeCampo, MesEscrituracao.obterNomeMesExtenso(mes)}));
			return new RetornoValidacao(MensagemUtil.getMensagem("300024", new String[] {nomeCampo, MesEscrituracao.obterNomeMesExtenso(mes)}), RetornoValidacao.ERRO);
		}
		return new RetornoValidacao(RetornoValidacao.OK);
	}
}
