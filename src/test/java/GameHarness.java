import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;

/**
 * Starts the game in MicroEmulator as a user does, where the descriptor check ends it, and then
 * begins a game behind that check by the test's own call (MICROEMULATOR.md). Also a try: its main
 * opens the window and leaves a game running behind the check.
 */
public class GameHarness {
    public static KebabDeluxe midlet;
    public static KebabCanvas canvas;

    private static boolean hostStarted;

    /** Starts KebabDeluxe in the host, as the README does; returns once the check has ended it. */
    public static synchronized void startHost(boolean window) throws Exception {
        if (hostStarted) {
            return;
        }
        hostStarted = true;
        String[] args = { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "292", "KebabDeluxe" };
        if (window) {
            org.microemu.app.Main.main(args);
        } else {
            org.microemu.app.Headless.main(args);
        }
        waitFor(new Condition() {
            public boolean holds() {
                // TERMINATED, not just not alive: a thread not yet started is not alive either, and
                // the host's thread must have ended its MIDlet before a test's MIDlet becomes current
                return KebabCanvas.canvasInstance != null && KebabCanvas.canvasInstance.gameThread != null
                        && KebabCanvas.canvasInstance.gameThread.getState() == Thread.State.TERMINATED;
            }
        }, 20000);
    }

    /** Begins a game behind the descriptor check on a new install (no record stores). */
    public static KebabCanvas startGame() throws Exception {
        return startGame(true);
    }

    /**
     * Begins a game behind the descriptor check, once that check has run and refused; with
     * newInstall the record stores are deleted first, else a restart keeps them.
     */
    public static KebabCanvas startGame(boolean newInstall) throws Exception {
        startHost(false);
        stopGame();
        MIDletContext context = new MIDletContext();
        MIDletBridge.setThreadMIDletContext(context);
        MIDletBridge.registerMIDletContext(context);
        midlet = new KebabDeluxe();
        MIDletBridge.setCurrentMIDlet(midlet);
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; newInstall && stores != null && i < stores.length; i++) {
            RecordStore.deleteRecordStore(stores[i]);
        }
        canvas = new KebabCanvas(midlet);
        midlet.canvas = canvas;
        final KebabCanvas started = canvas;
        synchronized (KebabCanvas.eventQueue) {
            Display.getDisplay(midlet).setCurrent(canvas);
            // run() has finished initialize() and waits for the queue in its first postEvent
            waitFor(new Condition() {
                public boolean holds() {
                    return started.gameThread != null && started.gameThread.getState() == Thread.State.BLOCKED;
                }
            }, 20000);
            if (!started.quitRequested) {
                throw new IllegalStateException("the descriptor check did not refuse");
            }
            started.quitRequested = false;
        }
        frames(3);
        return canvas;
    }

    /**
     * Ends the running game's loop, as quitting does, and waits until its MIDlet has ended: its
     * notifyDestroyed ends whichever MIDlet is current then.
     */
    public static void stopGame() throws Exception {
        if (canvas != null && canvas.gameThread.isAlive()) {
            canvas.quitRequested = true;
            canvas.gameThread.join(20000);
            if (canvas.gameThread.isAlive()) {
                throw new IllegalStateException("the game's loop did not end");
            }
        }
    }

    /** Lets the game loop run count frames. */
    public static void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            long frame = canvas.frameStartTime;
            long end = System.currentTimeMillis() + 5000;
            while (canvas.frameStartTime == frame && canvas.gameThread.isAlive() && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
        }
    }

    /** Presses and releases a key, as the phone does, and lets the loop run it. */
    public static void press(int keyCode) throws InterruptedException {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        frames(3);
    }

    public static final int FIRE = -5;
    public static final int SOFT_LEFT = -6;
    public static final int SOFT_RIGHT = -7;
    public static final int UP = Canvas.KEY_NUM2;
    public static final int DOWN = Canvas.KEY_NUM8;
    public static final int LEFT = Canvas.KEY_NUM4;
    public static final int RIGHT = Canvas.KEY_NUM6;

    /** Taps the screen at a point. */
    public static void tap(int x, int y) throws InterruptedException {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        frames(3);
    }

    /** Widgets of a class on screen, bottom first. */
    public static Vector widgets(Class type) {
        Vector found = new Vector();
        Object[] all = KebabCanvas.screenManager.widgets.toArray();
        for (int i = 0; i < all.length; i++) {
            if (type.isInstance(all[i])) {
                found.addElement(all[i]);
            }
        }
        return found;
    }

    public static Object widget(Class type) {
        Vector found = widgets(type);
        return found.isEmpty() ? null : found.elementAt(0);
    }

    /** The texts of the labels on screen, one per line. */
    public static String texts() {
        StringBuffer text = new StringBuffer();
        Vector labels = widgets(TextLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            text.append(((TextLabel) labels.elementAt(i)).text).append('\n');
        }
        return text.toString();
    }

    /** The labels of the menu on screen. */
    public static String menuItems() {
        CounterBar menu = (CounterBar) widget(CounterBar.class);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < menu.labels.size(); i++) {
            text.append(((TextLabel) menu.labels.elementAt(i)).text).append('|');
        }
        return text.toString();
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Sets up a district and shows its map, under the queue's lock since the game thread reads
     * it in case 41: the district counts as entered, no first-day tips are due, its locations are
     * unlocked with the state others, but the one the player stands on, with the state played.
     */
    public static void placesOf(int levelIndex, int others, int stage, int played) {
        synchronized (KebabCanvas.eventQueue) {
            KebabCanvas.businessDayTipsPending = false;
            KebabCanvas.currentLevel = (short) levelIndex;
            Level level = KebabCanvas.levels[levelIndex];
            level.open = false;
            for (int i = 1; i < level.slots.length; i++) {
                level.slots[i].unlocked = true;
                level.slots[i].state = (byte) others;
            }
            level.slots[stage].state = (byte) played;
            KebabCanvas.currentSlot = (short) stage;
            KebabCanvas.postEvent(new Command((short) 41));
        }
    }

    /**
     * A try in the window: the game as the README starts it, then a game behind the check. With
     * "fight" or "end", once a new game's introduction is over, the first business day counts as
     * won, or the game stands before the last business day of the last district, which lasts
     * five seconds.
     */
    public static void main(String[] args) throws Exception {
        startHost(true);
        startGame();
        if (args.length == 0) {
            return;
        }
        waitFor(new Condition() {
            public boolean holds() {
                return widget(RefreshScreen.class) != null && KebabCanvas.levels[0].slots[2].unlocked;
            }
        }, 600000);
        boolean end = args[0].equals("end");
        if (end) {
            // end: every location of the last district is done but the last, whose fight is won
            placesOf(5, 3, KebabCanvas.levels[5].slots.length - 1, 2);
        } else {
            // fight: location 2's day is won, the others are guarded
            placesOf(0, 1, 2, 3);
        }
        if (end) {
            // The last business day lasts five seconds
            waitFor(new Condition() {
                public boolean holds() {
                    synchronized (KebabCanvas.eventQueue) {
                        return widget(BoardScreen.class) != null && ((BoardScreen) widget(BoardScreen.class)).shown;
                    }
                }
            }, 600000);
            ((BoardScreen) widget(BoardScreen.class)).deadline = System.currentTimeMillis() + 5000;
        }
    }
}
