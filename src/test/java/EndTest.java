import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Test;

/** The end of the game and the high scores. */
public class EndTest extends BoardHarness {
    @After
    public void tearDown() throws Exception {
        stopGame();
    }

    /** A game in the last district whose last location waits for its business day. */
    private void lastDistrict(boolean newInstall) throws Exception {
        newGameOnMap(newInstall);
        placesOf(5, 3, 5, 2);
        frames(3);
    }

    /** Wins the last business day with every scale at the given value. */
    private void winLastDay(int scales) throws Exception {
        BoardScreen day = enter();
        for (int i = 0; i < 6; i++) {
            day.slots[0][i].setValue(scales);
        }
        endDay(day);
        press(FIRE);
        frames(3);
    }

    @Test
    public void theEndLeadsToTheNameFormAndTheList() throws Exception {
        lastDistrict(true);
        winLastDay(25);
        assertTrue(KebabCanvas.gameWon);
        CreditsScreen credits = (CreditsScreen) widget(CreditsScreen.class);
        assertEquals(GameStrings.getString(65), credits.dialog.text);
        int total = KebabCanvas.totalScore;
        assertTrue(total > 0);
        press(FIRE);
        frames(3);
        HighScoreScreen form = (HighScoreScreen) Display.getDisplay(midlet).getCurrent();
        form.nameField.setString("Ann");
        form.commandAction(form.okCommand, form);
        frames(3);
        assertEquals(canvas, Display.getDisplay(midlet).getCurrent());
        assertEquals("Highscore\nAnn\n" + total + "\n" + "...\n0\n...\n0\n...\n0\n...\n0\n...\n0\n...\n0\n...\n0\n...\n0\n...\n0\n", texts());

        // A later total below it goes under it, after a restart too
        lastDistrict(false);
        winLastDay(10);
        press(FIRE);
        frames(3);
        form = (HighScoreScreen) Display.getDisplay(midlet).getCurrent();
        form.nameField.setString("Bob");
        form.commandAction(form.okCommand, form);
        frames(3);
        startGame(false);
        press(SOFT_RIGHT);
        press(FIRE);
        for (int i = 0; i < 4; i++) {
            press(DOWN);
        }
        press(FIRE);
        assertTrue(texts().startsWith("Highscore\nAnn\n" + total + "\nBob\n" + KebabCanvas.totalScore + "\n...\n0\n"));
    }

    @Test
    public void aTotalThatDoesNotQualifyOpensTheMainMenu() throws Exception {
        lastDistrict(true);
        winLastDay(25);
        KebabCanvas.totalScore = 0;
        press(FIRE);
        frames(3);
        assertEquals(canvas, Display.getDisplay(midlet).getCurrent());
        assertNotNull(widget(CounterBar.class));
        assertNull(widget(CreditsScreen.class));
        assertEquals(GameStrings.getString(5), ((TextLabel) ((CounterBar) widget(CounterBar.class)).labels.elementAt(0)).text);
    }
}
