/*
 * Collects a name, a payment account and an amount for a withdrawal, checks them locally and posts
 * them as a form through TiXianTask. onCreate fills the fields from intent extras and
 * mApp.currentAmount and locks name and account when accountAuth is "true". It also attaches one
 * shared TextWatcher plus focus listeners that show a field's clear button only while that field
 * is focused and non-empty. submit checks, in order, the name, the account format, a non-zero
 * amount, at most one non-digit, then the optional mApp.Tx_max and Tx_min bounds, before checking
 * the network. The server reply either opens a confirmation dialog or stores the reduced balance
 * and closes the screen.
 */
package com.bravavex.survey.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Memberinfo;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ResouceUtils;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TiXian1Activity extends BaseActivity {
	Dialog build;
	private EditText et_count;
	private TextView tv_cashs;
	private TextView tv_yuea, tv_xiane;
	private ImageButton ib_a, ib_b, ib_c, ib_d;
	private EditText  zfb_et,tv_msg;
	private EditText name_et;
	private TextView tv_linkAlipayIntroduce;//链接到支付宝介绍界面
	private TextView tv_tixianInfo;  //提现说明
	/**
	 * Filled from intent extras in onCreate and passed on unchanged by tocz; each becomes null
	 * when its extra is absent.
	 */
	String   userName = "",account = "",accountAuth = "",max = "",count = "",cellphone = "",strFreezeMoney = "";
	String   strWithDrawDescription;   //提现说明
	String  strLimitDescription;
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 account=getIntent().getStringExtra("account");
		 userName=getIntent().getStringExtra("userName");
		 accountAuth=getIntent().getStringExtra("accountAuth");
		 max=getIntent().getStringExtra("max");
		 count=getIntent().getStringExtra("count");
		 cellphone=getIntent().getStringExtra("cellphone");
		 strFreezeMoney=getIntent().getStringExtra("freezeMoney");
		 strWithDrawDescription=getIntent().getStringExtra("withDrawDescription");
		 strLimitDescription =getIntent().getStringExtra("limitDescription");
		 // null, empty and the literal text "null" all collapse to "", and the limit line is then
		 // hidden.
		 if(strLimitDescription ==null || strLimitDescription.length() <1 || strLimitDescription.equals("null")){
			 strLimitDescription ="";
		 }
		tv_cashs.setText("￥"+mApp.currentAmount);
		tv_yuea.setText("￥"+mApp.currentAmount);
		tv_xiane.setText(strLimitDescription);
		if (strLimitDescription.length() <1){
			tv_xiane.setVisibility(View.GONE);
		}
		tv_xiane.setTextColor(Color.rgb( 149, 149, 149));
		// The literal string "null" is treated like a missing name, so it never appears in the
		// field.
		if (userName == null) {
			name_et.setText("");
		} else if (userName.equals("null")) {
			name_et.setText("");
		} else {
			name_et.setText(userName);
		}

		if (account == null) {
			zfb_et.setText("");

		} else if (account.equals("null")) {
			zfb_et.setText("");
		} else {
			zfb_et.setText(account);
		}
		// accountAuth must be non-null here; "true" locks both identity fields, "false" unlocks
		// them, and any other value leaves their enabled state as it was.
		if (accountAuth.equals("false")) {
			name_et.setEnabled(true);
			zfb_et.setEnabled(true);

		} else if (accountAuth.equals("true")) {
			name_et.setEnabled(false);
			zfb_et.setEnabled(false);

		}
		// Focus starts in the amount field, with the cursor after any existing text.
		et_count.requestFocus();
		et_count.setSelection(et_count.length());
		// One watcher serves all three fields, so it picks the clear button to update by checking
		// which field has focus, not which text changed.
		zfb_et.addTextChangedListener(textWatcher);
		et_count.addTextChangedListener(textWatcher);
		name_et.addTextChangedListener(textWatcher);
		// On gaining focus the clear button follows the text length; on losing focus it is hidden.
		name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (name_et.getText().length() > 0) {
						ib_a.setVisibility(View.VISIBLE);
					} else {
						ib_a.setVisibility(View.INVISIBLE);
					}
				} else {
					ib_a.setVisibility(View.INVISIBLE);
				}
			}
		});

		zfb_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (zfb_et.getText().length() > 0) {
						ib_b.setVisibility(View.VISIBLE);
					} else {
						ib_b.setVisibility(View.INVISIBLE);
					}
				} else {
					ib_b.setVisibility(View.INVISIBLE);
				}
			}
		});
		et_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_count.getText().length() > 0) {
						ib_c.setVisibility(View.VISIBLE);
					} else {
						ib_c.setVisibility(View.INVISIBLE);
					}
				} else {
					ib_c.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	TextWatcher textWatcher = new TextWatcher() {

		// Set only by edits made while the amount field has focus, so afterTextChanged trims
		// decimals for amount edits and ignores the other two fields.
		private boolean isChanged=false;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			if (name_et.hasFocus()) {
				if (name_et.getText().length() == 0) {

					ib_a.setVisibility(View.INVISIBLE);
				} else {
					ib_a.setVisibility(View.VISIBLE);
				}
			}

			if (zfb_et.hasFocus()) {
				if (zfb_et.getText().length() == 0) {
					ib_b.setVisibility(View.INVISIBLE);
				} else {
					ib_b.setVisibility(View.VISIBLE);
				}
			}

			if (et_count.hasFocus()) {
				isChanged=true;
				if (et_count.getText().length() == 0) {
					ib_c.setVisibility(View.INVISIBLE);
				} else {
					ib_c.setVisibility(View.VISIBLE);
				}
			}


		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}


		@Override
		public void afterTextChanged(Editable s) {
			if(isChanged){
				String temp=s.toString();
				// A lone "." is cleared, so the amount cannot start with a dot.
				if(temp.contains(".")&&temp.length()==1){
					et_count.setText("");
				}
				// 小数点后最多保留两位
				int posDot=temp.indexOf(".");
				// posDot>0 skips a leading dot. Each edit removes one character past the second
				// decimal: in "12.345" the dot is at 2, 6-2-1=3 digits follow, so index 5 is
				// deleted, leaving "12.34".
				if(posDot>0){
					if(temp.length()-posDot-1>2)
					{
						s.delete(posDot+3,posDot+4);
					}
				}
				// The flag is reset after every amount edit.
				isChanged=false;

			}
		}

	};

	@Override
	public int getLayoutId() {
		return R.layout.tixian1_layout;
	}

	@Override
	public void initView() {
		// The root layout sends its touches to this activity, which acts as the touch listener.
		findView(R.id.rl_tixian).setOnTouchListener(this);
		tv_xiane=(TextView) findViewById(R.id.tv_xiane);
		name_et = (EditText) findViewById(R.id.et_name);
		tv_cashs = (TextView) findViewById(R.id.tv_cashs);
		tv_yuea = (TextView) findViewById(R.id.tv_yuea);
		
		tv_tixianInfo = (TextView) findView(R.id.tv_tixianInfo);
		
		// Leading spaces pad the text; the img name is turned into a drawable id through
		// ResouceUtils, and setBounds gives the image its natural size inside the text.
		String strTixianInfo =  "             "+ getString(R.string.tixian_Info);
		String stHtmlTixianInfo = "<img src='iv_address_notice'   /><u>"+ strTixianInfo +  "</u>";
		CharSequence charSequenceTixianInfo = Html.fromHtml(stHtmlTixianInfo, new Html.ImageGetter() {  
            @Override  
            public Drawable getDrawable(String name) {                
            	int currentDrawableId = ResouceUtils.gerResouceIdByName(name);
            	Drawable drawable = getResources().getDrawable(currentDrawableId);
            	
                drawable.setBounds( 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
                return drawable;
            }  

        },null); 
		tv_tixianInfo.setText(charSequenceTixianInfo);
		// Tapping the notice opens the description screen with the withdrawal description received
		// from the intent.
		tv_tixianInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TiXian1Activity.this,TixianDescriptionActivity.class);
				intent.putExtra("withDrawDescription", strWithDrawDescription);
				startActivity(intent);
			}
		});
		
		zfb_et = (EditText) findViewById(R.id.zfb_et);
		et_count = (EditText) findViewById(R.id.count_et);
		ib_a = (ImageButton) findViewById(R.id.ib_a);
		ib_b = (ImageButton) findViewById(R.id.ib_b);
		ib_c = (ImageButton) findViewById(R.id.ib_c);
		ib_d = (ImageButton) findViewById(R.id.ib_d);
		
		tv_linkAlipayIntroduce = (TextView) findView(R.id.tv_linkAlipayIntroduce);
		String strHtml = "<a  href='http://wap.alipay.com/help/introduce.htm'>请点击查看>></a>";
		CharSequence charSequence = Html.fromHtml(strHtml);
		tv_linkAlipayIntroduce.setText(charSequence);
		// LinkMovementMethod makes the anchor in this text respond to taps.
		tv_linkAlipayIntroduce.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Runs from a layout click; each failed check shows one toast and stops, and only a form that
	 * passes every check reaches executeTask.
	 */
	@SuppressLint("NewApi")
	public void submit(View v) {

		if (name_et.getText().toString().trim().length() <= 0) {
			ToastUtil.makeToastInBottom("请输入您姓名!", mActivity);
			name_et.requestFocus();
		} else if (StringUtil.isEmpty(zfb_et.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入支付宝账号!", mActivity);
		} else if (!StringUtil.isPhoneNum(zfb_et.getText().toString().trim())
				&& !StringUtil.isEamil(zfb_et.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入正确格式的支付宝账号!", mActivity);
		} else {
			if ((et_count.getText().toString().trim().length() == 0)
					|| (et_count.getText().toString().trim().equals("0"))
					|| (et_count.getText().toString().trim().equals("0.0"))
					|| (et_count.getText().toString().trim().equals("0.00"))) {
				ToastUtil.makeToastInBottom("请输入您要提取的金额!", mActivity);
			} else {
				// 统计非数字字符的个数，只允许一个小数点
				int j = 0;
				char[] operator=
						et_count.getText().toString().trim().toCharArray();
				// Counts every non-digit, so "12.5" gives 1 and passes, while "1.2.3" gives 2 and
				// is rejected.
				for(int i=0;i<operator.length;i++){
					if(!Character.isDigit(operator[i])){
						j++;
					}
				}
				if(j<=1)
				{
					// Bounds apply only when both limit strings are non-empty, and each bound is
					// ignored when it is zero or less. Example: with Tx_max "200" and Tx_min "10",
					// 250 is refused as too high and 5 as too low.
					if(!mApp.Tx_max.isEmpty() && !mApp.Tx_min.isEmpty() ) {
						Float max = Float.valueOf(mApp.Tx_max);
						Float min = Float.valueOf(mApp.Tx_min);
						Float nownumber = Float.valueOf(et_count.getText().toString().trim());
						if ((nownumber > max) && (max > 0) ) {
							ToastUtil.makeToastInBottom("申请金额不能高于" +mApp.Tx_max+"元", mActivity);
						}else if ((nownumber < min) && (min > 0) ) {
							ToastUtil.makeToastInBottom("申请金额不能低于" +mApp.Tx_min+"元", mActivity);
						}else if (isNetAvailable()) {
							executeTask(new TiXianTask());

						} else {
							ToastUtil.makeToastInBottom("网络未连接!", mActivity);

						}
					}else
					{
						// Without both limits the amount goes straight to the network check.
						if (isNetAvailable()) {
							executeTask(new TiXianTask());

						} else {
							ToastUtil.makeToastInBottom("网络未连接!", mActivity);

						}
					}

				}
				else{
					ToastUtil.makeToastInBottom("请只输入一个小数点", mActivity);
				}

			}
		}

	}
	
	
	/**
	 * execute posts account, username and amount as form fields to Urls.TIXIAN, callback reads the
	 * JSON reply, and the progress dialog is shown and dismissed around the request.
	 */
	private class TiXianTask extends AsyncWorker<HttpResult> {

		private TiXianTask() {
			super();
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("account", zfb_et.getText()
					.toString().trim()));
			parames.add(new BasicNameValuePair("username", name_et.getText()
					.toString().trim()));
			parames.add(new BasicNameValuePair("amount", et_count.getText()
					.toString().trim()));

			return HttpUtil.postDataByForm(Urls.TIXIAN, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("提现--" + result);
			try {
				// With a result key, messageType 1 opens the confirmation dialog and 0 toasts the
				// message, saves the lower balance and closes; other types or a missing data
				// object do nothing. Without a result key a failure toast is shown.
				JSONObject responseObject = new JSONObject(result.getResult());
				if(responseObject.has("result")){

					if(responseObject.has("data")) {
						JSONObject dataObject = responseObject.getJSONObject("data");
						if(dataObject.has("messageType")){
							if (dataObject.getInt("messageType")==1){
								if(dataObject.has("message")) {
									DialogtoPrompt(dataObject.get("message").toString());
								}
							}else if (dataObject.getInt("messageType")==0){
								if(dataObject.has("message")) {
									ToastUtil.makeToastInBottom(dataObject.getString("message"), mActivity);
								}
								//把当前用户信息添加到本地
								Double currentAmountValue = Double.parseDouble(mApp.currentAmount);
								Double withdrawValue = Double.parseDouble(et_count.getText().toString().trim());
								// The balance is recomputed locally as the shown amount minus the
								// request: 100 minus 30 is saved as "70.0", because the Double is
								// turned into text directly.
								Double remainingAmount = currentAmountValue - withdrawValue;
								// Only the current amount is set on this new Memberinfo before it
								// is saved.
								Memberinfo member_userinfo =  new Memberinfo();
								member_userinfo.setCurrentAmount(""+ remainingAmount);
								SpfUtil.saveUserInfo(member_userinfo);
								finish();
							}
						}
					}
				}else{
					ToastUtil.makeToastInBottom("获取失败", mActivity);
				}
			}catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.makeToastInBottom("获取失败", mActivity);
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("提交中...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}

	/**
	 * build holds the latest dialog shown. "yes" leaves for PersonaldataActivity,
	 * and "no" only cancels the dialog.
	 */
	public void DialogtoPrompt(String message) {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialogtx_layout, null);
		build = new Dialog(mActivity, R.style.Dialog);
		build.setContentView(view);
		build.show();

		// This local tv_msg shadows the field of the same name and refers to the dialog's own text
		// view.
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setText(message);
		LinearLayout yes = (LinearLayout) view.findViewById(R.id.yes);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,PersonaldataActivity.class);
				intent.putExtra("backtype", "main");	//标记为返回类型为去首页
				startActivity(intent);
				build.dismiss();
				build = null;
				finish();
			}
		});

		LinearLayout no = (LinearLayout) view.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				build.cancel();
			}
		});

	}

	/**
	 * clear1, clear2 and clear3 empty the name, account and amount fields; clearing also fires the
	 * text watcher, which hides the focused field's clear button.
	 */
	public void clear1(View v) {
		name_et.setText("");
	}

	public void clear2(View v) {
		zfb_et.setText("");
	}

	public void clear3(View v) {
		et_count.setText("");
	}

	/**
	 * Passes every extra this screen received on to PayPhoneActivity, then closes this screen.
	 */
	public void tocz(View v) {
		Intent intent = new Intent(mActivity, PayPhoneActivity.class);
		intent.putExtra("userName", userName);
		intent.putExtra("accountAuth", accountAuth);
		intent.putExtra("account", account);
		intent.putExtra("max", max);
		intent.putExtra("count", count);
		intent.putExtra("freezeMoney", strFreezeMoney);
		intent.putExtra("cellphone", cellphone);
		intent.putExtra("withDrawDescription", strWithDrawDescription);
		intent.putExtra("limitDescription", strLimitDescription);
		startActivity(intent);
		finish();
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onResume() {
		isBackGroundToForeGroud = false;
		super.onResume();
		txianact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		txianact.onPause(this);
	}
	@Override
	public void onStart() {
		super.onStart();
		// Each start reports this screen's label through googleupdate.
		googleupdate("奖励_奖金_支付宝提现界面");
	}
}
