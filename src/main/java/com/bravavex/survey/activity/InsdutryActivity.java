/*
 * Lets the user pick an industry from a server list and, when opened with type personal, saves it.
 * onCreate shows a hint from the member's vocation change count and total, reads the type extra,
 * and runs InsdutryTask if the network is up. That task fetches the option lists, stores them in
 * member_select and attaches InsdutryAdapter. A tap in personal mode runs editTask, which posts
 * the row's id, toasts the server message, returns result code 888 and closes. The adapter and
 * editTask both index the vocation list in member_select, which stays null until the load callback
 * runs.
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
import com.bravavex.survey.bean.Bind;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Member_select;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class InsdutryActivity extends BaseActivity {
	private ListView lv_edulist;
	Member_select member_select;
	private TextView tv_textt,tv_title;
	/**
	 * Copied from the launching intent's type extra; onItemClick compares it on each tap.
	 */
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText("从事行业");
		// Two exclusive cases on the vocation count: 0 shows the total as changes left (total 5
		// shows 5), and above 0 shows the 90-day lock message with the same total.
		if (mApp.memberinfo.getVocationCount()==0) {
			tv_textt.setText("您总共有"+mApp.memberinfo.getVocationTotal()+"次修改机会！");
		}
		if (mApp.memberinfo.getVocationCount()>0) {
			tv_textt.setText("90天之内不可再修改,最多可以修改"+mApp.memberinfo.getVocationTotal()+"次");
		}
		// The intent must carry extras with a type entry, since get() returning null would make
		// toString() throw before the load starts.
		type=getIntent().getExtras().get("type").toString();
		if (isNetAvailable()) {
			executeTask(new InsdutryTask());
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.education_layout;
	}

	@Override
	public void initView() {
		tv_textt = (TextView) findViewById(R.id.tv_textt);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_edulist = (ListView) findViewById(R.id.lv_edulist);
		lv_edulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saving happens only in personal mode; the position is reused as the index into
				// the vocation list.
				if (type.equals("personal")) {
					executeTask(new editTask(position));
				}else if(type.equals("special")){
					
				}
			}
		});

	}
	public void back(View v) {
		finish();
	}
	/**
	 * Adapter over member_select's vocation list, created only after member_select is assigned in
	 * the load callback.
	 */
	class InsdutryAdapter extends BaseAdapter {
		private LayoutInflater inflater = getLayoutInflater();
		@Override
		public int getCount() {
			return member_select.getListVocations().size();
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
			ViewHolder holder = null;
			// A new row is inflated only when there is no view to recycle; reused rows get their
			// holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.education_item, null);
				holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Shows getVocation() as text; editTask reads the id for saving from the same element.
			holder.tv_txt.setText(new StringBuilder().append(member_select.getListVocations().get(position).getVocation()).toString());
			return convertView;
		}

		class ViewHolder {
			TextView tv_txt;
		}

	}
	private class InsdutryTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.MEM_SELECT, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			// On a null result the spinner is hidden here and a load failure toasted, and the list
			// gets no adapter.
			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				// On success the parsed lists replace member_select and a new adapter is set.
				if (!handleFailResult(result)) {
					System.out.println("列表---"+result);
					member_select = HandlerHttpResult.handleMem_select(result);
					lv_edulist.setAdapter(new InsdutryAdapter());
				}
			}
		}
		@Override
		public void closeAsyncHandler() {
			hideProgress();
		}
		/**
		 * The spinner is shown when the task starts and hidden by closeAsyncHandler when it ends.
		 */
		@Override
		public void showAsyncHandler() {
			showProgress(true);
		}
	}
	public class editTask extends AsyncWorker<HttpResult> {
		private int position;
		public editTask(int position) {
			super();
			this.position = position;
		}
		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			// Posts the chosen vocation id under the vocation key to the user-info edit endpoint.
			parames.add(new BasicNameValuePair("vocation", member_select.getListVocations().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}
		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---"+result);
			Bind bind = HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			System.out.println("修改保存-----"+result);
			 Intent intent=new Intent(mActivity,PersonaldataActivity.class);	
			 // Result code 888 sets this screen's outcome apart for the caller from the 555 and
			 // 2222 used by the income screens.
			 InsdutryActivity.this.setResult(888,intent);
			finish();
		}

	}
}
