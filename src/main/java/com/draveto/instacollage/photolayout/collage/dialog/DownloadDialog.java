/*
 * Shows a progress dialog while an image is fetched over HTTP into a fixed temporary file, then
 * decodes that file and passes the bitmap to an ItfBitmap listener. The constructor builds the
 * layout and gives downloadImgByUrl to the activity's doBackGround, so the transfer begins as soon
 * as the dialog is created. Inside the copy loop, setPercent posts each percentage to the text
 * view and the progress bar. The dialog is closed before the listener learns the outcome, and null
 * stands for any download that produced no bitmap.
 */
package com.draveto.instacollage.photolayout.collage.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draveto.instacollage.photolayout.Config;
import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfBitmap;

import dev.huy.android.baselib.myconfig.ConfigScreen;
import com.draveto.instacollage.photolayout.libs.asyntask.IDoBackGround;
import dev.huy.android.libs.utils.UtilDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadDialog extends Dialog{
	/**
	 * Receives the decoded bitmap, or null, exactly once per download.
	 */
	private ItfBitmap mDownloadImage;
	private ProgressBar progressBar;
	private TextView txtPercent;
	
	public DownloadDialog(EditCollageActivity ctx,final String url, ItfBitmap downloadImage) {
		super(ctx);
		UtilDialog.setBackGroundTras(this);
		this.mDownloadImage = downloadImage;
		setContentView(R.layout.dialog_download);
		txtPercent = (TextView)findViewById(R.id.txtPercent);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		// Three quarters of the screen width, divided first: 1080/4*3 gives 810, while 1001/4*3
		// gives 750.
		progressBar.getLayoutParams().width = ConfigScreen.SCREENWIDTH/4*3;

		// The onComplelted callback is empty, so results reach the caller only through
		// mDownloadImage.
		ctx.doBackGround(new IDoBackGround() {
			
			@Override
			public void onComplelted() {
				
			}
			
			@Override
			public void onDoBackGround(boolean isUIThread) {
				downloadImgByUrl(url);
			}
		});
	}
	
	/**
	 * Downloads an image to the temporary download file, reporting progress,
	 * and hands the decoded bitmap to the listener.
	 * 
	 * @param urlString
	 */
	public void downloadImgByUrl(String urlString) {
		FileOutputStream output = null;
		InputStream is = null;
		try {
			URL url = new URL(urlString);
			// Only http and https URLs yield an HttpURLConnection; any other scheme makes this
			// cast throw, which the catch below turns into a null result.
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			if(connection==null){
				dismiss();
				return;
			}
			// Five seconds to connect; getResponseCode on the next line sends the request and
			// blocks until headers arrive.
			connection.setConnectTimeout(5000);
			int resposeCode = connection.getResponseCode();
			
	        // The server's declared length, or -1 when it sends none.
	        int fileLenghtOfRemoteFile = connection.getContentLength();
	        long total = 0;
	        
	        // Every download writes to this same path, replacing the previous file.
	        String desFile = Config.TMP_PATH+Config.DOWNLOAD_FILE;
	        // Every failure path, including exceptions and any status other than 200, ends in
	        // dismiss() and hands the listener null.
	        if(resposeCode==HttpURLConnection.HTTP_OK){
	        	byte data[] = new byte[1024*4];
	        	// Creates the temporary directory first, because FileOutputStream fails when its
	        	// parent folder is missing.
	        	new File(Config.TMP_PATH).mkdirs();
	        	output = new FileOutputStream(desFile);
	        	is = connection.getInputStream();
	        	int count = -1;
	        	// Copies in 4 KB chunks; total counts the bytes received so far and feeds the
	        	// percentage.
	        	while((count=is.read(data))!=-1){
	        		total+=count;
	        		// This is the share of bytes read so far. For example, 2048 of 8192 bytes
	        		// gives 25. An unknown length (-1) shows no progress.
	        		int percent = (int) (total*100/fileLenghtOfRemoteFile);
	        		if (fileLenghtOfRemoteFile > 0) setPercent(txtPercent, percent);
	        		output.write(data,0,count);
	        	}
	        	// The whole file is decoded only after the stream ends, so a response that is not
	        	// an image is caught here as a null bitmap.
	        	Bitmap bitmap = BitmapFactory.decodeFile(desFile);
	        	if(bitmap==null)
	        	{
	        		output.flush();
	        		output.close();
	        		is.close();
	        		dismiss();
	        		mDownloadImage.onCompleted(null);
	        		return;
	        	}
	        	output.flush();
	        	output.close();
	        	is.close();
	        	
				dismiss();
				// The listener runs after dismiss.
				mDownloadImage.onCompleted(bitmap);
			}else{
				connection.disconnect();
				dismiss();
				mDownloadImage.onCompleted(null);
			}
		} catch (Exception e) {
			// Closes whichever streams were opened; errors while closing are ignored so the dialog
			// still dismisses and the listener is still called.
			try {
				if (output != null) output.close();
				if (is != null) is.close();
			} catch (Exception e1) {
			}
			dismiss();
			mDownloadImage.onCompleted(null);
		}
	}
	
	/**
	 * View.post queues the update on the UI thread, since widgets may only be changed there; with
	 * 25 the text reads "25/100%" and the secondary progress becomes 25.
	 */
	public void setPercent(final TextView txtPercent,final int percent){
		txtPercent.post(new Runnable() {
			public void run() {
				txtPercent.setText(percent+"/100%");
				progressBar.setSecondaryProgress(percent);
			}
		});
	}
}
