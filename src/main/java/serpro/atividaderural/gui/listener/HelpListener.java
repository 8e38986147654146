/*
 * Callback contract that tells an implementer the new help ID whenever it is changed.
 */
package serpro.atividaderural.gui.listener;

public interface HelpListener {

    void helpIdAlterado(String helpId);

}
