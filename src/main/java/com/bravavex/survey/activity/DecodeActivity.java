/*
 * Confirms receipt by posting the intent's "code" extra with the app's id, then, when the server
 * answers 1 or 2, fetches the survey questions for mApp.orderid and opens either the finish screen
 * or the question screen. This activity closes itself two seconds after creation through
 * TingLThread and the handler, whether or not the requests have returned. The requests are
 * chained: SureTakeGoods starts DATI from its callback, and DATI stores the parsed list in
 * questions before choosing the next screen.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Question;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DecodeActivity extends BaseActivity {
	String code = "";
	/**
	 * Only message what 1 is acted on; it finishes the activity, and any other value is ignored.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				finish();
			}

		};
	};
	private List<Question> questions;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here and used later by SureTakeGoods.execute; getStringExtra gives null when
		// the extra is absent.
		code = getIntent().getStringExtra("code");
		//加载完跳转
		new TingLThread().start();
		System.out.println("-------------999---------");
		// Starts the request chain; the two-second timer above runs alongside it.
		executeTask(new SureTakeGoods());
	}
	@Override
	public int getLayoutId() {
		return R.layout.decode_success_layou;
	}
	/**
	 * 确认收货
	 *
	 */
	public class SureTakeGoods extends AsyncWorker<HttpResult> {


		@Override
		public HttpResult execute() {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("id", MyApplication.mApp.id));
			parames.add(new BasicNameValuePair("code", code));
			HttpResult httpResult = null;
			try {
				httpResult = HttpUtil.postDataByForm(Urls.QUERENSH, parames);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return httpResult;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("确认收货===="+paramT);
			if(paramT==null){
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
				return;
			}
			// Anything other than HTTP 200 is ignored with no message shown.
			if(paramT != null && paramT.getRequestCode()==200){
				try {
					JSONObject ob = new JSONObject(paramT.getResult());
					// Result 1 and result 2 both go on to fetch questions, 0 shows a message, and
					// any other value does nothing; a reply without "result" throws JSONException,
					// which is caught below.
					if (ob.getInt("result")==1) {
						executeTask(new DATI());
					}else if (ob.getInt("result")==0) {
						ToastUtil.makeToastInBottom("没有返回信息！", mActivity);
					}else if (ob.getInt("result")==2) {
						executeTask(new DATI());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Nested in SureTakeGoods, so it is only reached after a confirm reply whose result is 1
		 * or 2.
		 */
		private class DATI extends AsyncWorker<HttpResult>{

			@Override
			public HttpResult execute() {
				HashMap<String, String> parames = new HashMap<String, String>();
				parames.put("surveyid", MyApplication.mApp.orderid);
				HttpResult httpResult = null;
				try {
					httpResult = HttpUtil.getDataByHttpGet(Urls.DATI, parames, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return httpResult;
			}

			@Override
			public void callback(HttpResult paramT) {
				System.out.println("答题---"+paramT);
				if(paramT==null){
					showProgress(false);
					ToastUtil.makeToastInBottom("加载失败!", mActivity);
					return;
				}
				// When handleFailResult returns true, that call has handled the reply and nothing
				// more is done here.
				if (handleFailResult(paramT))
				 {
				}else{
					Response<Question> res = HandlerHttpResult.handlerMS(paramT);
					if (res.getResult() == 1) {
						questions = res.getList();
						// The first question's end flag decides the screen: set means the survey
						// is already complete, so QuestionFinishActivity opens instead of
						// QuestionActivity.
						if (questions.get(0).isEnd()) {
							Intent intent = new Intent(mActivity, QuestionFinishActivity.class);
							intent.putExtra("backtoqfinish", "back");
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(mActivity,QuestionActivity.class);
							intent.putExtra("question",res);
							// question_back is set on the shared application object before
							// QuestionActivity starts, so that screen can read it.
							mApp.question_back = "back";
							startActivity(intent);
							finish();
						}
					} else {
						ToastUtil.makeToastInBottomL("提交失败", mActivity);
					}
				}
					
			}
			
		}
	}
	class TingLThread extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				Thread.sleep(2000);
				// The message is sent from this background thread but handled on the thread that
				// owns the handler, so finish runs there; an interrupt skips the message and
				// leaves the activity open.
				handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void initView() {

	}

}
