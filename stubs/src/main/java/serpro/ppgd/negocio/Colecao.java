/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Colecao (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.beans.PropertyChangeSupport;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lista observável de objetos de negócio. Toda inclusão/remoção feita pela
 * lista devolvida por {@link #recuperarLista()} chama os ganchos
 * {@link #objetoInserido(Object)} / {@link #objetoARemover(Object)}, avisa os
 * observadores "ObjetoInserido" / "ObjetoRemovido" e dispara os eventos de
 * {@link #getObservadoresLista()}.
 */
public class Colecao<T> extends ObjetoNegocio {

	public static final String OBJETO_INSERIDO = "ObjetoInserido";
	public static final String OBJETO_REMOVIDO = "ObjetoRemovido";

	private transient List<T> itens = new ArrayList<T>();
	private transient List<T> lista = new ListaObservada();
	private transient PropertyChangeSupport observadoresLista = new PropertyChangeSupport(this);

	public Colecao() {
	}

	/** A lista viva dos itens. */
	public List<T> recuperarLista() {
		return lista;
	}

	/** A lista viva dos itens (mesma de recuperarLista()). */
	public List<T> itens() {
		return lista;
	}

	public void add(Object pItem) {
		recuperarLista().add((T) pItem);
	}

	public void clear() {
		recuperarLista().clear();
	}

	/** Remove os itens vazios (isVazio()). */
	public void excluirRegistrosEmBranco() {
		for (int i = lista.size() - 1; i >= 0; i--) {
			Object lItem = lista.get(i);
			if (lItem == null || (lItem instanceof ObjetoNegocio && ((ObjetoNegocio) lItem).isVazio())) {
				lista.remove(i);
			}
		}
	}

	public PropertyChangeSupport getObservadoresLista() {
		return observadoresLista;
	}

	/** Gancho para (re)ligar validadores e observadores. */
	public void adicionarValidadoresObservadores() {
	}

	/** Gancho chamado depois da inclusão de um item. */
	public void objetoInserido(T pItem) {
	}

	/** Gancho chamado antes da remoção de um item. */
	public void objetoARemover(Object pItem) {
	}

	/**
	 * Pendência da coleção como um todo (ex.: nenhum item informado), acrescentada por
	 * FabricaUtilitarios.verificarPendencias depois das dos itens; por padrão nenhuma (null).
	 */
	public Pendencia retornarPendencia() {
		return null;
	}

	/** Uma coleção é vazia quando não tem itens. */
	public boolean isVazio() {
		return lista.isEmpty();
	}

	/**
	 * A classe dos itens, lida do argumento de tipo dado a Colecao na
	 * hierarquia (ex.: new Colecao&lt;MesEscrituracao&gt;(){} ou
	 * class MesEscrituracao extends Colecao&lt;Conta&gt;); null se não houver.
	 */
	public Class getTipoItens() {
		Map<TypeVariable, Type> lValores = new HashMap<TypeVariable, Type>();
		for (Class c = getClass(); c != null && c != Colecao.class; c = c.getSuperclass()) {
			Type lSuper = c.getGenericSuperclass();
			if (lSuper instanceof ParameterizedType) {
				Type[] lArgumentos = ((ParameterizedType) lSuper).getActualTypeArguments();
				TypeVariable[] lVariaveis = c.getSuperclass().getTypeParameters();
				for (int i = 0; i < lArgumentos.length && i < lVariaveis.length; i++) {
					Type a = lArgumentos[i];
					if (a instanceof TypeVariable && lValores.containsKey(a)) {
						a = lValores.get(a);
					}
					lValores.put(lVariaveis[i], a);
				}
			}
		}
		Type t = lValores.get(Colecao.class.getTypeParameters()[0]);
		if (t instanceof Class) {
			return (Class) t;
		}
		if (t instanceof ParameterizedType) {
			return (Class) ((ParameterizedType) t).getRawType();
		}
		return null;
	}

	/** Lista que avisa a coleção de inclusões e remoções. */
	private class ListaObservada extends AbstractList<T> {

		public T get(int pIndice) {
			return itens.get(pIndice);
		}

		public int size() {
			return itens.size();
		}

		public T set(int pIndice, T pItem) {
			return itens.set(pIndice, pItem);
		}

		public void add(int pIndice, T pItem) {
			itens.add(pIndice, pItem);
			modCount++;
			objetoInserido(pItem);
			disparaObservadores(OBJETO_INSERIDO, null, pItem);
			observadoresLista.firePropertyChange(OBJETO_INSERIDO, null, pItem);
		}

		public T remove(int pIndice) {
			T lItem = itens.get(pIndice);
			objetoARemover(lItem);
			// o gancho pode ter mexido na lista: remove o próprio item
			int lPosicao = itens.indexOf(lItem);
			if (lPosicao >= 0) {
				itens.remove(lPosicao);
			}
			modCount++;
			disparaObservadores(OBJETO_REMOVIDO, lItem, null);
			observadoresLista.firePropertyChange(OBJETO_REMOVIDO, lItem, null);
			return lItem;
		}
	}
}
