/*
 * Holds a year of bookkeeping consolidation as twelve month rows plus five yearly totals. The
 * constructor labels each month, then builds one calculation object per total with this
 * consolidation and registers it as an observer through aplicaObservador. After that it makes the
 * five totals read-only. Callers can reach the months by named getter, through the meses array, as
 * a fresh Colecao for display, or by month number.
 */
package serpro.atividaderural.entidades.livrocaixa.consolidacao;

import serpro.atividaderural.gui.livrocaixa.consolidacao.CalculoTotalAdiantamento;
import serpro.atividaderural.gui.livrocaixa.consolidacao.CalculoTotalDespesas;
import serpro.atividaderural.gui.livrocaixa.consolidacao.CalculoTotalDespesasNaoDedutiveis;
import serpro.atividaderural.gui.livrocaixa.consolidacao.CalculoTotalProdutoEntregue;
import serpro.atividaderural.gui.livrocaixa.consolidacao.CalculoTotalReceitas;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

public class Consolidacao extends ObjetoNegocio {

	protected MesConsolidacao janeiro      = new MesConsolidacao();
	protected MesConsolidacao fevereiro    = new MesConsolidacao();
	protected MesConsolidacao marco        = new MesConsolidacao();
	protected MesConsolidacao abril        = new MesConsolidacao();
	protected MesConsolidacao maio         = new MesConsolidacao();
	protected MesConsolidacao junho        = new MesConsolidacao();
	protected MesConsolidacao julho        = new MesConsolidacao();
	protected MesConsolidacao agosto       = new MesConsolidacao();
	protected MesConsolidacao setembro     = new MesConsolidacao();
	protected MesConsolidacao outubro      = new MesConsolidacao();
	protected MesConsolidacao novembro     = new MesConsolidacao();
	protected MesConsolidacao dezembro     = new MesConsolidacao();

	/**
	 * The array holds the same twelve objects as the named fields, with January at index 0. It is
	 * transient, so Java serialization skips it.
	 */
	private transient MesConsolidacao meses[] = {janeiro,fevereiro,marco,
											     abril,maio,junho,julho,agosto,
											     setembro,outubro,novembro,dezembro};

	/**
	 * These five totals are made read-only in the constructor once their calculators are attached.
	 */
	private Valor totalReceitas                  = new Valor(this, "Total de Receitas");
	private Valor totalDespesas                  = new Valor(this, "Total de Despesas");
	private Valor totalDespesasNaoDedutiveis     = new Valor(this, "Total de Despesas Não Dedutíveis");
	private Valor totalProdutoEntregue           = new Valor(this, "Total produto entregue");
	private Valor totalAdiantamento              = new Valor(this, "Total de Adiantamento");

	public Consolidacao() {
		janeiro.getMes().setConteudo("Janeiro");
		fevereiro.getMes().setConteudo("Fevereiro");
		marco.getMes().setConteudo("Março");
		abril.getMes().setConteudo("Abril");
		maio.getMes().setConteudo("Maio");
		junho.getMes().setConteudo("Junho");
		julho.getMes().setConteudo("Julho");
		agosto.getMes().setConteudo("Agosto");
		setembro.getMes().setConteudo("Setembro");
		outubro.getMes().setConteudo("Outubro");
		novembro.getMes().setConteudo("Novembro");
		dezembro.getMes().setConteudo("Dezembro");
		// Creates and registers the five calculators for the totals; nothing else keeps a
		// reference to them.
		adicionaCalculoTotais();
		getTotalReceitas().setReadOnly(true);
		getTotalDespesas().setReadOnly(true);
		getTotalDespesasNaoDedutiveis().setReadOnly(true);
		getTotalAdiantamento().setReadOnly(true);
		getTotalProdutoEntregue().setReadOnly(true);
	}

	/**
	 * Each calculator receives this object in its constructor and is then registered on it with
	 * aplicaObservador(this).
	 */
	private void adicionaCalculoTotais(){
		CalculoTotalAdiantamento calcTotalAdiantamento = new CalculoTotalAdiantamento(this);
		calcTotalAdiantamento.aplicaObservador(this);
		CalculoTotalDespesas calcTotalDespesas = new CalculoTotalDespesas(this);
		calcTotalDespesas.aplicaObservador(this);
		CalculoTotalDespesasNaoDedutiveis calcTotalDespesasNaoDedutiveis = new  CalculoTotalDespesasNaoDedutiveis(this);
		calcTotalDespesasNaoDedutiveis.aplicaObservador(this);
		CalculoTotalProdutoEntregue calcTotalProdutoEntregue = new CalculoTotalProdutoEntregue(this);
		calcTotalProdutoEntregue.aplicaObservador(this);
		CalculoTotalReceitas calcTotalReceitas = new CalculoTotalReceitas(this);
		calcTotalReceitas.aplicaObservador(this);
	}

	/**
	 * Each call builds a new Colecao, but its list holds the live month objects in calendar order,
	 * not copies. Changes made through it reach this consolidation.
	 */
	public Colecao getColecaoDemonstrativo(){
		Colecao retorno =  new Colecao<MesConsolidacao>(){};
		retorno.recuperarLista().add(janeiro);
		retorno.recuperarLista().add(fevereiro);
		retorno.recuperarLista().add(marco);
		retorno.recuperarLista().add(abril);
		retorno.recuperarLista().add(maio);
		retorno.recuperarLista().add(junho);
		retorno.recuperarLista().add(julho);
		retorno.recuperarLista().add(agosto);
		retorno.recuperarLista().add(setembro);
		retorno.recuperarLista().add(outubro);
		retorno.recuperarLista().add(novembro);
		retorno.recuperarLista().add(dezembro);
		return retorno;
	}

	public MesConsolidacao getJaneiro() {
		return janeiro;
	}

	public MesConsolidacao getFevereiro() {
		return fevereiro;
	}

	public MesConsolidacao getMarco() {
		return marco;
	}

	public MesConsolidacao getAbril() {
		return abril;
	}

	public MesConsolidacao getMaio() {
		return maio;
	}

	public MesConsolidacao getJunho() {
		return junho;
	}

	public MesConsolidacao getJulho() {
		return julho;
	}

	public MesConsolidacao getAgosto() {
		return agosto;
	}

	public MesConsolidacao getSetembro() {
		return setembro;
	}

	public MesConsolidacao getOutubro() {
		return outubro;
	}

	public MesConsolidacao getNovembro() {
		return novembro;
	}

	public MesConsolidacao getDezembro() {
		return dezembro;
	}

	public Valor getTotalAdiantamento() {
		return totalAdiantamento;
	}

	public Valor getTotalDespesas() {
		return totalDespesas;
	}

	public Valor getTotalDespesasNaoDedutiveis() {
		return totalDespesasNaoDedutiveis;
	}

	public Valor getTotalProdutoEntregue() {
		return totalProdutoEntregue;
	}

	public Valor getTotalReceitas() {
		return totalReceitas;
	}

	/**
	 * Returns the internal array itself, so replacing an element changes what later callers see.
	 */
	public MesConsolidacao[] getMeses() {
		return meses;
	}
	/**
	 * The month number is 1-based: 1 returns janeiro and 12 returns dezembro. Any other number,
	 * such as 0 or 13, returns null.
	 */
	public MesConsolidacao obterMesApuracaoPorNumeroMes(int mes){
		MesConsolidacao mesConsolidacao = null;
		try {
			if (mes == 1) {
				mesConsolidacao = janeiro;
			} else if (mes == 2) {
				mesConsolidacao = fevereiro;
			} else if (mes == 3) {
				mesConsolidacao = marco;
			} else if (mes == 4) {
				mesConsolidacao = abril;
			} else if (mes == 5) {
				mesConsolidacao = maio;
			} else if (mes == 6) {
				mesConsolidacao = junho;
			} else if (mes == 7) {
				mesConsolidacao = julho;
			} else if (mes == 8) {
				mesConsolidacao = agosto;
			} else if (mes == 9) {
				mesConsolidacao = setembro;
			} else if (mes == 10) {
				mesConsolidacao = outubro;
			} else if (mes == 11) {
				mesConsolidacao = novembro;
			} else if (mes == 12) {
				mesConsolidacao = dezembro;
			}
		} catch (NullPointerException npe) {
			
		}
		return mesConsolidacao;

	}

}
