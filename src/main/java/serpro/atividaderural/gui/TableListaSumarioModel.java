/*
 * List model that reports one row more than its collection, reserving an extra row for a total;
 * labelTotal holds the text TOTAL.
 */
package serpro.atividaderural.gui;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Colecao;

public class TableListaSumarioModel extends TableListaModel {

   private static final long serialVersionUID = 1L;
   
   protected Alfa labelTotal = new Alfa("Total");
   
	public TableListaSumarioModel(final Colecao pCol) {
		super(pCol);		
      labelTotal.setConteudo("TOTAL");
	}
	
	/**
	 * Rotina que retorna a quantidade de linhas existentes+1(totalizador) 
	 */
	public int getRowCount() {
   	return super.getRowCount()+1;
   }   	
}
