import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A window of text in pages: help, about, the board's results and the old man's words. Left and
 * right turn the pages; arrows show where more pages are.
 */
public class Dialog extends Widget {
    public String text;
    public short fontHandle;

    /** Lines on one page; -1 fits as many as the window holds */
    public int linesPerPage;

    /** The wrapped text, one String per line */
    public Vector lines;

    public int page;
    public int pageCount;

    private static final int PADDING = 4;

    /** Height of the row that holds the page arrows */
    private static final int ARROW_ROW = 20;

    public Dialog(int x, int y, int w, int h, String text, int fontHandle, int linesPerPage) {
        posX = x;
        posY = y;
        width = w;
        height = h;
        this.text = text;
        this.fontHandle = (short) fontHandle;
        this.linesPerPage = linesPerPage;
        // The text is wrapped only here, so build must run again after the text, size or font
        // changes.
        build();
    }

    /** Wraps the text to the window and cuts it into pages. */
    public void build() {
        Font font = KebabCanvas.getFont(fontHandle);
        // The wrap width leaves PADDING on both sides.
        lines = TextLabel.wrap(font, text, width - 2 * PADDING);
        // Lines that fit between the padding and the arrow row: height 170 and a 13-pixel font
        // give (170 - 8 - 20) / 13 = 10.
        int fit = (height - 2 * PADDING - ARROW_ROW) / font.getHeight();
        // A requested count is cut to what fits, and never below one line, so pages always hold
        // text.
        if (linesPerPage <= 0 || linesPerPage > fit) {
            linesPerPage = Math.max(fit, 1);
        }
        // Ceiling division: 23 lines at 10 per page give 3 pages. No text gives 0 pages, and right
        // then does nothing.
        pageCount = (lines.size() + linesPerPage - 1) / linesPerPage;
        page = 0;
    }

    public void center() {
        setPosition(KebabCanvas.halfWidth - width / 2, KebabCanvas.halfHeight - height / 2);
    }

    public void show() {
        // Showing the dialog again always starts at the first page.
        page = 0;
        setVisible(true);
    }

    /** Takes the left and right keys, to turn the pages. */
    public void focus() {
        KebabCanvas.screenManager.leftWidget = this;
        KebabCanvas.screenManager.rightWidget = this;
    }

    public void left() {
        if (page > 0) {
            page--;
        }
    }

    public void right() {
        if (page < pageCount - 1) {
            page++;
        }
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(posX, posY, width, height);
        g.setColor(0xC6C6C6);
        g.drawRect(posX, posY, width - 1, height - 1);
        Font font = KebabCanvas.getFont(fontHandle);
        int y = posY + PADDING;
        // Only the lines of the current page are drawn; the last page may be short.
        for (int i = page * linesPerPage; i < lines.size() && i < (page + 1) * linesPerPage; i++) {
            font.drawString(g, (String) lines.elementAt(i), posX + PADDING, y);
            y += font.getHeight();
        }
        Sprite arrows = KebabCanvas.getSprite(KebabCanvas.scrollButtons);
        // Without the arrow sprite the text still shows; only the page arrows are left out.
        if (arrows == null) {
            return;
        }
        arrows.setFrame(0);
        if (page > 0) {
            arrows.setTransform(Sprite.TRANS_NONE);
            arrows.setPosition(posX + PADDING, posY + height - ARROW_ROW);
            arrows.paint(g);
        }
        if (page < pageCount - 1) {
            // One arrow frame serves both sides; mirrored, it points the other way.
            arrows.setTransform(Sprite.TRANS_MIRROR);
            arrows.setPosition(posX + width - PADDING - arrows.getWidth(), posY + height - ARROW_ROW);
            arrows.paint(g);
        }
    }
}
