package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.VisualTape;

/**
 * Action triggered from the tape popup menu to clear the invoking tape.
 */

public class TapeClearAction implements ActionListener {
    private final VisualTape invoker;
    
    public TapeClearAction(VisualTape invoker) {
        this.invoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        invoker.clear();
        invoker.repaint();
    }
}
