/*
 * Opponent picker shown before a match: two characters sit on a small circular orbit, the player
 * rotates between them, then confirms to open a Board or goes back to the venue map. loadImages
 * has to be called until it returns false before paint runs, because paint uses every image it
 * loads. handleKey changes selectedIndex and starts a spin by setting animState, and paint then
 * moves the spin on by 30 degrees per frame until it ends. paint also advances the idle timer
 * through updateDialog, and once the timer runs out it shows the dialogLines entry for the current
 * selection.
 */
package app.scene;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.ImageUtil;
import app.gfx.MathUtil;
import app.gfx.TextRenderer;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChallengeScene extends BaseScreen {
    /**
     * One line per opponent, indexed by selectedIndex, so there must be one entry for each
     * selectable character.
     */
    private String[] dialogLines = {
        "一大早就有人了，来挑战的吗?那进来说吧。",
        "挑战者吗，请坐一会儿，马上可以开始。"
    };

    private Image frameUpImage; // 上框图
    private Image frameDownImage; // 下框图
    private Image returnButtonImage; // 返回按钮
    private Image confirmButtonImage; // 确认按钮
    /**
     * Only ever 0 or 1, because both key groups wrap between these values. It picks the dialog
     * line and the Board's second argument.
     */
    private int selectedIndex; // 当前选中的角色索引
    private Image backgroundImage; // 背景图
    private final int[] orbitCenter; // 轨道中心坐标
    private final int[] orbitRadii; // 轨道半径(静止时/转动时)
    /**
     * Stays 0 at rest. It runs from 0 up to 180 in state 1 and from 0 down to -180 in state 2, in
     * steps of 30, and is then reset.
     */
    private int orbitAngle = 0; // 当前角度
    private Image[] npcOnImages; // 高亮(选中)
    private Image[] npcOffImages; // 低亮(未选中)
    /**
     * updateDialog sets this to 1 once idleCounter reaches the screen width, and any selection key
     * sets it back to 0. paint draws the dialog only while it is 1.
     */
    private int showDialog;

    /**
     * 0 is idle, 1 is a spin with orbitAngle rising, and 2 is a spin with it falling. The
     * selection changes only when a key arrives in state 0.
     */
    private int animState;

    /**
     * handleKey ignores every key until 500 ms after construction.
     */
    private long startTime;
    private Image titleFrameImage; // /res/image/backimg/title_frame.png
    private Image dialogFrameImage; // /res/image/shop/dialog_frame.png
    private TextRenderer textBox;
    /**
     * Starts at 48, and selection keys reset it to 48. updateDialog adds 32 per frame until it
     * reaches Screen.width.
     */
    private int idleCounter = 48;

    public ChallengeScene() {
        super(4);
        this.orbitCenter = new int[]{120, 160};
        this.orbitRadii = new int[]{20, 36};
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Each call loads one image group, checking the fields in a fixed order and returning true
     * after each group. Once every group is present it falls through and returns false, which
     * marks loading as done. An IOException also ends in false.
     */
    public boolean loadImages() {
        try {
            if (this.backgroundImage == null) {
                this.backgroundImage = Image.createImage("/res/image/backimg/back1.png");
                return true;
            }
            if (this.frameUpImage == null) {
                this.frameUpImage = Image.createImage("/res/image/modeng/frame_up.png");
                this.frameDownImage = Image.createImage("/res/image/modeng/frame_down.png");
                return true;
            }
            if (this.returnButtonImage == null) {
                this.returnButtonImage = Image.createImage("/res/image/button/button_fh.png");
                this.confirmButtonImage = Image.createImage("/res/image/button/button_qd.png");
                return true;
            }
            if (this.dialogFrameImage == null) {
                this.dialogFrameImage = Image.createImage("/res/image/shop/dialog_frame.png");
                this.titleFrameImage = Image.createImage("/res/image/backimg/title_frame.png");
                return true;
            }
            if (this.npcOnImages == null) {
                this.npcOnImages = new Image[2];
                this.npcOffImages = new Image[2];
                this.npcOnImages[0] = Image.createImage("/res/image/modeng/npc_on_2.png");
                this.npcOnImages[1] = Image.createImage("/res/image/modeng/npc_on_3.png");
                this.npcOffImages[0] = Image.createImage("/res/image/modeng/npc_off_2.png");
                this.npcOffImages[1] = Image.createImage("/res/image/modeng/npc_off_3.png");
                return true;
            }
        } catch (IOException e) {} 
        return false;
    }

    /**
     * Called once per paint. With Screen.width at 240, idleCounter goes 48, 80, ... 240 over six
     * calls and the seventh call sets showDialog, so the dialog is first drawn on the eighth frame
     * after a reset.
     */
    public void updateDialog() {
        if (this.idleCounter < Screen.width) {
            this.idleCounter += 32;
        } else {
            this.showDialog = 1;
        } 
    }

    public void handleKey(int keyCode) {
        if (System.currentTimeMillis() - this.startTime > 500L) {
            switch (keyCode) {
                case 2:
                case 4:
                case 11:
                case 13:
                    // While a spin is running the selection is left unchanged, but the dialog is
                    // still hidden and its timer reset below.
                    if (this.animState == 0) {
                        if (this.selectedIndex > 0) {
                            this.selectedIndex--;
                        } else {
                            this.selectedIndex = 1;
                        }
                        this.animState = 1;
                    }
                    this.showDialog = 0;
                    this.idleCounter = 48;
                    return;
                case 5:
                case 10:
                case 17:
                    // The Board's second argument is the chosen opponent index; the first is
                    // always 2.
                    if (this.selectedIndex == 0) {
                        ScreenManager.setScreen(new Board(2, 0));
                    } else {
                        ScreenManager.setScreen(new Board(2, 1));
                    }
                    return;
                case 6:
                case 8:
                case 12:
                case 14:
                    if (this.animState == 0) {
                        if (this.selectedIndex < 1) {
                            this.selectedIndex++;
                        } else {
                            this.selectedIndex = 0;
                        }
                        this.animState = 2;
                    }
                    this.showDialog = 0;
                    this.idleCounter = 48;
                    return;
                case 18:
                    ScreenManager.setScreen(new VenueMapScene());
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Draws the background, title, frames, buttons, both characters and then the dialog. The spin
     * step and the idle timer advance here, so animation speed follows the frame rate.
     */
    public void paint(Graphics g) {
        g.drawImage(this.backgroundImage, 0, 0, 20);
        g.drawImage(this.titleFrameImage, 10, 10, 20);
        g.drawString("请选对手", 16, 12, 20);
        // Anchor 40 is BOTTOM|RIGHT, so x at the screen width and y at the image height puts the
        // upper frame in the top-right corner. The lower frame is placed using the upper frame's
        // height.
        g.drawImage(this.frameUpImage, Screen.width, this.frameUpImage.getHeight(), 40);
        g.drawImage(this.frameDownImage, 0, Screen.height - this.frameUpImage.getHeight(), 20);
        ImageUtil.drawCornerBottomLeft(g, this.confirmButtonImage);
        ImageUtil.drawCornerBottomRight(g, this.returnButtonImage);

        // 角色绕轨道中心排布，坐标为定点数(>>10)
        if (this.animState == 0) {
            // At rest the selected opponent's highlighted image always sits at 240 degrees and the
            // other opponent's dim image at 30 degrees, both on the small radius. For example, a
            // sine value of 512 at radius 20 gives an x offset of 20*512>>10 = 10.
            if (this.selectedIndex == 0) {
                g.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(30) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(30) >> 10), 3);
                g.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(240) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(240) >> 10), 3);
            } else {
                g.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(30) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(30) >> 10), 3);
                g.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(240) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(240) >> 10), 3);
            } 
        } else if (this.animState == 1) {
            // handleKey has already changed the selection, so the spin is drawn with the new
            // opponent highlighted. It uses the larger radius, and the two characters stay 210
            // degrees apart.
            if (this.selectedIndex == 0) {
                g.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
                g.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
            } else {
                g.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
                g.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
            } 
            // The check runs after drawing, so seven frames are shown (0, 30, ... 180) before the
            // scene returns to rest.
            if (this.orbitAngle < 180) {
                this.orbitAngle += 30;
            } else {
                this.orbitAngle = 0;
                this.animState = 0;
            } 
        } else if (this.animState == 2) {
            if (this.selectedIndex == 0) {
                g.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
                g.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
            } else {
                g.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
                g.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
            } 
            // Mirrors state 1, with angles going from 0 down to -180 over seven frames.
            if (this.orbitAngle > -180) {
                this.orbitAngle -= 30;
            } else {
                this.orbitAngle = 0;
                this.animState = 0;
            } 
        } 
        this.textBox = new TextRenderer();
        if (this.showDialog == 1) {
            // Anchor 17 is TOP|HCENTER, which centres the frame. The text box starts 4 px below
            // the frame's top and keeps a 10 px margin on each side.
            g.drawImage(this.dialogFrameImage, Screen.width >> 1, Screen.height - 104, 17);
            this.textBox.draw(g, 10, Screen.height - 100, Screen.width - 20, 72, this.dialogLines[this.selectedIndex]);
        } 
        // Runs after drawing, so a showDialog set here first shows on the next frame.
        updateDialog();
    }

    /**
     * A tap in the left half of the bottom 50 px acts as confirm (17), and any other tap acts as
     * back (18). Both still pass through the 500 ms guard in handleKey.
     */
    public void handlePointer(int px, int py) {
        if (px < (Screen.width >> 1) && py > Screen.height - 50) {
            handleKey(17);
        } else {
            handleKey(18);
        }
    }
}
