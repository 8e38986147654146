/*
 * Edits a Codigo through an editable combo box decorated with SwingX autocomplete. The combo is
 * filled with the Codigo's table rows and shows each row's description. When an action fires or
 * the field permanently loses focus, the chosen row's code is written back to the information. The
 * atualizando flag is set while the code itself refills the combo, selects a row or stores a
 * value, so the action listener those changes can trigger does not write back.
 */
package serpro.atividaderural.gui.componente.autocomplete;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.autocomplete.ObjectToStringConverter;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;

/**
 * Editor de um Codigo (ex.: o país) numa caixa de seleção editável que completa o nome
 * digitado com as descrições da tabela do Codigo (coluna 1). A escolha grava o código (coluna 0).
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class JAutoCompleteEditCodigo extends JEditCampo {

	/** Criada sob demanda: o construtor de JEditCampo monta o painel antes de iniciar as variáveis. */
	private JComboBox combo;

	// Only true inside the try blocks below; gravarEscolha returns early while it is set.
	private boolean atualizando;

	public JAutoCompleteEditCodigo() {
		super();
	}

	@Override
	public JComponent getComponenteEditor() {
		return getCombo();
	}

	@Override
	public JComponent getComponenteFoco() {
		// Focus and the focus listener go to the editable combo's text field, not to the combo
		// itself.
		return (JComponent) getCombo().getEditor().getEditorComponent();
	}

	private JComboBox getCombo() {
		if (combo == null) {
			combo = new JComboBox(new DefaultComboBoxModel());
			combo.setEditable(true);
			combo.setRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(JList list, Object value, int index,
						boolean isSelected, boolean cellHasFocus) {
					// Shows the row's description instead of the ElementoTabela's toString().
					return super.getListCellRendererComponent(list, descricao(value), index, isSelected, cellHasFocus);
				}
			});
			AutoCompleteDecorator.decorate(combo, new ObjectToStringConverter() {
				public String getPreferredStringForItem(Object item) {
					// Only table rows take part in the autocomplete matching, and they are matched
					// by the text the renderer shows.
					return item instanceof ElementoTabela ? descricao(item) : null;
				}
			});
			combo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					gravarEscolha();
				}
			});
			// Temporary losses, such as opening the popup, are ignored; only a permanent loss
			// stores and validates.
			getComponenteFoco().addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					if (!e.isTemporary()) {
						gravarEscolha();
						chamaValidacao();
					}
				}
			});
		}
		return combo;
	}

	private static String descricao(Object pValor) {
		if (!(pValor instanceof ElementoTabela)) {
			return pValor == null ? "" : pValor.toString();
		}
		ElementoTabela lElemento = (ElementoTabela) pValor;
		// Column 1 is preferred and column 0 is the fallback; for example, a row ("01", " Nome ")
		// shows "Nome", and a row with only "01" shows "01".
		String lDescricao = lElemento.size() > 1 ? lElemento.getConteudo(1) : null;
		return lDescricao == null ? lElemento.getConteudo(0).trim() : lDescricao.trim();
	}

	@Override
	public void setInformacao(Informacao pInformacao) {
		// The rows are loaded before the information is handed to JEditCampo.
		recarregarItens(pInformacao);
		super.setInformacao(pInformacao);
	}

	/** Põe na caixa as linhas da tabela do Codigo. */
	private void recarregarItens(Informacao pInformacao) {
		atualizando = true;
		try {
			DefaultComboBoxModel lModelo = (DefaultComboBoxModel) getCombo().getModel();
			// Emptying and refilling the model can change the selection and fire the combo's
			// action, which is why atualizando is set here.
			lModelo.removeAllElements();
			if (pInformacao instanceof Codigo) {
				List lTabela = ((Codigo) pInformacao).getColecaoElementoTabela();
				for (Object lElemento : lTabela) {
					lModelo.addElement(lElemento);
				}
			}
		} finally {
			atualizando = false;
		}
	}

	/** Seleciona a linha do código atual da informação. */
	@Override
	public void implementacaoPropertyChange(PropertyChangeEvent pEvento) {
		Informacao lInformacao = getInformacao();
		// Anything other than a Codigo selects null, which clears the combo.
		ElementoTabela lElemento = lInformacao instanceof Codigo ? ((Codigo) lInformacao).getElementoTabela() : null;
		atualizando = true;
		try {
			getCombo().setSelectedItem(lElemento);
		} finally {
			atualizando = false;
		}
	}

	@Override
	protected void readOnlyPropertyChange(boolean pReadOnly) {
		// The combo is enabled only when the field is both editable and enabled, so each handler
		// also checks the other flag.
		getCombo().setEnabled(!pReadOnly && (getInformacao() == null || getInformacao().isHabilitado()));
	}

	@Override
	protected void habilitadoPropertyChange(boolean pHabilitado) {
		getCombo().setEnabled(pHabilitado && (getInformacao() == null || !getInformacao().isReadOnly()));
	}

	/** Grava na informação o código da linha escolhida (vazio se o texto não é de nenhuma linha). */
	private void gravarEscolha() {
		Informacao lInformacao = getInformacao();
		if (atualizando || lInformacao == null || lInformacao.isReadOnly() || !lInformacao.isHabilitado()) {
			return;
		}
		Object lItem = getCombo().getSelectedItem();
		// Text that matches no row leaves a String as the selected item, so the stored code
		// becomes empty.
		String lNovo = lItem instanceof ElementoTabela ? ((ElementoTabela) lItem).getConteudo(0).trim() : "";
		// The comparison uses trimmed, unformatted text, so stored " 01" against row "01" causes
		// no write.
		if (!lNovo.equals(lInformacao.naoFormatado().trim())) {
			atualizando = true;
			try {
				lInformacao.setConteudo(lNovo);
			} finally {
				atualizando = false;
			}
		}
	}
}
