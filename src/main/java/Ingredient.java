import javax.microedition.lcdui.game.Sprite;

/**
 * A recipe card: kinds 0-5 are played on business days, 6-20 in fights. Used for the player's
 * stock, a shop's price list and an opponent's cards.
 */
public final class Ingredient {
    public byte kind;
    public short price;
    public byte count;

    public Ingredient(byte kind) {
        this(kind, 0, 0);
    }

    public Ingredient(byte kind, int price) {
        this(kind, price, 0);
    }

    public Ingredient(byte kind, int price, int count) {
        this.kind = kind;
        // price is kept as a short and count as a byte, so larger values wrap.
        this.price = (short) price;
        this.count = (byte) count;
    }

    public String name() {
        // Names start at string 118, one per kind: kind 6 reads string 124.
        return GameStrings.getString(118 + kind);
    }

    public String description() {
        // Descriptions start at string 139: kind 20 reads string 159.
        return GameStrings.getString(139 + kind);
    }

    public Sprite icon() {
        return KebabCanvas.getSprite(KebabCanvas.shopImages[kind]);
    }
}
