/*
 * Toolbar New button; takes all of its behaviour from FileNewAction unchanged.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import yu.ac.ns.im.vturing.actions.menu.FileNewAction;

public class NewButtonAction extends FileNewAction {
}
