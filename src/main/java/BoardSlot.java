/**
 * A place on the city map: kind 1 the district's shop, kind 0 a location. A location's state:
 * 0 not played, 1 an opponent guards it, 2 the opponent is beaten, 3 finished. For the shop,
 * state 0 means the old man has not welcomed the player there yet.
 */
public final class BoardSlot {
    public byte kind;
    public int x;
    public int y;
    public short nameId;
    public byte state;

    /** The place can be chosen on the map */
    public boolean unlocked;

    /**
     * state starts at 0: a location not played yet, or a shop whose welcome is still due.
     */
    public BoardSlot(byte kind, int x, int y, short nameId) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.nameId = nameId;
    }

    /** No opponent guards the place: its board is a business day. */
    public boolean isOpen() {
        // Only states 0 and 2 hold a business day; states 1 (guarded) and 3 (finished) do not.
        return state == 0 || state == 2;
    }

    /** The place can be chosen and holds a business day. */
    public boolean isUnlocked() {
        return unlocked && isOpen();
    }
}
