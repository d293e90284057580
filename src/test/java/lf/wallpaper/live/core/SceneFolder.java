package lf.wallpaper.live.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes a scene straight into a folder, as a set wallpaper's scene lies unpacked (the licence
 * check that guards unpacking is not passed: no key is made). On the 320x470 test display a design
 * unit is 470/800 px: the sun (id "sun") starts at (235,47)-(329,141) and moves down to y=600
 * ((235,352)-(329,446)) at 10 units a frame.
 */
final class SceneFolder {

	/**
	 * Each image folder gets frame 0. The clock gets the digits 0–9 and a dot.
	 */
	static void write(File dir) throws IOException {
		// The sun has level 0.5, which the preview's parallax check relies on. acc_support is on.
		text(new File(dir, "modules.xml"), "<sub standard_width=\"960\" standard_height=\"800\" acc_support=\"1\">"
				+ "<bg folder=\"bg\"/>"
				+ "<image id=\"sun\" folder=\"sun\" x=\"400\" y=\"80\" width=\"160\" height=\"160\" level=\"0.5\">"
				+ "<time_anim tag=\"always_run\" change=\"1\" multiple=\"10\" goal=\"600\"/></image>"
				+ "<clock id=\"clock\" x=\"0\" y=\"700\" width=\"300\" height=\"60\"></clock>"
				+ "<date id=\"date\" x=\"600\" y=\"700\" width=\"300\" height=\"40\" text=\"month/day\" fonts=\"null\"></date>"
				+ "<battery id=\"battery\" x=\"600\" y=\"0\" width=\"300\" height=\"40\" text=\"battery%\" fonts=\"null\"></battery>"
				+ "</sub>");
		text(new File(dir, "bg/bgs.xml"), "<bgs><image folder=\"bg/day\" x=\"0\" y=\"0\" width=\"960\" height=\"800\"></image></bgs>");
		png(new File(dir, "bg/day/0.png"));
		png(new File(dir, "sun/0.png"));
		for (int i = 0; i < 10; i++) {
			png(new File(dir, "clock/" + i + ".png"));
		}
		png(new File(dir, "clock/dot.png"));
	}

	/**
	 * Creates any missing parent folders and overwrites an existing file.
	 */
	static void text(File f, String s) throws IOException {
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(s);
		w.close();
	}

	private static void png(File f) throws IOException {
		f.getParentFile().mkdirs();
		// Written on the host JVM with ImageIO. Only a readable PNG file is needed here.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", f);
	}
}

/** A surface that draws into a bitmap. */
final class BitmapHolder implements SurfaceHolder {
	/**
	 * The number of lockCanvas calls. It counts the frames the preview has drawn.
	 */
	int frames;
	/**
	 * The same size as the scene: 564 × 470 px.
	 */
	private Canvas canvas = new Canvas(Bitmap.createBitmap(564, 470, Bitmap.Config.ARGB_8888));

	public Canvas lockCanvas() {
		frames++;
		return canvas;
	}

	/**
	 * Partial redraws count as frames too.
	 */
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
	}

	public void addCallback(Callback callback) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isCreating() {
		return false;
	}

	public void setType(int type) {
	}

	public void setFixedSize(int width, int height) {
	}

	public void setSizeFromLayout() {
	}

	public void setFormat(int format) {
	}

	public void setKeepScreenOn(boolean screenOn) {
	}

	public Rect getSurfaceFrame() {
		return null;
	}

	public Surface getSurface() {
		return null;
	}
}
