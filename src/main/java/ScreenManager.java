import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the widgets of the current screen in drawing order (last on top), the overlays drawn
 * over them, and the widget that each key goes to.
 */
public final class ScreenManager {
    /** Targets of the seven keys; clear() resets them and each screen sets the ones it needs */
    public Widget fireWidget;
    public Widget softLeftWidget;
    public Widget softRightWidget;
    public Widget upWidget;
    public Widget downWidget;
    public Widget leftWidget;
    public Widget rightWidget;

    /** True when the last paint drew something, so the canvas flushes */
    public boolean dirty;

    /** Area being drawn */
    public int posX;
    public int posY;
    public int width;
    public int height;

    /** Widgets in drawing order */
    public Vector widgets = new Vector(100, 50);

    /** Widgets drawn over everything (the orientation overlay) */
    public Vector overlays = new Vector(1, 1);

    public boolean paused;

    /** Something changed since the last paint */
    private boolean changed = true;

    public void setBounds(int x, int y, int w, int h) {
        posX = x;
        posY = y;
        width = w;
        height = h;
        changed = true;
    }

    /** New bounds after a size change; the widgets' clocks are rebased. */
    public void resize(int x, int y, int w, int h) {
        setBounds(x, y, w, h);
        // resetDeadline, not refreshDeadline, is used here because the ticks stopped for a size
        // change and not for a pause.
        Widget[] list = snapshot();
        for (int i = 0; i < list.length; i++) {
            list[i].resetDeadline();
        }
    }

    /** Adds a widget on top; a widget already on screen is brought to the front. */
    public void addWidget(Widget widget) {
        pushWidget(widget);
    }

    /** Brings a widget to the front, adding it if it is not on screen. */
    public void pushWidget(Widget widget) {
        // Removing first keeps a widget in the list at most once. Removing an absent widget does
        // nothing, so this call both adds and raises.
        widgets.removeElement(widget);
        widgets.addElement(widget);
        changed = true;
    }

    public void removeWidget(Widget widget) {
        widgets.removeElement(widget);
        changed = true;
    }

    /** Empties the screen and forgets every key target. */
    public void clear() {
        // Each widget is released before the list is emptied. Overlays are neither released nor
        // removed, so they stay across screens.
        Widget[] list = snapshot();
        for (int i = 0; i < list.length; i++) {
            list[i].release();
        }
        widgets.removeAllElements();
        fireWidget = null;
        softLeftWidget = null;
        softRightWidget = null;
        upWidget = null;
        downWidget = null;
        leftWidget = null;
        rightWidget = null;
        changed = true;
    }

    /** Runs onShow once for each widget that has not been shown yet. */
    public void show() {
        Widget[] list = snapshot();
        for (int i = 0; i < list.length; i++) {
            // shown is set before onShow runs, so a widget's onShow runs only once even if it
            // calls show again. Widgets it adds are not in this snapshot and wait for the next
            // show.
            if (!list[i].shown) {
                list[i].shown = true;
                list[i].onShow();
            }
        }
        changed = true;
    }

    public void tick() {
        Widget[] list = snapshot();
        for (int i = 0; i < list.length; i++) {
            list[i].update();
        }
        changed = true;
    }

    public void paint(Graphics g) {
        // dirty tells the caller whether this call drew anything. With nothing changed, the
        // previous frame is left as it is.
        dirty = changed;
        if (!changed) {
            return;
        }
        changed = false;
        g.setClip(posX, posY, width, height);
        g.setColor(0);
        g.fillRect(posX, posY, width, height);
        Widget[] list = snapshot();
        for (int i = 0; i < list.length; i++) {
            if (list[i].visible) {
                list[i].paint(g);
                // The clip is restored after each widget, because a widget may narrow it
                // (SpriteView clips to its frame box or tile area) and the next widget must start
                // from the full area.
                g.setClip(posX, posY, width, height);
            }
        }
        // Overlays are walked directly and painted last, on top, whatever their visible flag.
        for (int i = 0; i < overlays.size(); i++) {
            ((Widget) overlays.elementAt(i)).paint(g);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        Widget[] list = snapshot();
        for (int i = 0; i < list.length; i++) {
            // refreshDeadline lets each widget rebase its clock so the paused time does not count.
            list[i].refreshDeadline();
        }
        changed = true;
    }

    /** A tap goes to the topmost visible widget under it that takes it. */
    public void pressAt(int x, int y) {
        Widget[] list = snapshot();
        // The walk goes top-down. A widget whose onPress returns false lets the tap fall to the
        // widgets below it.
        for (int i = list.length - 1; i >= 0; i--) {
            if (list[i].visible && list[i].contains(x, y) && list[i].onPress(x, y)) {
                break;
            }
        }
        changed = true;
    }

    /** A release posts the altCommand of the topmost visible widget under it. */
    public void releaseAt(int x, int y) {
        Widget[] list = snapshot();
        for (int i = list.length - 1; i >= 0; i--) {
            // Unlike pressAt, the first visible hit ends the walk whether or not it has an
            // altCommand, and nothing is marked changed.
            if (list[i].visible && list[i].contains(x, y)) {
                KebabCanvas.postEvent(list[i].altCommand);
                break;
            }
        }
    }

    public void addOverlay(Widget overlay) {
        overlays.removeElement(overlay);
        overlays.addElement(overlay);
        changed = true;
    }

    public void removeOverlay(Widget overlay) {
        overlays.removeElement(overlay);
        changed = true;
    }

    /** Widgets may add or remove widgets while the list is walked, so a copy is walked. */
    private Widget[] snapshot() {
        Widget[] list = new Widget[widgets.size()];
        widgets.copyInto(list);
        return list;
    }
}
