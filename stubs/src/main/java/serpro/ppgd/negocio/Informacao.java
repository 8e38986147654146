/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Informacao (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Campo de um {@link ObjetoNegocio}: guarda o conteúdo como texto, avisa os
 * {@link Observador}es quando o conteúdo muda e mantém os validadores.
 */
public abstract class Informacao implements Comparable<Informacao> {

	private transient ObjetoNegocio dono;
	private String nomeCampo;
	protected String conteudo = "";
	private String conteudoAntigo = "";
	private String ficha;
	private boolean readOnly = false;
	private boolean habilitado = true;
	private boolean observadoresAtivos = true;
	private transient List<Observador> observadores = new ArrayList<Observador>();
	private transient List<ValidadorDefault> validadores = new ArrayList<ValidadorDefault>();
	private transient RetornosValidacoes retornos = new RetornosValidacoes();
	/** Validadores em execução: um validador que pergunta isValido() à própria informação não é chamado de novo. */
	private transient List<ValidadorDefault> validadoresEmExecucao = new ArrayList<ValidadorDefault>();

	protected Informacao() {
		this(null, "");
	}

	protected Informacao(ObjetoNegocio pDono, String pNomeCampo) {
		dono = pDono;
		nomeCampo = pNomeCampo == null ? "" : pNomeCampo;
	}

	public ObjetoNegocio getDono() {
		return dono;
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	/** Título da ficha do dono (ou a própria, quando o dono não tem); "" se nenhuma. */
	public String getFicha() {
		if (dono != null && dono.getFicha() != null) {
			return dono.getFicha();
		}
		return ficha == null ? "" : ficha;
	}

	public void setFicha(String pFicha) {
		ficha = pFicha;
	}

	// ---------------------------------------------------------------- conteúdo

	/** Recebe o conteúdo em texto (formatado ou não) e o guarda na forma própria do tipo. */
	public void setConteudo(String pConteudo) {
		atribuiConteudo(pConteudo == null ? "" : pConteudo);
	}

	/** Copia o conteúdo de outra Informacao. */
	public void setConteudo(Informacao pInformacao) {
		setConteudo(pInformacao == null ? "" : pInformacao.conteudo);
	}

	/**
	 * Guarda o texto já normalizado; se mudou, lembra o anterior e avisa os
	 * observadores (nomePropriedade = nome do campo, valores em texto).
	 */
	protected void atribuiConteudo(String pNovo) {
		String lAntigo = conteudo;
		if (lAntigo.equals(pNovo)) {
			return;
		}
		conteudoAntigo = lAntigo;
		conteudo = pNovo;
		disparaObservadores(lAntigo, pNovo);
	}

	protected void disparaObservadores(Object pAntigo, Object pNovo) {
		if (!observadoresAtivos || observadores.isEmpty()) {
			return;
		}
		for (Observador lObs : new ArrayList<Observador>(observadores)) {
			lObs.notifica(this, nomeCampo, pAntigo, pNovo);
		}
	}

	/** Conteúdo sem máscara. */
	public String asString() {
		return conteudo;
	}

	/** Conteúdo sem máscara. */
	public String naoFormatado() {
		return asString();
	}

	/** Conteúdo com máscara/formatação. */
	public String formatado() {
		return conteudo;
	}

	/** Conteúdo com máscara/formatação. */
	public String getConteudoFormatado() {
		return formatado();
	}

	public String getConteudoAntigo() {
		return conteudoAntigo;
	}

	public boolean isVazio() {
		return conteudo.trim().length() == 0;
	}

	/** Esvazia o conteúdo. */
	public void clear() {
		setConteudo("");
	}

	public int compareTo(Informacao pOutra) {
		if (pOutra == null) {
			return 1;
		}
		return getConteudoFormatado().compareTo(pOutra.getConteudoFormatado());
	}

	public String toString() {
		return getConteudoFormatado();
	}

	// ---------------------------------------------------------------- estado

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean pReadOnly) {
		boolean lAntigo = readOnly;
		readOnly = pReadOnly;
		if (lAntigo != pReadOnly) {
			disparaMudancaEstado("readOnly", Boolean.valueOf(lAntigo), Boolean.valueOf(pReadOnly));
		}
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	public void setHabilitado(boolean pHabilitado) {
		boolean lAntigo = habilitado;
		habilitado = pHabilitado;
		if (lAntigo != pHabilitado) {
			disparaMudancaEstado("habilitado", Boolean.valueOf(lAntigo), Boolean.valueOf(pHabilitado));
		}
	}

	/** Avisa os ouvintes de estado (editores) de mudanças de readOnly/habilitado. */
	private transient List<java.beans.PropertyChangeListener> ouvintesEstado;

	public void addOuvinteEstado(java.beans.PropertyChangeListener pOuvinte) {
		if (ouvintesEstado == null) {
			ouvintesEstado = new ArrayList<java.beans.PropertyChangeListener>();
		}
		ouvintesEstado.add(pOuvinte);
	}

	public void removeOuvinteEstado(java.beans.PropertyChangeListener pOuvinte) {
		if (ouvintesEstado != null) {
			ouvintesEstado.remove(pOuvinte);
		}
	}

	private void disparaMudancaEstado(String pPropriedade, Object pAntigo, Object pNovo) {
		if (ouvintesEstado == null) {
			return;
		}
		java.beans.PropertyChangeEvent lEvt = new java.beans.PropertyChangeEvent(this, pPropriedade, pAntigo, pNovo);
		for (java.beans.PropertyChangeListener l : new ArrayList<java.beans.PropertyChangeListener>(ouvintesEstado)) {
			l.propertyChange(lEvt);
		}
	}

	// ---------------------------------------------------------------- observadores

	public void addObservador(Observador pObservador) {
		if (pObservador != null && !observadores.contains(pObservador)) {
			observadores.add(pObservador);
		}
	}

	public void removeObservador(Observador pObservador) {
		observadores.remove(pObservador);
	}

	public void setObservadoresAtivos(boolean pAtivos) {
		observadoresAtivos = pAtivos;
	}

	void removeObservadores(Class[] pClasses) {
		for (Iterator<Observador> it = observadores.iterator(); it.hasNext();) {
			if (isDeAlgumTipo(it.next().getClass(), pClasses)) {
				it.remove();
			}
		}
	}

	void removeObservadoresAnonimos(Class pClasse) {
		for (Iterator<Observador> it = observadores.iterator(); it.hasNext();) {
			Class lClasse = it.next().getClass();
			if (lClasse.isAnonymousClass() && lClasse.getEnclosingClass() != null
					&& isDeAlgumTipo(lClasse.getEnclosingClass(), new Class[] { pClasse })) {
				it.remove();
			}
		}
	}

	/** A classe, ou alguma classe que a envolve, é de um dos tipos dados. */
	static boolean isDeAlgumTipo(Class pClasse, Class[] pTipos) {
		for (Class c = pClasse; c != null; c = c.getEnclosingClass()) {
			for (Class lTipo : pTipos) {
				if (lTipo != null && lTipo.isAssignableFrom(c)) {
					return true;
				}
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- validação

	public void addValidador(ValidadorDefault pValidador) {
		if (pValidador != null) {
			pValidador.setInformacao(this);
			validadores.add(pValidador);
		}
	}

	/** Executa todos os validadores e guarda os retornos. */
	public void validar() {
		RetornosValidacoes lRetornos = new RetornosValidacoes();
		lRetornos.add(validacaoPropria());
		for (ValidadorDefault lValidador : new ArrayList<ValidadorDefault>(validadores)) {
			if (validadoresEmExecucao.contains(lValidador)) {
				continue;
			}
			RetornoValidacao lRet;
			validadoresEmExecucao.add(lValidador);
			try {
				lRet = lValidador.validar();
			} finally {
				validadoresEmExecucao.remove(lValidador);
			}
			if (lRet != null && lRet.getSeveridade() != RetornoValidacao.OK) {
				lRetornos.add(lRet);
			}
		}
		retornos = lRetornos;
	}

	/** Validação própria do tipo (ex.: estouro de dígitos do Valor); null quando válido. */
	protected RetornoValidacao validacaoPropria() {
		return null;
	}

	/** Valida e diz se nenhum validador acusou erro (severidade 3 ou mais). */
	public boolean isValido() {
		validar();
		RetornoValidacao lRet = retornos.getPrimeiroRetornoValidacaoMaisSevero();
		return lRet == null || lRet.getSeveridade() < RetornoValidacao.ERRO;
	}

	/** Os retornos da última validação. */
	public RetornosValidacoes getRetornoTodasValidacoes() {
		return retornos;
	}

	/** O retorno mais severo da última validação, ou null. */
	public RetornoValidacao getPrimeiroRetornoValidacaoMaisSevero() {
		return retornos.getPrimeiroRetornoValidacaoMaisSevero();
	}
}
