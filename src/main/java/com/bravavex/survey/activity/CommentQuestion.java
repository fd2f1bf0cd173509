/*
 * Shows frequently asked questions in an expandable list, grouped by category, with a question and
 * its answer under each group. On create it asks the server for entries newer than the timeFlag
 * kept in the "commentquestion" preferences, or sends "0" when none is stored. A non-empty reply
 * replaces group, questions and answers, is written back to preferences by saveQuestion, and is
 * shown. An empty reply is filled from that cache, or, when the request was sent with "0",
 * lin_mynewsnor is shown instead. The back button, the back key and the header control each open
 * New_MoreActvity and finish.
 */
package com.bravavex.survey.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.CommentQuesionBean;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentQuestion extends BaseActivity implements android.view.View.OnClickListener{
	ExpandableListView expandableListView;
	List<String> group;//问题分类
	/**
	 * questions and answers are keyed by entry index as a string ("0", "1", ...). The adapter
	 * looks them up by group position, so entry i holds the rows of group i, and every group
	 * position needs a key in both maps.
	 */
	HashMap<String, List<String>> questions;//问题
	HashMap<String, List<String>> answers;//答案
	private ExpandableListAdapter adapter;
	List<CommentQuesionBean> list;
	LinearLayout lin_mynewsnor;
	SharedPreferences spf;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		 // The same preferences file is written by saveQuestion and read back in callback when the
		 // server has nothing newer.
		 spf = MyApplication.mApp.context.getSharedPreferences("commentquestion",Context.MODE_PRIVATE);
		// A stored timeFlag means a cache exists, so only newer data is requested. "0" marks that
		// there is no cache, and callback uses it to decide what an empty reply shows. Offline,
		// nothing is loaded and only a toast appears.
		if(spf.getString("timeFlag", null)!=null){
			if (isNetAvailable()) {
				executeTask(new TaskListTask(spf.getString("timeFlag", null)));
			} else {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}
		}else{
			if (isNetAvailable()) {
				executeTask(new TaskListTask("0"));
			} else {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}
		}
		
		
		
	}
	
	/**
	 * Writes list and group to preferences as flat keys: timeFlag from the first entry, group_size
	 * plus group_i, list_size, then for each entry i its counts question_i and answer_i and its
	 * items question_i_j and answer_i_j. For example, two entries whose first has three questions
	 * store question_0 = 3 and question_0_0 to question_0_2. list must be non-empty, which
	 * callback checks before calling this.
	 */
	public void saveQuestion(){
		SharedPreferences spf = MyApplication.mApp.context.getSharedPreferences("commentquestion",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("timeFlag", list.get(0).getTimeFlag());
		//存储一级分类
		editor.putInt("group_size", group.size());
		for(int i=0;i<group.size();i++){
			editor.putString("group_"+i, group.get(i));
		}
		editor.putInt("list_size", list.size());
		for(int i=0;i<list.size();i++){
			List<String> question = list.get(i).getQuestion();
			editor.putInt("question_"+i, question.size());
			for(int j=0;j<question.size();j++){
				editor.putString("question_"+i+"_"+j, question.get(j));
			}
		}
		for(int i=0;i<list.size();i++){
			List<String> answer = list.get(i).getAnswer();
			editor.putInt("answer_"+i, answer.size());
			for(int j=0;j<answer.size();j++){
				editor.putString("answer_"+i+"_"+j, answer.get(j));
			}
		}
		// commit writes synchronously, so the cache is on disk before the adapter is set. Keys
		// from an earlier, larger cache stay in the file but are never read, since reads stop at
		// the stored counts.
		editor.commit();
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.commetquestion;
	}

	@Override
	public void initView() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandlist);
		lin_mynewsnor=(LinearLayout) findViewById(R.id.ll_mynewsnor);
		
		this.findView(R.id.ib_commonQuestion_back).setOnClickListener(this);
		findView(R.id.layout_commonQuestion).setOnTouchListener(this);
	}
	
	public void next(View v){
		Intent intent = new Intent(this,More_feedbackAvtivity.class);
		startActivity(intent);
	}
	
	public void back(View v){
		Intent it = new Intent(mActivity,New_MoreActvity.class);
    	startActivity(it);
    	finish();
	}



	/**
	 * Group rows come from group. Child rows come from questions, with the answer at the same
	 * position taken from answers by getChild1.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return questions.get(groupPosition+"").get(childPosition);
			
		}
		public Object getChild1(int groupPosition, int childPosition) {
			return answers.get(groupPosition+"").get(childPosition);
			
		}


		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}


		@Override
		public int getChildrenCount(int groupPosition) {
			return questions.get(groupPosition+"").size();
		}

		public TextView getGenericView(){
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 64);
			TextView textView = new TextView(CommentQuestion.this);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			textView.setPadding(50, 0, 0, 0);
			return textView;
					
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new row is inflated on each call, and convertView is not reused.
			View view = LayoutInflater.from(mActivity).inflate(R.layout.commentquestion_layout, null);
			TextView textquestion =(TextView) view.findViewById(R.id.question);
			 TextView textanswe =(TextView) view.findViewById(R.id.answer);
			 RelativeLayout rel_q=(RelativeLayout) view.findViewById(R.id.rel_q);
			 RelativeLayout rel_a=(RelativeLayout) view.findViewById(R.id.rel_a);
			 LinearLayout lin_childen =(LinearLayout) view.findViewById(R.id.lin_childen);
			 ImageView iv_q=(ImageView) view.findViewById(R.id.img_q);
			 ImageView iv_a=(ImageView) view.findViewById(R.id.img_a);
			 // A question text of exactly "1" marks an empty slot. All its views are hidden so the
			 // row shows nothing, and the answer is not read.
			 if(getChild(groupPosition, childPosition).toString().equals("1")){
				 lin_childen.setVisibility(View.GONE);
				 textquestion.setVisibility(View.GONE);
				 textanswe.setVisibility(View.GONE);
				 iv_q.setVisibility(View.GONE);
				 iv_a.setVisibility(View.GONE);
				 rel_a.setVisibility(View.GONE);
				 rel_q.setVisibility(View.GONE);
			 }else{
			 textquestion.setText(getChild(groupPosition, childPosition).toString());
			 textanswe.setText(getChild1(groupPosition, childPosition).toString());
			 }
			
			return view;
		}


		@Override
		public Object getGroup(int groupPosition) {
			return group.get(groupPosition);
		}


		@Override
		public int getGroupCount() {
			return group.size();
		}


		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}


		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mActivity).inflate(R.layout.commentquestion_type, null);
			TextView type = (TextView) view.findViewById(R.id.tv_type);
			type.setText(getGroup(groupPosition).toString());
			return view;
		}


		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Child rows show their answer inline, so they are not selectable.
			return false;
		}


		@Override
		public boolean hasStableIds() {
			return true;
		}
		
	}
	
	/**
	 * Fetches entries newer than tag with a GET and turns the reply into the adapter data. tag
	 * also tells callback whether a cache exists.
	 */
	private class TaskListTask extends AsyncWorker<HttpResult> {
		private String tag;
		public TaskListTask(String i) {
			this.tag=i;
		}

		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			  parames.put("time", tag);
			// Any exception during the request leaves this null, and callback reports that as a
			// load failure.
			HttpResult result = null ;
			try{
			 result =HttpUtil.getDataByHttpGet(Urls.CJWT, parames, true);
			}catch(Exception  e){
				e.printStackTrace();
			}
			return result;
		}

		public void callback(HttpResult paramT) {
			System.out.println("常见问题---" + paramT);
			// A null result hides the progress and shows a failure toast. When handleFailResult
			// returns true, nothing further runs here.
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				return;
			} else if (handleFailResult(paramT)) {
				return;
			} else {
				Response<CommentQuesionBean> res = HandlerHttpResult.handlercommentquestion(paramT);
				// A result of 0 (nothing newer) goes on as an empty reply: the cache is shown if there
				// is one.
				if (res.getResult() == 0) {
						ToastUtil.makeToastInBottom("无最新信息", mActivity);
						res.setList(new ArrayList<CommentQuesionBean>());
				}
				list = res.getList();
				if(list.size()!=0){
				// Category names come from the first entry only; every entry supplies its own
				// questions and answers.
				group = list.get(0).getGroups();
				questions = new HashMap<String, List<String>>();
				answers=new HashMap<String,List<String>>();
				for(int i=0;i<list.size();i++){
					List<String> question = list.get(i).getQuestion();
					questions.put(i+"", question);//存储问题和答案
					List<String> answer = list.get(i).getAnswer();
					answers.put(i+"", answer);
				}
				// The fresh data is cached before it is shown, so the next start sends this
				// reply's timeFlag.
				saveQuestion();
				adapter = new MyExpandableListAdapter();
				expandableListView.setAdapter(adapter);
				expandableListView.setGroupIndicator(mActivity.getResources().getDrawable(R.drawable.icon_select));
				return;
				}else if(!tag.equals("0")){
					questions = new HashMap<String, List<String>>();
					answers = new HashMap<String, List<String>>();
					int groupsize = spf.getInt("group_size", 0);
					group = new ArrayList<String>();
					for(int i=0;i<groupsize;i++){
						group.add(spf.getString("group_"+i, null));
					}
					//获得问题的size
					int listsize = spf.getInt("list_size", 0);
					
					for(int i=0;i<listsize;i++){
						int questionsize = spf.getInt("question_"+i, 0);
						List<String> question = new ArrayList<String>();
						for(int j=0;j<questionsize;j++){
							question.add(spf.getString("question_"+i+"_"+j, null));
						}
						questions.put(i+"", question);
					}
					for(int i=0;i<listsize;i++){
						int answersize = spf.getInt("answer_"+i, 0);
						List<String> answer = new ArrayList<String>();
						for(int j=0;j<answersize;j++){
							answer.add(spf.getString("answer_"+i+"_"+j, null));
						}
						answers.put(i+"", answer);
					}
					adapter = new MyExpandableListAdapter();
					expandableListView.setAdapter(adapter);
					expandableListView.setGroupIndicator(mActivity.getResources().getDrawable(R.drawable.icon_select));
					return;
				}else{
					
					// Empty reply and no cache: lin_mynewsnor is made visible, and the list gets
					// no adapter.
					lin_mynewsnor.setVisibility(View.VISIBLE);
				}

			}

		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key is consumed and opens New_MoreActvity, the same as back(View); every other
		 // key goes to the default handling.
		 if(keyCode==KeyEvent.KEYCODE_BACK){//返回键
			 Intent it = new Intent(mActivity,New_MoreActvity.class);
	    	 startActivity(it);
	    	 finish();
	    	 return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		commentquestionact.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		commentquestionact.onPause(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_常见问题界面");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_commonQuestion_back:
			Intent it = new Intent(mActivity,New_MoreActvity.class);
	    	startActivity(it);
	    	finish();
	    	// The slide-back transition is applied only here, not on the back key or in
	    	// back(View).
	    	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}
}
