/*
 * Collects a new delivery address: receiver name, phone, a province, city and district picked on
 * three linked wheels in a bottom dialog, a detail address and an optional postcode. One shared
 * TextWatcher and a focus listener per field show each field's clear button only while that field
 * is focused and holds text. The wheel callbacks keep six name and id fields in step with the
 * selection and echo the names into tv_area. submit checks the form in order and then runs
 * AddressAddTask, which posts the ids and field text; on success the created Address is returned
 * to the caller with result code 10010 and the screen closes.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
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
import com.bravavex.survey.util.ResouceUtils;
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

public class Personal_addAddress2Activity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * ib_z, ib_x, ib_c and ib_v are the clear buttons for et_name, et_phone, et_detailAddress and
	 * et_zip, in that order.
	 */
	private EditText et_name,et_phone,et_detailAddress,et_zip;	
	private TextView tv_area,tv_address_notice;
	private ImageButton ib_z,ib_x,ib_c,ib_v;
	private Address address;
	private BottomPhotoDialog bottomDialog;
	private List<Province> provinces;
	private List<City> cities;
	private List<Country> countries;
	private String countryname,cityname,areaname;
	/**
	 * countryid, cityid and areaid hold the ids of the chosen province, city and district, and
	 * AddressAddTask posts them under those three keys. When the chosen city has no districts,
	 * areaname and areaid are set to empty strings.
	 */
	private String countryid,cityid,areaid;
	
	/**
	 * One watcher serves all four fields, so it ignores s and instead toggles the clear button of
	 * whichever field has focus: visible when the field is non-empty, invisible when it is empty.
	 */
	TextWatcher textWatcher = new TextWatcher() {  
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            	if(et_name.hasFocus()){
            		if(et_name.getText().length() == 0) {
                        ib_z.setVisibility(View.INVISIBLE);                      
                    } else {
                        ib_z.setVisibility(View.VISIBLE);
                    }
            	}
            	if(et_phone.hasFocus()){
                    if(et_phone.getText().length() == 0) {
                    	ib_x.setVisibility(View.INVISIBLE);                      
                    } else {
                    	ib_x.setVisibility(View.VISIBLE);
                    }
                }
            	if(et_detailAddress.hasFocus()){
                    if(et_detailAddress.getText().length() == 0) {
                    	ib_c.setVisibility(View.INVISIBLE);                      
                    } else {
                    	ib_c.setVisibility(View.VISIBLE);
                    }
                } 
            	if(et_zip.hasFocus()){
                    if(et_zip.getText().length() == 0) {
                    	ib_v.setVisibility(View.INVISIBLE);                      
                    } else {
                    	ib_v.setVisibility(View.VISIBLE);
                    }
                } 
            	
            }  
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}  
              
            public void afterTextChanged(Editable s) {} 
    };  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These calls dereference the view fields that initView assigns, so those fields must
		// already be set when this code runs.
		et_name.addTextChangedListener(textWatcher);
		et_phone.addTextChangedListener(textWatcher);
		et_detailAddress.addTextChangedListener(textWatcher);
		et_zip.addTextChangedListener(textWatcher); 	

		// On gaining focus the clear button matches whether the field has text; on losing focus it
		// is always hidden. Together with the watcher, only the focused field can show its clear
		// button.
		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
	        public void onFocusChange(View v, boolean hasFocus) {
	            if(hasFocus) {
	                if(et_name.getText().length() > 0) {
	                	ib_z.setVisibility(View.VISIBLE);
	                } else {
	                	ib_z.setVisibility(View.INVISIBLE);
	                }
	            } else {
	            		ib_z.setVisibility(View.INVISIBLE);
	            }
	        }
		});
		
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
	        public void onFocusChange(View v, boolean hasFocus) {
	            if(hasFocus) {
	                if(et_phone.getText().length() > 0) {
	                	ib_x.setVisibility(View.VISIBLE);
	                } else {
	                	ib_x.setVisibility(View.INVISIBLE);
	                }
	            } else {
	            	ib_x.setVisibility(View.INVISIBLE);
	            }
	        }
		});
		et_detailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
	        public void onFocusChange(View v, boolean hasFocus) {
	            if(hasFocus) {
	                if(et_detailAddress.getText().length() > 0) {
	                	ib_c.setVisibility(View.VISIBLE);
	                } else {
	                	ib_c.setVisibility(View.INVISIBLE);
	                }
	            } else {
	            	ib_c.setVisibility(View.INVISIBLE);
	            }
	        }
		});
		
		et_zip.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
	        public void onFocusChange(View v, boolean hasFocus) {
	            if(hasFocus) {
	                if(et_zip.getText().length() > 0) {
	                	ib_v.setVisibility(View.VISIBLE);
	                } else {
	                	ib_v.setVisibility(View.INVISIBLE);
	                }
	            } else {
	            	ib_v.setVisibility(View.INVISIBLE);
	            }
	        }
		});
		
		// Each tap builds a fresh dialog, fills its wheels and then shows it. The this passed here
		// is the anonymous click listener. Because chooseaddress writes the first province, city
		// and district into tv_area, opening the dialog is enough to pass the area check in
		// submit.
		tv_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog =	new BottomPhotoDialog(mActivity, R.layout.bottom_dialog_content,
						this);
				chooseaddress();		
				bottomDialog.show();					
			}
		});
		
	}
	
	public void choiceArea(View v){
				
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only tv_area is updated from the returned Address, joining province, city and country
		// names with spaces. The id fields that AddressAddTask posts are not changed here.
		if(requestCode == 10007){
			if(resultCode == 10008){
				address = (Address) data.getSerializableExtra("address");
				tv_area.setText(address.getProvince().getProvinceName() + " " + address.getCity().getCityName() + " " + address.getCountry().getCountryName());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public int getLayoutId() {
		
		return R.layout.p_adaddress2;
	}
	/**
	 * Checks run in order and stop at the first failure with a toast: non-blank name, a phone
	 * number accepted by StringUtil.isPhoneNum, non-empty area text, non-blank detail address, a
	 * valid postcode, then network availability. Name, phone and detail-address failures also move
	 * focus to that field.
	 */
	public void submit(View v){
		if(et_name.getText().toString().trim().length() == 0){
			ToastUtil.makeToastInBottom("请输入您的姓名!", mActivity);
			et_name.requestFocus();
		}else if(!StringUtil.isPhoneNum(et_phone.getText().toString().trim())){
			ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
			et_phone.requestFocus();
		}else if(tv_area.getText().toString().trim().length() == 0){
			ToastUtil.makeToastInBottom("您还没有选择你所在的区域!", mActivity);
		}else if(et_detailAddress.getText().toString().trim().length() == 0){
			ToastUtil.makeToastInBottom("请输入您的详细地址!", mActivity);
			et_detailAddress.requestFocus();
		}else if(!(et_zip.getText().toString().trim().length() == 0) && (et_zip.getText().toString().trim().length() < 6)){
			ToastUtil.makeToastInBottom("请输入正确格式的邮编!", mActivity);
		}else if(isNetAvailable()){
			executeTask(new AddressAddTask());
		}else{
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public void initView() {
		findView(R.id.ib_deliveryAddressManager_back).setOnClickListener(this);
		findView(R.id.layout_addAddress).setOnTouchListener(this);
		tv_address_notice = (TextView) this.findViewById(R.id.tv_address_notice);
		
		ib_z = (ImageButton) this.findViewById(R.id.ib_z);
		ib_x = (ImageButton) this.findViewById(R.id.ib_x);
		ib_c = (ImageButton) this.findViewById(R.id.ib_c);
		ib_v = (ImageButton) this.findViewById(R.id.ib_v1);
		
		tv_area = (TextView) this.findViewById(R.id.area_tv);
		et_name = (EditText) this.findViewById(R.id.name_et);
		et_phone = (EditText) this.findViewById(R.id.phone_et);
		et_detailAddress = (EditText) this.findViewById(R.id.detailAddress_et);
		et_zip = (EditText) this.findViewById(R.id.zip_et);
		
		// The leading spaces pad the notice text after the inline image. Html.fromHtml hands the
		// img src name to the ImageGetter, which maps it to a drawable resource id through
		// ResouceUtils.
		String strWriteAddNotice = "             " + getString(R.string.please_write_address_properly);		
		String strHtml = "<img src='iv_address_notice'   />"+strWriteAddNotice;
		CharSequence charSequence = Html.fromHtml(strHtml, new Html.ImageGetter() {  
			  
			 @Override  
			 public Drawable getDrawable(String name) {  
			  System.out.println("here is the name " + name);
			  int currentDrawableId= ResouceUtils.gerResouceIdByName(name);	 
			  Drawable drawable = getResources().getDrawable(currentDrawableId);  
			  // A Drawable with no bounds is drawn at zero size, so its intrinsic size is applied
			  // before it is returned.
			  drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
			    drawable.getIntrinsicHeight());  	
			  return drawable;  
			 }  
		}, null);
		tv_address_notice.setText(charSequence);
	}
	/**
	 * Setting empty text fires the watcher, which hides this field's clear button while the field
	 * keeps focus.
	 */
	public void clear1(View v){
		et_name.setText("");
	}
	public void clear2(View v){
		et_phone.setText("");
	}
	public void clear3(View v){
		et_detailAddress.setText("");
	}
	public void clear4(View v){
		et_zip.setText("");
	}
		public void back(View v){
			this.finish();
		}
		/**
		 * Fills the three wheels from DBUtil: all provinces, the cities of the first province, and
		 * the districts of that city's first entry. It then picks index 0 on each wheel and
		 * attaches the listeners that reload the lower wheels. Reading index 0 at each level
		 * assumes the first province has at least one city and that city has at least one
		 * district. bottomDialog must already be built.
		 */
		public void chooseaddress(){
					
			provinces = DBUtil.selectAllProvince(this);
			String[] s = new String[provinces.size()];
			for(int i = 0;i<provinces.size();i++){
				s[i] = provinces.get(i).getProvinceName();
			}
			// Each wheel shows five rows at a time.
			bottomDialog.getCountry().setVisibleItems(5);
			bottomDialog.getCity().setVisibleItems(5);
			bottomDialog.getArea().setVisibleItems(5);
			bottomDialog.getCountry().setAdapter(new ArrayWheelAdapter<String>(s));	
			cities = DBUtil.selectAllCity(mActivity,provinces.get(0).getProvinceId());
			String[] s1 = new String[cities.size()];
			for(int i=0;i<cities.size();i++){
				s1[i] = cities.get(i).getCityName();
			}
			bottomDialog.getCity().setAdapter(new ArrayWheelAdapter<String>(s1));	
			bottomDialog.getCity().setCurrentItem(0);
			countries = DBUtil.selectAllCountry(mActivity,cities.get(0).getCityId());
			String[] s2 = new String[countries.size()];
			for(int i=0;i<countries.size();i++){
				s2[i] = countries.get(i).getCountryName();
			}
			bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(s2));	
			bottomDialog.getArea().setCurrentItem(0);
			
			// The defaults match the index-0 entries now shown on the wheels, so submit has ids
			// even if the user never moves a wheel.
			countryname = provinces.get(0).getProvinceName();
			cityname = cities.get(0).getCityName();
			areaname = countries.get(0).getCountryName();
			countryid = provinces.get(0).getProvinceId();
			cityid = cities.get(0).getCityId();
			areaid = countries.get(0).getCountryId();
			tv_area.setText(countryname+cityname+areaname);
			// Changing the province reloads its cities and the districts of its first city, and
			// resets both wheels to the top. For example, picking province index 2 loads cities
			// for provinces[2]; if that city has no districts, areaname and areaid become empty
			// and tv_area shows only province plus city.
			bottomDialog.getCountry().addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					cities = DBUtil.selectAllCity(mActivity,provinces.get(newValue).getProvinceId());
					String[] s1 = new String[cities.size()];
					for(int i=0;i<cities.size();i++){
						s1[i] = cities.get(i).getCityName();
					}
					bottomDialog.getCity().setAdapter(new ArrayWheelAdapter<String>(s1));	
					bottomDialog.getCity().setCurrentItem(0);
					countries = DBUtil.selectAllCountry(mActivity,cities.get(0).getCityId());
					String[] s2 = new String[countries.size()];
					for(int i=0;i<countries.size();i++){
						s2[i] = countries.get(i).getCountryName();
					}
					bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(s2));	
					bottomDialog.getArea().setCurrentItem(0);
					if(countries.size()==0){
						countryname = provinces.get(newValue).getProvinceName();
						countryid = provinces.get(newValue).getProvinceId();
						cityname = cities.get(0).getCityName();
						cityid = cities.get(0).getCityId();
						areaname = "";
						areaid = "";
						tv_area.setText(countryname+cityname);
					}else{
						countryname = provinces.get(newValue).getProvinceName();
						countryid = provinces.get(newValue).getProvinceId();
						cityname = cities.get(0).getCityName();
						areaname = countries.get(0).getCountryName();
						cityid = cities.get(0).getCityId();
						areaid = countries.get(0).getCountryId();
						tv_area.setText(countryname+cityname+areaname);
					}
				}
			});
			bottomDialog.getCountry().setCurrentItem(0);
			
			// The city wheel reacts when scrolling finishes rather than on every change, so
			// districts reload once the wheel settles. The reload uses wheel.getCurrentItem() as
			// the index into cities. The province name and id are left as they were.
			bottomDialog.getCity().addScrollingListener(new OnWheelScrollListener() {
				
				@Override
				public void onScrollingStarted(WheelView wheel) {
					
				}
				
				@Override
				public void onScrollingFinished(WheelView wheel) {
					countries = DBUtil.selectAllCountry(mActivity,cities.get(wheel.getCurrentItem()).getCityId());
					String[] s2 = new String[countries.size()];
					for(int i=0;i<countries.size();i++){
						s2[i] = countries.get(i).getCountryName();
					}
					bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(s2));	
					bottomDialog.getArea().setCurrentItem(0);
					// An empty district list clears the area fields, so "district" is then posted
					// as an empty string.
					if(countries.size()==0){
						cityname = cities.get(wheel.getCurrentItem()).getCityName();
						cityid = cities.get(wheel.getCurrentItem()).getCityId();
						areaname = "";
						areaid = "";
						tv_area.setText(countryname+cityname);
					}else{
						cityname = cities.get(wheel.getCurrentItem()).getCityName();
						areaname = countries.get(0).getCountryName();
						cityid = cities.get(wheel.getCurrentItem()).getCityId();
						areaid = countries.get(0).getCountryId();
						tv_area.setText(countryname+cityname+areaname);
					}
						
					}
			});
			bottomDialog.getCity().setCurrentItem(0);
			
			// newValue indexes countries, which always holds the districts of the city currently
			// selected, since the province and city listeners replace it on each reload.
			bottomDialog.getArea().addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					
					areaname = countries.get(newValue).getCountryName();
					areaid = countries.get(newValue).getCountryId();
					tv_area.setText(countryname+cityname+areaname);
				}
			});
			bottomDialog.getArea().setCurrentItem(0);
			
			// The cancel button and the lin_white area both just close the dialog. The wheel
			// callbacks have already written the selection into the fields and tv_area, so
			// cancelling keeps the last selection.
			bottomDialog.getBtn_canceladdress().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					bottomDialog.cancel();
				}
			});
			
			bottomDialog.getLin_white().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					bottomDialog.cancel();
				}
			});
		}
	
		@Override
		public void onResume() {
			super.onResume();
			addaddressact.onResume(this);
		}
		
		@Override
		public void onPause() {
			super.onPause();
			addaddressact.onPause(this);
		}
		
		@Override
		public void onStart() {
			super.onStart();
			googleupdate("更多_个人资料_收货地址_收货地址列表界面");
		}

	


		/**
		 * Only the back button is handled: the activity finishes with a slide-out animation. Any
		 * other id is ignored.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_deliveryAddressManager_back:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;

			default:
				break;
			}
		}
	
	/**
	 * Posts the address form to Urls.ADDADDRESS and handles the HttpResult in callback.
	 * showAsyncHandler and closeAsyncHandler show and dismiss mRotateProgressBar.
	 */
	private class AddressAddTask extends AsyncWorker<HttpResult>{

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("receiver", et_name.getText().toString().trim()));
			// The "province" value comes from countryid, which the province wheel sets from
			// provinces.
			parames.add(new BasicNameValuePair("province", countryid));
			parames.add(new BasicNameValuePair("city", cityid));
			parames.add(new BasicNameValuePair("district", areaid));
			parames.add(new BasicNameValuePair("cellphone", et_phone.getText().toString().trim()));
			parames.add(new BasicNameValuePair("address", et_detailAddress.getText().toString().trim()));
			// The postcode is sent only when non-blank, so the server gets no postcode key for an
			// empty field.
			if(!(et_zip.getText().toString().trim().length() == 0))
				parames.add(new BasicNameValuePair("postcode", et_zip.getText().toString().trim()));
			return HttpUtil.postDataByForm(Urls.ADDADDRESS, parames);
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("添加地址返回值---"+paramT);
			// If handleFailResult returns false, the reply is parsed, and a result of 1 counts as
			// success. The first Address in the list is returned to the caller with code 10010 and
			// the screen finishes. Any other result leaves the screen open with no further action
			// here.
			if(!handleFailResult(paramT)){
				Response<Address> response = HandlerHttpResult.handleraddAddress(mActivity,paramT);
				if (response.getResult() == 1) {
					Address address=response.getList().get(0);
					Intent intent = new Intent(mActivity,Personal_mmaddressActivity.class);
					intent.putExtra("address", address);
					setResult(10010, intent);
					finish();
				}
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
		
	}
}
