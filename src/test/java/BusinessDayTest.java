import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.After;
import org.junit.Test;

/** A business day, BoardScreen in its business-day mode, reached from the map. */
public class BusinessDayTest extends BoardHarness {
    private BoardScreen board;

    @After
    public void tearDown() throws Exception {
        stopGame();
    }

    /** The first location of a new game, without the first day's tips. */
    private void startDay() throws Exception {
        newGameOnMap();
        KebabCanvas.businessDayTipsPending = false;
        board = enter();
        assertEquals(BoardScreen.GAME_BUSINESS_DAY, board.mode);
        // No scale loses one by chance while a move is checked
        board.spawnCountdown = Short.MAX_VALUE;
        // New tiles take the types in turn, so a refill on a plain board makes no run of its own
        KebabCanvas.random = new Random() {
            private int next;

            public int nextInt(int max) {
                return next++ % max;
            }
        };
    }

    private void waitTime(final int atMost) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return board.timeLeft <= atMost;
            }
        }, 5000);
    }

    @Test
    public void swapsClearRunsFillScalesAndPay() throws Exception {
        startDay();
        assertTrue(noRun(board));
        assertEquals(25, board.slots[0][0].max);

        // Garlic: three in a row fly to the first scale
        plainBoard(board);
        threeInRow(board, 0);
        board.slots[0][0].setValue(10);
        cursorTo(board, 2, 1);
        press(FIRE);
        assertEquals(1, board.state);
        press(UP);
        settle(board);
        assertEquals(13, board.slots[0][0].value);
        assertTrue(noRun(board));

        // Coins add money to the "$" label
        plainBoard(board);
        threeInRow(board, 6);
        cursorTo(board, 2, 1);
        press(FIRE);
        press(UP);
        settle(board);
        assertEquals(9, BoardScreen.score);
        assertEquals("$9", board.scoreLabel.text);

        // A swap that makes no run is swapped back
        plainBoard(board);
        cursorTo(board, 4, 4);
        press(FIRE);
        press(RIGHT);
        settle(board);
        assertEquals((4 + 8) % 6, board.tiles[4][4].type);
        assertEquals((5 + 8) % 6, board.tiles[5][4].type);

        // A run of four brings a joker and the combo message
        plainBoard(board);
        threeInRow(board, 1);
        synchronized (KebabCanvas.eventQueue) {
            setTile(board, 3, 0, 1);
            setTile(board, 4, 0, 0);
        }
        cursorTo(board, 2, 1);
        press(FIRE);
        press(UP);
        // The joker is one of the new tiles, and the refill may use it up at once: its message
        // shows that it was made
        waitFor(new Condition() {
            public boolean holds() {
                String shown = "|";
                for (int i = 0; i < widgets(FloatingText.class).size(); i++) {
                    shown += ((FloatingText) widgets(FloatingText.class).elementAt(i)).text + "|";
                }
                return shown.indexOf("COMBO|") >= 0 && shown.indexOf("|" + GameStrings.getString(201) + "|") >= 0;
            }
        }, 5000);
    }

    @Test
    public void cursorFollowsKeysAndTaps() throws Exception {
        startDay();
        press(RIGHT);
        press(DOWN);
        press(DOWN);
        assertEquals(1, board.cursorX);
        assertEquals(2, board.cursorY);
        press(LEFT);
        press(LEFT);
        press(UP);
        press(UP);
        press(UP);
        assertEquals(0, board.cursorX);
        assertEquals(0, board.cursorY);
        // A tap picks the tile under it; a tap on its neighbour swaps the two
        plainBoard(board);
        threeInRow(board, 2);
        board.slots[0][2].setValue(0);
        tap(board.posX + 2 * 25 + 12, board.posY + 25 + 12);
        assertEquals(2, board.cursorX);
        assertEquals(1, board.cursorY);
        assertEquals(1, board.state);
        tap(board.posX + 2 * 25 + 12, board.posY + 12);
        settle(board);
        assertEquals(3, board.slots[0][2].value);
    }

    @Test
    public void theClockRunsOnlyWhilePlayedAndScalesDrain() throws Exception {
        startDay();
        int before = board.timeLeft;
        assertEquals(110 * 1000, board.timeLimit * 1000);
        canvas.hideNotify();
        Thread.sleep(1500);
        canvas.showNotify();
        frames(3);
        assertTrue(before - board.timeLeft < 1000);
        canvas.sizeChanged(292, 240);
        Thread.sleep(1500);
        canvas.sizeChanged(240, 292);
        frames(3);
        assertTrue(before - board.timeLeft < 1500);
        assertEquals(board.timeLeft / 1000, board.timerBar.value);

        // Every few ticks a random scale loses one, and the customers change
        int total = 0;
        for (int i = 0; i < 6; i++) {
            total += board.slots[0][i].value;
        }
        board.spawnCountdown = 1;
        frames(2);
        int after = 0;
        for (int i = 0; i < 6; i++) {
            after += board.slots[0][i].value;
        }
        assertEquals(total - 1, after);
        assertTrue(board.spawnLevel >= 5);
        assertEquals(String.valueOf(board.spawnLevel), board.turnsLabel.text);

        // Empty scales show on the customer's face; three lose the day
        board.slots[0][0].setValue(0);
        board.slots[0][1].setValue(0);
        board.spawnCountdown = 1;
        frames(2);
        assertEquals(2, board.counterIcon.spriteFrame);
        board.slots[0][2].setValue(0);
        frames(2);
        assertTrue(BoardScreen.resultShown);
        assertEquals(GameStrings.getString(54) + "\n\n" + GameStrings.getString(162), board.dialog.text);
        press(FIRE);
        assertNotNull(widget(RefreshScreen.class));
        assertEquals(0, KebabCanvas.levels[0].slots[2].state);
        assertEquals(10, KebabCanvas.score);
    }

    @Test
    public void runningOutOfTimeWinsWithTheBonus() throws Exception {
        startDay();
        board.deadline = System.currentTimeMillis();
        waitTime(0);
        frames(2);
        assertTrue(BoardScreen.resultShown);
        int bonus = 6 * 25;
        assertTrue(board.dialog.text.startsWith(GameStrings.getString(55) + "\n\n" + GameStrings.getString(161)));
        assertTrue(board.dialog.text.endsWith(GameStrings.getString(205) + " $" + bonus));
        // The left soft key (its OK image) closes the result: money added, the slot finished
        press(SOFT_LEFT);
        assertNotNull(widget(RefreshScreen.class));
        assertEquals(10 + bonus, KebabCanvas.score);
        assertEquals(3, KebabCanvas.levels[0].slots[2].state);
        assertEquals(1, KebabCanvas.levels[0].slots[1].state);
        assertEquals(1, KebabCanvas.levels[0].slots[3].state);
        assertEquals(0, KebabCanvas.levels[0].slots[0].state);
    }

    @Test
    public void recipeCardsPlayFromThePanel() throws Exception {
        startDay();
        KebabCanvas.ingredients[0].count = 2;
        KebabCanvas.ingredients[3].count = 1;
        board.slots[0][2].setValue(10);
        press(SOFT_LEFT);
        assertEquals(9, board.state);
        assertNotNull(widget(ColorBox.class));
        int frozen = board.timeLeft;
        Thread.sleep(600);
        assertEquals(frozen, board.timeLeft);
        // Meat +3
        press(FIRE);
        settle(board);
        assertEquals(1, KebabCanvas.ingredients[0].count);
        assertEquals(13, board.slots[0][2].value);
        // Work time -10%: 11 seconds off, and not the time the panel was open
        press(SOFT_LEFT);
        press(RIGHT);
        press(RIGHT);
        press(RIGHT);
        int before = board.timeLeft;
        Thread.sleep(1500);
        press(FIRE);
        settle(board);
        assertEquals(0, KebabCanvas.ingredients[3].count);
        assertTrue(before - board.timeLeft >= 11000);
        assertTrue(before - board.timeLeft < 12500);
        // A card with none left closes the panel with no effect
        press(SOFT_LEFT);
        press(RIGHT);
        press(FIRE);
        assertEquals(0, board.state);
        assertEquals(0, KebabCanvas.ingredients[4].count);
        // The right soft key closes the panel
        press(SOFT_LEFT);
        press(SOFT_RIGHT);
        assertEquals(0, board.state);
        // A tap selects a card, a second tap plays it
        press(SOFT_LEFT);
        Widget card = board.cardIcons[0];
        tap(card.centerX(), card.centerY() + 4);
        tap(card.centerX(), card.centerY() + 4);
        settle(board);
        assertEquals(0, KebabCanvas.ingredients[0].count);
        assertEquals(16, board.slots[0][2].value);
    }

    @Test
    public void gameMenuStopsTheBoardResumesAndQuits() throws Exception {
        startDay();
        press(SOFT_RIGHT);
        assertTrue(board.menu.visible);
        int frozen = board.timeLeft;
        Thread.sleep(600);
        assertEquals(frozen, board.timeLeft);
        // Resume
        press(FIRE);
        assertFalse(board.menu.visible);
        assertFalse(BoardScreen.menuOpen);
        frames(3);
        assertTrue(board.timeLeft < frozen);
        assertTrue(frozen - board.timeLeft < 1000);
        // Quit to the main menu
        press(SOFT_RIGHT);
        press(DOWN);
        press(FIRE);
        assertNull(widget(BoardScreen.class));
        assertEquals(GameStrings.getString(4), ((TextLabel) ((CounterBar) widget(CounterBar.class)).labels.elementAt(0)).text);
    }

    @Test
    public void idlePlayerGetsAHint() throws Exception {
        startDay();
        assertFalse(board.hintArrows[0].visible);
        frames(62);
        assertTrue(board.hintArrows[0].visible);
    }
}
