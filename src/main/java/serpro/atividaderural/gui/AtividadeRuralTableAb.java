package serpro.atividaderural.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Tabela base do programa.
 * 
 * O construtor chama, nesta ordem, configuraLayoutHeader(), iniciaModelVazio(), setaDefaultRenderers()
 * e configuraLayout(); as subclasses redefinem esses passos. Oferece um editor de texto padrão
 * (com seleção do texto ao receber o foco) e um tratador de teclas padrão (F12 anuncia a célula).
 */
@SuppressWarnings("serial")
public abstract class AtividadeRuralTableAb extends JTable {

	/** Nomes acessíveis das colunas (anunciados com F12). */
	public String[] accessibleColumnHeader;

	/** Nomes acessíveis das linhas (anunciados com F12). */
	public String[] accessibleRowHeader;

	private DefaultCellEditor editorDefault;

	private FocusAdapter defaultFocusAdapter;

	private KeyAdapter defaultKeyAdapter;

	public AtividadeRuralTableAb() {
		super();
		final JTextField lCampo = new JTextField();
		lCampo.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 74, 106)));
		editorDefault = new DefaultCellEditor(lCampo);
		editorDefault.setClickCountToStart(1);
		defaultFocusAdapter = new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						lCampo.selectAll();
					}
				});
			}
		};
		lCampo.addFocusListener(defaultFocusAdapter);

		configuraLayoutHeader();
		iniciaModelVazio();
		setaDefaultRenderers();
		configuraLayout();

		defaultKeyAdapter = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F12) {
					anunciarCelulaSelecionada();
				}
			}
		};
		addKeyListener(defaultKeyAdapter);
	}

	/**
	 * Define o modelo inicial (vazio) da tabela.
	 */
	protected void iniciaModelVazio() {
	}

	/**
	 * Registra os renderizadores e o editor padrão: Informacao é exibida formatada,
	 * valores alinhados à direita.
	 */
	protected void setaDefaultRenderers() {
		setDefaultRenderer(Informacao.class, new DefaultTableCellRenderer() {
			protected void setValue(Object value) {
				if (value instanceof Informacao) {
					setHorizontalAlignment(value instanceof Valor ? SwingConstants.RIGHT : SwingConstants.LEFT);
					super.setValue(((Informacao) value).getConteudoFormatado());
				} else {
					setHorizontalAlignment(SwingConstants.LEFT);
					super.setValue(value);
				}
			}
		});
		setDefaultEditor(Object.class, editorDefault);
		setDefaultEditor(Informacao.class, editorDefault);
	}

	/**
	 * Aparência do corpo da tabela.
	 */
	protected void configuraLayout() {
		setRowHeight(22);
		setFillsViewportHeight(true);
		setGridColor(new Color(175, 196, 214));
		setSelectionBackground(new Color(180, 205, 230));
		setSelectionForeground(Color.BLACK);
		setSurrendersFocusOnKeystroke(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	/**
	 * Aparência do cabeçalho da tabela.
	 */
	protected void configuraLayoutHeader() {
		if (getTableHeader() != null) {
			getTableHeader().setReorderingAllowed(false);
			getTableHeader().setFont(new Font("Arial", Font.BOLD, 11));
			getTableHeader().setForeground(new Color(0, 74, 106));
		}
	}

	/**
	 * @return true se a tabela exibe dicas (tooltips) nas células
	 */
	protected boolean hasToolTip() {
		return true;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		if (!hasToolTip()) {
			return null;
		}
		return super.getToolTipText(event);
	}

	public KeyAdapter getDefaultKeyAdapter() {
		return defaultKeyAdapter;
	}

	public void setDefaultKeyAdapter(KeyAdapter pKeyAdapter) {
		this.defaultKeyAdapter = pKeyAdapter;
	}

	public DefaultCellEditor getEditorDefault() {
		return editorDefault;
	}

	public FocusAdapter getDefaultFocusAdapter() {
		return defaultFocusAdapter;
	}

	/**
	 * Seleciona a célula (coluna, linha).
	 */
	public void selecionaCelula(int col, int row) {
		if (row >= 0 && row < getRowCount() && col >= 0 && col < getColumnCount()) {
			changeSelection(row, col, false, false);
		}
	}

	/**
	 * Inicia a edição da célula (linha, coluna) e passa o foco para o editor.
	 */
	public void editarCelula(int row, int col) {
		if (row >= 0 && row < getRowCount() && col >= 0 && col < getColumnCount() && editCellAt(row, col)) {
			Component lEditor = getEditorComponent();
			if (lEditor != null) {
				lEditor.requestFocusInWindow();
			}
		}
	}

	/**
	 * Troca o objeto de negócio exibido pelo modelo da tabela.
	 */
	public void setObjetoNegocio(ObjetoNegocio pObj) {
		TableModel lModel = getModel();
		if (lModel instanceof AtividadeRuralTableModelAb) {
			((AtividadeRuralTableModelAb) lModel).setObjetoNegocio(pObj);
		}
	}

	private void anunciarCelulaSelecionada() {
		int lLinha = getSelectedRow();
		int lColuna = getSelectedColumn();
		if (lLinha < 0) {
			return;
		}
		String lTexto;
		if (accessibleRowHeader != null && lLinha < accessibleRowHeader.length && !"".equals(accessibleRowHeader[lLinha])) {
			lTexto = "Linha " + accessibleRowHeader[lLinha];
		} else {
			lTexto = "Linha " + (lLinha + 1);
		}
		if (lColuna >= 0) {
			String lNomeColuna;
			if (accessibleColumnHeader != null && lColuna < accessibleColumnHeader.length) {
				lNomeColuna = accessibleColumnHeader[lColuna];
			} else {
				lNomeColuna = getColumnName(lColuna).replaceAll("<[^>]*>", "");
			}
			lTexto += ". Coluna " + lNomeColuna;
		}
		new Aviso(lTexto);
	}
}
