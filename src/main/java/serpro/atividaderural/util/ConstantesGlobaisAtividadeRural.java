/*
 * Holds program-wide constants: file-name regular expressions built from the shared exercise and
 * base-year constants, receipt and revenue codes, monetary limits, UI spacing, and import result
 * codes with matching two-letter texts. Some values are computed when the class loads, such as the
 * Valor limits and the test flag read from the utility properties.
 */
package serpro.atividaderural.util;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ConstantesGlobaisAtividadeRural {
	
	public static final String IRPF_PATH_GRAVADAS_ANTERIOR = "IRPF" + ConstantesGlobais.EXERCICIO_ANTERIOR + "_PATH_GRAVADAS";
	
	public static final String NOME_PROGRAMA = "ARURAL";
	
	public static final String ENDERECO_CORREIOS = "http://www.correios.com.br/servicos/cep/";

	/**
	 * Matches 11 digits, the program name, exercise and base year, and ORIGI or RETIF in either
	 * all-upper or all-lower case.
	 */
	public static final String PADRAO_NOME_ARQ_DECLARACAO_SEM_EXTENSAO = ("\\d{11}-" + NOME_PROGRAMA + '-'
			+ ConstantesGlobais.EXERCICIO + '-' + ConstantesGlobais.ANO_BASE + "-(ORIGI|RETIF|origi|retif)");

	public static final String PADRAO_NOME_ARQ_DECLARACAO = PADRAO_NOME_ARQ_DECLARACAO_SEM_EXTENSAO + ".(DEC|dec)";

	public static final String PADRAO_NOME_ARQ_RECIBO = PADRAO_NOME_ARQ_DECLARACAO_SEM_EXTENSAO + ".(REC|rec)";
	
	/**
	 * Eight digits followed by one character and REC in either case.
	 */
	public static final String PADRAO_NOME_ARQ_RECIBO_LIMITADO_A_8_CARACTERES = "\\d{8}.(REC|rec)";

    public static final int CODIGO_RECNET = 2100;
	public static final int CODIGO_RECNET_ESPOLIO = 2121;
	public static final int CODIGO_RECNET_SAIDA = 2120;

	public static final String COD_RECEITA_AJUSTE = "5320";

	public static final String COD_RECEITA_ESPOLIO = "7130";

	public static final String COD_RECEITA_SAIDA = "5320";

	// importacao
	public static final String SISTEMAANOANTERIOR = "IRPF";

	// Usado no teste para verificar a versão plena x PREBRC
	public static final boolean VERSAO_TESTES = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty("versao_testes"));

	// Rendimento maximo tributavel somente pela declaração
	// especificado em função da tabela do IR deste ano
	public static final Valor LIMITE_REND_ISEN_TRIB_EXCL = new Valor("40000,00");

	/**
	 * Built as Valor from a comma-decimal string, unlike the limits below, which are kept as
	 * formatted strings with dot grouping.
	 */
	public static final Valor LIMITE_BENS_DIREITOS = new Valor("300000,00");

	public static final String LIMITE_ISENCAO = "22.487,25";
	
	public static final String LIMITE_RECEITA_BRUTA_AR = "112.436,25";

	public static final String COTACAO_DOLAR = "1,6654";

	// Utilizada para exibir o historico das declaracaoes dos últimos
	// 10 anos do contribuinte
	public static final int QTDE_DECLARACOES_RECENTES = 10;

	/**
	 * Adds five pixels of empty space on the left and right only.
	 */
	public static final Border bordaVazia = BorderFactory.createEmptyBorder(0, 5, 0, 5);

	// Resultado da importação
	public static final int IMPORTACAO_OK = 1;

	/**
	 * Each result code pairs with the two-letter text declared below it.
	 */
	public static final int IMPORTACAO_ERRO = 2;

	public static final int IMPORTACAO_CANCELADA = 3;

	public static final String IMPORTACAO_OK_TEXT = "OK";

	public static final String IMPORTACAO_ERRO_TEXT = "ER";

	public static final String IMPORTACAO_CANCELADA_TEXT = "CC";

}
