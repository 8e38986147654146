package serpro.atividaderural.gui.livrocaixa.razao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.VerticalLayout;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelDemonstrativoAb;
import serpro.atividaderural.gui.PainelDemonstrativoIf;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.impressao.ImpressaoRazao;
import serpro.ppgd.app.ConstantesIf;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Janela de emissão do relatório Razão Detalhado, após selecionar uma ou mais contas.
 * 
 */

public class PainelRazaoDetalhe extends PainelDemonstrativoAb {

	/** Título em tela */
    public static final String TITULO_PAINEL = "Razão";
    
    /** Referência ao demonstrativo que o chamou*/
    private PainelDemonstrativoIf painelPai;

	/** Códigos do plano de contas e suas descrições, cujos dados devem aparecer no relatório. */ 
	private List<String> codigosComDescricao;

    /** Botão que comanda a visualização do relatório */
    private JButton btnImprimir;
    
    /** Botão que comanda a geração de PDF do relatório */
    private JButton btnSalvar;
    
    /** Botão que fecha a tela */
    private JButton btnVoltar;
    
    /** Painel central*/
    private javax.swing.JPanel jPanel1;
    
    /** JScrollPane que possibilita vários conjuntos de tabelas pelo usuário*/
    private javax.swing.JScrollPane jScrollPane1;


/**
 * Construtor padrão.
 * @param painelPai referência ao demonstrativo que chamou
 * @param pCodigosComDescricao Códigos do plano de contas e suas descrições, cujos dados devem aparecer no relatório.
 */
    public PainelRazaoDetalhe(PainelDemonstrativoIf painelPai, List<String> pCodigosComDescricao) {
    	// Informações para a navegação do help
		PlataformaPPGD.getPlataforma().setHelpID(this,"Instruções de Preenchimento/Fichas do Programa/Ficha Razão");
    	
        this.painelPai = painelPai;
        this.codigosComDescricao = new ArrayList<String>();
        initComponents();
        
        // Define o espaçamento entre linhas
        jPanel1.setLayout(new VerticalLayout(10));
        
        for (String codigoComDescricao: pCodigosComDescricao) {
            codigosComDescricao.add(codigoComDescricao);
            jPanel1.add(new PainelRazaoTabela(this, codigoComDescricao));
		}
        
        // inibe a navegação por Enter no foco dos botões
        GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
        
    }
  

	/** (non-Javadoc)
     * @see serpro.atividaderural.gui.PainelDemonstrativoAb#getTituloPainel()
     */
    @Override
	public String getTituloPainel() {
        return TITULO_PAINEL+" Detalhe - País: "+AtividadeRuralFacade.getPaisComCodigo(ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getPais().asString());

    }
    
    /**
     * (non-Javadoc)
     * @see serpro.atividaderural.gui.PainelDemonstrativoAb#getDefaultFocus()
     */
    @Override
    public JComponent getDefaultFocus() {
    	return ((PainelRazaoTabela) jPanel1.getComponent(0)).getTabela();
    }

	@Override
	public String getHelpID() {
		return "Instruções de Preenchimento/Fichas do Programa/Ficha Razão";
	}
	
	/*
	 * (non-Javadoc)
	 * @see serpro.atividaderural.gui.PainelDemonstrativoAb#getImagemTitulo()
	 */
	@Override
	public ImageIcon getImagemTitulo() {
		return GuiUtil.getImage("/icones/png40px/CO_Razao.png");
	}


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("serial")
	private void initComponents() {

        btnVoltar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        btnSalvar = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();

        setBackground(new java.awt.Color(241, 245, 249));

        btnVoltar.setMnemonic('V');
        btnVoltar.setText("Voltar");
        btnVoltar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltarActionPerformed(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(211, 222, 232)));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 548, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 386, Short.MAX_VALUE)
        );

        jScrollPane1.setViewportView(jPanel1);

        btnSalvar.setMnemonic('S');
        btnSalvar.setText("Salvar");
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnImprimir.setMnemonic('I');
        btnImprimir.setText("Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnImprimir, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSalvar, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnVoltar, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnVoltar)
                    .addComponent(btnSalvar)
                    .addComponent(btnImprimir))
                .addContainerGap())
        );
    }

	/**
	 * Volta para a tela anterior
	 * 
	 * @param evt
	 */
    private void btnVoltarActionPerformed(java.awt.event.ActionEvent evt) {
        ControladorGui.acionarPainel(painelPai);
    }

    /**
	 * Salva em pdf o relatório dos dados selecionados 
	 * @param evt
	 */
    private void btnSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        new ImpressaoRazao(TITULO_PAINEL, "relRazaoDetalhe.jasper", codigosComDescricao, ControladorGui.getDemonstrativoAberto(),ConstantesIf.TIPO_OPERACAO_GERAR_PDF);
    }


	/**
	 * Visualiza em tela o relatório dos dados selecionados 
	 * @param evt
	 */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        new ImpressaoRazao(TITULO_PAINEL, "relRazaoDetalhe.jasper", codigosComDescricao, ControladorGui.getDemonstrativoAberto(),ConstantesIf.TIPO_OPERACAO_VISUALIZAR);
    }


	/*
	 * (non-Javadoc)
	 * @see serpro.atividaderural.gui.PainelDemonstrativoAb#getTituloPainelAcessivel()
	 */
	@Override
	public String getTituloPainelAcessivel() {
		return "Razão Detalhe";
	}
    
}
