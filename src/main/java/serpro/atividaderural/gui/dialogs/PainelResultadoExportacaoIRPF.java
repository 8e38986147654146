package serpro.atividaderural.gui.dialogs;

import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Corpo do diálogo com o resultado da exportação para o IRPF do exercício
 * seguinte: os contribuintes exportados e os não exportados (com pendências
 * de erro ou falha na gravação), um por linha.
 */
public class PainelResultadoExportacaoIRPF extends PainelResultadoGravacao {

	private static final long serialVersionUID = 1L;

	public PainelResultadoExportacaoIRPF() {
		super("Exportação do Livro Caixa da Atividade Rural " + ConstantesGlobais.EXERCICIO
				+ " para o IRPF " + ConstantesGlobais.EXERCICIO_POSTERIOR,
				"Demonstrativos exportados com sucesso:",
				"Demonstrativos não exportados (com pendências de erro):");
	}

}
