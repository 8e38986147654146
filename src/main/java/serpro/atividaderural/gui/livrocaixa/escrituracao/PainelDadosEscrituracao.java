package serpro.atividaderural.gui.livrocaixa.escrituracao;

import java.util.Calendar;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelComAbasAb;
import serpro.atividaderural.gui.TableListaModel;
import serpro.atividaderural.gui.util.GuiUtil;

/**
 * Esta classe monta os painéis de abas dos meses com itens do Livro Caixa
 *
 */
public class PainelDadosEscrituracao extends PainelComAbasAb{
	public static String TITULO_PAINEL = "Escrituração";
	
	/**
	 * Index i holds month i + 1 (0 = JAN). This matches both the tab order and Calendar.MONTH.
	 */
	private PainelAbaEscrituracaoLista[] painelAbaMeses;

	/**
	 * Construtor vazio padrão
	 * Abre o painel no mês corrente
	 */
	public PainelDadosEscrituracao() {
		super("/icones/png40px/DE_livrocaixa.png");
		// Após montar as abas posiciona na do mês atual
		acionarAbaMesCorrente();
		
		// painelAbaMeses must already be filled by montarAbas before acionarAbaMesCorrente runs
		// above.
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	/**
	 * Construtor com parâmetro sigla do mês
	 * Abre o painel no mês informado
	 * 
	 * @param nomeAba sigla do mês da aba a ser aberta
	 */
	public PainelDadosEscrituracao(String nomeAba) {
		// The default constructor selects the current month first. The requested tab is then
		// selected over it.
		this();
		acionarAba(nomeAba, true);
	}

	/**
	 * Ativa a aba do mês corrente do Livro Caixa
	 */
	private void acionarAbaMesCorrente() {
		// Calendar.MONTH is zero-based, so it indexes the array directly. In March it gives 2,
		// which is the MAR tab.
		acionarAba(painelAbaMeses[Calendar.getInstance().get(Calendar.MONTH)].getNomeAba(), true);
	}
	
	@Override
	public String getHelpID() {
		return "Instruções de Preenchimento/Fichas do Programa/Fichas do Livro Caixa/Escrituração";
	}
	
/**
	 * Índices de Abas
	 * 0 - JANEIRO
	 * 01 - FEVEREIRO
	 * 02 - MARÇO
	 * 03 - ABRIL
	 * 04 - MAIO
	 * 05 - JUNHO
	 * 06 - JULHO
	 * 07 - AGOSTO
	 * 08 - SETEMBRO
	 * 09 - OUTUBRO
	 * 10 - NOVEMBRO
	 * 11 - DEZEMBRO
	 * 
	 */
	@Override
	protected void montarAbas() {		
		//Cria painel para cada aba de mês
		painelAbaMeses = new PainelAbaEscrituracaoLista[12];
		painelAbaMeses[0] = new PainelAbaEscrituracaoLista(this, "JAN");
		painelAbaMeses[1] = new PainelAbaEscrituracaoLista(this, "FEV");
		painelAbaMeses[2] = new PainelAbaEscrituracaoLista(this, "MAR");
		painelAbaMeses[3] = new PainelAbaEscrituracaoLista(this, "ABR");
		painelAbaMeses[4] = new PainelAbaEscrituracaoLista(this, "MAI");
		painelAbaMeses[5] = new PainelAbaEscrituracaoLista(this, "JUN");
		painelAbaMeses[6] = new PainelAbaEscrituracaoLista(this, "JUL");
		painelAbaMeses[7] = new PainelAbaEscrituracaoLista(this, "AGO");
		painelAbaMeses[8] = new PainelAbaEscrituracaoLista(this, "SET");
		painelAbaMeses[9] = new PainelAbaEscrituracaoLista(this, "OUT");
		painelAbaMeses[10] = new PainelAbaEscrituracaoLista(this, "NOV");
		painelAbaMeses[11] = new PainelAbaEscrituracaoLista(this, "DEZ");
		
		//Adiciona cada painel a uma nova aba
		getTabbedPane().addTab("JAN", painelAbaMeses[0]);
		getTabbedPane().addTab("FEV", painelAbaMeses[1]);
		getTabbedPane().addTab("MAR", painelAbaMeses[2]);
		getTabbedPane().addTab("ABR", painelAbaMeses[3]);
		getTabbedPane().addTab("MAI", painelAbaMeses[4]);
		getTabbedPane().addTab("JUN", painelAbaMeses[5]);
		getTabbedPane().addTab("JUL", painelAbaMeses[6]);
		getTabbedPane().addTab("AGO", painelAbaMeses[7]);
		getTabbedPane().addTab("SET", painelAbaMeses[8]);
		getTabbedPane().addTab("OUT", painelAbaMeses[9]);
		getTabbedPane().addTab("NOV", painelAbaMeses[10]);
		getTabbedPane().addTab("DEZ", painelAbaMeses[11]);
	}
	
	@Override
	public void posExibir(){
		super.posExibir();
		((PainelAbaEscrituracaoLista)getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
	}
	
	@Override
	protected void tratarMudancaTabbedPane() {		
		ControladorGui.alterarCabecalhoFicha(getTituloPainel());
		((PainelAbaEscrituracaoLista)getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
		
		//Atualiza as tabelas e os nomes acessíveis de todas as abas de mês
		for(int i=0; i<12; i++){
			painelAbaMeses[i].preExibir();
			painelAbaMeses[i].getTabela().setModel(painelAbaMeses[i].getTableModel());
			((TableListaModel)painelAbaMeses[i].getTabela().getModel()).fireTableDataChanged();
			// Sorting is configured again after each new model is set.
			painelAbaMeses[i].getTabela().configuraOrdenacao(0, null);
			painelAbaMeses[i].getAccessibleContext().setAccessibleName("Saldo Acumulado até o Mês Anterior: " + ControladorGui.getDemonstrativoAberto().getEscrituracao().getSaldoAcumuladoAteMes( 1 + i ).formatado() );
		}
	}
	
	@Override
	protected String[] definirNomeAbas() {
		
		return new String[] { TITULO_PAINEL + " - País: " + 
		AtividadeRuralFacade.getPaisComCodigo((ControladorGui
				.getDemonstrativoAberto().getIdentificadorDeclaracao()
				.getPais().asString())) };
	}
	
	@Override
	protected void configObservadores() {
		// não implementado
	}
	
	@Override
	public String getTituloPainel() {
		// The title is the single name returned by definirNomeAbas.
		return this.getNomeAbas()[0];		
	}
	
	@Override
	public String getTituloPainelAcessivel() {
		return TITULO_PAINEL;
	}

}
