import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite frame that stands for a key: the soft-key images, menu icons and scroll arrows.
 * A button with a direction answers only that arrow key.
 */
public class Button extends SpriteView {
    /** 0 any key, 1 previous (left), 2 next (right) */
    public byte direction;

    public Button(Sprite sprite, int frame) {
        super(sprite, frame, Sprite.TRANS_NONE);
    }

    public Button(Sprite sprite, int frame, int transform) {
        super(sprite, frame, transform);
    }

    public void setFrame(int frame, int transform) {
        setFrame(frame, transform, true);
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public void left() {
        // A button for the next arrow ignores left. Direction 0 answers both arrows.
        if (direction != 2) {
            super.left();
        }
    }

    public void right() {
        // A button for the previous arrow ignores right.
        if (direction != 1) {
            super.right();
        }
    }
}
