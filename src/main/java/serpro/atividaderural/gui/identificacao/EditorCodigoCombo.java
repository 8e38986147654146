package serpro.atividaderural.gui.identificacao;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Observador;

/**
 * Editor de um Codigo: uma caixa de seleção com as linhas da tabela do Codigo
 * (coluna 0 = código, coluna 1 = descrição). A escolha grava o código no Codigo e
 * uma alteração do Codigo atualiza a escolha. A lista é relida ao abrir, pois a tabela
 * pode mudar (ex.: municípios da UF escolhida).
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class EditorCodigoCombo extends JComboBox {

	private Codigo codigo;

	private Observador observador;

	private final boolean exibeCodigo;

	// True while the list is refilled from the Codigo or the choice is written to it. It stops the
	// combo's own action events from writing back, and the Codigo's notification from reloading
	// the list.
	private boolean atualizando = false;

	/**
	 * @param pExibeCodigo se true, exibe "código - descrição"; senão, só a descrição
	 */
	public EditorCodigoCombo(boolean pExibeCodigo) {
		super(new DefaultComboBoxModel());
		this.exibeCodigo = pExibeCodigo;
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, getTexto(value), index, isSelected, cellHasFocus);
			}
		});
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Also fired when recarregarItens fills and selects the model; gravarEscolha
				// ignores those calls through atualizando.
				gravarEscolha();
			}
		});
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Reloaded on every opening because the Codigo's table can change between
				// openings.
				recarregarItens();
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	/**
	 * Liga o editor ao Codigo, desligando-o do Codigo anterior.
	 */
	public void setInformacao(Codigo pCodigo) {
		// Detached from the previous Codigo so its changes no longer reload this combo.
		if (this.codigo != null) {
			this.codigo.removeObservador(observador);
		}
		this.codigo = pCodigo;
		recarregarItens();
		// pCodigo must not be null: getNomeCampo is called on it.
		getAccessibleContext().setAccessibleName(pCodigo.getNomeCampo());
		observador = new Observador() {
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				if (!atualizando) {
					// The flag is checked when the notification arrives, so changes written by
					// gravarEscolha are skipped. Other changes reload the list later on the event
					// thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							recarregarItens();
						}
					});
				}
			}
		};
		pCodigo.addObservador(observador);
	}

	public Codigo getInformacao() {
		return codigo;
	}

	/**
	 * Relê a tabela do Codigo e seleciona a linha do código atual.
	 */
	public void recarregarItens() {
		if (codigo == null) {
			return;
		}
		atualizando = true;
		try {
			DefaultComboBoxModel lModelo = (DefaultComboBoxModel) getModel();
			lModelo.removeAllElements();
			for (ElementoTabela lElemento : codigo.getColecaoElementoTabela()) {
				lModelo.addElement(lElemento);
			}
			lModelo.setSelectedItem(codigo.getElementoTabela());
		} finally {
			atualizando = false;
		}
	}

	private void gravarEscolha() {
		if (atualizando || codigo == null) {
			return;
		}
		ElementoTabela lElemento = (ElementoTabela) getSelectedItem();
		// With no selection an empty code is written. Both sides are trimmed so the Codigo is only
		// written when the code really changes.
		String lNovo = lElemento == null ? "" : lElemento.getConteudo(0).trim();
		if (!lNovo.equals(codigo.asString() == null ? "" : codigo.asString().trim())) {
			atualizando = true;
			try {
				codigo.setConteudo(lNovo);
			} finally {
				atualizando = false;
			}
		}
	}

	private String getTexto(Object pValor) {
		if (!(pValor instanceof ElementoTabela)) {
			// A single space rather than empty text, so the row keeps its height.
			return " ";
		}
		ElementoTabela lElemento = (ElementoTabela) pValor;
		String lCodigo = lElemento.getConteudo(0) == null ? "" : lElemento.getConteudo(0).trim();
		String lDescricao = lElemento.size() > 1 && lElemento.getConteudo(1) != null ? lElemento.getConteudo(1).trim() : "";
		if (lDescricao.length() == 0) {
			return lCodigo.length() == 0 ? " " : lCodigo;
		}
		// With exibeCodigo, code "01" and description "X" show as "01 - X"; without it, only "X".
		// A row with no description shows just the code.
		return exibeCodigo && lCodigo.length() > 0 ? lCodigo + " - " + lDescricao : lDescricao;
	}
}
