/*
 * Lets Tab or Enter move focus forward, and Shift+Tab move it backward, from the given component.
 */
package serpro.atividaderural.gui;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.KeyStroke;

public class TransferFocus {
    public static void patch(Component c) {
        Set<KeyStroke> strokes = new HashSet<KeyStroke>
            (Arrays.asList(KeyStroke.getKeyStroke("pressed TAB"),
                    KeyStroke.getKeyStroke("pressed ENTER")));
        // Each call replaces the component's whole set for that direction, so other keys no longer
        // move focus from it.
        c.setFocusTraversalKeys
            (KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, strokes);

        strokes = new HashSet<KeyStroke>
            (Arrays.asList(KeyStroke.getKeyStroke("shift pressed TAB")));
        c.setFocusTraversalKeys
            (KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, strokes);
    }
}
