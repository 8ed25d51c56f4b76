/*
 * Draws a black screen with a 138-pixel white frame below the center, a black inner strip whose
 * width comes from MathUtil.proportion(getProgress(), 100, 136), and a caption.
 */
package mahjong;

import ui.BaseScreen;
import ui.Screen;
import app.gfx.MathUtil;

import javax.microedition.lcdui.Graphics;

public class LoadingScreen extends BaseScreen{
	public void paint(final Graphics g){
		g.setColor(0x000000);
		g.fillRect(0,0,Screen.width,Screen.height);
		
		g.setColor(0xFFFFFF);
		g.fillRect(49,(Screen.height>>1) + 20,138,6);
		
		g.setColor(0x000000);
		g.fillRect(50,(Screen.height>>1) + 21,MathUtil.proportion(this.getProgress(),100,136),4);
		
		g.setColor(0xFFFFFF);
		g.drawString("载入中......",(Screen.width>>1),(Screen.height>>1) + 40,Graphics.HCENTER | Graphics.TOP);
	}
}
