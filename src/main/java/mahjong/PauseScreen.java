/*
 * Pause overlay: paint draws a frame image with two lines of text above the screen center, and any
 * key resumes the music and clears the active screen via ScreenManager.setScreen(null).
 */
package mahjong;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import media.MusicPlayer;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PauseScreen extends BaseScreen{
	private final String pausedText = "暂停中...";
	private final String continueHint = "按任意键继续";
	private Image frameImage;
	
	public boolean loadImages(){
		// A failed load is ignored and leaves frameImage null; the method returns false in both
		// cases.
		try{ this.frameImage = Image.createImage("/res/image/backimg/exit_frame.png"); }catch(final IOException e){}
		return false;
	}
	
	public void handleKey(final int key){
		MusicPlayer.resume();
		ScreenManager.setScreen(null);
	}
	
	public void paint(final Graphics g){
		g.drawImage(this.frameImage,(Screen.width>>1),(Screen.height>>1)-50,Graphics.HCENTER | Graphics.TOP);
		
		g.setColor(0x000000);
		g.drawString(this.pausedText,(Screen.width>>1),(Screen.height>>1)-40,Graphics.HCENTER | Graphics.TOP);
		g.drawString(this.continueHint,(Screen.width>>1),(Screen.height>>1)-10,Graphics.HCENTER | Graphics.TOP);
	}
}
