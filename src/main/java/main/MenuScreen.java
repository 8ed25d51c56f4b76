package main;

import mahjong.PauseScreen;
import mahjong.SplashScreen;
import media.MusicPlayer;
import ui.ScreenManager;

/**
 * Screen manager whose first screen is the splash screen.
 */
public class MenuScreen extends ScreenManager{


	public MenuScreen() {
		super(new SplashScreen() );
	}
	
	public void startGame(){
		MusicPlayer.startGameMusic();
		
	}
	public static boolean isSwitchStage;
	/**
	 * Does nothing unless isSwitchStage is set; then PauseScreen is pushed over the current
	 * screen.
	 */
	public void showNextScreen() {//切换关卡！
		if(isSwitchStage){
			ScreenManager.push(new PauseScreen());
		}
	}
}
