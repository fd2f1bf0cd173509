/*
 * Full-screen landscape player activity that streams the URL passed in the videoUrl extra through
 * a VideoView, covering it with a progress dialog and the layout_back frame until playback starts.
 * onCreate wires the view and a MediaController whose show() is suppressed unless isCanPause is
 * set, then starts playback and a one-second TimerTask. Each tick runs on the Timer's thread and
 * posts HIDE_PROGRESSDIALOG or SHOW_PROGRESSDIALOG to the main-thread handler, depending on
 * whether the video is playing. proDialog is the state they share, and once onDestroy nulls it the
 * handler cancels the task. Completion finishes with RESULT_OK and the played URL; an error
 * finishes after a toast.
 */
package com.bravavex.survey.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.bravavex.survey.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyVideoView extends Activity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener{
	private FrameLayout layout_back;
	private ProgressDialog proDialog;
	private View mProgressView;
	private Uri mUri;
	private VideoView mVideo;
	protected static final int HIDE_PROGRESSDIALOG = 10;
	protected static final int SHOW_PROGRESSDIALOG = 11;
	private boolean isPlaying = false;
	/** Can pause the video playing **/
	private boolean isCanPause = true;
	private MediaController mediaController;
	
	/**
	 * Puts the URI both as intent data and as the videoUrl string, but initAllDatas reads only the
	 * string; no isCanPause extra is added here.
	 */
	static void show(Context context, Uri uri) {
        final Intent intent = new Intent(context, MyVideoView.class);
        intent.setData(uri);
        intent.putExtra("videoUrl", uri.toString());
        context.startActivity(intent);
    }
	
	/**
	 * Created on the main thread along with the activity, so messages posted from the Timer thread
	 * are handled where the views may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HIDE_PROGRESSDIALOG:		
				layout_back.setVisibility(View.GONE);
				if (proDialog != null) {
					proDialog.hide();
				}
				break;
			case SHOW_PROGRESSDIALOG:
				if (proDialog != null) {
					if ((mediaController != null && mediaController.isShowing())|| mVideo.canSeekForward()) {
						break;
					}
					proDialog.setCancelable(true);
					proDialog.show();
					layout_back.setVisibility(View.VISIBLE);
				}else{
					// After onDestroy nulls proDialog, run() always posts SHOW, so this branch
					// cancels the task and the ticks stop.
					timerTask.cancel();
				}
				break;
			default:
				break;
			}
		}
	};
	private TimerTask timerTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.video_play);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// Force landscape playback
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		initAllDatas();
		//创建一个MediaController
		mediaController = new MediaController(this) {
			//重写显示方法，如果不能暂停则就调用隐藏方法
			public void show() {
				if (isCanPause) {
					super.show();
				}else{
					MyVideoView.this.mediaController.hide();
				}
			};
		};
		
		//将mVideo与mediaController关联
		mVideo.setMediaController(mediaController);
		
		//取得焦点
		mVideo.requestFocus();
		mProgressView = findViewById(R.id.progress_indicator);
		mProgressView.setVisibility(View.GONE);
		proDialog = new ProgressDialog(this);
		proDialog.setMessage("正在加载网络视频....");
		proDialog.setCancelable(false);
		// Starts non-cancelable; a later SHOW tick makes it cancelable.
		proDialog.show();
		
		mVideo.start();

		executeTimerToDismissProdia();
	}

	private void initAllDatas() {
		// getBoolean returns false when the extra is absent, which keeps the controller hidden for
		// launches through show().
		isCanPause = this.getIntent().getExtras().getBoolean("isCanPause");
		String strVideoUrl = this.getIntent().getStringExtra("videoUrl");
		mVideo = (VideoView)findViewById(R.id.surface);
		mVideo.setVideoURI(Uri.parse(strVideoUrl));
		mVideo.setOnCompletionListener(this);
		mVideo.setOnErrorListener(this);
		layout_back = (FrameLayout)findViewById(R.id.layout_back);
	}
	
	private void executeTimerToDismissProdia() {
		Timer timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (mVideo.isPlaying() && proDialog != null) {
					Message msg = new Message();
					msg.what = HIDE_PROGRESSDIALOG;
					handler.sendMessage(msg);
					isPlaying = true;
				}else{
					Message msg = new Message();
					msg.what = SHOW_PROGRESSDIALOG;
					handler.sendMessage(msg);
				}
			}
		};
		// isPlaying starts false and only the task sets it, so this holds on the call from
		// onCreate.
		if (!isPlaying) {
			// Delay 0 and period 1000 ms: the first tick runs at once, then one runs every second.
			timer.schedule(timerTask, 0, 1000);
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (proDialog != null) {
			proDialog.dismiss();
			proDialog = null;
		}
	}
	
	/**
	 * Finishes without setResult, so a caller waiting for a result receives RESULT_CANCELED.
	 */
	public void back(View v){
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return super.onTrackballEvent(event);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Returns RESULT_OK with the same videoUrl string under PLAYED_URL.
		setResult(RESULT_OK, new Intent().putExtra("PLAYED_URL", getIntent().getStringExtra("videoUrl")));
		finish();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(this, "错误啊 ", Toast.LENGTH_SHORT).show();
		// Returning true marks the error handled, so the activity finishes without a played
		// result after the toast.
		finish();
		return true;
	}
}
