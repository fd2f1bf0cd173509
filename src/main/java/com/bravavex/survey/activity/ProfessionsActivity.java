/*
 * Lets the user pick a profession from a server-supplied list and, in personal mode, saves the
 * choice. onCreate reads the status and type extras, shows how many changes remain and starts
 * ProfessionTask, whose callback stores the parsed Member_select and attaches ProfessionAdapter. A
 * tap then runs editTask with the row position, which posts the matching profession id and closes
 * the screen with result code 777. The two tasks must run in that order, because editTask reads
 * member_select.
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
import com.bravavex.survey.bean.Professions;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 职业
 */
public class ProfessionsActivity extends BaseActivity {

	private TextView tv_title;
	private ListView lv_edulist;
	private boolean isShow;
	private TextView tv_textt;
	Member_select member_select;
	String type;
	String yanzhen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText("职业");
 		// Both the status and type extras are required; a missing extras bundle or key makes these
 		// reads fail.
 		yanzhen=getIntent().getExtras().getString("status");
 		if (yanzhen.equals("yanzhen")) {
			tv_textt.setVisibility(View.GONE);
		}else {
			// A count of 0 means no change has been made yet, so the total allowance is shown; a
			// positive count shows the 90-day lockout with the same total.
			if(mApp.memberinfo.getProfessionCount()==0) {
	 			tv_textt.setText("您总共有" +mApp.memberinfo.getProfessionTotal()+"次修改机会！");
	 		}
			if(mApp.memberinfo.getProfessionCount()>0) {
				tv_textt.setText("90天之内不可再修改,最多可以修改"+mApp.memberinfo.getProfessionTotal()+"次");
	 		}
		}
		type=getIntent().getExtras().get("type").toString();
		// Without a network no list is loaded, so the adapter is never set and no row can be
		// tapped.
		if (this.isNetAvailable()) {
			// 判断网络
			executeTask(new ProfessionTask());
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
 				// position indexes member_select's profession list directly, because the adapter's
 				// rows follow that list one to one.
 				if (type.equals("personal")) {
					executeTask(new editTask(position));
				}else if (type.equals("special")) {
				}
			}
		});
	}

	public void back(View v) {
		finish();
	}

	class ProfessionAdapter extends BaseAdapter {
		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			// The row count comes from member_select, which ProfessionTask sets just before it
			// creates this adapter.
			return member_select.getListProfessions().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the profession; callers use the index to reach
			// member_select.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the ViewHolder tag, so findViewById runs once per inflated
			// row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.education_item, null);

				holder.tv_txt = ((TextView) convertView
						.findViewById(R.id.tv_txt));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_txt.setText(member_select.getListProfessions().get(
					position).getProfession()
					+ "");
			return convertView;
		}

		class ViewHolder {
			TextView tv_txt;
		}
	}

	private class ProfessionTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.MEM_SELECT, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			// A null result is shown as a load failure; other failures are left to
			// handleFailResult.
			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				// 正常数据
				if (!handleFailResult(result)) {
					System.out.println("列表---" + result);
					member_select=HandlerHttpResult.handleMem_select(result);
 					lv_edulist.setAdapter(new ProfessionAdapter());
				}
			}
		}

		@Override
		public void closeAsyncHandler() {
			// isShow mirrors whether the progress indicator is up.
			isShow = false;
			hideProgress();
		}

		@Override
		public void showAsyncHandler() {
			isShow = true;
			showProgress(true);
		}
	}

	public class editTask extends AsyncWorker<HttpResult> {
	 	private int position;
		public editTask(int c) {
			super();
			this.position =c;
		}
		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
 			System.out.println("--------------1---");
			parames.add(new BasicNameValuePair("profession", member_select.getListProfessions().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---"+result);
			// The server's message is shown whatever it says, and the screen always returns result
			// 777 and closes.
			Bind bind= HandlerHttpResult.handlerBind(result); 
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			System.out.println("修改保存-----"+result);
 			Intent intent = new Intent(mActivity,PersonaldataActivity.class);
  	 		setResult(777, intent);
			finish();
		}
	}
}
