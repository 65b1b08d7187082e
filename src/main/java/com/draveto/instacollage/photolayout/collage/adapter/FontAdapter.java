/*
 * Builds its font list once, in the constructor, from the .ttf and .otf files under /system/fonts,
 * sorted by path. It falls back to the four built-in typefaces when the folder cannot be listed or
 * no file loads. Each row is a TextView showing a fixed sample in its own typeface. A tap sets
 * that typeface on the EditText passed to the constructor.
 */
package com.draveto.instacollage.photolayout.collage.adapter;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.gallery.BaseListAdapter;

import dev.huy.android.baselib.myconfig.ConfigScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The machine's typefaces, each shown in itself. Tapping one sets it on the text being edited.
 */
public class FontAdapter extends BaseListAdapter<Typeface> {
	private EditText mEditText;

	public FontAdapter(EditCollageActivity maingame, EditText editText) {
		super(maingame, fonts());
		mEditText = editText;
	}

	private static ArrayList<Typeface> fonts() {
		ArrayList<Typeface> mListFont = new ArrayList<Typeface>();
		// listFiles returns null when the folder is missing or cannot be read, hence the check.
		File[] files = new File("/system/fonts").listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				// The extension is matched case-insensitively, so a file such as NAME.TTF is still
				// included.
				String name = file.getName().toLowerCase();
				if (name.endsWith(".ttf") || name.endsWith(".otf")) {
					try {
						mListFont.add(Typeface.createFromFile(file));
					} catch (RuntimeException e) {
						// Not a font the system can load.
					}
				}
			}
		}
		// Also reached when every file failed to load, so the adapter never has an empty list.
		if (mListFont.isEmpty()) {
			mListFont.add(Typeface.DEFAULT);
			mListFont.add(Typeface.SANS_SERIF);
			mListFont.add(Typeface.SERIF);
			mListFont.add(Typeface.MONOSPACE);
		}
		return mListFont;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		// Styling is applied only to new views. A recycled view keeps its style, and only its
		// typeface and click listener are reset for the new position.
		if (textView == null) {
			textView = new TextView(mActivity);
			// Each row is one eighth of the screen width tall; e.g. a 1080 px wide screen gives
			// 135 px rows.
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConfigScreen.SCREENWIDTH / 8));
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(20);
			textView.setTextColor(android.graphics.Color.WHITE);
			textView.setText("Abc");
		}
		final Typeface typeface = getItem(position);
		textView.setTypeface(typeface);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEditText.setTypeface(typeface);
			}
		});
		return textView;
	}
}
