package serpro.atividaderural.gui.dialogs;

import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Corpo do diálogo com o resultado da importação dos dados do exercício
 * anterior: a lista dos demonstrativos importados com sucesso e a lista dos
 * que não foram importados (um por linha: CPF - nome - país, ou o nome do arquivo).
 */
public class PainelResultadoImportacaoAnoAnterior extends PainelResultadoGravacao {

	private static final long serialVersionUID = 1L;

	public PainelResultadoImportacaoAnoAnterior() {
		super("Importação dos dados do Livro Caixa da Atividade Rural " + ConstantesGlobais.EXERCICIO_ANTERIOR,
				"Demonstrativos importados com sucesso:",
				"Demonstrativos não importados:");
	}

}
