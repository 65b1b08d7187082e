/*
 * Offers camera or file as the source of a photo, forwards the choice to the editing activity, and
 * then closes itself. Cancel only closes it.
 */
package com.draveto.instacollage.photolayout.collage.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.collage.EditCollageActivity;

public class PhotoDialog extends Dialog implements OnClickListener{
	private EditCollageActivity mMainGame;
	public PhotoDialog(EditCollageActivity maingame) {
		super(maingame);
		mMainGame = maingame;
		// A no-title window must be requested before setContentView, or Android rejects the
		// request.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_chooseimage);
		((LinearLayout)findViewById(R.id.btnCamera)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnFile)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.btnCancel)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each of the three buttons dismisses the dialog; file and camera first call pickFile or
		// pickCamera on the activity.
		switch (v.getId()) {
		case R.id.btnFile:
			mMainGame.pickFile();
			dismiss();
			break;
		case R.id.btnCamera:
			mMainGame.pickCamera();
			
			dismiss();
			break;
		case R.id.btnCancel:
			dismiss();
			break;
		default:
			break;
		}
	}

}
