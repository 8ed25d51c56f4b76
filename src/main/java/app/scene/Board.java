/*
 * Runs one round of mahjong between the player and a computer opponent. It shuffles a 136-tile
 * wall, deals 13 tiles to each of two hands plus one held tile, animates the deal, and then lets
 * key presses alternate drawing and discarding. handleKey changes the hands, the flags and
 * gameState, while paint runs every frame, draws everything, opens the action menu whenever
 * chi, peng, kong or hu is offered, and ends the round after too many draws. Hand checks use
 * per-suit count tables from buildTileCounts, which canFormMelds tests recursively. The opponent's
 * win is decided by chance: rollNpcClaim generates a fresh hand and rolls it against winRate.
 */
package app.scene;

import media.MusicPlayer;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.ImageUtil;
import app.gfx.MathUtil;
import app.gfx.TextRenderer;
import app.screen.CharacterIntroScreen;
import app.screen.DiceScreen;
import app.screen.HelpScreen;
import app.screen.IntroScreen;
import app.screen.ShopScreen2;
import app.screen.StatsScreen;
import main.SaveStore;
import mahjong.FanChecker;
import mahjong.FanScorer;
import mahjong.HandGenerator;
import mahjong.Tile;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The super(8) call belongs to BaseScreen. Round state lives in instance fields, except the
 * statics below, which outlive any one Board and are cleared by resetRound.
 */
public class Board extends BaseScreen {
    public boolean isFinished;
    public boolean unusedFlag;
    public boolean spareFlag;
    public boolean idleFlag;
    public boolean extraFlag;
    public boolean reserveFlag;
    private Image tableImage;
    /**
     * Record of drawnTile values, filled by recordDiscard and painted ten per row by
     * paintDiscards; discardCount is its fill level.
     */
    private Tile[] discardPile;
    /**
     * Tiles this seat throws away, filled by advanceDiscardTurn at playerDiscardCount and painted
     * by paintPlayerDiscards. loadImages gives it 20 slots.
     */
    private Tile[] playerDiscards;
    private int playerDiscardCount;
    /**
     * Tile shown beside each enabled action-menu row and passed to CharacterIntroScreen; the last
     * successful check in a turn decides which tile it is.
     */
    private Tile actionTile;
    /**
     * Held fourteenth tile, shown 5 px right of the concealed row. It is null between a discard
     * and the next draw, and confirm in state 0 uses that null to choose between drawing and
     * discarding.
     */
    private Tile pickedTile; //抓的牌
    /**
     * Tile taken from the wall by takeTileForPlayer after each discard. It is tested against the
     * concealed tiles for hu, chi, peng and kong, and recordDiscard stores it.
     */
    private Tile drawnTile;
    private int discardCount;
    /**
     * Counts every tile taken from the wall, including the 27 dealt; paint ends the round
     * once it passes maxTurns.
     */
    public static int turnCount;
    private Image backTileImage;
    private Image backTileSideImage;
    private Image sideTileImage;
    private Image playerBackImage;
    /**
     * Tile image sheets indexed by getTileId, except that paintPlayerDiscards indexes
     * cardFaceImages by suit * 9 + rank.
     */
    private Image tileImages[];
    private Image playedTileImages[];
    private Image npcTileImages[];
    private Image cardFaceImages[];
    private Image discardImages[];
    private Image[] choiceIconImages;
    private Image handPointerImage;
    private Image selectionBgImage;
    private Image arrowImage;
    private Image moneyFrameImage;
    private Image tileTopImage;
    private Image tileBottomImage;
    private Image tileBackImage;
    private Image skillBgImage;
    private Image mmImage;
    private Image blinkImage;
    private Image shortBarImage;
    private Image setFrameImage;
    private Image choiceBarImage;
    private Image frameImage;
    private Image[] actionOnImages;
    private Image[] actionOffImages;
    private Image npcSpeakFrameImage;
    private Image downBackFrameImage;
    private Image[] smallIconImages;
    private Image[] smallWordImages;
    private Image frame0Image;
    private Image frame1Image;
    private Tile[] allTiles;   //所有牌
    private Tile[] visibleHand;//未亮出的手牌
    private Tile[] ownHand;    //手牌（含已亮出的牌）
    public int diceTotal;      //色子点数
    /**
     * Last array built by buildTileCounts or buildTileCountsFromHand; paint scores it
     * whenever the hu flag is set.
     */
    private Tile[] tempHand;
    private Tile[] sideHand;
    private Tile[] npcHand;
    private int handCursor; //手牌光标
    private int meldCount;//副露牌组数量
    /**
     * Up to four exposed melds of four slots each. Slots 0 and 1 come from the hand, slot 2 is the
     * claimed tile, and slot 3 is filled only for a kong. It is static and loadImages reallocates
     * it.
     */
    public static Tile[][] playedMelds;
    public static Tile[][] meldsBackup;
    /**
     * For each meld, slot 0 records where a kong's fourth tile came from: 1 for drawnTile, -1 for
     * pickedTile, 0 for none. paintPlayedMelds shows the -1 case face down.
     */
    public static int[][] meldOrigin = new int[4][1];
    /**
     * Holds the code from countChiOptions. 1, 10 and 100 each mark a single pattern, and sums such
     * as 11, 110 and 111 mark several, which hintLevel then chooses between.
     */
    private int hintType; //提示类型
    /**
     * Selects which chi pattern is highlighted when hintType holds several, counted from the
     * lowest: 0 to 1 for codes 11 and 110, 0 to 2 for 111.
     */
    private int hintLevel; //提示等级
    /**
     * Indices into visibleHand of the tiles paintHighlight marked; centerMatchIndex is the third
     * kong tile. handleKey builds the meld from them in state 2, so they are only current after a
     * highlight has been painted.
     */
    private int leftMatchIndex;
    private int rightMatchIndex;
    private int centerMatchIndex;
    private FanScorer handScorer;
    private TextRenderer textRenderer;
    private long lastEventTime;
    /**
     * Static FanScorer flags, written both for the opponent's winning hand and for the player's hu
     * display; resetRound zeroes it.
     */
    public static int[] fanScores = new int[17];
    private Image unusedImageA;
    private Image unusedImageB;
    private Image unusedImageC;
    private Image unusedImageD;
    private Image unusedImageE;
    private Image unusedImageF;
    /**
     * One entry per action, in ACTION_CHI to ACTION_CANCEL order, where 1 enables the row. Cancel
     * at index 4 starts at 1, and every reset loop stops before it, so it stays enabled.
     */
    private int[] actionFlags;
    /**
     * Only the hu entry is set; this array is passed to CharacterIntroScreen when the opponent
     * wins.
     */
    private int[] defaultActions;
    public boolean canChi;
    public boolean canGang;
    public boolean canPeng;
    public boolean canWin;
    public boolean canHu;
    /**
     * Highlighted row of the action menu, 0 to 4, matching the ACTION_* indices. It also picks the
     * case in paintHighlight.
     */
    private int menuCursor;
    private final String[] messages;
    /**
     * Display names indexed by getTileId, 34 entries; paint shows the name of drawnTile in
     * the speech frame.
     */
    public final String[] tileNames;
    private FanChecker handAnalyzer;
    /**
     * FanChecker results for the player's hand, refreshed by paint every frame while hu is
     * enabled.
     */
    public static int[] resultTable = new int[16];
    /**
     * Selected icon of the bottom bar, 0 to 4, acted on by confirm in state 7.
     */
    private int menuIndex;
    private int unusedCounter;
    private FanChecker displayAnalyzer;
    private FanScorer displayScorer;
    /**
     * Set by bar item 0. It makes paint keep the action menu open and force state 1 even
     * when no option is flagged.
     */
    private boolean isMenuOpen;
    private int playedHandCount;
    public static int dealCursorStart;
    /**
     * Source of the opponent's 14 tiles, regenerated on every rollNpcClaim; resetRound creates a
     * new one each round.
     */
    private HandGenerator cardDeck;//牌包
    private boolean npcWon; //NPC是否胡牌
    /**
     * Wall index of the next tile to take. It counts down, and every taker wraps it by adding 136
     * when it goes negative.
     */
    public static int deckIndex;//当前牌堆下标
    /**
     * Vertical shift of the bottom bar in pixels. A negative value lowers the bar, and
     * paintBottomBar adds 3 per frame in state 7 until it reaches 0.
     */
    private int slideOffset;
    private int scratchCount;
    private int animStep;
    /**
     * Values used: -2 waits for the first paint to deal, -1 after dealing, -3 wall animation, -4
     * hand reveal, 0 draw or discard, 1 action menu, 2 choosing meld tiles, 3 discard after a
     * meld, 6 draw after a kong, 7 bottom bar.
     */
    public static int gameState = -2;//游戏状态
    private int reserveCount;
    /**
     * Set to the stake for opponentId plus MathUtil.randomInt(16). Each matching opponent tile wins
     * its claim roll when randomInt(100) is at most this value.
     */
    private int winRate; //赢牌率
    private int unusedState;
    public static int opponentId;
    public static int gameLevel;
    /**
     * Reused by every rollTwoDice call, so the array that call returns changes on the next roll.
     */
    private int[] diceRoll = new int[2];
    /**
     * Anchor points of the four wall sides: bottom, right, top and left, covering wall indices
     * 0-33, 34-67, 68-101 and 102-135.
     */
    private int[][] handPositions = {{20, 190}, {210, 200}, {195, 86}, {51, 74}};
    private final int ownSeat = 0;
    private final int playerSeat = 1;
    private final int unusedOffset = 0;
    private final int defaultSeat = 0;
    /**
     * paintPlayerDiscards, paintNpcHand and paintDiscards write these layout values as literals, so
     * changing a constant alone moves nothing on screen.
     */
    private final int AF_X = 60;
    private final int AF_Y = 144;
    private final int HAND_X = 68;
    private final int SEAT_TOP = 56;
    private final int DISCARD_X = 185;
    private final int NPC_Y = 56;
    private final int DISCARD_RIGHT = 176;
    private final int DISCARD_BOTTOM = 120;
    /**
     * paint replaces this screen with IntroScreen once turnCount exceeds this; the deal
     * alone uses 27.
     */
    private int maxTurns = 63;
    /**
     * Fan results for the opponent's hand, written only when that generated hand is itself
     * complete.
     */
    public static int[] scoreResult = new int[16]; //计分结果
    public static int[] scoreBuffer = new int[17]; //记分结果
    /**
     * Names for the negative gameState values. The code compares against the literals, and
     * paint sends -3 to paintIntro and -4 to paintDeal.
     */
    public final int STATE_END_ROUND = -4;
    public final int STATE_DEAL_ANIM = -3;
    public final int STATE_INIT = -2;
    public final int STATE_START = -1;
    /**
     * These values match the actionFlags indices and the menuCursor rows; ACTION_ZIMO,
     * ACTION_READY and ACTION_DISCARD lie beyond the five-row menu.
     */
    public final int ACTION_CHI = 0;
    public final int ACTION_PENG = 1;
    public final int ACTION_GANG = 2;
    public final int ACTION_HU = 3;
    public final int ACTION_CANCEL = 4;
    public final int ACTION_ZIMO = 5;
    public final int ACTION_READY = 6;
    public final int ACTION_DISCARD = 7;
    /**
     * Shared timer for paintIntro's 600 ms steps and paintDeal's 1000 ms steps. Being static, both
     * animations pace off the same stamp.
     */
    public static long lastTickTime;

    /**
     * Fills in the action flags with cancel enabled, the opponent-win flags with only hu, and the
     * speech strings, then resets the round. Images and the deck come later, through loadImages.
     */
    public Board(int gameLevelArg, int opponentIdArg) {
        super(8);
        this.actionFlags = new int[]{0, 0, 0, 0, 1};
        this.defaultActions = new int[]{0, 0, 0, 1, 0};
        this.messages = new String[]{"小心作弊！", "加油好牌！", "开玩笑啦！", "听牌了吗？", "你小心哦!", "快点自摸!", "预感不错!"};
        this.tileNames = new String[]{"一万", "二万", "三万", "四万", "五万", "六万", "七万", "八万", "九万", "一条", "二条", "三条", "四条", "五条", "六条", "七条",
                "八条", "九条", "一筒", "二筒", "三筒", "四筒", "五筒", "六筒", "七筒", "八筒", "九筒", "东风", "南风", "西风", "北风", "红中", "发财", "白板"};
        this.slideOffset = 0;
        this.animStep = 0;
        this.gameLevel = gameLevelArg;
        this.opponentId = opponentIdArg;
        // resetRound reads SaveStore.stakes[opponentId], so it has to follow the opponentId
        // assignment.
        this.resetRound();
    }

    /**
     * Decides whether one suit's counts split wholly into triplets and, unless isHonorSuit, runs;
     * slot 0 holds the total and slots 1-9 the ranks. It always works on the lowest rank present,
     * since that tile must start some set, and it restores every change after recursing, so the
     * caller's table comes back unchanged. Example: ranks 2, 3, 4 and 7, 7, 7 take the run, then
     * the triplet, reach a total of 0 and return true.
     */
    public boolean canFormMelds(int[] tileCounts, boolean isHonorSuit) {
        // An empty suit counts as complete, which is how every successful recursion ends.
        if (tileCounts[0] == 0) {
            return true;
        } else {
            int firstTile;
            // Scans for the lowest rank with tiles; with a non-zero total, a consistent table has
            // one.
            for (firstTile = 1; firstTile < 10 && tileCounts[firstTile] == 0; ++firstTile) {
            }

            // The triplet is tried first, and when three copies are present its outcome is
            // returned as it is.
            if (tileCounts[firstTile] >= 3) {
                tileCounts[firstTile] -= 3;
                tileCounts[0] -= 3;
                boolean result = canFormMelds(tileCounts, isHonorSuit);
                tileCounts[firstTile] += 3;
                tileCounts[0] += 3;
                return result;
            } else if (!isHonorSuit && firstTile < 8 && tileCounts[firstTile + 1] > 0 && tileCounts[firstTile + 2] > 0) {
                --tileCounts[firstTile];
                --tileCounts[firstTile + 1];
                --tileCounts[firstTile + 2];
                tileCounts[0] -= 3;
                boolean result = canFormMelds(tileCounts, isHonorSuit);
                ++tileCounts[firstTile];
                ++tileCounts[firstTile + 1];
                ++tileCounts[firstTile + 2];
                tileCounts[0] += 3;
                return result;
            } else {
                // The lowest tile fits neither a triplet nor a run, so no split exists.
                return false;
            }
        }
    }

    /**
     * Counts a hand plus one incoming tile into a 4 x 10 table: one row per suit, slot 0 the suit
     * total and slot rank + 1 each rank's count. The combined array, incoming tile first, is kept
     * in tempHand for later scoring. Every entry must be non-null: the print loop allows null, but
     * the counting loop calls getSuit on each one. Example: a suit-1 tile of rank 4 adds one to
     * tileCounts[1][0] and one to tileCounts[1][5].
     */
    public int[][] buildTileCounts(Tile extraTile, Tile[] hand) {
        Tile[] handWithTile = new Tile[hand.length + 1];

        for(int i = 0; i < handWithTile.length; ++i) {
            if (i == 0) {
                handWithTile[i] = extraTile;
            } else {
                handWithTile[i] = hand[i - 1];
            }
        }

        for(int i = 0; i < handWithTile.length; ++i) {
            if (handWithTile[i] != null) {
                System.out.println("tempcard[" + i + "].getIndex() = " + handWithTile[i].getTileId());
            }

            if (handWithTile[i] == null) {
                System.out.println("tempcard[" + i + "].getIndex() =  Null");
            }
        }

        this.tempHand = handWithTile;
        int[][] tileCounts = new int[4][10];

        for(int i = 0; i < this.tempHand.length; ++i) {
            // The rank is shifted by one because slot 0 holds the suit total; a suit value outside
            // 0 to 3 falls through the switch uncounted.
            switch (this.tempHand[i].getSuit()) {
                case 0:
                    ++tileCounts[0][0];
                    ++tileCounts[0][this.tempHand[i].getRank() + 1];
                    break;
                case 1:
                    ++tileCounts[1][0];
                    ++tileCounts[1][this.tempHand[i].getRank() + 1];
                    break;
                case 2:
                    ++tileCounts[2][0];
                    ++tileCounts[2][this.tempHand[i].getRank() + 1];
                    break;
                case 3:
                    ++tileCounts[3][0];
                    ++tileCounts[3][this.tempHand[i].getRank() + 1];
            }
        }

        return tileCounts;
    }

    /**
     * Builds the same table as buildTileCounts, but from a complete hand with no extra tile; it is
     * used for the opponent's 14 tiles. References are copied into a new array, so tempHand keeps
     * this order even if the passed array is sorted later.
     */
    public int[][] buildTileCountsFromHand(Tile[] hand) {
        Tile[] handCopy = new Tile[hand.length];

        for(int i = 0; i < handCopy.length; ++i) {
            handCopy[i] = hand[i];
        }

        for(int i = 0; i < handCopy.length; ++i) {
            if (handCopy[i] != null) {
                System.out.println("tempcard[" + i + "].getIndex() = " + handCopy[i].getTileId());
            }

            if (handCopy[i] == null) {
                System.out.println("tempcard[" + i + "].getIndex() =  Null");
            }
        }

        this.tempHand = handCopy;
        int[][] tileCounts = new int[4][10];

        for(int i = 0; i < this.tempHand.length; ++i) {
            switch (this.tempHand[i].getSuit()) {
                case 0:
                    ++tileCounts[0][0];
                    ++tileCounts[0][this.tempHand[i].getRank() + 1];
                    break;
                case 1:
                    ++tileCounts[1][0];
                    ++tileCounts[1][this.tempHand[i].getRank() + 1];
                    break;
                case 2:
                    ++tileCounts[2][0];
                    ++tileCounts[2][this.tempHand[i].getRank() + 1];
                    break;
                case 3:
                    ++tileCounts[3][0];
                    ++tileCounts[3][this.tempHand[i].getRank() + 1];
            }
        }

        return tileCounts;
    }

    /**
     * Loads graphics in stages. Each call fills the first missing group and returns true, and the
     * call that finds every group present builds the TextRenderer, starts the battle music,
     * shuffles the deck and returns false. The tile arrays at the top are allocated on every call,
     * so allTiles holds tiles only after that last call. An IOException in any stage is swallowed
     * and drops through to the same finishing steps.
     */
    public boolean loadImages() {
        this.allTiles = new Tile[136];
        this.ownHand = new Tile[13];
        this.sideHand = new Tile[13];
        this.playerDiscards = new Tile[20];
        this.discardPile = new Tile[20];
        this.tempHand = new Tile[14];
        this.npcHand = new Tile[14];
        this.playedMelds = new Tile[4][4];
        this.meldsBackup = new Tile[4][4];
        // The first call loads only the tile sheets, so every later stage runs on a later call.
        if (this.tileImages == null) {
            this.tileImages = ImageUtil.loadTileSheet("/res/image/card/card_0", 14, 24);
            this.playedTileImages = ImageUtil.loadTileSheet("/res/image/card/card_01", 14, 24);
            this.cardFaceImages = ImageUtil.loadTileSheet("/res/image/card/card_1", 11, 17);
            this.discardImages = ImageUtil.loadTileSheet("/res/image/card/card_2", 11, 17);
            // npcTileImages and discardImages are cut from the same sheet.
            this.npcTileImages = ImageUtil.loadTileSheet("/res/image/card/card_2", 11, 17);
            this.choiceIconImages = ImageUtil.loadTileSheet("/res/image/card/choice_icon", 11, 11);
            return true;
        } else {
            try {
                if (this.backTileImage == null) {
                    this.backTileImage = Image.createImage("/res/image/card/bp1.png");
                    this.backTileSideImage = Image.createImage("/res/image/card/bp2.png");
                    this.sideTileImage = Image.createImage("/res/image/card/bp3.png");
                    this.tileTopImage = Image.createImage("/res/image/card/bp4.png");
                    this.tileBottomImage = Image.createImage("/res/image/card/bp5.png");
                    this.playerBackImage = Image.createImage("/res/image/card/player0.png");
                    return true;
                }

                if (this.tileBackImage == null) {
                    this.tileBackImage = Image.createImage("/res/image/card/npc0.png");
                    this.tableImage = Image.createImage("/res/image/card/zhuomian.png");
                    this.handPointerImage = Image.createImage("/res/image/card/hand.png");
                    this.shortBarImage = Image.createImage("/res/image/backimg/short_bar.png");
                    return true;
                }

                if (this.frameImage == null) {
                    this.frameImage = Image.createImage("/res/image/card/kuang1.png");
                    this.setFrameImage = Image.createImage("/res/image/backimg/set_frame.png");
                    this.selectionBgImage = Image.createImage("/res/image/card/xuandan.png");
                    this.skillBgImage = Image.createImage("/res/image/card/jineng_bg.png");
                    this.mmImage = Image.createImage("/res/image/card/mm.png");
                    this.blinkImage = Image.createImage("/res/image/zhayan/mm.png");
                    this.moneyFrameImage = Image.createImage("/res/image/card/money_frame.png");
                    return true;
                }

                if (this.downBackFrameImage == null) {
                    this.downBackFrameImage = Image.createImage("/res/image/card/down_back_frame.png");
                    this.frame0Image = Image.createImage("/res/image/card/small_icon/frame_0.png");
                    this.frame1Image = Image.createImage("/res/image/card/small_icon/frame_1.png");
                    return true;
                }

                if (this.smallIconImages == null) {
                    this.smallIconImages = new Image[5];

                    for(int i = 0; i < this.smallIconImages.length; ++i) {
                        this.smallIconImages[i] = Image.createImage("/res/image/card/small_icon/icon_" + i + ".png");
                    }

                    return true;
                }

                if (this.smallWordImages == null) {
                    this.smallWordImages = new Image[5];

                    for(int i = 0; i < this.smallWordImages.length; ++i) {
                        this.smallWordImages[i] = Image.createImage("/res/image/card/small_icon/word_" + i + ".png");
                    }

                    return true;
                }

                if (this.arrowImage == null) {
                    this.arrowImage = Image.createImage("/res/image/card/small_icon/jiantou.png");
                    this.choiceBarImage = Image.createImage("/res/image/card/small_icon/choice_bar.png");
                    return true;
                }

                if (this.actionOffImages == null) {
                    this.actionOffImages = new Image[5];
                    this.actionOnImages = new Image[5];

                    for(int i = 0; i < this.actionOffImages.length; ++i) {
                        this.actionOffImages[i] = Image.createImage("/res/image/card/action/action_off_" + i + ".png");
                    }

                    for(int i = 0; i < this.actionOnImages.length; ++i) {
                        this.actionOnImages[i] = Image.createImage("/res/image/card/action/action_on_" + i + ".png");
                    }

                    this.npcSpeakFrameImage = Image.createImage("/res/image/backimg/npc_speak_frame.png");
                    return true;
                }
            } catch (IOException ignored) {
            }

            // Reached once every stage is loaded or a load has failed; initDeck relies on the
            // allTiles array allocated above.
            this.textRenderer = new TextRenderer();
            MusicPlayer.play("/res/music/battle.mid", -1);
            this.initDeck();
            return false;
        }
    }

    /**
     * Deals lazily: paint calls this every frame, and only the -2 state set by resetRound
     * triggers startRound. startRound moves the state on, so the deal happens once per round.
     */
    public void ensureReady() {
        if (gameState == -2) {
            this.startRound();
        }
    }

    /**
     * Draws the five-row action menu at the right edge, rows 17 px apart, with the bar behind
     * menuCursor. Enabled rows get the lit image and, except cancel, the face of actionTile, so
     * actionTile must be set whenever a row other than 4 is enabled. Anchor 20 is Graphics.TOP |
     * Graphics.LEFT.
     */
    public void paintActionMenu(Graphics graphics) {
        graphics.drawImage(this.setFrameImage, Screen.width - 76, Screen.height - 204, 20);
        graphics.drawImage(this.shortBarImage, Screen.width - 73, Screen.height - 194 + this.menuCursor * 17, 20);

        for(int idx = 0; idx < this.actionOffImages.length; ++idx) {
            if (this.actionFlags[idx] == 0) {
                graphics.drawImage(this.actionOffImages[idx], Screen.width - 42, Screen.height - 196 + idx * 17, 20);
            } else {
                if (idx != 4) {
                    graphics.drawImage(this.cardFaceImages[this.actionTile.getTileId()], Screen.width - 66, Screen.height - 198 + idx * 17, 20);
                }
                graphics.drawImage(this.actionOnImages[idx], Screen.width - 42, Screen.height - 196 + idx * 17, 20);
            }
        }
    }

    /**
     * Marks with the hand pointer the concealed tiles that would join drawnTile for the chosen
     * action, and stores their visibleHand indices for state 2 of handleKey. Case 0 follows the
     * hintType code and, for codes with several patterns, hintLevel. Case 1 takes the first two
     * copies of drawnTile. Case 2 takes up to three copies of drawnTile, or of pickedTile while a
     * tile is held. Each found flag keeps only the first match per slot.
     */
    public void paintHighlight(Graphics graphics, int actionPick) {
        int foundFirst;
        int foundSecond;
        int foundThird;
        int idx;
        switch(actionPick) {
            case 0:
                // Code 1 takes the two tiles below drawnTile, matched by tile id: id - 2 and id -
                // 1.
                if (this.hintType == 1) {
                    foundFirst = 0;
                    foundSecond = 0;

                    for(idx = 0; idx < this.visibleHand.length; ++idx) {
                        if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 2 && foundFirst == 0) {
                            // Pointer x is 20 + meldCount * 42 + idx * 14, leaving 42 px for each
                            // exposed meld; for example, meldCount 1 and idx 2 give x 90, and y
                            // stays 200 while idx is below 14.
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundFirst = 1;
                            this.leftMatchIndex = idx;
                        }

                        if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 1 && foundSecond == 0) {
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundSecond = 1;
                            this.rightMatchIndex = idx;
                        }
                    }
                }

                // Code 10 takes the tiles one below and one above drawnTile.
                if (this.hintType == 10) {
                    foundFirst = 0;
                    foundSecond = 0;

                    for(idx = 0; idx < this.visibleHand.length; ++idx) {
                        if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 1 && foundFirst == 0) {
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundFirst = 1;
                            this.leftMatchIndex = idx;
                        }

                        if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 1 && foundSecond == 0) {
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundSecond = 1;
                            this.rightMatchIndex = idx;
                        }
                    }
                }

                // Code 100 takes the two tiles above drawnTile.
                if (this.hintType == 100) {
                    foundFirst = 0;
                    foundSecond = 0;

                    for(idx = 0; idx < this.visibleHand.length; ++idx) {
                        if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 1 && foundFirst == 0) {
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundFirst = 1;
                            this.leftMatchIndex = idx;
                        }

                        if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 2 && foundSecond == 0) {
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundSecond = 1;
                            this.rightMatchIndex = idx;
                        }
                    }
                }

                // Code 11 offers the lower and the middle pattern; hintLevel 0 picks the lower, 1
                // the middle.
                if (this.hintType == 11) {
                    foundFirst = 0;
                    foundSecond = 0;

                    for(idx = 0; idx < this.visibleHand.length; ++idx) {
                        if (this.hintLevel == 0) {
                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 2 && foundFirst == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundFirst = 1;
                                this.leftMatchIndex = idx;
                            }

                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 1 && foundSecond == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundSecond = 1;
                                this.rightMatchIndex = idx;
                            }
                        } else if (this.hintLevel == 1) {
                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 1 && foundFirst == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundFirst = 1;
                                this.leftMatchIndex = idx;
                            }

                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 1 && foundSecond == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundSecond = 1;
                                this.rightMatchIndex = idx;
                            }
                        }
                    }
                }

                // Code 110 offers the middle and the upper pattern; hintLevel 0 picks the middle,
                // 1 the upper.
                if (this.hintType == 110) {
                    foundFirst = 0;
                    foundSecond = 0;

                    for(idx = 0; idx < this.visibleHand.length; ++idx) {
                        if (this.hintLevel == 0) {
                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 1 && foundFirst == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundFirst = 1;
                                this.leftMatchIndex = idx;
                            }

                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 1 && foundSecond == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundSecond = 1;
                                this.rightMatchIndex = idx;
                            }
                        } else if (this.hintLevel == 1) {
                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 1 && foundFirst == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundFirst = 1;
                                this.leftMatchIndex = idx;
                            }

                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 2 && foundSecond == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundSecond = 1;
                                this.rightMatchIndex = idx;
                            }
                        }
                    }
                }

                // Code 111 offers all three patterns; hintLevel 0, 1 and 2 pick the lower, middle
                // and upper.
                if (this.hintType == 111) {
                    foundFirst = 0;
                    foundSecond = 0;

                    for(idx = 0; idx < this.visibleHand.length; ++idx) {
                        if (this.hintLevel == 0) {
                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 2 && foundFirst == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundFirst = 1;
                                this.leftMatchIndex = idx;
                            }

                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 1 && foundSecond == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundSecond = 1;
                                this.rightMatchIndex = idx;
                            }
                        } else if (this.hintLevel == 1) {
                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() - 1 && foundFirst == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundFirst = 1;
                                this.leftMatchIndex = idx;
                            }

                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 1 && foundSecond == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundSecond = 1;
                                this.rightMatchIndex = idx;
                            }
                        } else if (this.hintLevel == 2) {
                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 1 && foundFirst == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundFirst = 1;
                                this.leftMatchIndex = idx;
                            }

                            if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() + 2 && foundSecond == 0) {
                                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                                foundSecond = 1;
                                this.rightMatchIndex = idx;
                            }
                        }
                    }
                }
                break;
            // The else-if lets one tile fill only one slot, so the two pointers land on two
            // different copies.
            case 1:
                foundFirst = 0;
                foundSecond = 0;

                for(idx = 0; idx < this.visibleHand.length; ++idx) {
                    if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() && foundFirst == 0) {
                        graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                        foundFirst = 1;
                        this.leftMatchIndex = idx;
                    } else if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() && foundSecond == 0) {
                        graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                        foundSecond = 1;
                        this.rightMatchIndex = idx;
                    }
                }
                break;
            // The kong case adds a third slot, centerMatchIndex, filled by the third copy found.
            // drawnTile is only the kong tile while no tile is held.
            case 2:
                foundFirst = 0;
                foundSecond = 0;
                foundThird = 0;

                for(idx = 0; this.pickedTile == null && idx < this.visibleHand.length; ++idx) {
                    if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() && foundFirst == 0) {
                        graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                        foundFirst = 1;
                        this.leftMatchIndex = idx;
                    } else if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() && foundSecond == 0) {
                        graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                        foundSecond = 1;
                        this.rightMatchIndex = idx;
                    } else if (this.visibleHand[idx].getTileId() == this.drawnTile.getTileId() && foundThird == 0) {
                        graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                        foundThird = 1;
                        this.centerMatchIndex = idx;
                    }
                }

                // This second pass covers a kong on pickedTile, the held tile.
                for(idx = 0; idx < this.visibleHand.length; ++idx) {
                    if (this.pickedTile != null) {
                        if (this.visibleHand[idx].getTileId() == this.pickedTile.getTileId() && foundFirst == 0) {
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundFirst = 1;
                            this.leftMatchIndex = idx;
                        } else if (this.visibleHand[idx].getTileId() == this.pickedTile.getTileId() && foundSecond == 0) {
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundSecond = 1;
                            this.rightMatchIndex = idx;
                        } else if (this.visibleHand[idx].getTileId() == this.pickedTile.getTileId() && foundThird == 0) {
                            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + idx % 14 * 14, 200 + idx / 14 * 30, 20);
                            foundThird = 1;
                            this.centerMatchIndex = idx;
                        }
                    }
                }
        }

    }

    /**
     * Animates dealing from the wall. Each animStep adds another block of face-down tiles beside
     * the bottom and top walls, and every 600 ms the next DEAL_BATCH count of tiles is disabled in
     * the wall, counting down from deckIndex. After step 7 the state becomes -4 for paintDeal, and
     * animStep is reset for it.
     */
    public void paintIntro(Graphics graphics) {
        int i;
        // 各阶段依次贯穿执行，阶段越靠后叠加绘制的牌越多
        switch(this.animStep) {
            case 7:
                for(i = 0; i < 1; ++i) {
                    graphics.drawImage(this.backTileSideImage, this.handPositions[2][0] - 30 - 60 - i / 2 * this.backTileSideImage.getWidth(), this.handPositions[2][1] - 20 - i % 2 * 5, 20);
                }
            case 6:
                for(i = 0; i < 2; ++i) {
                    graphics.drawImage(this.backTileImage, this.handPositions[0][0] + 50 + 72 + i / 2 * this.backTileImage.getWidth(), this.handPositions[0][1] + 30 - i % 2 * 5, 20);
                }
            case 5:
                for(i = 0; i < 4; ++i) {
                    graphics.drawImage(this.backTileSideImage, this.handPositions[2][0] - 30 - 40 - i / 2 * this.backTileSideImage.getWidth(), this.handPositions[2][1] - 20 - i % 2 * 5, 20);
                }
            case 4:
                for(i = 0; i < 4; ++i) {
                    graphics.drawImage(this.backTileImage, this.handPositions[0][0] + 50 + 48 + i / 2 * this.backTileImage.getWidth(), this.handPositions[0][1] + 30 - i % 2 * 5, 20);
                }
            case 3:
                for(i = 0; i < 4; ++i) {
                    graphics.drawImage(this.backTileSideImage, this.handPositions[2][0] - 30 - 20 - i / 2 * this.backTileSideImage.getWidth(), this.handPositions[2][1] - 20 - i % 2 * 5, 20);
                }
            case 2:
                for(i = 0; i < 4; ++i) {
                    graphics.drawImage(this.backTileImage, this.handPositions[0][0] + 50 + 24 + i / 2 * this.backTileImage.getWidth(), this.handPositions[0][1] + 30 - i % 2 * 5, 20);
                }
            case 1:
                for(i = 0; i < 4; ++i) {
                    graphics.drawImage(this.backTileSideImage, this.handPositions[2][0] - 30 - i / 2 * this.backTileSideImage.getWidth(), this.handPositions[2][1] - 20 - i % 2 * 5, 20);
                }
            case 0:
                for(i = 0; i < 4; ++i) {
                    graphics.drawImage(this.backTileImage, this.handPositions[0][0] + 50 + i / 2 * this.backTileImage.getWidth(), this.handPositions[0][1] + 30 - i % 2 * 5, 20);
                }
            default:
                // The batch sizes sum to 27, the 13 + 13 + 1 tiles dealInitialHands took, so the
                // wall ends up matching the deal; startRound resets deckIndex so this walk begins
                // where the deal began.
                int DEAL_BATCH[] = {4, 4, 4, 4, 4, 4, 2, 1};
                if (System.currentTimeMillis() - lastTickTime > 600L) {
                    lastTickTime = System.currentTimeMillis();
                    if (this.animStep <= 7) {
                        for(i = 0; i < DEAL_BATCH[this.animStep]; ++i) {
                            // A negative index wraps by 136, so dealing continues round the wall
                            // past index 0.
                            if (deckIndex >= 0) {
                                this.allTiles[deckIndex].setEnabled(false);
                            } else {
                                deckIndex += 136;
                                this.allTiles[deckIndex].setEnabled(false);
                            }

                            --deckIndex;
                        }
                    }

                    ++this.animStep;
                    // paintDeal reuses animStep, so it must go back to 0 here.
                    if (this.animStep > 7) {
                        gameState = -4;
                        this.animStep = 0;
                    }
                }

        }
    }

    /**
     * Draws the five-icon bottom bar, one icon every 44 px from x 32, each centred on its point by
     * anchor 17 (Graphics.TOP | Graphics.HCENTER). The arrow over menuIndex shows only in state 7.
     */
    public void paintBottomBar(Graphics graphics) {
        graphics.drawImage(this.downBackFrameImage, 0, Screen.height - 65 - this.slideOffset, 20);
        if (gameState == 7) {
            graphics.drawImage(this.arrowImage, 32 + this.menuIndex * 44, Screen.height - 70 - this.slideOffset, 17);
        }

        for(int i = 0; i < 5; ++i) {
            graphics.drawImage(this.frame0Image, 32 + i * 44, Screen.height - 52 - this.slideOffset, 17);
        }

        for(int i = 0; i < 5; ++i) {
            graphics.drawImage(this.smallIconImages[i], 32 + i * 44, Screen.height - 52 - this.slideOffset, 17);
        }

        for(int i = 0; i < 5; ++i) {
            graphics.drawImage(this.smallWordImages[i], 32 + i * 44, Screen.height - 28 - this.slideOffset, 17);
        }

        // For example, an offset of -9 reaches 0 after three paints.
        if (this.slideOffset < 0 && gameState == 7) {
            this.slideOffset += 3;
        }

    }

    /**
     * Draws the enabled wall tiles by index range: 0-33 along the bottom, 34-67 up the right,
     * 68-101 along the top and 102-135 down the left, two tiles per column with the odd index
     * raised. The first loop only stores the right side's positions and images on each Tile. Those
     * tiles are drawn afterwards from the far end in two passes, so nearer tiles paint over
     * farther ones.
     */
    public void paintTable(Graphics graphics) {
        int i;
        for(i = 0; i < this.allTiles.length; ++i) {
            if (this.allTiles[i].isEnabled()) {
                if (i < 34) {
                    // Example: i = 7 is column 3, the upper tile, at x 20 + 3 * width and y 190 -
                    // 5.
                    graphics.drawImage(this.backTileImage, this.handPositions[0][0] + i / 2 * this.backTileImage.getWidth(), this.handPositions[0][1] - i % 2 * 5, 20);
                } else if (i < 68 && i >= 34) {
                    // Each right-wall column moves 1 px left and 6 px up, and its upper tile a
                    // further 4 px up.
                    this.allTiles[i].setX(this.handPositions[1][0] - (i - 34) / 2);
                    this.allTiles[i].setY(this.handPositions[1][1] - (i - 34) / 2 * 6 - (i - 34) % 2 * 4);
                    if (i < 44) {
                        this.allTiles[i].setImage(this.sideTileImage);
                    } else if (i < 56) {
                        this.allTiles[i].setImage(this.tileTopImage);
                    } else {
                        this.allTiles[i].setImage(this.tileBottomImage);
                    }
                } else if (i < 102 && i >= 68) {
                    graphics.drawImage(this.backTileSideImage, this.handPositions[2][0] - (i - 68) / 2 * (this.backTileSideImage.getWidth() - 1), this.handPositions[2][1] - (i - 68) % 2 * 4, 20);
                } else if (i < 112) {
                    // The left wall keeps 102 as its base across all three image ranges, so
                    // positions continue evenly while only the image changes.
                    graphics.drawImage(this.tileBottomImage, this.handPositions[3][0] - (i - 102) / 2, this.handPositions[3][1] + (i - 102) / 2 * 6 - (i - 102) % 2 * 4, 20);
                } else if (i < 124) {
                    graphics.drawImage(this.tileTopImage, this.handPositions[3][0] - (i - 102) / 2, this.handPositions[3][1] + (i - 102) / 2 * 6 - (i - 102) % 2 * 4, 20);
                } else {
                    graphics.drawImage(this.sideTileImage, this.handPositions[3][0] - (i - 102) / 2, this.handPositions[3][1] + (i - 102) / 2 * 6 - (i - 102) % 2 * 4, 20);
                }
            }
        }

        // Even indices go first, then odd ones, each counting down from 66 or 67 to 34. The lower
        // layer is drawn before the raised one, and far columns before near ones.
        for(i = 66; i >= 34; i -= 2) {
            if (this.allTiles[i].isEnabled()) {
                graphics.drawImage(this.allTiles[i].getImage(), this.allTiles[i].getX(), this.allTiles[i].getY(), 20);
            }
        }

        for(i = 67; i >= 34; i -= 2) {
            if (this.allTiles[i].isEnabled()) {
                graphics.drawImage(this.allTiles[i].getImage(), this.allTiles[i].getX(), this.allTiles[i].getY(), 20);
            }
        }
    }

    /**
     * Reveals the dealt hand in four one-second steps: backs, faces, backs again, then the sorted
     * faces. pickedTile sits 5 px to the right in both face steps. After the fourth step the state
     * becomes 0 and play begins.
     */
    public void paintDeal(Graphics graphics) {
        switch(this.animStep) {
            case 0:
                this.paintNpcHand(graphics);

                for(int i = 0; i < 14; ++i) {
                    graphics.drawImage(this.playerBackImage, 20 + i % 14 * 14, 216, 20);
                }
                break;
            case 1:
                this.paintNpcHand(graphics);

                for(int i = 0; i < this.ownHand.length; ++i) {
                    graphics.drawImage(this.tileImages[this.ownHand[i].getTileId()], 20 + i % 14 * 14, 216, 20);
                }

                graphics.drawImage(this.tileImages[this.pickedTile.getTileId()], 20 + this.ownHand.length * 14 + 5, 216, 20);
                break;
            case 2:
                this.paintNpcHand(graphics);

                for(int i = 0; i < 14; ++i) {
                    graphics.drawImage(this.playerBackImage, 20 + i % 14 * 14, 216, 20);
                }
                break;
            case 3:
                this.paintNpcHand(graphics);
                // Sorting here rearranges ownHand in place on every frame of this step, so the
                // sorted order carries into play.
                this.sortTiles(this.ownHand);

                for(int i = 0; i < this.ownHand.length; ++i) {
                    graphics.drawImage(this.tileImages[this.ownHand[i].getTileId()], 20 + i % 14 * 14, 216, 20);
                }

                graphics.drawImage(this.tileImages[this.pickedTile.getTileId()], 20 + this.ownHand.length * 14 + 5, 216, 20);
        }

        if (System.currentTimeMillis() - lastTickTime > 1000L) {
            lastTickTime = System.currentTimeMillis();
            ++this.animStep;
            if (this.animStep > 3) {
                gameState = 0;
            }
        }

    }

    /**
     * Takes the tile at deckIndex into pickedTile, hides it in the wall and counts the draw. A
     * negative index wraps first, so -1 becomes 135.
     */
    public void takeTileForSide() {
        if (deckIndex >= 0) {
            this.pickedTile = this.allTiles[deckIndex];
            this.allTiles[deckIndex].setEnabled(false);
            --deckIndex;
            ++turnCount;
        } else {
            deckIndex += 136;
            this.pickedTile = this.allTiles[deckIndex];
            this.allTiles[deckIndex].setEnabled(false);
            --deckIndex;
            ++turnCount;
        }
    }

    /**
     * Same draw as takeTileForSide, but into drawnTile, the tile the player may claim.
     */
    public void takeTileForPlayer() {
        if (deckIndex >= 0) {
            this.drawnTile = this.allTiles[deckIndex];
            this.allTiles[deckIndex].setEnabled(false);
            --deckIndex;
            ++turnCount;
        } else {
            deckIndex += 136;
            this.drawnTile = this.allTiles[deckIndex];
            this.allTiles[deckIndex].setEnabled(false);
            --deckIndex;
            ++turnCount;
        }
    }

    /**
     * Picks the start from the dice, then takes 27 tiles counting down: 13 into ownHand, 13 into
     * sideHand and one into pickedTile. Where the index goes negative it wraps by 136. Example:
     * diceTotal 7 gives (6 % 4) * 34 + (34 - 14) - 1 = 87. Totals 2 to 12 give starts from 15
     * (total 9) to 127 (total 4), so low starts wrap past index 0.
     */
    public void dealInitialHands() {
        dealCursorStart = (this.diceTotal - 1) % 4 * 34 + (34 - this.diceTotal * 2) - 1;
        deckIndex = dealCursorStart;

        for(int i = 0; i < 27; ++i) {
            if (i < 13) {
                if (deckIndex >= 0) {
                    this.ownHand[i] = this.allTiles[deckIndex];
                } else {
                    deckIndex += 136;
                    this.ownHand[i] = this.allTiles[deckIndex];
                }
            } else if (i < 26) {
                if (deckIndex >= 0) {
                    this.sideHand[i - 13] = this.allTiles[deckIndex];
                } else {
                    deckIndex += 136;
                    this.sideHand[i - 13] = this.allTiles[deckIndex];
                }
            } else {
                this.pickedTile = this.allTiles[deckIndex];
            }

            --deckIndex;
            ++turnCount;
        }

    }

    /**
     * Sums the two dice from rollTwoDice; that call also pushes the DiceScreen.
     */
    public void rollDiceTotal() {
        int[] dice = this.rollTwoDice();
        this.diceTotal = dice[0] + dice[1];
    }

    /**
     * Fills the 136-slot wall with four copies of each tile: suit i / 36 and rank (i % 36) / 4.
     * Suits 0 to 2 get ranks 0 to 8, and suit 3, starting at 108, gets ranks 0 to 6. Example: i =
     * 37 is suit 1 rank 0, and i = 135 is suit 3 rank 6. Then every slot is swapped with the slot
     * MathUtil.randomInt(136) picks.
     */
    public void initDeck() {
        for(int i = 0; i < this.allTiles.length; ++i) {
            this.allTiles[i] = new Tile(i / 36, i % 36 / 4);
        }

        for(int i = 0; i < this.allTiles.length; ++i) {
            int swapIndex = MathUtil.randomInt(136);
            Tile temp = this.allTiles[i];
            this.allTiles[i] = this.allTiles[swapIndex];
            this.allTiles[swapIndex] = temp;
        }
    }

    // 返回值：个位表示可吃(x-2,x-1)，十位表示可吃(x-1,x+1)，百位表示可吃(x+1,x+2)
    public int countChiOptions(Tile incomingTile, Tile[] hand) {
        // Notes which same-suit neighbours of the incoming tile the hand holds, then adds the
        // value for each complete pattern. Honor suit 3 returns 0. Example: incoming rank 4 with
        // ranks 2, 3 and 5 in hand sets chi1, chi2 and chi3, giving 1 + 10 = 11.
        int chiCount = 0;
        int chi1 = 0;
        int chi2 = 0;
        int chi3 = 0;
        int chi4 = 0;
        if (incomingTile.getSuit() == 3) {
            return 0;
        } else {
            for(int idx = 0; idx < hand.length; ++idx) {
                if (hand[idx].getSuit() == incomingTile.getSuit()) {
                    // At rank 0 there are no lower neighbours, so only the upper pattern can
                    // score.
                    if (incomingTile.getRank() == 0) {
                        if (hand[idx].getRank() == incomingTile.getRank() + 1) {
                            chi3 = 1;
                        }

                        if (hand[idx].getRank() == incomingTile.getRank() + 2) {
                            chi4 = 1;
                        }
                    } else if (incomingTile.getRank() == 1) {
                        if (hand[idx].getRank() == incomingTile.getRank() - 1) {
                            chi2 = 1;
                        }

                        if (hand[idx].getRank() == incomingTile.getRank() + 1) {
                            chi3 = 1;
                        }

                        if (hand[idx].getRank() == incomingTile.getRank() + 2) {
                            chi4 = 1;
                        }
                    } else if (incomingTile.getRank() >= 2 && incomingTile.getRank() <= 7) {
                        if (hand[idx].getRank() == incomingTile.getRank() - 2) {
                            chi1 = 1;
                        } else if (hand[idx].getRank() == incomingTile.getRank() - 1) {
                            chi2 = 1;
                        } else if (hand[idx].getRank() == incomingTile.getRank() + 1) {
                            chi3 = 1;
                        } else if (hand[idx].getRank() == incomingTile.getRank() + 2) {
                            chi4 = 1;
                        }
                    } else if (incomingTile.getRank() == 8) {
                        if (hand[idx].getRank() == incomingTile.getRank() - 2) {
                            chi1 = 1;
                        } else if (hand[idx].getRank() == incomingTile.getRank() - 1) {
                            chi2 = 1;
                        } else if (hand[idx].getRank() == incomingTile.getRank() + 1) {
                            chi3 = 1;
                        }
                    } else if (incomingTile.getRank() == 9) {
                        if (hand[idx].getRank() == incomingTile.getRank() - 2) {
                            chi1 = 1;
                        } else if (hand[idx].getRank() == incomingTile.getRank() - 1) {
                            chi2 = 1;
                        }
                    }
                }
            }

            if (chi1 != 0 && chi2 != 0) {
                ++chiCount;
            }

            if (chi2 != 0 && chi3 != 0) {
                chiCount += 10;
            }

            if (chi3 != 0 && chi4 != 0) {
                chiCount += 100;
            }

            return chiCount;
        }
    }

    /**
     * True only when exactly three tiles with the incoming tile's id are in hand, so the incoming
     * tile would make a fourth; null slots are skipped.
     */
    public boolean isKongAvailable(Tile incomingTile, Tile[] hand) {
        int count = 0;

        for(int idx = 0; idx < hand.length; ++idx) {
            if (hand[idx] != null && hand[idx].getTileId() == incomingTile.getTileId()) {
                ++count;
            }
        }

        return count == 3;
    }

    /**
     * True for two or more copies, so three copies offer both peng and kong. Unlike
     * isKongAvailable, it expects no null entries.
     */
    public boolean isPengAvailable(Tile incomingTile, Tile[] hand) {
        int count = 0;

        for(int idx = 0; idx < hand.length; ++idx) {
            if (hand[idx].getTileId() == incomingTile.getTileId()) {
                ++count;
            }
        }

        return count >= 2;
    }

    /**
     * Tests whether the hand plus incomingTile forms sets and one pair, with no special hands. A
     * suit whose count leaves remainder 1 when divided by 3 fails at once, and only one suit may
     * leave remainder 2; that suit must hold the pair, while the others must split fully through
     * canFormMelds. Each rank in the pair suit with two or more copies is then tried as the pair.
     * Example: suit 0 holding ranks 0, 0, 1, 2, 3 leaves remainder 2; removing the pair from slot
     * 1 leaves one run in slots 2 to 4. As a side effect, tempHand is replaced.
     */
    public boolean isWinningHand(Tile incomingTile, Tile[] hand) {
        boolean result = false;
        boolean incomplete = false;
        int pairSuit = 0;
        boolean hasPair = false;
        int[][] tileCounts = this.buildTileCounts(incomingTile, hand);

        int suit;
        for(suit = 0; suit < 4; ++suit) {
            int rem3 = tileCounts[suit][0] % 3;
            if (rem3 == 1) {
                incomplete = true;
                break;
            }

            if (rem3 == 2) {
                if (hasPair) {
                    incomplete = true;
                    break;
                }

                hasPair = true;
                pairSuit = suit;
            }
        }

        // When no suit leaves remainder 2, pairSuit stays 0, so suit 0 skips the meld check but
        // must still give up a pair below.
        if (incomplete) {
            return false;
        } else {
            for(suit = 0; suit < 4; ++suit) {
                if (suit != pairSuit && !this.canFormMelds(tileCounts[suit], suit == 3)) {
                    incomplete = true;
                    break;
                }
            }

            if (incomplete) {
                return false;
            } else {
                for(int rank = 1; rank < 10; ++rank) {
                    if (tileCounts[pairSuit][rank] >= 2) {
                        tileCounts[pairSuit][rank] -= 2;
                        tileCounts[pairSuit][0] -= 2;
                        if (this.canFormMelds(tileCounts[pairSuit], pairSuit == 3)) {
                            result = true;
                        }

                        tileCounts[pairSuit][rank] += 2;
                        tileCounts[pairSuit][0] += 2;
                        if (result) {
                            break;
                        }
                    }
                }

                return result;
            }
        }
    }

    /**
     * Runs the same test as isWinningHand on a hand that already holds every tile; it is used on
     * the opponent's generated hand before scoring it.
     */
    public boolean isWinningHandAll(Tile[] hand) {
        boolean result = false;
        boolean incomplete = false;
        int pairSuit = 0;
        boolean hasPair = false;
        int[][] tileCounts = this.buildTileCountsFromHand(hand);

        int suit;
        for(suit = 0; suit < 4; ++suit) {
            int rem3 = tileCounts[suit][0] % 3;
            if (rem3 == 1) {
                incomplete = true;
                break;
            }

            if (rem3 == 2) {
                if (hasPair) {
                    incomplete = true;
                    break;
                }

                hasPair = true;
                pairSuit = suit;
            }
        }

        if (incomplete) {
            return false;
        } else {
            for(suit = 0; suit < 4; ++suit) {
                if (suit != pairSuit && !this.canFormMelds(tileCounts[suit], suit == 3)) {
                    incomplete = true;
                    break;
                }
            }

            if (incomplete) {
                return false;
            } else {
                for(int rank = 1; rank < 10; ++rank) {
                    if (tileCounts[pairSuit][rank] >= 2) {
                        tileCounts[pairSuit][rank] -= 2;
                        tileCounts[pairSuit][0] -= 2;
                        if (this.canFormMelds(tileCounts[pairSuit], pairSuit == 3)) {
                            result = true;
                        }

                        tileCounts[pairSuit][rank] += 2;
                        tileCounts[pairSuit][0] += 2;
                        if (result) {
                            break;
                        }
                    }
                }

                return result;
            }
        }
    }

    /**
     * Replaces npcHand with a freshly generated hand. Each tile in it with the incoming id gets
     * one roll of randomInt(100) against winRate, and the first success returns true, so more
     * copies mean more rolls. The new npcHand stays in place for scoring and display even when
     * every roll fails.
     */
    public boolean rollNpcClaim(Tile incomingTile) {
        this.npcHand = this.cardDeck.generateHand();

        for(int i = 0; i < this.npcHand.length; ++i) {
            if (this.npcHand[i].getTileId() == incomingTile.getTileId() && MathUtil.randomInt(100) <= this.winRate) {
                return true;
            }
        }

        return false;
    }

    /**
     * Handles a key by code and gameState. 4/13 and 6/14 move the hand cursor, the chi pattern or
     * the bar selection. 2/11 and 8/12 move the action-menu cursor; in state 0, 8/12 opens the
     * bottom bar, and in state 7, 2/11 closes it. 5/10 confirms and 18 backs out. Confirm drives
     * the turn: draw or discard in state 0, pick an action in 1, build the meld in 2, discard
     * after a meld in 3, draw after a kong in 6, open a bar item in 7.
     */
    public void handleKey(int key) {
        switch(key) {
            case 2:
            case 11:
                switch(gameState) {
                    case 1:
                        // Moving up stops at row 0 rather than wrapping.
                        if (this.menuCursor > 0) {
                            --this.menuCursor;
                        } else {
                            this.menuCursor = 0;
                        }
                        break;
                    case 7:
                        gameState = 0;
                        this.slideOffset = 0;
                }
                break;
            case 4:
            case 13:
                switch(gameState) {
                    case 0:
                        if (this.pickedTile != null) {
                            // The cursor moves only while a tile is held, and wraps between 0 and
                            // 13 - meldCount * 3; the top index stands for the held tile.
                            if (this.handCursor > 0) {
                                --this.handCursor;
                            } else {
                                this.handCursor = 13 - this.meldCount * 3;
                            }
                        }
                        break;
                    case 2:
                        // Only codes with several patterns have more than one level to step back
                        // through.
                        if ((this.hintType == 11 || this.hintType == 110 || this.hintType == 111) && this.hintLevel > 0) {
                            --this.hintLevel;
                        } else {
                            this.hintLevel = 0;
                        }
                        break;
                    case 3:
                        if (this.handCursor > 0) {
                            --this.handCursor;
                        } else {
                            this.handCursor = 13 - this.meldCount * 3;
                        }
                        break;
                    case 7:
                        if (this.menuIndex > 0) {
                            --this.menuIndex;
                        } else {
                            this.menuIndex = 0;
                        }
                }
                break;
            case 5:
            case 10:
                int idx;
                if (gameState == 0) {
                    // No tile held: draw one, then check whether it completes a concealed kong or
                    // a win.
                    if (this.pickedTile == null) {
                        this.takeTileForSide();
                        if (this.isKongAvailable(this.pickedTile, this.visibleHand)) {
                            this.canGang = true;
                            this.actionFlags[2] = 1;
                            this.actionTile = this.pickedTile;
                        }

                        this.canHu = this.isWinningHand(this.pickedTile, this.visibleHand);
                        if (this.canHu) {
                            this.actionFlags[3] = 1;
                            this.actionTile = this.pickedTile;
                        }
                    } else {
                        // Tile held: discard the tile under handCursor, then take the next wall
                        // tile into drawnTile and test it for the opponent first, then for the
                        // player.
                        this.advanceDiscardTurn();
                        this.rebuildVisibleHand();
                        this.takeTileForPlayer();
                        // The opponent's chance is rolled only once discardCount exceeds 18 -
                        // MathUtil.proportion(winRate, 100, 20), and never again after it
                        // succeeds.
                        if (!this.npcWon && this.discardCount > 18 - MathUtil.proportion(this.winRate, 100, 20)) {
                            this.npcWon = this.rollNpcClaim(this.drawnTile);
                            if (this.npcWon) {
                                this.actionTile = this.drawnTile;
                                // Fan results are computed only when the generated hand is itself
                                // complete; the win screen is pushed either way.
                                if (this.isWinningHandAll(this.npcHand)) {
                                    this.handScorer = new FanScorer(this.npcHand);
                                    fanScores = this.handScorer.scoreFlags();
                                    this.handAnalyzer = new FanChecker(this.npcHand, this.npcHand);
                                    scoreResult = this.handAnalyzer.detectFans();
                                }

                                System.out.println("NPC获得胜利！~~~~~~~~~~~~~~ 3 ~~~~~~~~~~~~~~");
                                // The opponent's win is shown as action 3 with defaultActions and
                                // a final argument of 1, where the player's own hu passes
                                // actionFlags and 0.
                                ScreenManager.push(new CharacterIntroScreen(this.actionTile, 3, this.defaultActions, 1));
                            }
                        }

                        // Any can* flag set here makes the next paint open the action menu
                        // and enter state 1.
                        if (!this.npcWon) {
                            this.recordDiscard();
                            this.canHu = this.isWinningHand(this.drawnTile, this.visibleHand);
                            if (this.canHu) {
                                this.actionFlags[3] = 1;
                                this.actionTile = this.drawnTile;
                            }

                            this.hintType = this.countChiOptions(this.drawnTile, this.visibleHand);
                            this.hintLevel = 0;
                            if (this.hintType > 0) {
                                this.canChi = true;
                                this.actionFlags[0] = 1;
                                this.actionTile = this.drawnTile;
                            }

                            if (this.isPengAvailable(this.drawnTile, this.visibleHand)) {
                                this.canPeng = true;
                                this.actionFlags[1] = 1;
                                this.actionTile = this.drawnTile;
                            }

                            if (this.isKongAvailable(this.drawnTile, this.visibleHand)) {
                                this.canGang = true;
                                this.actionFlags[2] = 1;
                                this.actionTile = this.drawnTile;
                            }
                        }
                    }
                } else if (gameState == 1) {
                    // Any enabled action except cancel moves on to choosing the meld tiles, and an
                    // enabled hu also pushes its screen at once.
                    if (this.actionFlags[this.menuCursor] != 0 && this.menuCursor != 4) {
                        gameState = 2;
                    }

                    if (this.actionFlags[3] == 1 && this.menuCursor == 3) {
                        ScreenManager.push(new CharacterIntroScreen(this.actionTile, this.menuCursor, this.actionFlags, 0));
                    }

                    // Cancel clears every flag except the cancel entry itself and returns to state
                    // 0.
                    if (this.menuCursor == 4) {
                        for(idx = 0; idx < this.actionFlags.length - 1; ++idx) {
                            this.actionFlags[idx] = 0;
                        }

                        this.canChi = false;
                        this.canPeng = false;
                        this.canGang = false;
                        this.canWin = false;
                        this.canHu = false;
                        gameState = 0;
                        this.isMenuOpen = false;
                    }
                } else {
                    int i;
                    if (gameState == 2) {
                        if (this.actionFlags[this.menuCursor] != 0 && this.menuCursor != 4) {
                            ScreenManager.push(new CharacterIntroScreen(this.actionTile, this.menuCursor, this.actionFlags, 0));
                        }

                        // The meld's two hand tiles come from the indices paintHighlight recorded.
                        // For a kong, the third hand copy goes into slot 3, and its id decides
                        // whether the fourth tile is drawnTile (origin 1) or pickedTile (origin
                        // -1). Any exception in this block is swallowed, leaving whatever slots
                        // were set.
                        try {
                            this.playedMelds[this.meldCount][0] = this.visibleHand[this.leftMatchIndex];
                            this.playedMelds[this.meldCount][1] = this.visibleHand[this.rightMatchIndex];
                            if (this.canGang && this.menuCursor == 2) {
                                this.playedMelds[this.meldCount][3] = this.visibleHand[this.centerMatchIndex];
                                if (this.drawnTile.getTileId() == this.playedMelds[this.meldCount][3].getTileId()) {
                                    this.meldOrigin[this.meldCount][0] = 1;
                                } else if (this.pickedTile.getTileId() == this.playedMelds[this.meldCount][3].getTileId()) {
                                    this.meldOrigin[this.meldCount][0] = -1;
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // Slot 2 holds the claimed tile: drawnTile, or pickedTile when a kong's
                        // extra tile came from it.
                        this.playedMelds[this.meldCount][2] = this.drawnTile;
                        if (this.meldOrigin[this.meldCount][0] == 1) {
                            this.playedMelds[this.meldCount][2] = this.drawnTile;
                        } else if (this.meldOrigin[this.meldCount][0] == -1) {
                            this.playedMelds[this.meldCount][2] = this.pickedTile;
                        }

                        boolean stop1 = false;

                        // Marks the ownHand copies of the two matched tiles visible, which removes
                        // them from visibleHand on the next rebuild; each loop takes only the
                        // first copy not yet marked.
                        for(i = 0; i < this.ownHand.length; ++i) {
                            if (!stop1 && this.ownHand[i].getTileId() == this.visibleHand[this.leftMatchIndex].getTileId() && !this.ownHand[i].isVisible()) {
                                this.ownHand[i] = this.visibleHand[this.leftMatchIndex];
                                this.ownHand[i].setVisible(true);
                                stop1 = true;
                            }
                        }

                        boolean stop2 = false;

                        for(i = 0; i < this.ownHand.length; ++i) {
                            if (!stop2 && this.ownHand[i].getTileId() == this.visibleHand[this.rightMatchIndex].getTileId() && !this.ownHand[i].isVisible()) {
                                this.ownHand[i] = this.visibleHand[this.rightMatchIndex];
                                this.ownHand[i].setVisible(true);
                                stop2 = true;
                            }
                        }

                        // Origin -1 exposes the third hand copy, while origin 1 exposes drawnTile
                        // in its place.
                        if (this.meldOrigin[this.meldCount][0] == -1) {
                            boolean stop3 = false;

                            for(i = 0; i < this.ownHand.length; ++i) {
                                if (!stop3 && this.ownHand[i].getTileId() == this.visibleHand[this.centerMatchIndex].getTileId() && !this.ownHand[i].isVisible()) {
                                    this.ownHand[i] = this.visibleHand[this.centerMatchIndex];
                                    this.ownHand[i].setVisible(true);
                                    stop3 = true;
                                }
                            }
                        } else if (this.meldOrigin[this.meldCount][0] == 1) {
                            boolean stop3 = false;

                            for(i = 0; i < this.ownHand.length; ++i) {
                                if (!stop3 && this.ownHand[i].getTileId() == this.visibleHand[this.centerMatchIndex].getTileId() && !this.ownHand[i].isVisible()) {
                                    this.ownHand[i] = this.drawnTile;
                                    this.ownHand[i].setVisible(true);
                                    stop3 = true;
                                }
                            }
                        }

                        ++this.meldCount;
                        // The cursor goes to the last slot of the smaller hand, for example 10
                        // after the first meld.
                        this.handCursor = 13 - this.meldCount * 3;
                        // A kong needs a replacement draw in state 6; chi and peng go straight to
                        // discarding in state 3.
                        if (this.canGang && this.menuCursor == 2) {
                            gameState = 6;
                        } else {
                            gameState = 3;
                        }

                        for(idx = 0; idx < this.actionFlags.length - 1; ++idx) {
                            this.actionFlags[idx] = 0;
                        }

                        this.canChi = false;
                        this.canPeng = false;
                        this.canGang = false;
                        this.canWin = false;
                        this.canHu = false;
                    } else if (gameState == 3) { //回合状态3
                        // Discard after a meld: the same flow as the discard in state 0, but
                        // advanceDiscardTurn takes its state-3 path, and play then returns to
                        // state 0.
                        this.advanceDiscardTurn();
                        this.rebuildVisibleHand();
                        this.takeTileForPlayer();
                        if (!this.npcWon && this.discardCount > 18 - MathUtil.proportion(this.winRate, 100, 20)) {
                            this.npcWon = this.rollNpcClaim(this.drawnTile);
                            if (this.npcWon) {
                                this.actionTile = this.drawnTile;
                                if (this.isWinningHandAll(this.npcHand)) {
                                    this.handScorer = new FanScorer(this.npcHand);
                                    fanScores = this.handScorer.scoreFlags();
                                    this.handAnalyzer = new FanChecker(this.npcHand, this.npcHand);
                                    scoreResult = this.handAnalyzer.detectFans();
                                }

                                System.out.println("NPC获得胜利！~~~~~~~~~~~ 4 ~~~~~~~~~~~~~");
                                ScreenManager.push(new CharacterIntroScreen(this.actionTile, 3, this.defaultActions, 1));
                            }
                        }

                        if (!this.npcWon) {
                            this.recordDiscard();
                            this.canHu = this.isWinningHand(this.drawnTile, this.visibleHand);
                            if (this.canHu) {
                                this.actionFlags[3] = 1;
                                this.actionTile = this.drawnTile;
                            }

                            this.hintType = this.countChiOptions(this.drawnTile, this.visibleHand);
                            this.hintLevel = 0;
                            if (this.hintType > 0) {
                                this.canChi = true;
                                this.actionFlags[0] = 1;
                                this.actionTile = this.drawnTile;
                            }

                            if (this.isPengAvailable(this.drawnTile, this.visibleHand)) {
                                this.canPeng = true;
                                this.actionFlags[1] = 1;
                                this.actionTile = this.drawnTile;
                            }

                            if (this.isKongAvailable(this.drawnTile, this.visibleHand)) {
                                this.canGang = true;
                                this.actionFlags[2] = 1;
                                this.actionTile = this.drawnTile;
                            }
                        }

                        gameState = 0;
                    } else if (gameState == 6) { //回合状态6
                        // Replacement draw after a kong, checked for a further kong or a win.
                        this.takeTileForSide();
                        if (this.isKongAvailable(this.pickedTile, this.visibleHand)) {
                            this.canGang = true;
                            this.actionFlags[2] = 1;
                            this.actionTile = this.pickedTile;
                        }

                        this.canHu = this.isWinningHand(this.pickedTile, this.visibleHand);
                        if (this.canHu) {
                            this.actionFlags[3] = 1;
                            this.actionTile = this.pickedTile;
                        }

                        gameState = 0;
                    } else if (gameState == 7) { //回合状态7
                        // Bar item 0 reopens the action menu, items 1 to 3 push the stats, shop
                        // and help screens, and item 4 replaces this screen with the map.
                        switch(this.menuIndex) {
                            case 0:
                                this.isMenuOpen = true;
                                break;
                            case 1:
                                ScreenManager.push(new StatsScreen());
                                break;
                            case 2:
                                ScreenManager.push(new ShopScreen2());
                                break;
                            case 3:
                                ScreenManager.push(new HelpScreen());
                                break;
                            case 4:
                                ScreenManager.setScreen(new VenueMapScene());
                                gameState = 0;
                                this.slideOffset = 0;
                        }
                    }
                }
                break;
            case 6:
            case 14:
                switch(gameState) {
                    case 0:
                        if (this.pickedTile != null) {
                            if (this.handCursor < 13 - this.meldCount * 3) {
                                ++this.handCursor;
                            } else {
                                this.handCursor = 0;
                            }
                        }
                        break;
                    case 2:
                        // Stepping right stops at level 1 for the two-pattern codes and at level 2
                        // for code 111.
                        if ((this.hintType == 11 || this.hintType == 110) && this.hintLevel < 1) {
                            ++this.hintLevel;
                        }

                        if (this.hintType == 111 && this.hintLevel < 2) {
                            ++this.hintLevel;
                        }
                        break;
                    case 3:
                        if (this.handCursor < 13 - this.meldCount * 3) {
                            ++this.handCursor;
                        } else {
                            this.handCursor = 0;
                        }
                        break;
                    case 7:
                        if (this.menuIndex < 4) {
                            ++this.menuIndex;
                        } else {
                            this.menuIndex = 4;
                        }
                }
                break;
            case 8:
            case 12:
                switch(gameState) {
                    case 0:
                        gameState = 7;
                        break;
                    case 1:
                        if (this.menuCursor < 4) {
                            ++this.menuCursor;
                        } else {
                            this.menuCursor = 4;
                        }
                }
                break;
            case 18:
                // Back in the action menu cancels every offered action; back while choosing tiles
                // returns to the menu.
                if (gameState == 1) {
                    for(idx = 0; idx < this.actionFlags.length - 1; ++idx) {
                        this.actionFlags[idx] = 0;
                    }

                    this.canChi = false;
                    this.canPeng = false;
                    this.canGang = false;
                    this.canWin = false;
                    this.canHu = false;
                    gameState = 0;
                    this.isMenuOpen = false;
                } else if (gameState == 2) {
                    gameState = 1;
                }
        }

    }

    /**
     * Paints a frame and also advances the round. It may deal through ensureReady, switches to
     * state 1 whenever an action is offered or the menu is held open, rescores tempHand every
     * frame while hu is enabled, and ends the round once turnCount passes maxTurns. The table is
     * drawn under the hands, and paintPlayedMelds rebuilds visibleHand before paintHighlight reads
     * it.
     */
    public void paint(Graphics graphics) {
        this.ensureReady();
        graphics.drawImage(this.tableImage, 0, 0, 20);
        graphics.drawImage(this.moneyFrameImage, 4, 10, 20);
        // Shows the saved rewards for opponentId inside the money frame.
        graphics.drawString(String.valueOf(SaveStore.rewards[opponentId]), 27, 12, 20);
        this.paintBottomBar(graphics);
        graphics.setClip(0, 0, Screen.width, Screen.height);
        if (gameState == -3) {
            this.paintIntro(graphics);
        }

        if (gameState == -4) {
            this.paintDeal(graphics);
        }

        this.paintTable(graphics);
        if (gameState >= 0) {
            this.paintNpcHand(graphics);
            this.paintPlayedMelds(graphics);
            this.paintPlayerDiscards(graphics);
            this.paintDiscards(graphics);
        }

        // Shows the name of drawnTile for 1.5 s after recordDiscard stamps lastEventTime.
        if (System.currentTimeMillis() - this.lastEventTime < 1500L) {
            graphics.drawImage(this.npcSpeakFrameImage, Screen.width >> 1, 10, 17);
            graphics.drawString(this.tileNames[this.drawnTile.getTileId()], Screen.width >> 1, 24, 17);
        }

        // In state 2 the menu stays hidden so the tile pointers can be seen while choosing.
        if (gameState != 2) {
            if (this.canChi || this.canPeng || this.canGang || this.canWin || this.canHu) {
                this.paintActionMenu(graphics);
                gameState = 1;
            }

            if (this.isMenuOpen) {
                this.paintActionMenu(graphics);
                gameState = 1;
            }
        }

        if (gameState == 2 && this.menuCursor != 4) {
            this.paintHighlight(graphics, this.menuCursor);
        }

        // Runs every frame while the hu flag is set, scoring tempHand as the most recent
        // count-table build left it, checked against visibleHand.
        if (this.actionFlags[3] == 1) {
            this.displayScorer = new FanScorer(this.tempHand);
            fanScores = this.displayScorer.scoreFlags();
            this.displayAnalyzer = new FanChecker(this.tempHand, this.visibleHand);
            resultTable = this.displayAnalyzer.detectFans();
        }

        // More than maxTurns draws ends the round by replacing this screen with IntroScreen.
        if (turnCount > this.maxTurns) {
            ScreenManager.setScreen(new IntroScreen());
        }
    }

    /**
     * Maps a touch to a key: the bottom 50 px of the left half sends 17, and anywhere else sends
     * 18, the back key in handleKey.
     */
    public void handlePointer(int pointerX, int pointerY) {
        if (pointerX < Screen.width >> 1 && pointerY > Screen.height - 50) {
            this.handleKey(17);
        } else {
            this.handleKey(18);
        }

    }

    /**
     * Discards for this seat. The tile under handCursor, or the held tile when the cursor is past
     * the concealed tiles, goes into playerDiscards and gets the opponent's claim roll. If a
     * concealed tile was thrown, the held or drawn tile takes its place in ownHand. States 0 and 6
     * refill from pickedTile; state 3, after a meld, refills from drawnTile and marks it visible.
     * pickedTile is cleared either way, so the next confirm in state 0 draws.
     */
    public void advanceDiscardTurn() {
        if (gameState == 0 || gameState == 6) {
            if (this.playerDiscardCount < this.playerDiscards.length) {
                // Example: with 10 concealed tiles, cursor 10 discards pickedTile itself and
                // leaves ownHand unchanged.
                if (this.handCursor < this.visibleHand.length) {
                    this.playerDiscards[this.playerDiscardCount] = this.visibleHand[this.handCursor];
                } else {
                    this.playerDiscards[this.playerDiscardCount] = this.pickedTile;
                }

                // Each discard gives the opponent a claim roll past the same discard threshold
                // that handleKey applies after a draw.
                if (!this.npcWon && this.discardCount > 18 - MathUtil.proportion(this.winRate, 100, 20)) {
                    this.npcWon = this.rollNpcClaim(this.playerDiscards[this.playerDiscardCount]);
                    if (this.npcWon) {
                        this.actionTile = this.playerDiscards[this.playerDiscardCount];
                        if (this.isWinningHandAll(this.npcHand)) {
                            this.handScorer = new FanScorer(this.npcHand);
                            fanScores = this.handScorer.scoreFlags();
                            this.handAnalyzer = new FanChecker(this.npcHand, this.npcHand);
                            scoreResult = this.handAnalyzer.detectFans();
                        }

                        System.out.println("NPC获得胜利！~~~~~~~~~~~~~~ 1 ~~~~~~~~~~~~~~");
                        ScreenManager.push(new CharacterIntroScreen(this.actionTile, 3, this.defaultActions, 1));
                    }
                }

                ++this.playerDiscardCount;
            }

            if (this.handCursor < this.visibleHand.length) {
                boolean stop1 = false;

                // Replaces the first concealed ownHand tile with the discarded id; ids are
                // compared, so any identical copy will do.
                for(int i = 0; i < this.ownHand.length; ++i) {
                    if (!stop1 && this.ownHand[i].getTileId() == this.visibleHand[this.handCursor].getTileId() && !this.ownHand[i].isVisible()) {
                        this.ownHand[i] = this.pickedTile;
                        stop1 = true;
                    }
                }

                this.pickedTile = null;
            } else {
                this.pickedTile = null;
            }
        }

        if (gameState == 3) {
            if (this.playerDiscardCount < this.playerDiscards.length) {
                if (this.handCursor < this.visibleHand.length) {
                    this.playerDiscards[this.playerDiscardCount] = this.visibleHand[this.handCursor];
                } else {
                    this.playerDiscards[this.playerDiscardCount] = this.drawnTile;
                }

                if (!this.npcWon && this.discardCount > 18 - MathUtil.proportion(this.winRate, 100, 20)) {
                    this.npcWon = this.rollNpcClaim(this.playerDiscards[this.playerDiscardCount]);
                    if (this.npcWon) {
                        this.actionTile = this.playerDiscards[this.playerDiscardCount];
                        if (this.isWinningHandAll(this.npcHand)) {
                            this.handScorer = new FanScorer(this.npcHand);
                            fanScores = this.handScorer.scoreFlags();
                            this.handAnalyzer = new FanChecker(this.npcHand, this.npcHand);
                            scoreResult = this.handAnalyzer.detectFans();
                        }

                        System.out.println("NPC获得胜利！~~~~~~~~~~~~ 2 ~~~~~~~~~~~~~~~~");
                        ScreenManager.push(new CharacterIntroScreen(this.actionTile, 3, this.defaultActions, 1));
                    }
                }
            }

            ++this.playerDiscardCount;
            if (this.handCursor < this.visibleHand.length) {
                boolean stop1 = false;

                for(int i = 0; i < this.ownHand.length; ++i) {
                    if (!stop1 && this.ownHand[i].getTileId() == this.visibleHand[this.handCursor].getTileId() && !this.ownHand[i].isVisible()) {
                        this.ownHand[i] = this.drawnTile;
                        this.ownHand[i].setVisible(true);
                        stop1 = true;
                    }
                }

                this.pickedTile = null;
            } else {
                this.pickedTile = null;
            }
        }

    }

    /**
     * Adds drawnTile to discardPile at discardCount and stamps lastEventTime so paint shows
     * its name. discardCount also feeds the threshold for opponent claim rolls.
     */
    public void recordDiscard() {
        if (this.playerDiscardCount < this.discardPile.length) {
            this.discardPile[this.discardCount] = this.drawnTile;
            ++this.discardCount;
        }

        this.lastEventTime = System.currentTimeMillis();
    }

    /**
     * Rebuilds visibleHand from the first 13 ownHand slots that are non-null and not marked
     * visible, keeping their order. Counting first sizes the array exactly, for example 10 after
     * one meld.
     */
    public void rebuildVisibleHand() {
        int count = 0;

        int idx;
        for(idx = 0; idx < 13; ++idx) {
            if (this.ownHand[idx] != null && !this.ownHand[idx].isVisible()) {
                ++count;
            }
        }

        this.visibleHand = new Tile[count];
        idx = 0;

        for(int i = 0; i < 13; ++i) {
            if (this.ownHand[i] != null && !this.ownHand[i].isVisible()) {
                this.visibleHand[idx] = this.ownHand[i];
                ++idx;
            }
        }

    }

    /**
     * Starts a fresh round: state -2 so the next paint deals, a new opponent generator, a new
     * winRate, and zeroed static score and meld-origin tables. These statics are shared by every
     * Board, so this also wipes results left by an earlier round.
     */
    public void resetRound() {
        gameState = -2;
        this.cardDeck = new HandGenerator(14);
        this.winRate = SaveStore.stakes[opponentId] + MathUtil.randomInt(16);

        for(int i = 0; i < 4; ++i) {
            for(int idx = 0; idx < this.meldOrigin[i].length; ++idx) {
                this.meldOrigin[i][idx] = 0;
            }
        }

        for(int i = 0; i < fanScores.length; ++i) {
            fanScores[i] = 0;
        }

        for(int i = 0; i < resultTable.length; ++i) {
            resultTable[i] = 0;
        }

        for(int i = 0; i < scoreBuffer.length; ++i) {
            scoreBuffer[i] = 0;
        }

        for(int i = 0; i < scoreResult.length; ++i) {
            scoreResult[i] = 0;
        }

        dealCursorStart = 0;
        deckIndex = 0;
        turnCount = 0;
    }

    /**
     * Rolls each die as MathUtil.randomInt(6) + 1 into diceRoll, pushes a DiceScreen showing both,
     * and returns diceRoll itself.
     */
    public int[] rollTwoDice()
    {
        this.diceRoll[0] = MathUtil.randomInt(6) + 1;
        this.diceRoll[1] = MathUtil.randomInt(6) + 1;
        ScreenManager.push(new DiceScreen(this.diceRoll[0], this.diceRoll[1]));
        return this.diceRoll;
    }

    /**
     * Draws the opponent's row at y 56: 13 backs from x 68 while play goes on, or, once npcWon is
     * set, the 14 generated tiles face up from x 185 leftward, 11 px apart.
     */
    public void paintNpcHand(Graphics graphics) {
        int i;
        if (this.npcWon) {
            System.out.println("RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR");

            for(i = 0; i < 14; ++i) {
                graphics.drawImage(this.npcTileImages[this.npcHand[i].getTileId()], 185 - i * 11, 56, 20);
            }
        } else {
            for(i = 0; i < 13; ++i) {
                graphics.drawImage(this.tileBackImage, 68 + i * this.tileBackImage.getWidth(), 56, 20);
            }
        }

    }

    /**
     * Draws discardPile ten per row from x 176 leftward, each row 22 px higher; for example, entry
     * 12 sits at x 154, y 98. Null slots are skipped.
     */
    public void paintDiscards(Graphics graphics) {
        for(int i = 0; i < this.discardPile.length; ++i) {
            if (this.discardPile[i] != null) {
                graphics.drawImage(this.discardImages[this.discardPile[i].getTileId()], 176 - i % 10 * 11, 120 - i / 10 * 22, 20);
            }
        }

    }

    /**
     * Rebuilds and sorts visibleHand on every frame and sorts ownHand in place. It then draws the
     * exposed melds, the concealed tiles after them, the held tile and the pointer. Each meld
     * takes 42 px from x 16. A kong's fourth tile sits 5 px raised over the middle tile, face up
     * for origin 1 and face down for origin -1.
     */
    public void paintPlayedMelds(Graphics graphics) {
        int handCount = 0;

        int idx;
        for(idx = 0; idx < 13; ++idx) {
            if (this.ownHand[idx] != null && !this.ownHand[idx].isVisible()) {
                ++handCount;
            }
        }

        this.visibleHand = new Tile[handCount];
        idx = 0;

        for(int i = 0; i < 13; ++i) {
            if (this.ownHand[i] != null && !this.ownHand[i].isVisible()) {
                this.visibleHand[idx] = this.ownHand[i];
                ++idx;
            }
        }

        // The discard and meld loops find ownHand entries by tile id, so this reordering does not
        // change which tiles they match.
        this.sortTiles(this.ownHand);
        this.sortTiles(this.visibleHand);

        int row;
        int col;
        for(row = 0; row < this.playedMelds.length; ++row) {
            for(col = 0; col < this.playedMelds[row].length; ++col) {
                if (this.playedMelds[row][col] != null) {
                    if (col != 3) {
                        graphics.drawImage(this.playedTileImages[this.playedMelds[row][col].getTileId()], 16 + row % 4 * 42 + col % 4 * 14, 210, 20);
                    } else if (this.meldOrigin[row][0] == 1) {
                        graphics.drawImage(this.playedTileImages[this.playedMelds[row][col].getTileId()], 16 + row % 4 * 42 + 14, 205, 20);
                    } else if (this.meldOrigin[row][0] == -1) {
                        graphics.drawImage(this.playerBackImage, 16 + row % 4 * 42 + 14, 205, 20);
                    }
                }
            }
        }

        for(row = 0; row < this.visibleHand.length; ++row) {
            graphics.drawImage(this.tileImages[this.visibleHand[row].getTileId()], this.meldCount * 42 + 20 + row % 14 * 14, 216 + row / 14 * 30, 20);
        }

        // The held tile sits 5 px past the concealed row; when handCursor equals the concealed
        // count, the pointer shifts 6 px to sit over it.
        if (gameState == 0 || gameState == 7) {
            if (this.pickedTile != null) {
                graphics.drawImage(this.tileImages[this.pickedTile.getTileId()], 20 + this.meldCount * 42 + handCount * 14 + 5, 216, 20);
            }

            if (this.handCursor == handCount && this.pickedTile != null) {
                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + this.handCursor % 14 * 14 + 6, 200 + this.handCursor / 14 * 30, 20);
            } else if ((this.handCursor != handCount || this.pickedTile != null) && this.pickedTile != null) {
                graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + this.handCursor % 14 * 14, 200 + this.handCursor / 14 * 30, 20);
            }
        }

        // After a meld there is no held tile, so the pointer is always drawn at the cursor.
        if (gameState == 3) {
            graphics.drawImage(this.handPointerImage, 20 + this.meldCount * 42 + this.handCursor % 14 * 14, 200 + this.handCursor / 14 * 30, 20);
        }

    }

    /**
     * Draws playerDiscards ten per row from x 60 rightward, each row 22 px lower. The image is
     * chosen by suit * 9 + rank, so suit 1 rank 4 uses image 13.
     */
    public void paintPlayerDiscards(Graphics graphics) {
        for(int i = 0; i < this.playerDiscards.length; ++i) {
            if (this.playerDiscards[i] != null) {
                graphics.drawImage(this.cardFaceImages[this.playerDiscards[i].getSuit() * 9 + this.playerDiscards[i].getRank()], 60 + i % 10 * 11, 144 + i / 10 * 22, 20);
            }
        }

    }

    /**
     * Sorts by tile id, ascending, in place and returns the same array. Each position i is swapped
     * with any later smaller tile, so after pass i slot i holds the smallest remaining tile. Pairs
     * involving null are never swapped, so nulls keep their slots. Example: ids 5, 2, 9 become 2,
     * 5, 9 in the first pass.
     */
    public Tile[] sortTiles(Tile[] hand) {
        for(int i = 0; i < hand.length; ++i) {
            for(int idx = i; idx < hand.length; ++idx) {
                if (hand[i] != null && hand[idx] != null && hand[i].getTileId() > hand[idx].getTileId()) {
                    Tile temp = hand[i];
                    hand[i] = hand[idx];
                    hand[idx] = temp;
                }
            }
        }

        return hand;
    }

    /**
     * Rolls, deals and sets state -1, then recomputes dealCursorStart and puts deckIndex back to
     * it, because dealing moved it 27 places. paintIntro then walks the wall from the same start,
     * disabling the dealt tiles batch by batch, and ends with deckIndex back at the first undealt
     * tile.
     */
    public void startRound() {
        this.rollDiceTotal();
        this.dealInitialHands();
        gameState = -1;
        dealCursorStart = (this.diceTotal - 1) % 4 * 34 + (34 - this.diceTotal * 2) - 1;
        deckIndex = dealCursorStart;
    }
}
