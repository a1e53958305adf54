/*
 * Toolbar button handler bound to one editor window; each press makes that window's statistics
 * window visible.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorWindow;

public class StatsButtonAction implements ActionListener {
    private final EditorWindow win;
    
    public StatsButtonAction(EditorWindow win) {
        this.win = win;
    }
    
    public void actionPerformed(ActionEvent ae) {
        win.getStatsWindow().setVisible(true);
    }
}
