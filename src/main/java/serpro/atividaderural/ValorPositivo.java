package serpro.atividaderural;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Valor that stores 0 instead of any negative amount unless setSoPositivo(false) is called.
 */
public class ValorPositivo extends Valor {

	/**
	 * Indica se os cálculos devem permitir apenas valores positivos
	 */
	private boolean soPositivo = true;

	public ValorPositivo() {
		super();
	}

	public ValorPositivo(ObjetoNegocio owner, String nomeCampo) {
		super(owner, nomeCampo);
	}

	public ValorPositivo(ObjetoNegocio owner, String nomeCampo,
			int pMaximoDigitosInteiros, int pQtdCasasDecimais) {
		super(owner, nomeCampo, pMaximoDigitosInteiros, pQtdCasasDecimais);
	}

	public ValorPositivo(ObjetoNegocio owner, String nomeCampo,
			boolean readOnly) {
		super(owner, nomeCampo, readOnly);
	}

	/**
	 * Sobreescreve o método da classe pai.
	 * 
	 * Este método tem como objetivo <b>não</b> permitir a atribuição de valores
	 * negativos ao conteúdo do campo. Ou seja, torna o campo <b>sempre
	 * positivo</b>.
	 */
	@Override
	public void setConteudo(Long pConteudo) {
		// For example, -150 is stored as 0 while soPositivo is true, which is the default.
		if (pConteudo < 0 && soPositivo)
			pConteudo = new Long(0);

		super.setConteudo(pConteudo);
	}

	/**
	 * Indica se os valores manipulados pelos cálculos devem ser apenas
	 * positivos.
	 * 
	 * @param positivos
	 *            caso seja <code>true</code> os valores sempre serão positivos.
	 *            Caso seja <code>false</code> os cálculos trabalham tanto com
	 *            valores positivos quanto negativos.
	 * 
	 */
	public void setSoPositivo(boolean positivos) {
		this.soPositivo = positivos;
	}

	@Override
	public Valor operacao(char pOperacao, String pVal) {
		return super.operacao(pOperacao, pVal);
	}

	@Override
	public Valor operacao(char pOperacao, Valor pVal) {
		return super.operacao(pOperacao, pVal);
	}

	public Valor getValorAbsoluto() {
		return super.getValorAbsoluto();
	}

}
