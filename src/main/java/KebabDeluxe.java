import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet: shows the game canvas, whose thread runs the game. */
public final class KebabDeluxe extends MIDlet {
    public KebabCanvas canvas;

    protected void startApp() {
        // startApp runs again after a pause. The canvas is made only once, so the game keeps its
        // state.
        if (canvas == null) {
            canvas = new KebabCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    /** Called by the canvas when its loop ends; ends the MIDlet. */
    public void destroyApp(boolean unconditional) {
        // Called by the canvas; ends the MIDlet however it was called.
        notifyDestroyed();
    }
}
