import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The city map: the six districts, the places of the current one, and where the player stands.
 * 4 and 6 move between the places that can be chosen, fire opens a location's board (Command 44)
 * or the shop; the right soft key returns to the main menu. The old man speaks on a new game's
 * first visit and in the shop the first time.
 */
public final class RefreshScreen extends Widget {
    /** Strings of the old man's introduction, and of his welcome in the shop */
    private static final short[] INTRO = { 100, 101, 102, 103 };
    private static final short[] WELCOME = { 104 };

    public Level level;

    /** Showing the shop instead of the map */
    public boolean inShop;

    /** Index in the shop's price list */
    public int shopItem;

    /** What the old man says, and which line he is at; null when he is silent */
    public short[] talk;
    public int talkIndex;
    public Dialog talkDialog;
    public SpriteView oldMan;

    public Button leftSoftButton;
    public Button rightSoftButton;

    public RefreshScreen() {
        level = KebabCanvas.levels[KebabCanvas.currentLevel];
        width = KebabCanvas.screenWidth;
        height = KebabCanvas.screenHeight;
    }

    public void onShow() {
        ScreenManager manager = KebabCanvas.screenManager;
        if (KebabCanvas.gameWon) {
            KebabCanvas.postEvent(new Command((short) 43));
            return;
        }
        leftSoftButton = new Button(KebabCanvas.getSprite(KebabCanvas.softkeys), 0);
        leftSoftButton.setPosition(0, KebabCanvas.screenHeight - leftSoftButton.height);
        leftSoftButton.softCommand = new Command((short) 7);
        rightSoftButton = new Button(KebabCanvas.getSprite(KebabCanvas.softkeys), 1);
        rightSoftButton.setPosition(KebabCanvas.screenWidth - rightSoftButton.width,
                                    KebabCanvas.screenHeight - rightSoftButton.height);
        rightSoftButton.softCommand = new Command((short) 8);
        manager.addWidget(leftSoftButton);
        manager.addWidget(rightSoftButton);
        manager.fireWidget = this;
        manager.softLeftWidget = this;
        manager.softRightWidget = this;
        manager.upWidget = this;
        manager.downWidget = this;
        manager.leftWidget = this;
        manager.rightWidget = this;
        if (level.open) {
            say(INTRO);
        }
    }

    private void say(short[] lines) {
        talk = lines;
        talkIndex = 0;
        oldMan = new SpriteView(KebabCanvas.getSprite(KebabCanvas.avatarOldMan));
        showLine();
    }

    private void showLine() {
        talkDialog = new Dialog(20, 0, 200, 170, GameStrings.getString(talk[talkIndex]),
                                KebabCanvas.fontHandleNormal, -1);
        int top = KebabCanvas.halfHeight - (oldMan.height + talkDialog.height) / 2;
        oldMan.setPosition(KebabCanvas.halfWidth - oldMan.width / 2, top);
        talkDialog.setPosition(20, top + oldMan.height);
    }

    /** The old man's next line; after the last one, what he spoke of begins. */
    private void nextLine() {
        talkIndex++;
        if (talkIndex < talk.length) {
            showLine();
            return;
        }
        if (talk == INTRO) {
            // The district counts as entered: its places can be chosen, and progress is saved
            level.open = false;
            for (int i = 0; i < level.slots.length; i++) {
                level.slots[i].unlocked = true;
            }
            KebabCanvas.postEvent(new Command((short) 41));
        } else {
            level.slots[KebabCanvas.unlockedStage].state = 1;
        }
        talk = null;
    }

    /** A place that can be chosen: unlocked, and a location not finished yet. */
    private boolean choosable(int index) {
        BoardSlot slot = level.slots[index];
        return slot.unlocked && (slot.kind == 1 || slot.state != 3);
    }

    /** Moves the player to the next place that can be chosen in the direction given. */
    private void move(int direction) {
        int count = level.slots.length;
        for (int step = 1; step < count; step++) {
            int index = (KebabCanvas.unlockedStage + direction * step + count * step) % count;
            if (choosable(index)) {
                KebabCanvas.unlockedStage = (short) index;
                return;
            }
        }
    }

    /** Enters the place the player stands on. */
    private void choose() {
        if (!choosable(KebabCanvas.unlockedStage)) {
            return;
        }
        BoardSlot slot = level.slots[KebabCanvas.unlockedStage];
        if (slot.kind == 1) {
            inShop = true;
            shopItem = 0;
            if (slot.state == 0) {
                say(WELCOME);
            }
        } else {
            KebabCanvas.postEvent(new Command((short) 44));
        }
    }

    /** Buys one card of the selected kind when the money is enough. */
    private void buy() {
        Ingredient offer = level.ingredients[shopItem];
        if (KebabCanvas.score >= offer.price) {
            KebabCanvas.score -= offer.price;
            KebabCanvas.ingredients[offer.kind].count++;
        }
    }

    private void stepItem(int delta) {
        int count = level.ingredients.length;
        shopItem = (shopItem + delta + count) % count;
    }

    public void fire() {
        if (talk != null) {
            nextLine();
        } else if (inShop) {
            buy();
        } else {
            choose();
        }
    }

    public void softLeft() {
        fire();
    }

    public void softRight() {
        if (talk != null) {
            nextLine();
        } else if (inShop) {
            KebabCanvas.postEvent(new Command((short) 41));
        } else {
            KebabCanvas.postEvent(new Command((short) 25));
        }
    }

    public void left() {
        if (talk != null) {
            talkDialog.left();
        } else if (inShop) {
            stepItem(-1);
        } else {
            move(-1);
        }
    }

    public void right() {
        if (talk != null) {
            talkDialog.right();
        } else if (inShop) {
            stepItem(1);
        } else {
            move(1);
        }
    }

    public void up() {
        if (inShop && talk == null) {
            stepItem(-1);
        }
    }

    public void down() {
        if (inShop && talk == null) {
            stepItem(1);
        }
    }

    /** A tap on a place moves the player there; a tap on the place he stands on enters it. */
    public boolean onPress(int pointerX, int pointerY) {
        if (talk != null || inShop) {
            fire();
            return true;
        }
        for (int i = 0; i < level.slots.length; i++) {
            BoardSlot slot = level.slots[i];
            if (choosable(i) && Math.abs(pointerX - slot.x) <= 10 && Math.abs(pointerY - slot.y) <= 10) {
                if (i == KebabCanvas.unlockedStage) {
                    choose();
                } else {
                    KebabCanvas.unlockedStage = (short) i;
                }
                break;
            }
        }
        return true;
    }

    public void paint(Graphics g) {
        if (inShop) {
            paintShop(g);
        } else {
            paintMap(g);
        }
        if (talk != null) {
            oldMan.paint(g);
            talkDialog.paint(g);
        }
        leftSoftButton.paint(g);
        rightSoftButton.paint(g);
    }

    private void paintMap(Graphics g) {
        for (int i = 0; i < KebabCanvas.levels.length; i++) {
            Image picture = KebabCanvas.getImage(KebabCanvas.levels[i].imageHandle);
            if (picture != null) {
                g.drawImage(picture, KebabCanvas.levels[i].x, KebabCanvas.levels[i].y, Graphics.TOP | Graphics.LEFT);
            }
        }
        Sprite point = KebabCanvas.getSprite(KebabCanvas.mapPoint);
        Sprite highlight = KebabCanvas.getSprite(KebabCanvas.mapPointHighlight);
        for (int i = 0; i < level.slots.length; i++) {
            BoardSlot slot = level.slots[i];
            if (i == KebabCanvas.unlockedStage) {
                drawCentered(g, highlight, 0, slot.x, slot.y);
            }
            // Frames 0-3 show a location's state, frame 4 the shop
            drawCentered(g, point, slot.kind == 1 ? 4 : slot.state, slot.x, slot.y);
        }
        BoardSlot here = level.slots[KebabCanvas.unlockedStage];
        drawLabel(g, GameStrings.getString(here.nameId), -1, 4);
        drawLabel(g, "$" + KebabCanvas.score, 4, 20);
        SpriteView heart = new SpriteView(KebabCanvas.getSprite(KebabCanvas.heartIcon));
        TextLabel respect = new TextLabel(String.valueOf(KebabCanvas.coins));
        respect.setPosition(KebabCanvas.screenWidth - respect.width - 4, 20);
        heart.setPosition(respect.posX - heart.width - 2, 20);
        heart.paint(g);
        respect.paint(g);
    }

    private void paintShop(Graphics g) {
        new SpriteView(KebabCanvas.getSprite(KebabCanvas.shopBg)).paint(g);
        Ingredient offer = level.ingredients[shopItem];
        drawLabel(g, GameStrings.getString(187), -1, 4);
        drawLabel(g, "$" + KebabCanvas.score, 4, 20);
        SpriteView icon = new SpriteView(offer.icon());
        icon.setPosition(KebabCanvas.halfWidth - icon.width / 2, 45);
        icon.paint(g);
        TextLabel text = new TextLabel(offer.name() + "\n\n" + offer.description() + "\n\n$" + offer.price
                + "\n\n" + GameStrings.getString(188) + " " + KebabCanvas.ingredients[offer.kind].count, 220);
        text.setPosition(10, icon.posY + icon.height + 10);
        text.paint(g);
        drawLabel(g, GameStrings.getString(160), leftSoftButton.width + 4,
                  KebabCanvas.screenHeight - leftSoftButton.height);
    }

    /** Draws a line of text at x (-1 centres it) and y. */
    private static void drawLabel(Graphics g, String text, int x, int y) {
        TextLabel label = new TextLabel(text);
        label.setPosition(x < 0 ? KebabCanvas.halfWidth - label.width / 2 : x, y);
        label.paint(g);
    }

    private static void drawCentered(Graphics g, Sprite sprite, int frame, int x, int y) {
        if (sprite == null) {
            return;
        }
        sprite.setTransform(Sprite.TRANS_NONE);
        sprite.setFrame(frame % sprite.getRawFrameCount());
        sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
        sprite.paint(g);
    }
}
