import javax.microedition.lcdui.Graphics;

/**
 * Base of every piece on screen. A plain widget answers a key by posting its selectCommand and a
 * tap by posting its softCommand; subclasses override the key methods and hooks they need.
 */
public class Widget {
    /** Position and size on screen */
    public int posX;
    public int posY;
    public int width;
    public int height;

    /** Hidden widgets are neither painted nor tapped */
    public boolean visible = true;

    /** Posted by fire, the soft keys and the arrow keys when this widget is their target */
    public Command selectCommand;

    /** Posted when the widget is tapped */
    public Command softCommand;

    /** Posted when a tap on the widget is released */
    public Command altCommand;

    /** When set, painting is clipped to this box */
    public ColorBox frame;

    /** Set by ScreenManager.show once onShow has run */
    boolean shown;

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int centerX() {
        // Halving is integer division: width 5 at posX 10 gives 12.
        return posX + width / 2;
    }

    public int centerY() {
        return posY + height / 2;
    }

    public boolean contains(int x, int y) {
        // Left and top edges are inside, right and bottom edges outside: posX 10 with width 20
        // covers x from 10 to 29.
        return x >= posX && y >= posY && x < posX + width && y < posY + height;
    }

    // ==================== Keys ====================

    public void fire() {
        // Every key of a plain widget posts the same selectCommand.
        KebabCanvas.postEvent(selectCommand);
    }

    public void softLeft() {
        KebabCanvas.postEvent(selectCommand);
    }

    public void softRight() {
        KebabCanvas.postEvent(selectCommand);
    }

    public void up() {
        KebabCanvas.postEvent(selectCommand);
    }

    public void down() {
        KebabCanvas.postEvent(selectCommand);
    }

    public void left() {
        KebabCanvas.postEvent(selectCommand);
    }

    public void right() {
        KebabCanvas.postEvent(selectCommand);
    }

    // ==================== Hooks ====================

    /** Receives a command that case 46 hands to this widget */
    public void dispatch(Command command) {
    }

    /** The screen holding this widget is shown */
    public void onShow() {
    }

    /** One tick of the game loop */
    public void update() {
    }

    /** A tap on the widget; returns true when the tap was taken */
    public boolean onPress(int pointerX, int pointerY) {
        // Without a softCommand the tap is refused, so ScreenManager.pressAt offers it to the
        // widget below.
        if (softCommand == null) {
            return false;
        }
        KebabCanvas.postEvent(softCommand);
        return true;
    }

    /** The widget leaves the screen for good */
    public void release() {
    }

    /** Ticks stopped for another reason than a pause (orientation); rebases clocks */
    public void resetDeadline() {
    }

    /** Ticks resume after a pause; rebases clocks */
    public void refreshDeadline() {
    }

    public void paint(Graphics g) {
    }
}
