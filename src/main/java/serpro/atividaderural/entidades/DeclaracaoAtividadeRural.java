/*
 * Root business object of a rural-activity declaration, built around the identifier given to its
 * constructor. It owns the header, consolidation, monthly bookkeeping, identification and chart of
 * accounts. The constructor registers this object as a property-change listener on each of the
 * twelve months' observer lists in the bookkeeping. modificacaoTipoConta keeps the chart of
 * accounts' per-type usage counters in step when an entry's account type changes. The identifier
 * is exposed both as its concrete type and as IdentificadorDeclaracaoXML.
 */
package serpro.atividaderural.entidades;

import java.beans.PropertyChangeEvent;

import serpro.atividaderural.entidades.livrocaixa.consolidacao.Consolidacao;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.entidades.livrocaixa.planocontas.PlanoContas;
import serpro.ppgd.negocio.DataHora;
import serpro.ppgd.negocio.DeclaracaoComIdentificador;
import serpro.ppgd.negocio.IdentificadorDeclaracaoXML;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.interpretador.InterpretadorOperacoes;

public class DeclaracaoAtividadeRural extends ObjetoNegocio implements DeclaracaoComIdentificador {

	/**
	 * An empty identifier created apart from identificadorDeclaracao; nothing here copies data
	 * into it.
	 */
	private IdDeclaracaoAtividadeRural copiaIdentificador = new IdDeclaracaoAtividadeRural();

	private DataHora dataHoraSalvamento = new DataHora(this, "dataHoraSalvamento");

	/**
	 * Transient, like header, so Java serialization skips it; it is assigned only in the
	 * constructor.
	 */
	protected transient IdDeclaracaoAtividadeRural identificadorDeclaracao;

	protected transient Header header = new Header(this);

	protected Consolidacao consolidacao = new Consolidacao();
	/**
	 * Field initializers run before the constructor body, so this Escrituracao already exists when
	 * the constructor registers the month observers.
	 */
	protected Escrituracao escrituracao = new Escrituracao(this);
	protected Identificacao identificacao;
	protected PlanoContas planoContas = new PlanoContas();
	/**
	 * The operation interpreter is bound to this declaration and to the definition named
	 * Consolidacao.xml.
	 */
	private InterpretadorOperacoes operacoes= new InterpretadorOperacoes(this,"Consolidacao.xml");


	/**
	 * Construtor da classe DeclaracaoAtividadeRural.
	 */
	public DeclaracaoAtividadeRural(IdDeclaracaoAtividadeRural pIdDec) {
	    // The field and the new Identificacao both receive the same pIdDec instance.
	    identificadorDeclaracao = pIdDec;
		identificacao = new Identificacao(pIdDec);

		preparaObservadoresEscrituracao();

	}

	private void preparaObservadoresEscrituracao() {
		// One registration per month; a month reached through Escrituracao but left out of this
		// list would not notify the declaration.
		getEscrituracao().getJaneiro().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getFevereiro().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getMarco().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getAbril().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getMaio().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getJunho().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getJulho().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getAgosto().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getSetembro().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getOutubro().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getNovembro().getObservadoresLista().addPropertyChangeListener(this);
		getEscrituracao().getDezembro().getObservadoresLista().addPropertyChangeListener(this);
	}

	/**
	 * Getter do atributo header
	 *
	 * @return Returns the header.
	 */
	public Header getHeader() {
		return header;
	}

	/**
	 * Getter do atributo consolidacao.
	 *
	 * @return Returns the consolidacao.
	 */
	public Consolidacao getConsolidacao() {
		return consolidacao;
	}

	/**
	 * Getter do atributo escrituração
	 *
	 * @return Returns the escrituração.
	 */
	public Escrituracao getEscrituracao() {
		return escrituracao;
	}

	/**
	 * Getter do atributo identificação.
	 *
	 * @return Returns the identificação.
	 */
	public Identificacao getIdentificacao() {
		return identificacao;
	}

	/**
	 * @return Retorna o atributo planoContas.
	 */
	public PlanoContas getPlanoContas() {
		return planoContas;
	}

	/*
	 * Atualiza a contagem de utilização dos tipos de conta quando o tipo de
	 * uma conta de escrituração é modificado.
	 */
	private void modificacaoTipoConta(PropertyChangeEvent evt, Object novoValor) {
		String novoTipoConta = (String)novoValor;
		String velhoTipoConta = (String)evt.getOldValue();
		// Both values must be non-null Strings. A blank old type skips the decrement and a blank
		// new type skips the increment, so a change from "A" to "B" decrements A and increments B,
		// while a change from "" to "B" only increments B. A non-blank code is dereferenced
		// through obtemTipoConta without a null check.
		if (velhoTipoConta.trim().length() > 0) {
			getPlanoContas().obtemTipoConta(velhoTipoConta).decrementaUtilizacao();
		}
		if (novoTipoConta.trim().length() > 0) {
			getPlanoContas().obtemTipoConta(novoTipoConta).incrementaUtilizacao();
		}
	}

	public IdDeclaracaoAtividadeRural getIdentificadorDeclaracao() {
		return identificadorDeclaracao;
	}

	public IdDeclaracaoAtividadeRural getCopiaIdentificador() {
		return copiaIdentificador;
	}

	/**
	 * Getter do atributo dataHoraSalvamento
	 * @return  Returns the dataHoraSalvamento.
	 */
	public DataHora getDataHoraSalvamento() {
		return dataHoraSalvamento;
	}

	public void adicionaObservadoresCalculosLate() {

	}

	public IdentificadorDeclaracaoXML getIdentificador() {
		// Returns the same object as getIdentificadorDeclaracao, typed as the framework interface.
		return identificadorDeclaracao;
	}

	/**
	 * @param identificacao
	 *            The identificacao to set.
	 */
	public void setIdentificacao(Identificacao identificacao) {
		// Only identificacao is replaced; identificadorDeclaracao stays as given to the
		// constructor.
		this.identificacao = identificacao;
	}


}
