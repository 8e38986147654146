/*
 * Callback that fills a table element from one line and its number.
 */
package serpro.atividaderural.txt;

interface PreencheElementoTabelaIf {
     public void preencheElementoTabela(String linha,int numeroLinha) ;
    }//PreencheElementoTabelaIf
