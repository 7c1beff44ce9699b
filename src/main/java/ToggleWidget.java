import javax.microedition.lcdui.game.Sprite;

/**
 * A switch drawn with one sprite frame for each state. Fire turns it over and posts the command
 * of the new state.
 */
public final class ToggleWidget extends SpriteView {
    public boolean state;
    public int offFrame;
    public int offTransform;
    public int onFrame;
    public int onTransform;
    public Command offCommand;
    public Command onCommand;

    public ToggleWidget(Sprite sprite, int offFrame, int offTransform, int onFrame, int onTransform,
                        Command offCommand, Command onCommand, boolean state) {
        // The starting frame follows the starting state.
        super(sprite, state ? onFrame : offFrame, state ? onTransform : offTransform);
        this.offFrame = offFrame;
        this.offTransform = offTransform;
        this.onFrame = onFrame;
        this.onTransform = onTransform;
        this.offCommand = offCommand;
        this.onCommand = onCommand;
        this.state = state;
    }

    public void fire() {
        // The state flips first, so the command posted belongs to the new state.
        state = !state;
        if (state) {
            // resize true lets the size follow a turned frame.
            setFrame(onFrame, onTransform, true);
            KebabCanvas.postEvent(onCommand);
        } else {
            setFrame(offFrame, offTransform, true);
            KebabCanvas.postEvent(offCommand);
        }
    }
}
