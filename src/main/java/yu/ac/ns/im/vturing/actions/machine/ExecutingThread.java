package yu.ac.ns.im.vturing.actions.machine;

import java.awt.EventQueue;

import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * This thread is to be ran in background.
 * 
 */
public class ExecutingThread extends Thread {
    
    /* Execution speed. */
    private int speed;
    /* Graphical window. */
    private final EditorWindow win;
    /**
     * Is running.
     */
    boolean running;

    /**
     * Is paused.
     */
    boolean paused = false;

    /**
     * Creates a new thread.
     * @param speed Speed of execution in instructions per second.
     * @param win Window whose machine is executed.
     */
    public ExecutingThread(int speed, EditorWindow win) {
        this.win = win;
        this.speed = speed;
        // Daemon, so a machine that is still running never keeps the JVM alive after the windows
        // close.
        this.setDaemon(true);
    }

    /**
     * Should kill this thread on background.
     */
    public synchronized void stopExecuting() {
        running = false;
    }

    /**
     * Is thread paused?
     * @return Is thread paused.
     */
    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void run() {
        // If no first instruction is defined, we can do nothing!
        if (win.getEditor().getFirstBox() == null) {
            MainWindow.getInstance().error(TextManager.getProperty(
                    "error.nofirst", "Please define a starting instruction/machine!"));
            return;
        }

        try {
            Executor executor = win.getExecutor();
            // An existing executor is reused, so a paused or stopped run continues from where it
            // left off instead of restarting at the first box.
            if (executor == null) {
                Modular firstBox = (Modular) win.getEditor().getFirstBox();
                win.setExecutor(new Executor(firstBox, win.getTape(),
                        win.getSpeedDialog().getSpeed()));
            }
            running = true;
    
            // Initial value of the delay counter, e.g. speed 100 gives 901. Once a second the loop
            // takes speed back off it.
            long perSecond = 1000-speed+1;
            if (speed == 0) {
                speed = 1;
            }
    
            long time = System.currentTimeMillis();
            Runnable updateTape = new Runnable() {
                public void run() {
                    win.getTape().repaint();
                }
            };
            
            while (running) {
                synchronized (this) {
                    // Waits with no timeout until something calls notify on this thread object.
                    // Interruptions are swallowed and the loop carries on.
                    if (paused) {
                        try {
                            wait();
                        } catch (Exception ignorable) {}
                    }
                }

                // The step and the speed read happen under the window's lock, so other code
                // locking the window sees the executor between steps only.
                synchronized (win) {
                    // A stop that came while waiting is kept: no further step is made. A stop
                    // that comes during the step is kept too, as only the end of the run is written.
                    if (running && !win.getExecutor().step()) {
                        running = false;
                    }
                    speed = win.getExecutor().getSpeed();
                }

                perSecond++;
                // The division is done in integers before widening, e.g. 902 / 100 gives 9.0, not
                // 9.02.
                double waiting = perSecond / speed;
                
                // The repaint is posted to the event thread because Swing components are touched
                // there. The same Runnable is reused on every step.
                EventQueue.invokeLater(updateTape);
                
                synchronized (this) {
                    int w = (int) waiting;
                    if (w > 0) {
                        try {
                            if (w > 1000) {
                                w = 1000;
                            }
                            // wait rather than sleep, so a notify on this object ends the delay
                            // early. The delay is capped at one second, and 0 skips waiting.
                            this.wait(w);
                        } catch (Exception ignorable) {}
                    }
                }
                
                long now = System.currentTimeMillis();
                if (now > time + 1000) {
                    time = now;
                    perSecond -= speed;
                }
            }
    
            win.setExecutor(null);
        } catch (Exception ex) {
            // Some unexpected state ends the run: it is reported, and the next start begins at
            // the first box.
            win.setExecutor(null);
            MainWindow.getInstance().error(TextManager.getProperty(
                    "error.execution", "The machine stopped on an error."));
        }
    }

}
