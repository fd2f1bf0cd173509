/*
 * Shows the user's delivery addresses and lets one be picked, with the mode chosen by fields on
 * the shared mApp object. AddressTask fills addresses and rebuilds AddressAdapter; the list click
 * handler and the adapter both read that list by position. With maintoaddress set a tap returns
 * the address with code 10022, with prisetoaddress set it posts the address id and answersurveyid
 * through PriseTask and, on success, opens a share dialog, and otherwise it returns the address
 * with code 10006. Adding an address goes through AddAddress with request code 10009, after which
 * the list is reloaded or the new address is passed straight back.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.Address;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAddress extends BaseActivity {
	private TextView add_tv;// 添加新的地址，并且有下划线
	private ListView lv_address;
	private LinearLayout noaddress;
	private TextView tv_aaas;
	/**
	 * Filled only by a successful AddressTask reply; the adapter and the click handler index into
	 * it.
	 */
	private List<Address> addresses;
	private TextView tv_warning;
	/**
	 * Kept as a field so onDestroy can dismiss a dialog that is still showing.
	 */
	Dialog build;
	/**
	 * Starts empty and is only replaced when the intent carries a "shareContent" extra; it is
	 * forwarded unchanged to ShareQuestionActivity.
	 */
	private String strShareContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are checked for null first because this screen can be opened without any.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getString("shareContent") != null) {
			strShareContent = getIntent().getExtras().getString("shareContent");
		}
		if (isNetAvailable()) {
			executeTask(new AddressTask());
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
		// The warning stays visible only in the plain selection mode, where neither mode field is
		// set.
		if (mApp.maintoaddress != null || mApp.prisetoaddress != null) {
			tv_warning.setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.personaldata_address;
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed before super.onDestroy.
		if (build != null) {
			build.dismiss();
			build = null;
		}
		super.onDestroy();
	}

	public void addAddress(View v) {
		Intent intent = new Intent(mActivity, AddAddress.class);
		// Request code 10009 is matched in onActivityResult, together with result code 10010 from
		// AddAddress.
		startActivityForResult(intent, 10009);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three cases follow: answersurveyid "5" reloads the list, "0" does nothing, and null
		// passes the new address back with 10006, which requires data to be present.
		if (requestCode == 10009 && resultCode == 10010) {
			if (mApp.answersurveyid != null) {
				if (!mApp.answersurveyid.equals("0")) {
					if (isNetAvailable()) {
						executeTask(new AddressTask());
					} else {
						showProgress(false);
						ToastUtil.makeToastInBottom("网络未连接!", mActivity);
					}
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("address", (Address) data.getSerializableExtra("address"));
				setResult(10006, intent);
				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initView() {
		tv_aaas = (TextView) findViewById(R.id.tv_aaas);
		lv_address = (ListView) findViewById(R.id.address_lv);
		noaddress = (LinearLayout) findViewById(R.id.noaddress);
		add_tv = (TextView) findViewById(R.id.add_tv);
		// setFlags replaces the paint's flags with the underline flag alone.
		add_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_warning = (TextView) findViewById(R.id.tv_warning);
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// 选中地址后返回
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    // maintoaddress is checked first, so it wins when both mode fields are set.
			    if (mApp.maintoaddress != null) {
			        Intent intent = new Intent();
			        intent.putExtra("address", (Serializable) addresses.get(position));
			        setResult(10022, intent);
			        finish();
			    } else if (mApp.prisetoaddress != null) {
			        if (isNetAvailable()) {
			            // Only the tapped address's id is sent; the survey id is read from mApp
			            // inside PriseTask.
			            executeTask(new PriseTask(addresses.get(position).getId()));
			        } else {
			            showProgress(false);
			            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			        }
			    } else {
			        Intent intent = new Intent();
                    intent.putExtra("address", (Serializable) addresses.get(position));
                    setResult(10006, intent);
                    finish();
			    }
			}

		});
	}

	/**
	 * 分享弹框
	 */
	public void Dialog() {
		// Builds a non-cancelable dialog that is left only through its buttons; every button
		// cancels it, starts another screen and finishes this one.
		View linearlayout = LayoutInflater.from(mActivity).inflate(
				R.layout.waitsubmitaccount, null); // 自定义布局
		build = new Dialog(mActivity, R.style.Dialog);
		build.setContentView(linearlayout);

		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consumes the first back press; with setCancelable(false) below, back and outside
				// touches do not close the dialog either way.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else
					return false; // 默认返回 false
			}
		};
		linearlayout.findViewById(R.id.btn_clickToShare).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						build.cancel();
						// The share button hands strShareContent on, while the other two buttons
						// both return to SurveyActivity.
						Intent it = new Intent(mActivity,ShareQuestionActivity.class);
						it.putExtra("shareContent", strShareContent);
						startActivity(it);
						finish();
					}
				});
		Button btn_backtomain = (Button) linearlayout.findViewById(R.id.btn_backtomain);
		btn_backtomain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				build.cancel();
				Intent it = new Intent(mActivity, SurveyActivity.class);
				startActivity(it);
				finish();
			}
		});
		ImageButton ib_close = (ImageButton) linearlayout.findViewById(R.id.ib_close);
		ib_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				build.cancel();
				Intent it = new Intent(mActivity, SurveyActivity.class);
				startActivity(it);
				finish();
			}
		});
		build.setOnKeyListener(keylistener);
		build.setCancelable(false);
		build.show();
	}

	/**
	 * 返回
	 */
	public void backa(View v) {
		// With answersurveyid "0" the press does nothing; any other non-null value returns to
		// SurveyActivity, and null just finishes.
		if (mApp.answersurveyid != null) {
			if (!mApp.answersurveyid.equals("0")) {
				Intent it = new Intent(mActivity, SurveyActivity.class);
				startActivity(it);
				finish();
			}
		} else {
			finish();
		}

	}

	private class AddressAdapter extends BaseAdapter {
		/**
		 * Overwritten for every row in getView, so it only refers to the row being built.
		 */
		private TextView tv_isDeFaultAddress;

		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled row views are reused, but their child views are looked up again on
				// every call.
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.p_adaddress_item, null);
			}
			TextView receive_tv = (TextView) convertView.findViewById(R.id.receicer_tv);
			TextView cellphone_tv = (TextView) convertView.findViewById(R.id.cellphone_tv);
			TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			tv_isDeFaultAddress = (TextView) convertView.findViewById(R.id.tv_isDeFaultAddress);
			receive_tv.setText(addresses.get(position).getReceiver());
			cellphone_tv.setText(addresses.get(position).getCellPhone());
			Address tempAddress = addresses.get(position);
			// The label joins province, city, county name and street address with no separator; a city
			// named as its province is shown once.
			if (addresses.get(position).getProvince().getProvinceName().equals(addresses
					.get(position).getCity().getCityName())) {
				address_tv.setText(tempAddress.getProvince().getProvinceName()
						+ tempAddress.getCountry().getCountryName()
						+ addresses.get(position).getAddress());
			} else {
				address_tv.setText(addresses.get(position).getProvince().getProvinceName()
						+ addresses.get(position).getCity().getCityName()
						+ addresses.get(position).getCountry().getCountryName()
						+ addresses.get(position).getAddress());
			}
			// The default label is hidden explicitly, because a recycled row may still show it
			// from an earlier address.
			if (addresses.get(position).isDefault()) {
				tv_isDeFaultAddress.setVisibility(View.VISIBLE);
			} else {
				tv_isDeFaultAddress.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * 获取地址列表的任务
	 *
	 */
	private class AddressTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() {
			HttpResult httpResult = null;
			try {
				// The null parameter map means no query fields; an exception becomes a null
				// result, reported as a load failure in callback.
				httpResult = HttpUtil.getDataByHttpGet(Urls.ADDRESS, null, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return httpResult;
		}

		@Override
		public void callback(HttpResult paramT) {
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
				return;
			}
			if (handleFailResult(paramT)) {
			} else {
				System.out.println("收货地址--++" + paramT);
				Response<Address> resp = HandlerHttpResult.handlerAddress(mActivity, paramT);
				// Any result other than 1 leaves the list and panels unchanged, with no message.
				if (resp.getResult() == 1) {
					addresses = resp.getList();
					// An empty list swaps the header for the no-address panel; the adapter is
					// still set so the list shows nothing.
					if (addresses.size() == 0) {
						tv_aaas.setVisibility(View.GONE);
						noaddress.setVisibility(View.VISIBLE);
					} else {
						tv_aaas.setVisibility(View.VISIBLE);
						noaddress.setVisibility(View.GONE);
					}
					lv_address.setAdapter(new AddressAdapter());
				}
			}
		}

		@Override
		public void showAsyncHandler() {
			showProgress(true);
		}

		@Override
		public void closeAsyncHandler() {
			hideProgress();
		}
	}

	/**
	 * 获取地址成功之后发送请求的任务
	 *
	 */
	private class PriseTask extends AsyncWorker<HttpResult> {
		String id;

		public PriseTask(String addressid) {
			id = addressid;
		}

		@Override
		public HttpResult execute() {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			System.out.println("传到这的地址的surveyid------" + mApp.answersurveyid);
			parames.add(new BasicNameValuePair("addressId", id));
			// answersurveyid comes from the shared application object and is sent as is, even when
			// null.
			parames.add(new BasicNameValuePair("surveyId", mApp.answersurveyid));
			HttpResult httpResult = null;
			try {
				httpResult = HttpUtil.postDataByForm(Urls.PRISEADDRESS, parames);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return httpResult;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("请求奖品接口返回--++" + paramT);
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
				return;
			}
			if (handleFailResult(paramT)) {
			} else {
				try {
					JSONObject object = new JSONObject(paramT.getResult());
					// A reply without "result" does nothing; otherwise its "data" text is shown in
					// both cases, and only result 1 also opens the share dialog.
					if (object.has("result")) {
						if (object.getInt("result") == 1) {
							ToastUtil.makeToastInBottom(object.getString("data"), mActivity);
							Dialog();
						} else {
							ToastUtil.makeToastInBottom(object.getString("data"), mActivity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void showAsyncHandler() {
			showProgress(true);
		}

		@Override
		public void closeAsyncHandler() {
			hideProgress();
		}
	}

}
