import javax.microedition.lcdui.Graphics;

/** The end of the game: the old man's last words (string 65); fire leads on to Command 42. */
public final class CreditsScreen extends Widget {
    public SpriteView oldMan;
    public Dialog dialog;
    public Button leftSoftButton;

    public CreditsScreen() {
        width = KebabCanvas.screenWidth;
        height = KebabCanvas.screenHeight;
        oldMan = new SpriteView(KebabCanvas.getSprite(KebabCanvas.avatarOldMan));
        dialog = new Dialog(20, 0, 200, 170, GameStrings.getString(65), KebabCanvas.fontHandleNormal, -1);
        // The old man and the dialog stack as one block, centred on the screen. With halfHeight
        // 160, a 60-pixel old man and a 170-pixel dialog, top is 45.
        int top = KebabCanvas.halfHeight - (oldMan.height + dialog.height) / 2;
        oldMan.setPosition(KebabCanvas.halfWidth - oldMan.width / 2, top);
        dialog.setPosition(20, top + oldMan.height);
        leftSoftButton = new Button(KebabCanvas.getSprite(KebabCanvas.softkeys), 0);
        leftSoftButton.setPosition(0, KebabCanvas.screenHeight - leftSoftButton.height);
        // The same command serves fire and the left soft key.
        selectCommand = new Command((short) 42);
        softCommand = selectCommand;
    }

    public void onShow() {
        KebabCanvas.screenManager.fireWidget = this;
        KebabCanvas.screenManager.softLeftWidget = this;
        // Left and right go to the dialog, so they turn its pages.
        KebabCanvas.screenManager.leftWidget = dialog;
        KebabCanvas.screenManager.rightWidget = dialog;
    }

    public void paint(Graphics g) {
        // The background is drawn first, so everything else lies over it.
        new SpriteView(KebabCanvas.getSprite(KebabCanvas.menuBg)).paint(g);
        oldMan.paint(g);
        dialog.paint(g);
        leftSoftButton.paint(g);
    }
}
