import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A menu list: each item an icon, a label and the command it runs. Up and down move the
 * selection, fire and the left soft key run the selected item; an item without a command hands
 * the key to its icon (the sound switch). Centred on screen until setPosition is called.
 */
public final class CounterBar extends Widget {
    /** Which menu: 0 main, 1 first-run language, 2 options, 3 language, 5 the board's game menu */
    public byte menuId;

    public Vector labels = new Vector(8, 4);
    public Vector icons = new Vector(8, 4);
    public Vector commands = new Vector(8, 4);

    public int selected;
    public boolean looping;

    /** Width of the icon column and height of a row */
    public int iconWidth = 20;
    public int itemHeight = 35;

    private boolean placed;

    public CounterBar(byte menuId) {
        this.menuId = menuId;
    }

    public void addItem(TextLabel label, Widget icon, Command command) {
        labels.addElement(label);
        icons.addElement(icon);
        // Vector holds no null, so an item without a command keeps its icon in that place
        commands.addElement(command != null ? (Object) command : icon);
        layout();
    }

    public void setItemSize(int iconWidth, int itemHeight) {
        this.iconWidth = iconWidth;
        this.itemHeight = itemHeight;
        layout();
    }

    public void setPosition(int x, int y) {
        placed = true;
        super.setPosition(x, y);
        layout();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    private void layout() {
        width = 0;
        for (int i = 0; i < labels.size(); i++) {
            // Widest row: the icon column, an 8-pixel gap and the label. For example, 20 + 8 + 60
            // gives 88.
            width = Math.max(width, iconWidth + 8 + ((TextLabel) labels.elementAt(i)).width);
        }
        height = labels.size() * itemHeight;
        // Until setPosition is called, every added item centres the list again.
        if (!placed) {
            posX = KebabCanvas.halfWidth - width / 2;
            posY = KebabCanvas.halfHeight - height / 2;
        }
        for (int i = 0; i < labels.size(); i++) {
            int top = posY + i * itemHeight;
            Widget icon = (Widget) icons.elementAt(i);
            TextLabel label = (TextLabel) labels.elementAt(i);
            // Icon and label are centred in their row: a 35-pixel row and a 16-pixel icon give top
            // + 9.
            icon.setPosition(posX, top + (itemHeight - icon.height) / 2);
            label.setPosition(posX + iconWidth + 8, top + (itemHeight - label.height) / 2);
        }
    }

    private void select(int index) {
        int count = labels.size();
        // Past either end the selection wraps when looping, and stops at the end otherwise.
        if (index < 0) {
            index = looping ? count - 1 : 0;
        } else if (index >= count) {
            index = looping ? 0 : count - 1;
        }
        selected = index;
    }

    /** Runs the selected item. */
    private void run() {
        // commands holds one entry per label, in the same order: the Command, or the icon that
        // takes the key.
        Object command = commands.elementAt(selected);
        if (command instanceof Command) {
            KebabCanvas.postEvent((Command) command);
        } else {
            ((Widget) command).fire();
        }
    }

    public void up() {
        select(selected - 1);
    }

    public void down() {
        select(selected + 1);
    }

    public void fire() {
        run();
    }

    public void softLeft() {
        run();
    }

    /** A tap on an item selects it; a tap on the selected item runs it. */
    public boolean onPress(int pointerX, int pointerY) {
        // Row from the tap height: posY 100, rows of 35, a tap at 180 gives row 2. Division rounds
        // toward zero, so a tap up to a row above the list still counts as row 0. Rows past the
        // end go through select.
        int index = (pointerY - posY) / itemHeight;
        if (index == selected) {
            run();
        } else {
            select(index);
        }
        return true;
    }

    public void paint(Graphics g) {
        if (menuId == 5) {
            // The game menu lies over the board, so it gets a panel of its own
            g.setColor(0);
            // The panel reaches 4 pixels beyond the list on every side. drawRect with width + 7
            // covers the same width + 8 pixels as the fill.
            g.fillRect(posX - 4, posY - 4, width + 8, height + 8);
            g.setColor(0xC6C6C6);
            g.drawRect(posX - 4, posY - 4, width + 7, height + 7);
        }
        for (int i = 0; i < labels.size(); i++) {
            Widget icon = (Widget) icons.elementAt(i);
            if (i == selected) {
                Sprite highlight = KebabCanvas.getSprite(KebabCanvas.menuIconHighlight);
                // With no highlight sprite the menu still draws, only without a mark.
                if (highlight != null) {
                    // Transform and frame are set here, whatever state the sprite was left in.
                    highlight.setTransform(Sprite.TRANS_NONE);
                    highlight.setFrame(0);
                    highlight.setPosition(icon.centerX() - highlight.getWidth() / 2,
                                          icon.centerY() - highlight.getHeight() / 2);
                    highlight.paint(g);
                }
            }
            icon.paint(g);
            ((Widget) labels.elementAt(i)).paint(g);
        }
    }
}
