import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text in the game's normal bitmap font, broken at '\n' and wrapped to a maximum width. Its
 * width and height are the measured size of the text.
 */
public class TextLabel extends Widget {
    public String text;

    /** Wrap width; 0 means no wrapping */
    public int maxWidth;

    /** Lines are centred within the label's width */
    public boolean centered;

    /** Extra pixels between lines */
    public int spacing;

    /** The text as drawn, one String per line */
    public Vector lines;

    public TextLabel(String text) {
        this(text, 0);
    }

    public TextLabel(String text, int maxWidth) {
        setText(text, maxWidth);
    }

    public void setText(String text) {
        setText(text, maxWidth);
    }

    public void setText(String text, int maxWidth) {
        this.text = text;
        this.maxWidth = maxWidth;
        // spacing is read here, so a change to it takes effect only on the next setText.
        Font font = KebabCanvas.getFont(KebabCanvas.fontHandleNormal);
        lines = wrap(font, text, maxWidth);
        width = 0;
        for (int i = 0; i < lines.size(); i++) {
            width = Math.max(width, font.stringWidth((String) lines.elementAt(i)));
        }
        // Spacing goes between lines only. Three lines of a 10-pixel font with spacing 2 give 3 *
        // 12 - 2 = 34.
        height = lines.size() * (font.getHeight() + spacing) - spacing;
    }

    public void paint(Graphics g) {
        Font font = KebabCanvas.getFont(KebabCanvas.fontHandleNormal);
        int y = posY;
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // width is the widest line, so the widest line always starts at posX.
            int x = centered ? posX + (width - font.stringWidth(line)) / 2 : posX;
            font.drawString(g, line, x, y);
            y += font.getHeight() + spacing;
        }
    }

    /** Breaks text at '\n' and at the last space that keeps a line within maxWidth. */
    public static Vector wrap(Font font, String text, int maxWidth) {
        Vector result = new Vector(4, 4);
        int start = 0;
        // The <= means a trailing '\n' adds an empty last line, and empty text still gives one
        // line.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String paragraph = text.substring(start, end);
            while (maxWidth > 0 && font.stringWidth(paragraph) > maxWidth) {
                // fit estimates a character count from charWidth; the search is for the last space
                // at or before that index.
                int fit = maxWidth / font.charWidth;
                int cut = paragraph.lastIndexOf(' ', fit);
                // With no usable space the cut is made hard at fit, at least 1, so each pass
                // shortens the paragraph.
                if (cut <= 0) {
                    cut = Math.max(fit, 1);
                }
                result.addElement(paragraph.substring(0, cut));
                // trim drops the space at the cut so the next line does not start with it.
                paragraph = paragraph.substring(cut).trim();
            }
            result.addElement(paragraph);
            start = end + 1;
        }
        return result;
    }
}
