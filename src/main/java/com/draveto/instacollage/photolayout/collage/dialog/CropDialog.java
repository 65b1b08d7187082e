/*
 * A full-screen dialog without a title, with a CropView above a Cancel and Save bar. CropView fits
 * the bitmap into its bounds and keeps the crop rectangle in view coordinates, clamping moves and
 * resizes to the drawn image. The rectangle is mapped back to bitmap pixels only when Save is
 * tapped. Both buttons dismiss the dialog, but only Save calls ItfSaveCrop.onSave, passing the
 * cropped bitmap and a timestamped png name.
 */
package com.draveto.instacollage.photolayout.collage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfSaveCrop;

/**
 * Shows the bitmap under a crop rectangle: dragging inside moves it, dragging its bottom-right
 * corner resizes it. Save hands the cropped part to the listener.
 */
public class CropDialog extends Dialog implements OnClickListener {
	private ItfSaveCrop mItfSaveCrop;
	private CropView mCropView;
	private Button btnSave;
	private Button btnCancel;

	/**
	 * isSquare keeps the crop rectangle square.
	 */
	public CropDialog(EditCollageActivity maingame, Bitmap bitmap, boolean isSquare, ItfSaveCrop itfSaveCrop) {
		super(maingame);
		mItfSaveCrop = itfSaveCrop;
		// requestFeature must run before any content is set, or the window throws, so it comes
		// before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mCropView = new CropView(maingame, bitmap, isSquare);
		btnCancel = new Button(maingame);
		btnCancel.setText("Cancel");
		btnCancel.setOnClickListener(this);
		btnSave = new Button(maingame);
		btnSave.setText("Save");
		btnSave.setOnClickListener(this);
		LinearLayout bar = new LinearLayout(maingame);
		// Zero width with weight 1 each splits the bar evenly between the two buttons.
		bar.addView(btnCancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(btnSave, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		LinearLayout layout = new LinearLayout(maingame);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.BLACK);
		// Zero height with weight 1 gives the crop view all the height the bar leaves free.
		layout.addView(mCropView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(bar);
		setContentView(layout);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onClick(View v) {
		if (v == btnSave) {
			// The name has the form crop_ followed by the current milliseconds and .png; the
			// bitmap is cut from the original, not from the scaled view.
			mItfSaveCrop.onSave(mCropView.getCroppedBitmap(), "crop_" + System.currentTimeMillis() + ".png");
		}
		dismiss();
	}

	private static class CropView extends View {
		/**
		 * The mode is chosen on ACTION_DOWN and read on each ACTION_MOVE.
		 */
		private static final int NONE = 0;
		private static final int MOVE = 1;
		private static final int RESIZE = 2;
		private Bitmap mBitmap;
		private boolean mIsSquare;
		/**
		 * Where the bitmap is drawn, and the crop rectangle, both in view coordinates.
		 */
		private RectF mImage = new RectF();
		private RectF mCrop = new RectF();
		/**
		 * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled into mImage.
		 */
		private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private int mode = NONE;
		private float mLastX, mLastY;
		/**
		 * Grab distance of the corner, and the smallest crop side.
		 */
		private float mTouch;

		CropView(Context context, Bitmap bitmap, boolean isSquare) {
			super(context);
			mBitmap = bitmap;
			mIsSquare = isSquare;
			// 24 dp in pixels; e.g. 72 px at density 3.
			mTouch = 24 * context.getResources().getDisplayMetrics().density;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// The bitmap is fitted and centred; the crop starts at 80% of it.
			float scale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
			float bw = mBitmap.getWidth() * scale;
			float bh = mBitmap.getHeight() * scale;
			// E.g. a 1000x800 view and a 2000x1000 bitmap: scale = min(0.5, 0.8) = 0.5, the bitmap
			// is drawn 1000x500, and mImage is (0, 150, 1000, 650).
			mImage.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
			float cw = bw * 0.8f;
			float ch = bh * 0.8f;
			// Continuing the example, the crop is 800x400 at (100, 200, 900, 600); when square,
			// the smaller side is kept, giving 400x400 at (300, 200, 700, 600).
			if (mIsSquare) {
				cw = Math.min(cw, ch);
				ch = cw;
			}
			mCrop.set(mImage.centerX() - cw / 2, mImage.centerY() - ch / 2, mImage.centerX() + cw / 2, mImage.centerY() + ch / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// A null source rectangle draws the whole bitmap scaled into mImage.
			canvas.drawBitmap(mBitmap, null, mImage, mPaint);
			Paint p = new Paint();
			p.setColor(0x99000000);
			// Four translucent rectangles cover the image outside the crop: full-width bands above
			// and below it, and side pieces level with it.
			canvas.drawRect(mImage.left, mImage.top, mImage.right, mCrop.top, p);
			canvas.drawRect(mImage.left, mCrop.bottom, mImage.right, mImage.bottom, p);
			canvas.drawRect(mImage.left, mCrop.top, mCrop.left, mCrop.bottom, p);
			canvas.drawRect(mCrop.right, mCrop.top, mImage.right, mCrop.bottom, p);
			p.setColor(Color.WHITE);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(3);
			canvas.drawRect(mCrop, p);
			p.setStyle(Paint.Style.FILL);
			// The filled circle marks the bottom-right corner, the only one RESIZE can drag.
			canvas.drawCircle(mCrop.right, mCrop.bottom, mTouch / 2, p);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The corner is tested first, so a touch near the corner but inside the crop
				// resizes rather than moves. The touch must be within mTouch of the corner on both
				// axes.
				if (Math.abs(x - mCrop.right) < mTouch && Math.abs(y - mCrop.bottom) < mTouch)
					mode = RESIZE;
				else if (mCrop.contains(x, y))
					mode = MOVE;
				else
					mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == MOVE) {
					// The delta is clamped so the crop stays on the image; e.g. with the crop's
					// left edge at 100, the image's at 0 and a drag of -150, max(-100, -150) moves
					// it only -100, onto the image edge.
					float dx = Math.max(mImage.left - mCrop.left, Math.min(x - mLastX, mImage.right - mCrop.right));
					float dy = Math.max(mImage.top - mCrop.top, Math.min(y - mLastY, mImage.bottom - mCrop.bottom));
					mCrop.offset(dx, dy);
				} else if (mode == RESIZE) {
					// Only the right and bottom edges move. Each side stays at least mTouch long
					// and is capped at the image's edge.
					float right = Math.max(mCrop.left + mTouch, Math.min(x, mImage.right));
					float bottom = Math.max(mCrop.top + mTouch, Math.min(y, mImage.bottom));
					if (mIsSquare) {
						// When square, the shorter side wins; e.g. 300 wide and 200 tall becomes
						// 200x200.
						float side = Math.min(right - mCrop.left, bottom - mCrop.top);
						right = mCrop.left + side;
						bottom = mCrop.top + side;
					}
					mCrop.right = right;
					mCrop.bottom = bottom;
				}
				invalidate();
				break;
			default:
				// Up, cancel and any other action end the gesture.
				mode = NONE;
				break;
			}
			// The point is stored on every event, so each MOVE uses the distance since the
			// previous event, and DOWN seeds the first one.
			mLastX = x;
			mLastY = y;
			return true;
		}

		/**
		 * The crop rectangle mapped back onto the bitmap's own pixels.
		 */
		Bitmap getCroppedBitmap() {
			// One factor serves both axes because the fit kept the aspect ratio. In the example
			// above s = 2, so the crop (100, 200, 900, 600) becomes x 200, y 100, 1600 wide and
			// 800 tall.
			float s = mBitmap.getWidth() / mImage.width();
			int x = Math.round((mCrop.left - mImage.left) * s);
			int y = Math.round((mCrop.top - mImage.top) * s);
			// Width and height are capped at the bitmap's right and bottom edges, to absorb
			// rounding, and are never below 1.
			int w = Math.max(1, Math.min(Math.round(mCrop.width() * s), mBitmap.getWidth() - x));
			int h = Math.max(1, Math.min(Math.round(mCrop.height() * s), mBitmap.getHeight() - y));
			return Bitmap.createBitmap(mBitmap, x, y, w, h);
		}
	}
}
