import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bar of sprite frames: a first, middle and last frame (-1 for none) for the fill and for the
 * back. Orientation 0 lies across, 1 stands upright; the fill grows from the anchor (0 left,
 * 1 right, 3 bottom) in proportion to value / max.
 */
public final class ProgressBar extends Widget {
    public Sprite fillSprite;
    public int fillFirst;
    public int fillMiddle;
    public int fillLast;
    public Sprite backSprite;
    public int backFirst;
    public int backMiddle;
    public int backLast;
    public byte orientation;
    public int length;
    public int value;
    public int max;
    public byte anchor;

    public ProgressBar(int x, int y, Sprite fillSprite, int fillFirst, int fillMiddle, int fillLast,
                       Sprite backSprite, int backFirst, int backMiddle, int backLast,
                       byte orientation, int length, int value, int max, byte anchor) {
        this.fillSprite = fillSprite;
        this.fillFirst = fillFirst;
        this.fillMiddle = fillMiddle;
        this.fillLast = fillLast;
        this.backSprite = backSprite;
        this.backFirst = backFirst;
        this.backMiddle = backMiddle;
        this.backLast = backLast;
        this.orientation = orientation;
        this.length = length;
        this.max = max;
        this.anchor = anchor;
        // setValue clamps against max, so max must be set before it.
        setValue(value);
        // The cross size comes from the back sprite's frame without a transform.
        backSprite.setTransform(Sprite.TRANS_NONE);
        posX = x;
        posY = y;
        if (orientation == 0) {
            width = length;
            height = backSprite.getHeight();
        } else {
            width = backSprite.getWidth();
            height = length;
        }
    }

    /** Sets the value, kept within 0..max. */
    public void setValue(int value) {
        // Clamp: value 12 with max 10 gives 10, and -3 gives 0.
        this.value = Math.max(0, Math.min(value, max));
    }

    public void adjust(int delta) {
        setValue(value + delta);
    }

    /** Fills the bar to its maximum. */
    public void reset() {
        // Sets value directly; max is within range by itself.
        value = max;
    }

    public void paint(Graphics g) {
        drawBar(g, backSprite, backFirst, backMiddle, backLast, length);
        // The max > 0 test keeps the division below from dividing by zero.
        if (max > 0 && value > 0) {
            // Fill in proportion, and any value above 0 shows at least 1 pixel: length 100, value
            // 1 and max 300 give 1.
            drawBar(g, fillSprite, fillFirst, fillMiddle, fillLast, Math.max(1, length * value / max));
        }
    }

    /** Draws size pixels of the bar from its anchor: the first frame, middle ones, the last. */
    private void drawBar(Graphics g, Sprite sprite, int first, int middle, int last, int size) {
        sprite.setTransform(Sprite.TRANS_NONE);
        // Tiles advance by one frame along the bar.
        int step = orientation == 0 ? sprite.getWidth() : sprite.getHeight();
        // The bar's own area, cut to size from the anchor
        int x = posX;
        int y = posY;
        int w = width;
        int h = height;
        if (orientation == 0) {
            w = size;
            if (anchor == 1) {
                // Anchored right, the fill grows leftward from the right edge: width 100 and size
                // 40 start it at posX + 60.
                x = posX + width - size;
            }
        } else {
            h = size;
            if (anchor == 3) {
                y = posY + height - size;
            }
        }
        // The clip cuts the last tile to the fill size.
        g.clipRect(x, y, w, h);
        for (int offset = 0; offset < size; offset += step) {
            int frame = middle;
            // The first tile takes the first frame and the tile that reaches the end takes the
            // last. A single tile takes the first.
            if (offset == 0 && first >= 0) {
                frame = first;
            } else if (offset + step >= size && last >= 0) {
                frame = last;
            }
            // A frame of -1 with no middle frame leaves a gap.
            if (frame < 0) {
                continue;
            }
            sprite.setFrame(frame);
            if (orientation == 0) {
                sprite.setPosition(x + offset, y);
            } else {
                sprite.setPosition(x, y + offset);
            }
            sprite.paint(g);
        }
        // The clip goes back to the whole screen, not to what it was before.
        g.setClip(KebabCanvas.screenManager.posX, KebabCanvas.screenManager.posY,
                  KebabCanvas.screenManager.width, KebabCanvas.screenManager.height);
    }
}
