/** An opponent of a district: its stage sets a fight's goals, and a won fight unlocks it. */
public final class AvatarInfo {
    /**
     * Changed only through the fields; nothing in the class checks them.
     */
    public byte stage;
    public short portraitId;
    public boolean unlocked;

    /**
     * Starts locked. Level.getInfo picks the first avatar still locked.
     */
    public AvatarInfo(byte stage, short portraitId) {
        this.stage = stage;
        this.portraitId = portraitId;
    }
}
