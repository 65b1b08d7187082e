package com.draveto.instacollage.photolayout.collage.object;

import java.util.ArrayList;

/**
 * Cell rectangles of the collage layouts.
 */
public class ConfigFrame {
	/**
	 * First layout number of the groups of 1 to 9 cells.
	 */
	private static final int[] GROUP_START = {1, 2, 16, 30, 49, 58, 72, 79, 87};

	/**
	 * Layout pos is the k-th of the n-cell layouts. Its cells go in rows of full width, and bit i
	 * of the cut mask ends a row after cell i + 1. The mask is k XOR the most balanced one, so k = 0
	 * is the plainest grid. Past the 2^(n-1) masks, the first row and the first cell of each row
	 * get a larger or smaller share.
	 */
	public ArrayList<FrameOb> getFrame(int pos, float width, float height) {
		int n = 1;
		while (n < GROUP_START.length && pos >= GROUP_START[n])
			n++;
		int k = pos - GROUP_START[n - 1];
		int masks = 1 << (n - 1);
		int side = (int) Math.ceil(Math.sqrt(n));
		int balanced = 0;
		for (int i = side; i < n; i += side)
			balanced |= 1 << (i - 1);
		int cuts = (k % masks) ^ balanced;
		int v = k / masks;
		// v = 0, 1, 2, 3, 4 ... weighs the first part 1, 2, 1/2, 3, 1/3 ...
		float w = v % 2 == 1 ? (v + 3) / 2f : 2f / (v + 2);

		ArrayList<Integer> rows = new ArrayList<Integer>();
		int count = 1;
		for (int i = 1; i < n; i++) {
			if ((cuts & (1 << (i - 1))) != 0) {
				rows.add(count);
				count = 0;
			}
			count++;
		}
		rows.add(count);

		ArrayList<FrameOb> mListFrame = new ArrayList<FrameOb>();
		float y = 0;
		for (int r = 0; r < rows.size(); r++) {
			float h = r == rows.size() - 1 ? height - y : height * share(r, rows.size(), w);
			int cells = rows.get(r);
			float x = 0;
			for (int c = 0; c < cells; c++) {
				float cw = c == cells - 1 ? width - x : width * share(c, cells, w);
				mListFrame.add(new FrameOb(x, y, cw, h));
				x += cw;
			}
			y += h;
		}
		return mListFrame;
	}

	/**
	 * Share of part i among m parts when the first weighs w and the others 1.
	 */
	private float share(int i, int m, float w) {
		return (i == 0 ? w : 1) / (w + m - 1);
	}
}
