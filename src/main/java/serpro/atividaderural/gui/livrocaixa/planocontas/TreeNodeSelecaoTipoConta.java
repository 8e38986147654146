package serpro.atividaderural.gui.livrocaixa.planocontas;

import java.util.List;
import java.util.Vector;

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
	@SuppressWarnings("rawtypes")
	public TreeNodeSelecaoTipoConta(ItemPlanoContas pTipoConta) {
		super(pTipoConta);
		// lista de filhos já criada: as enumerações (preorderEnumeration) enxergam os filhos
		// incluídos por explore() durante o percurso
		children = new Vector();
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
	 * (Re)cria os filhos do nó a partir do plano de contas do demonstrativo aberto.
	 */
	public void explore() {
		removeAllChildren();
		if (!isLeaf()) {
			for (Object lFilho : obterFilhos(TreeSelecaoTipoConta.getPlanoContas())) {
				add(new TreeNodeSelecaoTipoConta((ItemPlanoContas) lFilho));
			}
		}
		explored = true;
	}

	/**
	 * Recria os filhos do nó depois de uma alteração no plano de contas, explorando de novo
	 * os descendentes que já estavam explorados.
	 */
	public void atualiza() {
		explore();
		for (int i = 0; i < getChildCount(); i++) {
			TreeNodeSelecaoTipoConta lFilho = (TreeNodeSelecaoTipoConta) getChildAt(i);
			if (!lFilho.isLeaf()) {
				lFilho.atualiza();
			}
		}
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
