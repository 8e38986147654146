/*
 * Swing action whose handler reads the event's command string and takes no further step.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AcaoMenuFerramentas extends AbstractAction {

  public void actionPerformed(ActionEvent ae) {
    ae.getActionCommand();

  }

}
