import javax.microedition.lcdui.game.Sprite;

/** A one-shot animation centred on a rectangle; it plays its frames once and goes. */
public final class Burst extends SpriteView {
    /** Bursts still playing */
    public static int activeCount;

    public int ticksPerFrame;
    public int ticks;

    public Burst(int spriteHandle, int x, int y, int w, int h, int frame, int ticksPerFrame) {
        super(KebabCanvas.getSprite(spriteHandle), frame, Sprite.TRANS_NONE);
        this.ticksPerFrame = ticksPerFrame;
        // Centres the sprite on the rectangle: x 10, w 20 and an 8-pixel-wide sprite give x 16.
        setPosition(x + w / 2 - width / 2, y + h / 2 - height / 2);
        // Counted up once here and down once in update, when the burst goes.
        activeCount++;
        KebabCanvas.screenManager.addWidget(this);
    }

    public void update() {
        ticks++;
        if (ticks < ticksPerFrame) {
            return;
        }
        ticks = 0;
        spriteFrame++;
        // With no sprite the burst ends at its first frame change.
        if (sprite == null || spriteFrame >= sprite.getRawFrameCount()) {
            activeCount--;
            KebabCanvas.screenManager.removeWidget(this);
        }
    }
}
