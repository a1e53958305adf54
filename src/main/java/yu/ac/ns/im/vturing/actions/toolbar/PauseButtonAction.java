/*
 * Toolbar button handler bound to one editor window at construction; each press calls
 * PauseAction.pause for that window.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.actions.PauseAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

public class PauseButtonAction implements ActionListener {
    private final EditorWindow win;
    
    public PauseButtonAction(EditorWindow win) {
        this.win = win;
    }
    
    public void actionPerformed(ActionEvent ae) {
        PauseAction.pause(win);
    }
}
