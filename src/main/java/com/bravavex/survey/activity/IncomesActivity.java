/*
 * Lets the user pick a monthly income from a server list and, when opened with type personal,
 * saves the choice. onCreate reads two intent extras: status, which hides the change-count hint
 * when it equals yanzhen, and type, which decides whether a tap saves. IncomesTask fetches the
 * option lists into member_select and attaches IncomesAdapter. A tap then runs editTask, which
 * posts the row's id, toasts the reply, returns result code 555 and closes. The extras must be
 * present when onCreate reads them, and member_select must be loaded before any row can be tapped.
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

public class IncomesActivity extends BaseActivity {
	private ListView lv_edulist;
	Member_select member_select;
	private TextView tv_textt,tv_title;
	/**
	 * type decides in onItemClick whether a tap saves; yanzhen holds the status extra and only
	 * controls the hint.
	 */
	String type,yanzhen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText("月收入");
		// getExtras() and the status string are dereferenced with no check, so the launching
		// intent must carry a status extra.
		yanzhen=getIntent().getExtras().getString("status");
		// In yanzhen mode the hint is hidden outright and the change counts are not consulted.
		if (yanzhen.equals("yanzhen")) {
			tv_textt.setVisibility(View.GONE);
		}else{
			// For example, count 0 with total 2 shows that 2 changes are available; any positive
			// count shows the 90-day lock text with the total.
			if (mApp.memberinfo.getIncomeCount()==0) {
				tv_textt.setText("您总共有"+mApp.memberinfo.getIncomeTotal()+"次修改机会！");
			}
			if (mApp.memberinfo.getIncomeCount()>0) {
				tv_textt.setText("90天之内不可再修改,最多可以修改"+mApp.memberinfo.getIncomeTotal()+"次");
			}
		}
		// get().toString() accepts any extra type, but the click handler only compares the result
		// against the strings personal and special.
		type=getIntent().getExtras().get("type").toString();
		if (isNetAvailable()) {
			executeTask(new IncomesTask());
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
				// Only personal mode starts editTask; no other type value starts a request here.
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
	 * One row per entry of member_select's income list; getCount and getView read the list on
	 * every call rather than keeping a copy.
	 */
	class IncomesAdapter extends BaseAdapter {
		private LayoutInflater inflater = getLayoutInflater();
		@Override
		public int getCount() {
			return member_select.getListIncomes().size();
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
			// A new row is inflated only when there is no view to recycle; otherwise the cached
			// holder is taken from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.education_item, null);
				holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// getIncome() is the displayed label; the id posted on tap comes from the same list
			// element via getId().
			holder.tv_txt.setText(new StringBuilder().append(member_select.getListIncomes().get(position).getIncome()).toString());
			return convertView;
		}

		class ViewHolder {
			TextView tv_txt;
		}

	}
	private class IncomesTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			// Same options GET as the other picker screens; this screen reads only the income list
			// from the parsed result.
			return HttpUtil.getDataByHttpGet(Urls.MEM_SELECT, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				// Only when handleFailResult reports no failure is member_select replaced and a
				// new adapter set.
				if (!handleFailResult(result)) {
					System.out.println("列表---"+result);
					member_select = HandlerHttpResult.handleMem_select(result);
					lv_edulist.setAdapter(new IncomesAdapter());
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
			// The form carries a single field, income, set to the chosen item's id.
			parames.add(new BasicNameValuePair("income", member_select.getListIncomes().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---"+result);
			Bind bind = HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			System.out.println("修改保存-----"+result);
			 Intent intent=new Intent(mActivity,PersonaldataActivity.class);	
			 // Result code 555 goes back to the caller; the intent naming PersonaldataActivity is
			 // only result data and is not started.
			 IncomesActivity.this.setResult(555,intent);
			finish();
		}
	}
}
