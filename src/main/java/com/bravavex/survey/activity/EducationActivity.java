/*
 * Lists the education options from MEM_SELECT and, when opened with type "personal", saves a
 * tapped option as the user's education. EduListTask fills member_select, which both EduAdapter
 * and editTask then read by list position. editTask posts the chosen option's id, shows the server
 * message and returns result 999 before finishing. The "status" extra controls the hint line:
 * "yanzhen" hides it, any other value shows a limit text based on the member's education change
 * count.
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
import com.bravavex.survey.bean.Education;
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

public class EducationActivity extends BaseActivity {
	private TextView tv_title;
	private ListView lv_edulist;
	/**
	 * Null until EduListTask succeeds; the adapter is only attached after it is set, so rows and
	 * taps always find it filled.
	 */
	Member_select member_select;
	String type;
	private boolean isShow;
	String yanzhen;
	private TextView tv_textt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText("学历");
		// The intent must carry "status" and "type" extras; a missing one makes the equals or
		// toString call throw.
		yanzhen = getIntent().getExtras().getString("status");
		if (yanzhen.equals("yanzhen")) {
			tv_textt.setVisibility(View.GONE);
		}else {
			// A count of 0 shows the total number of allowed changes, a positive count shows the
			// 90-day limit text, and a negative count leaves the text as set in the layout.
			if (mApp.memberinfo.getEducationCount() == 0) {
		    	tv_textt.setText("您总共有"+mApp.memberinfo.getEducationTotal()+"次修改机会！");
		    }
		    if (mApp.memberinfo.getEducationCount() > 0) {
		    	tv_textt.setText("90天之内不可再修改,最多可以修改"+mApp.memberinfo.getEducationTotal()+"次");
		    }
		}
		type = getIntent().getExtras().get("type").toString();
		if (isNetAvailable()) {
			executeTask(new EduListTask());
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
				// Only "personal" triggers a save; "special" and any other type make a tap do
				// nothing.
				if (type.equals("personal")) {
					executeTask(new editTask(position));
				}else if(type.equals("special")){
				}

			}
		});
	}

	class EduAdapter extends BaseAdapter {
		private LayoutInflater inflater = getLayoutInflater();// 创建打气筒

		@Override
		public int getCount() {
			return member_select.getListEducations().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the entry; callers look entries up in
			// member_select by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.education_item, null);
				holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Appending "" turns whatever getEducation returns into text, so a null value shows as
			// "null".
			holder.tv_txt.setText(member_select.getListEducations().get(position)
										.getEducation()+"");
			return convertView;
		}
		class ViewHolder {
			TextView tv_txt;
		}
	}

	private class EduListTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.MEM_SELECT, null, true);
		}

		@Override
		public void callback(HttpResult paramT) {
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				return;
			}
			// When handleFailResult reports the reply as handled, the list is left empty.
			if (handleFailResult(paramT)) {
			} else {
				System.out.println("列表---" + paramT);
				member_select = HandlerHttpResult.handleMem_select(paramT);
				lv_edulist.setAdapter(new EduAdapter());
			}

		}

		@Override
		public void closeAsyncHandler() {
			// isShow follows the progress indicator: true while the list request is shown as
			// running, false once it closes.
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

		/**
		 * The argument is the tapped row position, later mapped to the option's server id.
		 */
		public editTask(int id) {
			position = id;
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			// The position is resolved against member_select at send time, so the list must not
			// change between tap and request.
			parames.add(new BasicNameValuePair("education", member_select.getListEducations()
												.get(position).getId())); 
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("--------------2---"+paramT);
			// The reply is parsed without a null check, and its message is shown whatever it says;
			// the activity then always returns 999.
			Bind memedit_select = HandlerHttpResult.handlerBind(paramT);
			ToastUtil.makeToastInBottomL(memedit_select.getMessage(), mActivity);
			System.out.println("修改保存-----"+paramT+memedit_select.getMessage());
			// The intent only carries the result back; it is not started, and the caller is
			// expected to check result code 999.
			Intent intent = new Intent(mActivity, PersonaldataActivity.class);
			setResult(999, intent);
			finish();
		}
	}

	/**
	 * Closes without setting a result, so the caller sees no 999 code.
	 */
	public void back(View v) {
		finish();
	}
}
