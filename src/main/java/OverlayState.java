import javax.microedition.lcdui.Graphics;

/** Covers the screen while the canvas has the wrong orientation and says so (string 22). */
public final class OverlayState extends Widget {
    public void paint(Graphics g) {
        ScreenManager manager = KebabCanvas.screenManager;
        g.setColor(0);
        g.fillRect(manager.posX, manager.posY, manager.width, manager.height);
        // The label is built on every paint, from the current screen size and the current string.
        TextLabel message = new TextLabel(GameStrings.getString(22), manager.width);
        message.centered = true;
        message.setPosition(manager.width / 2 - message.width / 2, manager.height / 2 - message.height / 2);
        message.paint(g);
    }
}
