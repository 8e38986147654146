/*
 * Base model for read-only list tables: every cell value is fetched through getInformacaoAt, which
 * subclasses override per column. The default returns the 1-based row number as an Inteiro, so row
 * 0 shows 1, under a single header named Item.
 */
package serpro.atividaderural.gui;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

public abstract class TableListaModel<T> extends AtividadeRuralTableModelAb {

	/**
	 * Construtor da classe, recebendo uma referência para o objeto de negócio
	 * 
	 * @param pObj
	 */
	public TableListaModel(final ObjetoNegocio pObj) {
		super(pObj);
	}

	@Override
   public boolean isCellEditable(final int row, final int col) {
		return false;
	}

	@Override
   public Object getValueAt(int row, int col) {
		return getInformacaoAt(row, col);
	}

	public Informacao getInformacaoAt(int row, int col) {
		serpro.ppgd.negocio.Inteiro Indice = new serpro.ppgd.negocio.Inteiro();
		row++;
		Indice.setConteudo(row);
		return Indice;
	}

	public String getColumnName(int column) {
		return "<html>Item</html>";
	}

}
