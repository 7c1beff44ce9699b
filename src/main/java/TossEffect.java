import javax.microedition.lcdui.game.Sprite;

/** A skull thrown at a portrait; on arrival it adds its amount to that side's respect bar. */
public final class TossEffect extends SpriteView {
    /** Tosses still flying */
    public static int activeCount;

    /** Ticks of the flight */
    private static final int FLIGHT_TICKS = 12;

    public int amount;
    public byte side;
    public BoardScreen board;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
    public int ticks;

    public TossEffect(int fromX, int fromY, int toX, int toY, byte type, int amount, byte side,
                      BoardScreen board) {
        // type picks the pawn image, and frame 0 of it is drawn.
        super(KebabCanvas.getSprite(KebabCanvas.pawnImages[type]), 0, Sprite.TRANS_NONE);
        this.amount = amount;
        this.side = side;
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
        // Over 12 ticks, a toss from 0 to 120 advances 10 pixels a tick and ends exactly on the
        // target.
        setPosition(fromX + (toX - fromX) * ticks / FLIGHT_TICKS - width / 2,
                    fromY + (toY - fromY) * ticks / FLIGHT_TICKS - height / 2);
        if (ticks >= FLIGHT_TICKS) {
            // side indexes board.healthBars, and the amount lands only on arrival; removal here
            // works because ScreenManager.tick walks a copy.
            board.healthBars[side].adjust(amount);
            activeCount--;
            KebabCanvas.screenManager.removeWidget(this);
        }
    }
}
