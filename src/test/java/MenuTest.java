import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

/** The start, the menu screens, taps, pause, orientation, More Games and music. */
public class MenuTest extends GameHarness {
    /**
     * Without a save there is no Resume, and no More Games unless it is enabled.
     */
    private static final String MAIN_MENU = "New Game|Options|Help|About Game|Highscore|Quit|";

    @After
    public void tearDown() throws Exception {
        stopGame();
    }

    /** From a new install through the language list and the sound question to the main menu. */
    private void toMainMenu() throws Exception {
        // English, sound on with the left soft key, then past the splash.
        startGame();
        press(FIRE);
        press(SOFT_LEFT);
        press(FIRE);
        assertEquals(MAIN_MENU, menuItems());
    }

    @Test
    public void startEndsAtTheDescriptorCheck() throws Exception {
        startHost(false);
        KebabCanvas first = KebabCanvas.canvasInstance;
        // The game asked to quit on its own, and its thread has already finished.
        assertTrue(first.quitRequested);
        assertFalse(first.gameThread.isAlive());
        // The loop ended through destroyApp, which ends the MIDlet and its context
        assertNull(org.microemu.MIDletBridge.getMIDletContext(KebabCanvas.midlet));
    }

    @Test
    public void firstRunAsksLanguageThenSoundAndSavesBoth() throws Exception {
        startGame();
        assertEquals("English|Deutsch|Italiano|Francais|Español|", menuItems());
        // Language codes are not list positions: Deutsch, second in the list, is 2, and Italiano,
        // third, is 4.
        press(DOWN);
        press(FIRE);
        assertEquals(2, KebabCanvas.language);
        assertTrue(texts().indexOf("Ton einschalten?") >= 0);

        // Left soft key: sound on, the music starts, then the splash in German
        press(SOFT_LEFT);
        assertTrue(KebabCanvas.soundOn);
        assertFalse(KebabCanvas.music.muted);
        assertTrue(KebabCanvas.music.isPlaying(0));
        assertTrue(texts().indexOf("Beliebige Taste drücken") >= 0);
        // Past the splash to the main menu, now in German.
        press(SOFT_LEFT);
        assertEquals("Neues Spiel|Optionen|Hilfe|Impressum|Highscore|Beenden|", menuItems());

        // A later run skips the language list and asks about sound in German
        startGame(false);
        // No menu yet: this run starts with the sound question.
        assertNull(widget(CounterBar.class));
        assertTrue(texts().indexOf("Ton einschalten?") >= 0);
        // The right soft key answers no; the music mutes and stops, and the choice is kept for the
        // next run.
        press(SOFT_RIGHT);
        assertFalse(KebabCanvas.soundOn);
        assertTrue(KebabCanvas.music.muted);
        assertFalse(KebabCanvas.music.isPlaying(0));
        press(FIRE);
        assertEquals("Neues Spiel|Optionen|Hilfe|Impressum|Highscore|Beenden|", menuItems());
        startGame(false);
        assertEquals(2, KebabCanvas.language);
        assertFalse(KebabCanvas.soundOn);
    }

    @Test
    public void mainMenuMovesRunsAndAsksBeforeQuitting() throws Exception {
        toMainMenu();
        CounterBar menu = (CounterBar) widget(CounterBar.class);
        // UP on the first item stays there; the menu does not wrap.
        press(UP);
        assertEquals(0, menu.selected);
        press(DOWN);
        press(DOWN);
        assertEquals(2, menu.selected);
        // The left soft key runs the selected item, Help.
        press(SOFT_LEFT);
        assertNotNull(widget(Dialog.class));

        // Back from Help, then Quit: no returns to the menu, yes ends the game
        press(SOFT_RIGHT);
        press(SOFT_RIGHT);
        assertTrue(texts().indexOf("Quit the game?") >= 0);
        // On the quit question the right soft key is no, the left one yes.
        press(SOFT_RIGHT);
        assertEquals(MAIN_MENU, menuItems());
        press(SOFT_RIGHT);
        press(SOFT_LEFT);
        // The game thread ends by itself; give it up to 5000 ms.
        waitFor(new Condition() {
            public boolean holds() {
                return !canvas.gameThread.isAlive();
            }
        }, 5000);
        assertFalse(KebabCanvas.music.isPlaying(0));
    }

    @Test
    public void optionsTurnSoundAndChangeLanguage() throws Exception {
        toMainMenu();
        press(DOWN);
        press(FIRE);
        assertEquals("Sound|Language|", menuItems());
        // Sound is on, so the first FIRE turns it off and the second turns it back on, starting
        // the music again.
        press(FIRE);
        assertFalse(KebabCanvas.soundOn);
        assertFalse(KebabCanvas.music.isPlaying(0));
        press(FIRE);
        assertTrue(KebabCanvas.soundOn);
        assertTrue(KebabCanvas.music.isPlaying(0));

        press(DOWN);
        press(FIRE);
        assertEquals("English|Deutsch|Italiano|Francais|Español|", menuItems());
        // The list opens on English, so two DOWNs reach Italiano.
        press(DOWN);
        press(DOWN);
        press(FIRE);
        assertEquals(4, KebabCanvas.language);
        // The options menu is rebuilt at once in the new language; the next check makes sure its
        // labels really left English.
        assertEquals(GameStrings.getString(10) + "|" + GameStrings.getString(12) + "|", menuItems());
        assertTrue(!"Sound".equals(GameStrings.getString(10)));

        // The choices are saved: a restart asks about sound in Italian, and sound was on
        startGame(false);
        assertEquals(4, KebabCanvas.language);
        assertTrue(KebabCanvas.soundOn);
        // Sound on, past the splash, into Options and straight back out to the main menu.
        press(SOFT_LEFT);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        press(SOFT_RIGHT);
        assertEquals(GameStrings.getString(5), ((TextLabel) ((CounterBar) widget(CounterBar.class)).labels.elementAt(0)).text);
    }

    @Test
    public void helpAndAboutTurnPages() throws Exception {
        toMainMenu();
        press(DOWN);
        press(DOWN);
        press(FIRE);
        Dialog help = (Dialog) widget(Dialog.class);
        assertTrue(help.text.startsWith("Goal\n\n"));
        assertTrue(help.pageCount > 1);
        // Pages stop at both ends: two LEFTs from page 1 leave page 0.
        press(RIGHT);
        assertEquals(1, help.page);
        press(LEFT);
        press(LEFT);
        assertEquals(0, help.page);
        press(SOFT_RIGHT);
        // The menu comes back with the first item selected, so three DOWNs reach About Game, item
        // 3.
        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        Dialog about = (Dialog) widget(Dialog.class);
        assertEquals(GameStrings.getString(20), about.text);
        assertEquals(8, about.linesPerPage);
        // Pages stop at the last one, so two RIGHTs reaching it means About has at most three
        // pages.
        press(RIGHT);
        press(RIGHT);
        assertEquals(about.pageCount - 1, about.page);
        press(SOFT_RIGHT);
        assertEquals(MAIN_MENU, menuItems());
    }

    @Test
    public void highscoreListsTenRows() throws Exception {
        toMainMenu();
        for (int i = 0; i < 4; i++) {
            press(DOWN);
        }
        press(FIRE);
        // Ten empty rows, each a placeholder name and a score of 0.
        assertEquals("Highscore\n" + repeat("...\n0\n", 10), texts());
        press(SOFT_RIGHT);
        assertEquals(MAIN_MENU, menuItems());
    }

    @Test
    public void tapsGoToTheTopmostWidget() throws Exception {
        toMainMenu();
        CounterBar menu = (CounterBar) widget(CounterBar.class);
        // A tap selects an item, a second tap runs it
        Widget options = (Widget) menu.icons.elementAt(1);
        // A tap 30 pixels right of the icon's centre still falls on this item.
        tap(options.centerX() + 30, options.centerY());
        assertEquals(1, menu.selected);
        assertEquals(MAIN_MENU, menuItems());
        tap(options.centerX() + 30, options.centerY());
        assertEquals("Sound|Language|", menuItems());
        // The right soft-key image acts as the right soft key
        tap(235, 287);
        assertEquals(MAIN_MENU, menuItems());
        tap(235, 287);
        assertTrue(texts().indexOf("Quit the game?") >= 0);
    }

    @Test
    public void hidingPausesAndLandscapeShowsTheOverlay() throws Exception {
        toMainMenu();
        canvas.hideNotify();
        // Two frames let the game loop take in the pause.
        frames(2);
        assertTrue(KebabCanvas.screenManager.paused);
        canvas.showNotify();
        frames(2);
        assertFalse(KebabCanvas.screenManager.paused);

        // Wider than tall: the overlay shows and takes the keys, so DOWN leaves the menu as it is.
        canvas.sizeChanged(292, 240);
        frames(3);
        assertFalse(KebabCanvas.fullCanvas);
        assertEquals(1, KebabCanvas.screenManager.overlays.size());
        CounterBar menu = (CounterBar) widget(CounterBar.class);
        press(DOWN);
        assertEquals(0, menu.selected);
        canvas.sizeChanged(240, 292);
        frames(3);
        assertTrue(KebabCanvas.fullCanvas);
        assertEquals(0, KebabCanvas.screenManager.overlays.size());
        press(DOWN);
        assertEquals(1, menu.selected);
    }

    @Test
    public void moreGamesBrowsesAndOpensTheAddress() throws Exception {
        startGame();
        // Three entries put in by hand; More Games then heads the main menu.
        canvas.moreGamesEnabled = true;
        for (int i = 0; i < 3; i++) {
            canvas.moreGamesList.addElement(new Object[] { "http://localhost/game" + i, new Byte((byte) (KebabCanvas.gameImage1 + i)) });
        }
        press(FIRE);
        press(SOFT_LEFT);
        press(FIRE);
        assertEquals("More Games|" + MAIN_MENU, menuItems());
        press(FIRE);
        // Entries wrap both ways: LEFT from 0 goes to 2, then two RIGHTs go 2, 0, 1.
        press(LEFT);
        assertEquals(2, canvas.moreGamesIndex);
        press(RIGHT);
        press(RIGHT);
        assertEquals(1, canvas.moreGamesIndex);
        // Opening an address ends the game thread.
        press(SOFT_LEFT);
        waitFor(new Condition() {
            public boolean holds() {
                return !canvas.gameThread.isAlive();
            }
        }, 5000);
    }

    @Test
    public void musicPlaysLoopsStopsAndMutes() throws Exception {
        startGame();
        MusicPlayer music = KebabCanvas.music;
        // Track 0 loops without end.
        assertEquals(-1, music.loopCounts[0]);
        music.play(1);
        assertTrue(music.isPlaying(1));
        music.stop();
        assertFalse(music.isPlaying(1));
        music.muted = true;
        music.stopAll();
        // While muted, play neither plays nor creates a player.
        music.play(0);
        assertFalse(music.isPlaying(0));
        assertNull(music.players[0]);
        // A sound the device can't open is skipped and the game goes on
        music.muted = false;
        music.register(5, "/missing.amr", 1, -1L);
        music.play(5);
        assertNull(music.players[5]);
        // The game still takes keys after the failed sound.
        press(FIRE);
        assertTrue(texts().indexOf("Enable Sound?") >= 0);
    }

    private static String repeat(String text, int count) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < count; i++) {
            result.append(text);
        }
        return result.toString();
    }
}
