/*
 * Collects a delivery address and posts it to the server, then hands the created Address back to
 * the caller through setResult. The user types name, phone, detail address and an optional
 * postcode, and picks province, city and district from three linked wheels in a bottom dialog. The
 * wheel listeners keep the id and name fields in step with the current pick, and AddressAddTask
 * sends those ids, not the text shown in tv_area. A focus listener on each field and one shared
 * TextWatcher show that field's clear button only while it has focus and holds text.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.Address;
import com.bravavex.survey.bean.City;
import com.bravavex.survey.bean.Country;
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
import java.util.List;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.apache.http.message.BasicNameValuePair;

public class AddAddress extends BaseActivity implements OnClickListener{
	/**
	 * 名字 电话 区域 详情地址 邮政编码
	 */
	private EditText et_name;
	private EditText et_phone;
	private TextView tv_area;
	private EditText et_deatilAddress;
	private EditText et_zip;

	/**
	 * 删除小图标*4
	 */
	ImageButton ib_name;
	ImageButton ib_mobilephone;
	ImageButton ib_detailarea;
	ImageButton ib_zip;
	
	/**
	 * 各种字的显示
	 */
	private TextView tv_textd;
	
	/**
	 * 选择结果中的地址
	 */
	Address address;
	
	/**
	 * 地区选择dialog
	 */
	private BottomPhotoDialog bottomDialog;

	/**
	 * 各种集合
	 */
	private List<Province> provinces;
	private List<City> cities;
	private List<Country> countries;
	/**
	 *各种id与name记录 
	 */
	private String countryid;
	private String cityid;
	private String areaid;
	private String countryname;
	private String cityname;
	private String areaname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view fields are used straight after super.onCreate, so initView must already have
		// bound them by then.
		tv_textd.setVisibility(View.VISIBLE);
		//给edittext添加字监听
		et_name.addTextChangedListener(textWatcher);
		et_phone.addTextChangedListener(textWatcher);
		et_deatilAddress.addTextChangedListener(textWatcher);
		et_zip.addTextChangedListener(textWatcher);
		//点到edittext出现叉叉   不然不出现
		et_name.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// INVISIBLE keeps the button's space in the layout, while the TextWatcher uses
				// GONE, so the row can shift between the two states.
				if(hasFocus){
					if(et_name.getText().length() > 0){
						ib_name.setVisibility(View.VISIBLE);
					}else{
						ib_name.setVisibility(View.INVISIBLE);
					}
				}else{
					ib_name.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		et_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(et_phone.getText().length() > 0){
						ib_mobilephone.setVisibility(View.VISIBLE);
					}else{
						ib_mobilephone.setVisibility(View.INVISIBLE);
					}
				}else{
					ib_mobilephone.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		et_deatilAddress.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(et_deatilAddress.getText().length() > 0){
						ib_detailarea.setVisibility(View.VISIBLE);
					}else{
						ib_detailarea.setVisibility(View.INVISIBLE);
					}
				}else{
					ib_detailarea.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		et_zip.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(et_zip.getText().length() > 0){
						ib_zip.setVisibility(View.VISIBLE);
					}else{
						ib_zip.setVisibility(View.INVISIBLE);
					}
				}else{
					ib_zip.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
        tv_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bottomDialog = new BottomPhotoDialog(mActivity, R.layout.bottom_dialog_content,this);
				chooseaddress();
				bottomDialog.show();
			}
		});
	}
	
	/**
	 * 接收选择的地址并显示省市县
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10007 with result code 10008 is handled. The names are joined with
		// spaces here, while the wheel listeners join them with none. Only address and the label
		// change; the id fields sent on submit are not touched.
		if (requestCode == 10007 && resultCode == 10008) {
			address = (Address) data.getSerializableExtra("address");
			tv_area.setText(address.getProvince().getProvinceName()+" "+address.getCity().getCityName()+" "+address.getCountry().getCountryName());
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.p_adaddress2;
	}
	
	public void submit(View view){
		// The checks run in order and stop at the first failure, which shows a toast and, for most
		// fields, moves focus to it. The area is checked only for non-empty label text.
		if (et_name.getText().toString().trim().length() == 0) {
			ToastUtil.makeToastInBottom("请输入您的姓名!", mActivity);
			et_name.requestFocus();
		} else if (!StringUtil.isPhoneNum(et_phone.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
			et_phone.requestFocus();
		} else if (tv_area.getText().toString().trim().length() == 0) {
			ToastUtil.makeToastInBottom("您还没有选择你所在的区域!", mActivity);
		} else if (et_deatilAddress.getText().toString().trim().length() == 0) {
			ToastUtil.makeToastInBottom("请输入您的详细地址!", mActivity);
			et_deatilAddress.requestFocus();
		} else if (et_zip.getText().toString().trim().length() != 0 && et_zip.getText().toString().trim().length()<6) {
			ToastUtil.makeToastInBottom("请输入正确格式的邮编!", mActivity);
		} else {
			// Without a network the task never starts, and the form stays as typed.
			if (isNetAvailable()) {
				executeTask(new AddressAddTask());
			}else {
				ToastUtil.makeToastInBottom("网络未连接!",mActivity);
			}
		}
	}
	
	@Override
	public void initView() {
		findView(R.id.ib_deliveryAddressManager_back).setOnClickListener(this);
		tv_textd = (TextView) findViewById(R.id.tv_textd);
		
		ib_name = (ImageButton) findViewById(R.id.ib_z);
		ib_mobilephone = (ImageButton) findViewById(R.id.ib_x);
		ib_detailarea = (ImageButton) findViewById(R.id.ib_c);
		ib_zip = (ImageButton) findViewById(R.id.ib_v1);
		
		tv_area  =(TextView) findViewById(R.id.area_tv);
		et_name = (EditText) findViewById(R.id.name_et);
		et_phone = (EditText) findViewById(R.id.phone_et);
		et_deatilAddress = (EditText) findViewById(R.id.detailAddress_et);
		et_zip = (EditText) findViewById(R.id.zip_et);
	}
	
	/**
	 * 清除按钮
	 */
	public void clear1(View view){
		// Each clearN empties one field. setText fires textWatcher, which hides the matching
		// button if that field still has focus.
		et_name.setText("");
	}
	public void clear2(View view){
		et_phone.setText("");
	}
	public void clear3(View view){
		et_deatilAddress.setText("");
	}
	public void clear4(View view){
		et_zip.setText("");
	}
	
	/**
	 * 返回点击
	 */
	public void back(View view){
		this.finish();
	}
	
	/**
	 * dialog中滚轮的加载+滚轮改变
	 */
	public void chooseaddress(){
		// Fills the three wheels from the local database and presets every selection to index 0.
		// It needs a non-empty province list, the first province to have a city, and that city to
		// have a district, because index 0 of each list is read without a check.
		provinces = DBUtil.selectAllProvince(this);
		String content[] = new String[provinces.size()];
		for (int i = 0; i < provinces.size(); i++) {
			content[i] = provinces.get(i).getProvinceName();
		}

		// Each wheel shows five rows at once.
		bottomDialog.getCountry().setVisibleItems(5);
		bottomDialog.getCity().setVisibleItems(5);
		bottomDialog.getArea().setVisibleItems(5);

		bottomDialog.getCountry().setAdapter(new ArrayWheelAdapter<String>(content));
		// 获取对应省的城市
		cities = DBUtil.selectAllCity(mActivity, provinces.get(0).getProvinceId());
		String content1[] = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			content1[i] = cities.get(i).getCityName();

		}

		bottomDialog.getCity().setAdapter(new ArrayWheelAdapter<String>(content1));
		bottomDialog.getCity().setCurrentItem(0);
		// 获取对应城市的县
		countries = DBUtil.selectAllCountry(mActivity, cities.get(0).getCityId());
		String content2[] = new String[countries.size()];
		for (int i = 0; i < countries.size(); i++) {
			content2[i] = countries.get(i).getCountryName();

		}
		bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(content2));
		bottomDialog.getArea().setCurrentItem(0);
		
		countryname=provinces.get(0).getProvinceName();
		cityname=cities.get(0).getCityName();
		areaname=countries.get(0).getCountryName();
		
		countryid=provinces.get(0).getProvinceId();
		cityid=cities.get(0).getCityId();
		areaid=countries.get(0).getCountryId();
		
		// The label holds the names run together, e.g. province "A", city "B", district "C" gives
		// "ABC".
		tv_area.setText(countryname+cityname+areaname);
		
		bottomDialog.getCountry().addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue indexes provinces. Picking index 3 loads the cities of provinces[3],
				// resets the city wheel to its first entry, then loads that city's districts and
				// resets the district wheel.
				cities = DBUtil.selectAllCity(mActivity, provinces.get(newValue).getProvinceId());
				String content[] = new String[cities.size()];
				for (int i = 0; i < cities.size(); i++) {
					content[i] = cities.get(i).getCityName();
				}
				bottomDialog.getCity().setAdapter(new ArrayWheelAdapter<String>(content));
				bottomDialog.getCity().setCurrentItem(0);
				countries = DBUtil.selectAllCountry(mActivity,cities.get(0).getCityId());
				String content2[] = new String[countries.size()];
				for (int i = 0; i < countries.size(); i++) {
					content2[i] = countries.get(i).getCountryName();

				}
				bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(content2));
				bottomDialog.getArea().setCurrentItem(0);
				// When the first city has no districts, areaname and areaid are cleared.
				if(countries.size()==0){
					areaname = "";
					areaid = "";
					countryname = provinces.get(newValue).getProvinceName();
					countryid=provinces.get(newValue).getProvinceId();
					cityname = cities.get(0).getCityName();
					cityid=cities.get(0).getCityId();
					// With no district, the label shows only province and city.
					tv_area.setText(countryname+cityname);
				}else{
					countryname = provinces.get(newValue).getProvinceName();
					countryid=provinces.get(newValue).getProvinceId();
					cityname = cities.get(0).getCityName();
					areaname = countries.get(0).getCountryName();
					cityid=cities.get(0).getCityId();
					areaid=countries.get(0).getCountryId();
					tv_area.setText(countryname+cityname+areaname);
				}
				
			}
		});

		bottomDialog.getCountry().setCurrentItem(0);
		// The city wheel reacts when scrolling finishes, not on each change, so districts are
		// reloaded once for the row it stops on. The province name and id set earlier are kept.
		bottomDialog.getCity().addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// wheel.getCurrentItem() indexes the current cities list, which the province
				// listener replaces whenever the province changes.
				countries = DBUtil.selectAllCountry(mActivity,cities.get(wheel.getCurrentItem()).getCityId());
				String content[] = new String[countries.size()];
				for (int i = 0; i < countries.size(); i++) {
					content[i] = countries.get(i).getCountryName();
				}
				bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(content));
				bottomDialog.getArea().setCurrentItem(0);
				// Same rule as the province wheel: with no districts, areaname and areaid are
				// cleared.
				if(countries.size()==0){
					areaname = "";
					areaid = "";
					cityname = cities.get(wheel.getCurrentItem()).getCityName();
					cityid=cities.get(wheel.getCurrentItem()).getCityId();
					tv_area.setText(countryname+cityname);
				}else{
					cityname = cities.get(wheel.getCurrentItem()).getCityName();
					areaname=countries.get(0).getCountryName();
					cityid=cities.get(wheel.getCurrentItem()).getCityId();
					areaid=countries.get(0).getCountryId();
					tv_area.setText(countryname+cityname+areaname);
				}
				
			}

		});

		bottomDialog.getCity().setCurrentItem(0);
		bottomDialog.getArea().addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue indexes the countries list, which the province and city listeners
				// replace. Only the district name and id change here.
				areaname = countries.get(newValue).getCountryName();
				areaid=countries.get(newValue).getCountryId();
				tv_area.setText(countryname+cityname+areaname);
			}

		});

		bottomDialog.getArea().setCurrentItem(0);
		// Both cancel and lin_white close the dialog, and the choice already written to the fields
		// and label stays in place.
		bottomDialog.getBtn_canceladdress().setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				bottomDialog.cancel();
			}
			
		});
		bottomDialog.getLin_white().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bottomDialog.cancel();
			}
		});
	}
	
	/**
	 * 对editText进行监听的
	 */
	TextWatcher textWatcher = new TextWatcher() {
		// One watcher serves all four fields. It receives no reference to the field being edited,
		// so it uses hasFocus to find it. A field whose text changes without focus leaves its
		// button as it was.
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if (et_name.hasFocus()) {
				if (et_name.getText().length() == 0) {
					ib_name.setVisibility(View.GONE);
				} else {
					ib_name.setVisibility(View.VISIBLE);
				}
			}

			if (et_phone.hasFocus()) {
                 if (et_phone.getText().length() == 0){
                	 ib_mobilephone.setVisibility(View.GONE);
				 }else{
					 ib_mobilephone.setVisibility(View.VISIBLE);
				 }
			}

			if (et_deatilAddress.hasFocus()) {
				if (et_deatilAddress.getText().length() == 0){
					ib_detailarea.setVisibility(View.GONE);
				}else{
					ib_detailarea.setVisibility(View.VISIBLE);
				}
			}
			
			if (et_zip.hasFocus()) {
				if (et_zip.getText().length() == 0){
					ib_zip.setVisibility(View.GONE);
				}else{
					ib_zip.setVisibility(View.VISIBLE);
				}
				
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}

	};
	
	/**
	 * 添加收货地址
	 *
	 */
	private class AddressAddTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			// The province id goes out as "province" even though it is held in countryid. district
			// is sent as "" when the chosen city has no districts.
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("receiver", et_name.getText().toString().trim()));
			parames.add(new BasicNameValuePair("province", countryid));
			parames.add(new BasicNameValuePair("city",cityid));
			parames.add(new BasicNameValuePair("district",areaid));
			parames.add(new BasicNameValuePair("cellphone", et_phone.getText().toString().trim()));
			parames.add(new BasicNameValuePair("address", et_deatilAddress.getText().toString().trim()));
			// postcode is sent only when the field is non-empty.
			if (et_zip.getText().toString().trim().length() != 0) {
				parames.add(new BasicNameValuePair("postcode", et_zip.getText().toString().trim()));
			}
			return HttpUtil.postDataByForm(Urls.ADDADDRESS,parames);
		}
	
		@Override
		public void callback(HttpResult paramT) {
			System.out.println("添加地址----" + paramT);
			// The response is parsed only when handleFailResult returns false.
			if (!handleFailResult(paramT)) {
				Response<Address> response = HandlerHttpResult.handleraddAddress(mActivity,paramT);
				// 收货地址添加成功
				if (response.getResult() == 1) {
					Address newAddress = response.getList().get(0);
					Intent intent = new Intent(mActivity, GoodsAddress.class);
					intent.putExtra("address", newAddress);
					setResult(10010, intent);
					finish();
				}
			}
		}

		@Override
		public void showAsyncHandler() {
			// The progress indicator is titled and shown here and dismissed in closeAsyncHandler.
			mRotateProgressBar.setTitle("添加地址...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		addnewaddressact.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		addnewaddressact.onPause(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_个人资料_收货地址_添加收货地址界面");
	}

	public void onClick(View arg0) {
		// Only the back button is handled here. It closes the screen with a slide-out animation,
		// while back(View) closes it without one.
		switch (arg0.getId()) {
		case R.id.ib_deliveryAddressManager_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}
}
