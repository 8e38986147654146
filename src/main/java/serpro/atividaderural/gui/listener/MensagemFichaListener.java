/*
 * Callback contract that gives an implementer the new message text each time it changes.
 */
package serpro.atividaderural.gui.listener;

public interface MensagemFichaListener {

    void mensagemAlterada(String mensagem);

}
