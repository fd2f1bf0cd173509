/*
 * Manages the delivery address list on the profile screen. onCreate starts AddressTask when the
 * network is up. Its callback stores the server list in addresses, builds AddressAdapter over that
 * same list object and shows the noaddress view when the list is empty. Tapping a row saves its
 * position in index and opens the edit screen. onActivityResult then changes the shared list in
 * memory according to request and result codes (add, set default, delete, edit) and refreshes the
 * adapter rather than reloading from the server.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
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

//个人资料界面的收获地址管理功能
public class Personal_mmaddressActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView addressListView;

	private AddressAdapter addressAdapter;
	/**
	 * The adapter holds this same list object, so changes made here appear after
	 * notifyDataSetChanged; it stays null until the load callback gets result 1 or an address is
	 * added after loading ends.
	 */
	private List<Address> addresses;

	private LinearLayout noaddress;

	private TextView add_tv;
	/**
	 * Position of the last tapped row; the 10011 result branches use it to find the entry to
	 * update, so it must still match the list when the edit screen returns.
	 */
	private int index;

	/**
	 * True until AddressTask's callback runs; while it is true, a newly added address is not put
	 * into a null list, because the pending load will supply the list.
	 */
	private boolean isLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isNetAvailable()) {
			executeTask(new AddressTask());
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	/**
	 * Same network check as onCreate, re-running the load when a reload is requested.
	 */
	@Override
	public void failReload() {
		if (isNetAvailable()) {
			executeTask(new AddressTask());
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.personaldata_address1;
	}

	public void addAddress(View v) {
		StatService.onEvent(this, "extra_p_addGAddr", "更多_个人资料_添加收货地址", 1);
		Intent intent = new Intent(mActivity, Personal_addAddress2Activity.class);
		// Request code 10009 is matched in onActivityResult, where result code 10010 means an
		// address was saved.
		startActivityForResult(intent, 10009);
	}

	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 添加地址后的刷新列表
		if (requestCode == 10009 && resultCode == 10010) {
			// Three cases: the list is already loaded, so the address is appended; the load ended
			// without a list, so a one-entry list is created and an adapter is built if none
			// exists; the load is still running, so nothing is added because the load will bring
			// the new address.
			if(addresses != null){
				addresses.add((Address) data.getSerializableExtra("address"));
				addressAdapter.notifyDataSetChanged();
			}else if(!isLoading){
				addresses = new ArrayList<Address>();
				addresses.add((Address) data.getSerializableExtra("address"));
				if(addressAdapter == null){
					addressAdapter = new AddressAdapter(addresses);
					addressListView.setAdapter(addressAdapter);
				}
				addressAdapter.notifyDataSetChanged();
			}
			noaddress.setVisibility(View.GONE);
			hideProgress();
		}
		// 选中后回传回来
		if (requestCode == 10011 && resultCode == 10013) {

			// 设置内存中的值
			System.out.println("转回来时候的addresses" + addresses);
			// Only one entry stays default: every flag is cleared, then the entry at the tapped
			// index is set.
			for (int i = 0; i < addresses.size(); i++) {
				addresses.get(i).setDefault(false);
			}
			addresses.get(index).setDefault(true);
			addressAdapter.notifyDataSetChanged();
		}

		// 删除地址后
		if (requestCode == 10011 && resultCode == 10014) {

			// 修改内存中的地址
			addresses.remove(index);
			addressAdapter.notifyDataSetChanged();
			// Removing the last entry brings back the empty view.
			if (addresses.size() == 0) {
				noaddress.setVisibility(View.VISIBLE);
			}

		}

		// 修改地址后
		if (requestCode == 10011 && resultCode == 10012) {
			// The edit screen returns the changed address, which replaces the entry in place.
			addresses.set(index, (Address) data.getSerializableExtra("address"));
			addressAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void initView() {

		findView(R.id.layout_addAddress).setOnTouchListener(this);
		findView(R.id.layout_addAddress).setOnClickListener(this);
		addressListView = (ListView) findViewById(R.id.address_lv);
		noaddress = (LinearLayout) findViewById(R.id.noaddress);
		add_tv = (TextView) findViewById(R.id.add_tv);
		add_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		findView(R.id.ib_deliveryAddressManager_back).setOnClickListener(this);
		findView(R.id.tv_addAddress).setOnClickListener(this);

		// 给列表项添加点击事件
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Saved before launching so the result handler knows which row was edited.
				index = position;
				Intent intent = new Intent(mActivity,
						Personal_editaddressActivity.class);
				intent.putExtra("address", (Serializable) addresses
						.get(position));
				startActivityForResult(intent, 10011);
			}
		});

	}

	/**
	 * Renders each Address as a row and highlights the default one; it keeps its own reference to
	 * the list passed in, which is the activity's addresses list.
	 */
	private class AddressAdapter extends BaseAdapter {

		private List<Address> addresses;
		/**
		 * Shared holder for the row currently being bound; setIsDefaultDeliveryAddress reads it,
		 * so that method must run after getView assigns it.
		 */
		ViewHolder holder;

		public AddressAdapter(List<Address> addresses) {
			this.addresses = addresses;

		}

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

			// Rows are recycled: a new view is inflated and its children are cached in a
			// ViewHolder tag only when no convertView is supplied.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.p_adaddress_item, null);

				holder.tv_isDeFaultAddress = (TextView) convertView
						.findViewById(R.id.tv_isDeFaultAddress);
				holder.receive_tv = (TextView) convertView
						.findViewById(R.id.receicer_tv);
				holder.cellphone_tv = (TextView) convertView
						.findViewById(R.id.cellphone_tv);
				holder.address_tv = (TextView) convertView
						.findViewById(R.id.address_tv);
				holder.fl_bg_Item = (FrameLayout) convertView
						.findViewById(R.id.bg_item);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.receive_tv.setText(addresses.get(position).getReceiver());
			setIsDefaultDeliveryAddress(position);
			// A null phone is shown as empty text so a recycled row does not keep the previous
			// number.
			if (addresses.get(position).getCellPhone() != null) {
				holder.cellphone_tv.setText(addresses.get(position)
						.getCellPhone());
			} else {
				holder.cellphone_tv.setText("");
			}

			Address tempAddress = addresses.get(position);
			// When the province and city names match, the city is left out to avoid repeating it:
			// province A with city A gives A + country name + street, while A with B gives A + B +
			// country name + street.
			if (addresses.get(position).getProvince().getProvinceName()
					.equals(addresses.get(position).getCity().getCityName())) {
				holder.address_tv.setText(tempAddress.getProvince()
						.getProvinceName()
						+ addresses.get(position).getCountry().getCountryName()
						+ addresses.get(position).getAddress());
			} else {
				holder.address_tv.setText(addresses.get(position).getProvince()
						.getProvinceName()
						+ addresses.get(position).getCity().getCityName()
						+ addresses.get(position).getCountry().getCountryName()
						+ addresses.get(position).getAddress());
			}
			return convertView;

		}

		/**
		 * Default rows get a red background, white text and the default label; other rows go back
		 * to white with black text, which also resets recycled rows.
		 */
		private void setIsDefaultDeliveryAddress(int position) {

			// 显示是否是默认的收货地址
			if (addresses.get(position).isDefault()) {

				holder.fl_bg_Item
						.setBackgroundResource(R.color.red);
				holder.address_tv.setTextColor(Color.WHITE);
				holder.cellphone_tv.setTextColor(Color.WHITE);
				holder.receive_tv.setTextColor(Color.WHITE);
				holder.tv_isDeFaultAddress.setVisibility(View.VISIBLE);
			} else {

				holder.fl_bg_Item
						.setBackgroundResource(R.color.white);
				holder.address_tv.setTextColor(Color.BLACK);
				holder.cellphone_tv.setTextColor(Color.BLACK);
				holder.receive_tv.setTextColor(Color.BLACK);
				holder.tv_isDeFaultAddress.setVisibility(View.GONE);
			}
			reFillData(addresses);
		}

		/**
		 * Swaps in a different list object and refreshes; when the same reference is passed, as
		 * from setIsDefaultDeliveryAddress, it returns at once without calling
		 * notifyDataSetChanged inside getView.
		 */
		private void reFillData(List<Address> addresses) {

			if (this.addresses == addresses) {
				return;
			}
			this.addresses = addresses;
			notifyDataSetChanged();
		}

		class ViewHolder {
			TextView tv_isDeFaultAddress;
			TextView receive_tv;
			TextView cellphone_tv;
			TextView address_tv;

			FrameLayout fl_bg_Item;

		}
	}

	/**
	 * The back button finishes with a left-to-right slide; the add text opens the add screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_deliveryAddressManager_back:

			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.tv_addAddress:
			addAddress(v);
			break;
		}
	}

	// 收获地址列表加载
	private class AddressTask extends AsyncWorker<HttpResult> {
		/**
		 * Fetches the list by GET; any exception is printed and becomes a null result for
		 * callback.
		 */
		@Override
		public HttpResult execute() {
			HttpResult result = null;
			try {
				result = HttpUtil.getDataByHttpGet(Urls.ADDRESS, null, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("收货地址列表----" + result);
			// Cleared before any early return, so onActivityResult knows the load has ended even
			// when it failed.
			isLoading = false;
			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
				return;
			}
			if (handleFailResult(result)) {
				return;
			}
			Response<Address> response = HandlerHttpResult.handlerAddress(
					mActivity, result);
			// Result 1 installs the server list with a new adapter, result 0 shows the empty view,
			// and any other code leaves the screen unchanged.
			if (response.getResult() == 1) {
				addresses = response.getList();
				if (addresses.size() == 0) {
					noaddress.setVisibility(View.VISIBLE);
				}
				addressAdapter = new AddressAdapter(addresses);
				addressListView.setAdapter(addressAdapter);
			}else if(response.getResult() == 0){
				noaddress.setVisibility(View.VISIBLE);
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
