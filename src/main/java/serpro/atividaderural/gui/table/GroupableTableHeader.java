package serpro.atividaderural.gui.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Cabeçalho de tabela que desenha, acima dos títulos das colunas, o título de cada grupo de
 * colunas do GroupableTableColumnModel, ocupando a largura das colunas do grupo.
 * As colunas fora de grupos ocupam toda a altura do cabeçalho.
 */
@SuppressWarnings("serial")
public class GroupableTableHeader extends JTableHeader {

	public GroupableTableHeader(GroupableTableColumnModel pModelo) {
		super(pModelo);
		setReorderingAllowed(false);
	}

	@Override
	public void updateUI() {
		setUI(new GroupableTableHeaderUI());
	}

	/**
	 * Desenho do cabeçalho com os grupos de colunas.
	 */
	private static class GroupableTableHeaderUI extends BasicTableHeaderUI {

		/**
		 * Altura da faixa dos títulos dos grupos: a do título desenhado, no mínimo um terço do cabeçalho.
		 */
		private int alturaGrupo(int pAlturaCabecalho) {
			TableCellRenderer lRenderer = header.getDefaultRenderer();
			Component lComp = lRenderer.getTableCellRendererComponent(header.getTable(), "X", false, false, -1, 0);
			return Math.max(lComp.getPreferredSize().height, pAlturaCabecalho / 3);
		}

		@Override
		public void paint(Graphics g, JComponent c) {
			TableColumnModel lColunas = header.getColumnModel();
			if (lColunas.getColumnCount() <= 0) {
				return;
			}
			GroupableTableColumnModel lModelo = lColunas instanceof GroupableTableColumnModel
					? (GroupableTableColumnModel) lColunas : null;
			int lAltura = header.getHeight();
			int lAlturaGrupo = lModelo != null && lModelo.possuiGrupos() ? alturaGrupo(lAltura) : 0;

			int x = 0;
			GroupableTableColumnModel.GrupoColunas lGrupoAnterior = null;
			for (int i = 0; i < lColunas.getColumnCount(); i++) {
				TableColumn lColuna = lColunas.getColumn(i);
				int lLargura = lColuna.getWidth();
				GroupableTableColumnModel.GrupoColunas lGrupo = lModelo == null ? null : lModelo.obterGrupo(lColuna.getModelIndex());
				if (lGrupo != null) {
					if (lGrupo != lGrupoAnterior) {
						// o título do grupo ocupa as colunas vizinhas do mesmo grupo
						int lLarguraGrupo = 0;
						for (int j = i; j < lColunas.getColumnCount()
								&& lModelo.obterGrupo(lColunas.getColumn(j).getModelIndex()) == lGrupo; j++) {
							lLarguraGrupo += lColunas.getColumn(j).getWidth();
						}
						pintarCelula(g, new Rectangle(x, 0, lLarguraGrupo, lAlturaGrupo), lGrupo.getTitulo(), i);
					}
					pintarCelula(g, new Rectangle(x, lAlturaGrupo, lLargura, lAltura - lAlturaGrupo), lColuna.getHeaderValue(), i);
				} else {
					pintarCelula(g, new Rectangle(x, 0, lLargura, lAltura), lColuna.getHeaderValue(), i);
				}
				lGrupoAnterior = lGrupo;
				x += lLargura;
			}
		}

		private void pintarCelula(Graphics g, Rectangle pArea, Object pValor, int pColuna) {
			TableColumn lColuna = header.getColumnModel().getColumn(pColuna);
			TableCellRenderer lRenderer = lColuna.getHeaderRenderer();
			if (lRenderer == null) {
				lRenderer = header.getDefaultRenderer();
			}
			Component lComp = lRenderer.getTableCellRendererComponent(header.getTable(), pValor, false, false, -1, pColuna);
			rendererPane.paintComponent(g, lComp, header, pArea.x, pArea.y, pArea.width, pArea.height, true);
		}

		@Override
		public Dimension getPreferredSize(JComponent c) {
			Dimension lTamanho = super.getPreferredSize(c);
			TableColumnModel lColunas = header.getColumnModel();
			if (lColunas instanceof GroupableTableColumnModel && ((GroupableTableColumnModel) lColunas).possuiGrupos()) {
				lTamanho.height += alturaGrupo(lTamanho.height);
			}
			return lTamanho;
		}
	}
}
