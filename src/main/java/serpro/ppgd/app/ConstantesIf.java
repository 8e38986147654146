package serpro.ppgd.app;

/**
 * Constantes da aplicação.
 */
public interface ConstantesIf {

	/** Impressão: visualizar o relatório na tela */
	Integer TIPO_OPERACAO_VISUALIZAR = Integer.valueOf(1);

	/** Impressão: gerar o relatório em arquivo PDF */
	Integer TIPO_OPERACAO_GERAR_PDF = Integer.valueOf(2);

	/** Impressão: enviar o relatório para a impressora */
	Integer TIPO_OPERACAO_IMPRIMIR = Integer.valueOf(3);
}
