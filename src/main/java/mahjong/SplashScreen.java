/*
 * Shows three logos in turn, each on its own background color, then opens the sound prompt. index
 * picks the entry in logoPaths, durations and colors, so the three arrays must stay the same
 * length. update advances after a timeout, and key 17 or any pointer tap advances at once; key 18
 * jumps straight to the prompt.
 */
package mahjong;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import main.MenuScreen;
import media.Animation;

import javax.microedition.lcdui.Graphics;

public class SplashScreen extends BaseScreen{
	private long startTime;
	private Animation logoAnimation;
	private int displayTime = 2000;
	
	private byte index;
	private String[] logoPaths = // Logo文件
	new String[]{
		"/res/logo/logobaibao",
			"/res/logo/logosp",
			"/res/logo/logo"
	};
	private byte[] durations = new byte[]{// 每个持续的时间
		1, 1, 1
	};
	private int[] colors = new int[]{//每个 Logo 对应的颜色
		0xFFFFFF, 0xFFFFFF, 0x000000
	};
	

	//初始化 Logo
	public SplashScreen(){
		// 第一次打开时先显示第一张图片
		final byte[] frames = Animation.load(logoPaths[0]);
		final byte duration = durations[0];
		this.logoAnimation = new Animation(frames, duration, 1);

		// 记录当前时间
		this.startTime = System.currentTimeMillis();
	}

	//显示声音询问
	private void showSoundPrompt(){
		MenuScreen.isSwitchStage = true;
		ScreenManager.setScreen(new SoundPromptScreen());
	}

	private void showNextLogo(){
		this.index++;
		this.logoAnimation = null;
		// The old animation is dropped before the next one loads, so it can be collected first.
		System.gc();
		
		final byte[] frames = Animation.load(logoPaths[index]);
		final byte duration = this.durations[index];
		this.logoAnimation = new Animation(frames, duration, 1);
		
		this.startTime = System.currentTimeMillis();
	}

	public void handleKey(final int key){
		switch(key){
			case 17:{
				if(this.index != this.logoPaths.length-1)//如果不是最后一个
					this.showNextLogo();
				else this.showSoundPrompt();
				break;
			}

			case 18:{
				this.showSoundPrompt();
				break;
			}
		}
	}

	public void paint(final Graphics g){
		g.setColor(this.colors[this.index]);
		g.fillRect(0,0,Screen.width,Screen.height);

		this.logoAnimation.paint(g,(Screen.width>>1),(Screen.height>>1),3);
	}

	public void handlePointer(final int x,int y){
		if(this.index != this.logoPaths.length-1)//如果不是最后一张
			this.showNextLogo();
		else this.showSoundPrompt();
	}

	public void update(){
		// 如果当前持续的时间和定好的时间超过定的时间
		if(System.currentTimeMillis() - this.displayTime > this.startTime){
			if(this.index != this.logoPaths.length-1)//如果不是最后一张
				this.showNextLogo();
			else this.showSoundPrompt();
		}
	}
}
