/*
 * Shows the declaration's validation pendencies as a clickable list, grouped under one heading row
 * per ficha, with error and warning totals, and takes the user to the field behind a chosen row.
 * The constructor keeps the raw Pendencia list and wires the renderer, the mouse listeners and a
 * SPACE key action. preExibir then rebuilds the list model through montaTableListaPendencia, which
 * also recounts totalErros and totalAvisos, and only after that fills the counters and the
 * accessible description from them. A click or SPACE on a non-heading row calls
 * selecionaPendencia, which opens the owning panel, tab, table row or auxiliary dialog in
 * selecionarNodoArvore and then queues focus on the mapped edit field. Hover underlining is state
 * kept in the shared renderer and updated by the mouse listeners.
 */
package serpro.atividaderural.gui.pendencias;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.InscricoesEstaduais;
import serpro.atividaderural.gui.AtividadeRuralTableAb;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelComAbasAb;
import serpro.atividaderural.gui.PainelDemonstrativoAb;
import serpro.atividaderural.gui.PainelDemonstrativoIf;
import serpro.atividaderural.gui.PainelListaAb;
import serpro.atividaderural.gui.PainelPrincipalAb;
import serpro.atividaderural.gui.PainelQuadroAuxiliarValorLista;
import serpro.atividaderural.gui.componente.DashedBorder;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelAbaEscrituracaoLista;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelDadosEscrituracao;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.gui.pendencia.LinhaPendencia;
import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.UtilitariosString;

public class PainelPendencias extends PainelDemonstrativoAb{

	private static final long serialVersionUID = 1L;

	/**
	 * Value returned by getRetorno.
	 */
	public static final int RETORNO_FECHAR = 1;
	private ImageIcon imagemTitulo;
	/**
	 * Filled by montaTableListaPendencia with the counts of its last run; they stay 0 until the
	 * list is first built.
	 */
	private int totalErros = 0;
	private int totalAvisos = 0;
	private int retorno = RETORNO_FECHAR;
	/**
	 * Raw pendencies given to the constructor; each time preExibir runs, it rebuilds the displayed
	 * rows from this same list.
	 */
	private List<Pendencia> listaPendencias;
	private Action pendenciasComAcessibilidadeAction;

	
    /**
     * Holds display rows rather than raw pendencies: the heading rows and message rows built by
     * montaTableListaPendencia. It starts empty and changes only through atualizarListaPendencias,
     * which also resets and recounts the outer panel's totals.
     */
    public class PendenciasListModel extends AbstractListModel<LinhaPendencia> {

		private List<LinhaPendencia> listaPendencias = new ArrayList<LinhaPendencia>();

		public void atualizarListaPendencias(List<Pendencia> listaPendencias){
			this.listaPendencias = montaTableListaPendencia(listaPendencias);
		}
		
        public int getSize() { return listaPendencias.size(); }
        public LinhaPendencia getElementAt(int index) { return  listaPendencias.get(index); }

		
    }
    
    /**
     * A single JLabel renders every row, so each call must set the icon, background, border, text
     * and accessible name again, or values from the previously painted row would carry over.
     */
    class PendenciasCellRenderer extends JLabel implements ListCellRenderer<LinhaPendencia> {
    	
    	/**
    	 * Index of the row under the mouse pointer, or -1 after the pointer has left the list;
    	 * only a pendency row at this index is drawn underlined.
    	 */
    	int itemSublinhado = -1;
        
    	public PendenciasCellRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(
        		JList<? extends LinhaPendencia> list,
        		LinhaPendencia value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
        {
            
        	// Opening and closing tags grow together: each opening tag is appended while its
        	// closing tag is inserted at position 0, so a hovered row becomes
        	// <html><p><u>text</u></p></html> with correct nesting.
        	StringBuilder sbTagInicial = new StringBuilder("<html><p>");
        	StringBuilder sbTagFinal = new StringBuilder("</p></html>");
        	
			StringBuilder sbNomeAcessivel = new StringBuilder();
        	setIconTextGap(10);

        	// A null pendency marks a ficha heading row: bold, tinted, with no icon, and never
        	// underlined, because the hover check sits only in the other branch.
        	if (value.getPendencia() == null){
        		setIcon(null);
        		setBackground(new Color(229, 238, 243));
        		sbTagInicial.append("<b>");
        		sbTagFinal.insert(0, "</b>");
    			sbNomeAcessivel.append("Ficha: ");
        	}else{
        		setIcon(value.getTipo());
        		setBackground(Color.WHITE);
        		// The accessible name states the severity in words; an ERRO_IMPEDITIVO row matches
        		// neither test and gets no prefix, only its text.
        		if (value.getSeveridade() == RetornoValidacao.AVISO){
        			sbNomeAcessivel.append("Pendência do tipo Aviso: ");
        		}else if (value.getSeveridade() == RetornoValidacao.ERRO){
        			sbNomeAcessivel.append("Pendência do tipo Erro: ");
        		}
            	if (index == getItemSublinhado()) {
            		sbTagInicial.append("<u>");
            		sbTagFinal.insert(0, "</u>");
    		    }
        	}
        	
        	// The 5-pixel inner padding is always present; a selected row is shown by wrapping it
        	// in a dashed black border, not by changing the background.
        	Border border = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        	if (isSelected) {
        		border = BorderFactory.createCompoundBorder(
        				new DashedBorder(new Color(0,0,0), 5, 5, 1), border);
        	}
			setBorder(border);
        	
            // Every <...> tag already inside the row text is replaced by a space before the text
            // goes inside this renderer's own HTML tags.
            String texto = value.getCampo().replaceAll("\\<[^\\>]+\\>", " ");
            texto = UtilitariosString.insereQuebraDeLinha(texto, 150, "<br>");
            setText(sbTagInicial.toString() + texto + sbTagFinal.toString());
            
            // The accessible name takes the raw text, markup included, after the prefix chosen
            // above.
            sbNomeAcessivel.append(value.getCampo());
            
    		this.getAccessibleContext().setAccessibleName(sbNomeAcessivel.toString());
            
            return this;
        }

		/**
		 * @return the itemSublinhado
		 */
		public int getItemSublinhado() {
			return itemSublinhado;
		}

		/**
		 * @param itemSublinhado the itemSublinhado to set
		 */
		public void setItemSublinhado(int itemSublinhado) {
			this.itemSublinhado = itemSublinhado;
		}
    }
    	
 
	/**
	 * String forms of the totals, used by the counter fields and the accessible description; the
	 * int getters below give the same counts.
	 */
	protected String getTotalErros(){
    	return ""+ totalErros;
    }
    
    public int getQtdTotalErros(){
    	return this.totalErros;
    }
    
    protected String getTotalAvisos(){
    	return ""+ totalAvisos;
    }
    
    public int getQtdTotalAvisos(){
    	return this.totalAvisos;
    }

	/**
	 * Binds F12 to the action held in pendenciasComAcessibilidadeAction, using
	 * WHEN_IN_FOCUSED_WINDOW so the key works while any component in that window has focus.
	 */
	public void bindKeys(JComponent c) {
		InputMap inputMap = c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = c.getActionMap();
		
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12 , 0), "pendenciasComAcessibilidadeAction");
		
		actionMap.put("pendenciasComAcessibilidadeAction", pendenciasComAcessibilidadeAction);
	}
	
	/**
	 * initComponents must run first because it creates jList1, which every following line
	 * configures; the list model stays empty until preExibir.
	 */
	public PainelPendencias(List<Pendencia> listaPendencias){
		initComponents();
		
		this.listaPendencias = listaPendencias;

		jList1.setCellRenderer(new PendenciasCellRenderer());

		// The shared renderer's underlined index changes, and the list repaints, only when the
		// pointer moves onto a different row. locationToIndex returns the nearest row, so a point
		// below the last row maps to that last row.
		jList1.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent me) {
				Point p = new Point(me.getX(), me.getY());
				int index = jList1.locationToIndex(p);
				if (index != ((PendenciasCellRenderer) jList1.getCellRenderer()).getItemSublinhado()) {
					((PendenciasCellRenderer) jList1.getCellRenderer()).setItemSublinhado(index);
					jList1.repaint();
				}
			}
		});
		
		// Clicking a heading row does nothing, since its pendency is null; locationToIndex returns
		// -1 for an empty list.
		jList1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				Point p = new Point(me.getX(), me.getY());
				int index = jList1.locationToIndex(p);
				if (index >= 0) {
					Pendencia pendencia =  jList1.getModel().getElementAt(index).getPendencia();
					if (pendencia != null)
						selecionaPendencia(pendencia);
				}
			}
			
			// Leaving the list clears the underline by resetting the index to -1.
			@Override
			public void mouseExited(MouseEvent e) {
				((PendenciasCellRenderer) jList1.getCellRenderer()).setItemSublinhado(-1);
				jList1.repaint();
			}
		});
		
		// The action SPACE normally triggers in the list is removed from the action map and SPACE
		// is rebound. Keyboard users then get the same navigation as a click, applied to the
		// selected row rather than the pointer position.
		jList1.getActionMap().remove(jList1.getInputMap(WHEN_FOCUSED).get(KeyStroke.getKeyStroke("SPACE")));
		jList1.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("SPACE"), "selecionaPendencia");
		jList1.getActionMap().put("selecionaPendencia", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("acao feita...");
				int index = jList1.getSelectedIndex();
				if(index >= 0){
					Pendencia pendencia =  jList1.getModel().getElementAt(index).getPendencia();
					if (pendencia != null)
						selecionaPendencia(pendencia);
		    	}
			}
		});
		
		//Help
		PlataformaPPGD.getPlataforma().setHelpID(this, "Como Fazer Para/Verificar Pendências");
		
		imagemTitulo = GuiUtil.getImage("/icones/png40px/DE_verificar_pendencias.png");
	
	}
	
	/**
	 * Navigation through selecionarNodoArvore happens only when a declaration is loaded and the
	 * pendency names its panel class; otherwise a notice goes to standard error. The state reset
	 * at the end runs even for a null pendency.
	 */
	public void selecionaPendencia(Pendencia pPendencia){
		if (pPendencia != null)
		{
			ObjetoNegocio dec = AtividadeRuralFacade.getInstancia().getDeclaracao();
			if (pPendencia.getCampoInformacao() != null)
				pPendencia.getCampoInformacao().getFicha();
			if (dec != null)
			{	
				String classe = pPendencia.getClassePainel();
	
				if (classe != null){
					selecionarNodoArvore(classe, pPendencia);
				}else{
					System.err.println("Atenção: não é possível selecionar a pendência porque classe está null. " +
							"O ObjetoNegocio precisa implementar ObjetoFicha.");
				}
			}
				
			// Focus is requested through invokeLater, so it runs after the code above and the rest
			// of the current event on the event dispatch thread are done. No focus is applied when
			// no edit component is mapped to the field.
			final JEditCampo edit = (JEditCampo) MapeamentoInformacaoEditCampo.getEditAssociado(pPendencia.getCampoInformacao());
			
			if (edit != null) {
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						edit.aplicaFocoPendencia();						
					}
				});			
			}
		}
		
		// Ao selecionar um campo, o estado do sistema volta para 0
		AtividadeRuralUtil.setEstadoSistema(AtividadeRuralUtil.EM_PREENCHIMENTO);
	}
	
	/**
	 * Sets the state to EM_PENDENCIA and opens the panel named by classe, then narrows down:
	 * escrituracao items first, then a named tab, the Inscricao ficha, the
	 * getPossuiInscricaoEstadual field, and finally a bare item number. The last four are
	 * exclusive, so a pendency with a tab name never reaches the inscription dialogs.
	 * selecionaPendencia later overwrites the state with EM_PREENCHIMENTO.
	 */
	protected void selecionarNodoArvore(String classe, Pendencia pendencia) {
		AtividadeRuralUtil.setEstadoSistema(AtividadeRuralUtil.EM_PENDENCIA);
		ControladorGui.acionarPainel(classe);
		
		// Se a pendencia ocorreu em item de escrituracao ==========
		if (pendencia.getCampoInformacao() != null && pendencia.getCampoInformacao().getFicha().startsWith(PainelDadosEscrituracao.TITULO_PAINEL)){
    		// Escrituracao fichas are matched by a prefix of the ficha title. Because getNomeAba
    		// is also checked by the next block, the same tab is activated again there when the
    		// name is non-null.
    		ControladorGui.getPainelAtualmenteExibido().acionarAba(pendencia.getNomeAba(), true);
    		
    		if (pendencia.getNumItem()>=0){
    			// Seleciona(destacado) o item na tabela 
    			
    			
    			PainelDemonstrativoIf panel = ControladorGui.getPainelAtualmenteExibido();

    			// The shown panel must be a PainelComAbasAb whose selected tab is a
    			// PainelAbaEscrituracaoLista; otherwise these casts throw ClassCastException.
    			PainelAbaEscrituracaoLista painelAba = (PainelAbaEscrituracaoLista) ((PainelComAbasAb) panel).getTabbedPane().getSelectedComponent();
    			
    			AtividadeRuralTableAb tabela = painelAba.getTabela();

    			// Subtraimos 1 do NumItem para encontrarmos o indice do model do item
    			int indiceModel = pendencia.getNumItem() - 1;
    			
    			// Item numbers are 1-based model positions, and the row sorter maps them to the
    			// view. For example, item 3 is model row 2, which shows as view row 0 if sorting
    			// put it first.
    			int indiceTabela = ((javax.swing.table.TableRowSorter) tabela.getRowSorter()).convertRowIndexToView(indiceModel);
    			
    			tabela.setRowSelectionInterval(indiceTabela, indiceTabela);
    			
    			// The row is selected before onBtnAbrirClick is called with a null event.
    			painelAba.onBtnAbrirClick(null);
    		}
    	}
		
		// Se a pendencia esta associada a uma aba =================
		if (pendencia.getNomeAba() != null){
			// Only panels with tabs are handled, and for other panels the tab name is ignored.
			// After the tab switch, an item pendency goes to tratarTelaLista when the newly
			// selected tab is a list panel.
			PainelDemonstrativoIf panel = ControladorGui.getPainelAtualmenteExibido();
			
			if (panel instanceof PainelComAbasAb){
				((PainelComAbasAb) panel).acionarAba(pendencia.getNomeAba(), true);
				
				if (pendencia.getNumItem()>-1 && ((PainelComAbasAb) panel).getTabbedPane().getSelectedComponent() instanceof PainelListaAb){
					tratarTelaLista(pendencia, (PainelListaAb)((PainelComAbasAb) panel).getTabbedPane().getSelectedComponent());
				}
			}
			
		} 
		// Se foi uma pendencia da ficha de Inscricao Estadual / Municipal =====
		else if (pendencia.getCampoInformacao() != null && pendencia.getCampoInformacao().getFicha().equals(Inscricao.FICHA)){
			
			// The pendency is placed in ThreadLocalPendencias before the dialog panel is created
			// and shown; the item's row is then selected in that panel.
			ThreadLocalPendencias.getInstance().set(pendencia);
			InscricoesEstaduais col = AtividadeRuralFacade.getInstancia().getDeclaracao().getIdentificacao().getInscricoesEstaduais();
			PainelQuadroAuxiliarValorLista painelQuadroAuxiliarValorLista = new PainelQuadroAuxiliarValorLista(col);				
			GuiUtil.exibeDialog(painelQuadroAuxiliarValorLista, false,"Inscrição Estadual / Municipal",false);
			
			tratarPopupTelaLista(pendencia,	painelQuadroAuxiliarValorLista);
			
		}
		// Se foi uma pendencia do campo possui Inscricao Estadual / Municipal
		else if (pendencia.getCampoInformacao() != null && pendencia.getCampoInformacao().getNomeCampo().toUpperCase().equals(
				ControladorGui.getDemonstrativoAberto().getIdentificacao()
					.getPossuiInscricaoEstadual().getNomeCampo().toUpperCase())){
			
			
			// A pendency on the field that asks whether inscriptions exist, matched by field name
			// ignoring case, opens the same inscriptions dialog but selects no row.
			InscricoesEstaduais col = AtividadeRuralFacade.getInstancia().getDeclaracao().getIdentificacao().getInscricoesEstaduais();
			PainelQuadroAuxiliarValorLista painelQuadroAuxiliarValorLista = new PainelQuadroAuxiliarValorLista(col);				
			GuiUtil.exibeDialog(painelQuadroAuxiliarValorLista, false,"Inscrição Estadual / Municipal",false);
		}
		// Se o número do item foi definido então
		// não está na aba de Item e sim nas telas de lista
		else if (pendencia.getNumItem()>-1){
			// Without a tab name, an item number leads to row selection only when the current
			// panel is itself a list panel.
			PainelDemonstrativoIf panel = ControladorGui.getPainelAtualmenteExibido();
			if (panel instanceof PainelListaAb){
				tratarTelaLista(pendencia,panel);
			}
		}

	}

	/**
	 * Selects and opens the row for getNumItem() in a list panel; the table must have a
	 * TableRowSorter, as the cast requires. For example, item 1 becomes model row 0 and is
	 * converted to wherever the sorter shows it.
	 */
	private void tratarTelaLista(Pendencia pendencia, PainelDemonstrativoIf panel) {
		AtividadeRuralTableAb tabela = ((PainelListaAb)panel).getTabela();

		// Subtraimos 1 do NumItem para encontrarmos o indice do model do item
		int indiceModel = pendencia.getNumItem() - 1;
		
		int indiceTabela = ((javax.swing.table.TableRowSorter) tabela.getRowSorter()).convertRowIndexToView(indiceModel);
		
		tabela.setRowSelectionInterval(indiceTabela, indiceTabela);
		
		((PainelListaAb) panel).onBtnAbrirClick(null);
	}

	/**
	 * Same row selection as tratarTelaLista, but for a PainelPrincipalAb shown in a dialog; the
	 * row is selected before onBtnAbrirClick and selected again afterwards.
	 */
	private void tratarPopupTelaLista(Pendencia pendencia, PainelDemonstrativoIf panel) {
		AtividadeRuralTableAb tabela = ((PainelPrincipalAb)panel).getTabela();

		// Subtraimos 1 do NumItem para encontrarmos o indice do model do item
		int indiceModel = pendencia.getNumItem() - 1;
		
		int indiceTabela = ((javax.swing.table.TableRowSorter) tabela.getRowSorter()).convertRowIndexToView(indiceModel);
		
		tabela.setRowSelectionInterval(indiceTabela, indiceTabela);
		
		((PainelPrincipalAb)panel).onBtnAbrirClick(null);
		
		// redefinindo posicao anterior para marcar a nova jTable selecionada
		tabela.setRowSelectionInterval(indiceTabela, indiceTabela);
	}

	/**
		 * This method is called from within the constructor to
		 * initialize the form.
		 * WARNING: Do NOT modify this code. The content of this method is
		 * always regenerated by the Form Editor.
		 */
		private void initComponents() {

			// Lays out the list in a scroll pane above a counter bar, with a two-label icon legend
			// below; preExibir later fills the counter fields and the list model.
			jPanel2 = new JPanel();
			jLabel4 = new JLabel();
			jLabel5 = new JLabel();
			jPanel4 = new JPanel();
			jPanel1 = new JPanel();
			lblTotalErros = new JLabel();
			edtTotalErros = new JTextField();
			jPanel3 = new JPanel();
			lblTotalAvisos = new JLabel();
			edtTotalAvisos = new JTextField();
			jScrollPane2 = new JScrollPane();
			jList1 = new javax.swing.JList<>();

			setBackground(new Color(241, 245, 249));

			jPanel2.setBackground(new Color(241, 245, 249));
			jPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
			jPanel2.setLayout(new GridLayout(1, 0));

			// Legend for the two icons: the first label says its icon blocks recording the
			// declaration, the second that its icon does not.
			jLabel4.setFont(new Font("Arial", 0, 14)); // NOI18N
			jLabel4.setForeground(new Color(0, 74, 106));
			jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel4.setIcon(new ImageIcon(getClass().getResource("/icones/png14px/erro.png"))); // NOI18N
			jLabel4.setText(" Impede a gravação da declaração para entrega à RFB.");
			jPanel2.add(jLabel4);

			jLabel5.setFont(new Font("Arial", 0, 14)); // NOI18N
			jLabel5.setForeground(new Color(0, 74, 106));
			jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel5.setIcon(new ImageIcon(getClass().getResource("/icones/png14px/atencao.png"))); // NOI18N
			jLabel5.setText(" Não impede a gravação da declaração para entrega à RFB.");
			jPanel2.add(jLabel5);

			jPanel4.setLayout(new BorderLayout());

			jPanel1.setBackground(new Color(241, 245, 249));
			jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)), BorderFactory.createEmptyBorder(1, 10, 1, 1)));
			jPanel1.setPreferredSize(new Dimension(636, 35));
			jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

			lblTotalErros.setFont(new Font("Arial", 0, 14)); // NOI18N
			lblTotalErros.setForeground(new Color(0, 74, 106));
			lblTotalErros.setText("Total de Erros ");
			jPanel1.add(lblTotalErros);

			// Read-only, disabled counter fields; preExibir writes the totals into them.
			edtTotalErros.setEditable(false);
			edtTotalErros.setHorizontalAlignment(SwingConstants.CENTER);
			edtTotalErros.setEnabled(false);
			edtTotalErros.setPreferredSize(new Dimension(45, 23));
			jPanel1.add(edtTotalErros);

			// Empty GroupLayout panel that serves as a 40-pixel horizontal spacer between the
			// error and warning counters.
			jPanel3.setMinimumSize(new Dimension(5, 100));
			jPanel3.setOpaque(false);
			jPanel3.setPreferredSize(new Dimension(40, 4));

			GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			jPanel3Layout.setHorizontalGroup(
				jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 40, Short.MAX_VALUE)
			);
			jPanel3Layout.setVerticalGroup(
				jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 100, Short.MAX_VALUE)
			);

			jPanel1.add(jPanel3);

			lblTotalAvisos.setFont(new Font("Arial", 0, 14)); // NOI18N
			lblTotalAvisos.setForeground(new Color(0, 74, 106));
			lblTotalAvisos.setText("Total de Avisos");
			jPanel1.add(lblTotalAvisos);

			edtTotalAvisos.setEditable(false);
			edtTotalAvisos.setHorizontalAlignment(SwingConstants.CENTER);
			edtTotalAvisos.setEnabled(false);
			edtTotalAvisos.setPreferredSize(new Dimension(45, 23));
			jPanel1.add(edtTotalAvisos);

			jPanel4.add(jPanel1, BorderLayout.SOUTH);

			// The model starts empty; the constructor installs the custom renderer and preExibir
			// fills the rows.
			jList1.setModel(new PendenciasListModel());
			jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jList1.setCursor(new Cursor(Cursor.HAND_CURSOR));
			jScrollPane2.setViewportView(jList1);
			jList1.getAccessibleContext().setAccessibleName("Pendências");

			jPanel4.add(jScrollPane2, BorderLayout.CENTER);

			// The list area takes the spare vertical space, 400 by default, while the legend keeps
			// its preferred height below it.
			GroupLayout layout = new GroupLayout(this);
			this.setLayout(layout);
			layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel2, GroupLayout.PREFERRED_SIZE, 730, Short.MAX_VALUE)
						.add(jPanel4, GroupLayout.DEFAULT_SIZE, 730, Short.MAX_VALUE))
					.addContainerGap())
			);
			layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel4, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
			);
		}
		

	/**
	 * retorno is assigned only in its initializer, so this returns RETORNO_FECHAR, which is 1.
	 */
	public int getRetorno(){
		return retorno;
	}

@Override
	public String getTituloPainel() {
		return "Pendências";
	}
	
	@Override
	public ImageIcon getImagemTitulo() {
		return imagemTitulo;
	}

	@Override
	public void preExibir() {
		// Order matters: rebuilding the model resets and recounts totalErros and totalAvisos, so
		// the counter fields and the accessible description must be filled after it.
		PendenciasListModel model = (PendenciasListModel) jList1.getModel();
		model.atualizarListaPendencias(getListaPendencias());
		edtTotalErros.setText("" + getTotalErros());
		edtTotalAvisos.setText("" + getTotalAvisos());
		
		jList1.getAccessibleContext().setAccessibleDescription(obterDescricaoAcessivelListaPendencias());

	}
	
	/**
	 * Example: 2 warnings and 5 errors give Total de avisos: "2". Total de Erros: "5".
	 */
	public String obterDescricaoAcessivelListaPendencias(){
		StringBuilder sb = new StringBuilder();

		String strAvisos = "Total de avisos: \"" + getTotalAvisos() + "\". "; 
		String strErros = "Total de Erros: \"" + getTotalErros() + "\".";
		
		sb.append(strAvisos);
		sb.append(strErros);
		
		return sb.toString();
	}
	
	@Override
	public String getMensagemTela() {
		return "<html>Para corrigir erro ou aviso, clique na respectiva descrição. " +
		"O programa mostrará o campo a ser corrigido.</html>";
	}

	@Override
	public boolean isTelaComMensagem() {
		return true;
	}
	
	/**
	 * The list gets default focus, so the SPACE binding can act on the selected row without a
	 * click first.
	 */
	public JComponent getDefaultFocus(){
		return jList1;
	}
	
	public List<Pendencia> getListaPendencias(){
		return this.listaPendencias;
	}
	
	/**
	 * Monta as linhas de pendencias como objetos LinhaPendencia,
	 * com uma linha de titulo por ficha, e conta os totais de erros e avisos.
	 */
	public List<LinhaPendencia> montaTableListaPendencia(List<Pendencia> lstPendencia) {
		// Counters restart at zero on each call, so repeated rebuilds of the same list do not
		// accumulate.
		totalErros = 0;
		totalAvisos = 0;
		
		List<LinhaPendencia> listaPendencia = new ArrayList<LinhaPendencia>(lstPendencia.size());
		
		int			 contaLinhasTitulo = 0;
		String tituloFichaAtual;
		String tituloFichaAnterior = "";
		byte severidade;
		String item = "";
		String itemPendente = "";
		
		// Grouping follows input order: a ficha that appears again after another ficha gets a
		// second heading row, since only a change from the previous title is detected.
		for (int i = 0; i < lstPendencia.size(); i++) {
			if (lstPendencia.get(i) != null) {			
				Pendencia pendencia = lstPendencia.get(i);					
				// The ficha title comes from the field when there is one, otherwise from the
				// pendency's collection.
				if (pendencia.getCampoInformacao() != null)
					tituloFichaAtual = pendencia.getCampoInformacao().getFicha();
				else
					tituloFichaAtual = pendencia.getColecao().getFicha();
				severidade = pendencia.getSeveridade();
				
				// Verifica se mudou para uma nova ficha ==============
				if (!tituloFichaAtual.equals(tituloFichaAnterior)) {
	
					// Inclui o titulo da ficha de acordo com a severidade da mensagem
					if (severidade == RetornoValidacao.AVISO || 
						 severidade == RetornoValidacao.ERRO || 
						 severidade == RetornoValidacao.ERRO_IMPEDITIVO)
					{
						// A heading row has severity OK, the ficha title and no pendency. It is
						// added only when the first pendency of the new ficha is AVISO, ERRO or
						// ERRO_IMPEDITIVO, but the previous title is updated in every case.
						LinhaPendencia linhaPendenciaTela = new LinhaPendencia(RetornoValidacao.OK, tituloFichaAtual, null);
						listaPendencia.add(linhaPendenciaTela);
	
					}
					tituloFichaAnterior = tituloFichaAtual;
					contaLinhasTitulo++;
				}
				
				// Se é a primeira ou a ficha atual é igual a ficha anterior
				if ( i == 0 || tituloFichaAtual.equals(tituloFichaAnterior) ){
	
					// Se é a primeira pendencia ou as pendencias anterior e atual são diferentes
					if (i <= 0 ||
						(pendencia.getCampoInformacao() != (lstPendencia.get(i - 1).getCampoInformacao()) || 
						 pendencia.getSeveridade() != (lstPendencia.get(i - 1).getSeveridade()) ||
						 pendencia.getNumItem() != (lstPendencia.get(i - 1).getNumItem())) ) {
	
						// Reached for the first pendency, or when a pendency differs from the one
						// before it in field object (compared by reference), severity or item
						// number. A run of consecutive pendencies matching on all three yields one
						// row, using the first message.
						item = "";
	
						// Example: the message "Valor inválido." with item 4 becomes "Valor
						// inválido - Item nº 4"; an item of 0 or below leaves the message
						// unchanged, trailing period included.
						if (pendencia.getNumItem() >= 1) {
							item  = " - Item nº " + pendencia.getNumItem();
						}
							
							if (item.equals("")) 
								itemPendente = pendencia.getMsg();
							else {
								String msgPendencia = pendencia.getMsg();
								
								if (msgPendencia.endsWith("."))
									msgPendencia = msgPendencia.substring(0, msgPendencia.length() -1);
								
								itemPendente = msgPendencia + item;
							}
							
							if (!itemPendente.equals("")) {				
								// ERRO_IMPEDITIVO counts toward the error total; other severities
								// are counted nowhere and, by the check below, add no row.
								switch(severidade) {
										case RetornoValidacao.AVISO:
											totalAvisos++;
											break;
										case RetornoValidacao.ERRO:
											totalErros++;				
											break;
										case RetornoValidacao.ERRO_IMPEDITIVO:
											totalErros++;				
											break;	   
								}
								
								
								// Inclui o item da ficha de acordo com a severidade
								if (severidade == RetornoValidacao.AVISO || 
									 severidade == RetornoValidacao.ERRO || 
									 severidade == RetornoValidacao.ERRO_IMPEDITIVO){
					
									LinhaPendencia linhaPendenciaTela = new LinhaPendencia(severidade, itemPendente, pendencia);
									listaPendencia.add(linhaPendenciaTela);
								}
							}
					
					}
				}
			}
		}
		return listaPendencia;
	}

    private javax.swing.JTextField edtTotalAvisos;
    private javax.swing.JTextField edtTotalErros;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JList<LinhaPendencia> jList1;
	private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblTotalAvisos;
    private javax.swing.JLabel lblTotalErros;

	


	/**
	 * The accessible title is the same as the visible one.
	 */
	@Override
	public String getTituloPainelAcessivel() {
		return getTituloPainel();
	}
}
