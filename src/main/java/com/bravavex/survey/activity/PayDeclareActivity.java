/*
 * Shows a paged list of PhoneDeclare items, fetched from Urls.PAY_DECLARE_INFO, inside a
 * PullDownView with pull-to-refresh and load-more. Each request is a GetPayDeclareTask whose tag
 * names its trigger: 1 for the first load or failReload, 2 for onMore, and 3 for onRefresh. The
 * shared pages index is reset by refresh, advanced before a load-more, and taken back when that
 * load-more cannot start or returns null. The callback replaces or extends msgList according to
 * the tag, pushes it into PhoneDeclareAdapter and tells the PullDownView the load is done.
 */
package com.bravavex.survey.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solo.pulldown.PullDownView;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.PhoneDeclare;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class PayDeclareActivity  extends BaseActivity implements PullDownView.OnPullDownListener{

	private LinearLayout ll_paydeclreInfo_noMsg;
	private ListView lv_paydeclare;
	EasyTracker easyTracker;
	private List<PhoneDeclare> msgList;
	/**
	 * Zero-based page index sent as "page"; refresh and load-more change it.
	 */
	private int pages = 0;
	/**
	 * Page size sent as "pagesize".
	 */
	private int number = 20;
	
	private PullDownView pulldown_paydeclare;
	 private PhoneDeclareAdapter adapter;
	/**
	 * Lets the "no more" toast on an empty load-more page show only once; a refresh sets it back
	 * to true.
	 */
	private boolean isfirst = true;
	
     @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
       if(isNetAvailable()){
			this.executeTask(new GetPayDeclareTask(1));
		}else{
			super.showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
       easyTracker = EasyTracker.getInstance(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.paydeclare;
	}
	/**
	 * Retry hook; reloads as an initial load (tag 1).
	 */
	@Override
	public void failReload() {
		
		 if(isNetAvailable()){
				this.executeTask(new GetPayDeclareTask(1));
			}else{
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}

	}
	
	@Override
	public void initView() {
		
		pulldown_paydeclare = (PullDownView) this
				.findView(R.id.lv_paydeclare);
		pulldown_paydeclare.setOnPullDownListener(this);
		
		// Rows go into the ListView that PullDownView wraps; the adapter is attached only after a
		// successful load.
		lv_paydeclare = pulldown_paydeclare.getListView();
		lv_paydeclare.setDivider(null);
		lv_paydeclare.setDividerHeight(28);
		ll_paydeclreInfo_noMsg=(LinearLayout)this.findView(R.id.ll_paydeclreInfo_noMsg);
		adapter = new PhoneDeclareAdapter();
	}
	
	public void back(View v){
		this.finish();
	}

	@Override
	public void onRefresh() {
		pages=0;
		if(isNetAvailable()){
			this.executeTask(new GetPayDeclareTask(3));
		}else{
			super.showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	
	}

	@Override
	public void onMore() {
		// The page is advanced before the request so execute sends the next index; example: after
		// page 0, load-more asks for page 1. When offline the step is undone, and notifyDidMore
		// ends the loading state.
		pages++;
		if(isNetAvailable()){
			this.executeTask(new GetPayDeclareTask(2));
		}else{
			pages--;
			pulldown_paydeclare.notifyDidMore();
			super.showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
		
	}
	
	private class GetPayDeclareTask extends AsyncWorker<HttpResult>{

		/**
		 * 1 = initial load, 2 = load more, 3 = refresh; decides how the callback merges the rows.
		 */
		private int tag;
		
		public GetPayDeclareTask(int tag)
		{
			this.tag=tag;
		}
		
		@Override
		public HttpResult execute() {
			
			HttpResult result = null;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", pages+"");
			params.put("pagesize", number+"");
			try {
				// Exceptions are printed and swallowed, so a failed request reaches callback as
				// null.
				result = HttpUtil.getDataByHttpGet(Urls.PAY_DECLARE_INFO, params,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			
			System.out.println("手机充值说明详情---"+result);
				// Null means the request threw. A load-more takes back its page step, and both
				// load-more and refresh stop their pull indicator.
				if(result==null){
					showProgress(false);
					ToastUtil.makeToastInBottom("加载失败", mActivity);
					if(tag==2){
						pages--;
						pulldown_paydeclare.notifyDidMore();
					}else if(tag==3){
						pulldown_paydeclare.notifyDidRefresh();
					}
				}else if(!handleFailResult(result)){
					Response<PhoneDeclare> response=HandlerHttpResult.handlerPhoneDeclare(result);
					// A result of 0 means no data. On page 0 the empty-message layout replaces the
					// list; on later pages a "no more" toast is shown.
					if(response.getResult()==0){
						if (pages == 0) {
							ll_paydeclreInfo_noMsg.setVisibility(View.VISIBLE);
							lv_paydeclare.setVisibility(View.GONE);
						} else {
							ToastUtil.makeToastInBottom("无更多消息",mActivity);
							pulldown_paydeclare.notifyDidMore();
						}
					}else{
						// Stores the response's latest id in the app object as a string.
						mApp.lastId = response.getLatestId()+"";
						List<PhoneDeclare> list=response.getList();
						if(tag==1){
							System.out.println("tag  is 1 here");
							msgList=list;
							adapter.refillData(msgList);
							lv_paydeclare.setAdapter(adapter);
							pulldown_paydeclare.enableAutoFetchMore(true, 1);
							//调整listview footerview 大小
							if(msgList.size()<20){
								// Fewer than 20 rows, the page size, means there is no further
								// page, so the load-more footer is hidden.
								pulldown_paydeclare.mFooterView.setVisibility(android.view.View.GONE);
							}
							if(msgList.size()==0){
								pulldown_paydeclare.setVisibility(View.GONE);
								ll_paydeclreInfo_noMsg.setVisibility(View.VISIBLE);
							}
							adapter.refillData(msgList);
							pulldown_paydeclare.notifyDidLoad();
						}else if(tag==2){
							// An empty page ends paging: auto fetch is turned off and the footer
							// hidden until a refresh turns them back on.
							if(list.size()!=0){
								msgList.addAll(list);
								adapter.refillData(msgList);
								pulldown_paydeclare.notifyDidMore();
							}else{
								pulldown_paydeclare.notifyDidMore();
								if (isfirst) {
									isfirst = false;
									ToastUtil.makeToastInBottom("无更多消息",mActivity);
								}
								pulldown_paydeclare.enableAutoFetchMore(false, 1);
								pulldown_paydeclare.mFooterView.setVisibility(android.view.View.GONE);
							}
						}else if(tag==3){
							// Refresh replaces the list and re-enables paging; here the footer is
							// hidden below 10 rows rather than 20.
							msgList=list;
							isfirst = true;
							pulldown_paydeclare.enableAutoFetchMore(true, 1);
							pulldown_paydeclare.mFooterView.setVisibility(android.view.View.VISIBLE);
							//调整listview footerview 大小
							if(msgList.size()<10){
								pulldown_paydeclare.mFooterView.setVisibility(android.view.View.GONE);
						     }
							adapter.refillData(msgList);
							// Attaches the adapter when no earlier load has done so.
							if (lv_paydeclare.getAdapter() == null) {
								lv_paydeclare.setAdapter(adapter);
							}
							pulldown_paydeclare.notifyDidRefresh();
						}
					}

				}
			
		}
		
	}
	
	/**
	 * Holds the list currently shown. refillData must run before the ListView asks for counts,
	 * since getCount reads the list directly.
	 */
	class PhoneDeclareAdapter extends BaseAdapter {
		private List<PhoneDeclare> listMessages;

		private void setListMessage(List<PhoneDeclare> listMessages) {
			this.listMessages = listMessages;
		}

		public void refillData(List<PhoneDeclare> listMessages) {
			setListMessage(listMessages);
			// Notifies through the activity's adapter field, which initView sets to this instance.
			PayDeclareActivity.this.adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return listMessages.size();
		}

		@Override
		public Object getItem(int position) {
			return listMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated only for a new row; recycled rows reuse the ViewHolder stored in
			// their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate
						(R.layout.paydeclare_item, null);
				holder.tv_payDeclare_time=(TextView)convertView.findViewById(R.id.tv_payDeclare_time);
				holder.tv_paydeclare_week=(TextView)convertView.findViewById(R.id.tv_paydeclare_week);
				holder.tv_paydeclare_content=(TextView)convertView.findViewById(R.id.tv_paydeclare_content);
				// Keeps the layout's original text colors so a recycled row can drop the red used
				// for a pinned item.
				holder.contentColors=holder.tv_paydeclare_content.getTextColors();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// createTime is used as epoch milliseconds and shown as a two-digit year, month and
			// day joined by hyphens.
			Date dat = new Date(listMessages.get(position).getCreateTime());
			GregorianCalendar gc = new GregorianCalendar();
	        gc.setTime(dat);
	        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
			String sb = format.format(gc.getTime());	
			
			holder.tv_payDeclare_time.setText(sb+"");
			holder.tv_paydeclare_week.setText(listMessages.get(position).getWeeek());
			// Items flagged as on top get red content text.
			if(listMessages.get(position).isOnTop()){
				holder.tv_paydeclare_content.setTextColor(Color.RED);
			}else{
				// 复用的视图恢复原始文字颜色
				holder.tv_paydeclare_content.setTextColor(holder.contentColors);
			}
			holder.tv_paydeclare_content.setText(listMessages.get(position).getContent());
			
			return convertView;
		}

		class ViewHolder {
			 TextView tv_payDeclare_time;
			 TextView tv_paydeclare_week;
			 TextView tv_paydeclare_content;
			 ColorStateList contentColors;
		
		}
	}

}
