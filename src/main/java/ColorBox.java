import javax.microedition.lcdui.Graphics;

/** A filled box, an outline, or both. A colour of -1 draws nothing. */
public class ColorBox extends Widget {
    public int fillColor;
    public int borderColor = -1;
    public int thickness = 1;

    public ColorBox(int x, int y, int w, int h, int fill) {
        posX = x;
        posY = y;
        width = w;
        height = h;
        fillColor = fill;
    }

    public ColorBox(int x, int y, int w, int h, int fill, int border) {
        this(x, y, w, h, fill);
        borderColor = border;
    }

    /** Sets the border colour */
    public void setColor(int color) {
        borderColor = color;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void paint(Graphics g) {
        // Only a negative colour skips the fill, so 0 is black, not none.
        if (fillColor >= 0) {
            g.setColor(fillColor);
            g.fillRect(posX, posY, width, height);
        }
        if (borderColor >= 0) {
            g.setColor(borderColor);
            for (int i = 0; i < thickness; i++) {
                // Ring i is inset i pixels on each side, so its size shrinks by 2i. drawRect spans
                // width - 1 to cover width pixels.
                g.drawRect(posX + i, posY + i, width - 1 - 2 * i, height - 1 - 2 * i);
            }
        }
    }
}
