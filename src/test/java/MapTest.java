import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

/** The city map, the shop and saved progress. */
public class MapTest extends BoardHarness {
    /**
     * Each test ends the game it started, so the next one begins from its own startGame.
     */
    @After
    public void tearDown() throws Exception {
        stopGame();
    }

    /** The host's record stores in memory, which take no more data while full is set. */
    static class Storage extends MemoryRecordStoreManager {
        /**
         * Static so the test can switch it without holding the manager the host uses; a test that
         * left it true would starve the saves of every later test.
         */
        static boolean full;

        /**
         * While full is set, the game sees no free space at all; otherwise it sees the memory
         * manager's own figure.
         */
        public int getSizeAvailable(RecordStoreImpl store) {
            return full ? 0 : super.getSizeAvailable(store);
        }
    }

    private static RefreshScreen map() {
        return (RefreshScreen) widget(RefreshScreen.class);
    }

    /**
     * listRecordStores returns null when no store exists yet, hence the null check before the
     * loop.
     */
    private static boolean saved() throws Exception {
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; stores != null && i < stores.length; i++) {
            if (stores[i].equals("kebabdeluxesave")) {
                return true;
            }
        }
        return false;
    }

    /** Wins the business day on the place the player stands on and closes the result. */
    private void winDay() throws Exception {
        // Cleared first, so the day opens without the old man's tips, which each wait for a key.
        KebabCanvas.businessDayTipsPending = false;
        BoardScreen day = enter();
        assertEquals(BoardScreen.GAME_BUSINESS_DAY, day.mode);
        endDay(day);
        press(FIRE);
    }

    @Test
    public void newGameIntroThenTheMapOfTheSlums() throws Exception {
        // Language list, sound off with the right soft key, past the splash, then New Game.
        startGame();
        press(FIRE);
        press(SOFT_RIGHT);
        press(FIRE);
        press(FIRE);
        assertEquals(GameStrings.getString(100), map().talkDialog.text);
        // No save exists before the intro is over.
        assertFalse(saved());
        assertFalse(KebabCanvas.levels[0].slots[2].unlocked);
        // Closing the last intro page shows the map and writes the first save.
        for (int i = 0; i < 4; i++) {
            press(FIRE);
        }
        RefreshScreen map = map();
        assertNull(map.talk);
        assertFalse(KebabCanvas.levels[0].open);
        assertTrue(saved());
        int pictures = 0;
        for (int i = 0; i < widgets(SpriteView.class).size(); i++) {
            pictures += ((SpriteView) widgets(SpriteView.class).elementAt(i)).image != null ? 1 : 0;
        }
        assertEquals(6, pictures);
        assertEquals(4, map.points.length);
        assertEquals("Slums\n$10\n100\n", texts());
        // 4 and 6 move between the places, the shop among them
        press(RIGHT);
        // The player starts on slot 2; RIGHT steps up and wraps from 3 to 0, LEFT steps down, so
        // two LEFTs from 0 reach 2 again.
        assertEquals(3, KebabCanvas.currentSlot);
        assertEquals("Shabby Street", map.nameLabel.text);
        press(RIGHT);
        assertEquals(0, KebabCanvas.currentSlot);
        press(LEFT);
        press(LEFT);
        assertEquals(2, KebabCanvas.currentSlot);
        // A tap moves there, a second tap enters
        KebabCanvas.businessDayTipsPending = false;
        Widget point = map.points[1];
        tap(point.centerX(), point.centerY());
        assertEquals(1, KebabCanvas.currentSlot);
        tap(point.centerX(), point.centerY());
        assertNotNull(widget(BoardScreen.class));
        press(SOFT_RIGHT);
        press(DOWN);
        press(FIRE);
        // The right soft key of the map returns to the main menu, whose Resume shows the map
        assertEquals("Resume|New Game|Options|Help|About Game|Highscore|Quit|", menuItems());
        press(FIRE);
        assertNotNull(map());
        // Resume puts the player back on slot 2, although the tap had moved to slot 1.
        assertEquals(2, KebabCanvas.currentSlot);
        press(SOFT_RIGHT);
        assertEquals("Resume|New Game|Options|Help|About Game|Highscore|Quit|", menuItems());
    }

    @Test
    public void theShopWelcomesSellsAndKeepsTheCount() throws Exception {
        newGameOnMap();
        press(RIGHT);
        press(RIGHT);
        // Two RIGHTs from the starting slot 2 wrap to slot 0, the shop.
        press(FIRE);
        RefreshScreen shop = map();
        assertTrue(shop.inShop);
        assertEquals(GameStrings.getString(104), shop.talkDialog.text);
        press(FIRE);
        assertNull(shop.talk);
        // Closing the welcome marks the shop as visited, which is what keeps it from welcoming
        // again later.
        assertEquals(1, KebabCanvas.levels[0].slots[0].state);
        Ingredient stick = KebabCanvas.levels[0].ingredients[0];
        assertEquals("Long kebab stick\n\nmeat +3\n\n$10\n\nYou already have 0", shop.shopText.text);
        assertEquals(KebabCanvas.getSprite(KebabCanvas.shopImages[0]), shop.shopIcon.sprite);
        // The stick costs the whole starting $10, so the money left is 0.
        press(SOFT_LEFT);
        assertEquals(0, KebabCanvas.score);
        assertEquals(1, KebabCanvas.ingredients[stick.kind].count);
        assertTrue(shop.shopText.text.endsWith("You already have 1"));
        // Without the money nothing is bought
        press(FIRE);
        assertEquals(1, KebabCanvas.ingredients[stick.kind].count);
        press(DOWN);
        assertTrue(shop.shopText.text.startsWith("Small refrigerator"));
        press(LEFT);
        press(LEFT);
        assertTrue(shop.shopText.text.startsWith("Mr. pepper"));
        // Back to the map; the shop does not welcome again
        press(SOFT_RIGHT);
        assertFalse(map().inShop);
        press(FIRE);
        assertNull(map().talk);
    }

    @Test
    public void progressIsSavedAndResumedAfterARestart() throws Exception {
        // The memory manager goes in before the new game, so the very first save lands in Storage.
        startHost(false);
        ((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(new Storage());
        newGameOnMap();
        KebabCanvas.fightTipsPending = false;
        winDay();
        RefreshScreen map = map();
        assertEquals(3, map.points[2].spriteFrame);
        assertEquals(1, map.points[1].spriteFrame);
        assertEquals(GameStrings.getString(165), map.nameLabel.text);
        // The restart must show this amount, since the failed save must not replace the last good
        // one.
        int money = KebabCanvas.score;
        // With the storage full, the map's next save fails and the last one stays
        Storage.full = true;
        press(SOFT_RIGHT);
        press(FIRE);
        // Reset before the restart, so the saves of this run and of later tests go through.
        Storage.full = false;

        // A restart: Resume loads the progress and shows the map where the player stood
        startGame(false);
        // Sound off, past the splash, then Resume, which heads the menu when a save exists.
        press(SOFT_RIGHT);
        press(FIRE);
        press(FIRE);
        assertEquals(3, KebabCanvas.levels[0].slots[2].state);
        assertEquals(2, KebabCanvas.currentSlot);
        assertEquals(money, KebabCanvas.score);
        assertFalse(KebabCanvas.businessDayTipsPending);
        assertEquals("$" + money, map().moneyLabel.text);
        // Its boards show no tips any more
        press(RIGHT);
        // Slot 3 is a fight; its tips were turned off before the save, so none is showing.
        BoardScreen fight = enter();
        assertEquals(BoardScreen.GAME_FIGHT, fight.mode);
        assertNull(Sfx.current);

        // New Game with a saved game asks first, then starts afresh
        press(SOFT_RIGHT);
        press(DOWN);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        assertEquals(GameStrings.getString(21), ((TextLabel) widget(TextLabel.class)).text);
        // Confirming drops the progress: slot 2 back to state 0 and the money back to the starting
        // $10.
        press(SOFT_LEFT);
        assertEquals(0, KebabCanvas.levels[0].slots[2].state);
        assertEquals(10, KebabCanvas.score);
        assertEquals(GameStrings.getString(100), map().talkDialog.text);
    }

    @Test
    public void aFinishedDistrictGivesWayToTheNext() throws Exception {
        newGameOnMap();
        placesOf(0, 3, 3, 2);
        frames(3);
        winDay();
        assertEquals(1, KebabCanvas.currentLevel);
        // The new district opens on slot 0, the shop, with no intro talk.
        assertEquals(0, KebabCanvas.currentSlot);
        RefreshScreen map = map();
        assertEquals(KebabCanvas.levels[1], map.level);
        assertNull(map.talk);
        assertEquals("Shop", map.nameLabel.text);
        // All six places of the new district are open at once.
        for (int i = 0; i < 6; i++) {
            assertTrue(KebabCanvas.levels[1].slots[i].unlocked);
        }
        // Its first location is a business day
        press(RIGHT);
        assertEquals(1, KebabCanvas.currentSlot);
        assertEquals(BoardScreen.GAME_BUSINESS_DAY, enter().mode);
    }
}
