import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws one frame of a sprite, or a whole image. The frame can be turned by a Sprite transform,
 * and with a size given it is tiled over that area (borders, backgrounds).
 */
public class SpriteView extends Widget {
    public Sprite sprite;
    public Image image;

    /** Animation frame and Sprite transform */
    public int spriteFrame;
    public int transform;

    /** Tiles the frame over width x height */
    public boolean tiled;

    public SpriteView(Sprite sprite) {
        this(sprite, 0, Sprite.TRANS_NONE);
    }

    public SpriteView(Image image) {
        this.image = image;
        // A null image leaves the size at 0, and paint then draws nothing.
        if (image != null) {
            width = image.getWidth();
            height = image.getHeight();
        }
    }

    public SpriteView(Sprite sprite, int frame, int transform) {
        this.sprite = sprite;
        setFrame(frame, transform, true);
    }

    public SpriteView(Sprite sprite, int frame, int transform, int width, int height) {
        this.sprite = sprite;
        spriteFrame = frame;
        this.transform = transform;
        this.width = width;
        this.height = height;
        // A tiled view keeps the given size instead of taking the frame size.
        tiled = true;
    }

    public void setFrame(int frame) {
        spriteFrame = frame;
    }

    /** Sets frame and transform; with resize the size follows the turned frame. */
    public void setFrame(int frame, int transform, boolean resize) {
        spriteFrame = frame;
        this.transform = transform;
        if (resize && sprite != null) {
            // The transform is reset first so getWidth and getHeight report the unturned frame;
            // the swap below then turns the size by hand.
            sprite.setTransform(Sprite.TRANS_NONE);
            // Transforms 4 to 7 turn the frame by 90 degrees, swapping width and height
            if (transform >= Sprite.TRANS_MIRROR_ROT270) {
                width = sprite.getHeight();
                height = sprite.getWidth();
            } else {
                width = sprite.getWidth();
                height = sprite.getHeight();
            }
        }
    }

    public void paint(Graphics g) {
        if (frame != null) {
            // This narrows the clip to the frame box; ScreenManager restores the full clip after
            // each widget.
            g.clipRect(frame.posX, frame.posY, frame.width, frame.height);
        }
        if (image != null) {
            // An image takes precedence over a sprite and is never tiled.
            g.drawImage(image, posX, posY, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (sprite == null) {
            return;
        }
        // The modulo keeps a growing frame counter within the frames, but a negative frame is not
        // brought into range.
        sprite.setFrame(spriteFrame % sprite.getRawFrameCount());
        sprite.setTransform(transform);
        if (!tiled) {
            sprite.setPosition(posX, posY);
            sprite.paint(g);
            return;
        }
        // Steps use the turned frame size, and the clip cuts off the last row and column. A
        // 16-pixel frame over 40 pixels draws at offsets 0, 16 and 32, and the last one is cut to
        // 8.
        g.clipRect(posX, posY, width, height);
        int stepX = sprite.getWidth();
        int stepY = sprite.getHeight();
        for (int y = posY; y < posY + height; y += stepY) {
            for (int x = posX; x < posX + width; x += stepX) {
                sprite.setPosition(x, y);
                sprite.paint(g);
            }
        }
    }
}
