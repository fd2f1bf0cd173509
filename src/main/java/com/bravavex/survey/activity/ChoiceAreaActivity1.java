/*
 * Lets the user pick a province, then a city, then a district from three lists filled from the
 * local database, and posts the chosen area to the server. The three selection indexes are shared
 * state across the click listeners and adapters. Picking a province loads its cities and clears
 * the two lower choices. Picking a city loads its districts and clears the district choice.
 * Picking a district builds an Address and starts AreaTask when the network is up; on a reply with
 * result 1 the combined area name is saved to the member info and preferences, and the activity
 * finishes with result code 111.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceAreaActivity1 extends BaseActivity {

	private ListView lv_province,lv_city,lv_country;
	private ProvinceAdapter provinceAdapter;
	private CityAdapter cityAdapter;
	private CountryAdapter countryAdapter;
	/**
	 * Index of the highlighted row in each list, where -1 means nothing is chosen. The adapters
	 * compare each row position against these to pick the pressed or the normal background.
	 */
	private int proviceSelect = -1;
	private int citySelect = -1;
	private int countrySelect = -1;
	/**
	 * The province list is loaded once in onCreate. Cities and districts start null, and the city
	 * and district adapters report that as zero rows.
	 */
	private List<Province> provinces;
	private List<City> cities;
	private List<Country> countries;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The list views must already be assigned by initView by the time super.onCreate returns,
		// since they receive their adapters just below.
		provinces = DBUtil.selectAllProvince(this);
		provinceAdapter = new ProvinceAdapter();
		cityAdapter = new CityAdapter();
		countryAdapter = new CountryAdapter();
		lv_province.setAdapter(provinceAdapter);
		lv_city.setAdapter(cityAdapter);
		lv_country.setAdapter(countryAdapter);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.choicearea_layout;
	}

	@Override
	public void initView() {
		lv_province = (ListView) findViewById(R.id.province_lv);
		lv_city = (ListView) findViewById(R.id.city_lv);
		lv_country = (ListView) findViewById(R.id.country_lv);
		
		lv_province.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicking the province that is already selected does nothing, so the city and
				// district choices survive a repeat tap. Otherwise both lower indexes reset, the
				// cities are reloaded for the new province, and districts become an empty list
				// rather than null.
				if(proviceSelect != position){
					citySelect = -1;
					countrySelect = -1;
					proviceSelect = position;
					cities = DBUtil.selectAllCity(mActivity,provinces.get(position).getProvinceId());
					countries = new ArrayList<Country>();
					// All three adapters are refreshed so the old highlight clears and the lower
					// lists redraw with their new contents.
					provinceAdapter.notifyDataSetChanged();
					cityAdapter.notifyDataSetChanged();
					countryAdapter.notifyDataSetChanged();
				}
			}
		});
		
		lv_city.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same guard as for provinces: a repeat tap on the chosen city keeps the district
				// list and its selection.
				if(citySelect != position){
					citySelect = position;
					countrySelect = -1;
					countries = DBUtil.selectAllCountry(mActivity,cities.get(position).getCityId());
					provinceAdapter.notifyDataSetChanged();
					cityAdapter.notifyDataSetChanged();
					countryAdapter.notifyDataSetChanged();
				}
			}
		});
	
		lv_country.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// There is no repeat guard here, so every tap, even on the same district, sends a
				// new request. The district list is filled only after a city is chosen, and a city
				// only after a province, so proviceSelect and citySelect are valid indexes
				// whenever this runs.
				countrySelect = position;
				countryAdapter.notifyDataSetChanged();
				Address address = new Address();
				address.setProvince(provinces.get(proviceSelect));
				address.setCity(cities.get(citySelect));
				address.setCountry(countries.get(position));
				// Without a connection nothing is sent and only a toast is shown; the district
				// stays highlighted.
				if(isNetAvailable()){
					//向网络发送请求
					executeTask(new AreaTask(address));
				}else {
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
			}
		});
	}

	public void back(View v){
		finish();
	}
	
	/**
	 * Posts the chosen area as a form and, on success, stores it locally and closes the picker.
	 * execute builds the request and callback handles the reply, while the show and close handlers
	 * wrap the work in the rotating progress bar.
	 */
	private class AreaTask extends AsyncWorker<HttpResult>{
		Address address;

		public AreaTask(Address address) {
			this.address = address; 
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("type", "2"));
			// The area value is the three names joined with no separator, so province "A", city
			// "B" and district "C" give "ABC". callback stores the same string, and the three ids
			// are sent separately.
			parames.add(new BasicNameValuePair("area", address.getProvince().getProvinceName() + address.getCity().getCityName() + address.getCountry().getCountryName()));//所选区域
			parames.add(new BasicNameValuePair("province",address.getProvince().getProvinceId()));
			parames.add(new BasicNameValuePair("city", address.getCity().getCityId()));
			parames.add(new BasicNameValuePair("district", address.getCountry().getCountryId()));
			return HttpUtil.postDataByForm(Urls.SHENSHIQU, parames);
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("所在地"+paramT);
			// Only HTTP 200 with a JSON field result equal to 1 counts as success. Any other
			// status or result leaves the activity open with no message, and unparsable JSON only
			// prints a stack trace.
			if(paramT.getRequestCode() == 200){
				try {
					JSONObject object = new JSONObject(paramT.getResult());
					if(object.getInt("result") == 1){
						mApp.memberinfo.setAera(address.getProvince().getProvinceName() + address.getCity().getCityName() + address.getCountry().getCountryName());
						SpfUtil.saveUserInfo(mApp.memberinfo);
						Intent intent = new Intent(mActivity,PersonaldataActivity.class);
						// The caller receives result code 111 with an intent naming
						// PersonaldataActivity; the intent carries no extras.
						setResult(111, intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
	
	/**
	 * 省会适配器 
	 */
	private class ProvinceAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Unlike the other two adapters there is no null check, so provinces must be loaded in
			// onCreate before the list asks for rows.
			return provinces.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Province; getView reads rows straight from the
			// list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused. The background is set on every call, in both branches, so
			// a reused row never keeps a stale highlight.
			if(convertView == null){
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.area_item, null);
			}
			TextView typeName = (TextView) convertView.findViewById(R.id.name);
			typeName.setText(provinces.get(position).getProvinceName());
			if(proviceSelect == position){
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color_p);
			}else{
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color);
			}
			return convertView;
		}
	}
	
	/**
	 * 城市适配器 
	 */
	private class CityAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return cities != null?cities.size():0;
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
			if(convertView == null){
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.area_item, null);
			}
			TextView typeName = (TextView) convertView.findViewById(R.id.name);
			typeName.setText(cities.get(position).getCityName());
			if(citySelect == position){
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color_p);
			}else{
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color);
			}
			return convertView;
		}
	}

	private class CountryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// countries is null until the first province click and an empty list just after it;
			// both give zero rows.
			return countries != null?countries.size():0;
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
			if(convertView == null){
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.area_item, null);
			}
			TextView typeName = (TextView) convertView.findViewById(R.id.name);
			typeName.setText(countries.get(position).getCountryName());
			if(countrySelect == position){
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color_p);
			}else{
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color);
			}
			return convertView;
		}
	}
}
