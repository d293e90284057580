package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Compresses a bitmap to JPEG bytes of at most 32 KB (the share thumbnail limit): the quality
 * goes down first, then the size is halved.
 */
public final class BitmapCompressor {
	private static final int MAX_BYTES = 32 * 1024;

	private Bitmap bitmap;

	public BitmapCompressor(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public byte[] compress() {
		Bitmap current = bitmap;
		while (true) {
			// Tries qualities 90, 70, 50 and 30 before shrinking.
			for (int quality = 90; quality >= 30; quality -= 20) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				current.compress(Bitmap.CompressFormat.JPEG, quality, out);
				// Once a side is under 2 px, the last output is returned even if it exceeds 32 KB,
				// which ends the loop.
				if (out.size() <= MAX_BYTES || current.getWidth() < 2 || current.getHeight() < 2)
					return out.toByteArray();
			}
			// Halving uses integer division, so 101 px becomes 50 px; each round makes a new
			// bitmap from the last.
			current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
		}
	}
}
