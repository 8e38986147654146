/*
 * Lists the registrations of the open statement in a table and keeps its "more than 10
 * registrations" flag in step with a checkbox and with the list size. updateView joins the three:
 * it runs at construction and after each delete. It enables the checkbox and disables Novo at 10
 * or more items, and forces the flag to NAO below that. Novo and Abrir pass a new or the selected
 * Inscricao to PainelEdicaoItemQuadroAuxiliar and then refresh the table. Excluir removes the
 * selected item after confirmation.
 */
package serpro.atividaderural.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.TableColumnModel;

import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.InscricoesEstaduais;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.negocio.Colecao;

public class PainelQuadroAuxiliarValorLista extends PainelQuadroAuxiliarListaAb {


	/**
	 * Construtor da classe.
	 * 
	 * @param pColecao
	 */
	public PainelQuadroAuxiliarValorLista(InscricoesEstaduais pColecao) {
		super(pColecao);
        // Runs before the checkbox listener is registered, so the first sync of checkbox and flag
        // happens without it.
        updateView();
        // Each action on the checkbox writes SIM or NAO into the open statement's flag, so the
        // flag follows the user's choice directly.
        getChkMaisDe10Inscricoes().addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				if(getChkMaisDe10Inscricoes().isSelected()) {
					ControladorGui.getDemonstrativoAberto().getIdentificacao()
						.getPossuiMaisDe10InscricoesEstaduais().setConteudo(Identificacao.SIM_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS);
				} else {
					ControladorGui.getDemonstrativoAberto().getIdentificacao()
						.getPossuiMaisDe10InscricoesEstaduais().setConteudo(Identificacao.NAO_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS);
				}
				
				
			
			}
		});      
        configurarTamanhoColunas();
        GuiUtil.adicionarListenerF11(this, "Inscrição Estadual / Municipal");

	}

	public void executaVoltar() {
	}

	@Override
	public boolean isTelaComVoltar(){
		return true;
	}

	protected String getButtonHelpID() {
		return "";
	}

	@Override
	protected String getClassePainelNavegacao() {
		return null;
	}

	protected int getColunaOrdenacao() {
		return 0;
	}

	protected Integer[] getColunasOrdenaveis() {
		// Only column 0 (registration) can be sorted; TableLista marks columns 1 to 3 as not
		// sortable.
		return new Integer[] {0};
	}

	protected TableListaModel getTableModel() {
		return  new TableModelQuadroAuxiliarTransporteValores((InscricoesEstaduais)getColecao());
	}
	
	@Override
	public void configurarTamanhoColunas() {
		TableColumnModel tcm = getTabela().getColumnModel();
		tcm.getColumn(0).setPreferredWidth(150);
		tcm.getColumn(1).setPreferredWidth(10);
		tcm.getColumn(2).setPreferredWidth(100);
		tcm.getColumn(3).setPreferredWidth(10);
	}
	
	/**
	 * Retorna a mensagem de exclusão do item selecionado. 
	 * 
	 */
	@Override
	protected String getMensagemExclusao() {
		return "";
	}
	
	/**
	 * Retorna uma nova instância de TableLista. 
	 * 
	 * @param model
	 * @param colunaOrdenacao
	 * @param colunasOrdenaveis
	 */
	@Override
	protected TableLista instanciarTabela(final TableListaModel model,
			final int colunaOrdenacao, final Integer[] colunasOrdenaveis) {
		return new TableLista(model, colunaOrdenacao, colunasOrdenaveis);
	}

	@Override
	public void onBtnAbrirClick(ActionEvent e) {
		if (getTabela().getSelectedRow() >= 0) {

			int nLinha = getTabela().getSelectedRow();
			// The view row must be mapped to the model index because the sorter may have reordered
			// rows; using nLinha directly would open the wrong item after a sort.
			int indiceVetor = getTabela().getRowSorter().convertRowIndexToModel(nLinha);

			AtividadeRuralTableModelAb model = (AtividadeRuralTableModelAb)getTabela().getModel();
			Colecao colecao = (Colecao)model.getObjetoNegocio();

			Inscricao item = (Inscricao)colecao.recuperarLista().get(indiceVetor);

			GuiUtil.exibeDialog(new PainelEdicaoItemQuadroAuxiliar(this, (InscricoesEstaduais)getColecao(), item, true), true,
					"Inscrição Estadual / Municipal", false);

			model.fireTableDataChanged();
		}
		else {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
		}
	}

	public void onBtnExcluirClick(ActionEvent e) {

		AtividadeRuralTableAb tabela = getTabela();

		if (tabela.getSelectedRow() >= 0) {

			int linhaTabela = tabela.getSelectedRow();

			// Converted to the model index for the same reason as in onBtnAbrirClick, since the
			// removal works on the underlying list.
			int indiceVetor = tabela.getRowSorter().convertRowIndexToModel(linhaTabela);

			AtividadeRuralTableModelAb model = (AtividadeRuralTableModelAb)tabela.getModel();
			Colecao colecao = (Colecao)model.getObjetoNegocio();

			if (GuiUtil.mostrarConfirma("ConfirmaExcluirItens1", new String[] {"item"}) == true) {
				colecao.recuperarLista().remove(indiceVetor);
				// updateView re-checks the 10-item threshold: going from 10 to 9 items unchecks
				// and disables the checkbox, enables Novo again and resets the flag to NAO.
				updateView();
			}
		}
		else {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
		}
	}

	@Override
	public void onBtnNovoClick(ActionEvent e) {
		Inscricao novoItem = new Inscricao();
		// The new Inscricao is handed to the editing panel with the collection; this method does
		// not add it to the list or call updateView itself.
		GuiUtil.exibeDialog(new PainelEdicaoItemQuadroAuxiliar(this, (InscricoesEstaduais)getColecao(), novoItem, false), true,
				"Inscrição Estadual / Municipal", false);
		((TableModelQuadroAuxiliarTransporteValores)getTabela().getModel()).fireTableDataChanged();

	}
	public void updateView() {
		// With 10 or more items the user may tick the checkbox and Novo is disabled; with fewer,
		// the flag is forced to NAO so it cannot claim more than 10 registrations.
		if (getColecao().recuperarLista().size()>=10) {
			getChkMaisDe10Inscricoes().setEnabled(true);
			getARToolBar().getBtnNovo().setEnabled(false);
		} else {
			getChkMaisDe10Inscricoes().setSelected(false);
			getChkMaisDe10Inscricoes().setEnabled(false);
			getARToolBar().getBtnNovo().setEnabled(true);
			ControladorGui.getDemonstrativoAberto().getIdentificacao()
					.getPossuiMaisDe10InscricoesEstaduais().setConteudo(Identificacao.NAO_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS);
		}
		// The checkbox is then set from the stored flag and the flag rewritten from the checkbox,
		// which turns any stored value other than SIM into NAO. Example: 12 items and flag SIM
		// leave the box checked and SIM; 12 items and an empty flag leave it unchecked and NAO.
		if (ControladorGui.getDemonstrativoAberto().getIdentificacao().getPossuiMaisDe10InscricoesEstaduais().asString()
				.equals(Identificacao.SIM_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS)) {
			getChkMaisDe10Inscricoes().setSelected(true);
		} else {
			getChkMaisDe10Inscricoes().setSelected(false);
		}	
		if (getChkMaisDe10Inscricoes().isSelected()) {
			ControladorGui.getDemonstrativoAberto().getIdentificacao()
			.getPossuiMaisDe10InscricoesEstaduais().setConteudo(Identificacao.SIM_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS);
		} else {
			ControladorGui.getDemonstrativoAberto().getIdentificacao()
			.getPossuiMaisDe10InscricoesEstaduais().setConteudo(Identificacao.NAO_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS);
		}
		
	}
	@Override
	public String getTituloPainelAcessivel() {
		return null;
	}
}
