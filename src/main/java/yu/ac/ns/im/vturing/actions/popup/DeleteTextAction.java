package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.TextBox;

/**
 * Action triggered from popup menu to remove the invoking text from its editor.
 */

public class DeleteTextAction implements ActionListener {
    private final TextBox invoker;
    
    public DeleteTextAction(TextBox invoker) {
        this.invoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        EditorPanel editor = (EditorPanel)invoker.getParent();
        editor.removeText(invoker);
        editor.repaint();
    }
}
