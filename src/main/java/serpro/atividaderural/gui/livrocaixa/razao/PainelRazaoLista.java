/*
 * Shows, as a column of check boxes, the accounts used in the open demonstrative's escrituração
 * and lets the user pick some to open in the razão detail panel. preExibir rebuilds pnlListaContas
 * from obterContasUtilizadas each time the panel is shown. The button handlers,
 * atualizaEstadoBotao and getDefaultFocus all read that panel, so they rely on preExibir having
 * run first. Every check box change calls atualizaEstadoBotao, which keeps OK enabled only while
 * at least one box is ticked, and OK passes the ticked labels to PainelRazaoDetalhe.
 */
package serpro.atividaderural.gui.livrocaixa.razao;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelDemonstrativoAb;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * 
 * Painel onde a lista de contas é exibida.
 * 
 */
public class PainelRazaoLista extends PainelDemonstrativoAb {

	/**
	 * Returned by getTituloPainelAcessivel; the visible title comes from getTituloPainel instead.
	 */
	public static final String	TITULO_PAINEL	= "Razão";

	/**
	 * Holds one JCheckBoxConta per used account, in sorted order; it stays null until preExibir
	 * creates it.
	 */
	JPanel						pnlListaContas;

	/**
	 * <p>
	 * Construtor padrão e que inicializa e configura alguns indicadores graficos
	 * do painel.
	 * </p>
	 * 
	 */
	public PainelRazaoLista() {
		// Registers the same help topic that getHelpID returns.
		PlataformaPPGD.getPlataforma().setHelpID(this, "Instruções de Preenchimento/Fichas do Programa/Ficha Razão");
		// Creates pnlLista and the two buttons that preExibir and the handlers later use.
		initComponents();
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	/**
	 * Habilita o botão OK somente quando há ao menos uma conta marcada.
	 */
	private void atualizaEstadoBotao() {
		// Scans only JCheckBoxConta children and stops at the first ticked one; with no accounts
		// the loop finds nothing and OK is disabled.
		boolean selecionouAlgum = false;
		for (int i = 0; i < pnlListaContas.getComponentCount(); i++) {
			Component c = pnlListaContas.getComponent(i);
			if (c instanceof JCheckBoxConta) {
				if (((JCheckBoxConta) c).isSelected()) {
					selecionouAlgum = true;
					break;
				}
			}
		}

		btnOk.setEnabled(selecionouAlgum);
	}

	/**
	 * Inner, non-static check box, so its listener can call the enclosing panel's
	 * atualizaEstadoBotao; its text color depends on the account code that starts the label.
	 */
	public class JCheckBoxConta extends JCheckBox {
		public JCheckBoxConta(String texto) {
			super(texto);
			setBackground(new java.awt.Color(255, 255, 255));
			setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(195, 195, 195)));
			setBorderPainted(true);
			// Fixes the row height at 20 pixels; getWidth() is still 0 here because the box has
			// not been laid out.
			setPreferredSize(new java.awt.Dimension(getWidth(), 20));
			setIconTextGap(10);
			String nomeConta = getText();
			// Compares only the label's first character with the first character of each
			// COD_TIPO_CONTA constant, checked in this order; a label matching none of them is
			// drawn black.
			if (nomeConta.startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 1))) {
				setForeground(new java.awt.Color(50, 170, 50));
			} else if (nomeConta.startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 1))) {
				setForeground(java.awt.Color.red);
			} else if (nomeConta.startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 1))) {
				setForeground(new java.awt.Color(50, 50, 170));
			} else if (nomeConta.startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))) {
				setForeground(new java.awt.Color(144, 23, 237));
			} else {
				setForeground(java.awt.Color.black);
			}
			// Also fires when btnMarcarTodos ticks boxes through doClick, so the OK state follows
			// programmatic changes too.
			addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					atualizaEstadoBotao();
				}
			});
			

		}
	}

	@Override
	public void preExibir() {
		// A new panel is created on each display, so ticks from a previous visit are dropped and
		// the list reflects the accounts used now.
		pnlListaContas = new JPanel();
		pnlListaContas.setBackground(new java.awt.Color(255, 255, 255));
		pnlListaContas.setLayout(new org.jdesktop.swingx.VerticalLayout(0));
		for (CheckListItem conta : obterContasUtilizadas()) {
			pnlListaContas.add(new JCheckBoxConta(conta.toString()));
		}

		JLabel lblConta = new JLabel();
		lblConta.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		lblConta.setForeground(new java.awt.Color(0, 74, 106));
		lblConta.setHorizontalAlignment(SwingConstants.LEFT);
		lblConta.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(195, 195, 195)));
		lblConta.setOpaque(false);
		lblConta.setText("  Conta");
		// Only the 30-pixel height matters here; the width from getWidth() is 0 before layout.
		lblConta.setPreferredSize(new java.awt.Dimension(lblConta.getWidth(), 30));

		JScrollPane scrollContas = new JScrollPane();
		scrollContas.setBorder(null);
		scrollContas.getViewport().add(pnlListaContas);
		scrollContas.setPreferredSize(new Dimension(600, 500));

		// Replaces the BoxLayout set in initComponents and clears earlier contents, so repeated
		// calls do not stack a second header and list.
		pnlLista.setLayout(new org.jdesktop.swingx.VerticalLayout(0));
		pnlLista.removeAll();
		pnlLista.add(lblConta);
		pnlLista.add(scrollContas);

		// New check boxes start unticked, so this leaves OK disabled until the user picks an
		// account.
		atualizaEstadoBotao();
	}

	/**
	 * <p>
	 * Recupera o título do painel.
	 * </p>
	 * 
	 * @return Título do painel.
	 */
	@Override
	public String getTituloPainel() {
		// Builds the title from the country code of the open declaration's identifier, passed
		// through AtividadeRuralFacade.getPaisComCodigo.
		return "Razão - País: " + AtividadeRuralFacade.getPaisComCodigo(ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getPais().asString());
	}

	/**
	 * <p>
	 * Seta o componente que irá receber foco quando o painel for apresentado.
	 * </p>
	 */
	@Override
	public JComponent getDefaultFocus() {
		// Focuses the first account; returns null before preExibir has run or when no account is
		// used.
		if (pnlListaContas != null && pnlListaContas.getComponentCount() > 0) {
			Component c = pnlListaContas.getComponent(0);
			if (c instanceof JComponent) {
				return (JComponent) c;
			}
		}

		return null;
	}

	/**
	 * <p>
	 * Método que retorna o ID do tópico a ser referenciado para abertura do help.
	 * </p>
	 * 
	 * @return String com o ID do tópico de help do painel.
	 */
	@Override
	public String getHelpID() {
		return "Instruções de Preenchimento/Fichas do Programa/Ficha Razão";
	}

	/**
	 * <p>
	 * Retorna o icone da janela.
	 * </p>
	 * 
	 * @return Imagem do Icone da janela.
	 */
	@Override
	public ImageIcon getImagemTitulo() {
		return GuiUtil.getImage("/icones/png40px/CO_Razao.png");
	}


	/**
	 * Turns the map of used accounts into labels of the form "codigo - SUBTITULO2", ordered by the
	 * natural ordering of ItemPlanoContas rather than by map order. The subtitle goes through
	 * removeAcentos and is upper-cased, so an item with code "X" and subtitle "abc" yields "X -
	 * ABC". The array is sized from the map, and each sorted value fills exactly one slot.
	 */
	private CheckListItem[] obterContasUtilizadas() {
		 HashMap<String,ItemPlanoContas> tipoContasUtilizadas = (HashMap<String,ItemPlanoContas>) ControladorGui.getDemonstrativoAberto().getEscrituracao().obterContasUtilizadas();
		 List<ItemPlanoContas> itensOrdenados = new ArrayList<ItemPlanoContas>(tipoContasUtilizadas.values());
		 Collections.sort(itensOrdenados);
		 CheckListItem[] itens  = new CheckListItem[tipoContasUtilizadas.size()];
		 Iterator<ItemPlanoContas> itTiposContas = itensOrdenados.iterator();
		 int contador = 0;
		 while (itTiposContas.hasNext()) {
			 ItemPlanoContas item = itTiposContas.next();
			 String subTitulo2 = UtilitariosString.removeAcentos(item.getSubTitulo2().asString()).toUpperCase();
			 itens[contador] = new CheckListItem(item.getCodigo().asString() + " - " + subTitulo2);
			 contador++;
			 
		 }

		 return itens;
	}

    private javax.swing.JPanel pnlLista;
    private javax.swing.JButton btnOk;
    private javax.swing.JButton btnMarcarTodos;
	
	/**
	 * Builds the static part of the screen: pnlLista stretches over the panel, and the two buttons
	 * sit right-aligned below it, with Marcar Todas 117 and OK 87 pixels wide.
	 */
	private void initComponents() { 
        pnlLista = new javax.swing.JPanel();
        btnOk = new javax.swing.JButton();
        btnMarcarTodos = new javax.swing.JButton();

        setBackground(new java.awt.Color(241, 245, 249));

        pnlLista.setBackground(new java.awt.Color(255, 255, 255));
        pnlLista.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(211, 222, 232)));
        pnlLista.setLayout(new javax.swing.BoxLayout(pnlLista, javax.swing.BoxLayout.Y_AXIS));

        btnOk.setMnemonic('O');
        btnOk.setText("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        btnMarcarTodos.setMnemonic('M');
        btnMarcarTodos.setText("Marcar Todas");
        btnMarcarTodos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMarcarTodosActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlLista, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 457, Short.MAX_VALUE)
                        .addComponent(btnMarcarTodos, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlLista, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOk)
                    .addComponent(btnMarcarTodos))
                .addContainerGap())
        );
    }

    /**
     * Collects the labels of ticked boxes in list order and opens PainelRazaoDetalhe with them,
     * passing this panel as its parent.
     */
    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) { 
		List<String> itensSelecionados = new ArrayList<String>();

		for (int i = 0; i < pnlListaContas.getComponentCount(); i++) {
			Component c = pnlListaContas.getComponent(i);
			if (c instanceof JCheckBoxConta) {
				JCheckBoxConta chk = (JCheckBoxConta) c;
				if (chk.isSelected()) {
					itensSelecionados.add(chk.getText());
				}
			}
		}
				 
        ControladorGui.acionarPainel(new PainelRazaoDetalhe(this, itensSelecionados));
    }
	                                                 

    /**
     * doClick toggles each unticked box as a user click would, firing its item listener; the final
     * call covers an empty list, where no listener runs.
     */
    private void btnMarcarTodosActionPerformed(java.awt.event.ActionEvent evt) { 
		for (int i = 0; i < pnlListaContas.getComponentCount(); i++) {
			Component c = pnlListaContas.getComponent(i);
			if (c instanceof JCheckBoxConta) {
				JCheckBoxConta chk = (JCheckBoxConta) c;
				if (!chk.isSelected()) {
					chk.doClick();
				}
			}
		}

		atualizaEstadoBotao();
    }


    @Override
    public String getTituloPainelAcessivel()
    {
        return TITULO_PAINEL;
    }

}
