package serpro.atividaderural.gui.planocontas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.gui.TableListaModel;
import serpro.ppgd.negocio.Informacao;

/**
 * Modelo da tabela das contas de um grupo do plano de contas: uma linha por conta,
 * com as colunas Código e Descrição.
 */
@SuppressWarnings("serial")
public class TableModelPlanoContas extends TableListaModel {

	/**
	 * @param pColecao as contas exibidas
	 */
	public TableModelPlanoContas(ColecaoPlanoContas pColecao) {
		super(pColecao);
		// a tabela acompanha as inclusões e exclusões de contas na coleção
		pColecao.getObservadoresLista().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				fireTableDataChanged();
			}
		});
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
			case 0:
				return "Código";
			case 1:
				return "Descrição";
			default:
				return "";
		}
	}

	/**
	 * @return o código (coluna 0) ou a descrição (coluna 1) da conta da linha
	 */
	@Override
	public Informacao getInformacaoAt(int row, int col) {
		ColecaoPlanoContas lColecao = (ColecaoPlanoContas) getObjetoNegocio();
		ItemPlanoContas lItem = lColecao.recuperarLista().get(row);
		switch (col) {
			case 0:
				return lItem.getCodigo();
			case 1:
				return lItem.getSubTitulo2();
			default:
				return null;
		}
	}
}
