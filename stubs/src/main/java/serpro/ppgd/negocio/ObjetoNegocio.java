/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.ObjetoNegocio (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base de toda entidade de negócio. Seus campos são {@link Informacao}
 * (criadas com o próprio objeto como dono) e outros ObjetoNegocio; o
 * framework os lê por reflexão (persistência XML, TXT, pendências).
 */
public abstract class ObjetoNegocio implements PropertyChangeListener {

	/** Título da ficha (formulário) onde o objeto é editado. */
	private transient String ficha;

	/** Observadores de propriedades nomeadas (ex.: "ObjetoInserido"). */
	private transient Map<String, List<Observador>> observadoresPropriedades;

	public ObjetoNegocio() {
	}

	/** Inscreve um observador da propriedade de nome dado. */
	public void addObservador(String pNomePropriedade, Observador pObservador) {
		if (observadoresPropriedades == null) {
			observadoresPropriedades = new HashMap<String, List<Observador>>();
		}
		List<Observador> lLista = observadoresPropriedades.get(pNomePropriedade);
		if (lLista == null) {
			lLista = new ArrayList<Observador>();
			observadoresPropriedades.put(pNomePropriedade, lLista);
		}
		if (!lLista.contains(pObservador)) {
			lLista.add(pObservador);
		}
	}

	/** Notifica os observadores da propriedade de nome dado. */
	protected void disparaObservadores(String pNomePropriedade, Object pValorAntigo, Object pValorNovo) {
		if (observadoresPropriedades == null) {
			return;
		}
		List<Observador> lLista = observadoresPropriedades.get(pNomePropriedade);
		if (lLista == null) {
			return;
		}
		for (Observador lObs : new ArrayList<Observador>(lLista)) {
			lObs.notifica(this, pNomePropriedade, pValorAntigo, pValorNovo);
		}
	}

	/** Mudanças em listas observadas; as subclasses que precisam sobrescrevem. */
	public void propertyChange(PropertyChangeEvent evt) {
	}

	public String getFicha() {
		return ficha;
	}

	/** Define o título da ficha; as Informacao do objeto passam a informá-lo. */
	public void setFicha(String pFicha) {
		ficha = pFicha;
	}

	/** As Informacao (campos não estáticos) deste objeto e das superclasses, na ordem de declaração. */
	protected List recuperarCamposInformacao() {
		List<Informacao> lCampos = new ArrayList<Informacao>();
		for (Field lCampo : recuperarCampos(getClass())) {
			if (Informacao.class.isAssignableFrom(lCampo.getType())) {
				Object lValor = leCampo(lCampo);
				if (lValor != null) {
					lCampos.add((Informacao) lValor);
				}
			}
		}
		return lCampos;
	}

	/** Os objetos de negócio (campos não estáticos e não transientes) contidos neste objeto. */
	public List<ObjetoNegocio> recuperarObjetosNegocio() {
		List<ObjetoNegocio> lObjetos = new ArrayList<ObjetoNegocio>();
		for (Field lCampo : recuperarCampos(getClass())) {
			if (ObjetoNegocio.class.isAssignableFrom(lCampo.getType()) && !Modifier.isTransient(lCampo.getModifiers())) {
				Object lValor = leCampo(lCampo);
				if (lValor != null && lValor != this) {
					lObjetos.add((ObjetoNegocio) lValor);
				}
			}
		}
		return lObjetos;
	}

	/** Campos cujo preenchimento é verificado nas pendências; por padrão, todas as Informacao. */
	@SuppressWarnings("unchecked")
	protected List<Informacao> recuperarListaCamposPendencia() {
		return recuperarCamposInformacao();
	}

	/**
	 * Remove, de todas as Informacao deste objeto e dos observadores de
	 * propriedades, os observadores cuja classe (ou classe envolvente) é de um
	 * dos tipos dados.
	 */
	public void removeObservadores(Class[] pClasses) {
		for (Object lInfo : recuperarCamposInformacao()) {
			((Informacao) lInfo).removeObservadores(pClasses);
		}
		if (observadoresPropriedades != null) {
			for (List<Observador> lLista : observadoresPropriedades.values()) {
				for (Iterator<Observador> it = lLista.iterator(); it.hasNext();) {
					if (Informacao.isDeAlgumTipo(it.next().getClass(), pClasses)) {
						it.remove();
					}
				}
			}
		}
	}

	/**
	 * Remove, de todas as Informacao deste objeto, os observadores anônimos
	 * criados dentro de classes do tipo dado (ex.: componentes de tela já
	 * descartados).
	 */
	public void removeObservadoresAnonimosDesnecessarios(Class pClasse) {
		for (Object lInfo : recuperarCamposInformacao()) {
			((Informacao) lInfo).removeObservadoresAnonimos(pClasse);
		}
	}

	/** Vazio quando todas as Informacao estão vazias. */
	public boolean isVazio() {
		for (Object lInfo : recuperarCamposInformacao()) {
			if (!((Informacao) lInfo).isVazio()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Campos não estáticos (já acessíveis) da classe de um objeto de negócio e
	 * das superclasses até ObjetoNegocio e Colecao (exclusive), das
	 * superclasses para as subclasses. Também usado pela persistência XML.
	 */
	public static List<Field> recuperarCampos(Class pClasse) {
		List<Class> lHierarquia = new ArrayList<Class>();
		for (Class c = pClasse; c != null && c != ObjetoNegocio.class && c != Colecao.class && c != Object.class; c = c.getSuperclass()) {
			lHierarquia.add(0, c);
		}
		List<Field> lCampos = new ArrayList<Field>();
		for (Class c : lHierarquia) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
					f.setAccessible(true);
					lCampos.add(f);
				}
			}
		}
		return lCampos;
	}

	private Object leCampo(Field pCampo) {
		try {
			return pCampo.get(this);
		} catch (Exception e) {
			return null;
		}
	}
}
