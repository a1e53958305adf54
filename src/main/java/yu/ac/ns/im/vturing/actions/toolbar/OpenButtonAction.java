/*
 * Toolbar Open button; takes all of its behaviour from FileOpenAction unchanged.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import yu.ac.ns.im.vturing.actions.menu.FileOpenAction;

public class OpenButtonAction extends FileOpenAction {
}
