package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.TextBox;

/**
 * Action triggered from popup menu to edit the invoking text in the text editor dialog.
 */

public class EditTextAction implements ActionListener {
    private final TextBox invoker;
    
    public EditTextAction(TextBox invoker) {
        this.invoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        EditorWindow win = ((EditorPanel)invoker.getParent()).getEditorWindow();
        win.getTextEditorDialog().show(invoker);
        win.getEditor().repaint();
    }
}
