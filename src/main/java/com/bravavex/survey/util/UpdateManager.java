/*
 * Checks the server for a newer app version, then downloads and installs the new package. A
 * background thread sends the check request and hands the result to `handler` on the thread that
 * built this object. That handler either moves on, opens a maintenance screen, or shows an update
 * dialog. Accepting the update starts a `DownloadFileRunnable` thread, which streams the package
 * to external storage and reports through `mHandler`; the download UI is a progress dialog, plus a
 * notification when `flag` is 2. `apkUrl`, `isForeUpdate`, `progress` and `interceptFlag` are
 * shared between the threads, and `apkUrl` is only filled once the check response has been parsed.
 */
package com.bravavex.survey.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavex.survey.R;
import com.bravavex.survey.activity.CheckOutActivity;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.SplshActivity;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Terminal;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *版本更新检测类
 * 
 */
public class UpdateManager {
	
	/**
	 * 更新类型，区分哪个地方启动的此类
	 * 1：开始页面的版本更新 2：更多界面的版本更新
	 */
	private int flag;
	/**
	 * Values of `flag`, passed into the constructor: 1 routes to the splash flow (navigation after
	 * the check) and 2 to the "more" screen flow (notification progress, no navigation).
	 */
	private static final int SPLASH_CHECKUPDATE = 1;
	private static final int MORE_CHECKUPDATE = 2;
	
	/**下载中*/
	private static final int DOWN_UPDATE = 1;
	/**下载完成*/
	private static final int DOWN_OVER = 2;
	/**下载出错*/
	private static final int DOWN_ERROR = 3;
	/**新版下载完成*/
	private static final int DOWNLOAD_OK = 0x00000011;

	/**文件总长度常量*/
	private static final int TOTAL_LENGTH = 0x0000000e;

	/**定义设置进度条最大值常量*/
	private static final int SET_DOWNLOAD_MAX = 0x0000000f;
	
	/**定义刷新当前进度常量*/
	private static final int REFRESS_DOWNLOAD_PROGRESS = 0x00000010;
	
	/**
	 * 进度条显示的进度
	 */
	private int progress;

	/**
	 * apk临时下载路径(保存到sdcard)
	 */
	public  static String APKCachePath = Environment.getExternalStorageDirectory() + "/";
	/**
	 * apk下载地址
	 */
	private String apkUrl;
	/**
	 * 是否取消下载标志
	 */
	private boolean interceptFlag = false;
	/**是否本次更新必须强制更新*/
	private boolean isForeUpdate = false;
	/**upgrading notification*/
	private Notification notification;
	/**
	 * 通知
	 */
	private NotificationManager notificationManager;
	
	/**定义文件大小*/
	private Long totalLenth;
	
	/**定义读取的字节*/
	private Long readLenth;
	/**通知栏进度刷新计数，每累计10次才刷新一次通知栏进度*/
	int count = 0;
	/**
	 * 保存文件名
	 */
	private static final String saveFileName = APKCachePath + "赚零用.apk";

	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 下载进度显示界面
	 */
	private ProgressBar progressBar;
	/**进度百分比*/
	private TextView tv_count;
	/**
	 * ProgressDialog是可以在内容栏显示一个进度条的对话
	 */
	private ProgressDialog proDia;
	
	/**
	 * 检测更新的返回结果
	 */
	private HttpResult httpResult;
	
	/**
	 * 进度条与通知UI刷新的handler和msg常量
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// Both handlers were created with the no-argument `Handler` constructor, so they are
			// bound to the Looper of the thread that built this object. Messages posted from
			// worker threads are therefore handled on that thread, normally the UI thread.
			switch (msg.what) {
			case DOWN_UPDATE: {
				// The splash branch writes to `progressBar` and `tv_count`, which are only
				// assigned when `showDownloadDialog` inflates its layout, so that dialog must
				// exist before any `DOWN_UPDATE` arrives with `flag` 1.
				if(flag==1){
					/**
					 * splash界面进度条进度显示
					 */
					progressBar.setProgress(progress);
					tv_count.setText(progress + "%");
				}else{
					// Throttles notification updates. The first ten messages only raise `count` to
					// 10 and return; the eleventh resets it and redraws. So one message in eleven,
					// or any message with progress at 100, reaches the notification.
					if(count < 10 && progress != 100){
						count++;
						return ;
					}else{
						count = 0;
						/**
						 * 通知条进度显示
						 */
						RemoteViews contentView = notification.contentView;
						contentView.setTextViewText(R.id.rate, progress + "%");
						contentView.setProgressBar(R.id.progress, 100, progress, false);
						// show the notification
						notificationManager.notify(1, notification);
					}
				}
				break;
			}
			case DOWN_OVER:{
				if (proDia != null) {
					proDia.dismiss();
				}
				// On the "more" screen, the progress notification is replaced by a completion
				// notice before the installer is opened.
				if (flag == 2) {
					// 通知栏显示下载完成
					createNotification(2);
				}
				installApk();
				break;
			}
			case DOWN_ERROR:{
				if (proDia != null) {
					proDia.dismiss();
				}
				if (flag == 2) {
					createNotification(DOWN_ERROR);
				}
				// The cast requires `context` to be an Activity; the same holds for every other
				// toast and `finish` call in this class.
				ToastUtil.makeToastInBottom("网络异常!", (Activity)context);
				break;
			}
			case SET_DOWNLOAD_MAX:{
				if(proDia!=null){
					// `obj` is the boxed int from `totalLenth.intValue()`. `getContentLength`
					// gives -1 when the length is unknown, which turns the bar indeterminate. The
					// title uses integer division, for example 2,500,000 bytes shows as 2441kb.
					int total = (Integer) msg.obj;
					proDia.setIndeterminate(total < 0);
					proDia.setMax(total);
					proDia.setTitle("正在下载文件，总共  "+total/1024+"kb");
				}
				break;
			}
			case REFRESS_DOWNLOAD_PROGRESS:{
				if(proDia!=null){
					int current = (Integer)msg.obj;
					// `current` is the file size on disk after each write, so the message and the
					// bar follow the saved bytes.
					proDia.setMessage("已下载"+current/1024+"kb");
					proDia.setProgress(current);
				}
			}
			default:
				break;
			}
		}
	};
	
	/**
	 * 检测更新完成返回
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("版本升级--"+ msg.obj);
			// `obj` is null when the HTTP call threw in `CheckUpdateThread1`, which lands in the
			// network-error toast.
			httpResult = (HttpResult) msg.obj;
			if (httpResult == null) {
				ToastUtil.makeToastInBottom("网络异常!",(Activity)context);
			} else if (httpResult.getRequestCode() == 200) {
				try {
					JSONObject object = new JSONObject(httpResult.getResult());
					// A `result` of 0 means no update is needed and 3 means server maintenance;
					// any other value is treated as an update offer.
					if (object.getInt("result") == 0) {
						passCheck();
					} else if(object.getInt("result")==3){
						//进入系统维护页面
						Intent intent = new Intent(context, CheckOutActivity.class);
						// Without a `data` object, the maintenance screen is started with no
						// `start` or `end` extras at all.
						if(object.has("data")) {
							
							JSONObject data = object.getJSONObject("data");
							

							// A `data` object without `message` throws `JSONException` here, which
							// is caught below and shows the network toast instead of the
							// maintenance screen.
							ToastUtil.makeToastInBottom(data.getString("message"), (Activity)context);
							if(data.has("start")) {
								intent.putExtra("start", data.getString("start"));
							} else {
								intent.putExtra("start", "无默认时间");
							}
							if(data.has("end")) {
								intent.putExtra("end", data.getString("end"));
							} else {
								intent.putExtra("end", "无默认时间");
							}
							
						}
						System.out.println("进入维护页面");
						context.startActivity(intent);
						((Activity) context).finish();
					}else {
						// 需要更新，显示更新界面
						// 初始化终端参数
						JSONObject data = object.getJSONObject("data");
						Terminal t = new Terminal();
						t.setLink(data.getString("link"));
						apkUrl = data.getString("link");
						System.out.println("--------我的我的apkurl------" + apkUrl + "--==--" + data.getString("link"));
						t.setStatus(data.getString("status"));

						// Any status other than exactly "compatible" forces the update.
						if (!data.getString("status").equals("compatible")) {
							isForeUpdate = true;
						}
						t.setUpdateInfo(data.getString("updateInfo"));
						t.setNew(false);
						// The parsed terminal is kept on the application object so other screens
						// can read it.
						MyApplication.mApp.terminal = t;
						showUpdateDialog(t);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeToastInBottom("网络异常!",(Activity)context);
				}
			} else {
				ToastUtil.makeToastInBottom("网络异常!",(Activity)context);
			}
		}
	};
	/**
	 * 下载apk的线程
	 */
	private Thread downLoadThread;
	
	/**
	 * `context` is used as an Activity for toasts and dialogs and to start activities, so an
	 * Activity should be passed in here.
	 */
	public UpdateManager(Context context, int flag) {
		this.context = context;
		this.flag = flag;
		/**
		 * 通知
		 */
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * 检测终端的版本更新信息
	 */
	public void checkUpdate() {
		// The request runs off the calling thread; its result, or null, comes back through
		// `handler`.
		new CheckUpdateThread1().start();
	}

	/**
	 * 终端验证成功以后。跳转到程序的首页
	 */
	public void passCheck() {
		// Only the splash flow navigates; for `flag` 2 the method does nothing.
		if (flag == SPLASH_CHECKUPDATE) {
			SharedPreferences user = context.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
			Intent it = new Intent();
			// On the first pass `firstin` is false, so `SplshActivity` opens and the flag is set
			// to true; later passes go straight to `MainActivity`. A finished download sets it
			// back to false.
			if (user.getBoolean("firstin", false)) {
				it.setClass(context, MainActivity.class);
			} else {
				it.setClass(context, SplshActivity.class);
				SharedPreferences.Editor editor = user.edit();
				editor.putBoolean("firstin", true);
				editor.commit();
			}
			context.startActivity(it);
		}
	}

	/**
	 * 显示更新对话框
	 */
	private void showUpdateDialog(final Terminal t) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("新版本更新");
		// The dialog cannot be dismissed from outside, and the key listener below also swallows
		// the first Back press, so the user must pick a button.
		builder.setCancelable(false);// 屏蔽物理返回键
		builder.setMessage(t.getUpdateInfo());
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 启动更新下载
				if (flag == 1) {
					showNewDownLoadProgress(false);
				}else{
					createNotification(1);
					downloadApk(true);
				}
			}
		});
		
		
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {              
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) { 
				if (keyCode == KeyEvent.KEYCODE_BACK                    
						&& event.getRepeatCount() == 0) { 
					return true;                    
				}else{                        
					return false;                    
				} 
			}                
		}; 
		
		
		// A compatible update offers "later", while any other status offers only "exit", which
		// closes every tracked activity.
		if ("compatible".equals(t.getStatus().trim())) {
			builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Declining on the splash screen continues to the normal start page through
					// `passCheck`.
					if(flag!=MORE_CHECKUPDATE){
						passCheck();
					}
				}
			});
		} else {
			// 强制更新、不更新则退出程序
			isForeUpdate = true;
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ActivityUtil.exitApp(MyApplication.mApp.activities);
				}
			});
		}
		builder.setOnKeyListener(keylistener);
		builder.create().show();
	}

	/**
	 * 显示软件下载对话框(splash界面)
	 */
	@SuppressWarnings("deprecation")
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		builder.setCancelable(false);// 屏蔽物理返回键
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating here provides the views that the splash branch of `DOWN_UPDATE` writes to.
		View v = inflater.inflate(R.layout.download_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		tv_count = (TextView)v.findViewById(R.id.tv_count);
		builder.setView(v);
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Setting this makes the download loop stop at its next check.
				interceptFlag = true;
				// This reduces to `isForeUpdate` for either known flag: a forced update cannot be
				// skipped, so cancelling exits the app.
				if ((isForeUpdate && flag == SPLASH_CHECKUPDATE) || (isForeUpdate && flag == MORE_CHECKUPDATE)) {
					// 强制更新
					ActivityUtil.exitApp(MyApplication.mApp.activities);
				} else if (!isForeUpdate && flag == SPLASH_CHECKUPDATE) {
					// 非强制更新
					Intent intent = new Intent(context, MainActivity.class);
					context.startActivity(intent);
				} else if (!isForeUpdate && flag == MORE_CHECKUPDATE) {
					// 普通工作状态下取消更新
				}
			}
		});
		builder.create().show();
	}
	
	/**
	 * 创建通知
	 * notifyId	通知消息类型，1：开始下载  2：下载完成 3:下载出错
	 *
	 */
	private void createNotification(int notifyId){
		// `notifyId` is also used as the notification id, so the start notice (1) and the
		// completion notice (2) are separate entries.
		switch(notifyId){
			case 1:{//开始下载
				// Set the icon, scrolling text and timestamp
				int icon = R.drawable.ic_launcher;
				CharSequence tickerText = "开始下载";
				long when = System.currentTimeMillis();
				// The existing notification object is reused if there is one; only its content
				// view and intent are replaced.
				if(notification == null){
					notification = new Notification(icon, tickerText, when);
				}
				
				// Set the info for the views that show in the notification panel.
				RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
				contentView.setTextViewText(R.id.fileName, "正在下载");
				
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
				
				notification.contentIntent = contentIntent;
				notification.contentView = contentView;
				
				// show the notification
				notificationManager.notify(notifyId, notification);
				break;
			}
			case 2:{//下载完成
				int icon2 = R.drawable.ic_launcher;
				CharSequence tickerText2 = "下载完毕";
				long when2 = System.currentTimeMillis();
				
				if(notification!=null){
					notification.tickerText = "下载完毕";
					notification.when = when2;
				}else{
					notification = new Notification(icon2, tickerText2, when2);
				}
				
				// Assigning rather than OR-ing replaces any earlier flags, so the completion
				// notice is cleared when tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				PendingIntent contentInten2 = PendingIntent.getActivity(context, 0, new Intent(), 0);
				notification.setLatestEventInfo(context, "下载完成", "文件已下载完毕", contentInten2);
				Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
				// show the notification
				notificationManager.cancel(1);
				notificationManager.notify(notifyId, notification);
				break;
			}
			case 3:{//下载出错
				// An error removes every notification this app has posted, including the progress
				// one.
				notificationManager.cancelAll();
				break;
			}
		}
	}
	

	/**
	 * 下载apk并显示进度
	 * 
	 */
	private void downloadApk(boolean isMoreCheckUpdate) {
		showNewDownLoadProgress(isMoreCheckUpdate);
	}

	/** 新的进度显示 */
	public void showNewDownLoadProgress(final boolean isMoreCheckUpdate) {
		// The dialog and its cancel button are built once, and the button keeps the
		// `isMoreCheckUpdate` value from that first call. Every call shows the dialog again and
		// starts a new download thread.
		if (proDia == null) {
			proDia = new ProgressDialog(context);// 初始化
			proDia.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
			proDia.setTitle("下载信息提示");// 设置标题
			proDia.setMessage("正在下载文件中 ...................");// 设置内容
			proDia.setIndeterminate(false);// 设置进度条是否为不明确
			proDia.setCancelable(false);// 屏蔽物理返回键
			proDia.setButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					proDia.dismiss();
					interceptFlag = true;
					// A cancelled forced update outside the "more" screen closes the app, and a
					// cancelled optional one goes to the main page.
					if ((!isMoreCheckUpdate && isForeUpdate)) {
						// 强制更新
						ActivityUtil.exitApp(MyApplication.mApp.activities);
					} else if (!isMoreCheckUpdate && !isForeUpdate) {
						// 非强制更新
						Intent it = new Intent(context, MainActivity.class);
						context.startActivity(it);
					} else if (isMoreCheckUpdate) {
						// 普通工作状态下取消更新
					}
				}
			});
		}
		proDia.show();

		downLoadThread = new Thread(new DownloadFileRunnable());
		downLoadThread.start();
	}
	
	/**
	 * Progress here is `count / length * 100`; for example, 512 bytes read of 2048 gives 25.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(APKCachePath);
				if (!file.exists()) {
					file.mkdir();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];

				while (true) {
					int numread = is.read(buf);
					// `read` returns -1 at the end of the stream, and 0 is also treated as
					// finished, which triggers install.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					count += numread;
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					fos.write(buf, 0, numread);
					// The cancel flag is checked only after the current buffer has been written.
					if (interceptFlag) {// 取消下载
						break;
					}
				}// end while
				fos.close();
				is.close();
				return;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached only when an exception skipped the `return` above.
			mHandler.sendEmptyMessage(DOWN_ERROR);
		}
	};

	/**
	 * 下载文件的线程
	 */

	private class DownloadFileRunnable implements Runnable {

		@Override
		public void run() {
			
			
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setUseCaches(true);
				conn.setConnectTimeout(2000);
				conn.setRequestMethod("GET");

				// 获得文件的总长度
				totalLenth = (long) conn.getContentLength();
				// 将总长度通过消息传递给进度条
				Message msgTotalLength = new Message();
				msgTotalLength.what = SET_DOWNLOAD_MAX;
				msgTotalLength.obj = totalLenth.intValue();
				mHandler.sendMessage(msgTotalLength);

				// 下载目录不存在则创建
				File file = new File(APKCachePath);
				if (!file.exists()) {
					file.mkdir();
				}

				// 里面新建一个保存数据用的文件
				File fileApk = new File(saveFileName);
				// If creation fails, a toast is posted to the handler's thread and the code
				// carries on, so the stream below then fails into `DOWN_ERROR`.
				if (!fileApk.exists()) {
					try {
						fileApk.createNewFile();
					} catch (Exception e) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "没有存储设备，无法下载最新版本", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
				// 已有文件不完整就重新创建
				if (fileApk != null) {
					// An existing file shorter than the announced length is replaced. With an
					// unknown length of -1, it is never replaced here.
					if ((fileApk.length() < totalLenth)) {
						fileApk.delete();
						fileApk.createNewFile();
					}
				}

				// `getResponseCode` performs the actual connection; any status other than 200
				// reports an error.
				if (conn.getResponseCode() == 200) {
					System.out.println("connect success");
					InputStream in = conn.getInputStream();
					FileOutputStream fileOut;
					try {
						fileOut = new FileOutputStream(fileApk);
					} catch (IOException e) {
						in.close();
						conn.disconnect();
						throw e;
					}
					byte[] buffer = new byte[1024];

					int length = -1;
					try {
						while ((length = in.read(buffer)) != -1) {
							if (interceptFlag) {// 取消下载
								break;
							}
							fileOut.write(buffer, 0, length);
							// The progress is the file length on disk after each write;
							// `FileOutputStream` writes directly, so it matches the bytes written
							// so far.
							readLenth = fileApk.length();
							Message msgProgress = new Message();
							msgProgress.what = REFRESS_DOWNLOAD_PROGRESS;
							msgProgress.obj = readLenth.intValue();
							mHandler.sendMessage(msgProgress);
						}
						// A cancelled download sends no completion, so install is not attempted.
						if (!interceptFlag) {
							Message msgDownloadOK = new Message();
							msgDownloadOK.what = DOWN_OVER;
							mHandler.sendMessage(msgDownloadOK);
						}
						
						// This runs even after a cancel, so the next `passCheck` shows
						// `SplshActivity` again.
						SharedPreferences.Editor editor = context.getSharedPreferences("userinfo",
								Activity.MODE_PRIVATE).edit();
						editor.putBoolean("firstin", false);
						editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(DOWN_ERROR);
					} finally {
						if (in != null) {
							in.close();
						}
						if (conn != null) {
							conn.disconnect();
						}
						if (fileOut != null) {
							fileOut.flush();
							fileOut.close();
						}
						if(proDia!=null){
							proDia.dismiss();
						}
					}
				} else {
					conn.disconnect();
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			} catch (Exception e) {
				Message msgError = new Message();
				msgError.what = DOWN_ERROR;
				mHandler.sendMessage(msgError);
			}
		}
	}

	/**
	 * 安装apk
	 */
	private void installApk() {

		File apkfile = new File(saveFileName);
		// If the file is missing, nothing happens and the user gets no message.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
	}
	
	/**
	 * Runs the same update request as `CheckUpdateThread1`, but returns the result to its caller
	 * (null on any exception) instead of sending it to `handler`.
	 */
	class CheckUpdateThread implements Callable<HttpResult> {
		
		@Override
		public HttpResult call() {
			HashMap<String, String> pa = new HashMap<String, String>();
			// The server is sent an OS code of 1 and the app's current version code.
			pa.put("os", "1");
			pa.put("version", ActivityUtil.getVersionCode(context));
			
			HttpResult dataByHttpGet = null;
			try {
				dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.UPDATE, pa, true);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
			return dataByHttpGet;
		}
	}
	
	class CheckUpdateThread1 extends Thread {
		
		public void run(){
			HttpResult dataByHttpGet = null;
			HashMap<String, String> pa = new HashMap<String, String>();
			pa.put("os", "1");
			pa.put("version", ActivityUtil.getVersionCode(context));
			System.out.println("------"+ActivityUtil.getVersionCode(context));
			try {
				dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.UPDATE, pa, true);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// The message carries no `what`, since `handler` only reads `obj`; a null result still
			// goes through so the user sees the error toast.
			Message msg = handler.obtainMessage();
			msg.obj = dataByHttpGet;
			handler.sendMessage(msg);
		}
	}
	
}
