import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class BoardScreen extends Widget {
	// --- Board grid ---
	private static final byte BOARD_COLUMNS = 8;
	private static final byte BOARD_ROWS = 8;
	private static final int BOARD_SIZE = 200;

	// --- Game modes ---
	public byte mode; // GAME_FIGHT or GAME_BUSINESS_DAY
	public byte state;
	public SpriteView boardBackground;
	public SpriteView[] sideSprites;
	public ColorBox[] turnBars;
	public Button leftButton;
	public Button rightButton;
	public CounterBar menu;
	public Dialog dialog;

	private static final int ANIM_FRAMES = 3;

	private static final byte STATE_SELECT = (byte) 0;
	private static final byte STATE_SWAP = (byte) 1;
	private static final byte STATE_SWAP_CONFIRM = (byte) 2;
	private static final byte STATE_SWAP_FAIL = (byte) 3;
	private static final byte STATE_CLEARING = (byte) 4;
	private static final byte STATE_SETTLING = (byte) 5;
	private static final byte STATE_WIN = (byte) 7;
	private static final byte STATE_LOSE = (byte) 8;
	private static final byte STATE_CARDS = (byte) 9;
	private static final byte STATE_BONUS_READY = (byte) 10;

	static final byte GAME_FIGHT = 1;
	static final byte GAME_BUSINESS_DAY = 2;

	// --- Scoring constants ---
	private static final int PTS_PER_TILE = 1;
	private static final int PTS_BONUS = 3;

	public BoardScreen() {
		// A business day once the current slot is unlocked
		mode = KebabCanvas.levels[KebabCanvas.currentLevel].slots[KebabCanvas.currentSlot]
				.isUnlocked() ? GAME_BUSINESS_DAY : GAME_FIGHT;

		width = BOARD_SIZE;
		height = BOARD_SIZE;
		// 200 / 8 gives a cell size of 25 pixels.
		cellSize = width / BOARD_COLUMNS;
		boardBackground = new SpriteView(KebabCanvas.getSprite(KebabCanvas.bgTile), 0, 0, KebabCanvas.screenWidth,
				KebabCanvas.screenHeight);
		menu = new CounterBar((byte) 5);
		menu.addItem(new TextLabel(GameStrings.getString(4), 180),
				new Button(KebabCanvas.getSprite(KebabCanvas.menuIcons), 1), new Command((short) 8));
		menu.addItem(new TextLabel(GameStrings.getString(51), 180),
				new Button(KebabCanvas.getSprite(KebabCanvas.menuIcons), 8), new Command((short) 25));
		menu.setPosition(20, 85);
		menu.setLooping(true);
		menu.setVisible(false);
		Sfx.reset();

		if (mode == GAME_BUSINESS_DAY) {
			posX = 20;
			posY = 77;

			// Business-day slots start full at 20 + respect/20, and the timer starts at 60 + respect/2
			// seconds. With 40 respect that is 22 per slot and 80 seconds.
			int slotStart = 20 + (KebabCanvas.respect / 20);
			timeLimit = 60 + (KebabCanvas.respect / 2);

			spawnCountdown = (short) (20 + KebabCanvas.randomInt(20));
			spawnLevel = (byte) (KebabCanvas.respect / 5);

			if (KebabCanvas.currentLevel == 0) {
				spawnBase = 8;
			} else if (KebabCanvas.currentLevel == 1) {
				spawnBase = 7;
			} else {
				spawnBase = 6;
			}

			if (KebabCanvas.businessDayTipsPending) {
				Sfx.prepare((byte) 0, this);
				Sfx.prepare((byte) 1, this);
				Sfx.prepare((byte) 3, this);
				Sfx.prepare((byte) 4, this);
				Sfx.prepare((byte) 5, this);
				Sfx.prepare((byte) 6, this, (byte) 1);
				Sfx.prepare((byte) 8, this);
				Sfx.prepare((byte) 7, this);
				if (KebabCanvas.ingredients[0].count == 0) {
					KebabCanvas.ingredients[0].count = 1;
				}
				KebabCanvas.businessDayTipsPending = false;
			}
			state = STATE_SELECT;
			timerIcon = new SpriteView(KebabCanvas.getSprite(KebabCanvas.clockIcon));
			timerIcon.setPosition(8, 6);
			timerBar = new ProgressBar(25, 6, KebabCanvas.getSprite(KebabCanvas.timeBar), 0, 1, 2,
					KebabCanvas.getSprite(KebabCanvas.timeBar), 3, 4, 5, (byte) 0, 200, timeLimit, timeLimit, (byte) 0);
			counterIcon = new SpriteView(KebabCanvas.getSprite(KebabCanvas.customer), 0, 0);
			counterIcon.setPosition(100, 22);
			turnsLabel = new TextLabel("0", KebabCanvas.screenWidth);
			turnsLabel.setPosition(144, 28);
			turnsLabel.spacing = 20;
			scoreLabel = new TextLabel("$0", KebabCanvas.screenWidth);
			scoreLabel.setPosition(144, 43);
			slots = new ProgressBar[1][6];
			slotIcons = new SpriteView[1][6];
			Sprite iconBarSprite = KebabCanvas.getSprite(KebabCanvas.iconBar);
			Sprite miniPawns = KebabCanvas.getSprite(KebabCanvas.miniPawns);
			for (int side = 0; side < slots.length; side++) {
				for (int slot = 0; slot < slots[side].length; slot++) {
					slots[side][slot] = new ProgressBar(20 + ((iconBarSprite.getWidth() + 1) * slot), 22, iconBarSprite,
							-1, slot, -1, iconBarSprite, -1, 6, -1, (byte) 1, 40, slotStart, slotStart, (byte) 3);
					slotIcons[side][slot] = new SpriteView(miniPawns, slot, 0);
					slotIcons[side][slot].setPosition(slots[side][slot].posX,
							slots[side][slot].posY + slots[side][slot].height);
				}
			}
			moveList = new Vector(10, 10);
		} else {
			// Fight
			posX = 20;
			posY = 77;
			AvatarInfo opponent = KebabCanvas.levels[KebabCanvas.currentLevel].getInfo();
			int[] opponentGoals = new int[6];
			// The player's slot goal is 20 + 3 × stage, and the opponent's health is 100 + 15 ×
			// stage. The switch then shifts the opponent's per-slot goals. At stage 4, for
			// example, the player needs 32 per slot, the opponent needs 37, and the opponent has
			// 160 health.
			int playerGoal = 20 + (opponent.stage * 3);
			// Opponent's per-slot goal, adjusted per stage below
			for (int i = 0; i < 6; i++) {
				opponentGoals[i] = playerGoal;
			}
			int opponentHealth = 100 + (opponent.stage * 15);
			switch (opponent.stage) {
			case 0:
				opponentGoals[0] += 10;
				opponentGoals[1] += 10;
				opponentGoals[2] += 10;
				opponentGoals[3] += 10;
				opponentGoals[4] += 10;
				opponentGoals[5] += 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 12, 0, 2) });
				objectiveLevel = 0;
				break;
			case 1:
				opponentGoals[0] += 5;
				opponentGoals[1] += 5;
				opponentGoals[2] += 5;
				opponentGoals[3] += 5;
				opponentGoals[4] += 5;
				opponentGoals[5] += 5;
				objectives = (new Ingredient[] { new Ingredient((byte) 12, 0, 4) });
				objectiveLevel = 0;
				break;
			case 2:
				opponentGoals[2] -= 5;
				objectives = (new Ingredient[] { new Ingredient((byte) 9, 0, 4) });
				objectiveLevel = 0;
				break;
			case 3:
				opponentGoals[4] -= 5;
				objectives = (new Ingredient[] { new Ingredient((byte) 7, 0, 4) });
				objectiveLevel = 0;
				break;
			case 4:
				opponentGoals[0] += 5;
				opponentGoals[1] += 5;
				opponentGoals[2] += 5;
				opponentGoals[3] += 5;
				opponentGoals[4] += 5;
				opponentGoals[5] += 5;
				objectives = (new Ingredient[] { new Ingredient((byte) 19, 0, 2), new Ingredient((byte) 15, 0, 2),
						new Ingredient((byte) 8, 0, 2) });
				objectiveLevel = 0;
				break;
			case 5:
				opponentGoals[0] += 3;
				opponentGoals[1] += 3;
				opponentGoals[2] += 3;
				opponentGoals[3] += 3;
				opponentGoals[4] += 3;
				opponentGoals[5] += 3;
				objectives = (new Ingredient[] { new Ingredient((byte) 19, 0, 3), new Ingredient((byte) 15, 0, 2),
						new Ingredient((byte) 8, 0, 2), new Ingredient((byte) 7, 0, 2) });
				objectiveLevel = 1;
				break;
			case 6:
				opponentGoals[0] -= 10;
				opponentGoals[1] -= 10;
				opponentGoals[2] -= 10;
				opponentGoals[3] -= 10;
				opponentGoals[4] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 10, 0, 2), new Ingredient((byte) 20, 0, 2) });
				objectiveLevel = 1;
				break;
			case 7:
				opponentGoals[0] -= 10;
				opponentGoals[2] -= 10;
				opponentGoals[3] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 6, 0, 4), new Ingredient((byte) 13, 0, 2) });
				objectiveLevel = 1;
				break;
			case 8:
				opponentGoals[1] -= 10;
				opponentGoals[2] -= 10;
				opponentGoals[3] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 9, 0, 2), new Ingredient((byte) 10, 0, 2),
						new Ingredient((byte) 16, 0, 2), new Ingredient((byte) 6, 0, 2) });
				objectiveLevel = 1;
				break;
			case 9:
				opponentGoals[0] -= 10;
				opponentGoals[1] -= 10;
				opponentGoals[2] -= 10;
				opponentGoals[3] -= 10;
				opponentGoals[4] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 9, 0, 3), new Ingredient((byte) 10, 0, 3),
						new Ingredient((byte) 16, 0, 3), new Ingredient((byte) 6, 0, 3) });
				objectiveLevel = 1;
				break;
			case 10:
				opponentGoals[0] -= 10;
				opponentGoals[1] -= 10;
				opponentGoals[2] += 10;
				opponentGoals[3] -= 10;
				opponentGoals[4] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 9, 0, 2), new Ingredient((byte) 10, 0, 2),
						new Ingredient((byte) 16, 0, 2), new Ingredient((byte) 6, 0, 2) });
				objectiveLevel = 1;
				break;
			case 11:
				opponentGoals[0] -= 10;
				opponentGoals[3] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 13, 0, 4), new Ingredient((byte) 6, 0, 2),
						new Ingredient((byte) 18, 0, 2) });
				objectiveLevel = 1;
				break;
			case 12:
				objectives = (new Ingredient[] { new Ingredient((byte) 19, 0, 2), new Ingredient((byte) 18, 0, 2),
						new Ingredient((byte) 16, 0, 2) });
				objectiveLevel = 1;
				break;
			case 13:
				objectives = (new Ingredient[] { new Ingredient((byte) 19, 0, 3), new Ingredient((byte) 18, 0, 2),
						new Ingredient((byte) 16, 0, 2), new Ingredient((byte) 13, 0, 2) });
				objectiveLevel = 2;
				break;
			case 14:
				opponentGoals[4] -= 10;
				opponentGoals[1] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 19, 0, 2), new Ingredient((byte) 18, 0, 2),
						new Ingredient((byte) 16, 0, 4) });
				objectiveLevel = 2;
				break;
			case 15:
				opponentGoals[4] += 15;
				objectives = (new Ingredient[] { new Ingredient((byte) 14, 0, 2), new Ingredient((byte) 13, 0, 2),
						new Ingredient((byte) 16, 0, 2), new Ingredient((byte) 19, 0, 2) });
				objectiveLevel = 2;
				break;
			case 16:
				opponentGoals[0] -= 10;
				opponentGoals[1] += 15;
				opponentGoals[2] -= 10;
				opponentGoals[3] -= 10;
				opponentGoals[4] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 13, 0, 4), new Ingredient((byte) 17, 0, 2),
						new Ingredient((byte) 20, 0, 2) });
				objectiveLevel = 2;
				break;
			case 17:
				opponentGoals[0] -= 10;
				opponentGoals[1] -= 10;
				opponentGoals[2] -= 10;
				opponentGoals[3] -= 10;
				opponentGoals[4] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 13, 0, 4), new Ingredient((byte) 17, 0, 2),
						new Ingredient((byte) 20, 0, 2), new Ingredient((byte) 19, 0, 2) });
				objectiveLevel = 2;
				break;
			case 18:
				opponentGoals[0] -= 10;
				opponentGoals[1] -= 10;
				opponentGoals[2] -= 10;
				opponentGoals[3] -= 10;
				opponentGoals[4] -= 10;
				opponentGoals[5] -= 10;
				objectives = (new Ingredient[] { new Ingredient((byte) 19, 0, 4) });
				objectiveLevel = 2;
				break;
			case 19:
				opponentGoals[0] -= 15;
				opponentGoals[1] -= 15;
				opponentGoals[2] -= 15;
				opponentGoals[3] -= 15;
				opponentGoals[4] -= 15;
				opponentGoals[5] -= 15;
				objectives = (new Ingredient[] { new Ingredient((byte) 20, 0, 2), new Ingredient((byte) 16, 0, 2),
						new Ingredient((byte) 18, 0, 4) });
				objectiveLevel = 3;
				break;
			case 20:
				opponentGoals[0] -= 15;
				opponentGoals[1] -= 15;
				opponentGoals[2] -= 15;
				opponentGoals[3] -= 15;
				opponentGoals[4] -= 15;
				opponentGoals[5] -= 15;
				objectives = (new Ingredient[] { new Ingredient((byte) 13, 0, 4), new Ingredient((byte) 18, 0, 4) });
				objectiveLevel = 3;
				break;
			case 21:
				opponentGoals[0] -= 15;
				opponentGoals[1] -= 15;
				opponentGoals[2] -= 15;
				opponentGoals[3] -= 15;
				opponentGoals[4] -= 15;
				opponentGoals[5] -= 15;
				objectives = (new Ingredient[] { new Ingredient((byte) 13, 0, 4), new Ingredient((byte) 18, 0, 4),
						new Ingredient((byte) 19, 0, 4), new Ingredient((byte) 6, 0, 4) });
				objectiveLevel = 3;
				break;
			}
			// Number of opponent turns before it next considers playing an objective card.
			moveCountdown = ((byte) (5 + KebabCanvas.randomInt(5)));
			// Bars for the player and the opponent
			healthBars = new ProgressBar[2];
			healthBars[0] = new ProgressBar(17, 2, KebabCanvas.getSprite(KebabCanvas.timeBar), 0, 1, 2,
					KebabCanvas.getSprite(KebabCanvas.timeBar), 3, 4, 5, (byte) 0, 98, KebabCanvas.respect,
					KebabCanvas.respect, (byte) 0);
			healthBars[1] = new ProgressBar(125, 2, KebabCanvas.getSprite(KebabCanvas.timeBar), 0, 1, 2,
					KebabCanvas.getSprite(KebabCanvas.timeBar), 3, 4, 5, (byte) 0, 98, opponentHealth, opponentHealth,
					(byte) 1);
			// Both bars start full, set to their maximum by the constructor arguments.
			healthBars[0].reset();
			healthBars[1].reset();
			if (KebabCanvas.fightTipsPending) {
				Sfx.prepare((byte) 9, this);
				Sfx.prepare((byte) 10, this);
				Sfx.prepare((byte) 13, this);
				Sfx.prepare((byte) 11, this);
				Sfx.prepare((byte) 12, this);
				KebabCanvas.fightTipsPending = false;
			}
			state = STATE_SELECT; // controls (cursor + swap)
			sideSprites = new SpriteView[2];
			sideSprites[0] = new SpriteView(KebabCanvas.getSprite(KebabCanvas.avatarPlayer));
			sideSprites[1] = new SpriteView(KebabCanvas.getSprite(opponent.portraitId));
			sideSprites[0].setPosition(3, 17);
			sideSprites[1].setPosition(187, 17);
			slots = new ProgressBar[2][6];
			slotIcons = new SpriteView[2][6];
			Sprite iconBarSprite = KebabCanvas.getSprite(KebabCanvas.iconBar);
			Sprite miniPawns = KebabCanvas.getSprite(KebabCanvas.miniPawns);
			for (int side = 0; side < slots.length; side++) {
				for (int slot = 0; slot < slots[side].length; slot++) {
					if (side == 0) {
						slots[side][slot] = new ProgressBar(56 + ((iconBarSprite.getWidth() + 1) * slot), 16,
								iconBarSprite, -1, slot, -1, iconBarSprite, -1, 6, -1, (byte) 1, 48, 0, playerGoal,
								(byte) 3);
					} else {
						slots[side][slot] = new ProgressBar(125 + ((iconBarSprite.getWidth() + 1) * slot), 16,
								iconBarSprite, -1, slot, -1, iconBarSprite, -1, 6, -1, (byte) 1, 48, 0,
								opponentGoals[slot], (byte) 3);
					}
					slotIcons[side][slot] = new SpriteView(miniPawns, slot, 0);
					slotIcons[side][slot].setPosition(slots[side][slot].posX,
							slots[side][slot].posY + slots[side][slot].height);
				}
			}
			playerCharges = new byte[2];
			slotCooldowns = new byte[2][6];
			moveList = new Vector(10, 10);
		}
		resultShown = false;
		score = 0;
		totalScore = 0;
		// Nine entries, one for each tile type 0 to 8, used by resolveMatches and scoreCell.
		pendingPoints = new short[9];
		pendingTiles = new Tile[9];
		// Six entries cover run lengths 3 to 8, since a row or column holds eight tiles.
		matchSizeCounts = new byte[6];
		comboSuffix = GameStrings.getString(200);
		jokerMsg = GameStrings.getString(201);
		redSkullMsg = GameStrings.getString(202);
		extraTurnMsg = GameStrings.getString(203);
		failMsg = GameStrings.getString(204);
		leftButton = new Button(KebabCanvas.getSprite(KebabCanvas.softkeys), 0);
		leftButton.setPosition(0, KebabCanvas.screenHeight - leftButton.height);
		rightButton = new Button(KebabCanvas.getSprite(KebabCanvas.softkeys), 1);
		rightButton.setPosition(KebabCanvas.screenWidth - rightButton.width,
				KebabCanvas.screenHeight - rightButton.height);
		leftButton.softCommand = new Command((short) 7);
		rightButton.softCommand = new Command((short) 8);
	}

	// --- Dynamic arrays ---
	public short turnCount = 0;
	public byte player = 0;
	public byte[] primaryMoves = null;
	public byte[] fillMoves = null;
	public byte[] specialMoves = null;
	public byte[] pieceMoves = null;
	public int cellSize;
	public byte cursorX;
	public byte cursorY;
	public byte targetX;
	public byte targetY;
	public Tile[][] tiles;
	public Tile[] fallingTiles = new Tile[8];
	public Tile[] removedTiles = new Tile[8];
	public byte[] tileTypes;
	public byte[] specialTypes;
	public ColorBox cursor;
	public int[] blinkColors = { 0xFFFFFF, 0xFAFF6D, 0xFFD200, 0xFE5E08, 0xFE5E08, 0xFE5E08, 0xFFD200, 0xFAFF6D };
	public byte blinkIndex;
	public byte spriteFrame;
	public ProgressBar timerBar;
	public SpriteView arrowLeft;
	public SpriteView arrowRight;
	public SpriteView arrowUp;
	public SpriteView arrowDown;
	public SpriteView[] hintArrows;
	public long startTime;
	public long deadline;
	public int timeLimit;
	public int timeLeft;
	public short idleTicks;
	public ProgressBar[][] slots;
	public SpriteView[][] slotIcons;
	public byte[][] slotCooldowns;
	public SpriteView counterIcon;
	public SpriteView timerIcon;
	public Vector cards;
	public int columns;
	public int rows;
	public SpriteView[] cardIcons;
	public ColorBox cardHighlight;
	public ColorBox cardPanel;
	public byte selectedCard;
	public TextLabel[] cardLabels;
	public TextLabel descLabel;
	public TextLabel scoreLabel;
	public short spawnCountdown;
	public byte spawnLevel;
	public byte spawnBase;
	public TextLabel turnsLabel;
	public static int score;
	public static int totalScore;
	public byte[] playerCharges;
	public ProgressBar[] healthBars;
	public Ingredient[] objectives;
	public byte objectiveLevel;
	public byte moveCountdown;
	public SpriteView bonusIcon;
	public TextLabel bonusLabel;
	public ColorBox bonusPanel;
	public byte bonusPhase = 0;
	public Ingredient pendingObjective;
	public Vector moveList;
	public boolean scoreChanged;
	public boolean hasMatch;
	public boolean bonusMatch;
	public short[] pendingPoints;
	public Tile[] pendingTiles;
	public byte[] matchSizeCounts;
	public String comboText;
	public String comboSuffix;
	public String jokerMsg;
	public String redSkullMsg;
	public String extraTurnMsg;
	public String failMsg;
	public static boolean menuOpen;
	public static boolean resultShown;

	public final void onShow() {
		KebabCanvas.screenManager.addWidget(boardBackground);
		buildFrame();
		buildCards();
		KebabCanvas.screenManager.addWidget(leftButton);
		KebabCanvas.screenManager.addWidget(rightButton);
		KebabCanvas.screenManager.fireWidget = this;
		KebabCanvas.screenManager.softLeftWidget = this;
		KebabCanvas.screenManager.softRightWidget = this;
		KebabCanvas.screenManager.downWidget = this;
		KebabCanvas.screenManager.upWidget = this;
		KebabCanvas.screenManager.leftWidget = this;
		KebabCanvas.screenManager.rightWidget = this;
		state = STATE_SELECT;
		moveCursor(0, 0);
		menuOpen = false;
		leftButton.setFrame(3, 0);
		startTime = System.currentTimeMillis();
		// timeLimit is in seconds, while timeLeft and deadline are in milliseconds.
		timeLeft = timeLimit * 1000;
		deadline = startTime + timeLeft;
		idleTicks = 60;
		KebabCanvas.screenManager.addWidget(menu);
		KebabCanvas.music.play(1);
		KebabCanvas.music.play(2);
		if (mode == GAME_FIGHT)
			KebabCanvas.music.play(5);
	}

	private void buildFrame() {
		Sprite borderSprite = KebabCanvas.getSprite(KebabCanvas.boardBorder);
		SpriteView topLeft = new SpriteView(borderSprite, 0, 0);
		topLeft.setPosition(posX - borderSprite.getWidth(), posY - borderSprite.getHeight());
		SpriteView topRight = new SpriteView(borderSprite, 1, 0);
		topRight.setPosition(posX + width, posY - borderSprite.getHeight());
		SpriteView bottomLeft = new SpriteView(borderSprite, 2, 0);
		bottomLeft.setPosition(topLeft.posX, posY + height);
		SpriteView bottomRight = new SpriteView(borderSprite, 3, 0);
		bottomRight.setPosition(topRight.posX, bottomLeft.posY);
		SpriteView topEdge = new SpriteView(borderSprite, 4, 0, width, borderSprite.getHeight());
		topEdge.setPosition(posX, topLeft.posY);
		SpriteView bottomEdge = new SpriteView(borderSprite, 5, 0, width, borderSprite.getHeight());
		bottomEdge.setPosition(topEdge.posX, bottomLeft.posY);
		SpriteView leftEdge = new SpriteView(borderSprite, 6, 0, borderSprite.getWidth(), height);
		leftEdge.setPosition(topLeft.posX, posY);
		SpriteView rightEdge = new SpriteView(borderSprite, 7, 0, borderSprite.getWidth(), height);
		rightEdge.setPosition(topRight.posX, leftEdge.posY);
		KebabCanvas.screenManager.addWidget(topLeft);
		KebabCanvas.screenManager.addWidget(topRight);
		KebabCanvas.screenManager.addWidget(bottomLeft);
		KebabCanvas.screenManager.addWidget(bottomRight);
		KebabCanvas.screenManager.addWidget(leftEdge);
		KebabCanvas.screenManager.addWidget(rightEdge);
		KebabCanvas.screenManager.addWidget(topEdge);
		KebabCanvas.screenManager.addWidget(bottomEdge);
		if (mode == GAME_BUSINESS_DAY) {
			KebabCanvas.screenManager.addWidget(timerIcon);
			KebabCanvas.screenManager.addWidget(timerBar);
			KebabCanvas.screenManager.addWidget(scoreLabel);
			KebabCanvas.screenManager.addWidget(counterIcon);
			KebabCanvas.screenManager.addWidget(turnsLabel);
			// Business-day boards draw from types 0 to 6. Fight boards swap 6 for 7 and can also spawn
			// special type 8.
			tileTypes = new byte[] { 0, 1, 2, 3, 4, 5, 6 };
			specialTypes = new byte[] { 9, 9 };
		} else {
			turnBars = new ColorBox[2];
			turnBars[0] = new ColorBox(sideSprites[0].posX - 1, sideSprites[0].posY - 1, sideSprites[0].width + 2,
					sideSprites[0].height + 2, -1, 0xC6C6C6);
			turnBars[1] = new ColorBox(sideSprites[1].posX - 1, sideSprites[1].posY - 1, sideSprites[1].width + 2,
					sideSprites[1].height + 2, -1, 0xC6C6C6);
			KebabCanvas.screenManager.addWidget(sideSprites[0]);
			KebabCanvas.screenManager.addWidget(sideSprites[1]);
			KebabCanvas.screenManager.addWidget(turnBars[0]);
			KebabCanvas.screenManager.addWidget(turnBars[1]);
			turnBars[0].setThickness(2);
			SpriteView heart = new SpriteView(KebabCanvas.getSprite(KebabCanvas.heartIcon));
			heart.setPosition(2, 2);
			KebabCanvas.screenManager.addWidget(heart);
			heart = new SpriteView(KebabCanvas.getSprite(KebabCanvas.heartIcon));
			heart.setPosition(225, 2);
			KebabCanvas.screenManager.addWidget(heart);
			KebabCanvas.screenManager.addWidget(healthBars[0]);
			KebabCanvas.screenManager.addWidget(healthBars[1]);
			tileTypes = new byte[] { 0, 1, 2, 3, 4, 5, 7 };
			specialTypes = new byte[] { 9, 9, 8 };
		}
		for (int side = 0; side < slots.length; side++) {
			for (int slot = 0; slot < slots[side].length; slot++) {
				KebabCanvas.screenManager.addWidget(slots[side][slot]);
				KebabCanvas.screenManager.addWidget(slotIcons[side][slot]);
			}
		}
		ColorBox cell;
		// Create checkerboard background pattern
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				cell = new ColorBox(posX + (col * cellSize), posY + (row * cellSize), cellSize, cellSize,
						row % 2 == col % 2 ? 0x3D3D3D : 0x1F1F1F);
				KebabCanvas.screenManager.addWidget(cell);
			}
		}
		int nextType = 0;
		tiles = new Tile[8][8];
		Tile tile;
		// Spawn random tiles across the grid
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				tile = new Tile(tileTypes[KebabCanvas.randomInt(tileTypes.length)]);
				tile.setPosition(posX + (col * cellSize), posY + (row * cellSize));
				tile.owner = this;
				tiles[col][row] = tile;
				KebabCanvas.screenManager.addWidget(tile);
			}
		}
		// Rebalance tile types to avoid immediate matches
		for (int col = 0; col < 8; col++) {
			// Rerolls each tile through the type list until it makes no run of three with its
			// neighbours, centred on it or on the tile left of or above it, so the opening board
			// holds no ready-made matches.
			for (int row = 0; row < 8; row++) {
				while (isHorizontalRun(col, row) || isVerticalRun(col, row) || isHorizontalRun(col - 1, row)
						|| isVerticalRun(col, row - 1)) {
					tiles[col][row].type = tileTypes[nextType];
					nextType++;
					if (nextType == tileTypes.length) {
						nextType = 0;
					}
				}
			}
		}
		// Verify at least one playable move exists; fix if needed
		boolean hasMove = false;
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				if (findMoves(col, row, false)) {
					hasMove = true;
					break;
				}
			}
			if (hasMove) {
				break;
			}
		}
		// Force a valid move if the generated board has none
		if (!hasMove) {
			tiles[0][0].type = tiles[3][0].type;
			tiles[1][0].type = tiles[3][0].type;
			while (isHorizontalRun(2, 0)) {
				tiles[2][0].type = tileTypes[nextType];
				nextType++;
				if (nextType == tileTypes.length) {
					nextType = 0;
				}
			}
			for (int col = 0; col < 3; col++) {
				while (isHorizontalRun(col, 1) || isVerticalRun(col, 1)) {
					tiles[col][1].type = tileTypes[nextType];
					nextType++;
					if (nextType == tileTypes.length) {
						nextType = 0;
					}
				}
			}
		}
		// Apply the final types to all tile sprites
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				tiles[col][row].refresh();
			}
		}
		cursor = new ColorBox(posX, posY, cellSize, cellSize, -1, 0xFFFFFF);
		KebabCanvas.screenManager.addWidget(cursor);
		Sprite sprite = KebabCanvas.getSprite(KebabCanvas.cursorArrows);
		arrowLeft = new SpriteView(sprite, 0, 0);
		arrowRight = new SpriteView(sprite, 0, 3);
		arrowUp = new SpriteView(sprite, 0, 5);
		arrowDown = new SpriteView(sprite, 0, 6);
		KebabCanvas.screenManager.addWidget(arrowLeft);
		KebabCanvas.screenManager.addWidget(arrowRight);
		KebabCanvas.screenManager.addWidget(arrowUp);
		KebabCanvas.screenManager.addWidget(arrowDown);
		arrowLeft.setVisible(false);
		arrowRight.setVisible(false);
		arrowUp.setVisible(false);
		arrowDown.setVisible(false);
		// Hint arrow shown after the player stays idle
		hintArrows = new SpriteView[1];
		for (int i = 0; i < hintArrows.length; i++) {
			hintArrows[i] = new SpriteView(sprite, 0, 0);
			hintArrows[i].setVisible(false);
			KebabCanvas.screenManager.addWidget(hintArrows[i]);
		}
		Tile.swapping = 0;
		Tile.falling = 0;
		TileMover.activeCount = 0;
		TossEffect.activeCount = 0;
		Burst.activeCount = 0;
		// Preload effect sprites
		KebabCanvas.getSprite(KebabCanvas.flash);
		KebabCanvas.getSprite(KebabCanvas.explosion);
		if (mode == GAME_BUSINESS_DAY) {
			KebabCanvas.getSprite(KebabCanvas.explosion4);
		} else {
			KebabCanvas.getSprite(KebabCanvas.thunder);
			KebabCanvas.getSprite(KebabCanvas.explosion5);
			KebabCanvas.getSprite(KebabCanvas.explosion6);
		}
		KebabCanvas.getSprite(KebabCanvas.explosion2);
		KebabCanvas.getSprite(KebabCanvas.explosion3);
		KebabCanvas.getSprite(KebabCanvas.explosion7);
		KebabCanvas.getSprite(KebabCanvas.explosion8);
		KebabCanvas.getSprite(KebabCanvas.explosion9);
	}

	private void buildCards() {
		if (mode == GAME_BUSINESS_DAY) {
			cards = new Vector(6);
			cards.addElement(KebabCanvas.ingredients[0]);
			cards.addElement(KebabCanvas.ingredients[1]);
			cards.addElement(KebabCanvas.ingredients[2]);
			cards.addElement(KebabCanvas.ingredients[3]);
			cards.addElement(KebabCanvas.ingredients[4]);
			cards.addElement(KebabCanvas.ingredients[5]);
			columns = 6;
		} else {
			cards = new Vector(15);
			for (int i = 6; i <= 20; i++) {
				cards.addElement(KebabCanvas.ingredients[i]);
			}
			columns = 5;
		}
		// Ceiling division. 6 business-day cards make 1 row of 6, and 15 fight cards make 3 rows of 5.
		rows = cards.size() / columns;
		if (cards.size() % columns != 0) {
			rows++;
		}
		cardIcons = new SpriteView[cards.size()];
		cardLabels = new TextLabel[cards.size()];
		int index = 0;
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < columns; col++) {
				Ingredient card = (Ingredient) cards.elementAt(index);
				cardIcons[index] = new SpriteView(card.icon());
				cardLabels[index] = new TextLabel(String.valueOf(card.count));
				cardIcons[index].softCommand = new Command((short) 46,
						new Object[] { this, new Command((short) 100, new Byte((byte) index)) });
				index++;
				if (index == cards.size()) {
					break;
				}
			}
		}
		int gridWidth = (columns * cardIcons[0].width) + ((columns - 1) * 1);
		int gridHeight = (rows * cardIcons[0].height) + ((rows - 1) * 1);
		int iconX = KebabCanvas.halfWidth - (gridWidth / 2);
		int iconY = KebabCanvas.halfHeight - (gridHeight / 2);
		Ingredient card = (Ingredient) cards.elementAt(0);
		descLabel = new TextLabel(card.name().concat("\n").concat(card.description()), gridWidth);
		cardPanel = new ColorBox(iconX - 2, iconY - 2, gridWidth + 4, gridHeight + 4 + descLabel.height, 0, 0xC6C6C6);
		descLabel.setPosition(cardPanel.posX + ((cardPanel.width / 2) - (descLabel.width / 2)),
				cardPanel.posY + cardPanel.height - 2 - descLabel.height);
		index = 0;
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < columns; col++) {
				cardIcons[index].setPosition(iconX, iconY);
				cardLabels[index].setPosition(iconX + 1, iconY + 1);
				iconX += cardIcons[0].width + 1;
				index++;
				if (index == cards.size()) {
					break;
				}
			}
			iconX = KebabCanvas.halfWidth - (gridWidth / 2);
			iconY += cardIcons[0].height + 1;
		}
		cardHighlight = new ColorBox(cardIcons[0].posX, cardIcons[0].posY, cardIcons[0].width, cardIcons[0].height, -1,
				0xFFFFFF);
	}

	private void showCards() {
		KebabCanvas.screenManager.addWidget(cardPanel);
		for (int i = 0; i < cardIcons.length; i++) {
			KebabCanvas.screenManager.addWidget(cardIcons[i]);
			KebabCanvas.screenManager.addWidget(cardLabels[i]);
		}
		KebabCanvas.screenManager.addWidget(descLabel);
		KebabCanvas.screenManager.addWidget(cardHighlight);
	}

	private void hideCards() {
		KebabCanvas.screenManager.removeWidget(cardPanel);
		for (int i = 0; i < cardIcons.length; i++) {
			KebabCanvas.screenManager.removeWidget(cardIcons[i]);
			KebabCanvas.screenManager.removeWidget(cardLabels[i]);
		}
		KebabCanvas.screenManager.removeWidget(descLabel);
		KebabCanvas.screenManager.removeWidget(cardHighlight);
	}

	private boolean matchesRight(int x, int y) {
		if ((x <= 6) && tiles[x][y].sameKind(tiles[x + 1][y])) {
			return true;
		}
		return false;
	}

	private boolean matchesBelow(int x, int y) {
		if ((y <= 6) && tiles[x][y].sameKind(tiles[x][y + 1])) {
			return true;
		}
		return false;
	}

	private boolean matchesTwoRight(int x, int y) {
		if ((x <= 5) && tiles[x][y].sameKind(tiles[x + 2][y])) {
			return true;
		}
		return false;
	}

	private boolean matchesTwoBelow(int x, int y) {
		if ((y <= 5) && tiles[x][y].sameKind(tiles[x][y + 2])) {
			return true;
		}
		return false;
	}

	// Looks for moves that complete a run around (x, y). With collect set, every
	// move is stored in moveList as {type, x, y, direction}; otherwise the first
	// one found returns true.
	private boolean findMoves(int x, int y, boolean collect) {
		boolean found = false;
		// Pair at (x, y) and (x+1, y): looks for a third matching tile that one swap can bring
		// next to either end of the pair.
		if (matchesRight(x, y)) {
			if (((x - 2) >= 0) && tiles[x][y].sameKind(tiles[x - 2][y])
					&& tiles[x + 1][y].sameKind(tiles[x - 2][y])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x - 2), (byte) y, (byte) 0 });
					found = true;
				} else {
					return true;
				}
			}
			if (((x - 1) >= 0) && ((y - 1) >= 0) && tiles[x][y].sameKind(tiles[x - 1][y - 1])
					&& tiles[x + 1][y].sameKind(tiles[x - 1][y - 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x - 1), (byte) (y - 1), (byte) 3 });
					found = true;
				} else {
					return true;
				}
			}
			if (((x - 1) >= 0) && ((y + 1) <= 7) && tiles[x][y].sameKind(tiles[x - 1][y + 1])
					&& tiles[x + 1][y].sameKind(tiles[x - 1][y + 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x - 1), (byte) (y + 1), (byte) 2 });
					found = true;
				} else {
					return true;
				}
			}
			if (((x + 3) <= 7) && tiles[x][y].sameKind(tiles[x + 3][y])
					&& tiles[x + 1][y].sameKind(tiles[x + 3][y])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x + 3), (byte) y, (byte) 1 });
					found = true;
				} else {
					return true;
				}
			}
			if (((x + 2) <= 7) && ((y - 1) >= 0) && tiles[x][y].sameKind(tiles[x + 2][y - 1])
					&& tiles[x + 1][y].sameKind(tiles[x + 2][y - 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x + 2), (byte) (y - 1), (byte) 3 });
					found = true;
				} else {
					return true;
				}
			}
			if (((x + 2) <= 7) && ((y + 1) <= 7) && tiles[x][y].sameKind(tiles[x + 2][y + 1])
					&& tiles[x + 1][y].sameKind(tiles[x + 2][y + 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x + 2), (byte) (y + 1), (byte) 2 });
					found = true;
				} else {
					return true;
				}
			}
		}
		// Vertical pair at (x, y) and (x, y+1): the same six candidate positions, turned by ninety
		// degrees.
		if (matchesBelow(x, y)) {
			if (((y - 2) >= 0) && tiles[x][y].sameKind(tiles[x][y - 2])
					&& tiles[x][y + 1].sameKind(tiles[x][y - 2])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) x, (byte) (y - 2), (byte) 3 });
					found = true;
				} else {
					return true;
				}
			}
			if (((y - 1) >= 0) && ((x - 1) >= 0) && tiles[x][y].sameKind(tiles[x - 1][y - 1])
					&& tiles[x][y + 1].sameKind(tiles[x - 1][y - 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x - 1), (byte) (y - 1), (byte) 0 });
					found = true;
				} else {
					return true;
				}
			}
			if (((y - 1) >= 0) && ((x + 1) <= 7) && tiles[x][y].sameKind(tiles[x + 1][y - 1])
					&& tiles[x][y + 1].sameKind(tiles[x + 1][y - 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x + 1), (byte) (y - 1), (byte) 1 });
					found = true;
				} else {
					return true;
				}
			}
			if (((y + 3) <= 7) && tiles[x][y].sameKind(tiles[x][y + 3])
					&& tiles[x][y + 1].sameKind(tiles[x][y + 3])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) x, (byte) (y + 3), (byte) 2 });
					found = true;
				} else {
					return true;
				}
			}
			if (((y + 2) <= 7) && ((x - 1) >= 0) && tiles[x][y].sameKind(tiles[x - 1][y + 2])
					&& tiles[x][y + 1].sameKind(tiles[x - 1][y + 2])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x - 1), (byte) (y + 2), (byte) 0 });
					found = true;
				} else {
					return true;
				}
			}
			if (((y + 2) <= 7) && ((x + 1) <= 7) && tiles[x][y].sameKind(tiles[x + 1][y + 2])
					&& tiles[x][y + 1].sameKind(tiles[x + 1][y + 2])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x + 1), (byte) (y + 2), (byte) 1 });
					found = true;
				} else {
					return true;
				}
			}
		}
		// Gap pattern: (x, y) and (x+2, y) match, and the middle cell can be filled from the row
		// above or below.
		if (matchesTwoRight(x, y)) {
			if (((y - 1) >= 0) && tiles[x][y].sameKind(tiles[x + 1][y - 1])
					&& tiles[x + 2][y].sameKind(tiles[x + 1][y - 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x + 1), (byte) (y - 1), (byte) 3 });
					found = true;
				} else {
					return true;
				}
			}
			if (((y + 1) <= 7) && tiles[x][y].sameKind(tiles[x + 1][y + 1])
					&& tiles[x + 2][y].sameKind(tiles[x + 1][y + 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x + 1), (byte) (y + 1), (byte) 2 });
					found = true;
				} else {
					return true;
				}
			}
		}
		// Gap pattern in a column: (x, y) and (x, y+2) match, and the middle can be filled from
		// the left or right.
		if (matchesTwoBelow(x, y)) {
			if (((x - 1) >= 0) && tiles[x][y].sameKind(tiles[x - 1][y + 1])
					&& tiles[x][y + 2].sameKind(tiles[x - 1][y + 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x - 1), (byte) (y + 1), (byte) 0 });
					found = true;
				} else {
					return true;
				}
			}
			if (((x + 1) <= 7) && tiles[x][y].sameKind(tiles[x + 1][y + 1])
					&& tiles[x][y + 2].sameKind(tiles[x + 1][y + 1])) {
				if (collect) {
					moveList.addElement(new byte[] { tiles[x][y].type, (byte) (x + 1), (byte) (y + 1), (byte) 1 });
					found = true;
				} else {
					return true;
				}
			}
		}
		return found;
	}

	private boolean isHorizontalRun(int x, int y) {
		if ((x - 1) < 0 || (x + 1) > 7 || y < 0 || y > 7) {
			return false;
		}
		if (tiles[x][y].sameKind(tiles[x - 1][y]) && tiles[x][y].sameKind(tiles[x + 1][y])
				&& tiles[x - 1][y].sameKind(tiles[x + 1][y])) {
			return true;
		}
		return false;
	}

	private boolean isVerticalRun(int x, int y) {
		if ((y - 1) < 0 || (y + 1) > 7 || x < 0 || x > 7) {
			return false;
		}
		if (tiles[x][y].sameKind(tiles[x][y - 1]) && tiles[x][y].sameKind(tiles[x][y + 1])
				&& tiles[x][y - 1].sameKind(tiles[x][y + 1])) {
			return true;
		}
		return false;
	}

	/**
	 * Scores a move by swapping the tile types in place, measuring the runs through the moved
	 * tile, and then restoring both types. Only the types change, so no sprite is touched. The
	 * board is left exactly as it was found.
	 */
	private int scoreMove(byte[] moveData) {
		byte x = moveData[1];
		byte y = moveData[2];
		int otherX = x;
		int otherY = y;
		byte direction = moveData[3];
		// Determine which tile is swapped with (based on direction)
		if (direction == 1) {
			otherX = x - 1;
			otherY = y;
		} else if (direction == 0) {
			otherX = x + 1;
			otherY = y;
		} else if (direction == 2) {
			otherX = x;
			otherY = y - 1;
		} else if (direction == 3) {
			otherX = x;
			otherY = y + 1;
		}
		byte type = tiles[x][y].type;
		byte otherType = tiles[otherX][otherY].type;
		tiles[x][y].type = otherType;
		tiles[otherX][otherY].type = type;
		int best = 0;
		int bonus;
		byte savedType;
		if (!tiles[otherX][otherY].isWild()) {
			best = scoreLine(otherX, otherY, tiles[otherX][otherY].bonus(1), 1);
		} else {
			// A wild tile is tried as every tile type
			savedType = tiles[otherX][otherY].type;
			bonus = tiles[otherX][otherY].bonus(1);
			for (int k = 0; k < tileTypes.length; k += 1) {
				tiles[otherX][otherY].type = tileTypes[k];
				int currentScore = scoreLine(otherX, otherY, bonus, 0);
				if (currentScore > best) {
					best = currentScore;
				}
			}
			tiles[otherX][otherY].type = savedType;
		}
		tiles[x][y].type = type;
		tiles[otherX][otherY].type = otherType;
		return best;
	}

	/**
	 * Returns length × multiplier × bonus for each axis that holds a run of three or more. With
	 * limit 1 the centre tile counts as a non-wild member. An axis whose counter stays 0, meaning
	 * all its tiles are wild, scores nothing. Example: a horizontal run of 4 of type 6 with bonus
	 * 1 scores 4 × 3 × 1 = 12.
	 */
	private int scoreLine(int x, int y, int base, int limit) {
		int minX = x;
		int maxX = x;
		int minY = y;
		int maxY = y;
		int solidX = limit;
		int solidY = limit;
		int bonusX = base;
		int bonusY = base;
		int result = 0;
		// Scan left
		for (int i = x - 1; i >= 0; i--) {
			if (!tiles[i][y].sameKind(tiles[x][y])) {
				break;
			}
			minX = i;
			if (!tiles[i][y].isWild()) {
				solidX++;
			}
			bonusX = tiles[i][y].bonus(bonusX);
		}
		// Scan right
		for (int i = x + 1; i <= 7; i++) {
			if (!tiles[i][y].sameKind(tiles[x][y])) {
				break;
			}
			maxX = i;
			if (!tiles[i][y].isWild()) {
				solidX++;
			}
			bonusX = tiles[i][y].bonus(bonusX);
		}
		// Scan up
		for (int i = y - 1; i >= 0; i--) {
			if (!tiles[x][i].sameKind(tiles[x][y])) {
				break;
			}
			minY = i;
			if (!tiles[x][i].isWild()) {
				solidY++;
			}
			bonusY = tiles[x][i].bonus(bonusY);
		}
		// Scan down
		for (int i = y + 1; i <= 7; i++) {
			if (!tiles[x][i].sameKind(tiles[x][y])) {
				break;
			}
			maxY = i;
			if (!tiles[x][i].isWild()) {
				solidY++;
			}
			bonusY = tiles[x][i].bonus(bonusY);
		}
		int lengthX = 1 + (maxX - minX);
		int lengthY = 1 + (maxY - minY);
		int multiplier = 1;
		// Multiply score based on tile type
		if (tiles[x][y].type == 6 || tiles[x][y].isSpecial()) {
			multiplier = PTS_BONUS;
		}
		if (solidX != 0 && lengthX >= 3) {
			int points = lengthX * multiplier * bonusX;
			result += points;
		}
		if (solidY != 0 && lengthY >= 3) {
			int points = lengthY * multiplier * bonusY;
			result += points;
		}
		return result;
	}

	/**
	 * The cursor is clamped to 0..7 on both axes. The highlight moves off the old tile before the
	 * new one is marked.
	 */
	private void moveCursor(int dx, int dy) {
		tiles[cursorX][cursorY].setState((byte) 0);
		cursorX += dx;
		if (cursorX < 0) {
			cursorX = 0;
		} else if (cursorX > (BOARD_COLUMNS - 1)) {
			cursorX = BOARD_COLUMNS - 1;
		}
		cursorY += dy;
		if (cursorY < 0) {
			cursorY = 0;
		} else if (cursorY > (BOARD_ROWS - 1)) {
			cursorY = BOARD_ROWS - 1;
		}
		tiles[cursorX][cursorY].setState((byte) 1);
		updateCursor();
	}

	/**
	 * The selection is clamped to the card range. The panel height is recomputed because the
	 * description text can wrap onto a different number of lines.
	 */
	private void moveSelection(int delta) {
		selectedCard += delta;
		if (selectedCard < 0) {
			selectedCard = 0;
		} else if (selectedCard > (cards.size() - 1)) {
			selectedCard = (byte) (cards.size() - 1);
		}
		cardHighlight.setPosition(cardIcons[selectedCard].posX, cardIcons[selectedCard].posY);
		Ingredient card = (Ingredient) cards.elementAt(selectedCard);
		descLabel.setText(card.name().concat("\n").concat(card.description()),
				cardPanel.width - 4);
		int gridHeight = (rows * cardIcons[0].height) + ((rows - 1) * 1);
		cardPanel.setHeight(gridHeight + 4 + descLabel.height);
		descLabel.setPosition(cardPanel.posX + ((cardPanel.width / 2) - (descLabel.width / 2)),
				cardPanel.posY + cardPanel.height - 2 - descLabel.height);
	}

	/**
	 * Tile objects are exchanged in the grid at once, while the sprites animate over the following
	 * frames. STATE_SWAP_CONFIRM waits for Tile.swapping to fall to 0 before looking for runs.
	 */
	private void trySwap(int dx, int dy) {
		targetX = (byte) (cursorX + dx);
		targetY = (byte) (cursorY + dy);
		// Get positions of both tiles
		int startX1 = posX + (cursorX * cellSize);
		int startY1 = posY + (cursorY * cellSize);
		int endX1 = posX + (targetX * cellSize);
		int endY1 = posY + (targetY * cellSize);
		// Out-of-bounds check
		if ((targetX < 0) || (targetX > 7) || (targetY < 0) || (targetY > 7)) {
			return;
		}
		// Swap animation
		Tile cursorTile = tiles[cursorX][cursorY];
		Tile targetTile = tiles[targetX][targetY];
		cursorTile.setState((byte) 2);
		cursorTile.animateTo(endX1, endY1);
		targetTile.setState((byte) 2);
		targetTile.animateTo(startX1, startY1);
		tiles[cursorX][cursorY] = targetTile;
		tiles[targetX][targetY] = cursorTile;
		state = STATE_SWAP_CONFIRM;
		updateCursor();
	}

	/**
	 * Exchanges the same two cells back. This relies on cursorX, cursorY, targetX and targetY
	 * still holding the values set by trySwap.
	 */
	private void undoSwap() {
		// Get positions of both tiles
		int startX1 = posX + (cursorX * cellSize);
		int startY1 = posY + (cursorY * cellSize);
		int endX1 = posX + (targetX * cellSize);
		int endY1 = posY + (targetY * cellSize);
		Tile cursorTile = tiles[cursorX][cursorY];
		Tile targetTile = tiles[targetX][targetY];
		cursorTile.setState((byte) 2);
		cursorTile.animateTo(endX1, endY1);
		targetTile.setState((byte) 2);
		targetTile.animateTo(startX1, startY1);
		tiles[cursorX][cursorY] = targetTile;
		tiles[targetX][targetY] = cursorTile;
		state = STATE_SWAP_FAIL;
		updateCursor();
	}

	// Opponent's move: plays an objective card when its countdown runs out and it
	// is worth it, otherwise picks a swap
	private void computerTurn() {
		int otherPlayer = player == 0 ? 1 : 0;
		moveCountdown--;
		if (moveCountdown <= 0) {
			moveCountdown = 0;
			Ingredient chosen = null;
			for (int i = 0; i < objectives.length; i++) {
				Ingredient objective = objectives[i];
				if (objective.count != 0) {
					switch (objective.kind) {
					// Kind 6 is skipped only when every one of this side's slots is already at its
					// maximum.
					case 6:
						if (slots[player][0].value >= slots[player][0].max
								&& slots[player][1].value >= slots[player][1].max
								&& slots[player][2].value >= slots[player][2].max
								&& slots[player][3].value >= slots[player][3].max
								&& slots[player][4].value >= slots[player][4].max
								&& slots[player][5].value >= slots[player][5].max) {
							break;
						}
						chosen = objective;
						break;
					case 7:
						// Cards of kinds 7 to 12 each drain one opposing slot, so they are worth
						// playing only when that slot has no cooldown and holds at least 6. That
						// matches the -6 applied in applyObjective.
						if (slotCooldowns[otherPlayer][4] == 0 && slots[otherPlayer][4].value >= 6) {
							chosen = objective;
						}
						break;
					case 8:
						if (slotCooldowns[otherPlayer][1] == 0 && slots[otherPlayer][1].value >= 6) {
							chosen = objective;
						}
						break;
					case 9:
						if (slotCooldowns[otherPlayer][2] == 0 && slots[otherPlayer][2].value >= 6) {
							chosen = objective;
						}
						break;
					case 10:
						if (slotCooldowns[otherPlayer][3] == 0 && slots[otherPlayer][3].value >= 6) {
							chosen = objective;
						}
						break;
					case 11:
						if (slotCooldowns[otherPlayer][5] == 0 && slots[otherPlayer][5].value >= 6) {
							chosen = objective;
						}
						break;
					case 12:
						if (slotCooldowns[otherPlayer][0] == 0 && slots[otherPlayer][0].value >= 6) {
							chosen = objective;
						}
						break;
					case 13:
						// Kind 13 adds 20 to this side's health bar, so it waits until at least 20
						// has been lost.
						if (healthBars[player].value <= healthBars[player].max - 20) {
							chosen = objective;
						}
						break;
					case 14:
						chosen = objective;
						break;
					case 15:
						chosen = objective;
						break;
					case 16:
						chosen = objective;
						break;
					case 17: {
						boolean found = false;
						// Kind 17 turns every type-1 tile into type 5. When this side's slot 5 is
						// not full, the card is played only if some type-5 tile would then
						// complete a run with two type-1 or wild neighbours in a row or column.
						if (slots[player][5].value < slots[player][5].max) {
							for (int row = 0; row < 8; row++) {
								for (int col = 0; col < 8; col++) {
									if (tiles[col][row].type == 5) {
										if (col <= 5 && (tiles[col + 1][row].type == 1 && tiles[col + 2][row].type == 1
												|| tiles[col + 1][row].type == 1 && tiles[col + 2][row].isWild()
												|| tiles[col + 1][row].isWild() && tiles[col + 2][row].type == 1)) {
											found = true;
											break;
										}
										if (col >= 2 && (tiles[col - 1][row].type == 1 && tiles[col - 2][row].type == 1
												|| tiles[col - 1][row].type == 1 && tiles[col - 2][row].isWild()
												|| tiles[col - 1][row].isWild() && tiles[col - 2][row].type == 1)) {
											found = true;
											break;
										}
										if (col > 0 && col < 7
												&& (tiles[col - 1][row].type == 1 && tiles[col + 1][row].type == 1
														|| tiles[col - 1][row].type == 1 && tiles[col + 1][row].isWild()
														|| tiles[col - 1][row].isWild()
																&& tiles[col + 1][row].type == 1)) {
											found = true;
											break;
										}
										if (row <= 5 && (tiles[col][row + 1].type == 1 && tiles[col][row + 2].type == 1
												|| tiles[col][row + 1].type == 1 && tiles[col][row + 2].isWild()
												|| tiles[col][row + 1].isWild() && tiles[col][row + 2].type == 1)) {
											found = true;
											break;
										}
										if (row >= 2 && (tiles[col][row - 1].type == 1 && tiles[col][row - 2].type == 1
												|| tiles[col][row - 1].type == 1 && tiles[col][row - 2].isWild()
												|| tiles[col][row - 1].isWild() && tiles[col][row - 2].type == 1)) {
											found = true;
											break;
										}
										if (row > 0 && row < 7
												&& (tiles[col][row - 1].type == 1 && tiles[col][row + 1].type == 1
														|| tiles[col][row - 1].type == 1 && tiles[col][row + 1].isWild()
														|| tiles[col][row - 1].isWild()
																&& tiles[col][row + 1].type == 1)) {
											found = true;
											break;
										}
									}
								}
								if (found) {
									break;
								}
							}
						} else if (slots[otherPlayer][1].value < slots[otherPlayer][1].max) {
							int count = 0;
							for (int row = 0; row < 8; row++) {
								for (int col = 0; col < 8; col++) {
									if (tiles[col][row].type == 1) {
										count++;
									}
								}
							}
							if (count >= 3) {
								found = true;
							}
						}
						if (found) {
							chosen = objective;
						}
						break;
					}
					case 18:
						chosen = objective;
						break;
					case 19: {
						int count = 0;
						for (int slot = 0; slot < slots[otherPlayer].length; slot++) {
							if (slotCooldowns[otherPlayer][slot] == 0 && slots[otherPlayer][slot].value >= 6) {
								count++;
							}
						}
						if (count >= 3) {
							chosen = objective;
						}
						// Each tile in the column is recycled, never replaced. Tiles of kind 5 are
						// collected separately, and those slots are refilled from above. The two
						// scratch arrays hold 8 entries, one per row of a column.
						break;
					}
					case 20:
						chosen = objective;
						break;
					default:
						break;
					}
					if (chosen != null) {
						moveCountdown = (byte) (5 + KebabCanvas.randomInt(5));
						chosen.count--;
						pendingObjective = chosen;
						state = STATE_BONUS_READY;
						return;
					}
				}
			}
		}
		// Here moveList holds every legal move with its direction byte, so it is never empty.
		// refillBoard and buildFrame guarantee at least one move.
		moveList.removeAllElements();
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				findMoves(col, row, true);
			}
		}
		byte[] attackMove = null;
		byte[] fillMove = null;
		byte[] specialMove = null;
		int attackScore = 0;
		int fillScore = 0;
		int specialScore = 0;
		for (int i = 0; i < moveList.size(); i++) {
			byte[] move = (byte[]) moveList.elementAt(i);
			int moveScore = scoreMove(move);
			byte type = move[0];
			if (type == 7 || type == 8) {
				if (attackMove == null) {
					attackMove = move;
					attackScore = moveScore;
				} else if (moveScore > attackScore) {
					attackScore = moveScore;
					attackMove = move;
				}
			} else if (type == 9 || type == 10) {
				if (specialMove == null) {
					specialMove = move;
					specialScore = moveScore;
				} else if (moveScore > specialScore) {
					specialScore = moveScore;
					specialMove = move;
				}
			} else if (type <= 5 && slots[player][type].value < slots[player][type].max) {
				if (fillMove == null) {
					fillMove = move;
					fillScore = moveScore;
				} else if (moveScore > fillScore) {
					fillScore = moveScore;
					fillMove = move;
				}
			}
		}
		byte[] move = null;
		if (attackMove != null) {
			move = attackMove;
		}
		if (move == null && specialMove != null && objectiveLevel > 1) {
			move = specialMove;
		}
		if (move == null && fillMove != null) {
			move = fillMove;
		}
		if (move == null) {
			move = (byte[]) moveList.elementAt(KebabCanvas.randomInt(moveList.size()));
		}
		// The cursor jumps straight to the move's tile, and trySwap then starts the swap animation
		// exactly as a player's move would.
		moveCursor(move[1] - cursorX, move[2] - cursorY);
		if (move[3] == 1) {
			trySwap(-1, 0);
		} else if (move[3] == 0) {
			trySwap(1, 0);
		} else if (move[3] == 2) {
			trySwap(0, -1);
		} else if (move[3] == 3) {
			trySwap(0, 1);
		}
	}

	private void updateCursor() {
		int left = posX + cursorX * cellSize;
		int top = posY + cursorY * cellSize;
		int half = cellSize / 2;
		cursor.setVisible(state == STATE_SELECT && player == 0);
		cursor.setPosition(left, top);
		arrowLeft.setVisible(state == STATE_SWAP && cursorX > 0 && player == 0);
		arrowRight.setVisible(state == STATE_SWAP && cursorX < 7 && player == 0);
		arrowUp.setVisible(state == STATE_SWAP && cursorY > 0 && player == 0);
		arrowDown.setVisible(state == STATE_SWAP && cursorY < 7 && player == 0);
		arrowLeft.setPosition(left - arrowLeft.width, top + half - arrowLeft.height / 2);
		arrowRight.setPosition(left + cellSize, arrowLeft.posY);
		arrowUp.setPosition(left + half - arrowUp.width / 2, top - arrowUp.height);
		arrowDown.setPosition(arrowUp.posX, top + cellSize);
	}

	private void clearMoveHints() {
		if (hintArrows != null) {
			for (int i = 0; i < hintArrows.length; i++) {
				hintArrows[i].setVisible(false);
			}
		}
		primaryMoves = null;
		fillMoves = null;
		specialMoves = null;
		pieceMoves = null;
	}

	public final Tile findTile(byte type1, byte type2) {
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				if (tiles[col][row].type == type1 || tiles[col][row].type == type2) {
					return tiles[col][row];
				}
			}
		}
		return null;
	}

	// Picks the best available move and points the hint arrow at it
	private void chooseHint() {
		moveList.removeAllElements();
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				findMoves(col, row, true);
			}
		}
		primaryMoves = null;
		fillMoves = null;
		specialMoves = null;
		pieceMoves = null;
		int primaryScore = 0;
		int fillScore = 0;
		int specialScore = 0;
		int pieceScore = 0;
		for (int i = 0; i < moveList.size(); i++) {
			byte[] move = (byte[]) moveList.elementAt(i);
			int moveScore = scoreMove(move);
			byte type = move[0];
			if (type == 7 || type == 8) {
				if (primaryMoves == null) {
					primaryMoves = move;
					primaryScore = moveScore;
				} else if (moveScore > primaryScore) {
					primaryScore = moveScore;
					primaryMoves = move;
				}
			} else if (type == 9 || type == 10) {
				if (specialMoves == null) {
					specialMoves = move;
					specialScore = moveScore;
				} else if (moveScore > specialScore) {
					specialScore = moveScore;
					specialMoves = move;
				}
			} else if (type <= 5 && slots[player][type].value < slots[player][type].max) {
				if (fillMoves == null) {
					fillMoves = move;
					fillScore = moveScore;
				} else if (moveScore > fillScore) {
					fillScore = moveScore;
					fillMoves = move;
				}
			} else if (type == 6) {
				if (pieceMoves == null) {
					pieceMoves = move;
					pieceScore = moveScore;
				} else if (moveScore > pieceScore) {
					pieceScore = moveScore;
					pieceMoves = move;
				}
			}
		}
		byte[] move = null;
		if (primaryMoves != null) {
			move = primaryMoves;
		}
		if (move == null && fillMoves != null) {
			move = fillMoves;
		}
		if (move == null && specialMoves != null) {
			move = specialMoves;
		}
		if (move == null && pieceMoves != null) {
			move = pieceMoves;
		}
		if (move == null) {
			move = (byte[]) moveList.elementAt(KebabCanvas.randomInt(moveList.size()));
		}
		for (int i = 0; i < hintArrows.length; i++) {
			hintArrows[i].setVisible(false);
		}
		int left = posX + move[1] * cellSize;
		int top = posY + move[2] * cellSize;
		int half = cellSize / 2;
		if (move[3] == 1) {
			hintArrows[0].setFrame(0, 0, true);
			hintArrows[0].setPosition(left - hintArrows[0].width, top + half - hintArrows[0].height / 2);
		} else if (move[3] == 0) {
			hintArrows[0].setFrame(0, 3, true);
			hintArrows[0].setPosition(left + cellSize, top + half - hintArrows[0].height / 2);
		} else if (move[3] == 2) {
			hintArrows[0].setFrame(0, 5, true);
			hintArrows[0].setPosition(left + half - hintArrows[0].width / 2, top - hintArrows[0].height);
		} else if (move[3] == 3) {
			hintArrows[0].setFrame(0, 6, true);
			hintArrows[0].setPosition(left + half - hintArrows[0].width / 2, top + cellSize);
		}
		hintArrows[0].setVisible(true);
	}

	// Marks and scores every run on the board; returns whether anything matched
	private boolean resolveMatches() {
		int best = 0;
		int matches = 0;
		boolean matched = false;
		hasMatch = false;
		bonusMatch = false;
		for (int i = 0; i < pendingPoints.length; i++) {
			pendingPoints[i] = 0;
			pendingTiles[i] = null;
		}
		for (int i = 0; i < matchSizeCounts.length; i++) {
			matchSizeCounts[i] = 0;
		}
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				if (!tiles[col][row].isWild()) {
					int size = scoreCell(col, row, tiles[col][row].bonus(1), 1);
					if (size != 0) {
						if (size > best) {
							best = size;
						}
						matches++;
						matchSizeCounts[size - 3]++;
					}
				} else {
					byte savedType = tiles[col][row].type;
					int bonus = tiles[col][row].bonus(1);
					for (int k = 0; k < tileTypes.length; k++) {
						tiles[col][row].type = tileTypes[k];
						int size = scoreCell(col, row, bonus, 0);
						if (size != 0) {
							if (size > best) {
								best = size;
							}
							matches++;
							matchSizeCounts[size - 3]++;
						}
					}
					tiles[col][row].type = savedType;
				}
			}
		}
		// best is the longest run found. A run of 4 or more in a fight lifts the current side's
		// charges to 2. STATE_SETTLING takes one charge away again, so that side gets one more
		// move.
		if (best >= 3) {
			KebabCanvas.music.play(best > 3 ? 2 : 1, false);
			matched = true;
		}
		if (best >= 4) {
			hasMatch = true;
			if (mode == GAME_FIGHT && playerCharges[player] < 2) {
				playerCharges[player] = 2;
				if (player == 0) {
					FloatingText text = new FloatingText(extraTurnMsg, posX + width / 2, posY + height / 2, 0xFFFFFF,
							0, width);
					text.drift = 1;
					KebabCanvas.screenManager.addWidget(text);
				}
			}
		}
		// Two or more separate runs in one resolve count as a combo, just as a single run of 4
		// does. hasMatch later makes refillBoard create a special tile.
		if (matches >= 2) {
			hasMatch = true;
		}
		if (hasMatch && player == 0) {
			comboText = "";
			for (int i = 0; i < matchSizeCounts.length; i++) {
				if (matchSizeCounts[i] != 0) {
					comboText = comboText.concat(String.valueOf(i + 3)).concat("x")
							.concat(String.valueOf(matchSizeCounts[i])).concat(" ");
				}
			}
		}
		// Slots 0 to 5 of pendingPoints are ordinary tile types and become floating "+n" labels.
		// Slots 7 and 8 are damage sent to the other side's portrait.
		for (int i = 0; i < 6; i++) {
			if (pendingPoints[i] != 0) {
				FloatingText text = new FloatingText("+" + pendingPoints[i],
						pendingTiles[i].posX + pendingTiles[i].width / 2,
						pendingTiles[i].posY + pendingTiles[i].height / 2, pendingTiles[i].color(), 16, width);
				KebabCanvas.screenManager.addWidget(text);
			}
		}
		if (pendingPoints[7] != 0 || pendingPoints[8] != 0) {
			// Both damage slots are merged into one toss. Its source is the last tile of type 8,
			// or failing that of type 7.
			Tile source = pendingTiles[8] != null ? pendingTiles[8] : pendingTiles[7];
			int otherPlayer = player == 0 ? 1 : 0;
			int damage = pendingPoints[7] + pendingPoints[8];
			int centerX = source.posX + source.width / 2;
			int centerY = source.posY + source.height / 2;
			new TossEffect(centerX, centerY, sideSprites[otherPlayer].centerX(), sideSprites[otherPlayer].centerY(),
					source.type, -damage, (byte) otherPlayer, this);
			FloatingText text = new FloatingText("-" + damage, centerX, centerY, source.color(), 16, width);
			KebabCanvas.screenManager.addWidget(text);
			KebabCanvas.music.play(5, true);
		}
		// The burst sprite is chosen by priority: a wild-assisted run, then a run longer than 4,
		// then a lone run of 3 coloured by its type, and otherwise the combo burst.
		if (matched) {
			for (int row = 0; row < 8; row++) {
				for (int col = 0; col < 8; col++) {
					Tile tile = tiles[col][row];
					int size = tile.width;
					int tileX = tile.posX;
					int tileY = tile.posY;
					if (tile.isMatch()) {
						if (bonusMatch) {
							new Burst(KebabCanvas.explosion7, tileX, tileY, size, size, 0, 2);
						} else if (best > 4) {
							new Burst(KebabCanvas.explosion9, tileX, tileY, size, size, 0, 2);
						} else if (best <= 3 && matches <= 1) {
							if (tile.type == 1 || tile.type == 4 || tile.type == 5) {
								new Burst(KebabCanvas.explosion2, tileX, tileY, size, size, 0, 2);
							} else if (tile.type == 0 || tile.type == 2 || tile.type == 3) {
								new Burst(KebabCanvas.explosion3, tileX, tileY, size, size, 0, 2);
							} else if (tile.type == 6) {
								new Burst(KebabCanvas.explosion4, tileX, tileY, size, size, 0, 2);
							} else if (tile.type == 7) {
								new Burst(KebabCanvas.explosion5, tileX, tileY, size, size, 0, 2);
							} else if (tile.type == 8) {
								new Burst(KebabCanvas.explosion6, tileX, tileY, size, size, 0, 2);
							}
						} else {
							new Burst(KebabCanvas.explosion8, tileX, tileY, size, size, 0, 2);
						}
					}
				}
			}
		}
		return matched;
	}

	/**
	 * Marks the tile at (x, y) with state 3 for a run of exactly three, or state 4 for a longer
	 * run. It adds its points to pendingPoints, indexed by tile type, and returns the length of
	 * the longest run here that no earlier cell has claimed. openX and openY turn false when a
	 * neighbour is already marked, so a run is counted only once, at its first cell in row-major
	 * order.
	 */
	private int scoreCell(int x, int y, int base, int limit) {
		int minX = x;
		int maxX = x;
		int minY = y;
		int maxY = y;
		// For wild trials (limit 0) the centre tile counts as a wild member of both axes. Any
		// scored run then sets bonusMatch.
		int wildX = (limit == 0) ? 1 : 0;
		int wildY = wildX;
		int solidX = limit;
		int solidY = limit;
		int bonusX = base;
		int bonusY = base;
		boolean openX = true;
		boolean openY = true;
		Tile tile = tiles[x][y];
		// Scan left
		for (int i = x - 1; i >= 0; i--) {
			if (!tiles[i][y].sameKind(tiles[x][y])) {
				break;
			}
			minX = i;
			if (tiles[i][y].isWild()) {
				wildX++;
			} else {
				solidX++;
			}
			bonusX = tiles[i][y].bonus(bonusX);
			if (tiles[i][y].isMatch()) {
				openX = false;
			}
		}
		// Scan right
		for (int i = x + 1; i <= 7; i++) {
			if (!tiles[i][y].sameKind(tiles[x][y])) {
				break;
			}
			maxX = i;
			if (tiles[i][y].isWild()) {
				wildX++;
			} else {
				solidX++;
			}
			bonusX = tiles[i][y].bonus(bonusX);
			if (tiles[i][y].isMatch()) {
				openX = false;
			}
		}
		// Scan up
		for (int i = y - 1; i >= 0; i--) {
			if (!tiles[x][i].sameKind(tiles[x][y])) {
				break;
			}
			minY = i;
			if (tiles[x][i].isWild()) {
				wildY++;
			} else {
				solidY++;
			}
			bonusY = tiles[x][i].bonus(bonusY);
			if (tiles[x][i].isMatch()) {
				openY = false;
			}
		}
		// Scan down
		for (int i = y + 1; i <= 7; i++) {
			if (!tiles[x][i].sameKind(tiles[x][y])) {
				break;
			}
			maxY = i;
			if (tiles[x][i].isWild()) {
				wildY++;
			} else {
				solidY++;
			}
			bonusY = tiles[x][i].bonus(bonusY);
			if (tiles[x][i].isMatch()) {
				openY = false;
			}
		}
		int lengthX = 1 + (maxX - minX);
		int lengthY = 1 + (maxY - minY);
		// Mark the tile as part of a run of three or of a longer one
		if ((lengthX <= 3) && (lengthY <= 3)) {
			if ((lengthX == 3) || (lengthY == 3)) {
				tiles[x][y].setState((byte) 3);
			}
		} else {
			tiles[x][y].setState((byte) 4);
		}
		// Only runs of three or more that are still unclaimed count. The return value indexes
		// matchSizeCounts at size - 3, so sizes 3 to 8 fill slots 0 to 5.
		int result = Math.max((openX && (lengthX >= 3)) ? lengthX : 0, (openY && (lengthY >= 3)) ? lengthY : 0);
		if ((result != 0) && ((wildX != 0) || (wildY != 0))) {
			bonusMatch = true;
		}
		// isMatch reads the state just set above, so a tile that is part of any run is scored
		// here.
		if (tiles[x][y].isMatch()) {
			if (tiles[x][y].type == 6) {
				// Tiles of type 6 add to the cash score only on the player's own turns.
				if (player == 0) {
					int points = 0;
					if ((solidX != 0) && (lengthX >= 3)) {
						points = PTS_BONUS * bonusX;
					}
					if ((solidY != 0) && (lengthY >= 3)) {
						points += PTS_BONUS * bonusY;
					}
					if (points != 0) {
						score += points;
						scoreChanged = true;
						pendingPoints[tiles[x][y].type] += points;
						pendingTiles[tiles[x][y].type] = tiles[x][y];
					}
				}
			} else if (tiles[x][y].isSpecial()) {
				int points = 0;
				if ((solidX != 0) && (lengthX >= 3)) {
					points = PTS_BONUS * bonusX;
				}
				if ((solidY != 0) && (lengthY >= 3)) {
					points += PTS_BONUS * bonusY;
				}
				if (points != 0) {
					pendingPoints[tile.type] += points;
					pendingTiles[tile.type] = tile;
				}
			} else {
				int points = 0;
				if ((solidX != 0) && (lengthX >= 3)) {
					points = PTS_PER_TILE * bonusX;
				}
				if ((solidY != 0) && (lengthY >= 3)) {
					points += PTS_PER_TILE * bonusY;
				}
				if (points != 0) {
					pendingPoints[tiles[x][y].type] += points;
					pendingTiles[tiles[x][y].type] = tiles[x][y];
					new TileMover(tile.type, player, points, tile.posX + (tile.width / 2),
							tile.posY + (tile.height / 2),
							slotIcons[player][tile.type].posX + (slotIcons[player][tile.type].width / 2),
							slotIcons[player][tile.type].posY + (slotIcons[player][tile.type].height / 2),
							this);
					// A business day adds 3 per tile for each unclaimed run of 4 or more. A run of 5
					// therefore adds 15 on top of the slot points.
					if ((player == 0) && (mode == GAME_BUSINESS_DAY)) {
						if (openX && (lengthX >= 4)) {
							score += (lengthX * 3);
							scoreChanged = true;
						}
						if (openY && (lengthY >= 4)) {
							score += (lengthY * 3);
							scoreChanged = true;
						}
					}
				}
			}
		}
		return result;
	}

	private void refillBoard() {
		int fallCount;
		int removedCount;
		int spawnY;
		for (int i = 0; i < 8; i++) {
			// Collect unmatched tiles to drop
			fallCount = 0;
			removedCount = 0;
			for (int i2 = BOARD_ROWS - 1; i2 >= 0; i2--) {
				if (tiles[i][i2].kind != 5) {
					fallingTiles[fallCount] = tiles[i][i2];
					fallCount++;
				} else {
					removedTiles[removedCount] = tiles[i][i2];
					removedCount++;
				}
			}
			// Move tiles downward with animation
			int nextRow = BOARD_ROWS - 1;
			// Surviving tiles are packed downward from the bottom row in their original order.
			// nextRow ends on the lowest row that is still empty, or -1 when nothing was removed.
			for (int i2 = 0; i2 < fallCount; i2++) {
				tiles[i][nextRow] = fallingTiles[i2];
				fallingTiles[i2].setState((byte) 2);
				fallingTiles[i2].animateTo(fallingTiles[i2].posX, posY + (nextRow * cellSize));
				nextRow--;
			}
			// Spawn new tiles from above the board
			spawnY = posY - cellSize;
			for (int i2 = 0; i2 < removedCount; i2++) {
				removedTiles[i2].type = tileTypes[KebabCanvas.randomInt(tileTypes.length)];
				removedTiles[i2].refresh();
				tiles[i][nextRow] = removedTiles[i2];
				removedTiles[i2].setPosition(removedTiles[i2].posX, spawnY);
				removedTiles[i2].animateTo(removedTiles[i2].posX, posY + (nextRow * cellSize));
				nextRow--;
				spawnY -= cellSize;
			}
		}
		// Turn one new tile into a special one, scanning columns from a random start
		if (hasMatch == true) {
			// After a combo, exactly one tile of kind 5 becomes a special type. Columns are
			// scanned bottom-up, starting at a random column and wrapping past 7 back to 0. The
			// loop ends only once a tile of kind 5 has been converted.
			int i = KebabCanvas.randomInt(8);
			while (hasMatch) {
				for (int row = 7; row >= 0; row--) {
					if (tiles[i][row].kind != 5) {
						continue;
					}
					tiles[i][row].type = specialTypes[KebabCanvas.randomInt(specialTypes.length)];
					tiles[i][row].refresh();
					hasMatch = false;
					if (player == 0) {
						FloatingText comboLabel;
						comboLabel = new FloatingText(comboText + comboSuffix, 0, 0, 0xFFFF00, 0, width);
						FloatingText tileLabel;
						tileLabel = new FloatingText(tiles[i][row].isWild() ? jokerMsg : redSkullMsg, 0, 0,
								0xFFFF00, 0, width);
						comboLabel.setPosition(posX + (width / 2) - (comboLabel.width / 2),
								posY + (height / 2) - comboLabel.height);
						tileLabel.setPosition(posX + (width / 2) - (tileLabel.width / 2), posY + (height / 2));
						comboLabel.drift = 2;
						tileLabel.drift = -2;
						KebabCanvas.screenManager.addWidget(comboLabel);
						KebabCanvas.screenManager.addWidget(tileLabel);
					}
					break;
				}
				i++;
				if (i == 8) {
					i = 0;
				}
			}
		}
		// After refill: ensure board still has at least one legal move
		// If none exist, create a guaranteed valid move
		int found = 0;
		for (int i = 0; i < 8; i++) {
			for (int i2 = 0; i2 < 8; i2++) {
				if (findMoves(i, i2, false)) {
					found = 1;
					break;
				}
			}
			if (found == 1) {
				break;
			}
		}
		// Force a valid move if none detected
		if (found == 0) {
			// Three new tiles side by side on the top row
			for (int i = 0; i <= 5; i++) {
				if ((tiles[i][0].kind == 5) && (tiles[i + 1][0].kind == 5) && (tiles[i + 2][0].kind == 5)) {
					byte type;
					if (i == 0) {
						type = tiles[i + 3][0].type;
						tiles[i][0].type = type;
						tiles[i + 1][0].type = type;
						tiles[i + 2][0].type = tileTypes[KebabCanvas.randomInt(tileTypes.length)];
					} else {
						type = tiles[i - 1][0].type;
						tiles[i][0].type = tileTypes[KebabCanvas.randomInt(tileTypes.length)];
						tiles[i + 1][0].type = type;
						tiles[i + 2][0].type = type;
					}
					tiles[i][0].refresh();
					tiles[i + 1][0].refresh();
					tiles[i + 2][0].refresh();
					found = 1;
					break;
				}
			}
			// Vertical pattern if horizontal was not possible
			if (found == 0) {
				for (int i = 0; i < 8; i++) {
					if ((tiles[i][0].kind == 5) && (tiles[i][1].kind == 5) && (tiles[i][2].kind == 5)) {
						byte type = tiles[i][3].type;
						tiles[i][0].type = type;
						tiles[i][1].type = type;
						tiles[i][2].type = tileTypes[KebabCanvas.randomInt(tileTypes.length)];
						tiles[i][0].refresh();
						tiles[i][1].refresh();
						tiles[i][2].refresh();
						break;
					}
				}
			}
		}
		// Animate newly spawned tiles so they visually fall/settle
		for (int i = 0; i < 8; i++) {
			for (int i2 = 0; i2 < 8; i2++) {
				if (tiles[i][i2].kind == 5) {
					tiles[i][i2].setState((byte) 2);
				}
			}
		}
	}

	/**
	 * Kinds 0 to 6 and 16 feed this side's slots. Kinds 7 to 12 and 19 take 6 from each opposing
	 * slot that has no cooldown. Kinds 3 and 5 cut the remaining time by a tenth and a fifth of
	 * timeLimit. For example, with timeLimit 80 that is 8 and 16 seconds.
	 */
	private void applyObjective(Ingredient card) {
		int otherPlayer = player == 0 ? 1 : 0;
		int fromX = bonusIcon.centerX();
		int fromY = bonusIcon.centerY();
		switch (card.kind) {
		case 0:
			new TileMover((byte) 2, player, 3, fromX, fromY, slotIcons[player][2].centerX(),
					slotIcons[player][2].centerY(), this);
			break;
		case 1:
			new TileMover((byte) 0, player, 3, fromX, fromY, slotIcons[player][0].centerX(),
					slotIcons[player][0].centerY(), this);
			new TileMover((byte) 1, player, 3, fromX, fromY, slotIcons[player][1].centerX(),
					slotIcons[player][1].centerY(), this);
			new TileMover((byte) 3, player, 3, fromX, fromY, slotIcons[player][3].centerX(),
					slotIcons[player][3].centerY(), this);
			new TileMover((byte) 4, player, 3, fromX, fromY, slotIcons[player][4].centerX(),
					slotIcons[player][4].centerY(), this);
			new TileMover((byte) 5, player, 3, fromX, fromY, slotIcons[player][5].centerX(),
					slotIcons[player][5].centerY(), this);
			break;
		case 2:
			new TileMover((byte) 2, player, 6, fromX, fromY, slotIcons[player][2].centerX(),
					slotIcons[player][2].centerY(), this);
			break;
		case 3:
			deadline = System.currentTimeMillis() + timeLeft - ((timeLimit / 10) * 1000);
			timeLeft = (int) (deadline - System.currentTimeMillis());
			if (timeLeft < 0) {
				timeLeft = 0;
			}
			timerBar.setValue(timeLeft / 1000);
			break;
		case 4:
			new TileMover((byte) 0, player, 6, fromX, fromY, slotIcons[player][0].centerX(),
					slotIcons[player][0].centerY(), this);
			new TileMover((byte) 1, player, 6, fromX, fromY, slotIcons[player][1].centerX(),
					slotIcons[player][1].centerY(), this);
			new TileMover((byte) 3, player, 6, fromX, fromY, slotIcons[player][3].centerX(),
					slotIcons[player][3].centerY(), this);
			new TileMover((byte) 4, player, 6, fromX, fromY, slotIcons[player][4].centerX(),
					slotIcons[player][4].centerY(), this);
			new TileMover((byte) 5, player, 6, fromX, fromY, slotIcons[player][5].centerX(),
					slotIcons[player][5].centerY(), this);
			break;
		case 5:
			deadline = System.currentTimeMillis() + timeLeft - ((timeLimit / 5) * 1000);
			timeLeft = (int) (deadline - System.currentTimeMillis());
			if (timeLeft < 0) {
				timeLeft = 0;
			}
			timerBar.setValue(timeLeft / 1000);
			break;
		case 6:
			new TileMover((byte) 0, player, 3, fromX, fromY, slotIcons[player][0].centerX(),
					slotIcons[player][0].centerY(), this);
			new TileMover((byte) 1, player, 3, fromX, fromY, slotIcons[player][1].centerX(),
					slotIcons[player][1].centerY(), this);
			new TileMover((byte) 2, player, 3, fromX, fromY, slotIcons[player][2].centerX(),
					slotIcons[player][2].centerY(), this);
			new TileMover((byte) 3, player, 3, fromX, fromY, slotIcons[player][3].centerX(),
					slotIcons[player][3].centerY(), this);
			new TileMover((byte) 4, player, 3, fromX, fromY, slotIcons[player][4].centerX(),
					slotIcons[player][4].centerY(), this);
			new TileMover((byte) 5, player, 3, fromX, fromY, slotIcons[player][5].centerX(),
					slotIcons[player][5].centerY(), this);
			break;
		case 7:
			if (slotCooldowns[otherPlayer][4] == 0) {
				new TileMover((byte) 4, (byte) otherPlayer, -6, fromX, fromY,
						slotIcons[otherPlayer][4].centerX(), slotIcons[otherPlayer][4].centerY(), this);
			}
			break;
		case 8:
			if (slotCooldowns[otherPlayer][1] == 0) {
				new TileMover((byte) 1, (byte) otherPlayer, -6, fromX, fromY,
						slotIcons[otherPlayer][1].centerX(), slotIcons[otherPlayer][1].centerY(), this);
			}
			break;
		case 9:
			if (slotCooldowns[otherPlayer][2] == 0) {
				new TileMover((byte) 2, (byte) otherPlayer, -6, fromX, fromY,
						slotIcons[otherPlayer][2].centerX(), slotIcons[otherPlayer][2].centerY(), this);
			}
			break;
		case 10:
			if (slotCooldowns[otherPlayer][3] == 0) {
				new TileMover((byte) 3, (byte) otherPlayer, -6, fromX, fromY,
						slotIcons[otherPlayer][3].centerX(), slotIcons[otherPlayer][3].centerY(), this);
			}
			break;
		case 11:
			if (slotCooldowns[otherPlayer][5] == 0) {
				new TileMover((byte) 5, (byte) otherPlayer, -6, fromX, fromY,
						slotIcons[otherPlayer][5].centerX(), slotIcons[otherPlayer][5].centerY(), this);
			}
			break;
		case 12:
			if (slotCooldowns[otherPlayer][0] == 0) {
				new TileMover((byte) 0, (byte) otherPlayer, -6, fromX, fromY,
						slotIcons[otherPlayer][0].centerX(), slotIcons[otherPlayer][0].centerY(), this);
			}
			break;
		case 13:
			new TossEffect(fromX, fromY, sideSprites[player].centerX(), sideSprites[player].centerY(),
					(byte) 7, 20, player, this);
			KebabCanvas.music.play(5, true);
			break;
		case 14:
			// Adds 2 turns of cooldown to one random slot of this side. A slot with a cooldown is
			// ignored by the drain cards.
			slotCooldowns[player][KebabCanvas.randomInt(slotCooldowns[player].length)] += 2;
			break;
		case 15:
			playerCharges[player] += 3;
			break;
		case 16:
			new TileMover((byte) 0, player, 6, fromX, fromY, slotIcons[player][0].centerX(),
					slotIcons[player][0].centerY(), this);
			new TileMover((byte) 1, player, 6, fromX, fromY, slotIcons[player][1].centerX(),
					slotIcons[player][1].centerY(), this);
			new TileMover((byte) 2, player, 6, fromX, fromY, slotIcons[player][2].centerX(),
					slotIcons[player][2].centerY(), this);
			new TileMover((byte) 3, player, 6, fromX, fromY, slotIcons[player][3].centerX(),
					slotIcons[player][3].centerY(), this);
			new TileMover((byte) 4, player, 6, fromX, fromY, slotIcons[player][4].centerX(),
					slotIcons[player][4].centerY(), this);
			new TileMover((byte) 5, player, 6, fromX, fromY, slotIcons[player][5].centerX(),
					slotIcons[player][5].centerY(), this);
			break;
		case 17:
			for (int i = 0; i < 8; i++) {
				for (int i2 = 0; i2 < 8; i2++) {
					if (tiles[i][i2].type == 1) {
						tiles[i][i2].type = 5;
						tiles[i][i2].refresh();
					}
				}
			}
			break;
		case 18:
			playerCharges[player] += 3;
			break;
		case 19:
			for (int i = 0; i < slots[otherPlayer].length; i++) {
				if (slotCooldowns[otherPlayer][i] == 0) {
					new TileMover((byte) i, (byte) otherPlayer, -6, fromX, fromY,
							slotIcons[otherPlayer][i].centerX(), slotIcons[otherPlayer][i].centerY(), this);
				}
			}
			break;
		case 20:
			for (int i = 0; i < slotCooldowns[player].length; i++) {
				slotCooldowns[player][i] += 4;
			}
			break;
		default:
			break;
		}
		new Burst(KebabCanvas.explosion9, fromX, fromY, 1, 1, 0, 3);
	}

	public final void update() {
		if ((menuOpen == true) || (resultShown == true)) {
			return;
		}
		Sfx.tick();
		blinkIndex++;
		if (blinkIndex == blinkColors.length) {
			blinkIndex = 0;
		}

		// Business-day clock: timeLeft is recomputed from the wall-clock deadline. Whenever play
		// resumes from a paused state, deadline is reset to now + timeLeft, so paused time is not
		// counted.
		if (mode == GAME_BUSINESS_DAY) {
			// The clock stands still while the card menu or a bonus is shown
			if ((state != STATE_CARDS) && (state != STATE_BONUS_READY)) {
				timeLeft = (int) (deadline - System.currentTimeMillis());
				if (timeLeft < 0) {
					timeLeft = 0;
				}
				timerBar.setValue(timeLeft / 1000);
				// Every spawnCountdown ticks, one random slot loses 1. counterIcon shows how many
				// slots are empty, capped at 3. Three empty slots end the round as lost, in the
				// else branch below.
				spawnCountdown--;
				if (spawnCountdown == 0) {
					slots[0][KebabCanvas.randomInt(6)].adjust(-1);
					spawnCountdown = (short) (spawnBase + KebabCanvas.randomInt(spawnBase));
					int emptySlots = 0;
					for (int i = 0; i < slots[0].length; i++) {
						if ((slots[0][i].value == 0) && (emptySlots < 3)) {
							emptySlots++;
						}
					}
					counterIcon.setFrame(emptySlots);
					// Randomly raise or lower the spawn level
					if (KebabCanvas.randomInt(6) <= 2) {
						spawnLevel = (byte) (spawnLevel + 1);
					} else {
						spawnLevel = (byte) (spawnLevel - 1);
					}
					// spawnLevel stays between 5 and respect/5 + 5. For example, with 40 respect it
					// stays within 5 to 13.
					if (spawnLevel < 5) {
						spawnLevel = 5;
					} else if (spawnLevel > ((KebabCanvas.respect / 5) + 5)) {
						spawnLevel = (byte) ((KebabCanvas.respect / 5) + 5);
					}
					turnsLabel.setText(String.valueOf(spawnLevel));
				}
			}
			if (scoreChanged == true) {
				scoreLabel.setText("$" + score);
				scoreChanged = false;
			}
			// Results are checked only when no tile is falling, so the board is settled before the
			// round ends.
			if (Tile.falling == 0) {
				if (timeLeft == 0) {
					// Time is up: the round is won, with a bonus when no slot is empty
					int filled = 0;
					int total = 0;
					for (int i = 0; i < slots[0].length; i++) {
						if (slots[0][i].value != 0) {
							filled++;
							total += slots[0][i].value;
						}
					}
					String text = GameStrings.getString(55).concat("\n\n").concat(GameStrings.getString(161));
					// The bonus equals the sum of all slot values, and it is added only when every
					// slot is non-zero.
					if (filled == slots[0].length) {
						text = text.concat("\n\n").concat(GameStrings.getString(205)).concat(" $")
								.concat(String.valueOf(total));
						score += total;
					}
					totalScore += score;
					dialog = new Dialog(40, 30, 160, 130, text, 1, -1);
					dialog.build();
					dialog.center();
					dialog.show();
					KebabCanvas.screenManager.addWidget(dialog);
					KebabCanvas.screenManager.removeWidget(rightButton);
					KebabCanvas.screenManager.addWidget(leftButton);
					KebabCanvas.screenManager.leftWidget = this;
					KebabCanvas.screenManager.rightWidget = null;
					KebabCanvas.screenManager.softLeftWidget = this;
					KebabCanvas.screenManager.softRightWidget = dialog;
					KebabCanvas.screenManager.downWidget = null;
					KebabCanvas.screenManager.upWidget = null;
					dialog.focus();
					hideCards();
					leftButton.setFrame(0, 0);
					resultShown = true;
					state = STATE_WIN;
					KebabCanvas.music.play(3, true);
				} else {
					int empty = 0;
					for (int i = 0; i < slots[0].length; i++) {
						if (slots[0][i].value == 0) {
							empty++;
						}
					}
					if (empty >= 3) {
						dialog = new Dialog(40, 30, 160, 130,
								GameStrings.getString(54).concat("\n\n").concat(GameStrings.getString(162)), 1, -1);
						showLoseDialog();
					}
				}
			}
		} else {
			turnBars[player].setColor(blinkColors[blinkIndex]);
			if (Tile.falling == 0) {
				int fullPlayer = 0;
				int fullOpponent = 0;
				for (int i = 0; i < slots[0].length; i++) {
					if (slots[0][i].value == slots[0][i].max) {
						fullPlayer++;
					}
					if (slots[1][i].value == slots[1][i].max) {
						fullOpponent++;
					}
				}
				// In a fight, a side wins by filling all six of its slots or by emptying the other
				// side's health bar. The player's win is checked first, so it takes precedence on
				// the same frame.
				if (fullPlayer == slots[0].length || healthBars[1].value == 0) {
					dialog = new Dialog(40, 30, 160, 130,
							GameStrings.getString(55).concat("\n\n").concat(GameStrings.getString(163)), 1, -1);
					dialog.build();
					dialog.center();
					dialog.show();
					KebabCanvas.screenManager.addWidget(dialog);
					KebabCanvas.screenManager.removeWidget(rightButton);
					KebabCanvas.screenManager.addWidget(leftButton);
					KebabCanvas.screenManager.leftWidget = this;
					KebabCanvas.screenManager.rightWidget = null;
					KebabCanvas.screenManager.softLeftWidget = this;
					KebabCanvas.screenManager.softRightWidget = dialog;
					KebabCanvas.screenManager.downWidget = null;
					KebabCanvas.screenManager.upWidget = null;
					dialog.focus();
					hideCards();
					leftButton.setFrame(0, 0);
					resultShown = true;
					state = STATE_WIN;
					KebabCanvas.music.play(3, true);
				} else if (fullOpponent == slots[0].length || healthBars[0].value == 0) {
					dialog = new Dialog(40, 30, 160, 130,
							GameStrings.getString(54).concat("\n\n").concat(GameStrings.getString(164)), 1, -1);
					showLoseDialog();
				}
			}
		}
		switch (state) {
		case STATE_SELECT:
			// Cursor blink
			cursor.setColor(blinkColors[blinkIndex]);
			// Hint
			if ((hintArrows != null) && (player == 0)) {
				if (idleTicks > 0) {
					idleTicks--;
					if (idleTicks == 0) {
						chooseHint();
					}
				} else {
					spriteFrame++;
					if (spriteFrame == ANIM_FRAMES) {
						spriteFrame = 0;
					}
					for (int i = 0; i < hintArrows.length; i++) {
						if (hintArrows[i].visible == true) {
							hintArrows[i].setFrame(spriteFrame);
						}
					}
				}
			}
			break;
		case STATE_SWAP:
			spriteFrame++;
			if (spriteFrame == ANIM_FRAMES) {
				spriteFrame = 0;
			}
			arrowLeft.setFrame(spriteFrame);
			arrowRight.setFrame(spriteFrame);
			arrowUp.setFrame(spriteFrame);
			arrowDown.setFrame(spriteFrame);
			break;
		case STATE_SWAP_CONFIRM:
			if (Tile.swapping != 0) {
				break;
			}
			// A swap that forms no run is animated back. In a fight the failed swap still
			// passes through STATE_SETTLING and so uses up a charge. A business day returns straight
			// to STATE_SELECT.
			if (resolveMatches()) {
				state = STATE_CLEARING;
				updateCursor();
				break;
			}
			// No match -> undo the swap
			undoSwap();
			if (mode == GAME_FIGHT) {
				FloatingText text = new FloatingText(failMsg, posX + (width / 2), posY + (height / 2), 0xFF0000, 0,
						width);
				KebabCanvas.screenManager.addWidget(text);
			}
			break;
		case STATE_SWAP_FAIL:
			if (Tile.swapping != 0) {
				break;
			}
			if (mode == GAME_BUSINESS_DAY) {
				state = STATE_SELECT;
				tiles[cursorX][cursorY].setState((byte) 1);
				updateCursor();
				idleTicks = 60;
			} else {
				state = STATE_SETTLING;
			}
			break;
		// The board is refilled only once all movers, tosses and bursts have finished, so no
		// effect reads a tile that has already been recycled.
		case STATE_CLEARING:
			if (Tile.falling != 0) {
				break;
			}
			if ((TileMover.activeCount == 0) && (TossEffect.activeCount == 0) && (Burst.activeCount == 0)) {
				refillBoard();
				state = STATE_SETTLING;
				updateCursor();
			}
			break;
		case STATE_SETTLING:
			if (Tile.swapping != 0) {
				break;
			}
			// If a match occurred remove tiles, otherwise end the turn
			if (resolveMatches()) {
				state = STATE_CLEARING;
				updateCursor();
				break;
			}
			state = STATE_SELECT;
			tiles[cursorX][cursorY].setState((byte) 1);
			if (mode == GAME_FIGHT) {
				turnBars[0].setColor(0xC6C6C6);
				turnBars[1].setColor(0xC6C6C6);
				turnBars[0].setThickness(1);
				turnBars[1].setThickness(1);
				// One charge is spent per settled turn, floored at 0, and all slot cooldowns go
				// down by one. The turn passes to the other side only at zero charges. A run of 4
				// or more sets charges to 2, which gives exactly one extra move.
				playerCharges[player]--;
				if (playerCharges[player] < 0) {
					playerCharges[player] = 0;
				}
				for (int i = 0; i < slotCooldowns.length; i += 1) {
					for (int i2 = 0; i2 < slotCooldowns[i].length; i2 += 1) {
						if (slotCooldowns[i][i2] > 0) {
							slotCooldowns[i][i2]--;
						}
					}
				}
				// Switch turn when active player has no remaining moves
				if (playerCharges[player] == 0) {
					player = (byte) (player == 0 ? 1 : 0); // Toggle between 0 and 1
					turnBars[player].setThickness(2);
				}
				if (player == 1) {
					// Opponent's turn - computer plays
					computerTurn();
				}
			}
			turnCount++;
			idleTicks = 60;
			updateCursor();
			Sfx.playMove();
			break;
		case STATE_CARDS:
			cardHighlight.setColor(blinkColors[blinkIndex]);
			break;
		case STATE_BONUS_READY:
			// Bonus sequence: phase 0 builds the panel, tick 40 applies the card, and later phases
			// wait for all effects to end before settling. bonusPhase must return to 0 for the
			// next card.
			if (bonusPhase == 0) {
				// Build bonus icon and label
				bonusIcon = new SpriteView(pendingObjective.icon());
				bonusLabel = new TextLabel(pendingObjective.name().concat("\n").concat(pendingObjective.description()),
						width);
				int panelHeight = bonusIcon.height + 2 + bonusLabel.height;
				bonusIcon.setPosition(posX + (width / 2) - (bonusIcon.width / 2),
						posY + (height / 2) - (panelHeight / 2));
				bonusLabel.setPosition(posX + (width / 2) - (bonusLabel.width / 2),
						bonusIcon.posY + bonusIcon.height + 2);
				bonusPanel = new ColorBox(bonusLabel.posX - 2, bonusIcon.posY - 2, bonusLabel.width + 4, panelHeight + 4,
						0, 0xC6C6C6);
				KebabCanvas.screenManager.addWidget(bonusPanel);
				KebabCanvas.screenManager.addWidget(bonusIcon);
				KebabCanvas.screenManager.addWidget(bonusLabel);
				bonusPhase++;
			} else if (bonusPhase < 40) {
				bonusPhase++;
				if (bonusPhase == 40) {
					applyObjective(pendingObjective);
					pendingObjective = null;
				}
			} else {
				// Wait for all effects to finish
				if ((TileMover.activeCount == 0) && (TossEffect.activeCount == 0) && (Burst.activeCount == 0)) {
					KebabCanvas.screenManager.removeWidget(bonusPanel);
					KebabCanvas.screenManager.removeWidget(bonusIcon);
					KebabCanvas.screenManager.removeWidget(bonusLabel);
					bonusIcon = null;
					bonusLabel = null;
					bonusPanel = null;
					bonusPhase = 0;
					state = STATE_SETTLING;
					// Business-day time stood still while the card was shown, so the deadline is
					// rebased on the remaining time.
					if (mode == GAME_BUSINESS_DAY) {
						deadline = System.currentTimeMillis() + timeLeft;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	// Shows the dialog already created in dialog as the lost-round result
	private void showLoseDialog() {
		dialog.build();
		dialog.center();
		dialog.show();
		KebabCanvas.screenManager.addWidget(dialog);
		KebabCanvas.screenManager.removeWidget(rightButton);
		KebabCanvas.screenManager.addWidget(leftButton);
		KebabCanvas.screenManager.leftWidget = this;
		KebabCanvas.screenManager.rightWidget = null;
		KebabCanvas.screenManager.softLeftWidget = this;
		KebabCanvas.screenManager.softRightWidget = dialog;
		KebabCanvas.screenManager.downWidget = null;
		KebabCanvas.screenManager.upWidget = null;
		hideCards();
		leftButton.setFrame(0, 0);
		resultShown = true;
		state = STATE_LOSE;
		KebabCanvas.music.play(4, true);
	}

	public final void left() {
		if (player != 0) {
			return;
		}
		switch (state) {
		case STATE_SELECT:
			moveCursor(-1, 0);
			break;
		case STATE_SWAP:
			trySwap(-1, 0);
			break;
		case STATE_CARDS:
			moveSelection(-1);
			break;
		default:
			break;
		}
	}

	public final void right() {
		if (player != 0) {
			return;
		}
		switch (state) {
		case STATE_SELECT:
			moveCursor(1, 0);
			break;
		case STATE_SWAP:
			trySwap(1, 0);
			break;
		case STATE_CARDS:
			moveSelection(1);
			break;
		default:
			break;
		}
	}

	public final void up() {
		if (player != 0) {
			return;
		}
		switch (state) {
		case STATE_SELECT:
			moveCursor(0, -1);
			break;
		case STATE_SWAP:
			trySwap(0, -1);
			break;
		case STATE_CARDS:
			moveSelection(-columns);
			break;
		default:
			break;
		}
	}

	public final void down() {
		if (player != 0) {
			return;
		}
		switch (state) {
		case STATE_SELECT:
			moveCursor(0, 1);
			break;
		case STATE_SWAP:
			trySwap(0, 1);
			break;
		case STATE_CARDS:
			moveSelection(columns);
			break;
		default:
			break;
		}
	}

	public final void fire() {
		// In a fight only the player (side 0) can act. Selecting a tile clears any hint,
		// because the ranked move arrays are reset.
		if (state == STATE_SELECT) {
			if (player == 0) {
				state = STATE_SWAP;
				updateCursor();
				clearMoveHints();
			}
		} else if (state == STATE_SWAP) {
			if (player == 0) {
				state = STATE_SELECT;
				updateCursor();
				idleTicks = 60;
			}
		} else if (state == STATE_CARDS) {
			if (player == 0) {
				Ingredient card = (Ingredient) cards.elementAt(selectedCard);
				// A card with no count left closes the menu without effect, and business-day time
				// resumes from the remaining timeLeft.
				if (card.count > 0) {
					card.count--;
					cardLabels[selectedCard].setText(String.valueOf(card.count));
					pendingObjective = card;
					state = STATE_BONUS_READY;
				} else {
					if (mode == GAME_BUSINESS_DAY) {
						deadline = System.currentTimeMillis() + timeLeft;
					}
					state = STATE_SELECT;
				}
				clearMoveHints();
				hideCards();
				updateCursor();
			}
		}
		// Result dialog closed after a win
		else if (state == STATE_WIN) {
			KebabCanvas.postEvent(new Command((short) 49));
			KebabCanvas.postEvent(new Command((short) 41));
		}
		// Result dialog closed after a loss
		else if (state == STATE_LOSE) {
			KebabCanvas.postEvent(new Command((short) 41));
		}
	}

	public final void softLeft() {
		if (state == STATE_SELECT) {
			if (player == 0) {
				state = STATE_CARDS;
				updateCursor();
				showCards();
			}
		} else {
			fire();
		}
	}

	public final void softRight() {
		if (state == STATE_CARDS) {
			if (player == 0) {
				state = STATE_SELECT;
				hideCards();
				updateCursor();
				if (mode == GAME_BUSINESS_DAY) {
					deadline = System.currentTimeMillis() + timeLeft;
				}
			}
		} else if (menu.visible == true) {
			menu.setVisible(false);
			KebabCanvas.screenManager.fireWidget = this;
			KebabCanvas.screenManager.leftWidget = this;
			KebabCanvas.screenManager.downWidget = this;
			KebabCanvas.screenManager.upWidget = this;
			KebabCanvas.screenManager.softLeftWidget = this;
			KebabCanvas.screenManager.softRightWidget = this;
			menuOpen = false;
			deadline = System.currentTimeMillis() + timeLeft;
			leftButton.setFrame(3, 0);
		} else {
			KebabCanvas.screenManager.pushWidget(menu);
			menu.setVisible(true);
			KebabCanvas.screenManager.addWidget(leftButton);
			KebabCanvas.screenManager.fireWidget = menu;
			KebabCanvas.screenManager.leftWidget = menu;
			KebabCanvas.screenManager.downWidget = menu;
			KebabCanvas.screenManager.upWidget = menu;
			KebabCanvas.screenManager.softLeftWidget = null;
			KebabCanvas.screenManager.softRightWidget = this;
			menuOpen = true;
			leftButton.setFrame(0, 0);
		}
	}

	public final void dispatch(Command command) {
		// Command 100 comes from a card icon tap. Tapping the already selected card uses it, and
		// any other tap only selects it.
		switch (command.id) {
		case 100:
			byte card = ((Byte) command.data).byteValue();
			if (card == selectedCard) {
				fire();
				return;
			}
			selectedCard = card;
			moveSelection(0);
			break;
		default:
			break;
		}
	}

	public final boolean onPress(int pointerX, int pointerY) {
		// Pointer coordinates map to board cells. Taps outside the board, or during the opponent's
		// turn, are swallowed.
		int col = (pointerX - posX) / cellSize;
		int row = (pointerY - posY) / cellSize;
		if ((player != 0) || (pointerX < posX) || (col > 7) || (pointerY < posY) || (row > 7)) {
			return true;
		}
		switch (state) {
		case STATE_SELECT:
			tiles[cursorX][cursorY].setState((byte) 0);
			cursorX = (byte) col;
			cursorY = (byte) row;
			tiles[cursorX][cursorY].setState((byte) 1);
			fire();
			break;
		case STATE_SWAP:
			if ((col == cursorX) && (row == cursorY)) {
				fire();
			} else if ((col > cursorX) && (row == cursorY)) {
				right();
			} else if ((col < cursorX) && (row == cursorY)) {
				left();
			} else if ((col == cursorX) && (row < cursorY)) {
				up();
			} else if ((col == cursorX) && (row > cursorY)) {
				down();
			}
			break;
		default:
			break;
		}
		return true;
	}

	public final void resetDeadline() {
		deadline = System.currentTimeMillis() + timeLeft;
	}

	public final void refreshDeadline() {
		deadline = System.currentTimeMillis() + timeLeft;
	}

	public final void release() {
		super.release();
	}
}
