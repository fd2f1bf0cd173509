/*
 * Shows the list of positions the user can choose and saves the one that is tapped. onCreate sets
 * a hint based on the modification counters in mApp.memberinfo, then loads the list with
 * PositioinsTask. The parsed list is kept in member_select, and both the adapter and editTask
 * index into it. Tapping a row posts that entry's id, shows the server message, sets result code
 * 666 and closes the screen.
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

public class PositioinsActivity extends BaseActivity{
	private ListView lv_edulist;//修改职位
	private TextView tv_title;
	Member_select member_select;
	private TextView tv_textt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText("职位");
		System.out.println("--职位次数---"+mApp.memberinfo.getPosistionTotal());
		// A count of 0 shows the total number of changes allowed, and a positive count shows the
		// 90-day limit. A negative count leaves the text as the layout sets it.
		if (mApp.memberinfo.getPosistionCount()==0) {
			tv_textt.setText("您总共有"+mApp.memberinfo.getPosistionTotal()+"次修改机会！");
		}
		if (mApp.memberinfo.getPosistionCount()>0) {
			tv_textt.setText("90天之内不可再修改,最多可以修改"+mApp.memberinfo.getPosistionTotal()+"次");
		}
		// The list is requested only once per creation; without a network, the list stays empty.
		if (isNetAvailable()) {
			executeTask(new PositioinsTask());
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
				// The tap submits at once, with no confirmation step; position indexes
				// member_select's list.
				executeTask(new editTask(position));
			}
		});
	}
	
	public void back(View v) {
		finish();
	}
	
	/**
	 * True from showAsyncHandler until closeAsyncHandler of the list task.
	 */
	private boolean isShow;
	
	private class PositioinsTask extends AsyncWorker<HttpResult>{

		@Override
		public HttpResult execute() throws Exception {
			// The list request sends no parameters.
			return HttpUtil.getDataByHttpGet(Urls.MEM_SELECT, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			}else{
				if (handleFailResult(result)) {
					return;
				}
				System.out.println("列表---"+result);
				// member_select is assigned before the adapter is attached, because getCount and
				// getView read it.
				member_select = HandlerHttpResult.handleMem_select(result);
				lv_edulist.setAdapter(new PositioinsAdapter());
			}
		}

		@Override
		public void closeAsyncHandler() {
			isShow = false;
			hideProgress();
		}

		@Override
		public void showAsyncHandler() {
			isShow = true;
			showProgress(true);
		}
		
	}
	
	class PositioinsAdapter extends BaseAdapter{
		private LayoutInflater inflater = getLayoutInflater();
		
		public PositioinsAdapter(){
		}

		@Override
		public int getCount() {
			return member_select.getListPositioins().size();
		}

		@Override
		public Object getItem(int position) {return position;}

		@Override
		public long getItemId(int position) {return position;}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses its ViewHolder and skips the inflate and lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.education_item, null);
				holder.tv_txt= (TextView) convertView.findViewById(R.id.tv_txt);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Appending "" makes the value a String, so setText takes it as text and not as a
			// resource id.
			holder.tv_txt.setText(member_select.getListPositioins().get(position).getPosition()+"");
			return convertView;
		}

		class ViewHolder {
			TextView tv_txt;
		}
	}
	/**
	 * 提交修改
	 *
	 */
	public class editTask extends AsyncWorker<HttpResult>{
		private int position;
		public editTask(int id){
			this.position = id;
		}
		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			System.out.println("--------------1---");
			// Sends the id of the tapped entry, not its display text.
			parames.add(new BasicNameValuePair("position",member_select.getListPositioins().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---"+result);
			Bind bind = HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			System.out.println("修改保存-----"+result);
			Intent intent = new Intent(mActivity, PersonaldataActivity.class);
			// The screen closes with code 666 whatever the server message says; the message is
			// only shown as a toast.
			setResult(666, intent);
			finish();
		}
	}
}
