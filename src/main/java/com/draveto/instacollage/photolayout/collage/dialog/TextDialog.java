/*
 * Lets the user type text, style it, and turn it into a bitmap for the collage. The constructor
 * wires buttons for bold, italic or plain type, left, centre or right alignment and text size, two
 * colour pickers that recolour the input, and a font grid whose adapter receives the same
 * EditText. Apply draws the EditText into an ARGB bitmap and hands it to an ItfBitmap listener,
 * while cancel and the header text only close the dialog. The soft keyboard is forced open on
 * creation and hidden on every closing path.
 */
package com.draveto.instacollage.photolayout.collage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.adapter.FontAdapter;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfBitmap;

import dev.huy.android.baselib.myconfig.ConfigScreen;
import dev.huy.android.libs.other.colorpicker.simple.LineColorPicker;
import dev.huy.android.libs.other.colorpicker.simple.OnColorChangedListener;
import dev.huy.android.libs.utils.UtilLib;

public class TextDialog extends Dialog implements  OnClickListener{
	private EditText edtInput;
	private TextView textView1;
	private EditCollageActivity mMainGame;
	private ItfBitmap mIBitmap;
	private LineColorPicker colorPicker;
	private LineColorPicker colorPicker2;
	private GridView gridView;
	/**
	 * Side length of the square style buttons and height of the size buttons, one eighth of the
	 * screen width: 1080/8 gives 135.
	 */
	private int pW = ConfigScreen.SCREENWIDTH/8;
	private InputMethodManager imm;
	private TextView txtSize;
	/**
	 * Text size passed to setTextSize, which reads it in sp; it starts at 24 and is shown in
	 * txtSize.
	 */
	private int size = 24;
	/**
	 * Parsed into colour ints for the first picker; Color.parseColor throws if any entry is not a
	 * valid colour string.
	 */
	private String[] pallete = {
			"#b8c847",
			"#67bb43",
			"#41b691",
			"#4182b6",
			"#ffffff",
			"#4149b6",
			"#7641b6",
			"#b741a7",
			"#c54657",
			"#d1694a",
			"#000000"
	};
	
	public TextDialog(EditCollageActivity maingame, ItfBitmap ibitmap) {
		super(maingame, R.style.CustomProgressDialog);
		pW = ConfigScreen.SCREENWIDTH/8;
		size = 24;
		mIBitmap = ibitmap;
		mMainGame = maingame;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_inputtext);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		textView1 = (TextView)findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		txtSize = (TextView)findViewById(R.id.txtSize);
		((Button)findViewById(R.id.btnApply)).setOnClickListener(this);
		((Button)findViewById(R.id.btnNo)).setOnClickListener(this);
		Button btnUp = ((Button)findViewById(R.id.btnUp));
		btnUp.setOnClickListener(this);
		btnUp.getLayoutParams().height = pW;
		Button btnDown = ((Button)findViewById(R.id.btnDown));
		btnDown.setOnClickListener(this);
		btnDown.getLayoutParams().height = pW;
		
		colorPicker = (LineColorPicker)findViewById(R.id.colorPicker);
		colorPicker2 = (LineColorPicker)findViewById(R.id.colorPicke2);
		int[] colors = new int[pallete.length];
		for(int i=0;i<colors.length;i++)colors[i]=Color.parseColor(pallete[i]);
		colorPicker.setColors(colors);
		// The second picker's colours come from UtilLib.generateColors, called with blue, red and
		// a count of 50.
		colorPicker2.setColors(UtilLib.generateColors(Color.BLUE,Color.RED,50));
		// Both pickers only set the input's text colour, so the colour picked last from either one
		// wins.
		colorPicker2.setOnColorChangedListener(colorChangedListener());
		colorPicker.setOnColorChangedListener(colorChangedListener());
		RelativeLayout btnB = ((RelativeLayout)findViewById(R.id.btnB));
		btnB.setOnClickListener(this);
		btnB.getLayoutParams().width = pW;
		btnB.getLayoutParams().height = pW;
		RelativeLayout btnI = ((RelativeLayout)findViewById(R.id.btnI));
		btnI.setOnClickListener(this);
		btnI.getLayoutParams().width = pW;
		btnI.getLayoutParams().height = pW;
		RelativeLayout btnBI = ((RelativeLayout)findViewById(R.id.btnBI));
		btnBI.setOnClickListener(this);
		btnBI.getLayoutParams().width = pW;
		btnBI.getLayoutParams().height = pW;
		RelativeLayout btnN = ((RelativeLayout)findViewById(R.id.btnN));
		btnN.setOnClickListener(this);
		btnN.getLayoutParams().width = pW;
		btnN.getLayoutParams().height = pW;
		RelativeLayout btnLe = ((RelativeLayout)findViewById(R.id.btnLe));
		btnLe.setOnClickListener(this);
		btnLe.getLayoutParams().width = pW;
		btnLe.getLayoutParams().height = pW;
		RelativeLayout btnCe = ((RelativeLayout)findViewById(R.id.btnCe));
		btnCe.setOnClickListener(this);
		btnCe.getLayoutParams().width = pW;
		btnCe.getLayoutParams().height = pW;
		RelativeLayout btnRi = ((RelativeLayout)findViewById(R.id.btnRi));
		btnRi.setOnClickListener(this);
		btnRi.getLayoutParams().width = pW;
		btnRi.getLayoutParams().height = pW;
		edtInput = (EditText)findViewById(R.id.edtInput);
		edtInput.setTextSize(size);
		imm =  (InputMethodManager)maingame.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is forced open here and hidden again only by apply, cancel or a tap on
		// textView1.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		edtInput.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		gridView = (GridView)findViewById(R.id.gridView);
		gridView.setAdapter(new FontAdapter(maingame,edtInput));
	}
	
	private OnColorChangedListener colorChangedListener(){
		return new OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				edtInput.setTextColor(color);
			}
		};
	}
	
	public void updateColor(int color){
		
	}
	
	/**
	 * Empty input returns without calling the listener, but onClick still dismisses the dialog, so
	 * nothing is added.
	 */
	public void onApply() {
		if(edtInput.getText().toString().length()==0)
			return ;
		
		// Background and cursor are turned off first so they do not appear in the rendered image.
		edtInput.setBackgroundColor(mMainGame.getResources().getColor(R.color.app_tranparent));
		edtInput.setCursorVisible(false);
		edtInput.setSelectAllOnFocus(false);
		edtInput.setSelected(false);
		edtInput.clearComposingText();
		// Render the edited text into a bitmap
		Bitmap bitmap = Bitmap.createBitmap(edtInput.getWidth(), edtInput.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		edtInput.layout(0, 0, edtInput.getWidth(), edtInput.getHeight());
		edtInput.draw(canvas);
		mIBitmap.onCompleted(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnB:
			// The style is applied on top of the current typeface, so a font chosen in the grid
			// keeps its face.
			edtInput.setTypeface(edtInput.getTypeface(), Typeface.BOLD);
			break;
		case R.id.btnI:
			edtInput.setTypeface(edtInput.getTypeface(), Typeface.ITALIC);
			break;
		case R.id.btnBI:
			edtInput.setTypeface(edtInput.getTypeface(), Typeface.BOLD_ITALIC);
			break;
		case R.id.btnN:
			// Passing null returns the input to the default typeface, dropping both style and font
			// choice.
			edtInput.setTypeface(null);
			break;
		case R.id.btnLe:
			edtInput.setGravity(Gravity.LEFT);
			break;
		case R.id.btnCe:
			edtInput.setGravity(Gravity.CENTER);
			break;
		case R.id.btnRi:
			edtInput.setGravity(Gravity.RIGHT);
			break;
		case R.id.btnDown:
			// Down stops at 1: from size 1 the check 0>0 fails and the tap is ignored.
			if(size-1>0){
				size--;
				txtSize.setText(""+size);
				edtInput.setTextSize(size);
			}
			break;
		case R.id.btnUp:
			// Up only checks that the new size stays positive, so each tap grows the text by one.
			if(size+1>0){
				size++;
				txtSize.setText(""+size);
				edtInput.setTextSize(size);
			}
			break;
		case R.id.btnApply:
			// The keyboard is hidden, then the bitmap is rendered and delivered, and only then
			// does the dialog close.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			onApply();
			dismiss();
			break;
		case R.id.btnNo:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			dismiss();
			break;
		// Tapping the header text behaves the same as cancel.
		case R.id.textView1:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			dismiss();
			break;
		default:
			break;
		}
	}
}
