import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

/** A fight, BoardScreen in its fight mode, against the district's next opponent. */
public class FightTest extends BoardHarness {
    private BoardScreen board;

    @After
    public void tearDown() throws Exception {
        stopGame();
    }

    /** A new game whose first business day was won: location 1 is guarded by Nick (stage 0). */
    private void startFight() throws Exception {
        newGameOnMap();
        KebabCanvas.businessDayTipsPending = false;
        KebabCanvas.fightTipsPending = false;
        BoardScreen day = enter();
        endDay(day);
        press(FIRE);
        assertEquals(1, KebabCanvas.levels[0].slots[1].state);
        press(LEFT);
        assertEquals(1, KebabCanvas.currentSlot);
        board = enter();
        assertEquals(BoardScreen.GAME_FIGHT, board.mode);
    }

    /** Waits for the player's turn to come back, the board at rest. */
    private void playerTurn() throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return board.player == 0 && board.state == 0;
            }
        }, 15000);
        settle(board);
    }

    /** A swap that makes no run; the turn goes to the computer and comes back. */
    private void wrongMove() throws Exception {
        plainBoard(board);
        cursorTo(board, 4, 4);
        press(FIRE);
        press(RIGHT);
        waitFor(new Condition() {
            public boolean holds() {
                return board.player == 1;
            }
        }, 5000);
        playerTurn();
    }

    @Test
    public void theFightShowsBothSides() throws Exception {
        startFight();
        AvatarInfo nick = KebabCanvas.levels[0].avatars[0];
        assertEquals(0, nick.stage);
        assertEquals(nick.portraitId, KebabCanvas.spriteRegistry.indexOf(KebabCanvas.spriteRegistry.elementAt(nick.portraitId)));
        assertEquals(KebabCanvas.getSprite(nick.portraitId), board.sideSprites[1].sprite);
        assertEquals(KebabCanvas.getSprite(KebabCanvas.avatarPlayer), board.sideSprites[0].sprite);
        assertEquals(100, board.healthBars[0].max);
        assertEquals(100, board.healthBars[1].max);
        for (int i = 0; i < 6; i++) {
            assertEquals(0, board.slots[0][i].value);
            assertEquals(20, board.slots[0][i].max);
            assertEquals(30, board.slots[1][i].max);
        }
        Hashtable colors = new Hashtable();
        for (int i = 0; i < 10; i++) {
            colors.put(new Integer(board.turnBars[0].borderColor), "");
            frames(1);
        }
        assertTrue(colors.size() >= 2);
    }

    @Test
    public void turnsPassExtraTurnsAndLostTurns() throws Exception {
        startFight();
        // A run of four gives one more move
        plainBoard(board);
        threeInRow(board, 2);
        synchronized (KebabCanvas.eventQueue) {
            setTile(board, 3, 0, 2);
            setTile(board, 4, 0, 0);
        }
        cursorTo(board, 2, 1);
        press(FIRE);
        press(UP);
        settle(board);
        assertEquals(0, board.player);
        assertEquals(1, board.turnCount);
        assertTrue(board.slots[0][2].value >= 4);

        // A swap without a run costs the turn; the computer plays a card, then a swap
        board.moveCountdown = 1;
        board.slots[0][0].setValue(10);
        wrongMove();
        assertEquals(1, board.objectives[0].count);
        assertEquals(4, board.slots[0][0].value);
        assertEquals(3, board.turnCount);

        // Without a card to play, the computer makes a swap of its own
        board.moveCountdown = 100;
        int opponent = 0;
        for (int i = 0; i < 6; i++) {
            opponent += board.slots[1][i].value;
        }
        wrongMove();
        int after = 0;
        for (int i = 0; i < 6; i++) {
            after += board.slots[1][i].value;
        }
        assertTrue(after > opponent || board.healthBars[0].value < 100);
        assertTrue(board.turnCount >= 5);
    }

    @Test
    public void skullsTakeRespectAndTheRespectRecipeGivesItBack() throws Exception {
        startFight();
        board.playerCharges[0] = 3;
        plainBoard(board);
        threeInRow(board, 7);
        cursorTo(board, 2, 1);
        press(FIRE);
        press(UP);
        playerTurn();
        assertEquals(100 - 9, board.healthBars[1].value);

        // Respectus, the card of kind 13, gives the player 20
        KebabCanvas.ingredients[13].count = 1;
        board.healthBars[0].setValue(50);
        board.playerCharges[0] = 3;
        press(SOFT_LEFT);
        for (int i = 6; i < 13; i++) {
            press(RIGHT);
        }
        press(FIRE);
        playerTurn();
        assertEquals(70, board.healthBars[0].value);
        assertEquals(0, KebabCanvas.ingredients[13].count);
    }

    @Test
    public void fightCardsDrainProtectAndTurnCabbage() throws Exception {
        startFight();
        assertEquals(15, board.cards.size());
        KebabCanvas.ingredients[7].count = 2;
        KebabCanvas.ingredients[15].count = 1;
        KebabCanvas.ingredients[17].count = 1;
        // Mr. pepper drains the opponent's tomato by 6, unless the scale is protected
        board.slots[1][4].setValue(10);
        board.playerCharges[0] = 9;
        press(SOFT_LEFT);
        press(RIGHT);
        press(FIRE);
        playerTurn();
        assertEquals(4, board.slots[1][4].value);
        board.slotCooldowns[1][4] = 3;
        board.slots[1][4].setValue(10);
        press(SOFT_LEFT);
        press(FIRE);
        playerTurn();
        assertEquals(10, board.slots[1][4].value);

        // Bananana gives three more moves: the turn stays with the player
        press(SOFT_LEFT);
        press(DOWN);
        press(RIGHT);
        press(RIGHT);
        press(RIGHT);
        assertEquals(15, ((Ingredient) board.cards.elementAt(board.selectedCard)).kind);
        board.playerCharges[0] = 0;
        press(FIRE);
        settle(board);
        assertEquals(0, board.player);
        assertEquals(2, board.playerCharges[0]);

        // Salad power turns every cabbage into lettuce (here making no run)
        plainBoard(board);
        press(SOFT_LEFT);
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        settle(board);
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 8; row++) {
                assertTrue(board.tiles[col][row].type != 1);
            }
        }
    }

    @Test
    public void fillingTheScalesWinsAndUnlocksTheOpponent() throws Exception {
        startFight();
        for (int i = 0; i < 6; i++) {
            board.slots[0][i].setValue(20);
        }
        frames(2);
        assertEquals(GameStrings.getString(55) + "\n\n" + GameStrings.getString(163), board.dialog.text);
        press(FIRE);
        assertNotNull(widget(RefreshScreen.class));
        assertEquals(2, KebabCanvas.levels[0].slots[1].state);
        assertTrue(KebabCanvas.levels[0].avatars[0].unlocked);
        assertEquals(110, KebabCanvas.respect);
        // The beaten place is a business day again; the next fight is against the next opponent
        assertEquals(KebabCanvas.levels[0].avatars[1], KebabCanvas.levels[0].getInfo());
        board = enter();
        assertEquals(BoardScreen.GAME_BUSINESS_DAY, board.mode);
    }

    @Test
    public void losingRespectOrTheRaceLosesTheFight() throws Exception {
        startFight();
        board.healthBars[0].setValue(0);
        frames(2);
        assertEquals(GameStrings.getString(54) + "\n\n" + GameStrings.getString(164), board.dialog.text);
        press(SOFT_LEFT);
        assertNotNull(widget(RefreshScreen.class));
        assertEquals(1, KebabCanvas.levels[0].slots[1].state);
        assertFalse(KebabCanvas.levels[0].avatars[0].unlocked);
        assertEquals(100, KebabCanvas.respect);

        board = enter();
        for (int i = 0; i < 6; i++) {
            board.slots[1][i].setValue(30);
        }
        frames(2);
        assertEquals(GameStrings.getString(54) + "\n\n" + GameStrings.getString(164), board.dialog.text);
    }
}
