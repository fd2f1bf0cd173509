/*
 * Confirms receipt of goods with a code the user types in, then moves the user on to the survey
 * questions. A clear button beside the input is shown only while the field has focus and holds
 * text. queren posts the stored id and the code to Urls.QUERENSH. On result 1, and only if the
 * network is up, it chains the DATI task, which fetches the questions for
 * MyApplication.mApp.orderid. DATI then opens either the finished page or the question page and
 * closes this screen.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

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

/**
 * 未收货-手动输入激活码
 *
 */
public class SdInputActivity extends BaseActivity{

	private ImageButton btn_Close;
	private EditText et_code;
	
	/**
	 * Set by DATI and used only to check whether the first question marks the survey as ended.
	 */
	private List<Question> questions;
	
	/**
	 * Changes to the text toggle the clear button only while the field has focus, so text set
	 * while unfocused leaves it hidden.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (et_code.hasFocus()) {
				if(et_code.getText().length() ==0){
	                btn_Close.setVisibility(View.GONE);
	            }else{
	            	btn_Close.setVisibility(View.VISIBLE);
	            }
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses et_code right away, so initView must already have bound the fields during
		// super.onCreate.
		et_code.addTextChangedListener(textWatcher);
		et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows the clear button only if there is text, and losing focus
				// always hides it. Together with the watcher, the button is visible only when
				// focused and non-empty.
				if (hasFocus) {
					if(et_code.getText().length() > 0){
						btn_Close.setVisibility(View.VISIBLE);
					}else{
						btn_Close.setVisibility(View.GONE);
					}
				}else{
					btn_Close.setVisibility(View.GONE);
				}
			}
		});
		
	}
	
	/**
	 * Empties the field. If it is focused, the watcher then sees length 0 and hides the clear
	 * button.
	 */
	public void btnClose(View v){
		et_code.setText("");
	}

	@Override
	public int getLayoutId() {
		return R.layout.sdonginput;
	}

	@Override
	public void initView() {
		et_code = (EditText) findViewById(R.id.et_code);
		btn_Close = (ImageButton) findViewById(R.id.btnClose);
	}
	
	public void queren(View v){
		executeTask(new SureTakeGoods());
	}
	
	public void back(View v) {
		this.finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		sdinputact.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		sdinputact.onPause(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		googleupdate("我的调查_我参与的_待收货_手动输入确认收货界面");
	}
	
	/**
	 * 确定收货
	 *
	 */
	public class SureTakeGoods extends AsyncWorker<HttpResult> {
		
		@Override
		public HttpResult execute() {
			// Sent as form fields: the id stored on the application object and the code exactly as
			// typed, untrimmed and unchecked.
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("id",MyApplication.mApp.id));
			parames.add(new BasicNameValuePair("code",et_code.getText().toString()));
			HttpResult result = null;
			try {
				result = HttpUtil.postDataByForm(Urls.QUERENSH, parames);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("确认收货===="+ paramT);
			// A null result or any status other than 200 shows a failure toast to the user.
			if (paramT != null && paramT.getRequestCode() == 200) {
				try {
					JSONObject json = new JSONObject(paramT.getResult());
					// result 1 goes on to load questions, 0 and 2 show messages, and any other
					// value does nothing visible.
					if (json.getInt("result") == 1) {
						if (isNetAvailable()) {
							executeTask(new DATI());
						} else {
							ToastUtil.makeToastInBottom("网络未连接!", mActivity);
						}
					} else if (json.getInt("result") == 0) {
						ToastUtil.makeToastInBottom("没有返回信息！", mActivity);
					}else if(json.getInt("result") == 2){
						// For result 2 the server message is read from data.message. A missing
						// data key gives a generic error toast.
						if (json.has("data")) {
							ToastUtil.makeToastInBottom(json.getJSONObject("data").getString("message"), mActivity);
						} else {
							ToastUtil.makeToastInBottom("异常!", mActivity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.makeToastInBottom("提交失败", mActivity);
			}
		}
	}
	
	private class DATI extends AsyncWorker<HttpResult> {
		
		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			// The order id is converted to a string by concatenation and sent as surveyid.
			parames.put("surveyid", MyApplication.mApp.orderid+"");

			HttpResult result = null;

			try {
				result = HttpUtil.getDataByHttpGet(Urls.DATI, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("答题---"+ paramT);
			// A null result means the request threw. The progress indicator is hidden and a
			// failure toast is shown.
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			} else {
				if (!handleFailResult(paramT)) {
					Response<Question> response = HandlerHttpResult.handlerMS(paramT);
					if (response.getResult() == 1) {
						questions = response.getList();
						// Requires at least one question. An empty list would throw
						// IndexOutOfBoundsException at get(0). If the first question is flagged as
						// ended, the user goes to the finished page instead of the questions.
						if (questions.get(0).isEnd()) {
							Intent intent = new Intent(mActivity, QuestionFinishActivity.class);// 答题完成页面
							intent.putExtra("backtoqfinish", "back");
							startActivity(intent);
							finish();
						}else {
							Intent intent = new Intent(mActivity, QuestionActivity.class);// 答题页面
							intent.putExtra("question", response);
							// This flag on the application object is set only on the path to the
							// question page, before that activity starts.
							mApp.question_back = "back";
							startActivity(intent);
							finish();
						}
						
					} else {
						// Any result other than 1 shows a submit-failed toast, and the user stays
						// on this screen.
						ToastUtil.makeToastInBottomL("提交失败", mActivity);
					}
				}
			}
		}

	}
}
