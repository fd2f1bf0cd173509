/*
 * Collects the data for a new bank card and posts it to the server. The bank list is fetched over
 * the network on create and cached in banks, while provinces and cities are read from the local
 * database each time the area picker opens. Both pickers are built in a fresh BottomPhotoDialog
 * held in bottomDialog, and their confirm buttons set the bank, province and city fields that
 * submit checks and BankSaveTask sends. After a successful save, or on back, MyBankCard is started
 * again and this screen closes.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.adapter.BankArrayWellAdapter;
import com.bravavex.survey.bean.BankInfo;
import com.bravavex.survey.bean.City;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Province;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.DBUtil;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.BottomPhotoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡: 开户银行和开户地区用底部滚轮选择, 保存后回到我的银行卡
 */
public class AddBankCard extends BaseActivity {
	private EditText et_accountname, et_idcard, et_bankno, et_mobile;
	private TextView tv_bank, tv_area;
	private BottomPhotoDialog bottomDialog;
	/**
	 * Stays null until BankNameTask succeeds; chooseBank fetches again while it is null or empty.
	 */
	private List<BankInfo> banks;
	private List<Province> provinces;
	private List<City> cities;
	/**
	 * Selections made in the dialogs; bank and province stay null until confirmed, and city stays
	 * null when the chosen province has no cities.
	 */
	private BankInfo bank;
	private Province province;
	private City city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isNetAvailable()) {
			executeTask(new BankNameTask());
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.add_bank_card;
	}

	@Override
	public void initView() {
		findView(R.id.ll_addbankcard).setOnTouchListener(this);
		et_accountname = (EditText) findViewById(R.id.et_accountname);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_bankno = (EditText) findViewById(R.id.et_bankno);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_area = (TextView) findViewById(R.id.tv_area);
	}

	/** 选择开户银行 */
	public void chooseBank(View v) {
		// No list yet: show a message and retry the fetch, so a later tap can open the picker.
		if (banks == null || banks.isEmpty()) {
			ToastUtil.makeToastInBottom("银行列表获取失败,请稍后再试!", mActivity);
			if (isNetAvailable()) {
				executeTask(new BankNameTask());
			}
			return;
		}
		// Wheel items are in the same order as banks, so the wheel index picks the BankInfo
		// directly on confirm.
		String[] s = new String[banks.size()];
		for (int i = 0; i < banks.size(); i++) {
			s[i] = banks.get(i).getBankName();
		}
		bottomDialog = new BottomPhotoDialog(mActivity, R.layout.bottom_dialog_newplace, null);
		bottomDialog.getBank().setVisibleItems(5);
		bottomDialog.getBank().setAdapter(new BankArrayWellAdapter<String>(s));
		bottomDialog.getBank().setCurrentItem(0);
		bottomDialog.getBtn_submitaddress().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel position is read at confirm time, not while scrolling.
				bank = banks.get(bottomDialog.getBank().getCurrentItem());
				tv_bank.setText(bank.getBankName());
				bottomDialog.dismiss();
			}
		});
		showDialog();
	}

	/** 选择开户地区(省、市) */
	public void chooseArea(View v) {
		// Reloaded on each open; the province wheel index maps straight into this list.
		provinces = DBUtil.selectAllProvinceBank(mActivity);
		String[] s = new String[provinces.size()];
		for (int i = 0; i < provinces.size(); i++) {
			s[i] = provinces.get(i).getProvinceName();
		}
		bottomDialog = new BottomPhotoDialog(mActivity, R.layout.bottom_dialog_newbankarea, null);
		bottomDialog.getCountry().setVisibleItems(5);
		bottomDialog.getCity().setVisibleItems(5);
		bottomDialog.getCountry().setAdapter(new BankArrayWellAdapter<String>(s));
		bottomDialog.getCountry().setCurrentItem(0);
		// Fills the city wheel for the first province before any scroll, because the change
		// listener fires only when the wheel moves.
		showCities(0);
		bottomDialog.getCountry().addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				showCities(newValue);
			}
		});
		bottomDialog.getBtn_submitaddress().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				province = provinces.get(bottomDialog.getCountry().getCurrentItem());
				// A province with no cities leaves city null; the label then shows only the
				// province name and BankSaveTask sends an empty cityName.
				city = cities.isEmpty() ? null : cities.get(bottomDialog.getCity().getCurrentItem());
				tv_area.setText(province.getProvinceName() + (city == null ? "" : city.getCityName()));
				bottomDialog.dismiss();
			}
		});
		showDialog();
	}

	/** 省份滚动后重新读取该省的城市 */
	private void showCities(int index) {
		// Replaces cities, which the confirm handler indexes with the city wheel position, so the
		// list and the wheel both match the province last shown.
		cities = DBUtil.selectAllCityNew(mActivity, provinces.get(index).getProvinceId());
		String[] s = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			s[i] = cities.get(i).getCityName();
		}
		bottomDialog.getCity().setAdapter(new BankArrayWellAdapter<String>(s));
		bottomDialog.getCity().setCurrentItem(0);
	}

	private void showDialog() {
		// Cancel and a tap on the white area share one listener, so both just cancel the dialog.
		View.OnClickListener cancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.cancel();
			}
		};
		bottomDialog.getBtn_canceladdress().setOnClickListener(cancel);
		bottomDialog.getLin_white().setOnClickListener(cancel);
		bottomDialog.show();
	}

	public void submit(View v) {
		// Checks run in order and stop at the first failure with one message: name present, ID
		// number 15 or 18 characters, bank chosen, card number at least 12 characters, province
		// chosen, mobile exactly 11 characters, then network; all lengths are taken after
		// trimming.
		String idcard = et_idcard.getText().toString().trim();
		if (StringUtil.isEmpty(et_accountname.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入持卡人姓名!", mActivity);
		} else if (idcard.length() != 15 && idcard.length() != 18) {
			ToastUtil.makeToastInBottom("请输入正确的身份证号!", mActivity);
		} else if (bank == null) {
			ToastUtil.makeToastInBottom("请选择开户银行!", mActivity);
		} else if (et_bankno.getText().toString().trim().length() < 12) {
			ToastUtil.makeToastInBottom("请输入正确的银行卡号!", mActivity);
		} else if (province == null) {
			ToastUtil.makeToastInBottom("请选择开户地区!", mActivity);
		} else if (et_mobile.getText().toString().trim().length() != 11) {
			ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
		} else if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		} else {
			executeTask(new BankSaveTask());
		}
	}

	public void back(View v) {
		onBackPressed();
	}

	/** 我的银行卡在打开本页时已关闭, 返回时重新打开 */
	@Override
	public void onBackPressed() {
		// BankSaveTask's callback also calls this to leave the screen after a successful save.
		startActivity(new Intent(mActivity, MyBankCard.class));
		finish();
	}

	/** 可选择的银行 */
	private class BankNameTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.BANKNAME, new HashMap<String, String>(), true);
		}

		@Override
		public void callback(HttpResult result) {
			// When handleFailResult returns true the response is not parsed and banks keeps its
			// previous value.
			if (handleFailResult(result)) {
				return;
			}
			Response<BankInfo> response = HandlerHttpResult.handlerBankName(result);
			// banks is replaced only on result 1 with a non-null list; otherwise chooseBank keeps
			// retrying while it is still null or empty.
			if (response.getResult() == 1 && response.getList() != null) {
				banks = response.getList();
			}
		}
	}

	/** 保存银行卡 */
	private class BankSaveTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			// The ID-card text is sent under the key cardNo and the card number under bankNo; city
			// falls back to an empty string when none was chosen.
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("accountName", et_accountname.getText().toString().trim()));
			parames.add(new BasicNameValuePair("cardNo", et_idcard.getText().toString().trim()));
			parames.add(new BasicNameValuePair("bankName", bank.getBankName()));
			parames.add(new BasicNameValuePair("bankCode", bank.getBankCode()));
			parames.add(new BasicNameValuePair("bankNo", et_bankno.getText().toString().trim()));
			parames.add(new BasicNameValuePair("provinceName", province.getProvinceName()));
			parames.add(new BasicNameValuePair("cityName", city == null ? "" : city.getCityName()));
			parames.add(new BasicNameValuePair("mobileNo", et_mobile.getText().toString().trim()));
			return HttpUtil.postDataByForm(Urls.BANKSAVE, parames);
		}

		@Override
		public void callback(HttpResult result) {
			if (handleFailResult(result)) {
				return;
			}
			try {
				// The server message, if present, is shown for any result; only result 1 leaves
				// the screen. A missing result key throws JSONException, which is logged, and the
				// form stays open.
				JSONObject json = new JSONObject(result.getResult());
				if (json.has("data") && json.getJSONObject("data").has("message")) {
					ToastUtil.makeToastInBottom(json.getJSONObject("data").getString("message"), mActivity);
				}
				if (json.getInt("result") == 1) {
					onBackPressed();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("正在保存...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
}
