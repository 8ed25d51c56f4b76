package mahjong;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import main.SaveStore;
import media.MusicPlayer;
import app.screen.TitleScreen;

import javax.microedition.lcdui.Graphics;

public class SoundPromptScreen extends BaseScreen{
	/**
	 * Counts down once per paint, so keys are ignored for the first ten frames after the prompt
	 * appears.
	 */
	private int countdown = 10; //倒数结束前不响应按键

	/**
	 * Keys 5, 10 and 17 choose sound on at volume 60, and 18 chooses silence; any other key does
	 * nothing.
	 */
	public void handleKey(final int key){
		if(this.countdown == 0){
			switch(key){
				case 5:
				case 10:
				case 17:{//播放声音
					MusicPlayer.setVolume(60);//开了音乐声音就是60的大小
					ScreenManager.setScreen(new TitleScreen());//显示主菜单
					
					SaveStore.musicEnabled = true;//记录已开
					SaveStore.saveSettings();//保存记录
					break;
				}

				case 18:{//不播放声音
					MusicPlayer.setVolume(0);//关了音乐声音就是0的大小
					ScreenManager.setScreen(new TitleScreen());//显示主菜单
					
					SaveStore.musicEnabled = false;//记录已关
					SaveStore.saveSettings();//保存记录
					break;
				}
			}
		}
	}

	public void paint(final Graphics g){
		// Clamped at zero so the key gate in handleKey stays open once reached.
		this.countdown--;
		if(this.countdown < 0)
			this.countdown = 0;

		g.setColor(0x000000);
		g.fillRect(0,0,Screen.width,Screen.height);
		
		g.setColor(0xFFFFFF);
		g.drawString("是否打开声音？",(Screen.width>>1),(Screen.height>>1),Graphics.HCENTER | Graphics.TOP);

		g.drawString("是",8,Screen.height-6,Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("否",(Screen.width-8),Screen.height-6,Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Pointer taps bypass no rules: they route through handleKey, so the countdown gate still
	 * applies.
	 */
	public void handlePointer(final int x,int y){
		if(x<(Screen.width>>1))//屏幕左侧按下 -> 选择“是”
			this.handleKey(17);
		else this.handleKey(18);//右侧 -> 选择“否”
	}
}
