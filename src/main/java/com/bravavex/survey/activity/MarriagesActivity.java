/*
 * Shows the marriage-status choices fetched from the server and saves the one the user taps.
 * MarriagesTask loads the choices into member_select, and only then is a MarriagesAdapter
 * attached. Because of that order, the list has no rows to tap before member_select exists. A tap
 * starts editTask with the row position, which indexes the same member_select list. editTask posts
 * the chosen entry's id, shows the server's message, returns result code 444 and closes the
 * screen.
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

public class MarriagesActivity extends BaseActivity{

	private Integer  index;
	private ListView lv_edulist;
	private TextView tv_textt;
	private TextView tv_title;
	Member_select member_select;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText("婚姻状况");
		
		// A count of 0 shows how many changes the user has in total. A count above 0 shows the
		// 90-day rule together with the total. A negative count leaves the text as the layout set
		// it. These lines need tv_textt and tv_title already bound by initView.
		if(mApp.memberinfo.getMarriageCount() == 0){
			tv_textt.setText("您总共有"+mApp.memberinfo.getMarriageTotal()+"次修改机会！");
		}
		
		if(mApp.memberinfo.getMarriageCount() > 0){
			tv_textt.setText("90天之内不可再修改,最多可以修改"+mApp.memberinfo.getMarriageTotal()+"次");
		}
		
		// Offline, no request is made, so the progress indicator is turned off here and a toast is
		// shown.
		if (isNetAvailable()) {
			executeTask(new MarriagesTask());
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
		tv_textt = (TextView)findViewById(R.id.tv_textt);
		tv_title = (TextView)findViewById(R.id.tv_title);
		lv_edulist = (ListView)findViewById(R.id.lv_edulist);
		// The click position is used directly as the index into getListMarriages(), which works
		// because the adapter shows that list in order.
		lv_edulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				executeTask(new editTask(position));
			}
		});
	}

	
	/**
	 * Every method reads member_select when it is called, so an instance is only valid after
	 * member_select has been assigned.
	 */
	class MarriagesAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		
		public MarriagesAdapter(){
			inflater =getLayoutInflater();
		}
		
		@Override
		public int getCount() {
			return member_select.getListMarriages().size();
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
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.education_item, null);
				holder.tv_txt = (TextView)convertView.findViewById(R.id.tv_txt);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Appending "" turns whatever getMarriage() returns into text, so a null value shows
			// as "null".
			holder.tv_txt.setText(member_select.getListMarriages().get(position).getMarriage()+"");
			return convertView;
		}
		
		class ViewHolder{
			TextView tv_txt;
		}
	}
	
	private class MarriagesTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.MEM_SELECT, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				// A true return means the failure was already handled, so the list is not built.
				if (handleFailResult(result)) {
					return;
				}
				
				System.out.println("列表---"+result);
				
				member_select = HandlerHttpResult.handleMem_select(result);
			
				// A new adapter is attached on each successful load, which replaces any rows shown
				// before.
				lv_edulist.setAdapter(new MarriagesAdapter());
				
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
	
	public class editTask extends AsyncWorker<HttpResult>{
		private int position;
		public editTask(int id) {
			 this.position=id;
		}
		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			System.out.println("--------------1---");
			// Only the id of the tapped entry is sent, under the form key "marriage". For example,
			// tapping row 2 sends the id of getListMarriages().get(2).
			parames.add(new BasicNameValuePair("marriage", member_select.getListMarriages().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---"+result);
			Bind bind=HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			System.out.println("修改保存-----"+result);
			Intent intent = new Intent(mActivity, PersonaldataActivity.class);
			// Result code 444 tells the calling screen that an edit was attempted. The screen
			// closes whatever message the server returned.
			setResult(444,intent);
			finish();
		}
		
	}
	
	public void back(View v){
		finish();
	}
	
}
