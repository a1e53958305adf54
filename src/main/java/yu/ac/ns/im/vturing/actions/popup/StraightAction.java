package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.VisualConnection;

/**
 * Action triggered from popup menu to make the invoking connection a straight line again.
 */

public class StraightAction implements ActionListener {
    private final VisualConnection invoker;
    
    public StraightAction(VisualConnection invoker) {
        this.invoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        invoker.straightenOut();
        invoker.getParent().repaint();
    }
}
