import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The old man's tips on a new game's first business day and first fight. */
public class TipsTest extends BoardHarness {
    @After
    public void tearDown() throws Exception {
        stopGame();
    }

    private static String tip() {
        return Sfx.current == null ? null : Sfx.current.dialog.text;
    }

    @Test
    public void firstDayAndFirstFightShowTheirTipsInTurn() throws Exception {
        newGameOnMap();
        // With no ingredient 0 left, the first day's tip hands out at least one.
        KebabCanvas.ingredients[0].count = 0;
        final BoardScreen day = enter();
        assertEquals(GameStrings.getString(105), tip());
        assertTrue(KebabCanvas.ingredients[0].count >= 1);
        // The board waits while a tip is shown
        int frozen = day.timeLeft;
        // Half a second with the tip up must leave the timer where it was.
        Thread.sleep(500);
        assertEquals(frozen, day.timeLeft);
        press(FIRE);
        assertEquals(GameStrings.getString(106), tip());
        press(SOFT_LEFT);
        assertEquals(GameStrings.getString(108), tip());
        press(FIRE);
        assertEquals(GameStrings.getString(109), tip());
        press(FIRE);
        assertEquals(GameStrings.getString(110), tip());
        press(FIRE);
        // The joker tip waits for one turn
        assertNull(tip());
        // One move that makes three in a row brings on the next tips.
        plainBoard(day);
        threeInRow(day, 0);
        cursorTo(day, 2, 1);
        press(FIRE);
        press(UP);
        settle(day);
        assertEquals(GameStrings.getString(111), tip());
        press(FIRE);
        assertEquals(GameStrings.getString(191), tip());
        press(FIRE);
        assertEquals(GameStrings.getString(112), tip());
        press(FIRE);
        assertNull(tip());
        // The timer ran only once the last tip closed.
        assertTrue(day.timeLeft < frozen);

        // The first fight has tips of its own
        endDay(day);
        press(FIRE);
        press(LEFT);
        BoardScreen fight = enter();
        assertEquals(BoardScreen.GAME_FIGHT, fight.mode);
        // The fight tips come in this order, one per FIRE.
        short[] texts = { 113, 114, 192, 115, 117 };
        for (int i = 0; i < texts.length; i++) {
            assertEquals(GameStrings.getString(texts[i]), tip());
            press(FIRE);
        }
        assertNull(tip());

        // Later boards show none
        fight.healthBars[0].setValue(0);
        frames(2);
        press(FIRE);
        enter();
        assertNull(tip());
    }
}
