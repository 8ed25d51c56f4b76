package media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A PNG strip of square frames side by side. Each frame stays duration paints; the strip plays
 * loops times and then holds its last frame.
 */
public class Animation {
	private final Image strip;
	private final int size;
	private final int frameCount;
	private final byte duration;
	private int loopsLeft;
	private int frame;
	private int paints;

	/**
	 * The bytes of the resource path, as it is named.
	 */
	public static byte[] load(String path) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			InputStream in = Animation.class.getResourceAsStream(path);
			byte[] buffer = new byte[1024];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
		}
		return bytes.toByteArray();
	}

	public Animation(byte[] frames, byte duration, int loops) {
		this.strip = Image.createImage(frames, 0, frames.length);
		this.size = strip.getHeight();
		this.frameCount = strip.getWidth() / size;
		this.duration = duration;
		this.loopsLeft = loops;
	}

	public void paint(Graphics g, int x, int y, int anchor) {
		g.drawRegion(strip, frame * size, 0, size, size, Sprite.TRANS_NONE, x, y, anchor);
		if (++paints < duration) {
			return;
		}
		paints = 0;
		if (frame < frameCount - 1) {
			frame++;
		} else if (loopsLeft > 1) {
			loopsLeft--;
			frame = 0;
		}
	}
}
