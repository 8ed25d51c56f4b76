/*
 * World map where the player picks one of seven venues: the camera follows a cursor that glides
 * toward the selected venue, clouds drift across, and a teacher figure briefly shows the venue's
 * description. The constructor forces the screen size to 240x320, opens later venues from pairs of
 * SaveStore.defeated flags, and counts the open venues, which bounds the selection. loadImages
 * must be called until it returns false, and its final pass sets up the clouds, starts the music
 * and starts the description timer. handleKey moves selectedVenue or calls enterVenue, which
 * either switches to the venue's scene or shows a NoticeScreen depending on SaveStore.level and
 * gold.
 */
package app.scene;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import media.MusicPlayer;
import app.gfx.ImageUtil;
import app.gfx.TextRenderer;
import app.screen.MainMenuScreen;
import app.screen.NoticeScreen;
import main.SaveStore;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class VenueMapScene extends BaseScreen {
    private Image mapImage;
    private Image menuButtonImage;

    /**
     * Static, so the chosen venue carries over when a new map scene is created, for example when
     * ChallengeScene returns here.
     */
    public static int selectedVenue;

    private Image[] blinkImages; // /res/image/zhayan/sz0.png ~ sz1.png

    private int animTicks;
    private int frameCounter;

    private int cloudsSettled;
    /**
     * Shift applied to the remaining cursor distance in paint; a value of 3 divides it by 8.
     */
    private int scrollShift;

    private Image selectionBarImage; // /res/image/card/choice_bar.png

    private int cameraX;
    private int cameraY;
    private int cursorX;
    private int cursorY;

    /**
     * Number of entries equal to 1 in SaveStore.unlockedVenues. The selection cycles through
     * indices 0 to this value minus 1.
     */
    private int unlockedVenueCount;

    private Image titleFrameImage; // /res/image/backimg/title_frame.png
    private Image[] titleImages; // /res/image/bigmap/title_name/0~6.png

    private Image[] cloudImages; // /res/image/bigmap/cloud_0.png ~ cloud_3.png

    /**
     * Seven {x, y} start points, one per cloud. After loading, cloudPositions refers to these same
     * arrays, so updateClouds changes them too.
     */
    private int[][] cloudStartPositions;
    private int[][] cloudPositions;

    private final int[] bubblePosition;

    private Image speechFrameImage; // /res/image/backimg/speak_frame.png
    private Image teacherImage; // /res/image/human/jiaoshi.png

    private int speakerOffset[];

    /**
     * Starts at 48 and grows by 32 per frame in updateClouds until it reaches the screen width,
     * which sets cloudsSettled.
     */
    private int slideX;

    private TextRenderer textBox;

    private final String venueNames[];
    private final String venueDescriptions[];

    /**
     * Map-space centre of each venue, indexed like venueNames. It is both where the venue image is
     * drawn and the point the cursor moves to.
     */
    private final int venueCoords[][];
    private Image[] arrowImages; // /res/image/card/jt_0.png ~ jt_3.png
    private Image[] venueIconImages; // /res/image/bigmap/s_0.png ~ s_6.png
    private Image[] venueImages; // /res/image/bigmap/0.png ~ 6.png

    private Image cardFrameImage; // /res/image/card/kuang2.png

    /**
     * Gold needed for each venue index, checked in enterVenue for venues 2 to 6. The entry for
     * venue 2 is 0, so that check only asks for gold >= 0.
     */
    private int requiredFunds[] = new int[] { 0, 0, 0, 30000, 35000, 40000, 50000 };

    /**
     * Per-frame x step of each cloud. Its length of seven also sets how many clouds are drawn.
     */
    private int[] cloudSpeeds;
    /**
     * paintDescription shows the description bubble for 3 s after this time. It is reset at the
     * end of loading and whenever the selection moves.
     */
    private long descriptionStartTime;
    private long startTime;

    public VenueMapScene() {
        super(7);
        this.venueNames = new String[] { "练习会馆", "商店", "江南会馆", "东洋会馆", "英伦会馆", "摩登会馆", "京都会馆" };
        this.venueDescriptions = new String[] { "察看人物属性的场所!", "购买服装的场所!", "秀丽江南，不乏高手!", "这有美丽的麻将高手!", "宏伟壮观的古老宫殿!", "别糊里糊涂地输牌啊!", "最后决战在这里!" };
        this.cloudSpeeds = new int[] { 3, 2, 2, 1, 2, 1, 1 };
        this.cloudStartPositions = new int[][] { { 15, 20 }, { 120, 160 }, { 0, 80 }, { 230, 70 }, { 80, 240 }, { 180, 30 }, { 200, 280 } };
        this.cloudPositions = new int[7][2];
        this.slideX = 48;
        this.speakerOffset = new int[] { 70, 150 };
        this.bubblePosition = new int[] { 160, 160 };
        this.venueCoords = new int[][] { { 110, 250 }, { 90, 160 }, { 220, 360 }, { 60, 70 }, { 80, 360 }, { 240, 120 }, { 230, 240 } };
        this.scrollShift = 3;
        // Shared static screen size, read here and also by ChallengeScene's layout.
        Screen.width = 240;
        Screen.height = 320;
        // 两个标记都达成时解锁对应会馆
        if (SaveStore.defeated[0] == 1 && SaveStore.defeated[1] == 1)
            SaveStore.unlockedVenues[3] = 1; 
        // Together with the check above, the pairs (0,1), (2,3), (4,5) and (6,7) open venues 3 to
        // 6. This code only ever sets these entries.
        if (SaveStore.defeated[2] == 1 && SaveStore.defeated[3] == 1)
            SaveStore.unlockedVenues[4] = 1; 
        if (SaveStore.defeated[4] == 1 && SaveStore.defeated[5] == 1)
            SaveStore.unlockedVenues[5] = 1; 
        if (SaveStore.defeated[6] == 1 && SaveStore.defeated[7] == 1)
            SaveStore.unlockedVenues[6] = 1; 
        // Counts every set entry, so with venues 0 to 3 open the count is 4 and the selection
        // wraps between 0 and 3.
        for (int i = 0; i < SaveStore.unlockedVenues.length; i++) {
            if (SaveStore.unlockedVenues[i] == 1)
                this.unlockedVenueCount++; 
        } 
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Each call loads one group and returns true, and the bar image at the top is reloaded on
     * every call. When every group is present, or a load throws, it falls through to the setup
     * below and returns false.
     */
    public boolean loadImages() {
        try {
            this.selectionBarImage = Image.createImage("/res/image/card/choice_bar.png");
            if (this.mapImage == null) {
                this.mapImage = Image.createImage("/res/image/bigmap/bigmap.png");
                return true;
            } 
            if (this.menuButtonImage == null) {
                this.menuButtonImage = Image.createImage("/res/image/button/button_menu.png");
                return true;
            } 
            if (this.titleFrameImage == null) {
                this.titleFrameImage = Image.createImage("/res/image/backimg/title_frame.png");
                this.teacherImage = Image.createImage("/res/image/human/jiaoshi.png");
                this.cardFrameImage = Image.createImage("/res/image/card/kuang2.png");
                return true;
            } 
            if (this.arrowImages == null) {
                this.arrowImages = new Image[4];
                for (int j = 0; j < this.arrowImages.length; j++)
                    this.arrowImages[j] = Image.createImage("/res/image/card/jt_" + j + ".png"); 
                return true;
            } 
            if (this.venueIconImages == null) {
                this.venueIconImages = new Image[7];
                for (int m = 0; m < this.venueIconImages.length; m++)
                    this.venueIconImages[m] = Image.createImage("/res/image/bigmap/s_" + m + ".png"); 
                this.venueImages = new Image[7];
                for (int n = 0; n < this.venueImages.length; n++)
                    this.venueImages[n] = Image.createImage("/res/image/bigmap/" + n + ".png"); 
                return true;
            } 
            if (this.cloudImages == null) {
                this.cloudImages = new Image[4];
                for (int k = 0; k < this.cloudImages.length; k++)
                    this.cloudImages[k] = Image.createImage("/res/image/bigmap/cloud_" + k + ".png"); 
                return true;
            } 
            if (this.blinkImages == null) {
                this.blinkImages = new Image[2];
                for (int i = 0; i < this.blinkImages.length; i++)
                    this.blinkImages[i] = Image.createImage("/res/image/zhayan/sz" + i + ".png"); 
                return true;
            } 
            if (this.titleImages == null) {
                this.titleImages = new Image[7];
                for (int i = 0; i < this.titleImages.length; i++)
                    this.titleImages[i] = Image.createImage("/res/image/bigmap/title_name/" + i + ".png"); 
                this.speechFrameImage = Image.createImage("/res/image/backimg/speak_frame.png");
                return true;
            } 
        } catch (IOException e) {} 
        // From here on both fields refer to the same arrays, so the clouds start from their listed
        // start points.
        this.cloudPositions = this.cloudStartPositions;
        MusicPlayer.play("/res/music/story.mid", -1);
        // Starting the timer here makes the first venue's bubble show for 3 s once the map
        // appears.
        this.descriptionStartTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Venues 0 and 1 always open their screens. Venues 2 to 6 open their scene only when
     * SaveStore.level is 0 and gold reaches requiredFunds. At level 0 with too little gold a
     * NoticeScreen with 0 is pushed, and at any other level one with 1. For example, venue 4 with
     * 34000 gold gets notice 0, since 35000 is required.
     */
    public void enterVenue() { // 进入选中的会馆
        switch (selectedVenue) {
            case 0:
                ScreenManager.setScreen(new ShopScreen2());
                return;
            case 1:
                ScreenManager.setScreen(new ShopScreen());
                break;
            case 2:
                // Venue 2 passes the speech frame to its notices, while venues 3 to 6 pass the
                // card frame.
                if (SaveStore.level == 0) {
                    if (SaveStore.gold >= this.requiredFunds[selectedVenue]) {
                        ScreenManager.setScreen(new ChallengeScene());
                    } else {
                        ScreenManager.push(new NoticeScreen(this.speechFrameImage, 0));
                    }
                    return;
                }
                ScreenManager.push(new NoticeScreen(this.speechFrameImage, 1));
                return;
            case 3:
                if (SaveStore.level == 0) {
                    if (SaveStore.gold >= this.requiredFunds[selectedVenue]) {
                        ScreenManager.setScreen(new OpponentScreen());
                    } else {
                        ScreenManager.push(new NoticeScreen(this.cardFrameImage, 0));
                    }
                    return;
                }
                ScreenManager.push(new NoticeScreen(this.cardFrameImage, 1));
                return;
            case 4:
                if (SaveStore.level == 0) {
                    if (SaveStore.gold >= this.requiredFunds[selectedVenue]) {
                        ScreenManager.setScreen(new ChallengerScene());
                    } else {
                        ScreenManager.push(new NoticeScreen(this.cardFrameImage, 0));
                    }
                    return;
                }
                ScreenManager.push(new NoticeScreen(this.cardFrameImage, 1));
                return;
            case 5:
                if (SaveStore.level == 0) {
                    if (SaveStore.gold >= this.requiredFunds[selectedVenue]) {
                        ScreenManager.setScreen(new GreeterScene());
                    } else {
                        ScreenManager.push(new NoticeScreen(this.cardFrameImage, 0));
                    }
                    return;
                }
                ScreenManager.push(new NoticeScreen(this.cardFrameImage, 1));
                return;
            case 6:
                if (SaveStore.level == 0) {
                    if (SaveStore.gold >= this.requiredFunds[selectedVenue]) {
                        ScreenManager.setScreen(new RivalSelectScene());
                    } else {
                        ScreenManager.push(new NoticeScreen(this.cardFrameImage, 0));
                    }
                    return;
                }
                ScreenManager.push(new NoticeScreen(this.cardFrameImage, 1));
                return;
        } 
    }

    /**
     * Called once per frame from paintClouds. It moves each cloud right by its speed, advances
     * slideX and steps both frame counters.
     */
    public void updateClouds() {
        for (int i = 0; i < this.cloudSpeeds.length; i++) {
            this.cloudPositions[i][0] = this.cloudPositions[i][0] + this.cloudSpeeds[i];
            // After loading, the two position fields hold the same arrays, so this copy leaves y
            // unchanged and only x moves.
            this.cloudPositions[i][1] = this.cloudStartPositions[i][1];
        }
        if (this.slideX < Screen.width) {
            this.slideX += 32;
        } else {
            this.cloudsSettled = 1;
        } 
        this.animTicks++;
        this.frameCounter++;
    }

    public void paintClouds(Graphics g) {
        for (int i = 0; i < this.cloudSpeeds.length; i++) {
            // Seven clouds share four images (i % 4), and x wraps with % Screen.width, so a cloud
            // at x 250 is drawn at 10.
            g.drawImage(this.cloudImages[i % 4], this.cloudPositions[i][0] % Screen.width, this.cloudPositions[i][1], 20);
        }
        updateClouds();
    }

    /**
     * Draws the teacher and its blink overlay, then the selected venue's description in the speech
     * frame while the 3 s timer runs.
     */
    public void paintDescription(Graphics g) {
        this.textBox = new TextRenderer();
        // Drawn at x -30, so part of the figure lies past the left edge.
        g.drawImage(this.teacherImage, -30, 100, 20);
        // A 60-frame cycle: the teacher blinks on frames 0 to 8, switching images every 3 frames,
        // and is hidden when frameCounter % 6 is 5.
        if (this.frameCounter % 60 <= 8) {
            if (this.frameCounter % 6 < 3) {
                g.drawImage(this.blinkImages[0], 2, 148, 20);
            } else if (this.frameCounter % 6 < 5) {
                // For example, frameCounter 64 gives 64 % 60 = 4 and 64 % 6 = 4, so the second
                // blink image is shown.
                g.drawImage(this.blinkImages[1], 2, 148, 20);
            }
        } 
        if (System.currentTimeMillis() - this.descriptionStartTime < 3000L) {
            g.drawImage(this.speechFrameImage, this.speakerOffset[0], this.speakerOffset[1], 20);
            this.textBox.draw(g, 100, 170, 160, 80, this.venueDescriptions[selectedVenue]);
        } 
        // Resets the clip to the full screen, so no clip left over from the text drawing cuts off
        // the title and button that paint draws next.
        g.setClip(0, 0, Screen.width, Screen.height);
    }

    /**
     * Ignores keys for 500 ms after construction. The left and right groups move selectedVenue
     * within 0 to unlockedVenueCount-1, wrapping at both ends, and restart the description timer.
     * Keys 5 and 10 enter the venue, and 17 pushes the main menu.
     */
    public void handleKey(int keyCode) {
        if (System.currentTimeMillis() - this.startTime > 500L)
            switch (keyCode) {
                case 2:
                case 4:
                case 11:
                case 13:
                    this.descriptionStartTime = System.currentTimeMillis();
                    if (selectedVenue > 0) {
                        selectedVenue--;
                        return;
                    }
                    selectedVenue = this.unlockedVenueCount - 1;
                    return;
                case 5:
                case 10:
                    enterVenue();
                    return;
                case 6:
                case 8:
                case 12:
                case 14:
                    this.descriptionStartTime = System.currentTimeMillis();
                    if (selectedVenue < this.unlockedVenueCount - 1) {
                        selectedVenue++;
                        return;
                    }
                    selectedVenue = 0;
                    return;
                case 17:
                    ScreenManager.push(new MainMenuScreen());
                    return;
                default:
                    return;
            }
    }

    /**
     * Each frame eases the cursor toward the selected venue and recentres the camera. It then
     * draws the map, venues, cursor bar, clouds, teacher and title in that order, so later layers
     * cover earlier ones.
     */
    public void paint(Graphics g) {
        int targetX = this.venueCoords[selectedVenue][0];
        if (this.cursorX != targetX) {
            if (this.cursorX < targetX) {
                // Subtraction binds before the shift, so the step is an eighth of the remaining
                // distance, with a minimum of 1. Going from 0 toward 110 the steps are 13, 12, 10,
                // 9 and so on, ending at 1 px per frame once fewer than 16 px remain.
                int step = Math.max(1, targetX - this.cursorX >> this.scrollShift);
                this.cursorX += step;
            } else {
                int step = Math.max(1, this.cursorX - targetX >> this.scrollShift);
                this.cursorX -= step;
            } 
        }
        int targetY = this.venueCoords[selectedVenue][1];
        if (this.cursorY != targetY) {
            if (this.cursorY < targetY) {
                int step = Math.max(1, targetY - this.cursorY >> this.scrollShift);
                this.cursorY += step;
            } else {
                int step = Math.max(1, this.cursorY - targetY >> this.scrollShift);
                this.cursorY -= step;
            } 
        }
        setCamera(this.cursorX, this.cursorY);
        g.drawImage(this.mapImage, -this.cameraX, -this.cameraY, 20);
        for (int i = 0; i < this.venueCoords.length; i++) {
            if (i == selectedVenue) {
                // The selected venue uses its full image and the others use their small icon, all
                // centred (anchor 3) on venueCoords minus the camera.
                g.drawImage(this.venueImages[i], this.venueCoords[i][0] - this.cameraX, this.venueCoords[i][1] - this.cameraY, 3);
            } else {
                g.drawImage(this.venueIconImages[i], this.venueCoords[i][0] - this.cameraX, this.venueCoords[i][1] - this.cameraY, 3);
            } 
        } 
        // Anchor 36 is BOTTOM|LEFT, so the bar's bottom-left corner sits on the cursor point.
        g.drawImage(this.selectionBarImage, this.cursorX - this.cameraX, this.cursorY - this.cameraY, 36);
        paintClouds(g);
        paintDescription(g);
        g.drawImage(this.titleFrameImage, Screen.width >> 1, 20, 3);
        g.drawImage(this.titleImages[selectedVenue], Screen.width >> 1, 12, 17);
        ImageUtil.drawCornerBottomLeft(g, this.menuButtonImage);
    }

    /**
     * A tap in the bottom-left area sends 17, which opens the main menu. Other taps send 18, which
     * has no case in handleKey.
     */
    public void handlePointer(int px, int py) {
        if (px < (Screen.width >> 1) && py > Screen.height - 50) {
            handleKey(17);
        } else {
            handleKey(18);
        } 
    }

    /**
     * Centres the view on (x, y) and clamps it to the map edges, and does nothing until the map
     * image is loaded. With x at 110 and width 240, 110 - 120 = -10 is clamped to 0.
     */
    public void setCamera(int x, int y) {
        if (this.mapImage != null) {
            this.cameraX = x - (Screen.width >> 1);
            this.cameraY = y - (Screen.height >> 1);
            if (this.cameraX < 0)
                this.cameraX = 0; 
            if (this.cameraY < 0)
                this.cameraY = 0; 
            if (this.cameraX > this.mapImage.getWidth() - Screen.width)
                this.cameraX = this.mapImage.getWidth() - Screen.width; 
            if (this.cameraY > this.mapImage.getHeight() - Screen.height)
                this.cameraY = this.mapImage.getHeight() - Screen.height; 
        } 
    }
}
