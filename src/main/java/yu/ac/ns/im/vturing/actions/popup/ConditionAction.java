package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.VisualConnection;

/**
 * Action triggered from popup menu to edit the condition of the invoking connection.
 */

public class ConditionAction implements ActionListener {
    private final VisualConnection invoker;
    
    public ConditionAction(VisualConnection invoker) {
        this.invoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        // The connection's parent is the EditorPanel of its window.
        EditorWindow win = ((EditorPanel)invoker.getParent()).getEditorWindow();
        win.getConditionDialog().show(invoker);
        win.getEditor().repaint();
        win.setChanged(true);
    }
}
