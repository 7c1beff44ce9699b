import javax.microedition.lcdui.game.Sprite;

/**
 * A piece of the board. Types 0-5 are the ingredients (garlic, cabbage, meat, pita, tomato,
 * lettuce), 6 a coin, 7 and 8 skulls, 9 and 10 jokers that match anything and multiply by 2 or 3.
 */
public final class Tile extends SpriteView {
    /** Tiles moving to a new place (swaps and falls) */
    public static int swapping;

    /** Tiles of a run that are vanishing */
    public static int falling;

    /** Pixels a moving tile covers each tick */
    private static final int SPEED = 5;

    /** Ticks a tile of a run takes to vanish */
    private static final int VANISH_TICKS = 8;

    public byte type;

    /** 5 once the tile has vanished and waits for the refill, 0 otherwise */
    public byte kind;

    /** 0 idle, 1 under the cursor, 2 moving, 3 in a run of three, 4 in a longer run */
    public byte state;

    public BoardScreen owner;

    /**
     * moving and vanishing make each tile add to swapping and falling at most once and take back
     * exactly what it added.
     */
    private boolean moving;
    private int targetX;
    private int targetY;
    private boolean vanishing;
    private int vanishTicks;

    public Tile(byte type) {
        super(KebabCanvas.getSprite(KebabCanvas.pawnImages[type]), 0, Sprite.TRANS_NONE);
        this.type = type;
    }

    public void setState(byte state) {
        // Only the first entry into a run starts the vanish; a tile already gone (kind 5) does not
        // vanish again.
        if (state >= 3 && !vanishing && kind != 5) {
            vanishing = true;
            vanishTicks = VANISH_TICKS;
            falling++;
        }
        if (state == 2 && kind == 5) {
            // A refilled tile comes back into play
            kind = 0;
            visible = true;
        }
        this.state = state;
    }

    public boolean isMatch() {
        return state == 3 || state == 4;
    }

    public boolean isWild() {
        return type == 9 || type == 10;
    }

    public boolean isSpecial() {
        return type == 7 || type == 8;
    }

    /** Multiplies b by the joker's factor. */
    public int bonus(int b) {
        // A joker doubles or triples, so 5 becomes 10 or 15. Other tiles leave b as it is.
        if (type == 9) {
            return b * 2;
        } else if (type == 10) {
            return b * 3;
        }
        return b;
    }

    public boolean sameKind(Tile other) {
        // A joker on either side matches anything; coins and skulls match only their own type.
        return type == other.type || isWild() || other.isWild();
    }

    /** Colour of the tile's floating points */
    public int color() {
        switch (type) {
        case 0: return 0xFFFFFF;
        case 1: return 0xB4FF78;
        case 2: return 0xC86432;
        case 3: return 0xF0C878;
        case 4: return 0xFF3C3C;
        case 5: return 0x3CC83C;
        case 6: return 0xFFDC00;
        case 7: return 0xA0A0A0;
        case 8: return 0xFF0000;
        // Any other type, the jokers included, gets this same colour.
        default: return 0xFF64FF;
        }
    }

    /** The sprite follows the type. */
    public void refresh() {
        // Changing type alone does not change the sprite; this must be called after it.
        sprite = KebabCanvas.getSprite(KebabCanvas.pawnImages[type]);
    }

    public void animateTo(int x, int y) {
        targetX = x;
        targetY = y;
        // A new target while moving only redirects the tile, so swapping counts it once.
        if (!moving) {
            moving = true;
            swapping++;
        }
    }

    public void update() {
        if (moving) {
            posX += step(targetX - posX);
            posY += step(targetY - posY);
            if (posX == targetX && posY == targetY) {
                moving = false;
                swapping--;
                // Arrival ends only state 2; a tile marked for a run keeps its mark.
                if (state == 2) {
                    state = 0;
                }
            }
        }
        // A tile can move and vanish in the same tick. After VANISH_TICKS (8) ticks it turns
        // invisible and waits for the refill.
        if (vanishing && --vanishTicks <= 0) {
            vanishing = false;
            falling--;
            kind = 5;
            visible = false;
        }
    }

    private static int step(int distance) {
        // The step is clamped to SPEED each way, so a 12-pixel gap closes as 5, 5, 2 and the tile
        // lands exactly on its target.
        if (distance > SPEED) {
            return SPEED;
        } else if (distance < -SPEED) {
            return -SPEED;
        }
        return distance;
    }
}
