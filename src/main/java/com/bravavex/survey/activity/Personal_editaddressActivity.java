/*
 * Edits one saved delivery address passed in through the intent. The form is prefilled from it,
 * and a bottom dialog with three linked wheels picks a new region from the local database through
 * DBUtil. The submit, set-default and delete buttons each send a request to the server through an
 * AsyncWorker. The wheels write the chosen ids into countryid, cityid and areaid and their
 * positions into the three select counters, which AddressAddTask reads when building the form and
 * again when rebuilding the address after success. Each clear button beside a text field shows
 * only while that field has focus and holds text, kept in step by one shared TextWatcher and four
 * focus listeners.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.Address;
import com.bravavex.survey.bean.City;
import com.bravavex.survey.bean.Country;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Province;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.DBUtil;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.BottomPhotoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Personal_editaddressActivity extends BaseActivity {

	/**
	 * Clear buttons paired in order with the name, phone, detail address and zip fields, matching
	 * clear1 to clear4.
	 */
	private ImageButton ib_z, ib_x, ib_c,ib_v;
	private EditText et_name, phone_et, deatilAddress_et,zip_et;
	private TextView tv_area;
	/**
	 * The address being edited, read from the intent's "address" extra; its id keys every request,
	 * and it is updated in place and returned after a successful edit.
	 */
	private Address address;
	private BottomPhotoDialog bottomDialog;
	/**
	 * Lists behind the three wheels; each is reloaded from DBUtil whenever the wheel above it
	 * changes, so an index in the select counters only has meaning against the current lists.
	 */
	private List<Province> provinces;
	private List<City> cities;
	private List<Country> countries;
	private String countryname;
	private String cityname;
	private String areaname;
	/**
	 * Sent as province, city and district; countryid stays null until chooseaddress runs, which is
	 * how AddressAddTask tells whether the picker was used.
	 */
	private String countryid;
	private String cityid;
	private String areaid;
	/**
	 * Starts as a copy of the original province, city and country references; it is overwritten
	 * from the wheel lists on a successful edit, or from the returned extra in onActivityResult.
	 */
	private Address returnAddress;
	/**
	 * Set when the picker opens; tells the success callback to copy the wheel selection into
	 * address, then cleared there.
	 */
	private boolean isTouchArea;
	/**
	 * Wheel positions into provinces, cities and countries; the lower counters are reset to 0
	 * whenever a wheel above them changes.
	 */
	private int proviceSelect = 0;
	private int citySelect = 0;
	private int countrySelect = 0;
	EasyTracker easyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
		// Requires an "address" extra whose province, city and country are non-null, since the
		// copies below and initData dereference all three.
		address = (Address) getIntent().getSerializableExtra("address");
		returnAddress = new Address();
		returnAddress.setCity(address.getCity());
		returnAddress.setCountry(address.getCountry());
		returnAddress.setProvince(address.getProvince());
		// initData writes into the view fields, so they must already be bound when onCreate
		// reaches this point.
		initData();
	
		// One watcher serves all four fields; it checks focus to decide which clear button to
		// update.
		et_name.addTextChangedListener(textWatcher);
		phone_et.addTextChangedListener(textWatcher);
		deatilAddress_et.addTextChangedListener(textWatcher);
		zip_et.addTextChangedListener(textWatcher);

		// Gaining focus shows the clear button only when the field has text; losing focus always
		// hides it. The three listeners below repeat this for their own field and button.
		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					if (et_name.getText().length() > 0) {
						ib_z.setVisibility(View.VISIBLE);
					} else {
						ib_z.setVisibility(View.INVISIBLE);
					}
				} else {
					ib_z.setVisibility(View.INVISIBLE);
				}
			}
		});

		phone_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (phone_et.getText().length() > 0) {
						ib_x.setVisibility(View.VISIBLE);
					} else {
						ib_x.setVisibility(View.INVISIBLE);
					}
				} else {
					ib_x.setVisibility(View.INVISIBLE);
				}
			}
		});

		deatilAddress_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (deatilAddress_et.getText().length() > 0) {
						ib_c.setVisibility(View.VISIBLE);
					} else {
						ib_c.setVisibility(View.INVISIBLE);
					}
				} else {
					ib_c.setVisibility(View.INVISIBLE);
				}
			}
		});

		zip_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (zip_et.getText().length() > 0) {
						ib_v.setVisibility(View.VISIBLE);
					} else {
						ib_v.setVisibility(View.INVISIBLE);
					}
				} else {
					ib_v.setVisibility(View.INVISIBLE);
				}
			}
		});


		// A fresh dialog is built on each tap, and chooseaddress must run before show so the
		// wheels have adapters and listeners; it also resets the area text and ids to the first
		// database entries.
		tv_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog = new BottomPhotoDialog(mActivity, R.layout.bottom_dialog_content, this);
				chooseaddress();
				bottomDialog.show();
			}
		});

	}
	
	public void initData(){
		et_name.setText(address.getReceiver());
		phone_et.setText(address.getCellPhone());
		deatilAddress_et.setText(address.getAddress());
		// Joins the three names with single spaces, whereas the picker concatenates them with no
		// separator.
		tv_area.setText(address.getProvince().getProvinceName() + " "+ address.getCity().getCityName() + " "
				+ address.getCountry().getCountryName());
		if(address.getPostCode()!=null){
		zip_et.setText(address.getPostCode());
		}
	}
	@Override
	public int getLayoutId() {
		return R.layout.p_editaddress;
	}

	public void back(View v) {
		finish();
	}

	public void choiceArea(View v) {

	}

	/**
	 * Only requestCode 10007 together with resultCode 10008 replaces returnAddress; data must then
	 * carry an "address" extra with non-null province, city and country.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10007 && resultCode == 10008) {
			returnAddress = (Address) data
					.getSerializableExtra("address");
			tv_area.setText(returnAddress.getProvince().getProvinceName() + " "+ returnAddress.getCity().getCityName() + " "
					+ returnAddress.getCountry().getCountryName());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binds the view fields; every listener and initData dereferences them, so this must run
	 * before onCreate uses them.
	 */
	@Override
	public void initView() {
		ib_z = (ImageButton) findViewById(R.id.ib_z);
		ib_x = (ImageButton) findViewById(R.id.ib_x);
		ib_c = (ImageButton) findViewById(R.id.ib_c);
		ib_v = (ImageButton) findViewById(R.id.ib_v);
		tv_area = (TextView) findViewById(R.id.area_tv);
		et_name = (EditText) findViewById(R.id.name_et);
		phone_et = (EditText) findViewById(R.id.phone_et);
		deatilAddress_et = (EditText) findViewById(R.id.detailAddress_et);
		zip_et = (EditText) findViewById(R.id.zip_et);
		
	}

	/**
	 * Checks run in order and stop at the first failure, each showing a toast; only when all pass
	 * and the network is available are the two analytics events sent and the edit task started.
	 */
	public void submit(View v) {
		if (et_name.getText().toString().trim().length() == 0) {
			ToastUtil.makeToastInBottom("请输入您的姓名!", mActivity);
			et_name.requestFocus();
		} else if (!StringUtil.isPhoneNum(phone_et.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
			phone_et.requestFocus();
		} else if (tv_area.getText().toString().trim() == null) {
			ToastUtil.makeToastInBottom("您还没有选择你所在的区域!", mActivity);
		} else if (deatilAddress_et.getText().toString().trim().length() == 0) {
			ToastUtil.makeToastInBottom("请输入您的详细地址!", mActivity);
			deatilAddress_et.requestFocus();
		}else if(zip_et.getText().toString().trim().length() != 0 && zip_et.getText().toString().trim().length()<6){
			ToastUtil.makeToastInBottom("请输入正确格式的邮编!", mActivity);
		}
		else if (isNetAvailable()) {
			StatService.onEvent(this, "extra_p_modifyGAddr", "更多_个人资料_修改收货地址",1); 
			easyTracker.send(MapBuilder.createEvent("更多_个人资料_修改收货地址", "按钮点击","更多_个人资料_修改收货地址", null).build()); 
			executeTask(new AddressAddTask());
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}

	}

	/** 修改收货地址 */
	private class AddressAddTask extends
			BaseActivity.AsyncWorker<HttpResult> {
		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();

		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();

		}

		@Override
		public HttpResult execute() throws Exception {
			
			// no area picked from the wheel: keep the address's current area
			if(countryid == null){
				// Assigns the fields themselves, so later submits in this activity reuse these ids
				// unless the picker overwrites them.
				countryid = address.getProvince().getProvinceId();
				cityid = address.getCity().getCityId();
				areaid = address.getCountry().getCountryId();
			}
			
			// Form fields for the edit request; postcode is added only when non-empty, and id
			// names the address on the server.
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("receiver", et_name
					.getText().toString().trim()));
			parames.add(new BasicNameValuePair("province",countryid));
			parames.add(new BasicNameValuePair("city", cityid));
			parames.add(new BasicNameValuePair("district", areaid));
			parames.add(new BasicNameValuePair("cellphone", phone_et
					.getText().toString().trim()));
			parames.add(new BasicNameValuePair("address", deatilAddress_et
					.getText().toString().trim()));
			if(zip_et.getText().toString().trim().length() !=0){
				parames.add(new BasicNameValuePair("postcode", zip_et
						.getText().toString().trim()));
			}
			parames.add(new BasicNameValuePair("id", address.getId()));
			return HttpUtil.postDataByForm(Urls.ADDADDRESS,
					parames);
		}

		@Override
		public void callback(HttpResult paramT) {
			// Success needs HTTP 200 and a JSON body whose "result" is 1; another result or a
			// parse error falls through to the failure toast, while a non-200 status shows no
			// toast at all.
			if (paramT.getRequestCode() == 200) {
				try {
					JSONObject jsonObject = new JSONObject(paramT.getResult());
					if (jsonObject.getInt("result") == 1) {
						ToastUtil.makeToastInBottom("修改成功!", mActivity);
						Intent intent = new Intent();
						// address is changed only after the server accepts, so a rejected request
						// leaves the passed-in object as it was.
						address.setReceiver(et_name.getText().toString().trim());
						address.setCellPhone(phone_et.getText().toString().trim());
						address.setAddress(deatilAddress_et.getText().toString().trim());
						if(zip_et.getText().toString().trim().length() !=0){
							address.setPostCode(zip_et.getText().toString().trim());
						}
						// The select counters index into the current wheel lists; an empty
						// countries list gets a placeholder Country with empty id and name instead
						// of an index into the empty list.
						if(isTouchArea){
							returnAddress.setProvince(provinces.get(proviceSelect));
							returnAddress.setCity(cities.get(citySelect));
							Country none = new Country();
							none.setCountryId("");
							none.setCountryName("");
							returnAddress.setCountry(countries.isEmpty() ? none : countries.get(countrySelect));
						
							address.setProvince(returnAddress.getProvince());
							address.setCity(returnAddress.getCity());
							address.setCountry(returnAddress.getCountry());
							isTouchArea = false;
						}
						// Returns the edited address under the same "address" key with result code
						// 10012.
						intent.putExtra("address", address);
						setResult(10012, intent);
						finish();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ToastUtil.makeToastInBottom("修改失败!", mActivity);
			}
		}
	}

	/**
	 * Sends only the address id; on success the activity finishes with result code 10013 and no
	 * data.
	 */
	public void defaultAddress(View v) {
		if (isNetAvailable()) {
			StatService.onEvent(this, "extra_p_delGAddr", "更多_个人资料_删除收货地址",1); 
			easyTracker.send(MapBuilder.createEvent("更多_个人资料_删除收货地址", "按钮点击","更多_个人资料_删除收货地址", null).build());
			executeTask(new DefaultAddressTask());
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	/** 设置默认地址 */
	private class DefaultAddressTask extends
			BaseActivity.AsyncWorker<HttpResult> {
		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();

		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();

		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("id", address.getId()));
			return HttpUtil.postDataByForm(Urls.DEFAULTADDRESS,
					parames);
		}

		@Override
		public void callback(HttpResult paramT) {
			// Unlike the edit callback, every non-success path here, a non-200 status included,
			// ends in the failure toast.
			if (paramT.getRequestCode() == 200) {
				try {
					JSONObject jsonObject = new JSONObject(paramT.getResult());
					if (jsonObject.getInt("result") == 1) {
						ToastUtil.makeToastInBottom("设置成功!", mActivity);
						setResult(10013);
						finish();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ToastUtil.makeToastInBottom("设置失败!", mActivity);
		}
	}

	/**
	 * Unlike the other two actions, sends no analytics events before starting its task.
	 */
	public void deleteAddress(View v) {
		if (isNetAvailable()) {
			executeTask(new DeleteAddressTask());
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	/** 删除地址 */
	private class DeleteAddressTask extends
			BaseActivity.AsyncWorker<HttpResult> {
		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();

		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();

		}

		@Override
		public HttpResult execute() throws Exception {
	
			// The id goes in a map to HttpUtil.DeleteData with the flag true; success finishes
			// with result code 10014.
			HashMap<String, String> parames =new HashMap<String,String>();
			parames.put("id", address.getId());
			return HttpUtil.DeleteData(Urls.DELETEADDRESS, parames,true);		
		}

		@Override
		public void callback(HttpResult paramT) {
			if (paramT.getRequestCode() == 200) {
				try {
					JSONObject jsonObject = new JSONObject(paramT.getResult());
					if (jsonObject.getInt("result") == 1) {
						ToastUtil.makeToastInBottom("删除成功!", mActivity);
						setResult(10014);
						finish();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ToastUtil.makeToastInBottom("删除失败!", mActivity);
		}
	}

	/**
	 * Emptying the text fires the shared TextWatcher, which hides this button while the field
	 * keeps focus.
	 */
	public void clear1(View v) {
		et_name.setText("");
	}

	public void clear2(View v) {
		phone_et.setText("");
	}

	public void clear3(View v) {
		deatilAddress_et.setText("");
	}
	
	public void clear4(View v) {
		zip_et.setText("");
	}

	
	/** 选择地址滚轮 */
	public void chooseaddress() {
		// Set before any wheel moves, so a successful edit copies the wheel choice even if the
		// user never scrolls.
		isTouchArea = true;
		// Loads all provinces, then the cities of the first province and the districts of its
		// first city, so the three wheels open on item 0 of each.
		provinces = DBUtil.selectAllProvince(this);
		String[] s = new String[provinces.size()];
		int i = 0;
		for (i = 0; i < provinces.size(); i++) {
			s[i] = provinces.get(i).getProvinceName();
		}
		bottomDialog.getCountry().setVisibleItems(5);
		bottomDialog.getCity().setVisibleItems(5);
		bottomDialog.getArea().setVisibleItems(5);
		bottomDialog.getCountry().setAdapter(new ArrayWheelAdapter<String>(s));
		// Needs at least one province and one city in the database, since get(0) is unguarded.
		cities = DBUtil.selectAllCity(mActivity,
				provinces.get(0).getProvinceId());
		String[] s1 = new String[cities.size()];
		for (i = 0; i < cities.size(); i++) {
			s1[i] = cities.get(i).getCityName();

		}
		bottomDialog.getCity().setAdapter(new ArrayWheelAdapter<String>(s1));
		bottomDialog.getCity().setCurrentItem(0);
		countries = DBUtil.selectAllCountry(mActivity, cities.get(0)
				.getCityId());
		String[] s2 = new String[countries.size()];
		for (i = 0; i < countries.size(); i++) {
			s2[i] = countries.get(i).getCountryName();
		}
		bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(s2));
		bottomDialog.getArea().setCurrentItem(0);

		countryname = provinces.get(0).getProvinceName();
		cityname = cities.get(0).getCityName();
		// The first city must have at least one district here, because this get(0) has no empty
		// check.
		areaname = countries.get(0).getCountryName();
		countryid = provinces.get(0).getProvinceId();
		cityid = cities.get(0).getCityId();
		areaid = countries.get(0).getCountryId();
		// Picker text joins names with no separator, so names A, B and C show as "ABC".
		tv_area.setText(countryname + cityname + areaname);
		// Province wheel: a change reloads cities for the new province and districts for its first
		// city, resets both lower wheels and counters to 0, and rewrites the ids and text.
		bottomDialog.getCountry().addChangingListener(
				new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						cities = DBUtil.selectAllCity(mActivity, provinces
								.get(newValue).getProvinceId());
						String[] s1 = new String[cities.size()];
						for (int i = 0; i < cities.size(); i++) {
							s1[i] = cities.get(i).getCityName();

						}
						 proviceSelect = newValue;
						 citySelect = 0;
						 countrySelect = 0;
						bottomDialog.getCity().setAdapter(new ArrayWheelAdapter<String>(s1));
						bottomDialog.getCity().setCurrentItem(0);
						countries = DBUtil.selectAllCountry(mActivity,
								cities.get(0).getCityId());
						String[] s2 = new String[countries.size()];
						for (int i = 0; i < countries.size(); i++) {
							s2[i] = countries.get(i).getCountryName();
						}
						bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(s2));
						bottomDialog.getArea().setCurrentItem(0);

						// With no districts, areaid becomes empty and the text shows only province
						// and city; areaname keeps its previous value.
						if (countries.size() == 0) {
							countryname = provinces.get(newValue)
									.getProvinceName();
							countryid = provinces.get(newValue).getProvinceId();
							cityname = cities.get(0).getCityName();
							cityid = cities.get(0).getCityId();
							areaid = "";
							tv_area.setText(countryname + cityname);
						} else {
							countryname = provinces.get(newValue)
									.getProvinceName();
							countryid = provinces.get(newValue).getProvinceId();
							cityname = cities.get(0).getCityName();
							areaname = countries.get(0).getCountryName();
							cityid = cities.get(0).getCityId();
							areaid = countries.get(0).getCountryId();
							tv_area.setText(countryname + cityname
									+ areaname);
						}
					}
				});
		bottomDialog.getCountry().setCurrentItem(0);
		// The city wheel acts only when scrolling settles, not on each change, and reloads
		// districts for the city it settled on.
		bottomDialog.getCity().addScrollingListener(
				new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						// wheel.getCurrentItem() indexes cities, so cities must still be the list
						// this wheel's adapter was built from.
						countries = DBUtil.selectAllCountry(mActivity, cities
								.get(wheel.getCurrentItem()).getCityId());
						String[] s2 = new String[countries.size()];
						for (int i = 0; i < countries.size(); i++) {
							s2[i] = countries.get(i).getCountryName();
						}
						citySelect = wheel.getCurrentItem();
						countrySelect = 0;
						bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(s2));
						bottomDialog.getArea().setCurrentItem(0);
						if (countries.size() == 0) {
							cityname = cities.get(wheel.getCurrentItem())
									.getCityName();
							cityid = cities.get(wheel.getCurrentItem())
									.getCityId();
							areaid = "";
							tv_area.setText(countryname + cityname);
						} else {
							cityname = cities.get(wheel.getCurrentItem())
									.getCityName();
							areaname = countries.get(0).getCountryName();
							cityid = cities.get(wheel.getCurrentItem())
									.getCityId();
							areaid = countries.get(0).getCountryId();
							tv_area.setText(countryname + cityname
									+ areaname);
						}
					}
				});
		bottomDialog.getCity().setCurrentItem(0);
		// District wheel: a change updates only the district name, id, text and countrySelect;
		// countries must hold an entry at newValue.
		bottomDialog.getArea().addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				areaname = countries.get(newValue).getCountryName();
				areaid = countries.get(newValue).getCountryId();
				tv_area.setText(countryname + cityname	+ areaname);
				countrySelect = newValue;
			}
		});
		bottomDialog.getArea().setCurrentItem(0);
		// Both the cancel button and the white area close the dialog without restoring the ids the
		// wheels already wrote, so a cancelled pick still changes what submit sends.
		bottomDialog.getBtn_canceladdress().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bottomDialog.cancel();
					}
				});
		bottomDialog.getLin_white().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bottomDialog.cancel();
					}
				});
	}

	
	

/**
 * Only onTextChanged acts: for whichever field has focus it shows that field's clear button when
 * text exists and hides it when empty; unfocused fields keep what their focus listeners set.
 */
TextWatcher textWatcher = new TextWatcher() {
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (et_name.hasFocus()) {
			if (et_name.getText().length() == 0) {
				ib_z.setVisibility(View.INVISIBLE);
			} else {
				ib_z.setVisibility(View.VISIBLE);
			}
		}

		if (phone_et.hasFocus()) {
			if (phone_et.getText().length() == 0) {
				ib_x.setVisibility(View.INVISIBLE);
			} else {
				ib_x.setVisibility(View.VISIBLE);
			}
		}
		if (deatilAddress_et.hasFocus()) {
			if (deatilAddress_et.getText().length() == 0) {
				ib_c.setVisibility(View.INVISIBLE);
			} else {
				ib_c.setVisibility(View.VISIBLE);
			}

		}
		
		if (zip_et.hasFocus()) {
			if (zip_et.getText().length() == 0) {
				ib_v.setVisibility(View.INVISIBLE);
			} else {
				ib_v.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
};

@Override
public void onResume() {
	super.onResume();
	// Forwards resume and pause to editaddressact, which is inherited from BaseActivity.
	editaddressact.onResume(this);
}

@Override
public void onPause() {
	super.onPause();
	editaddressact.onPause(this);
	
}

@Override
public void onStart() {
	super.onStart();
	// Reports this screen name through googleupdate each time the activity starts.
	googleupdate("更多_个人资料_收货地址_修改收货地址界面");
}

}
