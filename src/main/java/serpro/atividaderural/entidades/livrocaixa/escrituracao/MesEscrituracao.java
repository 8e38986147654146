/*
 * Keeps one month of ledger entries (Conta) and, as entries are added, removed or edited,
 * maintains per-group running totals and a balance, copying each group total into the same month
 * of the declaration's consolidation. objetoInserido adds an entry's value and attaches an
 * observer that re-applies edits, objetoARemover subtracts it, and both update the declaration's
 * entry count and the main window's has-entries flag. adicionarValidadoresObservadores links each
 * total to a "Pendencia" twin that carries the overflow message, and those twins are the fields
 * recuperarListaCamposPendencia adds. setNumMes must run before adicionarValidadoresObservadores,
 * since the title and messages read numMes at that moment.
 */
package serpro.atividaderural.entidades.livrocaixa.escrituracao;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.swing.JComponent;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelDadosEscrituracao;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoFicha;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

public class MesEscrituracao extends Colecao<Conta> implements ObjetoFicha {
	public static final String NOME_ABA_JANEIRO  = "JAN"; 
	public static final String NOME_ABA_FEVEREIRO  = "FEV";
	public static final String NOME_ABA_MARCO  = "MAR";
	public static final String NOME_ABA_ABRIL = "ABR"; 
	public static final String NOME_ABA_MAIO  = "MAI";
	public static final String NOME_ABA_JUNHO  = "JUN";
	public static final String NOME_ABA_JULHO = "JUL"; 
	public static final String NOME_ABA_AGOSTO  = "AGO";
	public static final String NOME_ABA_SETEMBRO  = "SET";
	public static final String NOME_ABA_OUTUBRO = "OUT"; 
	public static final String NOME_ABA_NOVEMBRO  = "NOV";
	public static final String NOME_ABA_DEZEMBRO  = "DEZ";
	
	/**
	 * Month number. It is 0 until setNumMes runs, and any value outside 1..12 makes the name
	 * helpers return "***".
	 */
	private int numMes = 0;
	/**
	 * Holds the month number as text, as written by setNumMes, not a month name.
	 */
	private Alfa nomeMes = new Alfa(this, "");
	/**
	 * Running totals, one per account group matched in atualizaTotalConta. saldo adds the group
	 * 100000 total and subtracts the totals of groups 200000 to 400000, while group 500000 follows
	 * its own sign rule.
	 */
	private Valor totalReceitaDaAtividadeRural = new Valor(this, "C1");
	private Valor totalDespesaCusteioInvestimentos = new Valor(this, "C2");
	private Valor totalDespesasNaoDedutiveis = new Valor(this, "C3");
	private Valor totalAdiantamentoRecursosFinanceiros = new Valor(this, "C4");
	private Valor totalAdiantamentoRecebidoContaVenda = new Valor(this, "C5");
	private Valor saldo = new Valor(this, "saldo");

	/**
	 * Twins of the totals above. Observers added in adicionarValidadoresObservadores overwrite
	 * each twin with its total on every change, and the twins carry the overflow message and are
	 * reported as pendency fields.
	 */
	private Valor totalReceitaDaAtividadeRuralPendencia = new Valor(this, "C1-Pendencia");
	private Valor totalDespesaCusteioInvestimentosPendencia = new Valor(this, "C2-Pendencia");
	private Valor totalDespesasNaoDedutiveisPendencia = new Valor(this, "C3-Pendencia");
	private Valor totalAdiantamentoRecursosFinanceirosPendencia = new Valor(this, "C4-Pendencia");
	private Valor totalAdiantamentoRecebidoContaVendaPendencia = new Valor(this, "C5-Pendencia");

	/**
	 * Held weakly, so the month does not keep the declaration alive. get() must still return it
	 * whenever entries are added, removed or totalled.
	 */
	private WeakReference<DeclaracaoAtividadeRural> declaracaoAtividadeRural;

	public MesEscrituracao(DeclaracaoAtividadeRural declaracaoAtividadeRural) {
		this.declaracaoAtividadeRural = new WeakReference<DeclaracaoAtividadeRural>(declaracaoAtividadeRural);
	}

	@Override
	public void adicionarValidadoresObservadores() {
		// Reads numMes now, so month 3 gives the title suffix " - MAR" and an unset month gives "
		// - ***".
		setFicha(PainelDadosEscrituracao.TITULO_PAINEL + " - " + obterSiglaMes(getNumMes()));

		// Each observer copies the whole current total rather than a difference, so a twin always
		// equals its total after any change.
		totalReceitaDaAtividadeRural.addObservador(new Observador() {
			@Override public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				totalReceitaDaAtividadeRuralPendencia.setConteudo(totalReceitaDaAtividadeRural.getConteudo());
			}
		});

		totalDespesaCusteioInvestimentos.addObservador(new Observador() {
			@Override public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				totalDespesaCusteioInvestimentosPendencia.setConteudo(totalDespesaCusteioInvestimentos.getConteudo());
			}
		});

		totalDespesasNaoDedutiveis.addObservador(new Observador() {
			@Override public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				totalDespesasNaoDedutiveisPendencia.setConteudo(totalDespesasNaoDedutiveis.getConteudo());
			}
		});

		totalAdiantamentoRecursosFinanceiros.addObservador(new Observador() {
			@Override public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				totalAdiantamentoRecursosFinanceirosPendencia.setConteudo(totalAdiantamentoRecursosFinanceiros.getConteudo());
			}
		});

		totalAdiantamentoRecebidoContaVenda.addObservador(new Observador() {
			@Override public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				totalAdiantamentoRecebidoContaVendaPendencia.setConteudo(totalAdiantamentoRecebidoContaVenda.getConteudo());
			}
		});

		// Message "300024" receives the group label and the full month name, so numMes 3 fills in
		// "março".
		totalReceitaDaAtividadeRuralPendencia.setMsgErroEstourodigitos(
				MensagemUtil.getMensagem("300024", new String[] {"1.00.000 - Receita da Atividade Rural", obterNomeMesExtenso(numMes)}));

		totalDespesaCusteioInvestimentosPendencia.setMsgErroEstourodigitos(
				MensagemUtil.getMensagem("300024", new String[] {"2.00.000 - Despesas de Custeio e Investimentos", obterNomeMesExtenso(numMes)}));

		totalDespesasNaoDedutiveisPendencia.setMsgErroEstourodigitos(
				MensagemUtil.getMensagem("300024", new String[] {"3.00.000 - Despesas Não Dedutíveis", obterNomeMesExtenso(numMes)}));

		totalAdiantamentoRecursosFinanceirosPendencia.setMsgErroEstourodigitos(
				MensagemUtil.getMensagem("300024", new String[] {"4.00.000 - Adiantamentos de Recursos Financeiros - Produtos Entregues no Ano", obterNomeMesExtenso(numMes)}));

		totalAdiantamentoRecebidoContaVendaPendencia.setMsgErroEstourodigitos(
				MensagemUtil.getMensagem("300024", new String[] {"5.00.000 - Adiantamentos Recebidos por Conta de Vendas para Entrega Futura", obterNomeMesExtenso(numMes)}));
	}

	public Alfa getNomeMes() {
		return nomeMes;
	}

	@Override
	public void objetoARemover(Object o) {
		// Undoes the entry's contribution using its current type code and value before the entry
		// count is lowered.
		final Conta ct = (Conta) o;
		atualizaTotalConta(ct.getCodTipoContaSelecao().asString(), ct.getValor(), '-');
		ct.removeObservadores(new Class[]{JEditCampo.class});
		ct.removeObservadoresAnonimosDesnecessarios(JComponent.class);
		// When the declaration-wide count drops to zero or below, the main window is told no
		// entries remain.
		declaracaoAtividadeRural.get().getEscrituracao().decrementarQuantidadeTotalLancamentos();

		if (declaracaoAtividadeRural.get().getEscrituracao().getQuantidadeTotalLancamentos() <= 0) {
			ControladorGui.getJanelaPrincipal().existeRegistroDeEscrituracao(false);
		}
		// An empty month is forced to a zero balance, whatever the subtractions left in saldo.
		if (this.recuperarLista().size() == 0) {
			this.getSaldo().setConteudo("0");
		}
	}

	public int getNumMes() {
		return this.numMes;
	}

	/**
	 * Keeps nomeMes in step as digit text, so 7 is stored as "7".
	 */
	public void setNumMes(int mes) {
		this.numMes = mes;
		nomeMes.setConteudo(String.valueOf(mes));
	}

	public Valor getTotalAdiantamentoRecebidoContaVenda() {
		return this.totalAdiantamentoRecebidoContaVenda;
	}

	public Valor getTotalAdiantamentoRecursosFinanceiros() {
		return this.totalAdiantamentoRecursosFinanceiros;
	}

	public Valor getTotalDespesaCusteioInvestimentos() {
		return this.totalDespesaCusteioInvestimentos;
	}

	public Valor getTotalDespesasNaoDedutiveis() {
		return this.totalDespesasNaoDedutiveis;
	}

	public Valor getTotalReceitaDaAtividadeRural() {
		return this.totalReceitaDaAtividadeRural;
	}

	public Valor getSaldo() {
		return this.saldo;
	}

	public Valor getTotalAdiantamentoRecebidoContaVendaPendencia() {
		return totalAdiantamentoRecebidoContaVendaPendencia;
	}

	public Valor getTotalAdiantamentoRecursosFinanceirosPendencia() {
		return totalAdiantamentoRecursosFinanceirosPendencia;
	}

	public Valor getTotalDespesaCusteioInvestimentosPendencia() {
		return totalDespesaCusteioInvestimentosPendencia;
	}

	public Valor getTotalDespesasNaoDedutiveisPendencia() {
		return totalDespesasNaoDedutiveisPendencia;
	}

	public Valor getTotalReceitaDaAtividadeRuralPendencia() {
		return totalReceitaDaAtividadeRuralPendencia;
	}

	/**
	 * Maps 1..12 to the tab codes, and any other number gives "***".
	 */
	public static String obterSiglaMes(final int mes) {
		String nomeMes = null;
		if( mes == 1 ) {
			nomeMes= NOME_ABA_JANEIRO;
		} else if( mes == 2 ) {
			nomeMes= NOME_ABA_FEVEREIRO;
		} else if(mes == 3) {
			nomeMes = NOME_ABA_MARCO;
		} else if( mes == 4 ) {
			nomeMes= NOME_ABA_ABRIL;
		} else if(mes == 5) {
			nomeMes = NOME_ABA_MAIO;
		} else if( mes == 6 ) {
			nomeMes= NOME_ABA_JUNHO;
		} else if( mes == 7 ) {
			nomeMes= NOME_ABA_JULHO;
		}  else if(mes == 8) {
			nomeMes = NOME_ABA_AGOSTO;
		} else if( mes == 9 ) {
			nomeMes= NOME_ABA_SETEMBRO;
		} else if( mes == 10 ) {
			nomeMes= NOME_ABA_OUTUBRO;
		}  else if( mes == 11 ) {
			nomeMes= NOME_ABA_NOVEMBRO;
		} else if( mes == 12 ) {
			nomeMes= NOME_ABA_DEZEMBRO;
		} else {
			nomeMes="***";
		}
		return nomeMes;
	}

	/**
	 * Looks up a tab code and returns the lower-case month name, and unknown codes give "***". A
	 * null argument throws, because equals is called on it.
	 */
	public static String obterNomeMesExtenso(String mes) {
		String nomeMes = null;
		if( mes.equals(NOME_ABA_JANEIRO) ) {
			nomeMes= "janeiro";
		} else if( mes.equals(NOME_ABA_FEVEREIRO) ) {
			nomeMes= "fevereiro";
		} else if(mes.equals(NOME_ABA_MARCO)) {
			nomeMes = "março";
		} else if( mes.equals(NOME_ABA_ABRIL) ) {
			nomeMes= "abril";
		} else if(mes.equals(NOME_ABA_MAIO)) {
			nomeMes = "maio";
		} else if( mes.equals(NOME_ABA_JUNHO) ) {
			nomeMes= "junho";
		} else if( mes.equals(NOME_ABA_JULHO) ) {
			nomeMes= "julho";
		}  else if(mes.equals(NOME_ABA_AGOSTO)) {
			nomeMes = "agosto";
		} else if( mes.equals(NOME_ABA_SETEMBRO) ) {
			nomeMes= "setembro";
		} else if( mes.equals(NOME_ABA_OUTUBRO) ) {
			nomeMes= "outubro";
		}  else if( mes.equals(NOME_ABA_NOVEMBRO) ) {
			nomeMes= "novembro";
		} else if( mes.equals(NOME_ABA_DEZEMBRO) ) {
			nomeMes= "dezembro";
		} else {
			nomeMes="***";
		}
		return nomeMes;
	}

	/**
	 * Same names keyed by month number, with "***" for anything outside 1..12.
	 */
	public static String obterNomeMesExtenso(int mes) {
		String nomeMes = null;
		if( mes == 1 ) {
			nomeMes= "janeiro";
		} else if( mes == 2 ) {
			nomeMes= "fevereiro";
		} else if(mes == 3) {
			nomeMes = "março";
		} else if( mes == 4 ) {
			nomeMes= "abril";
		} else if(mes == 5) {
			nomeMes = "maio";
		} else if( mes == 6 ) {
			nomeMes= "junho";
		} else if( mes == 7 ) {
			nomeMes= "julho";
		}  else if(mes == 8) {
			nomeMes = "agosto";
		} else if( mes == 9 ) {
			nomeMes= "setembro";
		} else if( mes == 10 ) {
			nomeMes= "outubro";
		}  else if( mes == 11 ) {
			nomeMes= "novembro";
		} else if( mes == 12 ) {
			nomeMes= "dezembro";
		} else {
			nomeMes="***";
		}
		return nomeMes;
	}

	@Override
	public void objetoInserido(final Conta ct) {
		ct.setFicha(PainelDadosEscrituracao.TITULO_PAINEL+ " - " + obterSiglaMes(this.getNumMes()));

		// The list already holds the new entry, so a size of 1 means it is the month's first
		// entry. The consolidation month is then cleared and all totals and saldo restart from
		// zero before this entry is added.
		if (recuperarLista().size() == 1) {
			declaracaoAtividadeRural.get().getConsolidacao().obterMesApuracaoPorNumeroMes(getNumMes()).limparMesConsolidacao();
			this.getTotalAdiantamentoRecebidoContaVenda().setConteudo("0");
			this.getTotalAdiantamentoRecursosFinanceiros().setConteudo("0");
			this.getTotalDespesaCusteioInvestimentos().setConteudo("0");
			this.getTotalDespesasNaoDedutiveis().setConteudo("0");
			this.getTotalReceitaDaAtividadeRural().setConteudo("0");
			this.getSaldo().setConteudo("0");
		}
		// Adds the entry's current value to its group total, to saldo, and to the consolidation.
		atualizaTotalConta(ct.getCodTipoContaSelecao().asString(), ct.getValor(), '+');
		// On a "ValorR$" change the old value is subtracted and the new one added: editing 100,00
		// to 150,00 gives -100,00 then +150,00, a net +50,00. An old value containing "_" is not
		// subtracted, and only the new value is added.
		ct.getValor().addObservador(new Observador() {
			@Override
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				if( nomePropriedade.equals("ValorR$")) {
					if(((String)valorAntigo).indexOf("_") == -1) {
	                   atualizaTotalConta(ct.getCodTipoContaSelecao().asString(), new Valor((String)valorAntigo), '-');
					}
					atualizaTotalConta(ct.getCodTipoContaSelecao().asString(), new Valor((String)valorNovo), '+');
				}
			}
		});
		// Counted after the totals are updated, and objetoARemover reverses this count.
		declaracaoAtividadeRural.get().getEscrituracao().incrementarQuantidadeTotalLancamentos();
	}

	/**
	 * operacao is '+' or '-'. Any character other than '+' gets '+' as its inverse, which expense
	 * groups use to move saldo in the opposite direction.
	 */
	public void atualizaTotalConta(String codTipoConta, Valor valor, char operacao) {
		char operacaoInvertida;

		if(operacao == '+') {
			operacaoInvertida = '-';
		} else {
			operacaoInvertida = '+';
		}

		// Any non-empty code sets the has-entries flag, even one that matches no group below.
		if ((codTipoConta != null) && (codTipoConta.length() > 0)) {
			ControladorGui.getJanelaPrincipal().existeRegistroDeEscrituracao(true);
		}
		// Groups are chosen by the first two characters of each COD_TIPO_CONTA constant. A code
		// that matches none changes no totals. Every branch then copies its group total into the
		// matching field of this month's consolidation.
		if (codTipoConta.startsWith(Conta.COD_TIPO_CONTA_100000.substring(0, 2))) {
			saldo.append(operacao, valor);
			getTotalReceitaDaAtividadeRural().append(operacao, valor);
			(declaracaoAtividadeRural.get().getConsolidacao().obterMesApuracaoPorNumeroMes(getNumMes())).
				getReceitas().setConteudo(getTotalReceitaDaAtividadeRural());
		} else if (codTipoConta.startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 2))) {
			// Expenses move saldo the other way, so adding 50,00 here lowers saldo by 50,00 while
			// the group total rises by 50,00.
			saldo.append(operacaoInvertida, valor);
			this.getTotalDespesaCusteioInvestimentos().append(operacao, valor);
			(declaracaoAtividadeRural.get().getConsolidacao().obterMesApuracaoPorNumeroMes(getNumMes())).
				getDespesas().setConteudo(getTotalDespesaCusteioInvestimentos());
		} else if (codTipoConta.startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 2))) {
			saldo.append(operacaoInvertida, valor);
			this.getTotalDespesasNaoDedutiveis().append(operacao, valor);
			(declaracaoAtividadeRural.get().getConsolidacao().obterMesApuracaoPorNumeroMes(getNumMes())).
				getDespesasNaoDedutiveis().setConteudo(getTotalDespesasNaoDedutiveis());
		} else if (codTipoConta.startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 2))) {
			saldo.append(operacaoInvertida, valor);
			this.getTotalAdiantamentoRecursosFinanceiros().append(operacao, valor);
			(declaracaoAtividadeRural.get().getConsolidacao().obterMesApuracaoPorNumeroMes(getNumMes())).
				getProdEntregueAdiantamento().setConteudo(getTotalAdiantamentoRecursosFinanceiros());
		}  else if (codTipoConta.startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 2))) {
			// Adding raises saldo. Removing subtracts the value, unless the value is negative, in
			// which case the formatted text without its first character is added, e.g. removing
			// "-10,00" adds 10,00.
			if (operacao == '+') {
				saldo.append(operacao, valor);
			} else {
				if (valor.comparacao("<", "0")) {
					saldo.append('+', valor.getConteudoFormatado().substring(1));
				} else {
				    saldo.append('-', valor);
				}
			}
			// The group total itself always follows operacao, whatever happened to saldo above.
			this.getTotalAdiantamentoRecebidoContaVenda().append(operacao, valor);
			(declaracaoAtividadeRural.get().getConsolidacao().obterMesApuracaoPorNumeroMes(getNumMes())).
				getAdiantamentoRecebidoEntregaFutura().setConteudo(getTotalAdiantamentoRecebidoContaVenda());
		}
	}

	@Override
	public String getClasseFicha() {
		return PainelDadosEscrituracao.class.getName();
	}

	@Override
	public String getNomeAba() {
		// Takes the first three letters of the full name in upper case: "março" gives "MAR", and
		// an invalid month gives "***".
		return obterNomeMesExtenso(numMes).substring(0, 3).toUpperCase();
	}

	@Override
	protected List<Informacao> recuperarListaCamposPendencia() {
		// Extends the inherited pendency list with the five twin fields, so their overflow
		// messages are reported for this month.
		List<Informacao> retorno = super.recuperarListaCamposPendencia();

		retorno.add(getTotalAdiantamentoRecebidoContaVendaPendencia());
		retorno.add(getTotalAdiantamentoRecursosFinanceirosPendencia());
		retorno.add(getTotalDespesaCusteioInvestimentosPendencia());
		retorno.add(getTotalDespesasNaoDedutiveisPendencia());
		retorno.add(getTotalReceitaDaAtividadeRuralPendencia());

		return retorno;
	}

	@Override
	public String getTituloFichaDashboard() {
		return null;
	}
}
