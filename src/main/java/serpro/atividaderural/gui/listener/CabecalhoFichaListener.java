/*
 * Callback contract that gives an implementer the new header message text when it changes.
 */
package serpro.atividaderural.gui.listener;

public interface CabecalhoFichaListener {

    void cabecalhoAlterado(String mensagemCabecalho);

}
