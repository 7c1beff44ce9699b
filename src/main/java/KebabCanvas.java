import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * Main game canvas and engine for Kebab Deluxe.
 * 
 * Handles the main game loop, input processing, screen rendering, and resource management.
 * 
 * Features:
 * - Main game loop with event queue processing
 * - Input handling for keypad and touch (pointer) events
 * - Resource loading and management (images, sprites, fonts)
 * - Screen transitions and UI management
 * - Landscape/portrait orientation support
 * - Key repeat handling for continuous movement
 * - Frame rate limiting (20 FPS target)
 * 
 * @see ScreenManager for screen rendering and widget management
 * @see KebabDeluxe for application lifecycle
 */
public final class KebabCanvas extends GameCanvas implements Runnable {
    /** Selected language: the index of its texts in GameStrings */
    public static byte language = 0;
    
    // ==================== Image Resource IDs ====================
    // These handles reference image and sprite resources registered during initialization.
    
    public static short fontImage;              // Regular font image
    public static short fontImage2;             // Second font image
    public static short gameImage1;             // First "more games" image
    public static short fontNormal;             // Normal text font sprite
    public static short fontBold;               // Second text font sprite
    public static short scrollBorder;           // Scroll view border decoration
    public static short scrollBorderCloud;      // Cloud decoration for scroll borders
    public static short scrollButtons;          // Navigation arrow buttons
    public static short menuBg;                 // Menu background
    public static short menuIconHighlight;      // Menu icon highlight effect
    public static short menuIcons;              // Menu icon sprites sheet
    public static short splashImage;            // Splash screen image
    public static short softkeys;               // Soft key button sprites
    public static short timeBar;                // Time bar
    public static short shopBg;                 // Shop screen background
    public static short mapPoint;               // Map point marker
    public static short mapPointHighlight;      // Highlighted map point
    public static short avatarOldMan;           // Old man avatar
    public static short avatarPlayer;           // Player avatar
    public static short cursorArrows;           // Cursor arrows
    public static short iconBar;                // Icon bar
    public static short boardBorder;            // Board border decoration
    public static short customer;               // Customer sprite
    public static short pressImage;             // press5.png image
    public static short clockIcon;              // Clock icon
    public static short heartIcon;              // Heart icon
    public static short matchEffect;            // Match effect
    public static short explosion;              // Explosion effect
    public static short miniPawns;              // Small pawn icons
    public static short bgTile;                 // Tiled background pattern
    public static short flash;                  // Flash effect
    public static short thunder;                // Thunder effect
    
    // Additional explosion animations
    public static short explosion2;
    public static short explosion3;
    public static short explosion4;
    public static short explosion5;
    public static short explosion6;
    public static short explosion7;
    public static short explosion8;
    public static short explosion9;
    
    /** Pawn sprites for the board game */
    public static short[] pawnImages;
    
    /** Shop item images */
    public static short[] shopImages;
    
    /** Font handle for normal text */
    public static short fontHandleNormal = 0;
    
    /** Font handle for the second font */
    public static short fontHandleLarge = 1;
    
    // ==================== Timing and Threading ====================
    
    /** Frame start timestamp */
    public long frameStartTime;
    
    /** Frame end timestamp */
    public long frameEndTime;
    
    /** Frame duration in milliseconds */
    public long frameDuration;
    
    /** The MIDlet instance */
    public static KebabDeluxe midlet;
    
    /** Singleton canvas instance */
    public static KebabCanvas canvasInstance;
    
    /** Main game loop thread */
    public Thread gameThread;
    
    /** Quit requested flag */
    public boolean quitRequested;
    
    /** Event queue for async event handling */
    public static Vector eventQueue;
    
    /** Paused state flag */
    public boolean paused = false;
    
    // ==================== Screen and Orientation ====================
    
    /** Screen dimensions */
    public static int screenWidth;
    public static int screenHeight;
    
    /** Half of screen width and height for centering calculations */
    public static int halfWidth;
    public static int halfHeight;
    
    /** Orientation of the screen dimensions: 0 = portrait, 1 = landscape */
    public static byte landscapeMode;
    
    /** Full canvas mode flag */
    public static boolean fullCanvas;
    
    /** Dimensions saved when switching orientation */
    public static int savedWidth;
    public static int savedHeight;
    
    /** Overlay shown when not in full canvas mode */
    public OverlayState overlay;
    
    // ==================== Input State ====================
    
    /** Current state of directional keys */
    public boolean leftPressed;
    public boolean rightPressed;
    public boolean upPressed;
    public boolean downPressed;
    
    /** Current state of action/fire key */
    public boolean firePressed;
    
    /** Current state of soft keys */
    public boolean softLeftPressed;
    public boolean softRightPressed;
    
    /** Key repeat flags for continuous movement */
    public boolean upRepeating;
    public boolean downRepeating;
    public boolean leftRepeating;
    public boolean rightRepeating;
    
    /** Repeat timing counters (frames) */
    public int upRepeatTicks;
    public int downRepeatTicks;
    public int leftRepeatTicks;
    public int rightRepeatTicks;
    
    // ==================== Utilities ====================
    
    /** Random number generator for game logic */
    public static Random random;
    
    // ==================== More Games Feature ====================
    
    /** Vector of promotional games to display */
    public Vector moreGamesList;
    
    /** Current index in more games list */
    public int moreGamesIndex = 0;
    
    /** More games feature enabled flag */
    public boolean moreGamesEnabled = false;
    
    /** Screen graphics context for rendering */
    public Graphics graphics;
    
    /** Screen manager for rendering widgets */
    public static ScreenManager screenManager;
    
    // ==================== Resource Management ====================
    
    /** Image resource registry: stores (filename, Image) pairs */
    public static Vector imageRegistry;
    
    /** Sprite resource registry: stores (imageHandle, frameWidth, frameHeight, Sprite) tuples */
    public static Vector spriteRegistry;
    
    /** Font resource registry: stores (spriteHandle, Font) pairs */
    public static Vector fontRegistry;
    
    /** Property table */
    public static Hashtable appProperties;
    
    /** Music player for background music and sound effects */
    public static MusicPlayer music;
    
    /** Sound enabled flag */
    public static boolean soundOn;
    
    /** Level definitions array */
    public static Level[] levels;
    
    /** Game won flag - set when all levels completed */
    public static boolean gameWon;
    
    // ==================== Progress Flags ====================
    
    public static boolean progressFlagO;
    
    public static boolean progressFlagP;
    
    public static boolean progressFlagQ;
    
    public static boolean businessDayTipsPending;
    
    public static boolean fightTipsPending;
    
    /** Current level index: 0=Slums, 1=Chinese, 2=Arabic, 3=Turkish, 4=American, 5=Russian */
    public static short currentLevel;
    
    /** Selected board slot in the current level (0-based index) */
    public static short currentSlot;
    
    /** Current player score */
    public static int score;
    
    /** Player respect: the health bar in a fight */
    public static int respect;
    
    /** Ingredients inventory with counts */
    public static Ingredient[] ingredients;
    
    /** Total score accumulated across all levels */
    public static int totalScore;
    
    /** High scores: array of {name, score} pairs */
    public Object[] highScores;
    
    /**
     * Creates a new KebabCanvas instance.
     * 
     * @param midlet The MIDlet instance
     */
    public KebabCanvas(KebabDeluxe midlet) {
        super(false); // Key events are not suppressed
        KebabCanvas.midlet = midlet;
        
        eventQueue = new Vector(10, 10);
        appProperties = new Hashtable(10);
        setFullScreenMode(true);
        quitRequested = false; // Initialize quit flag
        canvasInstance = this;
    }

    /**
     * Initializes the game resources and systems.
     * Called from the game thread's run() method.
     * 
     * Registers:
     * - Image resources (fonts, sprites, backgrounds)
     * - Level data and avatars
     * - Ingredient definitions
     * - Audio (music and sound effects)
     * - More games configuration
     * - Screen manager and utility systems
     */
    private void initialize() {
        // Unused allocation
        new Vector(100, 50);
        
        // Initialize resource registries
        imageRegistry = new Vector(100, 50);   // Stores image resources
        spriteRegistry = new Vector(100, 50);  // Stores sprite resources
        fontRegistry = new Vector(2, 1);       // Stores font resources
        
        // ==================== Load Font Resources ====================
        fontImage = loadResources("font.png");
        fontImage2 = loadResources("font2.png");
        gameImage1 = loadResources("game1.png");
        loadResources("game2.png");
        loadResources("game3.png");
        
        // Register font sprites (9x13 pixel character cells)
        fontNormal = registerSprite(fontImage, 9, 13);
        fontBold = registerSprite(fontImage2, 9, 13);
        
        // ==================== Load UI Resources ====================
        scrollBorder = registerSprite(loadResources("scroll_border.png"), 13, 13);
        boardBorder = registerSprite(loadResources("board_border.png"), 3, 3);
        pressImage = registerTile(loadResources("press5.png"));
        
        scrollBorderCloud = registerTile(loadResources("scroll_border_cloud.png"));
        scrollButtons = registerSprite(loadResources("scroll_buttons.png"), 20, 20);
        splashImage = registerTile(loadResources("splash.png"));
        menuBg = registerTile(loadResources("menu_bg.png"));
        menuIconHighlight = registerTile(loadResources("menu_icon_hl.png"));
        menuIcons = registerSprite(loadResources("menu_icons.png"), 20, 20);
        softkeys = registerSprite(loadResources("softkeys.png"), 18, 18);
        timeBar = registerSprite(loadResources("timebar.png"), 3, 13);
        iconBar = registerSprite(loadResources("ibar.png"), 9, 9);
        
        // Create font handles
        fontHandleNormal = registerFont(fontNormal);
        fontHandleLarge = registerFont(fontBold);
        
        // ==================== Load Shop and Map Resources ====================
        shopBg = registerTile(loadResources("shop_bg.png"));
        mapPoint = registerSprite(loadResources("map_point.png"), 16, 16);
        mapPointHighlight = registerTile(loadResources("map_point_hl.png"));
        avatarOldMan = registerTile(loadResources("avatar_oldman.png"));
        avatarPlayer = registerTile(loadResources("avatar_player.png"));
        
        // ==================== Load Game Board Resources ====================
        customer = registerSprite(loadResources("customer.png"), 40, 40);
        miniPawns = registerSprite(loadResources("mini_pawns.png"), 9, 9);
        bgTile = registerTile(loadResources("bg_tile.png"));
        flash = registerSprite(loadResources("flash.png"), 20, 20);
        thunder = registerSprite(loadResources("thunder.png"), 25, 25);
        
        // Pawn sprites (25x25 frames)
        pawnImages = new short[11];
        pawnImages[0] = registerSprite(loadResources("pawn_garlic.png"), 25, 25);
        pawnImages[1] = registerSprite(loadResources("pawn_cabbage.png"), 25, 25);
        pawnImages[2] = registerSprite(loadResources("pawn_chicken.png"), 25, 25);
        pawnImages[3] = registerSprite(loadResources("pawn_pita_bread.png"), 25, 25);
        pawnImages[4] = registerSprite(loadResources("pawn_tomato.png"), 25, 25);
        pawnImages[5] = registerSprite(loadResources("pawn_lettuce.png"), 25, 25);
        pawnImages[6] = registerSprite(loadResources("pawn_coin.png"), 25, 25);
        pawnImages[7] = registerSprite(loadResources("pawn_skull.png"), 25, 25);
        pawnImages[8] = registerSprite(loadResources("pawn_red_skull.png"), 25, 25);
        pawnImages[9] = registerSprite(loadResources("pawn_jocker2.png"), 25, 25);
        pawnImages[10] = registerSprite(loadResources("pawn_jocker3.png"), 25, 25);
        
        cursorArrows = registerSprite(loadResources("cursor_arrows.png"), 7, 11);
        clockIcon = registerTile(loadResources("clock.png"));
        heartIcon = registerTile(loadResources("heart.png"));
        matchEffect = registerSprite(loadResources("match_effect.png"), 25, 25);
        explosion = registerSprite(loadResources("explosion.png"), 35, 35);
        
        // Load further explosion animations
        explosion2 = registerSprite(loadResources("explosion_2.png"), 40, 40);
        explosion3 = registerSprite(loadResources("explosion_3.png"), 40, 40);
        explosion4 = registerSprite(loadResources("explosion_4.png"), 40, 40);
        explosion5 = registerSprite(loadResources("explosion_5.png"), 40, 40);
        explosion6 = registerSprite(loadResources("explosion_6.png"), 40, 40);
        explosion7 = registerSprite(loadResources("explosion_7.png"), 40, 40);
        explosion8 = registerSprite(loadResources("explosion_8.png"), 40, 40);
        explosion9 = registerSprite(loadResources("explosion_9.png"), 40, 40);

        // Load shop item images
        shopImages = new short[] {
            registerTile(loadResources("shop_long_kebab_stick.png")),
            registerTile(loadResources("shop_small_refrigerator.png")),
            registerTile(loadResources("shop_double_kebab.png")),
            registerTile(loadResources("shop_night_illumination.png")),
            registerTile(loadResources("shop_big_refrigerator.png")),
            registerTile(loadResources("shop_full_night_illumination.png")),
            registerTile(loadResources("shop_oil_drop.png")),
            registerTile(loadResources("shop_mr_pepper.png")),
            registerTile(loadResources("shop_cabbagino.png")),
            registerTile(loadResources("shop_chicken_nugget.png")),
            registerTile(loadResources("shop_baker_dream.png")),
            registerTile(loadResources("shop_salat_twister.png")),
            registerTile(loadResources("shop_garlicinio.png")),
            registerTile(loadResources("shop_respectus.png")),
            registerTile(loadResources("shop_randomizo.png")),
            registerTile(loadResources("shop_bananana.png")),
            registerTile(loadResources("shop_balsamico.png")),
            registerTile(loadResources("shop_salat_powder.png")),
            registerTile(loadResources("shop_crispy_fusion.png")),
            registerTile(loadResources("shop_spicy_boost.png")),
            registerTile(loadResources("shop_veg_leaf.png"))
        };
        
        // ==================== Initialize Level Definitions ====================
        
        levels = new Level[6];
        levels[0] = new Level(loadResources("slums.png"), 168, 153);
        levels[1] = new Level(loadResources("chinese.png"), 70, 116);
        levels[2] = new Level(loadResources("arabic.png"), 0, 168);
        levels[3] = new Level(loadResources("turkish.png"), 0, 66);
        levels[4] = new Level(loadResources("american.png"), 0, 0);
        levels[5] = new Level(loadResources("russian.png"), 152, 0);
        
        // Level 0: Slums
        levels[0].slots = new BoardSlot[4];
        levels[0].slots[0] = new BoardSlot((byte) 1, 178, 226, (short) 187);
        levels[0].slots[1] = new BoardSlot((byte) 0, 183, 168, (short) 166);
        levels[0].slots[2] = new BoardSlot((byte) 0, 213, 179, (short) 165);
        levels[0].slots[3] = new BoardSlot((byte) 0, 194, 201, (short) 210);
        
        levels[0].ingredients = new Ingredient[] {
            new Ingredient((byte) 0, 10),
            new Ingredient((byte) 1, 50),
            new Ingredient((byte) 6, 60),
            new Ingredient((byte) 7, 20)
        };
        
        levels[0].avatars = new AvatarInfo[] {
            new AvatarInfo((byte) 0, registerTile(loadResources("avatar_nick.png"))),
            new AvatarInfo((byte) 1, registerTile(loadResources("avatar_1.png")))
        };
        
        // Level 1: Chinese
        levels[1].slots = new BoardSlot[6];
        levels[1].slots[0] = new BoardSlot((byte) 1, 103, 251, (short) 187);
        levels[1].slots[1] = new BoardSlot((byte) 0, 110, 213, (short) 167);
        levels[1].slots[2] = new BoardSlot((byte) 0, 98, 179, (short) 168);
        levels[1].slots[3] = new BoardSlot((byte) 0, 137, 186, (short) 169);
        levels[1].slots[4] = new BoardSlot((byte) 0, 106, 152, (short) 170);
        levels[1].slots[5] = new BoardSlot((byte) 0, 137, 159, (short) 211);
        
        levels[1].ingredients = new Ingredient[] {
            new Ingredient((byte) 0, 15),
            new Ingredient((byte) 1, 55),
            new Ingredient((byte) 2, 25),
            new Ingredient((byte) 6, 65),
            new Ingredient((byte) 7, 25),
            new Ingredient((byte) 8, 25),
            new Ingredient((byte) 9, 25),
            new Ingredient((byte) 13, 65)
        };
        
        levels[1].avatars = new AvatarInfo[] {
            new AvatarInfo((byte) 2, registerTile(loadResources("avatar_xuan.png"))),
            new AvatarInfo((byte) 3, registerTile(loadResources("avatar_tran.png"))),
            new AvatarInfo((byte) 4, registerTile(loadResources("avatar_mao.png"))),
            new AvatarInfo((byte) 5, registerTile(loadResources("avatar_5.png")))
        };
        
        // Level 2: Arabic
        levels[2].slots = new BoardSlot[6];
        levels[2].slots[0] = new BoardSlot((byte) 1, 10, 193, (short) 187);
        levels[2].slots[1] = new BoardSlot((byte) 0, 55, 176, (short) 171);
        levels[2].slots[2] = new BoardSlot((byte) 0, 58, 203, (short) 172);
        levels[2].slots[3] = new BoardSlot((byte) 0, 46, 230, (short) 173);
        levels[2].slots[4] = new BoardSlot((byte) 0, 6, 219, (short) 174);
        levels[2].slots[5] = new BoardSlot((byte) 0, 33, 203, (short) 212);
        
        levels[2].ingredients = new Ingredient[] {
            new Ingredient((byte) 0, 20),
            new Ingredient((byte) 1, 60),
            new Ingredient((byte) 2, 30),
            new Ingredient((byte) 3, 70),
            new Ingredient((byte) 6, 70),
            new Ingredient((byte) 7, 30),
            new Ingredient((byte) 8, 30),
            new Ingredient((byte) 9, 30),
            new Ingredient((byte) 13, 70),
            new Ingredient((byte) 10, 30),
            new Ingredient((byte) 11, 30),
            new Ingredient((byte) 12, 30)
        };
        
        levels[2].avatars = new AvatarInfo[] {
            new AvatarInfo((byte) 6, registerTile(loadResources("avatar_avaz.png"))),
            new AvatarInfo((byte) 7, registerTile(loadResources("avatar_bakhram.png"))),
            new AvatarInfo((byte) 8, registerTile(loadResources("avatar_jamal.png"))),
            new AvatarInfo((byte) 9, registerTile(loadResources("avatar_9.png")))
        };
        
        // Level 3: Turkish
        levels[3].slots = new BoardSlot[6];
        levels[3].slots[0] = new BoardSlot((byte) 1, 12, 81, (short) 187);
        levels[3].slots[1] = new BoardSlot((byte) 0, 31, 100, (short) 175);
        levels[3].slots[2] = new BoardSlot((byte) 0, 58, 144, (short) 176);
        levels[3].slots[3] = new BoardSlot((byte) 0, 2, 159, (short) 177);
        levels[3].slots[4] = new BoardSlot((byte) 0, 16, 133, (short) 178);
        levels[3].slots[5] = new BoardSlot((byte) 0, 8, 108, (short) 213);
        
        levels[3].ingredients = new Ingredient[] {
            new Ingredient((byte) 0, 25),
            new Ingredient((byte) 1, 65),
            new Ingredient((byte) 2, 35),
            new Ingredient((byte) 3, 75),
            new Ingredient((byte) 4, 115),
            new Ingredient((byte) 6, 75),
            new Ingredient((byte) 7, 35),
            new Ingredient((byte) 8, 35),
            new Ingredient((byte) 9, 35),
            new Ingredient((byte) 13, 75),
            new Ingredient((byte) 10, 35),
            new Ingredient((byte) 11, 35),
            new Ingredient((byte) 12, 35),
            new Ingredient((byte) 14, 35),
            new Ingredient((byte) 15, 75),
            new Ingredient((byte) 16, 135)
        };
        
        levels[3].avatars = new AvatarInfo[] {
            new AvatarInfo((byte) 10, registerTile(loadResources("avatar_yasmin.png"))),
            new AvatarInfo((byte) 11, registerTile(loadResources("avatar_kazak.png"))),
            new AvatarInfo((byte) 12, registerTile(loadResources("avatar_turok.png"))),
            new AvatarInfo((byte) 13, registerTile(loadResources("avatar_13.png")))
        };
        
        // Level 4: American
        levels[4].slots = new BoardSlot[6];
        levels[4].slots[0] = new BoardSlot((byte) 1, 97, 106, (short) 187);
        levels[4].slots[1] = new BoardSlot((byte) 0, 69, 86, (short) 179);
        levels[4].slots[2] = new BoardSlot((byte) 0, 95, 63, (short) 180);
        levels[4].slots[3] = new BoardSlot((byte) 0, 127, 65, (short) 181);
        levels[4].slots[4] = new BoardSlot((byte) 0, 129, 94, (short) 182);
        levels[4].slots[5] = new BoardSlot((byte) 0, 101, 84, (short) 214);
        
        levels[4].ingredients = new Ingredient[] {
            new Ingredient((byte) 0, 30),
            new Ingredient((byte) 1, 70),
            new Ingredient((byte) 2, 40),
            new Ingredient((byte) 3, 80),
            new Ingredient((byte) 4, 120),
            new Ingredient((byte) 5, 140),
            new Ingredient((byte) 6, 80),
            new Ingredient((byte) 7, 40),
            new Ingredient((byte) 8, 40),
            new Ingredient((byte) 9, 40),
            new Ingredient((byte) 13, 80),
            new Ingredient((byte) 10, 40),
            new Ingredient((byte) 11, 40),
            new Ingredient((byte) 12, 40),
            new Ingredient((byte) 14, 40),
            new Ingredient((byte) 15, 80),
            new Ingredient((byte) 16, 140),
            new Ingredient((byte) 17, 50),
            new Ingredient((byte) 18, 50)
        };
        
        levels[4].avatars = new AvatarInfo[] {
            new AvatarInfo((byte) 14, registerTile(loadResources("avatar_steavy.png"))),
            new AvatarInfo((byte) 15, registerTile(loadResources("avatar_darren.png"))),
            new AvatarInfo((byte) 16, registerTile(loadResources("avatar_spike.png"))),
            new AvatarInfo((byte) 17, registerTile(loadResources("avatar_17.png")))
        };
        
        // Level 5: Russian
        levels[5].slots = new BoardSlot[6];
        levels[5].slots[0] = new BoardSlot((byte) 1, 164, 126, (short) 187);
        levels[5].slots[1] = new BoardSlot((byte) 0, 181, 103, (short) 183);
        levels[5].slots[2] = new BoardSlot((byte) 0, 175, 73, (short) 184);
        levels[5].slots[3] = new BoardSlot((byte) 0, 215, 81, (short) 185);
        levels[5].slots[4] = new BoardSlot((byte) 0, 208, 141, (short) 186);
        levels[5].slots[5] = new BoardSlot((byte) 0, 208, 111, (short) 215);
        
        levels[5].ingredients = new Ingredient[] {
            new Ingredient((byte) 0, 35),
            new Ingredient((byte) 1, 75),
            new Ingredient((byte) 2, 45),
            new Ingredient((byte) 3, 85),
            new Ingredient((byte) 4, 125),
            new Ingredient((byte) 5, 145),
            new Ingredient((byte) 6, 85),
            new Ingredient((byte) 7, 45),
            new Ingredient((byte) 8, 45),
            new Ingredient((byte) 9, 45),
            new Ingredient((byte) 13, 85),
            new Ingredient((byte) 10, 45),
            new Ingredient((byte) 11, 45),
            new Ingredient((byte) 12, 45),
            new Ingredient((byte) 14, 45),
            new Ingredient((byte) 15, 85),
            new Ingredient((byte) 16, 145),
            new Ingredient((byte) 17, 55),
            new Ingredient((byte) 18, 55),
            new Ingredient((byte) 19, 145),
            new Ingredient((byte) 20, 85)
        };
        
        levels[5].avatars = new AvatarInfo[] {
            new AvatarInfo((byte) 18, registerTile(loadResources("avatar_petr.png"))),
            new AvatarInfo((byte) 19, registerTile(loadResources("avatar_sergey.png"))),
            new AvatarInfo((byte) 20, registerTile(loadResources("avatar_ivanovich.png"))),
            new AvatarInfo((byte) 21, registerTile(loadResources("avatar_21.png")))
        };
        
        // Initialize ingredients collection
        ingredients = new Ingredient[] {
            new Ingredient((byte) 0),
            new Ingredient((byte) 1),
            new Ingredient((byte) 2),
            new Ingredient((byte) 3),
            new Ingredient((byte) 4),
            new Ingredient((byte) 5),
            new Ingredient((byte) 6),
            new Ingredient((byte) 7),
            new Ingredient((byte) 8),
            new Ingredient((byte) 9),
            new Ingredient((byte) 10),
            new Ingredient((byte) 11),
            new Ingredient((byte) 12),
            new Ingredient((byte) 13),
            new Ingredient((byte) 14),
            new Ingredient((byte) 15),
            new Ingredient((byte) 16),
            new Ingredient((byte) 17),
            new Ingredient((byte) 18),
            new Ingredient((byte) 19),
            new Ingredient((byte) 20)
        };
        
        music = new MusicPlayer(6);
        music.register(0, "/music.mid", -1, -1L);
        music.register(1, "/match3.mid", 1, -1L);
        music.register(2, "/match4.mid", 1, -1L);
        music.register(3, "/win.mid", 1, -1L);
        music.register(4, "/lose.mid", 1, -1L);
        music.register(5, "/thunder.amr", 1, -1L);  // Thunder sound effect

        // Load "More Games" configuration from application properties
        moreGamesList = new Vector(3);

        for (int i = 0; i < 3; i++) {
            try {
                String url = midlet.getAppProperty("MoreGamesURL" + (i + 1));

                // A URL property that is absent or set to "empty" (in any case) adds no entry. The
                // list can therefore hold 0 to 3 entries.
                if (url != null && !url.toLowerCase().equals("empty")) {
                    Object[] moreGamesEntry = new Object[2];
                    moreGamesEntry[0] = url;
                    // Assumes game1.png, game2.png and game3.png were registered back to back
                    // right after gameImage1. Their image handles are consecutive, so gameImage1 +
                    // i selects the picture for URL i + 1.
                    moreGamesEntry[1] = new Byte((byte) (gameImage1 + i));
                    moreGamesList.addElement(moreGamesEntry);
                }
            } catch (Exception e) {
            }
        }

        // Check whether the more games feature is enabled
        try {
            byte[] propNameBytes = new byte[] { 103, 109, 103, 45, 101, 110, 97, 98, 108, 101, 100 };
            final String propName = new String(propNameBytes);
            String value = midlet.getAppProperty(propName);

            if (value == null) {
                // Property missing - disable and close
                moreGamesEnabled = false;
                // Setting the flag before run reaches the main loop means the loop body never
                // executes, and run goes straight to destroyApp.
                quitRequested = true;
            } else {
                moreGamesEnabled = value.toLowerCase().equals("true");
                // Only checked when the property exists. If its name appears in the bundled
                // resource, the game quits the same way.
                quitIfResourceContains(propName);
            }
        } catch (Exception e) {
        }

        screenWidth = 240;
        screenHeight = 292;
        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        // With the fixed 240x292 size this is always 0 (portrait). Later size changes are compared
        // against it.
        landscapeMode = screenHeight >= screenWidth ? (byte) 0 : (byte) 1;
        fullCanvas = true;

        screenManager = new ScreenManager();
        screenManager.setBounds(0, 0, screenWidth, screenHeight);

        random = new Random();
    }

    /**
     * Reads a bundled resource and requests quitting if its text contains the given string.
     */
    private void quitIfResourceContains(String propertyName) {
        InputStream in = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream(500);
        DataInputStream dis = null;

        try {
            byte[] pathBytes = new byte[] { 47, 77, 69, 84, 65, 45, 73, 78, 70, 47, 77, 65, 78, 73, 70, 69, 83, 84, 46, 77, 70 };
            String resourcePath = new String(pathBytes);
            in = getClass().getResourceAsStream(resourcePath);
            dis = new DataInputStream(in);

            while (true) {
                // Reads one byte at a time until EOFException ends the loop. If the resource is
                // missing, the read fails with a different exception, content stays empty, and no
                // quit is requested.
                out.write(dis.readByte());
            }
        } catch (EOFException e) {
            // Expected - reached end of stream
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        String content = out.toString();
        if (content.indexOf(propertyName) >= 0) {
            quitRequested = true;
        }
    }

    /** Called when canvas is hidden. Pauses game and clears input. */
    public final void hideNotify() {
        super.hideNotify();
        pause();
        clearKeyFlags();
    }

    /** Called when canvas is shown. Starts game thread or resumes it. */
    public final void showNotify() {
        super.showNotify();
        // The first show starts the game thread, which also runs initialize. Later shows only
        // resume.
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        } else {
            resume();
        }
    }

    /** Pauses the game loop. */
    public final void pause() {
        // Repeated pause calls post only one pause command. resume works the same way.
        if (paused) return;
        paused = true;
        Command pauseCmd = new Command((short) 20);
        postEvent(pauseCmd);
    }

    /** Resumes the game loop. */
    public final void resume() {
        if (! paused) return;
        paused = false;
        Command resumeCmd = new Command((short) 21);
        postEvent(resumeCmd);
    }

    /**
     * Called when canvas size changes. Handles orientation switching.
     */
    public final void sizeChanged(int width, int height) {
        Command sizeCmd = new Command((short) 19, new int[] {
            width, height
        });
        postEvent(sizeCmd);
    }

    /** Posts a command to the event queue. */
    public static void postEvent(Command event) {
        // Key, pointer and lifecycle callbacks run on the UI thread, while the game thread drains
        // this queue, so both sides must lock on the same Vector. Null commands are dropped.
        synchronized (eventQueue) {
            if (event != null) {
                eventQueue.addElement(event);
            }
        }
    }

    /** Adds/removes overlay based on canvas mode. */
    private void updateOverlay() {
        if (fullCanvas && overlay != null) {
            screenManager.removeOverlay(overlay);
            overlay = null;
        } else if (!fullCanvas) {
            if (overlay == null) {
                overlay = new OverlayState();
            }
            screenManager.addOverlay(overlay);
        }
    }

    /**
     * Main game loop. Runs in separate thread.
     * Handles: input processing, event processing, screen updates, frame limiting.
     */
    public final void run() {
        // Step 1: Initialize game resources (images, sounds, levels)
        initialize();

        // Step 2: Setup graphics and clear screen
        graphics = getGraphics();
        graphics.setColor(0);  // Black
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        flushGraphics();

        postEvent(new Command((short) 0));

        boolean configLoaded = loadConfig();

        if (! configLoaded) {
            // No saved configuration - choose the language first
            postEvent(new Command((short) 23));
        } else {
            // Configuration loaded - ask about sound
            postEvent(new Command((short) 28));
        }

        // ==================== Main Game Loop ====================
        while (quitRequested == false) {
            // Record frame start time
            frameStartTime = System.currentTimeMillis();

            // Process pending input; flags are cleared after processing
            if (firePressed) {
                Widget w = screenManager.fireWidget;
                if (w != null) w.fire();
                firePressed = false;
            }
            if (softLeftPressed) {
                Widget w = screenManager.softLeftWidget;
                if (w != null) w.softLeft();
                softLeftPressed = false;
            }
            if (softRightPressed) {
                Widget w = screenManager.softRightWidget;
                if (w != null) w.softRight();
                softRightPressed = false;
            }
            if (upPressed) {
                Widget w = screenManager.upWidget;
                if (w != null) w.up();
                upPressed = false;
            }
            if (downPressed) {
                Widget w = screenManager.downWidget;
                if (w != null) w.down();
                downPressed = false;
            }
            if (leftPressed) {
                Widget w = screenManager.leftWidget;
                if (w != null) w.left();
                leftPressed = false;
            }
            if (rightPressed) {
                Widget w = screenManager.rightWidget;
                if (w != null) w.right();
                rightPressed = false;
            }

            // Process queued events
            synchronized (eventQueue) {
                // Handlers may call postEvent while this lock is held. The monitor is reentrant,
                // and new commands go to the tail of the queue, so they run later in this same
                // drain, in the order posted. The head is removed only after its case has run.
                while (eventQueue.isEmpty() == false) {
                    Command cmd = (Command) eventQueue.elementAt(0);
                    switch (cmd.id) {
                    case 0:
                        // Clear the screen
                        graphics.setColor(0);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        graphics.fillRect(0, 0, screenWidth, screenHeight);
                        flushGraphics();

                        break;
                    case 2:
                        firePressed = true;
                        break;
                    case 3:
                        upPressed = true;
                        upRepeating = true;
                        upRepeatTicks = -5;
                        break;
                    case 4:
                        downPressed = true;
                        downRepeating = true;
                        downRepeatTicks = -5;
                        break;
                    case 5:
                        leftPressed = true;
                        leftRepeating = true;
                        leftRepeatTicks = -5;
                        break;
                    case 6:
                        rightPressed = true;
                        rightRepeating = true;
                        rightRepeatTicks = -5;
                        break;
                    case 7:
                        softLeftPressed = true;
                        break;
                    case 8:
                        softRightPressed = true;
                        break;
                    case 10:
                        upRepeating = false;
                        break;
                    case 11:
                        downRepeating = false;
                        break;
                    case 12:
                        leftRepeating = false;
                        break;
                    case 13:
                        rightRepeating = false;
                        break;
                    case 16: {
                        // Pointer pressed
                        Integer[] coords = (Integer[]) cmd.data;
                        int x = coords[0].intValue();
                        int y = coords[1].intValue();

                        screenManager.pressAt(x, y);

                        break;
                    }
                    case 17: {
                        // Pointer dragged: no action
                        Integer[] coords = (Integer[]) cmd.data;
                        // Drag coordinates are read but trigger no action.
                        coords[0].intValue();
                        coords[1].intValue();
                        break;
                    }
                    case 18: {
                        // Pointer released
                        Integer[] coords = (Integer[]) cmd.data;
                        int x = coords[0].intValue();
                        int y = coords[1].intValue();

                        screenManager.releaseAt(x, y);

                        break;
                    }

                    case 19: {
                        int[] size = (int[]) cmd.data;
                        int newWidth = size[0];
                        int newHeight = size[1];

                        // Detect orientation change
                        int newOrientation = newHeight >= newWidth ? 0 : 1;
                        int width, height;

                        // A size whose orientation differs from the fixed layout switches to
                        // overlay mode. Ticks and key presses stop until the orientation matches
                        // again, because both check fullCanvas.
                        if (newOrientation != landscapeMode) {
                            // Orientation changed - switch to overlay mode
                            fullCanvas = false;

                            savedWidth = newWidth;
                            savedHeight = newHeight;

                            // Clear and update screen
                            graphics.setColor(0);
                            graphics.setClip(0, 0, newWidth, newHeight);
                            graphics.fillRect(0, 0, newWidth, newHeight);

                            screenManager.setBounds(0, 0, newWidth, newHeight);

                            width = newWidth;
                            height = newHeight;
                        } else {
                            // Orientation back to normal - restore full canvas
                            fullCanvas = true;

                            // Clear and restore original size
                            graphics.setColor(0);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                            graphics.fillRect(0, 0, screenWidth, screenHeight);

                            // Back in the matching orientation, the layout returns to the fixed
                            // 240x292 size, whatever size the device actually reported.
                            screenManager.setBounds(0, 0, screenWidth, screenHeight);

                            width = screenWidth;
                            height = screenHeight;
                        }

                        screenManager.resize(0, 0, width, height);
                        flushGraphics();

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 20:
                        screenManager.pause();
                        break;

                    case 21:
                        screenManager.resume();
                        break;

                    case 22: {
                        // Post a group of commands
                        Command[] group = (Command[]) cmd.data;
                        // Expands a group into separate commands in array order. This is how one
                        // menu choice both changes a setting and then opens the next screen.
                        for (int i = 0; i < group.length; i++) {
                            postEvent(group[i]);
                        }
                        break;
                    }

                    case 23: {
                        // Language selection
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        SpriteView bg = new SpriteView(getSprite(menuBg));
                        screenManager.addWidget(bg);

                        CounterBar languageMenu = new CounterBar((byte) 1);

                        // Choosing a language stores it and then opens the sound question. This
                        // is the first-run path, taken when no configuration was saved.
                        languageMenu.addItem(new TextLabel(GameStrings.getString(13)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 0)),
                                                  new Command((short) 28)}));
                        languageMenu.addItem(new TextLabel(GameStrings.getString(15)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 2)),
                                                  new Command((short) 28)}));
                        languageMenu.addItem(new TextLabel(GameStrings.getString(17)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 4)),
                                                  new Command((short) 28)}));
                        languageMenu.addItem(new TextLabel(GameStrings.getString(18)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 5)),
                                                  new Command((short) 28)}));
                        languageMenu.addItem(new TextLabel(GameStrings.getString(19)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 6)),
                                                  new Command((short) 28)}));
                        languageMenu.setItemSize(20, 35);

                        screenManager.addWidget(languageMenu);

                        // bottom line
                        Widget leftSoftButton = new Button(getSprite(softkeys), 0);
                        leftSoftButton.setPosition(0,
                                               screenHeight -
                                               leftSoftButton.height);

                        screenManager.addWidget(leftSoftButton);

                        screenManager.fireWidget = languageMenu;
                        screenManager.softLeftWidget = languageMenu;
                        screenManager.upWidget = languageMenu;
                        screenManager.downWidget = languageMenu;
                        leftSoftButton.softCommand = new Command((short) 2);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 24: {
                        // The language lists use the values 0, 2, 4, 5 and 6.
                        language = ((Byte) cmd.data).byteValue();
                        saveConfig();

                        break;
                    }

                    case 25: {
                        // Main menu
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        // Dropping the cached list makes the next loadScores reread the stored
                        // scores instead of keeping a stale copy.
                        if (highScores != null) {
                            highScores = null;
                        }

                        SpriteView bg = new SpriteView(getSprite(menuBg));
                        screenManager.addWidget(bg);

                        CounterBar mainMenu = new CounterBar((byte) 0);

                        if (moreGamesEnabled && moreGamesList.size() != 0) {
                            mainMenu.addItem(new TextLabel(GameStrings.getString(3)),
                                             new Button(getSprite(menuIcons), 0),
                                             new Command((short) 31));
                        }

                        if (hasSaveRecord()) {
                            mainMenu.addItem(new TextLabel(GameStrings.getString(4)),
                                             new Button(getSprite(menuIcons), 1),
                                             new Command((short) 22, new Command[] {
                                                     new Command((short) 45),
                                                     new Command((short) 41)}));
                            mainMenu.addItem(new TextLabel(GameStrings.getString(5)),
                                             new Button(getSprite(menuIcons), 9),
                                             new Command((short) 48));
                        } else {
                            mainMenu.addItem(new TextLabel(GameStrings.getString(5)),
                                             new Button(getSprite(menuIcons), 9),
                                             new Command((short) 22, new Command[] {
                                                     new Command((short) 39),
                                                     new Command((short) 41)}));
                        }

                        mainMenu.addItem(new TextLabel(GameStrings.getString(6)),
                                         new Button(getSprite(menuIcons), 3),
                                         new Command((short) 35));
                        mainMenu.addItem(new TextLabel(GameStrings.getString(7)),
                                         new Button(getSprite(menuIcons), 2),
                                         new Command((short) 40));
                        mainMenu.addItem(new TextLabel(GameStrings.getString(8)),
                                         new Button(getSprite(menuIcons), 7),
                                         new Command((short) 38));
                        mainMenu.addItem(new TextLabel(GameStrings.getString(23)),
                                         new Button(getSprite(menuIcons), 6),
                                         new Command((short) 51));
                        mainMenu.addItem(new TextLabel(GameStrings.getString(9)),
                                         new Button(getSprite(menuIcons), 8),
                                         new Command((short) 26));

                        mainMenu.setItemSize(20, 35);
                        screenManager.addWidget(mainMenu);

                        Widget leftSoftButton = new Button(getSprite(softkeys), 0);
                        leftSoftButton.setPosition(0,
                                               screenHeight -
                                               leftSoftButton.height);

                        Widget rightSoftButton = new Button(getSprite(softkeys), 2);
                        rightSoftButton.setPosition(screenWidth -
                                rightSoftButton.width,
                                                    screenHeight -
                                                    rightSoftButton.height);

                        screenManager.addWidget(leftSoftButton);
                        screenManager.addWidget(rightSoftButton);

                        screenManager.fireWidget = mainMenu;
                        screenManager.softLeftWidget = mainMenu;
                        screenManager.upWidget = mainMenu;
                        screenManager.downWidget = mainMenu;
                        rightSoftButton.selectCommand = new Command((short) 26);

                        screenManager.softRightWidget = rightSoftButton;

                        if (! music.isPlaying(0)) {
                            music.stopAll();
                            music.play(0);
                        }

                        leftSoftButton.softCommand = new Command((short) 7);
                        rightSoftButton.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 26: {
                        // Exit confirmation
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        TextLabel instructions = new TextLabel(
                                GameStrings.getString(2),
                                screenWidth);
                        instructions.setPosition(halfWidth - instructions.width /
                                                 2,
                                                 (screenHeight / 3) * 2 -
                                                 instructions.height / 2);

                        // Create left soft key button
                        Widget softKeyLeft = new Button(getSprite(softkeys), 0);
                        softKeyLeft.setPosition(0,
                                                screenHeight - softKeyLeft.height);

                        // Create right soft key button
                        Widget softKeyRight = new Button(getSprite(softkeys), 2);
                        softKeyRight.setPosition(screenWidth - softKeyRight.width,
                                                 screenHeight -
                                                 softKeyRight.height);

                        // Background
                        SpriteView background = new SpriteView(getSprite(menuBg));

                        // Assemble widgets
                        screenManager.addWidget(background);
                        screenManager.addWidget(instructions);
                        screenManager.addWidget(softKeyLeft);
                        screenManager.addWidget(softKeyRight);

                        // Configure soft key commands
                        softKeyLeft.selectCommand = new Command((short) 27);
                        screenManager.softLeftWidget = softKeyLeft;

                        softKeyRight.selectCommand = new Command((short) 25);
                        screenManager.softRightWidget = softKeyRight;

                        // Soft key event handlers
                        softKeyLeft.softCommand = new Command((short) 7);
                        softKeyRight.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 27:
                        music.stopAll();
                        quitRequested = true;  // Exit midlet
                        break;

                    case 28: {
                        // Sound on/off question
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        TextLabel menuTitle = new TextLabel(GameStrings.getString(1),
                                                        screenWidth);
                        menuTitle.setPosition(halfWidth - menuTitle.width / 2,
                                              (screenHeight / 3) * 2 -
                                              menuTitle.height / 2);

                        // Create soft key buttons
                        Widget leftSoftButton = new Button(getSprite(softkeys), 0);
                        leftSoftButton.setPosition(0, screenHeight -
                                                   leftSoftButton.height);

                        Widget rightSoftButton = new Button(getSprite(softkeys), 2);
                        rightSoftButton.setPosition(screenWidth -
                                rightSoftButton.width,
                                screenHeight -
                                rightSoftButton.height);

                        // Background
                        SpriteView background = new SpriteView(getSprite(menuBg));

                        // Add widgets to screen
                        screenManager.addWidget(background);
                        screenManager.addWidget(menuTitle);
                        screenManager.addWidget(leftSoftButton);
                        screenManager.addWidget(rightSoftButton);

                        // Left: sound on, then splash
                        leftSoftButton.selectCommand = new Command((short) 22,
                                new Command[] {
                                new Command((short) 29, new Boolean(true)),
                                new Command((short) 30)});
                        screenManager.softLeftWidget = leftSoftButton;

                        // Right: sound off, then splash
                        rightSoftButton.selectCommand = new Command((short) 22,
                                new Command[] {
                                new Command((short) 29, new Boolean(false)),
                                new Command((short) 30)});
                        screenManager.softRightWidget = rightSoftButton;

                        // Set up soft key commands
                        leftSoftButton.softCommand = new Command((short) 7);
                        rightSoftButton.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 29: {
                        // Enable or disable sound and save settings
                        soundOn = ((Boolean) cmd.data).booleanValue();
                        if (soundOn) {
                            music.muted = false;
                            music.play(0);
                        } else {
                            music.muted = true;
                            music.stop();
                        }

                        saveConfig();
                        break;
                    }

                    case 30: {
                        // Splash screen
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        // Create splash message
                        TextLabel splashText = new TextLabel(
                                GameStrings.getString(0),
                                screenWidth);
                        splashText.setPosition(halfWidth - splashText.width / 2,
                                               screenHeight - splashText.height -
                                               5);
                        splashText.centered = true;

                        // Create splash background
                        Widget splashScreen = new SpriteView(getSprite(
                                splashImage));

                        // Assemble widgets
                        screenManager.addWidget(splashScreen);
                        screenManager.addWidget(splashText);

                        // Configure navigation
                        splashScreen.selectCommand = new Command((short) 25);
                        screenManager.softLeftWidget = splashScreen;
                        screenManager.fireWidget = splashScreen;

                        // Event handlers
                        splashText.softCommand = new Command((short) 7);
                        splashScreen.softCommand = new Command((short) 7);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 31: {
                        // More games browser
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        SpriteView background = new SpriteView(getSprite(menuBg));
                        screenManager.addWidget(background);

                        Widget rightSoftButton = new Button(getSprite(softkeys), 1);
                        rightSoftButton.setPosition(screenWidth -
                                rightSoftButton.width,
                                                    screenHeight -
                                                    rightSoftButton.height);
                        screenManager.addWidget(rightSoftButton);
                        rightSoftButton.selectCommand = new Command((short) 25);

                        screenManager.softRightWidget = rightSoftButton;

                        // The frame spans x 28..212 and y 28..244. The corners and edges below are
                        // placed on exactly those limits.
                        ColorBox moreGamesBorder = new ColorBox(28, 28, 184, 216, 0);
                        screenManager.addWidget(moreGamesBorder);

                        Sprite borders = getSprite(scrollBorder);

                        Widget topLeftCorner = new SpriteView(borders, 0, 0);
                        topLeftCorner.setPosition(28 - borders.getWidth(),
                                                  28 - borders.getHeight());

                        Widget topRightCorner = new SpriteView(borders, 0, 5);
                        topRightCorner.setPosition(212, 28 - borders.getHeight());

                        Widget bottomLeftCorner = new SpriteView(borders, 0, 6);
                        bottomLeftCorner.setPosition(topLeftCorner.posX, 244);

                        Widget bottomRightCorner = new SpriteView(borders, 0, 3);
                        bottomRightCorner.setPosition(topRightCorner.posX,
                                                      bottomLeftCorner.posY);

                        Widget topEdge = new SpriteView(borders, 1, 0, 184,
                                                        borders.getHeight());
                        topEdge.setPosition(28, topLeftCorner.posY);

                        Widget bottomEdge = new SpriteView(borders, 1, 3, 184,
                                                           borders.getHeight());
                        bottomEdge.setPosition(topEdge.posX, bottomLeftCorner.posY);

                        Widget leftEdge = new SpriteView(borders, 1, 6,
                                                         borders.getWidth(), 216);
                        leftEdge.setPosition(topLeftCorner.posX, 28);

                        Widget rightEdge = new SpriteView(borders, 1, 5,
                                                          borders.getWidth(), 216);
                        rightEdge.setPosition(topRightCorner.posX, leftEdge.posY);

                        screenManager.addWidget(topLeftCorner);
                        screenManager.addWidget(topRightCorner);
                        screenManager.addWidget(bottomLeftCorner);
                        screenManager.addWidget(bottomRightCorner);

                        screenManager.addWidget(leftEdge);
                        screenManager.addWidget(rightEdge);
                        screenManager.addWidget(topEdge);
                        screenManager.addWidget(bottomEdge);

                        // This screen is only reachable when the list is non-empty, because the
                        // main menu adds the entry only then. The index is kept in range by the
                        // wrap-around below.
                        Object[] moreGamesInfo = (Object[]) moreGamesList.elementAt(
                                moreGamesIndex);

                        SpriteView image = new SpriteView(getImage(((Byte)
                                moreGamesInfo[1]).byteValue()));
                        image.frame = moreGamesBorder;
                        // 120 and 136 are the centre of the frame (28 + 184/2 and 28 + 216/2), so
                        // the image sits centred inside it.
                        image.setPosition(120 - image.width / 2,
                                          136 - image.height / 2);

                        screenManager.addWidget(image);

                        Button prevButton = new Button(getSprite(scrollButtons), 0);
                        prevButton.setPosition(31, 136 - prevButton.height / 2);
                        prevButton.setDirection((byte) 1);
                        prevButton.selectCommand = new Command((short) 32);

                        screenManager.leftWidget = prevButton;

                        Button nextButton = new Button(getSprite(scrollButtons), 0, 2);
                        // 209 is 3 pixels inside the frame's right edge at 212, mirroring the
                        // previous button's 31, which is 3 past 28.
                        nextButton.setPosition(209 - nextButton.width,
                                               prevButton.posY);
                        nextButton.setDirection((byte) 2);
                        nextButton.selectCommand = new Command((short) 33);

                        screenManager.rightWidget = nextButton;

                        screenManager.addWidget(prevButton);
                        screenManager.addWidget(nextButton);

                        Widget leftSoftButton = new Button(getSprite(softkeys), 0);
                        leftSoftButton.setPosition(0, screenHeight -
                                                   leftSoftButton.height);
                        screenManager.addWidget(leftSoftButton);
                        leftSoftButton.selectCommand = new Command((short) 34);
                        screenManager.softLeftWidget = leftSoftButton;
                        leftSoftButton.softCommand = new Command((short) 7);

                        prevButton.softCommand = new Command((short) 5);
                        nextButton.softCommand = new Command((short) 6);

                        prevButton.altCommand = new Command((short) 12);
                        nextButton.altCommand = new Command((short) 13);

                        rightSoftButton.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 32: {
                        moreGamesIndex--;

                        // Wraps to the last entry when stepping back from the first, then rebuilds
                        // the screen with the new index.
                        if (moreGamesIndex < 0) {
                            moreGamesIndex = moreGamesList.size() - 1;
                        }

                        postEvent(new Command((short) 31));

                        break;
                    }

                    case 33: {
                        moreGamesIndex++;

                        if (moreGamesIndex >= moreGamesList.size()) {
                            moreGamesIndex = 0;
                        }

                        postEvent(new Command((short) 31));

                        break;
                    }

                    case 34: {
                        Object[] moreGamesInfo = (Object[]) moreGamesList.elementAt(
                                moreGamesIndex);

                        try {
                            // The game quits only when the platform request succeeds. If it
                            // throws, the player stays on this screen.
                            midlet.platformRequest((String) moreGamesInfo[0]);
                            quitRequested = true;
                        } catch (Exception ex) {
                        }

                        break;
                    }

                    case 35: {
                        // Settings menu
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        CounterBar settingsMenu = new CounterBar((byte) 2);
                        settingsMenu.addItem(new TextLabel(GameStrings.getString(10)),
                                             new ToggleWidget(getSprite(menuIcons),
                                8, 0, 4, 0,
                                new Command((short) 29, new Boolean(false)),
                                new Command((short) 29, new Boolean(true)),
                                soundOn),
                                             null);
                        settingsMenu.addItem(new TextLabel(GameStrings.getString(12)),
                                             new Button(getSprite(menuIcons), 1),
                                             new Command((short) 37));
                        settingsMenu.setItemSize(20, 35);

                        // bottom line
                        Widget leftSoftButton = new Button(getSprite(softkeys), 0);
                        leftSoftButton.setPosition(0,
                                               screenHeight -
                                               leftSoftButton.height);

                        Widget rightSoftButton = new Button(getSprite(softkeys), 1);
                        rightSoftButton.setPosition(screenWidth -
                                rightSoftButton.width,
                                                    screenHeight -
                                                    rightSoftButton.height);

                        SpriteView background = new SpriteView(getSprite(
                                menuBg));

                        screenManager.addWidget(background);
                        screenManager.addWidget(settingsMenu);
                        screenManager.addWidget(leftSoftButton);
                        screenManager.addWidget(rightSoftButton);

                        screenManager.fireWidget = settingsMenu;
                        screenManager.softLeftWidget = settingsMenu;
                        screenManager.upWidget = settingsMenu;
                        screenManager.downWidget = settingsMenu;

                        rightSoftButton.selectCommand = new Command((short) 25);

                        screenManager.softRightWidget = rightSoftButton;

                        leftSoftButton.softCommand = new Command((short) 7);
                        rightSoftButton.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 37: {
                        // Language selection from settings
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        SpriteView bg = new SpriteView(getSprite(menuBg));
                        screenManager.addWidget(bg);

                        CounterBar languageMenu = new CounterBar((byte) 3);

                        languageMenu.addItem(new TextLabel(GameStrings.getString(13)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 0)),
                                                  new Command((short) 35)}));
                        languageMenu.addItem(new TextLabel(GameStrings.getString(15)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 2)),
                                                  new Command((short) 35)}));
                        languageMenu.addItem(new TextLabel(GameStrings.getString(17)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 4)),
                                                  new Command((short) 35)}));
                        languageMenu.addItem(new TextLabel(GameStrings.getString(18)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 5)),
                                                  new Command((short) 35)}));
                        languageMenu.addItem(new TextLabel(GameStrings.getString(19)),
                                          new Button(getSprite(menuIcons), 1),
                                          new Command((short) 22, new Command[] {
                                                  new Command((short) 24, new Byte((byte) 6)),
                                                  new Command((short) 35)}));
                        languageMenu.setItemSize(20, 35);

                        screenManager.addWidget(languageMenu);

                        Widget leftSoftButton = new Button(getSprite(softkeys), 0);
                        leftSoftButton.setPosition(0,
                                               screenHeight -
                                               leftSoftButton.height);
                        screenManager.addWidget(leftSoftButton);

                        Widget rightSoftButton = new Button(getSprite(softkeys), 1);
                        rightSoftButton.setPosition(screenWidth -
                                rightSoftButton.width,
                                                    screenHeight -
                                                    rightSoftButton.height);
                        rightSoftButton.selectCommand = new Command((short) 35);
                        screenManager.addWidget(rightSoftButton);
                        screenManager.softRightWidget = rightSoftButton;

                        screenManager.fireWidget = languageMenu;
                        screenManager.softLeftWidget = languageMenu;
                        screenManager.upWidget = languageMenu;
                        screenManager.downWidget = languageMenu;

                        leftSoftButton.softCommand = new Command((short) 7);
                        rightSoftButton.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 38: {
                        // About dialog
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        SpriteView background = new SpriteView(getSprite(menuBg));
                        screenManager.addWidget(background);

                        Widget aboutDialog = new Dialog(40, 55, 160, 190,
                                GameStrings.getString(20), 1, 8);
                        screenManager.addWidget(aboutDialog);
                        screenManager.leftWidget = aboutDialog;
                        screenManager.rightWidget = aboutDialog;

                        Widget rightSoftButton = new Button(getSprite(softkeys), 1);
                        rightSoftButton.setPosition(screenWidth -
                                rightSoftButton.width,
                                                    screenHeight -
                                                    rightSoftButton.height);

                        screenManager.addWidget(rightSoftButton);
                        rightSoftButton.selectCommand = new Command((short) 25);
                        screenManager.softRightWidget = rightSoftButton;

                        // Event handlers
                        rightSoftButton.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 39: {
                        // Reset all levels to initial state
                        for (int i = 0; i < levels.length; i++) {
                            levels[i].open = true;
                            for (int s = 0; s < levels[i].slots.length; s++) {
                                levels[i].slots[s].state = 0;
                                levels[i].slots[s].unlocked = false;
                            }
                            for (int a = 0; a < levels[i].avatars.length;
                                 a++) {
                                levels[i].avatars[a].unlocked = false;
                            }
                        }

                        // Reset ingredients
                        for (int i = 0; i < ingredients.length; i++) {
                            ingredients[i].count = 0;
                        }

                        // Reset progress flags
                        progressFlagO = true;
                        progressFlagP = true;
                        progressFlagQ = true;
                        businessDayTipsPending = true;
                        fightTipsPending = true;

                        currentLevel = 0;
                        // A new game starts at level 0, slot 2, with a score of 10, 100 respect and
                        // all levels open.
                        currentSlot = 2;
                        score = 10;
                        respect = 100;
                        totalScore = 0;
                        gameWon = false;

                        // Removing the old save means hasSaveRecord stays false until progress is
                        // saved again.
                        deleteRecord("kebabdeluxesave");
                        break;
                    }

                    case 40: {
                        // Help dialog
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        SpriteView background = new SpriteView(getSprite(menuBg));
                        screenManager.addWidget(background);

                        String helpText = GameStrings.getString(59)
                                .concat("\n\n").concat(GameStrings.getString(60))
                                .concat("\n\n").concat(GameStrings.getString(61))
                                .concat("\n\n").concat(GameStrings.getString(62))
                                .concat("\n\n").concat(GameStrings.getString(63))
                                .concat("\n\n").concat(GameStrings.getString(64))
                                .concat("\n\n").concat(GameStrings.getString(57))
                                .concat("\n\n").concat(GameStrings.getString(58));

                        Widget helpDialog = new Dialog(40, 55, 160, 190,
                                                       helpText, 1, 7);
                        screenManager.addWidget(helpDialog);
                        screenManager.leftWidget = helpDialog;
                        screenManager.rightWidget = helpDialog;

                        Widget softKeyRight = new Button(getSprite(softkeys), 1);
                        softKeyRight.setPosition(screenWidth - softKeyRight.width,
                                                 screenHeight -
                                                 softKeyRight.height);
                        screenManager.addWidget(softKeyRight);
                        softKeyRight.selectCommand = new Command((short) 25);
                        screenManager.softRightWidget = softKeyRight;

                        // Event handlers
                        softKeyRight.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();
                        break;
                    }

                    case 41: {
                        // Level map
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        if (! music.isPlaying(0)) {
                            music.stopAll();
                            music.play(0);
                        }

                        int endCount = 0;
                        // Count completed regular slots
                        for (int i = 0; i < levels[currentLevel].slots.length;
                             i++) {
                            if (levels[currentLevel].slots[i].kind == 0 &&
                                levels[currentLevel].slots[i].state == 3) {
                                endCount++;
                            }
                        }

                        // Counts only regular slots (kind 0). Slot 0 is created with kind 1, so a
                        // level is complete when every slot except one is finished.
                        if (endCount ==
                            levels[currentLevel].slots.length - 1) {
                            if (currentLevel == levels.length - 1) {
                                gameWon = true;
                            } else {
                                currentLevel = (short) (currentLevel + 1);
                                levels[currentLevel].open = false;

                                for (int i = 0;
                                     i < levels[currentLevel].slots.length;
                                     i++) {
                                    levels[currentLevel].slots[i].unlocked =
                                            true;
                                    // This is set on every pass, so after the loop the slot is
                                    // always 0 for the newly opened level.
                                    currentSlot = 0;
                                }

                                levels[currentLevel].slots[0].state = 1;
                            }
                        }

                        if (! gameWon) {
                            // Progress is saved only after level 0's open flag has turned false.
                            // Once the game is won, the save record is removed instead.
                            if (levels[0].open != true) {
                                saveProgress();
                            }
                        } else {
                            deleteRecord("kebabdeluxesave");
                        }

                        RefreshScreen screen = new RefreshScreen();

                        screenManager.addWidget(screen);
                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 42: {
                        deleteRecord("kebabdeluxesave");

                        // Check if player has achieved a high score to save
                        if (hasQualifyingScore()) {
                            postEvent(new Command((short) 50));
                        } else {
                            postEvent(new Command((short) 25));
                        }

                        break;
                    }

                    case 43: {
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        CreditsScreen readme = new CreditsScreen();

                        screenManager.addWidget(readme);
                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 44: {
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        music.stopAll();

                        BoardScreen boardScreen = new BoardScreen();
                        screenManager.addWidget(boardScreen);
                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    case 45: {
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        loadProgress();

                        break;
                    }

                    case 46: {
                        // Dispatch a command to a widget
                        Object[] data = (Object[]) cmd.data;
                        Widget dest = (Widget) data[0];
                        if (dest != null) {
                            dest.dispatch((Command) data[1]);
                        }

                        break;
                    }

                    case 48: {
                        // New game confirmation
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        TextLabel notificationText = new TextLabel(GameStrings.getString(21),
                                screenWidth);
                        notificationText.setPosition(halfWidth -
                                notificationText.width / 2,
                                halfHeight -
                                notificationText.height / 2);

                        // Create soft key buttons
                        Widget leftSoftButton = new Button(getSprite(softkeys), 0);
                        leftSoftButton.setPosition(0, screenHeight -
                                                   leftSoftButton.height);

                        Widget rightSoftButton = new Button(getSprite(softkeys), 2);
                        rightSoftButton.setPosition(screenWidth -
                                rightSoftButton.width,
                                screenHeight -
                                rightSoftButton.height);

                        // Create background
                        SpriteView background = new SpriteView(getSprite(menuBg));

                        // Add widgets to screen manager
                        screenManager.addWidget(background);
                        screenManager.addWidget(notificationText);
                        screenManager.addWidget(leftSoftButton);
                        screenManager.addWidget(rightSoftButton);

                        // Set up soft key commands
                        leftSoftButton.selectCommand = new Command((short) 22,
                                new Command[] {
                                new Command((short) 39),
                                new Command((short) 41)});
                        screenManager.softLeftWidget = leftSoftButton;
                        rightSoftButton.selectCommand = new Command((short) 25);
                        screenManager.softRightWidget = rightSoftButton;

                        // Bind soft key events
                        leftSoftButton.softCommand = new Command((short) 7);
                        rightSoftButton.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();
                        break;
                    }

                    case 49: {
                        // Apply the result of the finished board
                        BoardSlot slot = levels[currentLevel].slots[currentSlot];
                        if (slot.isOpen()) {
                            // An open slot played for the first time is marked finished (3), and
                            // every other regular slot becomes 1. A slot in state 2 just moves to
                            // 3.
                            if (slot.state == 0) {
                                slot.state = 3;

                                for (int i = 0;
                                     i < levels[currentLevel].slots.length; i++) {
                                    if (levels[currentLevel].slots[i].kind == 0 &&
                                        i != currentSlot) {
                                        levels[currentLevel].slots[i].state = 1;
                                    }
                                }
                            } else if (slot.state == 2) {
                                slot.state = 3;
                            }
                        } else {
                            // A slot that is not open moves to state 2, unlocks an avatar and adds
                            // 10 respect.
                            slot.state = 2;
                            AvatarInfo avatar = levels[currentLevel].unlockAvatar();
                            avatar.unlocked = true;

                            respect += 10;
                        }

                        // The board's results are added to the running totals every time,
                        // whichever branch ran above.
                        score += BoardScreen.score;
                        totalScore += BoardScreen.totalScore;

                        break;
                    }

                    case 50: {
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        HighScoreScreen highScoreScreen = new HighScoreScreen();

                        showForm(highScoreScreen);

                        break;
                    }

                    case 51: {
                        // High score list
                        screenManager.clear();
                        releaseAll();
                        clearKeyFlags();

                        loadScores();

                        // Insert the player's name (if provided)
                        String winnerName = (String) cmd.data;
                        // A null name only displays the list without adding an entry.
                        if (winnerName != null) {
                            insertScore(winnerName);
                        }

                        // Set up background
                        SpriteView bg2 = new SpriteView(getSprite(menuBg));
                        screenManager.addWidget(bg2);

                        // Create high score display
                        TextLabel titleLabel = new TextLabel(GameStrings.getString(23));
                        titleLabel.setPosition(halfWidth - titleLabel.width / 2,
                                               5);
                        screenManager.addWidget(titleLabel);

                        int yPos = 5 + titleLabel.height + 5;

                        for (int i = 0; i < highScores.length; i++) {
                            Object[] entry = (Object[]) highScores[i];
                            String name = (String) entry[0];
                            // This local hides the static score field inside the loop.
                            Integer score = (Integer) entry[1];

                            TextLabel nameLabel = new TextLabel(name);
                            nameLabel.setPosition(5, yPos);

                            TextLabel scoreLabel = new TextLabel(score.toString());
                            scoreLabel.setPosition(screenWidth -
                                                   scoreLabel.width - 5, yPos);

                            screenManager.addWidget(nameLabel);
                            screenManager.addWidget(scoreLabel);

                            yPos += scoreLabel.height;
                        }

                        // Back button
                        Widget backButton = new Button(getSprite(softkeys), 1);
                        backButton.setPosition(screenWidth - backButton.width,
                                               screenHeight -
                                               backButton.height);
                        screenManager.addWidget(backButton);
                        backButton.selectCommand = new Command((short) 25);
                        screenManager.softRightWidget = backButton;
                        backButton.softCommand = new Command((short) 8);

                        screenManager.show();
                        updateOverlay();

                        break;
                    }

                    default:
                        break;
                    }

                    // Removal happens after the switch, so a command stays at index 0 while its
                    // handler runs. Handlers that post more commands never see them before the
                    // current one finishes.
                    eventQueue.removeElementAt(0);
                }
            }

            // Handle key repeat logic
            if (upRepeating) {
                // Repeat timing: a press sets the counter to -5, so the first repeat comes after 8
                // frames (about 400 ms at 50 ms per frame). After that the counter restarts at 0,
                // so repeats come every 3 frames (about 150 ms). Repeats continue until the
                // matching release clears the repeating flag.
                upRepeatTicks++;

                if (upRepeatTicks >= 3) {
                    upPressed = true;
                    upRepeatTicks = 0;
                }
            }

            if (downRepeating) {
                downRepeatTicks++;

                if (downRepeatTicks >= 3) {
                    downPressed = true;
                    downRepeatTicks = 0;
                }
            }

            if (leftRepeating) {
                leftRepeatTicks++;

                if (leftRepeatTicks >= 3) {
                    leftPressed = true;
                    leftRepeatTicks = 0;
                }
            }

            if (rightRepeating) {
                rightRepeatTicks++;

                if (rightRepeatTicks >= 3) {
                    rightPressed = true;
                    rightRepeatTicks = 0;
                }
            }

            // Tick screen manager (only if not paused and canvas is full)
            if (paused == false && fullCanvas == true) {
                // While paused or in overlay mode, the screen is still painted but not advanced.
                screenManager.tick();
            }

            // Paint screen
            screenManager.paint(graphics);

            // Flushes only when the screen manager reports a change, which saves a buffer copy on
            // idle frames.
            if (screenManager.dirty) {
                flushGraphics();
            }

            // Record frame end time
            frameEndTime = System.currentTimeMillis();
            frameDuration = frameEndTime - frameStartTime;

            // Limit frame rate to 20 FPS (50ms per frame)
            if (frameDuration < 50L) {
                try {
                    Thread.sleep(50L - frameDuration);
                } catch (Exception ex) {
                }
            }
        }

        // Notify MIDlet
        midlet.destroyApp(false);
    }

    // Save/Load Configuration & Progress

    /**
     * Checks if a save record exists.
     * 
     * @return true if save record exists
     */
    private boolean hasSaveRecord() {
        return recordExists("kebabdeluxesave");
    }

    /** Quit the game */
    public final void quit() {
        quitRequested = true;
    }

    private void clearKeyFlags() {
        leftPressed = false;
        rightPressed = false;
        upPressed = false;
        downPressed = false;
        firePressed = false;
        softLeftPressed = false;
        softRightPressed = false;

        // Clear repeat flags
        upRepeating = false;
        downRepeating = false;
        leftRepeating = false;
        rightRepeating = false;
    }

    // Input event handlers
    /**
     * Handles key press events.
     * First processes the key as a game action, then falls back to raw key codes
     * and finally to the key name.
     * 
     * @param keyCode Key code of pressed key
     */
    public final void keyPressed(int keyCode) {
        // Only process in full canvas mode
        if (!fullCanvas) return;

        try {
            switch (getGameAction(keyCode)) {
            case UP:
                upPressed = true;
                upRepeating = true;
                upRepeatTicks = -5;
                return;

            case LEFT:
                leftPressed = true;
                leftRepeating = true;
                leftRepeatTicks = -5;
                return;

            case RIGHT:
                rightPressed = true;
                rightRepeating = true;
                rightRepeatTicks = -5;
                return;

            case DOWN:
                downPressed = true;
                downRepeating = true;
                downRepeatTicks = -5;
                return;

            case FIRE:
                // Only the real FIRE key or key 5 counts as fire here. Some devices report soft
                // keys as FIRE, so those codes fall through to the soft key checks below.
                if (keyCode == getKeyCode(FIRE) || keyCode == KEY_NUM5) {
                    firePressed = true;
                    return;
                }

                // Soft key codes reported as FIRE are handled below
                if (keyCode == -6 || keyCode == -7 || keyCode == -20 ||
                    keyCode == -21 || keyCode == -22) {
                    break;
                }

                firePressed = true;
                return;

            default:
                break;
            }
        } catch (Exception e) {
            // getGameAction() failed - fall through to raw keycode handling
        }

        // Fallback: raw keypad codes
        switch (keyCode) {
        case KEY_NUM2: // Up
            upPressed = true;
            upRepeating = true;
            upRepeatTicks = -5;
            return;

        case KEY_NUM4: // Left
            leftPressed = true;
            leftRepeating = true;
            leftRepeatTicks = -5;
            return;

        case KEY_NUM5: // Center/Select
            firePressed = true;
            return;

        case KEY_NUM6: // Right
            rightPressed = true;
            rightRepeating = true;
            rightRepeatTicks = -5;
            return;

        case KEY_NUM8: // Down
            downPressed = true;
            downRepeating = true;
            downRepeatTicks = -5;
            return;

        default:
            break;
        }

        // Known left soft key codes
        if (keyCode == -6 || keyCode == -21 || keyCode == -202 ||
            keyCode == 57345 || keyCode == 268566528) {
            softLeftPressed = true;
            return;
        }

        // Known right soft key codes
        if (keyCode == -7 || keyCode == -22 || keyCode == -203 ||
            keyCode == 1769472 || keyCode == 57346) {
            softRightPressed = true;
            return;
        }

        // Try matching by key name as fallback
        try {
            // Last resort for soft keys: matches key names such as "soft 1" or "left soft". The
            // check is case-insensitive because the name is lowercased.
            String keyName = getKeyName(keyCode).toLowerCase();

            if ((keyName.indexOf("soft") >= 0 && keyName.indexOf("1") >= 0) ||
                (keyName.indexOf("left") >= 0 && keyName.indexOf("soft") >= 0)) {
                softLeftPressed = true;
                return;
            }

            if ((keyName.indexOf("soft") >= 0 && keyName.indexOf("2") >= 0) ||
                (keyName.indexOf("right") >= 0 && keyName.indexOf("soft") >= 0)) {
                softRightPressed = true;
                return;
            }
        } catch (Exception e) {
            // Some implementations may not support getKeyName()
        }
    }

    /**
     * Handles key release events.
     * Also uses game action detection for cross-device compatibility.
     * 
     * @param keyCode Key code of released key
     */
    public final void keyReleased(int keyCode) {
        try {
            // getGameAction can throw for some codes; in that case the raw keypad codes below
            // decide which repeat to stop.
            switch (getGameAction(keyCode)) {
            case UP:
                upRepeating = false;
                return;
            case LEFT:
                leftRepeating = false;
                return;
            case RIGHT:
                rightRepeating = false;
                return;
            case DOWN:
                downRepeating = false;
                return;
            default:
                break;
            }
        } catch (Exception e) {
            // Fall through to check raw keycodes
        }

        switch (keyCode) {
        case KEY_NUM2: // Up
            upRepeating = false;
            break;

        case KEY_NUM4: // Left
            leftRepeating = false;
            break;

        case KEY_NUM6: // Right
            rightRepeating = false;
            break;

        case KEY_NUM8: // Down
            downRepeating = false;
            break;

        default:
            break;
        }
    }

    /**
     * Returns false when the record is missing or truncated; openRecordInput then yields null and
     * the read fails. The caller uses false to show the language screen before the sound
     * question.
     */
    private boolean loadConfig() {
        DataInputStream dis = openRecordInput("kebabconf");

        try {
            language = dis.readByte();
            soundOn = dis.readBoolean();
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                dis.close();
            } catch (Exception ex) {
            }
        }

        return true;
    }

    private void saveConfig() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeByte(language);
            dos.writeBoolean(soundOn);
        } catch (Exception ex) {
            return;
        } finally {
            try {
                dos.close();
            } catch (Exception ex) {
            }
        }

        // Write to RecordStore
        writeRecord("kebabconf", baos.toByteArray());
    }

    /**
     * Reads are positional, so the level, slot and avatar counts must match those present when the
     * record was written. A short or missing record stops at the first failed read, leaving the
     * earlier fields loaded and the rest unchanged. If no record exists, dis is null; the
     * resulting exceptions are caught, so nothing is loaded.
     */
    private void loadProgress() {
        DataInputStream dis = openRecordInput("kebabdeluxesave");

        try {
            for (int i = 0; i < levels.length; i++) {
                levels[i].open = dis.readBoolean();

                for (int s = 0; s < levels[i].slots.length; s++) {
                    levels[i].slots[s].state = dis.readByte();
                    levels[i].slots[s].unlocked = dis.readBoolean();
                }

                for (int a = 0; a < levels[i].avatars.length; a++) {
                    levels[i].avatars[a].unlocked = dis.readBoolean();
                }
            }

            currentLevel = dis.readShort();
            currentSlot = dis.readShort();
            score = dis.readInt();
            respect = dis.readInt();
            totalScore = dis.readInt();  // Load total score

            for (int i = 0; i < ingredients.length; i++) {
                ingredients[i].count = dis.readByte();
            }

            progressFlagO = dis.readBoolean();
            progressFlagP = dis.readBoolean();
            progressFlagQ = dis.readBoolean();
            businessDayTipsPending = dis.readBoolean();
            fightTipsPending = dis.readBoolean();
        } catch (Exception ex) {
        } finally {
            try {
                dis.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The field order written here must match loadProgress exactly: per level the open flag, then
     * each slot's state and unlocked flag, then each avatar's unlocked flag; then level, stage,
     * score, respect, total score, ingredient counts and the five progress flags. Adding a field in
     * only one of the two methods shifts every later read.
     */
    private void saveProgress() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            for (int i = 0; i < levels.length; i++) {
                dos.writeBoolean(levels[i].open);

                for (int s = 0; s < levels[i].slots.length; s++) {
                    dos.writeByte(levels[i].slots[s].state);
                    dos.writeBoolean(levels[i].slots[s].unlocked);
                }

                for (int a = 0; a < levels[i].avatars.length; a++) {
                    dos.writeBoolean(levels[i].avatars[a].unlocked);
                }
            }

            dos.writeShort(currentLevel);
            dos.writeShort(currentSlot);
            dos.writeInt(score);
            dos.writeInt(respect);
            dos.writeInt(totalScore);  // Save total score

            for (int i = 0; i < ingredients.length; i++) {
                // Each count is stored as a single byte, so counts outside -128..127 do not
                // survive a save and load.
                dos.writeByte(ingredients[i].count);
            }

            dos.writeBoolean(progressFlagO);
            dos.writeBoolean(progressFlagP);
            dos.writeBoolean(progressFlagQ);
            dos.writeBoolean(businessDayTipsPending);
            dos.writeBoolean(fightTipsPending);
        } catch (Exception ex) {
            return;
        } finally {
            try {
                dos.close();
            } catch (Exception ex) {
            }
        }

        // Write to RecordStore
        writeRecord("kebabdeluxesave", baos.toByteArray());
    }

    private void loadScores() {
        // Loads only when no list is cached. The list is first filled with ten "..." entries
        // scoring 0, so a missing or short record still leaves ten valid entries.
        if (highScores == null) {
            // Initialize empty high scores
            highScores = new Object[10];

            for (int i = 0; i < highScores.length; i++) {
                Object[] entry = new Object[2];
                entry[0] = new String("...");
                entry[1] = new Integer(0);
                highScores[i] = entry;
            }

            if (! recordExists("kebabdeluxescore")) {
                return;
            }

            DataInputStream dis = openRecordInput("kebabdeluxescore");

            try {
                for (int i = 0; i < highScores.length; i++) {
                    Object[] entry = (Object[]) highScores[i];
                    entry[0] = dis.readUTF();
                    entry[1] = new Integer(dis.readInt());
                }
            } catch (Exception ex) {
            } finally {
                try {
                    dis.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    private void saveScores() {
        if (highScores == null) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            for (int i = 0; i < highScores.length; i++) {
                Object[] entry = (Object[]) highScores[i];
                dos.writeUTF((String) entry[0]);
                dos.writeInt(((Integer) entry[1]).intValue());
            }
        } catch (Exception ex) {
            return;
        } finally {
            try {
                dos.close();
            } catch (Exception ex) {
            }
        }

        // Write to RecordStore
        writeRecord("kebabdeluxescore", baos.toByteArray());
    }

    /**
     * Unified RecordStore write helper.
     * Replaces record 1, the only record of each store, so a failed write keeps the old one.
     * 
     * @param recordName Name of record to write
     * @param data Byte array to write
     */
    private void writeRecord(String recordName, byte[] data) {
        RecordStore rs = null;

        try {
            rs = RecordStore.openRecordStore(recordName, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Delete an entire RecordStore (all records).
     * Since we only use one record per store, this removes only one record.
     * 
     * @param recordName Name of RecordStore to delete
     */
    private static void deleteRecord(String recordName) {
        try {
            RecordStore.deleteRecordStore(recordName);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null when the store does not exist or has no record 1. Every caller depends on its
     * catch blocks to handle that null.
     */
    private static DataInputStream openRecordInput(String recordName) {
        RecordStore rs = null;

        try {
            rs = RecordStore.openRecordStore(recordName, false);
            // Always retrieve record with id = 1 (records start from id = 1)
            byte[] buffer = rs.getRecord(1);
            DataInputStream dis = new DataInputStream(
                new ByteArrayInputStream(buffer));

            return dis;
        } catch (Exception ex) {
            return null;
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception ex) {
            }
        }
    }

    private static boolean recordExists(String recordName) {
        String[] filenames = RecordStore.listRecordStores();

        if (filenames != null) {
            for (int i = 0; i < filenames.length; i++) {
                // Exact, case-sensitive name match. A device with no record stores returns null,
                // which counts as not found.
                if (filenames[i].compareTo(recordName) == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * max must be positive, or nextInt throws.
     */
    public static int randomInt(int max) {
        return random.nextInt(max);
    }

    public static int nextRandom() {
        return random.nextInt();
    }

    public static final int fixedDiv(int a, int b) {
        // Divides two 16.16 fixed-point numbers. Shifting the dividend left by 32 and the quotient
        // right by 16 keeps 16 fraction bits without losing the high bits in a 32-bit int. For
        // example, 3.0 (196608) divided by 2.0 (131072) gives 98304, which is 1.5. A divisor of 0
        // throws ArithmeticException.
        return (int) ((((long) a) << 32) / ((long) b) >> 16);
    }

    public static final int fixedMul(int a, int b) {
        // Multiplies two 16.16 fixed-point numbers in a long, then drops the extra 16 fraction
        // bits. For example, 1.5 (98304) times 2.0 (131072) is 12884901888, and shifted right by
        // 16 that is 196608, or 3.0. A result outside the int range is silently truncated by the
        // cast.
        return (int) (((long) a * (long) b) >> 16);
    }

    // ==================== Touch/Pointer Input Handling ====================
    // Touch input is converted to Commands and processed in the main game loop
    // to avoid thread synchronization issues.

    /**
     * Handles pointer (touch) press events.
     * Posts a command to the event queue for processing in the game loop.
     * 
     * @param pointerX X coordinate of the touch point
     * @param pointerY Y coordinate of the touch point
     */
    public final void pointerPressed(int pointerX, int pointerY) {
        Command cmd = new Command((short) 16, new Integer[] {
            new Integer(pointerX), new Integer(pointerY)
        });
        postEvent(cmd);
    }

    /**
     * Handles pointer (touch) release events.
     * Posts a command to the event queue for processing in the game loop.
     * 
     * @param pointerX X coordinate of the release point
     * @param pointerY Y coordinate of the release point
     */
    public final void pointerReleased(int pointerX, int pointerY) {
        Command cmd = new Command((short) 18, new Integer[] {
            new Integer(pointerX), new Integer(pointerY)
        });
        postEvent(cmd);
    }

    /**
     * Handles pointer (touch) drag events.
     * Posts a command to the event queue for processing in the game loop.
     * 
     * @param pointerX Current X coordinate of the drag position
     * @param pointerY Current Y coordinate of the drag position
     */
    public final void pointerDragged(int pointerX, int pointerY) {
        Command cmd = new Command((short) 17, new Integer[] {
            new Integer(pointerX), new Integer(pointerY)
        });
        postEvent(cmd);
    }

    // ==================== Resource Loading and Management ====================
    // Resources are loaded on-demand and cached in registries for reuse.
    // Each resource type has a registry (Vector) that stores handles and cached objects.

    /**
     * Registers an image resource and returns its handle.
     * Images are loaded lazily - actual Image object created when getImage() is called.
     * 
     * @param name Resource filename (e.g., "font.png")
     * @return Handle (index) in imageRegistry
     */
    private static short loadResources(String name) {
        // Get next available handle (index)
        short handle = (short) imageRegistry.size();

        // Create registry entry: [filename, Image_object]
        Object[] entry = new Object[2];
        entry[0] = name;    // Store filename
        entry[1] = null;    // Image loaded on demand
        imageRegistry.addElement(entry);

        return handle;
    }

    /**
     * Retrieves an Image from the registry by handle.
     * If the image is not yet loaded, it will be created from the stored filename.
     * 
     * @param handle Image handle from loadResources()
     * @return Image object or null if error occurs
     */
    public static Image getImage(int handle) {
        try {
            // Get registry entry [filename, Image_object]
            Object[] entry = (Object[]) imageRegistry.elementAt(handle);

            // Load image if not already loaded
            if (entry[1] == null) {
                // Resource names are stored without the leading slash, which is added here to form
                // an absolute jar path.
                String filename = "/" + entry[0];
                entry[1] = Image.createImage(filename);
            }

            return (Image) entry[1];
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Registers a single image as a tile (no frames).
     * Convenience wrapper around registerSprite() with frame width/height = 0.
     * 
     * @param imageHandle Handle from loadResources()
     * @return Sprite handle (index in spriteRegistry)
     */
    private static short registerTile(int imageHandle) {
        return registerSprite(imageHandle, 0, 0);
    }

    /**
     * Registers a sprite from an image resource.
     * 
     * Registry entry structure: [imageHandle, frameWidth, frameHeight, Sprite_object]
     * 
     * @param imageHandle Handle of the source image (from loadResources)
     * @param frameWidth  Width of single frame (0 for whole image)
     * @param frameHeight Height of single frame (0 for whole image)
     * @return Sprite handle (index in spriteRegistry)
     */
    private static short registerSprite(int imageHandle, int frameWidth,
                                        int frameHeight) {
        // Get next available handle (index)
        short handle = (short) spriteRegistry.size();

        // Create registry entry: [imageHandle, frameWidth, frameHeight, Sprite_object]
        Object[] entry = new Object[4];
        entry[0] = new Short((short) imageHandle);
        entry[1] = new Short((short) frameWidth);
        entry[2] = new Short((short) frameHeight);
        entry[3] = null;  // Sprite created on demand
        spriteRegistry.addElement(entry);

        return handle;
    }

    /**
     * Retrieves a Sprite from the registry by handle.
     * Lazy loads the sprite (and its image) on first access.
     * - If frameWidth/Height > 0: Create sprite with frame size
     * - Otherwise: Create sprite covering entire image
     * 
     * @param handle Sprite handle from registerSprite()
     * @return Sprite object or null if error occurs
     */
    public static Sprite getSprite(int handle) {
        try {
            // Get registry entry [imageHandle, frameWidth, frameHeight, Sprite_object]
            Object[] entry = (Object[]) spriteRegistry.elementAt(handle);

            // Create sprite if not already created
            if (entry[3] == null) {
                // Extract image handle and frame dimensions
                int imageHandle = ((Short) entry[0]).shortValue();
                int frameWidth = ((Short) entry[1]).shortValue();
                int frameHeight = ((Short) entry[2]).shortValue();

                // Get the image
                Image img = getImage(imageHandle);

                // If the image cannot load, the entry stays null, so null is returned and loading
                // is retried on the next call.
                if (img != null) {
                    // Both frame sizes must be positive to cut frames. Tiles, registered with 0x0,
                    // become a single frame covering the whole image.
                    if (frameWidth > 0 && frameHeight > 0) {
                        // Sprite with multiple frames
                        entry[3] = new Sprite(img, frameWidth, frameHeight);
                    } else {
                        // Sprite covering entire image (single frame)
                        entry[3] = new Sprite(img);
                    }
                }
            }

            return (Sprite) entry[3];
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Registers a bitmap font from a sprite.
     * 
     * @param fontSpriteHandle Handle from registerSprite() for the font sprite
     * @return Font handle (index in fontRegistry)
     */
    private static short registerFont(int fontSpriteHandle) {
        // Get next available handle (index)
        short handle = (short) fontRegistry.size();

        // Create registry entry: [fontSpriteHandle, Font_object]
        Object[] entry = new Object[2];
        entry[0] = new Short((short) fontSpriteHandle);
        entry[1] = null;  // Font created on demand
        fontRegistry.addElement(entry);

        return handle;
    }

    /**
     * Retrieves a Font from the registry by handle.
     * Lazy loads the font on first access.
     * 
     * @param handle Font handle from registerFont()
     * @return Font object or null if error occurs
     */
    public static Font getFont(int handle) {
        try {
            // Get registry entry [fontSpriteHandle, Font_object]
            Object[] entry = (Object[]) fontRegistry.elementAt(handle);

            // Create font if not already created
            if (entry[1] == null) {
                entry[1] = new Font(getSprite(((Short) entry[0]).shortValue()));
            }

            return (Font) entry[1];
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Releases an image from memory.
     * Sets the image object to null to allow garbage collection.
     * 
     * @param handle Image handle to release
     */
    public static void releaseImage(int handle) {
        try {
            // Get entry and release the image object
            Object[] entry = (Object[]) imageRegistry.elementAt(handle);
            entry[1] = null;  // Allow garbage collection
        } catch (Exception ex) {
            // Silently ignore errors
        }
    }

    /**
     * Releases a sprite from memory.
     * Releases the parent image first, then sets sprite object to null.
     * 
     * @param handle Sprite handle to release
     */
    public static void releaseSprite(int handle) {
        try {
            // Get sprite entry and extract parent image handle
            Object[] entry = (Object[]) spriteRegistry.elementAt(handle);
            short imageHandle = ((Short) entry[0]).shortValue();

            // Release the parent image first
            releaseImage(imageHandle);

            // Release the sprite object
            entry[3] = null;
        } catch (Exception ex) {
            // Silently ignore errors
        }
    }

    /**
     * Releases all cached resources from memory.
     * Called on every screen change.
     * Clears all Image, Sprite, and Font objects (but keeps filenames for reload).
     */
    private static void releaseAll() {
        // Clear all loaded images
        for (int i = 0; i < imageRegistry.size(); i++) {
            Object[] entry = (Object[]) imageRegistry.elementAt(i);
            entry[1] = null;  // Allow garbage collection
        }

        // Clear all loaded sprites
        for (int i = 0; i < spriteRegistry.size(); i++) {
            Object[] entry = (Object[]) spriteRegistry.elementAt(i);
            entry[3] = null;  // Allow garbage collection
        }

        // Clear all loaded fonts
        for (int i = 0; i < fontRegistry.size(); i++) {
            Object[] entry = (Object[]) fontRegistry.elementAt(i);
            if (entry[1] != null) {
                Font font = (Font) entry[1];
                font.release();  // Release font resources
                entry[1] = null;
            }
        }

        System.gc();
    }

    /**
     * Displays a Form, or returns to the game canvas when form is null.
     * 
     * @param form Form to display (null to return to game)
     */
    public static void showForm(Form form) {
        if (form != null) {
            Display.getDisplay(midlet).setCurrent(form);
        } else {
            // Return to game canvas
            Display.getDisplay(midlet).setCurrent(canvasInstance);
            // Notify the game loop
            Command initCmd = new Command((short) 1);
            postEvent(initCmd);
        }
    }

    /**
     * Sorts high scores in descending order (highest first).
     * Uses simple bubble sort algorithm.
     */
    private void sortScores() {
        boolean sorted = false;

        while (! sorted) {
            sorted = true;

            // Bubble sort that repeats full passes until a pass makes no swap. Equal scores keep
            // their relative order.
            for (int i = 0; i < highScores.length - 1; i++) {
                Object[] current = (Object[]) highScores[i];
                Object[] next = (Object[]) highScores[i + 1];

                int currentScore = ((Integer) current[1]).intValue();
                int nextScore = ((Integer) next[1]).intValue();

                // Swap if current score is less than next score (descending order)
                if (nextScore > currentScore) {
                    Object temp = highScores[i];
                    highScores[i] = highScores[i + 1];
                    highScores[i + 1] = temp;
                    sorted = false;
                }
            }
        }
    }

    /**
     * Checks if the current total score qualifies for the high score list.
     * 
     * @return true if score is high enough to be saved
     */
    private boolean hasQualifyingScore() {
        // Don't save zero scores
        if (totalScore == 0) return false;

        // Load current high scores
        loadScores();

        // Check if score reaches any existing score
        for (int i = 0; i < highScores.length; i++) {
            Object[] entry = (Object[]) highScores[i];
            int highScore = ((Integer) entry[1]).intValue();

            // Any total that at least matches some entry qualifies, including one matching a 0
            // placeholder. Zero totals are rejected earlier, so they never reach the list.
            if (totalScore >= highScore) {
                return true;
            }
        }

        return false;
    }

    /**
     * Inserts the player's total score into the high score list.
     * Maintains descending order and keeps the list length.
     * 
     * @param playerName Player's name for the high score entry
     */
    private void insertScore(String playerName) {
        // Sort existing scores to ensure proper insertion
        sortScores();

        // Find insertion position (maintain descending order)
        for (int i = 0; i < highScores.length; i++) {
            Object[] entry = (Object[]) highScores[i];
            int entryScore = ((Integer) entry[1]).intValue();

            // Uses >=, so a total that ties an existing score is placed above it. Entries are
            // shifted down one place, and the last entry falls off, keeping the list at ten.
            if (totalScore >= entryScore) {
                // Shift scores down
                for (int j = highScores.length - 1; j > i; j--) {
                    highScores[j] = highScores[j - 1];
                }

                // Insert new score
                highScores[i] = new Object[] {
                        playerName,
                        new Integer(totalScore)
                };

                // Save updated high scores
                saveScores();
                return;
            }
        }
    }
}
