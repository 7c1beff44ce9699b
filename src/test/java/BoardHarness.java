/** Gets a game to a board through the map, and sets up tiles for a known move. */
public class BoardHarness extends GameHarness {
    /** A new game: the language, sound off, New Game, the old man's introduction, the map. */
    public static void newGameOnMap() throws Exception {
        newGameOnMap(true);
    }

    /**
     * A new game on a new install, or after a restart with no saved game (the language is saved):
     * waits until the map that follows the introduction is shown and nothing else is queued.
     */
    public static void newGameOnMap(boolean newInstall) throws Exception {
        startGame(newInstall);
        if (newInstall) {
            press(FIRE);
        }
        press(SOFT_RIGHT);
        press(FIRE);
        press(FIRE);
        for (int i = 0; i < 4; i++) {
            press(FIRE);
        }
        waitFor(new Condition() {
            public boolean holds() {
                synchronized (KebabCanvas.eventQueue) {
                    return KebabCanvas.eventQueue.isEmpty() && !KebabCanvas.levels[0].open
                            && widget(RefreshScreen.class) != null;
                }
            }
        }, 10000);
    }

    /** Fire on the place the player stands on, and the board it opens. */
    public static BoardScreen enter() throws Exception {
        press(FIRE);
        frames(2);
        return (BoardScreen) widget(BoardScreen.class);
    }

    /**
     * Lays tiles of types (col + 2 row) % 6, which hold no run, with one move in the bottom
     * right corner (the board always holds one), and lets them settle.
     */
    public static void plainBoard(BoardScreen board) throws Exception {
        synchronized (KebabCanvas.eventQueue) {
            for (int col = 0; col < 8; col++) {
                for (int row = 0; row < 8; row++) {
                    setTile(board, col, row, (col + 2 * row) % 6);
                }
            }
            setTile(board, 6, 7, 1);
        }
        frames(2);
    }

    public static void setTile(BoardScreen board, int col, int row, int type) {
        board.tiles[col][row].type = (byte) type;
        board.tiles[col][row].refresh();
    }

    /**
     * On a plain board, makes a move at (2, 1) up that lines up three tiles of the given type
     * on row 0: columns 0 and 1 hold it, and (2, 1) holds it below the gap.
     */
    public static void threeInRow(BoardScreen board, int type) {
        synchronized (KebabCanvas.eventQueue) {
            setTile(board, 0, 0, type);
            setTile(board, 1, 0, type);
            setTile(board, 2, 1, type);
            setTile(board, 2, 0, type == 3 ? 4 : 3);
        }
    }

    /** Moves the cursor to a cell from wherever it is. */
    public static void cursorTo(BoardScreen board, int col, int row) throws Exception {
        while (board.cursorX > col) press(LEFT);
        while (board.cursorX < col) press(RIGHT);
        while (board.cursorY > row) press(UP);
        while (board.cursorY < row) press(DOWN);
    }

    /** Runs a business day out of time and waits for its result. */
    public static void endDay(BoardScreen day) throws Exception {
        day.deadline = System.currentTimeMillis();
        waitFor(new Condition() {
            public boolean holds() {
                return BoardScreen.resultShown;
            }
        }, 5000);
    }

    /** Waits until the board is back in its selecting state after a move. */
    public static void settle(final BoardScreen board) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return board.state == 0 && Tile.swapping == 0 && Tile.falling == 0 && TileMover.activeCount == 0
                        && TossEffect.activeCount == 0;
            }
        }, 15000);
        frames(2);
    }

    /** True when no three tiles of a kind stand in a row or column. */
    public static boolean noRun(BoardScreen board) {
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 8; row++) {
                Tile tile = board.tiles[col][row];
                if (col <= 5 && tile.sameKind(board.tiles[col + 1][row]) && tile.sameKind(board.tiles[col + 2][row])
                        && board.tiles[col + 1][row].sameKind(board.tiles[col + 2][row])) {
                    return false;
                }
                if (row <= 5 && tile.sameKind(board.tiles[col][row + 1]) && tile.sameKind(board.tiles[col][row + 2])
                        && board.tiles[col][row + 1].sameKind(board.tiles[col][row + 2])) {
                    return false;
                }
            }
        }
        return true;
    }
}
