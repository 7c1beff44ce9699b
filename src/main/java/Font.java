import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font cut from a sprite of glyph frames (9x13). Frame i holds the i-th character of
 * CHARACTERS; a space, and a character the font lacks, only advance.
 */
public final class Font {
    /** Characters of the glyph frames, in frame order */
    public static final String CHARACTERS =
            "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`"
            + "abcdefghijklmnopqrstuvwxyz{|}~"
            + "\u00a9\u00b4\u00c1\u00c9\u00d6\u00dc\u00df\u00e0\u00e1\u00e4\u00e8\u00e9\u00ea\u00ec\u00ed"
            + "\u00ee\u00f1\u00f2\u00f3\u00f6\u00f9\u00fa\u00fb\u00fc\u010c\u0161\u0420\u0438\u0439"
            + "\u043a\u0441\u0443\u2026";

    public Sprite sprite;
    public int charWidth;
    public int charHeight;

    public Font(Sprite sprite) {
        this.sprite = sprite;
        // getWidth and getHeight follow the transform, so it is reset first to read the plain cell
        // size.
        sprite.setTransform(Sprite.TRANS_NONE);
        charWidth = sprite.getWidth();
        charHeight = sprite.getHeight();
    }

    public int stringWidth(String text) {
        // Fixed advance: every character, drawn or not, takes charWidth.
        return text.length() * charWidth;
    }

    public int getHeight() {
        return charHeight;
    }

    public void drawString(Graphics g, String text, int x, int y) {
        if (sprite == null) {
            return;
        }
        sprite.setTransform(Sprite.TRANS_NONE);
        for (int i = 0; i < text.length(); i++) {
            int glyph = CHARACTERS.indexOf(text.charAt(i));
            // A character missing from CHARACTERS, such as a space, draws nothing but still
            // advances. So does a glyph past the sprite's frames.
            if (glyph >= 0 && glyph < sprite.getRawFrameCount()) {
                sprite.setFrame(glyph);
                sprite.setPosition(x, y);
                sprite.paint(g);
            }
            x += charWidth;
        }
    }

    /** Drops the glyph sprite; KebabCanvas.getFont makes a new font on the next call. */
    public void release() {
        // After this, drawString draws nothing, and stringWidth still uses the old cell size.
        sprite = null;
    }
}
