/*
 * Three-column picker for province, city and country, loaded from DBUtil. Choosing a province
 * loads its cities and empties the countries. Choosing a city loads its countries. Choosing a
 * country packs all three choices into an Address and returns it with result code 10008. The
 * selection indices are shared with the three adapters, which use them to highlight the chosen row
 * in each column.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.Address;
import com.bravavex.survey.bean.City;
import com.bravavex.survey.bean.Country;
import com.bravavex.survey.bean.Province;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAreaActivity extends BaseActivity{

	private List<Province> provinces;
	private ListView lv_province;
	private ListView lv_city;
	private ListView lv_country;
	private ProvinceAdapter provinceAdapter;
	private List<City> cities;
	private CityAdapter cityAdapter;
	private List<Country> countries;
	private CountryAdapter countryAdapter;
	/**
	 * -1 means nothing is chosen in that column. Each adapter compares its row position with these
	 * to pick the highlighted background.
	 */
	private int proviceSelect = -1;
	private int citySelect = -1;
	private int countrySelect = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded on the main thread before the adapters attach. ProvinceAdapter has no null check,
		// so this list must not be null.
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
		
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the province already chosen does nothing, so the city choice is kept.
				if (proviceSelect != position) {
					citySelect = -1;
					countrySelect = - 1;
					proviceSelect = position;
					// The city list is replaced rather than edited, so CityAdapter simply reads
					// the new list on notify.
					cities = DBUtil.selectAllCity(mActivity,provinces.get(position).getProvinceId());
					// An empty list clears the country column until a city is chosen.
					countries = new ArrayList<Country>(); 
					// All three are notified so the highlights and contents of every column
					// redraw.
					provinceAdapter.notifyDataSetChanged();
					cityAdapter.notifyDataSetChanged();
					countryAdapter.notifyDataSetChanged();
				}
			}
			
		});
		
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a new city clears the country choice and loads that city's countries.
				if (citySelect != position) {
					citySelect = position;
					countrySelect = - 1;
					countries = DBUtil.selectAllCountry(mActivity, cities.get(position).getCityId());
					provinceAdapter.notifyDataSetChanged();
					cityAdapter.notifyDataSetChanged();
					countryAdapter.notifyDataSetChanged();
				}
			}
		});
		lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Countries exist only after a city has been picked and are emptied on a province
				// change, so proviceSelect and citySelect are valid whenever a country row can be
				// tapped.
				Intent intent = new Intent();
				Address address = new Address();
				address.setProvince(provinces.get(proviceSelect));
				address.setCity(cities.get(citySelect));
				address.setCountry(countries.get(position));
				System.out.println("postions----" + provinces.get(proviceSelect).getProvinceId().toString() + "---"
						+ cities.get(citySelect).getCityId().toString() + "--" + countries.get(position).getCountryId().toString());
				intent.putExtra("address",address);
				// The caller receives the Address under "address" with result code 10008.
				setResult(10008, intent);
				finish();
			}
		});
	}
	
	
	/**
	 * getItem returns the position, not the Province; rows read the name straight from provinces.
	 */
	private class ProvinceAdapter extends BaseAdapter{
		@Override
		public int getCount() {		
			return provinces.size();	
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
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.area_item, null);
			}
			TextView typeName = (TextView) convertView.findViewById(R.id.name);
			typeName.setText((provinces.get(position)).getProvinceName());
			// Both branches are needed because a reused convertView may still carry the
			// highlighted background.
			if (proviceSelect == position) {
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color_p);
			}else{
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color);
			}
			return convertView;
		}
	}
	
	private class CityAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// cities stays null until the first province is chosen, so the count is 0 until then.
			return cities != null ? cities.size() : 0;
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
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.area_item, null);
			}
			TextView typeName = (TextView) convertView.findViewById(R.id.name);
			typeName.setText((cities.get(position)).getCityName());
			if (citySelect == position) {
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
			// countries is null until a province is chosen and empty until a city is chosen.
			return countries != null ? countries.size() : 0;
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
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.area_item, null);
			}
			TextView typeName = (TextView) convertView.findViewById(R.id.name);
			typeName.setText((countries.get(position)).getCountryName());
			if (countrySelect == position) {
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color_p);
			}else{
				convertView.findViewById(R.id.ll).setBackgroundResource(R.drawable.type1Color);
			}
			return convertView;
		}
	}
	

	/**
	 * Closes the picker without setting a result.
	 */
	public void back(View v){
		finish();
	}
}
