import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the player's name for the high score list. OK returns to the canvas with Command 51
 * carrying the name.
 */
public final class HighScoreScreen extends Form implements CommandListener {
    public TextField nameField;
    public javax.microedition.lcdui.Command okCommand;

    public HighScoreScreen() {
        super(GameStrings.getString(23));
        // No label, and at most 12 characters.
        nameField = new TextField(null, "", 12, TextField.ANY);
        append(nameField);
        okCommand = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        if (command == okCommand) {
            // The name goes to the game loop as Command 51's data; it may be empty.
            KebabCanvas.postEvent(new Command((short) 51, nameField.getString()));
            // null hands the display back to the canvas.
            KebabCanvas.showForm(null);
        }
    }
}
