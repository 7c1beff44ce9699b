import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The old man's tips on a new game's first business day and first fight. Tips are shown one at
 * a time in the order prepared, each after the turns it was told to wait; while one is shown the
 * board waits, and fire or the left soft key closes it.
 */
public final class Sfx extends Widget {
    /** Text of each tip id */
    private static final short[] TEXTS = {
        105, 106, 107, 108, 109, 110, 111, 112, 191, 113, 114, 115, 117, 192
    };

    /** Tips waiting: {id, turns to wait} */
    public static Vector queue = new Vector(8, 4);

    /** The tip on screen, or null */
    public static Sfx current;

    /** The board the tips were prepared for */
    public static BoardScreen owner;

    public BoardScreen board;
    public SpriteView oldMan;
    public Dialog dialog;

    /** Key targets of the board, given back when the tip closes */
    private Widget[] savedTargets;

    /**
     * id indexes TEXTS, so it must be 0 to 13.
     */
    private Sfx(int id, BoardScreen board) {
        this.board = board;
        oldMan = new SpriteView(KebabCanvas.getSprite(KebabCanvas.avatarOldMan));
        dialog = new Dialog(20, 0, 200, 150, GameStrings.getString(TEXTS[id]), KebabCanvas.fontHandleNormal, -1);
        // The old man and the dialog below him are centred as one stack. With halfHeight 160, a
        // 60-pixel old man and a 150-pixel dialog, top is 160 - 105 = 55.
        int top = KebabCanvas.halfHeight - (oldMan.height + dialog.height) / 2;
        oldMan.setPosition(KebabCanvas.halfWidth - oldMan.width / 2, top);
        dialog.setPosition(20, top + oldMan.height);
        setPosition(0, 0);
        // Covering the whole screen makes every tap land here, and onPress always takes it, so no
        // tap reaches the board under the tip.
        width = KebabCanvas.screenWidth;
        height = KebabCanvas.screenHeight;
    }

    public static void reset() {
        queue.removeAllElements();
        current = null;
    }

    public static void prepare(byte id, BoardScreen board) {
        // A wait of 0 shows the tip at the next tick, once no other tip is on screen.
        prepare(id, board, (byte) 0);
    }

    public static void prepare(byte id, BoardScreen board, byte turns) {
        // owner is the board from the last call, and every queued tip is shown on it.
        owner = board;
        queue.addElement(new int[] { id, turns });
    }

    /** Shows the next tip once its turns have passed. */
    public static void tick() {
        // Only one tip is shown at a time, and only the head of the queue is considered.
        if (current != null || queue.isEmpty()) {
            return;
        }
        int[] tip = (int[]) queue.elementAt(0);
        if (tip[1] > 0) {
            return;
        }
        queue.removeElementAt(0);
        ScreenManager manager = KebabCanvas.screenManager;
        current = new Sfx(tip[0], owner);
        // The targets are saved in this order, and close gives them back by the same indices.
        current.savedTargets = new Widget[] {
            manager.fireWidget, manager.softLeftWidget, manager.softRightWidget,
            manager.upWidget, manager.downWidget, manager.leftWidget, manager.rightWidget
        };
        manager.fireWidget = current;
        manager.softLeftWidget = current;
        // Soft right, up and down do nothing while the tip is shown, and left and right go to the
        // dialog.
        manager.softRightWidget = null;
        manager.upWidget = null;
        manager.downWidget = null;
        manager.leftWidget = current.dialog;
        manager.rightWidget = current.dialog;
        manager.addWidget(current);
        // The board waits while this is set, until close clears it.
        BoardScreen.menuOpen = true;
    }

    /** A turn has been played: the next tip's wait shortens. */
    public static void playMove() {
        // Only the head counts down, so a later tip's turns start counting once the tips before it
        // have been shown.
        if (!queue.isEmpty()) {
            int[] tip = (int[]) queue.elementAt(0);
            if (tip[1] > 0) {
                tip[1]--;
            }
        }
    }

    /** Closes the tip and gives the keys back to the board. */
    private void close() {
        ScreenManager manager = KebabCanvas.screenManager;
        manager.removeWidget(this);
        manager.fireWidget = savedTargets[0];
        manager.softLeftWidget = savedTargets[1];
        manager.softRightWidget = savedTargets[2];
        manager.upWidget = savedTargets[3];
        manager.downWidget = savedTargets[4];
        manager.leftWidget = savedTargets[5];
        manager.rightWidget = savedTargets[6];
        current = null;
        BoardScreen.menuOpen = false;
        // The board rebases its clock so the time the tip was open does not count.
        board.refreshDeadline();
    }

    public void fire() {
        close();
    }

    public void softLeft() {
        close();
    }

    /** A tap closes the tip too; the board under it waits. */
    public boolean onPress(int pointerX, int pointerY) {
        close();
        return true;
    }

    public void paint(Graphics g) {
        oldMan.paint(g);
        dialog.paint(g);
    }
}
