/*
 * Toolbar Save button; takes all of its behaviour from FileSaveAction unchanged.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import yu.ac.ns.im.vturing.actions.menu.FileSaveAction;

public class SaveButtonAction extends FileSaveAction {
}
