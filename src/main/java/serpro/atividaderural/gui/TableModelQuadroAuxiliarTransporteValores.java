/*
 * Table model for the registrations list: each row is the Inscricao at that index of the
 * collection's list. The four columns map to its registration, CIB, property name and
 * municipality, and UF fields.
 */
package serpro.atividaderural.gui;

import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.InscricoesEstaduais;
import serpro.ppgd.negocio.Informacao;

public class TableModelQuadroAuxiliarTransporteValores extends TableListaModel {

	/**
	 * Construtor
	 * @param pColecaoItemQuadroAuxiliar
	 */
	public TableModelQuadroAuxiliarTransporteValores(final InscricoesEstaduais pColecaoItemQuadroAuxiliar) {
		super(pColecaoItemQuadroAuxiliar);

	}
	
	public int getColumnCount() {
		return 4;
	}
	
	/**
	 * Column indexes outside 0 to 3 get an empty header.
	 */
	public String getColumnName(final int column) {
		String retorno = "";

		switch (column) {
			case 0:
				retorno = "Inscrição Estadual/Municipal";
				break;
			case 1:
				retorno = "CIB";
				break;
			case 2:
				retorno = "Nome do Imóvel e Município";
				break;
			case 3:
				retorno = "UF";
				break;
			default:
				retorno = "";
				break;
		}

		return retorno;
	}
	
	 /**
     * Retorna um objeto para ser exibido na tabela.
     * @param row
     * @param col
     * @return Informacao
     */
	public Informacao getInformacaoAt(final int row,final int col) {
		Informacao  info = null;
		
		InscricoesEstaduais colecao = (InscricoesEstaduais)getObjetoNegocio();
		// row is a model index, so callers starting from a view row must convert it through the
		// table's row sorter first, as PainelQuadroAuxiliarValorLista does.
		Inscricao itemQuadroAuxiliar = colecao.recuperarLista().get(row);
		
		
		switch (col) {
			case 0: // Inscrição Estadual/Municipal

				info = itemQuadroAuxiliar.getInscricao();
				break;
			case 1: // CIB

				info = itemQuadroAuxiliar.getCIB();
				break;

			case 2: // Nome do Imóvel e Município

				info = itemQuadroAuxiliar.getNomeImovel();
				break;
			case 3: // UF

				info = itemQuadroAuxiliar.getUf();
				break;
				default:
					// Out-of-range columns yield null, which TableLista's tooltip treats as
					// nothing to show.
					info = null;
		}
		
		return info;
	}

}
