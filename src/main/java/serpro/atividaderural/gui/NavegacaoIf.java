package serpro.atividaderural.gui;

/**
 * Nomes das classes das fichas navegáveis, usados com ControladorGui.acionarPainel(String)
 * e PainelCacher (a ficha é criada pelo construtor sem argumentos).
 * 
 * Os nomes são escritos por extenso para que a navegação não dependa, na compilação, das fichas.
 */
public interface NavegacaoIf {

	/** Tela de boas-vindas (demonstrativos recentes). */
	String PAINEL_BEM_VINDOS = "serpro.atividaderural.gui.AtividadeRuralBemVindos";

	/** Ficha Identificação do contribuinte. */
	String PAINEL_IDENTIFICACAO_CONTRIBUINTE = "serpro.atividaderural.gui.identificacao.PainelIdentificacao";

	/** Ficha Escrituração (lançamentos mensais). */
	String PAINEL_ESCRITURACAO = "serpro.atividaderural.gui.livrocaixa.escrituracao.PainelDadosEscrituracao";

	/** Ficha Consolidação de Receitas e Despesas. */
	String PAINEL_CONSOLIDACAO = "serpro.atividaderural.gui.livrocaixa.consolidacao.PainelAbaDemonstrativo";

	/** Ficha Razão (lançamentos por conta). */
	String PAINEL_RAZAO = "serpro.atividaderural.gui.livrocaixa.razao.PainelRazaoLista";

	/** Alteração do plano de contas. */
	String PAINEL_ALTERAR_PLANO_CONTAS = "serpro.atividaderural.gui.planocontas.PainelAlterarPlanoContasLista";

	/** Ficha Plano de Contas (abas de receitas, despesas não dedutíveis e adiantamentos). */
	String PAINEL_PLANO_CONTAS = "serpro.atividaderural.gui.planocontas.PainelDadosPlanoContas";
}
