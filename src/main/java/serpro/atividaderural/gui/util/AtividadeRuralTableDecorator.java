package serpro.atividaderural.gui.util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;

import serpro.atividaderural.gui.AtividadeRuralTableAb;
import serpro.atividaderural.gui.listener.ToolBarListener;

/**
 * Dá às tabelas de lista a aparência e o comportamento comuns do programa: cabeçalho nas cores
 * das fichas, só linhas horizontais de grade e, quando o painel dono trata os botões
 * Novo/Editar/Excluir (ToolBarListener), as teclas Enter (editar), Delete (excluir),
 * Insert (novo) e o duplo clique (editar).
 */
public class AtividadeRuralTableDecorator {

	private static final String ACAO_ABRIR = "atividadeRural.abrir";
	private static final String ACAO_EXCLUIR = "atividadeRural.excluir";
	private static final String ACAO_NOVO = "atividadeRural.novo";

	private AtividadeRuralTableDecorator() {
	}

	/**
	 * @param tabela tabela a decorar
	 * @param painel painel que contém a tabela; se for um ToolBarListener, recebe as ações de teclado e mouse
	 */
	public static void decorate(final AtividadeRuralTableAb tabela, final JComponent painel) {
		// fonte, cor do texto e ordem fixa do cabeçalho e cores de seleção: AtividadeRuralTableAb
		JTableHeader lHeader = tabela.getTableHeader();
		if (lHeader != null) {
			lHeader.setBackground(new Color(213, 231, 245));
		}
		tabela.setShowVerticalLines(false);
		tabela.setShowHorizontalLines(true);
		tabela.setGridColor(new Color(213, 231, 245));

		if (!(painel instanceof ToolBarListener)) {
			return;
		}
		final ToolBarListener lOuvinte = (ToolBarListener) painel;

		InputMap lInput = tabela.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap lAcoes = tabela.getActionMap();
		lInput.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACAO_ABRIR);
		lInput.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), ACAO_EXCLUIR);
		lInput.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), ACAO_NOVO);
		lAcoes.put(ACAO_ABRIR, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (tabela.getSelectedRow() >= 0) {
					lOuvinte.onBtnAbrirClick(e);
				}
			}
		});
		lAcoes.put(ACAO_EXCLUIR, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (tabela.getSelectedRow() >= 0) {
					lOuvinte.onBtnExcluirClick(e);
				}
			}
		});
		lAcoes.put(ACAO_NOVO, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				lOuvinte.onBtnNovoClick(e);
			}
		});

		tabela.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && tabela.rowAtPoint(e.getPoint()) >= 0) {
					lOuvinte.onBtnAbrirClick(null);
				}
			}
		});
	}
}
