import javax.microedition.lcdui.Graphics;

/**
 * A message or "+n" in its own colour, centred on a point, that floats and goes. It rises by
 * riseHeight pixels over its life, and by drift pixels more each tick.
 */
public final class FloatingText extends Widget {
    /** Ticks before the text goes */
    private static final int LIFE_TICKS = 30;

    public String text;
    public int color;
    public int riseHeight;
    public int drift;
    public int ticks;
    private int startY;

    public FloatingText(String text, int x, int y, int color, int riseHeight, int maxWidth) {
        this.text = text;
        this.color = color;
        this.riseHeight = riseHeight;
        javax.microedition.lcdui.Font font = systemFont();
        // The width used for centring is capped at maxWidth. Longer text still draws in full.
        width = Math.min(font.stringWidth(text), maxWidth);
        height = font.getHeight();
        setPosition(x - width / 2, y - height / 2);
    }

    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        // startY is the base the rise is measured from. posY is rewritten every tick, so moves
        // must go through here.
        startY = y;
    }

    public void update() {
        ticks++;
        // Linear rise plus drift: riseHeight 30, drift 1 and tick 15 give startY - 15 - 15.
        posY = startY - riseHeight * ticks / LIFE_TICKS - drift * ticks;
        if (ticks >= LIFE_TICKS) {
            KebabCanvas.screenManager.removeWidget(this);
        }
    }

    public void paint(Graphics g) {
        g.setFont(systemFont());
        g.setColor(color);
        // Centred in its box, anchored at the top.
        g.drawString(text, posX + width / 2, posY, Graphics.TOP | Graphics.HCENTER);
    }

    private static javax.microedition.lcdui.Font systemFont() {
        return javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,
                javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL);
    }
}
