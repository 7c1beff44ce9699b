/** A district: its picture on the city map, its places, its shop's price list and its opponents. */
public final class Level {
    public short imageHandle;
    public int x;
    public int y;
    public BoardSlot[] slots;
    public Ingredient[] ingredients;
    public AvatarInfo[] avatars;

    /** Not entered yet: the first visit of the map to this district is still to come */
    public boolean open;

    public Level(short imageHandle, int x, int y) {
        this.imageHandle = imageHandle;
        this.x = x;
        this.y = y;
    }

    /** The opponent of the coming fight: the first one not beaten yet. */
    public AvatarInfo getInfo() {
        // Opponents are fought in array order.
        for (int i = 0; i < avatars.length; i++) {
            if (!avatars[i].unlocked) {
                return avatars[i];
            }
        }
        // When every opponent is beaten, the last one is returned again.
        return avatars[avatars.length - 1];
    }

    /** The avatar that a won fight unlocks: the opponent that was fought. */
    public AvatarInfo unlockAvatar() {
        // Must be called before the fought avatar is marked unlocked. Afterwards it returns the
        // next opponent.
        return getInfo();
    }
}
