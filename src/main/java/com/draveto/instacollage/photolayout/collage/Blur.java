package com.draveto.instacollage.photolayout.collage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur, a horizontal then a vertical pass, on a mutable ARGB_8888 copy.
 */
public class Blur {

	/**
	 * A radius below 1 returns the copy unblurred. The source bitmap is left untouched.
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1)
			return bitmap;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		boxPass(pix, tmp, w, h, radius, 1, w);
		boxPass(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each of lines runs of len pixels (step apart, runs stride apart) over a sliding
	 * window of 2 * r + 1, repeating the edge pixels past the ends.
	 */
	private static void boxPass(int[] src, int[] dst, int len, int lines, int r, int step, int stride) {
		int div = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			int base = l * stride;
			int a = 0, red = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				int p = src[base + clamp(i, len) * step];
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				dst[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
				int out = src[base + clamp(i - r, len) * step];
				int in = src[base + clamp(i + r + 1, len) * step];
				a += (in >>> 24) - (out >>> 24);
				red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
