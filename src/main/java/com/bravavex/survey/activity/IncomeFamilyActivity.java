/*
 * Lets the user pick a household monthly income from a list sent by the server and saves the
 * choice. onCreate shows a hint based on the member's change count, then, if the network is up,
 * runs PositioinsTask. That task fetches the option lists, parses them into member_select and
 * attaches PositioinsAdapter to the list. Tapping a row runs editTask, which posts that row's id
 * and, on reply, toasts the server message, sets result code 2222 and closes. The adapter and
 * editTask both read member_select's list, so rows exist only after the load callback has set it.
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

public class IncomeFamilyActivity extends BaseActivity {
	private ListView lv_edulist;
	/**
	 * Parsed option lists from the load request; null until PositioinsTask's callback assigns it,
	 * and both the adapter and editTask index into its household income list.
	 */
	Member_select member_select;
	private TextView tv_textt,tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// tv_title and tv_textt are read right after this call, so the code depends on the base
		// onCreate having inflated getLayoutId() and run initView().
		super.onCreate(savedInstanceState);
		tv_title.setText("家庭月收入");
		System.out.println("--家庭月收入次数---"+mApp.memberinfo.getIncomeFamilyTotal());
		// The hint depends on the change count: with count 0 and total 3 it says 3 changes are
		// available; with count 1 it shows the 90-day lock text instead; a negative count matches
		// neither branch and leaves the layout's own text.
		if (mApp.memberinfo.getIncomeFamilyCount()==0) {
			tv_textt.setText("您总共有"+mApp.memberinfo.getIncomeFamilyTotal()+"次修改机会！");
		}
		if (mApp.memberinfo.getIncomeFamilyCount()>0) {
			tv_textt.setText("90天之内不可再修改,最多可以修改"+mApp.memberinfo.getIncomeFamilyTotal()+"次");
		}
		// Without a network the load is never started, so the list gets no adapter and has no rows
		// to tap.
		if (isNetAvailable()) {
			executeTask(new PositioinsTask());
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		// The layout is shared with the other option-picker screens, so every id looked up in
		// initView must exist in it.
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
				// The ListView position is passed straight through as an index into the same list
				// the adapter draws from, so row n posts the id of item n.
				executeTask(new editTask(position));
			}
		});

	}
	public void back(View v) {
		finish();
	}
	/**
	 * Draws one row per entry of member_select's household income list, reading the list on each
	 * call so it reflects whatever member_select holds when the ListView lays out.
	 */
	class PositioinsAdapter extends BaseAdapter {
		private LayoutInflater inflater = getLayoutInflater();
		@Override
		public int getCount() {
			return member_select.getListIncomeFamilys().size();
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
			// A new row is inflated and its TextView cached in the tag only when the ListView
			// offers no view to reuse; reused rows get their holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.education_item, null);
				holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Appending through StringBuilder turns the value into text whatever its type; a null
			// value would show as the word null.
			holder.tv_txt.setText(new StringBuilder().append(member_select.getListIncomeFamilys().get(position).getIncomeFamily()).toString());
			return convertView;
		}

		class ViewHolder {
			TextView tv_txt;
		}

	}
	private class PositioinsTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			// One GET to the member options endpoint; the same request feeds the lists on each of
			// these picker screens, and each screen reads only its own list.
			return HttpUtil.getDataByHttpGet(Urls.MEM_SELECT, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			// A null result means nothing usable came back, so the spinner is hidden here directly
			// and a load-failed toast is shown.
			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				// Only when handleFailResult returns false are member_select and the adapter set;
				// otherwise the list stays empty.
				if (!handleFailResult(result)) {
					System.out.println("列表---"+result);
					member_select = HandlerHttpResult.handleMem_select(result);
					lv_edulist.setAdapter(new PositioinsAdapter());
				}
			}
		}
		@Override
		public void closeAsyncHandler() {
			hideProgress();
		}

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
			// Sends only the chosen option's id under the incomeFamily key, not its display text.
			parames.add(new BasicNameValuePair("incomeFamily", member_select.getListIncomeFamilys().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---"+result);
			Bind bind = HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			 // The intent carries no extras and is not started; it only serves as result data
			 // returned to the caller with code 2222, which differs from the codes the income and
			 // industry screens use (555 and 888).
			 Intent intent=new Intent(mActivity,PersonaldataActivity.class);	
			 IncomeFamilyActivity.this.setResult(2222,intent);
			finish();
		}
	}
}
