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

    /** The points of the district's places, and the mark on the one the player stands on */
    public SpriteView[] points;
    public SpriteView highlight;
    public TextLabel nameLabel;
    public TextLabel moneyLabel;
    public TextLabel respectLabel;

    /** Showing the shop instead of the map */
    public boolean inShop;

    /** Index in the shop's price list, its picture and its text */
    public int shopItem;
    public SpriteView shopIcon;
    public TextLabel shopText;

    /** What the old man says, and which line he is at; null when he is silent */
    public short[] talk;
    public int talkIndex;
    public Dialog talkDialog;
    public SpriteView oldMan;

    public RefreshScreen() {
        level = KebabCanvas.levels[KebabCanvas.currentLevel];
        width = KebabCanvas.screenWidth;
        height = KebabCanvas.screenHeight;
    }

    public void onShow() {
        // Once the game is won the map posts Command 43 and builds nothing.
        if (KebabCanvas.gameWon) {
            KebabCanvas.postEvent(new Command((short) 43));
            return;
        }
        ScreenManager manager = KebabCanvas.screenManager;
        for (int i = 0; i < KebabCanvas.levels.length; i++) {
            // Every district's picture shows, not only the current one.
            SpriteView picture = new SpriteView(KebabCanvas.getImage(KebabCanvas.levels[i].imageHandle));
            picture.setPosition(KebabCanvas.levels[i].x, KebabCanvas.levels[i].y);
            manager.addWidget(picture);
        }
        highlight = new SpriteView(KebabCanvas.getSprite(KebabCanvas.mapPointHighlight));
        manager.addWidget(highlight);
        points = new SpriteView[level.slots.length];
        for (int i = 0; i < points.length; i++) {
            BoardSlot slot = level.slots[i];
            // Frames 0-3 show a location's state, frame 4 the shop
            points[i] = new SpriteView(KebabCanvas.getSprite(KebabCanvas.mapPoint), slot.kind == 1 ? 4 : slot.state,
                                       Sprite.TRANS_NONE);
            points[i].setPosition(slot.x - points[i].width / 2, slot.y - points[i].height / 2);
            manager.addWidget(points[i]);
        }
        nameLabel = new TextLabel("");
        moneyLabel = new TextLabel("$" + KebabCanvas.score);
        moneyLabel.setPosition(4, 20);
        respectLabel = new TextLabel(String.valueOf(KebabCanvas.respect));
        // Respect sits at the right edge, and the heart goes just left of it.
        respectLabel.setPosition(KebabCanvas.screenWidth - respectLabel.width - 4, 20);
        SpriteView heart = new SpriteView(KebabCanvas.getSprite(KebabCanvas.heartIcon));
        heart.setPosition(respectLabel.posX - heart.width - 2, 20);
        manager.addWidget(nameLabel);
        manager.addWidget(moneyLabel);
        manager.addWidget(heart);
        manager.addWidget(respectLabel);
        addSoftKeys();
        // showPlace needs highlight and nameLabel, so it comes after both are made.
        showPlace();
        // level.open is cleared only after the intro's last line, so the intro plays until it has
        // been read through.
        if (level.open) {
            say(INTRO);
        }
    }

    /** Adds the soft-key images (ok, back); every key comes to this screen. */
    private void addSoftKeys() {
        Button leftSoftButton = new Button(KebabCanvas.getSprite(KebabCanvas.softkeys), 0);
        leftSoftButton.setPosition(0, KebabCanvas.screenHeight - leftSoftButton.height);
        leftSoftButton.softCommand = new Command((short) 7);
        Button rightSoftButton = new Button(KebabCanvas.getSprite(KebabCanvas.softkeys), 1);
        rightSoftButton.setPosition(KebabCanvas.screenWidth - rightSoftButton.width,
                                    KebabCanvas.screenHeight - rightSoftButton.height);
        rightSoftButton.softCommand = new Command((short) 8);
        ScreenManager manager = KebabCanvas.screenManager;
        manager.addWidget(leftSoftButton);
        manager.addWidget(rightSoftButton);
        // Every key goes to this screen, which routes it by mode: talk first, then shop, then map.
        manager.fireWidget = this;
        manager.softLeftWidget = this;
        manager.softRightWidget = this;
        manager.upWidget = this;
        manager.downWidget = this;
        manager.leftWidget = this;
        manager.rightWidget = this;
    }

    /** Marks the place the player stands on and names it. */
    private void showPlace() {
        // currentSlot must index the current district's slots.
        BoardSlot here = level.slots[KebabCanvas.currentSlot];
        highlight.setPosition(here.x - highlight.width / 2, here.y - highlight.height / 2);
        nameLabel.setText(GameStrings.getString(here.nameId));
        nameLabel.setPosition(KebabCanvas.halfWidth - nameLabel.width / 2, 4);
    }

    private void say(short[] lines) {
        talk = lines;
        talkIndex = 0;
        oldMan = new SpriteView(KebabCanvas.getSprite(KebabCanvas.avatarOldMan));
        KebabCanvas.screenManager.addWidget(oldMan);
        showLine();
    }

    private void showLine() {
        // The dialog of the line before is removed before the new one is added.
        KebabCanvas.screenManager.removeWidget(talkDialog);
        talkDialog = new Dialog(20, 0, 200, 170, GameStrings.getString(talk[talkIndex]),
                                KebabCanvas.fontHandleNormal, -1);
        // The old man above the dialog, the pair centred, as on the credits screen.
        int top = KebabCanvas.halfHeight - (oldMan.height + talkDialog.height) / 2;
        oldMan.setPosition(KebabCanvas.halfWidth - oldMan.width / 2, top);
        talkDialog.setPosition(20, top + oldMan.height);
        KebabCanvas.screenManager.addWidget(talkDialog);
    }

    /** The old man's next line; after the last one, what he spoke of begins. */
    private void nextLine() {
        talkIndex++;
        if (talkIndex < talk.length) {
            showLine();
            return;
        }
        KebabCanvas.screenManager.removeWidget(talkDialog);
        KebabCanvas.screenManager.removeWidget(oldMan);
        // talk is compared by reference to tell the intro from the welcome.
        if (talk == INTRO) {
            // The district counts as entered: its places can be chosen, and progress is saved
            level.open = false;
            for (int i = 0; i < level.slots.length; i++) {
                level.slots[i].unlocked = true;
            }
            KebabCanvas.postEvent(new Command((short) 41));
        } else {
            // State 1 on the shop keeps the welcome from playing again; choose says it only at
            // state 0.
            level.slots[KebabCanvas.currentSlot].state = 1;
        }
        // Cleared last, so the keys leave talk mode only after the outcome is set.
        talk = null;
    }

    /** A place that can be chosen: unlocked, and a location not finished yet. */
    private boolean choosable(int index) {
        BoardSlot slot = level.slots[index];
        // The shop can be chosen in any state; a finished location (3) is skipped.
        return slot.unlocked && (slot.kind == 1 || slot.state != 3);
    }

    /** Moves the player to the next place that can be chosen in the direction given. */
    private void move(int direction) {
        int count = level.slots.length;
        // Tries each other place once. If none can be chosen, the player stays where he is.
        for (int step = 1; step < count; step++) {
            // Adding count * step keeps the sum non-negative going left: slot 0 of 5 at step 1
            // gives (0 - 1 + 5) % 5 = 4.
            int index = (KebabCanvas.currentSlot + direction * step + count * step) % count;
            if (choosable(index)) {
                KebabCanvas.currentSlot = (short) index;
                showPlace();
                return;
            }
        }
    }

    /** Enters the place the player stands on. */
    private void choose() {
        // A place that can't be chosen ignores fire and taps.
        if (!choosable(KebabCanvas.currentSlot)) {
            return;
        }
        BoardSlot slot = level.slots[KebabCanvas.currentSlot];
        if (slot.kind == 0) {
            KebabCanvas.postEvent(new Command((short) 44));
            return;
        }
        inShop = true;
        ScreenManager manager = KebabCanvas.screenManager;
        // The map widgets go, and this screen is added again so it goes on with the shop.
        manager.clear();
        manager.addWidget(this);
        manager.addWidget(new SpriteView(KebabCanvas.getSprite(KebabCanvas.shopBg)));
        nameLabel.setText(GameStrings.getString(187));
        manager.addWidget(nameLabel);
        manager.addWidget(moneyLabel);
        shopIcon = new SpriteView(KebabCanvas.getSprite(KebabCanvas.shopImages[0]));
        shopText = new TextLabel("", 220);
        manager.addWidget(shopIcon);
        manager.addWidget(shopText);
        // Soft keys and key routing are set again, because clear dropped the map's.
        addSoftKeys();
        TextLabel buyLabel = new TextLabel(GameStrings.getString(160));
        buyLabel.setPosition(22, KebabCanvas.screenHeight - buyLabel.height - 2);
        manager.addWidget(buyLabel);
        showItem(0);
        if (slot.state == 0) {
            say(WELCOME);
        }
    }

    /** Shows a card of the price list: picture, name, description, price and the player's count. */
    private void showItem(int index) {
        int count = level.ingredients.length;
        // Wraps both ways: -1 of 6 gives 5, and 6 gives 0. The price list must not be empty.
        shopItem = (index + count) % count;
        Ingredient offer = level.ingredients[shopItem];
        shopIcon.sprite = offer.icon();
        shopIcon.setFrame(0, Sprite.TRANS_NONE, true);
        shopIcon.setPosition(KebabCanvas.halfWidth - shopIcon.width / 2, 45);
        shopText.setText(offer.name() + "\n\n" + offer.description() + "\n\n$" + offer.price + "\n\n"
                + GameStrings.getString(188) + " " + KebabCanvas.ingredients[offer.kind].count);
        shopText.setPosition(10, shopIcon.posY + shopIcon.height + 10);
        moneyLabel.setText("$" + KebabCanvas.score);
    }

    /** Buys one card of the kind shown when the money is enough. */
    private void buy() {
        Ingredient offer = level.ingredients[shopItem];
        // No partial buy: without enough money, score and stock stay as they were.
        if (KebabCanvas.score >= offer.price) {
            KebabCanvas.score -= offer.price;
            KebabCanvas.ingredients[offer.kind].count++;
        }
        // Shown again either way, to update the money and the count.
        showItem(shopItem);
    }

    public void fire() {
        // While the old man talks, fire only moves him on.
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
        // The right soft key also moves the talk on, so it can't leave mid-talk.
        if (talk != null) {
            nextLine();
        } else if (inShop) {
            // Leaving the shop posts Command 41, as the end of the intro does.
            KebabCanvas.postEvent(new Command((short) 41));
        } else {
            KebabCanvas.postEvent(new Command((short) 25));
        }
    }

    public void left() {
        if (talk != null) {
            talkDialog.left();
        } else if (inShop) {
            // Left and up go back one card; right and down go forward.
            showItem(shopItem - 1);
        } else {
            move(-1);
        }
    }

    public void right() {
        if (talk != null) {
            talkDialog.right();
        } else if (inShop) {
            showItem(shopItem + 1);
        } else {
            move(1);
        }
    }

    public void up() {
        if (inShop && talk == null) {
            showItem(shopItem - 1);
        }
    }

    public void down() {
        if (inShop && talk == null) {
            showItem(shopItem + 1);
        }
    }

    /**
     * A tap on a place moves the player there; a tap on the place he stands on enters it. A tap
     * moves the old man on to his next line; in the shop only the soft-key images take taps.
     */
    public boolean onPress(int pointerX, int pointerY) {
        if (talk != null) {
            nextLine();
            return true;
        } else if (inShop) {
            // In the shop, taps on the screen itself do nothing, but are still taken.
            return true;
        }
        for (int i = 0; i < points.length; i++) {
            // Only places that can be chosen answer; when points overlap, the lowest index wins.
            if (choosable(i) && points[i].contains(pointerX, pointerY)) {
                if (i == KebabCanvas.currentSlot) {
                    choose();
                } else {
                    // The first tap only moves the player; a second tap on the same place enters
                    // it.
                    KebabCanvas.currentSlot = (short) i;
                    showPlace();
                }
                break;
            }
        }
        return true;
    }
}
