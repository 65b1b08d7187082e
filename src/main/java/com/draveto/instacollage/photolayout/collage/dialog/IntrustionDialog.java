/*
 * Shows a full-screen dialog with a square image and a single button that closes it. The window
 * has no title and is stretched to fill its parent, and the image is sized from the screen width
 * on both sides.
 */
package com.draveto.instacollage.photolayout.collage.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.collage.EditCollageActivity;

import dev.huy.android.baselib.myconfig.ConfigScreen;

public class IntrustionDialog extends Dialog implements OnClickListener{
	EditCollageActivity mEditorActivity;
	public IntrustionDialog(EditCollageActivity mainGame) {
		super(mainGame,R.style.CustomProgressDialog);
		mEditorActivity = mainGame;
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_taptap_click);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ImageView img = (ImageView)findViewById(R.id.imageView);
		// Half the screen width for both sides, after integer division: 725/10*5 gives 360, so the
		// image stays square.
		img.getLayoutParams().width = ConfigScreen.SCREENWIDTH/10*5;
		img.getLayoutParams().height = ConfigScreen.SCREENWIDTH/10*5;
		((Button)findViewById(R.id.btnYes)).setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Only btnYes has this listener attached, so the default branch is never reached from this
		// layout.
		switch (v.getId()) {
		case R.id.btnYes:
			dismiss();
			break;

		default:
			break;
		}
	}

}
