/*
 * Lets the user top up a mobile phone from their current balance. onCreate fills in the balance
 * and number from app state and guesses the operator from the number, and the operator label then
 * drives every later step. Tapping the amount selector runs PayLimitsTask, whose callback fills
 * msg and the operator's amount list before showChoiceMoney shows them. submit runs PayPhoneTask,
 * which posts the number, the chosen amount and the provider id. The intent extras received here
 * are handed on unchanged when totixian opens TiXian1Activity.
 */
package com.bravavex.survey.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.Cmcc;
import com.bravavex.survey.bean.Ctcc;
import com.bravavex.survey.bean.Cucc;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Paylimits;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPhoneActivity extends BaseActivity {

	/**
	 * Static so the custom dialog's button listeners can reach it. The confirm button clears it
	 * after leaving for PersonaldataActivity.
	 */
	static Dialog build;
	private TextView tv_phoneOperator;
	private ImageButton ib_c1;
	private TextView tv_cashs;
	private TextView tv_yuea;
	private TextView et_phonenum;
	private TextView tv_czmoney;
	private EditText tv_msg;
	/**
	 * Labels for the amount dialog, rebuilt by PayLimitsTask for the current operator. Their order
	 * matches cmccs, cuccs or ctccs, and showChoiceMoney relies on that to map a tapped index back
	 * to an entry.
	 */
	private String[] msg;
	private List<Paylimits> pay;
	private List<Cmcc> cmccs;
	private List<Cucc> cuccs;
	private List<Ctcc> ctccs;
	private Paylimits psy;
	/**
	 * These string extras are kept only so totixian can pass them on to TiXian1Activity.
	 */
	String cellphone = "";
	String userName = "";
	String account = "";
	String accountAuth = "";
	String max = "";
	String count = "";
	String strFreezeMoney = "";
	private ImageView im_desc;
	String strWithDrawDescription;
	String strLimitDescription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views used below, im_desc and the text views, are assigned in initView, so they must
		// be set up by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		if (mApp.newRechargeMsg) {
			im_desc.setBackgroundResource(R.drawable.bg_paydeclare_h);
		} else {
			im_desc.setBackgroundResource(R.drawable.bg_paydeclare_q);
		}
		strWithDrawDescription = getIntent().getStringExtra("withDrawDescription");
		strLimitDescription = getIntent().getStringExtra("limitDescription");
		
		account = getIntent().getStringExtra("account");
		userName = getIntent().getStringExtra("userName");
		accountAuth = getIntent().getStringExtra("accountAuth");
		max = getIntent().getStringExtra("max");
		count = getIntent().getStringExtra("count");
		cellphone = getIntent().getStringExtra("cellphone");
		strFreezeMoney = getIntent().getStringExtra("freezeMoney");
		System.out.println("mApp.currentAmount--" + mApp.currentAmount);
		// Both balance labels show mApp.currentAmount after the yuan sign. The number field is
		// filled from mApp.cellphone, not from the cellphone extra.
		tv_cashs.setText("￥" + mApp.currentAmount);
		tv_yuea.setText("￥" + mApp.currentAmount);
		et_phonenum.setText(mApp.cellphone);
		System.out.println(
				"00000---" + StringUtil.matchesPhoneNumber(et_phonenum.getText().toString()));
		// matchesPhoneNumber codes "1" to "3" pick an operator label and the provider sent, and
		// "4" shows the placeholder label. Any other code leaves the label as the layout set it.
		if (StringUtil.matchesPhoneNumber(et_phonenum.getText().toString()).equals("1")) {
			tv_phoneOperator.setText("中国移动");
			provider = TeleProvider.ChinaMobile;
		} else if (StringUtil.matchesPhoneNumber(et_phonenum.getText().toString()).equals("2")) {
			tv_phoneOperator.setText("中国联通");
			provider = TeleProvider.ChinaUnicom;
		} else if (StringUtil.matchesPhoneNumber(et_phonenum.getText().toString()).equals("3")) {
			tv_phoneOperator.setText("中国电信");
			provider = TeleProvider.ChinaTelecom;
		} else if (StringUtil.matchesPhoneNumber(et_phonenum.getText().toString()).equals("4")) {
			// provider is not touched here, so it keeps its ChinaMobile default. submit checks
			// code "4" again and refuses to send in this case.
			tv_phoneOperator.setText("所属运营商");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.payphone_layout;
	}

	@Override
	public void initView() {
		ib_c1 = (ImageButton) findViewById(R.id.ib_c1);
		tv_cashs = (TextView) findViewById(R.id.tv_cashs);
		tv_czmoney = (TextView) findViewById(R.id.tv_czmoney);
		tv_yuea = (TextView) findViewById(R.id.tv_yuea);
		et_phonenum = (TextView) findViewById(R.id.et_phonenum);
		tv_phoneOperator = (TextView) findViewById(R.id.tv_phoneOperator);
		findView(R.id.rl_payPhone).setOnTouchListener(this);
		im_desc = (ImageView) findViewById(R.id.im_desc);
	}

	private enum TeleProvider {
		// The id is sent to the server as the "type" parameter.
		ChinaUnicom(2), ChinaTelecom(3), ChinaMobile(1);
		private final int id;

		private TeleProvider(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}
	}

	/**
	 * Sent as "type" in PayPhoneTask: the operator found from the number in onCreate, or the one
	 * picked in showChoiceOperator.
	 */
	public TeleProvider provider = TeleProvider.ChinaMobile;

	/**
	 * Checks the number before offering the operator list: first empty, then isPhoneNum on the
	 * trimmed text. The length check uses the untrimmed text, so a surrounding space makes an
	 * 11-digit number fail it.
	 */
	public void operators(View v) {
		if (isNetAvailable()) {
			if (StringUtil.isEmpty(et_phonenum.getText().toString().trim())) {
				ToastUtil.makeToastInBottom("请输入手机号!", mActivity);
			} else if (StringUtil.isPhoneNum(et_phonenum.getText().toString().trim()) && et_phonenum.getText().toString().length() == 11) {
				showChoiceOperator();
			} else {
				ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
			}
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	/**
	 * The items sit at positions 0 mobile, 1 unicom and 2 telecom, and which is matched against
	 * those positions. selectczmoney, PayLimitsTask and showChoiceMoney later compare the label
	 * text set here, so these strings must stay identical to theirs.
	 */
	public void showChoiceOperator() {

		final CharSequence[] items = { "中国移动", "中国联通", "中国电信" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("请选择您手机号所属的运营商");

		builder.setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				if (which == 0) {

					tv_phoneOperator.setText("中国移动");
					provider = TeleProvider.ChinaMobile;
				}
				if (which == 1) {
					tv_phoneOperator.setText("中国联通");
					provider = TeleProvider.ChinaUnicom;

				}
				if (which == 2) {
					tv_phoneOperator.setText("中国电信");
					provider = TeleProvider.ChinaTelecom;

				}

			}

		});

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	public void selectczmoney(View v) {
		// The amount list is fetched only when an operator is known, not the placeholder label. The
		// limits are refetched on every tap, with nothing cached.
		if (!tv_phoneOperator.getText().equals("所属运营商")) {
			if (isNetAvailable()) {
				executeTask(new PayLimitsTask());
			} else {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}
		} else {
			ToastUtil.makeToastInCenter("请选择正确的手机运营商");
		}
	}

	/**
	 * Must run after PayLimitsTask has filled msg and the list for the same operator label. The
	 * three branches differ only in which list they read, and a label matching none of them shows
	 * no dialog.
	 */
	public void showChoiceMoney() {
		if (tv_phoneOperator.getText().equals("中国移动")) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("请选择您要充值的金额");

			builder.setItems(msg, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					// The loop writes only the entry whose index equals which. For example,
					// tapping the second item gives which 1, and cmccs.get(1)'s amount string
					// lands in tv_czmoney, which PayPhoneTask later sends as amount.
					for (int i = 0; i < cmccs.size(); i++) {
						if (which == i) {
							tv_czmoney.setText(cmccs.get(i).getCmcc().toString());
						}

					}

				}

			});

			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

		}
		if (tv_phoneOperator.getText().equals("中国联通")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle("请选择您要充值的金额");
			
			builder.setItems(msg, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
					for (int i = 0; i < cuccs.size(); i++) {
						if (which == i) {
							tv_czmoney.setText(cuccs.get(i).getCucc().toString());
						}
						
					}
					
				}
				
			});
			
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			
		}
		if (tv_phoneOperator.getText().equals("中国电信")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle("请选择您要充值的金额");
			
			builder.setItems(msg, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
					for (int i = 0; i < ctccs.size(); i++) {
						if (which == i) {
							tv_czmoney.setText(ctccs.get(i).getCtcc().toString());
						}
						
					}
					
				}
				
			});
			
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			
		}

	}

	/**
	 * Only the code "4" case is stopped here. PayPhoneTask sends whatever text tv_czmoney
	 * currently holds.
	 */
	public void submit(View v) {

		if (StringUtil.matchesPhoneNumber(et_phonenum.getText().toString()).equals("4")) {
			ToastUtil.makeToastInBottom("请确认您手机号码的运营商!", mActivity);
		} else {
			if (isNetAvailable()) {
				executeTask(new PayPhoneTask());
			} else {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}
		}

	}

	private class PayPhoneTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("cellphone", et_phonenum.getText().toString().trim()));
			parames.add(new BasicNameValuePair("amount", tv_czmoney.getText().toString().trim()));
			// Sends the enum id as text, e.g. ChinaTelecom becomes "3".
			parames.add(new BasicNameValuePair("type", provider.getValue() + ""));
			return HttpUtil.postDataByForm(Urls.PAYPHONE, parames);
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("为手机充值--" + paramT);
			// When handleFailResult reports no failure, only result 1 with a data object is acted
			// on. messageType 1 opens DialogtoPrompt, and messageType 0 shows a toast and
			// finishes. A missing result gives the generic failure toast, and any other result or
			// messageType does nothing.
			if (!handleFailResult(paramT)) {

				try {
					JSONObject object = new JSONObject(paramT.getResult());
					if (object.has("result")) {
						if (object.getInt("result") == 1) {
							if (object.has("data")) {
								JSONObject object2 = object.getJSONObject("data");
								if (object2.has("messageType")) {
									if (object2.getInt("messageType") == 1) {
										if (object2.has("message")) {
											DialogtoPrompt(object2.get("message").toString());
										}
									} else if (object2.getInt("messageType") == 0) {
										if (object2.has("message")) {
											ToastUtil.makeToastInBottom(object2.getString("message"), mActivity);
										}
										finish();
									}
								}
							}

						}
					} else {
						ToastUtil.makeToastInBottom("获取失败", mActivity);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("请稍后...");
			mRotateProgressBar.show();

		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}

	}

	/**
	 * Shows the server message in a custom dialog. Yes opens PersonaldataActivity with backtype
	 * "main", dismisses and clears build, then finishes this screen. No only cancels the dialog
	 * and stays here.
	 */
	public void DialogtoPrompt(String message) {

		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialogcz_layout, null);
		build = new Dialog(mActivity, R.style.Dialog);
		build.setContentView(view);
		build.show();

		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setText(message);

		LinearLayout yes = (LinearLayout) view.findViewById(R.id.yes);

		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonaldataActivity.class);
				intent.putExtra("backtype", "main");
				startActivity(intent);
				build.dismiss();
				build = null;
				finish();
			}
		});
		LinearLayout no = (LinearLayout) view.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				build.cancel();
			}
		});
	}

	public void clear3(View v) {
		// Only the number is cleared. The operator label and provider keep their last values.
		et_phonenum.setText("");
	}

	private class PayLimitsTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {

			return HttpUtil.getDataByHttpGet(Urls.PAYLIMITS, null, true);
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("手机运营商充值额度-----" + paramT);
			if (!handleFailResult1(paramT)) {
				// The first Paylimits carries one list per operator. Only the list matching the
				// current label is copied into its field and into msg, in the same order. For
				// example, three mobile entries give a msg of length 3, with msg[i] taken from
				// cmccs.get(i).
				Response<Paylimits> response = HandlerHttpResult.hanlderPaylimits(paramT);
				pay = response.getList();

				if (tv_phoneOperator.getText().equals("中国移动")) {
					cmccs = pay.get(0).getCmcclist();
					msg = new String[cmccs.size()];
					for (int i = 0; i < cmccs.size(); i++) {
						msg[i] = cmccs.get(i).getCmcc();
					}
				} else if (tv_phoneOperator.getText().equals("中国联通")) {
					cuccs = pay.get(0).getCucclist();
					msg = new String[cuccs.size()];
					for (int i = 0; i < cuccs.size(); i++) {
						msg[i] = cuccs.get(i).getCucc();
					}
				} else if (tv_phoneOperator.getText().equals("中国电信")) {
					ctccs = pay.get(0).getCtcclist();
					msg = new String[ctccs.size()];
					for (int i = 0; i < ctccs.size(); i++) {
						msg[i] = ctccs.get(i).getCtcc();
					}
				}
				// Called whatever the label is; with the placeholder label nothing was filled and
				// showChoiceMoney shows no dialog.
				showChoiceMoney();
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("请稍后...");
			mRotateProgressBar.show();

		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();

		}
	}

	/**
	 * Opens the withdrawal screen with the same extras this screen received, then finishes, so
	 * going back does not return here.
	 */
	public void totixian(View v) {
		Intent intent = new Intent(mActivity, TiXian1Activity.class);
		intent.putExtra("userName", userName);
		intent.putExtra("accountAuth", accountAuth);
		intent.putExtra("account", account);
		intent.putExtra("max", max);
		intent.putExtra("count", count);
		intent.putExtra("cellphone", cellphone);
		intent.putExtra("freezeMoney", strFreezeMoney);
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
		super.onResume();
		payphoneact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		payphoneact.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		googleupdate("奖励_奖金_为手机充值界面");
	}

	public void toPayDeclare(View v) {
		Intent intent = new Intent(mActivity, PayDeclareActivity.class);
		startActivity(intent);

	}
}
