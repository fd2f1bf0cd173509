/*
 * Base screen that most others build on. onCreate registers the activity in the application's
 * list, prepares preferences and a progress dialog, sets the subclass layout, injects views and
 * only then calls initView. Subclasses must therefore return a layout from getLayoutId, and they
 * can use injected views in initView. onDestroy undoes the registration. AsyncWorker runs work on
 * a background thread and delivers the result on the main thread, and the handleFailResult methods
 * let callers stop early on a failed request.
 */
package com.bravavex.survey.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.RETRUN_STATUS;
import com.bravavex.survey.fragment.BaseFragmentActivity;
import com.bravavex.survey.manager.ResultHandleManager;
import com.bravavex.survey.util.ActivityUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.RotateProgressBar;
import com.google.gson.Gson;

/**
 * 所有界面的基类: 加载布局, 后台任务, 请求失败的统一处理
 */
public abstract class BaseActivity extends BaseFragmentActivity implements View.OnTouchListener {
	protected Activity mActivity;
	protected MyApplication mApp;
	protected Gson mGson = new Gson();
	protected RotateProgressBar mRotateProgressBar;
	/** 从后台回到前台的标记 */
	protected boolean isBackGroundToForeGroud;
	protected PreferenceHelper mPh;

	public abstract int getLayoutId();

	public abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mApp = MyApplication.mApp;
		// Paired with the removal in onDestroy. exitApp closes the activities held in this list.
		mApp.activities.add(this);
		mPh = new PreferenceHelper(this);
		mRotateProgressBar = new RotateProgressBar(this);
		setContentView(getLayoutId());
		// Must come after setContentView, because injection looks up views in the layout just set.
		// It must also come before initView, which relies on those views.
		ButterKnife.inject(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		mRotateProgressBar.dismiss();
		mApp.activities.remove(this);
		super.onDestroy();
	}

	/** 点击空白处收起软键盘 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ActivityUtil.dismissSoftKeyboard(this);
		// Returning false lets the touched view still handle the event after the keyboard is
		// hidden.
		return false;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		// Unchecked cast: a wrong type parameter fails with ClassCastException at the caller's
		// assignment, not here.
		return (T) findViewById(id);
	}

	/** 重新加载, 由有数据列表的界面覆盖 */
	public void failReload() {
	}

	/**
	 * 请求失败(无结果, 账号失效, 服务器错误)时提示并返回 true, 调用者随即返回
	 */
	public boolean handleFailResult(HttpResult result) {
		// Returns true for every status other than ALL_OK. ResultHandleManager decides which
		// status applies.
		return new ResultHandleManager().isFailed(this, result) != RETRUN_STATUS.ALL_OK;
	}

	/** 只检查网络层的结果, 不解析返回内容 */
	protected boolean handleFailResult1(HttpResult result) {
		// A null result or any HTTP code other than 200, such as 404 or 500, shows the network
		// error toast and returns true.
		if (result == null || result.getRequestCode() != 200) {
			showNetError();
			return true;
		}
		return false;
	}

	protected boolean isNetAvailable() {
		return ActivityUtil.isNetAvailable(this);
	}

	protected void showNetworkUnavailableTip() {
		ToastUtil.makeToastInBottom("网络未连接,请连接网络后重试!", this);
	}

	protected void showNetError() {
		ToastUtil.makeToastInBottom("网络错误，请重试", this);
	}

	protected void showNoMoreData() {
		ToastUtil.makeToastInBottom("没有更多数据了", this);
	}

	protected void showProgress(boolean cancelable) {
		mRotateProgressBar.show();
	}

	protected void hideProgress() {
		mRotateProgressBar.dismiss();
	}

	protected void exitApp() {
		ActivityUtil.exitApp(mApp.activities);
	}

	protected void executeTask(AsyncWorker<?> worker) {
		worker.start();
	}

	/**
	 * 后台任务: execute 在后台线程运行, callback 在主线程收到结果; execute 抛出异常时结果为 null
	 */
	public abstract class AsyncWorker<T> {
		public abstract T execute() throws Exception;

		public abstract void callback(T result);

		public void showAsyncHandler() {
		}

		public void closeAsyncHandler() {
		}

		/**
		 * Package-private, so subclasses in other packages start a worker through executeTask.
		 */
		void start() {
			new AsyncTask<Void, Void, T>() {
				@Override
				protected void onPreExecute() {
					// onPreExecute and onPostExecute run on the main thread, so the show and close
					// hooks may touch views.
					showAsyncHandler();
				}

				@Override
				protected T doInBackground(Void... params) {
					try {
						return AsyncWorker.this.execute();
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception becomes a null result, so callback must handle null. That
						// case looks the same as execute returning null.
						return null;
					}
				}

				@Override
				protected void onPostExecute(T result) {
					closeAsyncHandler();
					callback(result);
				}
			}.execute();
		}
	}

	/** 简单的键值存储 */
	public static class PreferenceHelper {
		private SharedPreferences sp;

		public PreferenceHelper(Context context) {
			// Every screen shares the one private file named preference.
			sp = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
		}

		public String getString(String key) {
			// A missing key reads as an empty string, never null.
			return sp.getString(key, "");
		}

		public void putString(String key, String value) {
			// commit writes synchronously, so the calling thread waits until the value is saved.
			sp.edit().putString(key, value).commit();
		}
	}
}
