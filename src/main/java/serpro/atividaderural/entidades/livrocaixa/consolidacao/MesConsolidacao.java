/*
 * Holds one month's row of the consolidation: a month label and five non-negative amounts. The
 * constructor disables the five amounts for editing. limparMesConsolidacao clears them while
 * keeping the label.
 */
package serpro.atividaderural.entidades.livrocaixa.consolidacao;

import serpro.atividaderural.ValorPositivo;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.ObjetoNegocio;

public class MesConsolidacao extends  ObjetoNegocio {

	/**
	 * Set once by Consolidacao's constructor, and left untouched by limparMesConsolidacao.
	 */
	private Alfa mes = new Alfa(this,"mes");
	private ValorPositivo receitas = new ValorPositivo(this,"Receitas");
	private ValorPositivo despesas = new ValorPositivo(this,"Despesas");
	private ValorPositivo despesasNaoDedutiveis = new ValorPositivo(this,"Despesas Não Dedutíveis");
	private ValorPositivo prodEntregueAdiantamento = new ValorPositivo(this,"Adiantamento");
	private ValorPositivo adiantamentoRecebidoEntregaFutura = new ValorPositivo(this,"Adiantamento Recebido Entrega Futura");

	/**
	 * All five amounts start disabled, so they cannot be edited as input.
	 */
	public MesConsolidacao() {
		receitas.setHabilitado(false);
		despesas.setHabilitado(false);
		despesasNaoDedutiveis.setHabilitado(false);
		prodEntregueAdiantamento.setHabilitado(false);
		adiantamentoRecebidoEntregaFutura.setHabilitado(false);
    }

	public Alfa getMes() {
		return mes;
	}

	public ValorPositivo getAdiantamentoRecebidoEntregaFutura() {
		return adiantamentoRecebidoEntregaFutura;
	}

	public ValorPositivo getDespesas() {
		return despesas;
	}

	public ValorPositivo getDespesasNaoDedutiveis() {
		return despesasNaoDedutiveis;
	}

	public ValorPositivo getProdEntregueAdiantamento() {
		return prodEntregueAdiantamento;
	}

	public ValorPositivo getReceitas() {
		return receitas;
	}
	/**
	 * Clears only the five amounts; the month label stays so the row keeps its name.
	 */
	public void limparMesConsolidacao() {
		getReceitas().clear();
		getDespesas().clear();
		getDespesasNaoDedutiveis().clear();
		getProdEntregueAdiantamento().clear();
		getAdiantamentoRecebidoEntregaFutura().clear();    	
	}

}
