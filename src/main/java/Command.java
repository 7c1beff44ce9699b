/**
 * A message for the game loop. The canvas posts it to its event queue and runs the switch case
 * with the same id; case 46 hands one to a widget's dispatch instead.
 */
public final class Command {
    /** Case of the canvas's event switch, or a widget's own message id (100: a card tap) */
    public short id;

    /** Optional argument of the command, cast by the case that reads it */
    public Object data;

    public Command(short id) {
        // data stays null, for cases that read no argument.
        this(id, null);
    }

    public Command(short id, Object data) {
        this.id = id;
        // data is passed on as given; the reading case casts it.
        this.data = data;
    }
}
