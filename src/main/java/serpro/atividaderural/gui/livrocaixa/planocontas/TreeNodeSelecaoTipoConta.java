package serpro.atividaderural.gui.livrocaixa.planocontas;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;

/**
 * Nó da árvore do plano de contas (TreeSelecaoTipoConta). A raiz não tem conta; abaixo dela
 * ficam os cinco tipos de conta (x.00.000); abaixo de 1.00.000 e 2.00.000, os grupos
 * (x.yy.000); as contas (folhas) ficam abaixo dos grupos ou, nos tipos 3, 4 e 5, direto
 * abaixo do tipo. Os filhos são lidos do plano de contas do demonstrativo aberto só quando o
 * nó é explorado.
 */
@SuppressWarnings("serial")
public class TreeNodeSelecaoTipoConta extends DefaultMutableTreeNode {

	private boolean explored = false;

	/**
	 * @param pTipoConta a conta do nó; null para a raiz
	 */
	public TreeNodeSelecaoTipoConta(ItemPlanoContas pTipoConta) {
		super(pTipoConta);
	}

	/**
	 * @return a conta do nó (null na raiz)
	 */
	public ItemPlanoContas getTipoConta() {
		return (ItemPlanoContas) getUserObject();
	}

	/**
	 * Só as contas (código que não termina em 000) são folhas; a raiz, os tipos e os grupos
	 * podem ter filhos, mesmo antes de explorados.
	 */
	@Override
	public boolean isLeaf() {
		return getTipoConta() != null && getTipoConta().isLeaf();
	}

	@Override
	public boolean getAllowsChildren() {
		return !isLeaf();
	}

	public boolean isExplored() {
		return explored;
	}

	/**
	 * Os filhos são lidos na primeira vez em que são pedidos: assim a árvore (JTree) e os
	 * percursos por enumeração (preorderEnumeration) enxergam os nós ainda não explorados.
	 */
	@Override
	public int getChildCount() {
		explorarSeNecessario();
		return super.getChildCount();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Enumeration children() {
		explorarSeNecessario();
		return super.children();
	}

	private void explorarSeNecessario() {
		if (!explored && !isLeaf()) {
			explore();
		}
	}

	/**
	 * (Re)cria os filhos do nó a partir do plano de contas do demonstrativo aberto.
	 */
	public void explore() {
		explored = true;
		removeAllChildren();
		if (!isLeaf()) {
			for (Object lFilho : obterFilhos(TreeSelecaoTipoConta.getPlanoContas())) {
				add(new TreeNodeSelecaoTipoConta((ItemPlanoContas) lFilho));
			}
		}
	}

	/**
	 * Recria os filhos do nó depois de uma alteração no plano de contas; os netos são lidos
	 * de novo quando pedidos.
	 */
	public void atualiza() {
		explore();
	}

	/**
	 * @return as contas filhas deste nó no plano de contas informado
	 */
	@SuppressWarnings("rawtypes")
	private List obterFilhos(ColecaoPlanoContas pPlanoContas) {
		if (getTipoConta() == null) {
			return pPlanoContas.getTiposContaRaiz();
		}
		// nível 1: tipos de conta (x.00.000); nível 2: grupos (x.yy.000) dos tipos 1 e 2
		return pPlanoContas.getSubTipos(getTipoConta(), getLevel());
	}
}
