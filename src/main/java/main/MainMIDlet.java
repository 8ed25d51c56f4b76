/*
 * MIDlet entry point: the constructor builds the shared Screen around a MenuScreen and shows the
 * loading screen. startApp records the instance on its first call, and pauseApp and later startApp
 * calls forward hide and show notifications to that Screen.
 */
package main;

import mahjong.LoadingScreen;
import ui.Screen;
import ui.ScreenManager;

import javax.microedition.midlet.MIDlet;

public class MainMIDlet  extends MIDlet {
	public boolean started = true;                                            // 是否已经启动
	public static Screen canvas;
	public static MainMIDlet instance;
	

	public void destroyApp(boolean unconditional) {
	}
	
	public boolean isStarted(){
		return started;
	}

	public void pauseApp() {
		canvas.hideNotify();
	}

	public void startApp() {
		// started is true only until the first startApp, so every later call is a resume after
		// pauseApp.
		if (started){
			started = false;
			instance = this;
		} else {
			canvas.showNotify();
		}
	}
	
	public MainMIDlet() {
		canvas = new Screen(this,new MenuScreen());
		Screen.width=240;
		Screen.height=320;
        canvas.setFullScreenMode( true );                       // 设为全屏模式
        ScreenManager.show(new LoadingScreen());              // 导向加载画面
    }
}
