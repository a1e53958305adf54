/*
 * Pushes the slider's value into the window's executor as its speed whenever the slider changes,
 * locking on the window and skipping the update while no executor exists yet.
 */
package yu.ac.ns.im.vturing.actions;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import yu.ac.ns.im.vturing.views.EditorWindow;

public class SpeedSliderAction implements ChangeListener {
	private final JSlider invoker;

	private final EditorWindow win;

	public SpeedSliderAction(JSlider invoker, EditorWindow win) {
		this.invoker = invoker;
		this.win = win;
	}

	public void stateChanged(ChangeEvent ce) {
		synchronized (win) {
			if (win.getExecutor() != null)
				win.getExecutor().setSpeed(invoker.getValue());
		}
	}
}
