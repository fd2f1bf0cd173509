/*
 * Downloads an image from the URL given as the first execute argument on a background thread and
 * shows it in an ImageView. A progress dialog is shown in onPreExecute and dismissed in
 * onPostExecute, both on the UI thread around the download. Any failure yields a null Drawable,
 * and the view then falls back to the play resource as its background. A decoded image is passed
 * through BitmapUtils.getPlayBitmap before it is displayed.
 */
package com.bravavex.survey.thread;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadBitmapTask extends AsyncTask<String, Void, Drawable> {
	private BaseActivity activity;
	private ProgressDialog proDia;
	private ImageView iv_videoPng;

	public DownLoadBitmapTask(BaseActivity activity, ImageView iv_videoPng) {
		this.activity = activity;
		proDia = new ProgressDialog(activity);
		this.iv_videoPng = iv_videoPng;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		proDia.setMessage("正在加载视频缩略图.....");
		proDia.show();
	}

	@Override
	protected Drawable doInBackground(String... params) {
		Drawable d = null;
		HttpURLConnection con = null;
		InputStream in = null;
		try {

			URL urlS = new URL(params[0]);

			con = (HttpURLConnection) (urlS).openConnection();
			
			 // The options turn off sampling and scaling (inSampleSize 1, inScaled false) so the
			 // image is decoded at its stored pixel size, and both density fields come from this
			 // same TypedValue.
			 TypedValue value=new TypedValue();  
		          
		        BitmapFactory.Options opts=new BitmapFactory.Options();  
		          
		        opts.inTargetDensity=value.density;  
		          
		        opts.inDensity=value.density;  
		          
		        opts.inSampleSize=1;  
		          
		        opts.inScaled=false;  
			
       in = con.getInputStream();
       d=Drawable.createFromResourceStream(activity.getResources(),value,in,"pic", opts);
			
			
		} catch (Exception e) {
		} finally {
			// The stream and connection are released in finally, including after an exception, so
			// a failed load does not leave the connection open.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return d;
	}

	@Override
	protected void onPostExecute(Drawable d) {
		super.onPostExecute(d);
		proDia.dismiss();
		// Null here means the download or decode failed in doInBackground.
		if (d == null) {
			iv_videoPng.setBackgroundResource(R.drawable.play);
		} else {
			iv_videoPng.setImageBitmap(BitmapUtils.getPlayBitmap(d,activity));
		}

	}

}
