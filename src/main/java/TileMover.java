import javax.microedition.lcdui.game.Sprite;

/** An ingredient flying to its scale; on arrival it adds its amount to that scale. */
public final class TileMover extends SpriteView {
    /** Movers still flying */
    public static int activeCount;

    /** Ticks of the flight */
    private static final int FLIGHT_TICKS = 10;

    public byte type;
    public byte side;
    public int amount;
    public BoardScreen board;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
    public int ticks;

    public TileMover(byte type, byte side, int amount, int fromX, int fromY, int toX, int toY,
                     BoardScreen board) {
        // type is used as the frame of the miniPawns sprite.
        super(KebabCanvas.getSprite(KebabCanvas.miniPawns), type, Sprite.TRANS_NONE);
        this.type = type;
        this.side = side;
        this.amount = amount;
        this.board = board;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        // from and to are centres, and the view is placed by its top-left corner.
        setPosition(fromX - width / 2, fromY - height / 2);
        activeCount++;
        KebabCanvas.screenManager.addWidget(this);
    }

    public void update() {
        ticks++;
        // Multiplying before dividing keeps the path linear. From 0 to 100 the mover advances 10
        // pixels a tick and ends exactly on the target at tick 10.
        setPosition(fromX + (toX - fromX) * ticks / FLIGHT_TICKS - width / 2,
                    fromY + (toY - fromY) * ticks / FLIGHT_TICKS - height / 2);
        if (ticks >= FLIGHT_TICKS) {
            // side and type index board.slots, and the amount lands only on arrival. Removal
            // during update works because ScreenManager.tick walks a copy.
            board.slots[side][type].adjust(amount);
            activeCount--;
            KebabCanvas.screenManager.removeWidget(this);
        }
    }
}
