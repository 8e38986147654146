/*
 * Edits one Livro Caixa entry (a Conta) belonging to a month tab, binding the date, account,
 * history and value editors to the Conta's own Informacao fields. The constructor adds a date
 * validator requiring the exercise year and the tab's month, and fixes month and year in the date
 * mask. When editing an existing entry, it also stores a copy of that entry in itemInicial. Voltar
 * warns and may keep the user here through podeSair. Cancelar puts the copy back in place of the
 * edited entry, or removes a new one, and then returns to the month list.
 */
package serpro.atividaderural.gui.livrocaixa.escrituracao;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.JEditTipoConta;
import serpro.atividaderural.gui.PainelDemonstrativoAb;
import serpro.atividaderural.gui.TransferFocus;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.JEditMemo;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

public class PainelAbaEscrituracaoDetalhe extends PainelDemonstrativoAb {
	
	/**
	 * Conta que contém os dados de detalhe de escrituração a ser editado
	 */
	private Conta conta = null; 
	
	/**
	 * Sigla do mês em que a escrituração foi criada.
	 */
	private String siglaMes;
	
	/**
	 * Flag que indica se o item está sendo incluído (true) ou editado (false) 
	 */
	private boolean isNovoItem = false;
	
	/**
	 * Indica se o registro de escrituração já está em modo de edição
	 */
	private boolean emEdicao;
	
	/**
	 * Variável que guarda a instância inicial do item editado para 
	 * ser utilizada caso a ação de editar seja cancelada
	 */
	private Conta itemInicial = null;
	
	/**
	 * Read by isPodeSair; executaVoltar sets it false when the date is invalid and true otherwise,
	 * and executaCancelar always sets it true.
	 */
	private boolean podeSair = true;
	
	public JEditData edtDtLancamento;
    private JEditMemo edtHistorico;
    private JEditTipoConta edtTipoConta;
    private JEditValor edtValor;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    
    /**
     * Marks the history and value Informacao of the Conta read-only, which affects the editors
     * bound to them in associarInformacao.
     */
    public void inibirEnterNavegacaoFocoBotoesAcessivel(){
    	conta.getHistorico().setReadOnly(true);
    	conta.getValor().setReadOnly(true);
    }

	/**
	 * mes is the tab's month abbreviation (such as "JAN"); emEdicao tells whether an existing
	 * entry is being changed, which decides between restoring and removing on cancel.
	 */
	public PainelAbaEscrituracaoDetalhe(Conta pConta, String mes, boolean isNovoItem, boolean emEdicao) {
		this.conta = pConta;
		this.siglaMes = mes;
		this.isNovoItem = isNovoItem;
		this.emEdicao = emEdicao;
		
		// Must run before atualizarInterface and associarInformacao, which use the editor fields
		// created here and would otherwise meet null references.
		initComponents();
		
		atualizarInterface();
		associarInformacao();
		
		// The check passes, returning null, only when the date is valid, its year equals the
		// exercise year, and its month equals the month number of the tab. For example, if the MAR
		// tab's number is 3, a date in month 4 yields the error mes_ano_lancamento_invalido. The
		// short-circuit && keeps getAno and getMes from being parsed when the date is invalid.
		conta.getData().addValidador(new ValidadorDefault ( RetornoValidacao.ERRO ) {
			
			@Override
			public RetornoValidacao validarImplementado() {
				if(getConta().getData().isValido()
						&& Integer.valueOf(getConta().getData().getAno()) == AplicacaoPropertiesUtil.getExercicioAsInt() 
						&& Integer.valueOf(getConta().getData().getMes()) == AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterMesEscrituracaoAbaSelecionada(siglaMes).getNumMes())
					return null;
				return new RetornoValidacao(MensagemUtil.getMensagem("mes_ano_lancamento_invalido", new String[] { MesEscrituracao.obterNomeMesExtenso(siglaMes), AplicacaoPropertiesUtil.getExercicio() }), RetornoValidacao.ERRO);
			}
		});
		
		Escrituracao escrituracao = AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao();
		String mesConta = escrituracao.obterNumMesPorAba(mes);
		edtDtLancamento.setMascara("**/" + mesConta + "/" + AplicacaoPropertiesUtil.getExercicio());
		
		TransferFocus.patch(edtHistorico.getComponenteFoco());
		PlataformaPPGD.getPlataforma().setHelpID(this,"Instruções de Preenchimento/Fichas do Programa/Fichas do Livro Caixa/Escrituração");
		
		//	Clona a instância do item editado
		if(emEdicao){
			// The copy is taken before the user changes anything, so executaCancelar can reinsert
			// it. For new entries itemInicial stays null, and cancel removes the entry instead.
			itemInicial = conta.obterCopia();
		}
		
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	@Override
	public String getHelpID() {
		return "Instruções de Preenchimento/Fichas do Programa/Fichas do Livro Caixa/Escrituração";
	}

	/**
     * Método de inicialização dos componentes
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel2 = new JLabel();
        edtValor = new JEditValor();
        edtDtLancamento = new JEditData();
        // Created before the layout groups below, which reference it. It receives the current
        // content of the account selection at indices 0 and 5, plus this panel.
        edtTipoConta = new JEditTipoConta(conta.getCodTipoContaSelecao().getConteudoAtual(0), conta.getCodTipoContaSelecao().getConteudoAtual(5), this);
        edtHistorico = new JEditMemo();


        setBackground(new Color(241, 245, 249));
        jLabel1.setFont(new Font("Arial", 1, 12));
        jLabel1.setForeground(new Color(0, 74, 106));
        jLabel1.setText("Dados do Lançamento");

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));

        jLabel5.setFont(new Font("Arial", 0, 11));
        jLabel5.setForeground(new Color(89, 89, 89));
        jLabel5.setText("Conta");
        jLabel5.setFocusable(false);

        jLabel6.setFont(new Font("Arial", 0, 11));
        jLabel6.setForeground(new Color(89, 89, 89));
        jLabel6.setText("Histórico");
        jLabel6.setFocusable(false);

        jLabel7.setFont(new Font("Arial", 0, 11));
        jLabel7.setForeground(new Color(89, 89, 89));
        jLabel7.setText("Valor");
        

        jLabel2.setFont(new Font("Arial", 0, 11));
        jLabel2.setForeground(new Color(89, 89, 89));
        jLabel2.setText("Data");
        jLabel2.setFocusable(false);

        edtDtLancamento.setToolTipText("Informe a data da conta com dois dígitos para dia , mês e quatro para ano");

        // History text is capped at 250 characters.
        edtHistorico.setMaxChars(250);

        // Stacks label/editor pairs in one leading-aligned column: date (158 wide), account (662),
        // history (stretching sideways, 89 high) and value (185).
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jLabel2)
                    .add(jLabel5)
                    .add(edtDtLancamento, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(jLabel7)
                    .add(edtValor, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                    .add(edtHistorico, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(edtTipoConta, GroupLayout.PREFERRED_SIZE, 662, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(43, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup().addContainerGap()
            .add(jLabel2)
            .add(2, 2, 2)
            .add(edtDtLancamento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel5)
            .add(3, 3, 3)
            .add(edtTipoConta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel6)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(edtHistorico, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel7)
            .add(2, 2, 2)
            .add(edtValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        edtValor.getAccessibleContext().setAccessibleName("Valor");

        edtDtLancamento.setSelecionaTextoOnFocusGained(false);
        edtDtLancamento.getAccessibleContext().setAccessibleName("Data");
        edtDtLancamento.getAccessibleContext().setAccessibleDescription("");

        edtTipoConta.getAccessibleContext().setAccessibleName("Conta");
        edtHistorico.getAccessibleContext().setAccessibleName("Histórico");

        // Places the title label above the white field panel, which takes all remaining width and
        // height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .add(556, 556, 556)))
                )
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            );
	}

	@Override
	public String getTituloPainel() {		
		// Joins the list panel's title with the country name looked up from the open declaration's
		// country code.
		return PainelDadosEscrituracao.TITULO_PAINEL + " - País: " + 
		AtividadeRuralFacade.getPaisComCodigo((ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().getPais().asString()));	
	}
	
	@Override
	public ImageIcon getImagemTitulo() {
		return GuiUtil
				.getImage("/icones/png40px/DE_livrocaixa.png");
	}
	
	@Override
	public void executaVoltar(){	
		conta.getCodTipoContaSelecao().getElementoTabela();
		conta.getCodTipoContaSelecao().getIndiceElementoTabela();
		// An account whose unformatted code starts with "4" and whose date is valid gets warning
		// 300057; this warning alone does not stop the user from leaving.
		if(!conta.getCodTipoContaSelecao().isVazio() && "4".equals(conta.getCodTipoContaSelecao().naoFormatado().substring(0,1))){
			if(conta.getData().isValido()){
				GuiUtil.mostrarAviso("300057");
			}
		}
		
		// An invalid date shows 300058 and blocks navigation by leaving podeSair false.
		if(!conta.getData().isValido()){
			GuiUtil.mostrarAvisoSemQuebraDeLinha("300058", null);
			podeSair = false;			
		}else{
			podeSair = true;
		}
			
		// Runs before the podeSair check, so the main window is told a record exists even when the
		// user stays on this panel.
		ControladorGui.getJanelaPrincipal().existeRegistroDeEscrituracao(true);
		if (podeSair) {
			ControladorGui.acionarPainel(new PainelDadosEscrituracao(siglaMes));
		}
	}
		
	@Override
	public boolean isTelaComVoltar() {
		return true;
	}
	
	@Override
	public boolean isTelaComCancelar() {
		return true;
	}
	
	/**
	 * Because the editors changed conta in place, cancel works on list positions. The edited
	 * object is found by indexOf. When editing, it is swapped for itemInicial at the same index,
	 * so the month's order is kept; otherwise the entry is removed from the list.
	 */
	@Override
	public void executaCancelar(){
		//	Obtém a posição na lista de lançamentos de entradas e saída no mês
		int posicao = ControladorGui.getDemonstrativoAberto().getEscrituracao()
				.obterMesEscrituracaoAbaSelecionada(siglaMes).itens().indexOf(conta);
		
		if(emEdicao){
			//	Remove o item alterado
			ControladorGui.getDemonstrativoAberto().getEscrituracao()
				.obterMesEscrituracaoAbaSelecionada(siglaMes).itens().remove(posicao);
			//	Insere o item na sua posição anterior à alteração
			ControladorGui.getDemonstrativoAberto().getEscrituracao()
				.obterMesEscrituracaoAbaSelecionada(siglaMes).itens().add(posicao, itemInicial);
		}else{
			ControladorGui.getDemonstrativoAberto().getEscrituracao()
			.obterMesEscrituracaoAbaSelecionada(siglaMes).itens().remove(posicao);
		}
		
		// Cancel never blocks leaving, whatever the date's state.
		podeSair = true;
		ControladorGui.acionarPainel(new PainelDadosEscrituracao(siglaMes));
	}
		
	@Override
	public boolean isPodeSair(){
		return podeSair;
	}
	
	@Override
	public void preExibir() {
		super.preExibir();
	}
	
	/**
	 * For group-5 accounts (first character equal to that of COD_TIPO_CONTA_500000) the value
	 * editor accepts negatives. This method never sets it back to false.
	 */
	@Override
	public void atualizarInterface() {
		//	Habilita valores negativos para contas do grupo 5
		if(!conta.getCodTipoContaSelecao().isVazio() 
			&& conta.getCodTipoContaSelecao().asString().substring(0, 1).equals(Conta.COD_TIPO_CONTA_500000.substring(0,1)))
			edtValor.setAceitaNumerosNegativos(true);
		
	}

	@Override
	public JComponent getDefaultFocus() {
		// The date editor gets focus first.
		return edtDtLancamento;
	}
	
	/**
	 * The editors work on the Conta's own Informacao objects, which is why cancel needs the stored
	 * copy to undo edits.
	 */
	private void associarInformacao(){
		
		edtDtLancamento.setInformacao(getConta().getData());		

		edtTipoConta.setInformacao(getConta().getCodTipoContaSelecao());
		
		edtHistorico.setInformacao(getConta().getHistorico());
        
        edtValor.setInformacao(getConta().getValor());
        
	}
	
	public Conta getConta() {
		return conta;
	}

	@Override
	public String getTituloPainelAcessivel() {
		return null;
	}
	
}
