package media;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays one MIDI track at a time. Where the device has no sound, every call does nothing and the
 * game goes on silently.
 */
public class MusicPlayer {
	private static Player player;
	/**
	 * 0 is silent; the sound prompt sets it before the player is asked anything else.
	 */
	private static int volume = 0;

	/**
	 * Stops the current track and plays the resource path, loops times (-1 for ever).
	 */
	public static void play(String path, int loops) {
		if (player != null) {
			player.close();
			player = null;
		}
		try {
			player = Manager.createPlayer(MusicPlayer.class.getResourceAsStream(path), "audio/midi");
			player.realize();
			player.setLoopCount(loops);
		} catch (Throwable e) {
			player = null;
		}
		resume();
	}

	public static void startGameMusic() {
		play("/res/music/story.mid", -1);
	}

	public static void setVolume(int level) {
		volume = level;
		resume();
	}

	public static void pause() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Sets the volume on the current track and starts it, or stops it when the volume is 0.
	 */
	public static void resume() {
		try {
			if (player != null) {
				VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
				if (control != null) {
					control.setLevel(volume);
				}
				if (volume == 0) {
					player.stop();
				} else {
					player.start();
				}
			}
		} catch (Throwable e) {
		}
	}
}
