/*
 * Holds only a class-named logger and declares no conversion methods.
 */
package serpro.atividaderural.txt;

import java.util.logging.Logger;

public class ConversorObjetosAtividadeRural2Registros {
  private final static Logger logger = Logger.
  getLogger(ConversorObjetosAtividadeRural2Registros.class.getName());
}
