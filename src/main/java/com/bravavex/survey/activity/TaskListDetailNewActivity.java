/*
 * Shows the details of one survey, lets the user start it or apply for it, and routes them to
 * login, address picking, an update check or the question screen. onCreate reads the intent
 * extras, sets the button label and menu items, and starts TaskDetailNew, which fills the views
 * and may set isupdate. The submit button calls submit, which picks one path from the login state,
 * ischooseaddress, isupdate, hascargo and the survey type. BaoMin posts an application and MS
 * fetches the questions; both run through executeTask and show the progress bar while busy.
 * onActivityResult resumes the flow after an address is chosen.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.Address;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Question;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.fragment.CommonWebViewActivity;
import com.bravavex.survey.manager.BitmapManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.ClickSpan;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.util.UpdateManager;
import com.bravavex.survey.util.Utils;
import com.bravavex.survey.widget.CustomDigitalClock;
import com.bravavex.survey.widget.QuickAction;
import com.bravavex.survey.widget.QuickAction.OnActionItemClickListener;
import com.bravavex.survey.widget.QuickActionItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListDetailNewActivity extends BaseActivity {
	
	private static final String TAG = TaskListDetailNewActivity.class.getSimpleName();
	/**
	 * The hascargo and survey extras arrive as strings and are compared to these values with
	 * equals, so any other value falls through to the else branches.
	 */
	public static final String HASCARGO_TRUE = "true";
	public static final String HASCARGO_FALSE = "false";
	public static final String SURVERY_TYPE_NORMAL = "survey";
	public static final String SURVERY_TYPE_TRYOUT = "TRYOUT";
	/**
	 * PARAM_SURVEY_TYPE and SURVERY_TYPE_NORMAL both hold "survey": one is the extra's key and the
	 * other is one of its values.
	 */
	public static final String PARAM_SURVEYID = "surveyid";
	public static final String PARAM_HASCARGO = "hascargo";
	public static final String PARAM_SURVEY_TYPE = "survey";
	public static final String PARAM_BACK = "back";
	public static final String PARAM_IS_HISTORY = "HISTORY";
	
	private BitmapManager manager;
	private TextView tv_title;
	private TextView tv_resttime;
	private TextView tv_jiazhi;
	private TextView tv_total;
	private TextView tv_jiangping_desc;
	private TextView tv_all;
	private TextView tv_rest;
	private TextView tv_desc;
	private ImageView iv_pic;
	private TextView tv_other;
	private TextView btn_submit;
	private TextView tv_starttime;
	private TextView tv_endtime;
	private LinearLayout lin_prise_title;
	private LinearLayout lin_prise_content;
	private ImageView iv_icon;
	private ImageView iv_prise;
	private ImageButton btn_lookhelp;
	private CustomDigitalClock restTime_tv;
	/**
	 * surveyid, hascargo, survey and back are read once in onCreate; the first three drive every
	 * branch of submit.
	 */
	private String surveyid;
	private List<Question> questions;
	private String hascargo;
	private String survey;
	/**
	 * Set to true by TaskDetailNew when a question type of this survey is missing from
	 * mApp.nowquestiontype; nothing in this class sets it back to false.
	 */
	private boolean isupdate;
	/**
	 * Becomes true only when result 10022 answers request 10021; after that submit posts the
	 * application with addressid instead of taking the other paths.
	 */
	private boolean ischooseaddress;	//选择地址
	/**
	 * Dismissed in onDestroy if it is still showing.
	 */
	Dialog build;
	private String title;
	/**
	 * Id of the address returned to onActivityResult; BaoMin and MS send it only when their mode
	 * flag is 1.
	 */
	String addressid;
	private String back;
	/**
	 * A finished survey: the submit button is disabled in initView and relabelled in onCreate.
	 */
	private boolean isHistory;
	
	private QuickAction mQuickAction;
	private LinearLayout lin_rest_time;
	private LinearLayout mLl_date;
	EasyTracker easyTracker ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view fields used below are assigned in initView, so they must already be set when
		// these branches run.
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
		// Each extra is read with get(...).toString(), so a caller that leaves out surveyid,
		// hascargo, survey or back makes this throw a NullPointerException.
		surveyid = getIntent().getExtras().get(PARAM_SURVEYID).toString();
		hascargo = getIntent().getExtras().get(PARAM_HASCARGO).toString();
		survey = getIntent().getExtras().get("survey").toString();
		back = getIntent().getExtras().get("back").toString();
		isHistory = getIntent().getBooleanExtra(PARAM_IS_HISTORY, false);
		// Item 0, the cash ranking, is always present; items 1 and 2 are added only in the tryout
		// branch below, so positions 1 and 2 are reachable only for tryout surveys.
		mQuickAction = new QuickAction(this);
		QuickActionItem quickActionItem = new QuickActionItem();
		quickActionItem.setTitle("奖金排行");
		mQuickAction.addActionItem(quickActionItem);
		
		// A prize flag takes precedence over the survey type: with hascargo "true" the type is not
		// checked here at all.
		if(hascargo.equals(HASCARGO_TRUE)){//当有抽奖标志的时候隐藏时间和剩余
			restTime_tv.setVisibility(View.GONE);
			tv_rest.setVisibility(View.GONE);
			btn_submit.setText("继续");
		}else if(survey.equals(SURVERY_TYPE_NORMAL)){ //正常调查
			btn_submit.setText("开始调查");
			restTime_tv.setVisibility(View.GONE);
			tv_rest.setVisibility(View.GONE);
		}else{							//试用调查
			tv_endtime.setVisibility(View.GONE);
			btn_submit.setText("申请试用");
			lin_rest_time.setVisibility(View.GONE);
			mLl_date.setVisibility(View.GONE);
			QuickActionItem quickActionItem2 = new QuickActionItem();
			quickActionItem2.setTitle("申请排行");
			mQuickAction.addActionItem(quickActionItem2);
			QuickActionItem quickActionItem3 = new QuickActionItem();
			quickActionItem3.setTitle("查看帮助");
			mQuickAction.addActionItem(quickActionItem3);
		}
		
		// The detail request fills the views and sets isupdate, so submit depends on it having
		// finished.
		if(isNetAvailable()) {				//请求详情数据
			executeTask(new TaskDetailNew());
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity); 
		}
		
		btn_submit.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
		mQuickAction.setOnActionItemClickListener(new OnActionItemClickListener() {
			
			@Override
			public void onItemClick(int pos) {
				// pos is the index of the item in the order it was added above.
				switch (pos) {
				case 0:
					Intent cashRankIntent = new Intent(TaskListDetailNewActivity.this,CashRankingActivity.class);
					cashRankIntent.putExtra("SURVEY_ID", surveyid);
					startActivity(cashRankIntent);
					break;
				case 1:// 申请排行
					Intent applicationInfoIntent = new Intent(TaskListDetailNewActivity.this,ApplicationInfoActivity.class);
					applicationInfoIntent.putExtra("SURVEY_ID", surveyid);
					startActivity(applicationInfoIntent);
					break;
					
				case 2:
					Intent helpIntent = new Intent(TaskListDetailNewActivity.this,CommonWebViewActivity.class);
					helpIntent.putExtra("URL", "http://www.survey-site.example/mobilepage/tryouts");
					startActivity(helpIntent);
					break;
				default:
					break;
				}
			}
		});
		
		// This runs after the branches above, so for a finished survey it replaces whichever label
		// they chose.
		if (isHistory) {
			btn_submit.setText("已结束");
		}
	}

	@Override
	public void failReload() {
		if(isNetAvailable()) {
			executeTask(new TaskDetailNew());
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity); 
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.taskdetailnew;
	}

	@Override
	public void initView() {
		// One BitmapManager loads every image on this screen; back and MS recycle the bitmaps it
		// holds.
		manager=new BitmapManager();
		lin_rest_time = (LinearLayout) findViewById(R.id.lin_rest_time);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_resttime = (TextView) findViewById(R.id.tv_resttime);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_rest = (TextView) findViewById(R.id.tv_rest);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		iv_pic = (ImageView) findViewById(R.id.pic_iv);
		tv_other = (TextView) findViewById(R.id.tv_other);
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		lin_prise_title=(LinearLayout) findViewById(R.id.lin_prise_title);
		lin_prise_content=(LinearLayout) findViewById(R.id.lin_prise_content);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		btn_lookhelp=(ImageButton) findViewById(R.id.btn_lookhelp);
		restTime_tv=(CustomDigitalClock) findViewById(R.id.rest_time_tv);
		// Both clock callbacks are empty, so when the countdown ends the screen does nothing.
		restTime_tv.setClockListener(new CustomDigitalClock.ClockListener() {				
					@Override
					public void timeEnd() {
					}
					@Override
					public void remainFiveMinutes() {
						
					}
				});
		tv_jiazhi=(TextView)findViewById(R.id.tv_jiazhi);
		tv_total=(TextView) findViewById(R.id.tv_total);
		tv_jiangping_desc = (TextView) findViewById(R.id.tv_jiangping_desc);
		iv_prise = (ImageView) findViewById(R.id.iv_prise);
		// The help button only opens the quick action menu, anchored on the button; TaskDetailNew
		// hides it for awardType 2.
		btn_lookhelp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				if(mQuickAction != null) {
					mQuickAction.show(view);
				}
				
			}
		});
		
		// Read again here, in addition to onCreate, so that the button is disabled and greyed as
		// soon as the views are found.
		isHistory = getIntent().getBooleanExtra(PARAM_IS_HISTORY, false);
		if(isHistory){
			btn_submit.setEnabled(false);
			btn_submit.setBackgroundResource(R.drawable.btn_start_disable);
		}
		
		mLl_date = (LinearLayout) findViewById(R.id.ll_date);
		
	}
	
	/**
	 * Takes a View so it can serve as a click handler. Once photebitmap is non-null, it recycles
	 * deBitmap if that is still live, and otherwise recycles photebitmap if that is not yet
	 * recycled; at most one bitmap is freed per call before the activity finishes.
	 */
	public void back(View v) {
		if(manager.photebitmap!=null) {
			if(!manager.deBitmap.isRecycled()){
 				manager.deBitmap.recycle();
 				
 			}else{

				if(!manager.photebitmap.isRecycled()){
	 				manager.photebitmap.recycle();
					
	 				System.out.println("返回清除内存");
				}
				
			}
		}
		finish();
	}
	
	/**
	 * The checks run in a fixed order: login, a chosen address, a needed update, then the prize
	 * flag and the survey type. The first one that applies decides the action.
	 */
	public void submit() {
		Log.e(TAG, "SUBMIT");
		// Without a logged-in member the user is sent to the login screen with type "mainact", and
		// nothing else happens.
		if(MyApplication.mApp.member == null) {
			Intent intent = new Intent(mActivity,Ts_personActivity.class);
			intent.putExtra("type", "mainact");
			startActivity(intent);
			return;
		}
		// An address chosen through request 10021 sends the application with mode 1, so addressId
		// is included.
		if(ischooseaddress){
			if(isNetAvailable()) {
				executeTask(new BaoMin(1,surveyid));//申请的时候调用生工地址
			} else {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity); 
			}
		}else{
			// A survey with unsupported question types only triggers the update check, so the user
			// cannot enter it from this version.
			if(isupdate){
				System.out.println("经过了这里----");
				UpdateManager manager = new UpdateManager(mActivity,1);
				manager.checkUpdate();
				return;
			}else{
				System.out.println("经过了这里才对----");
				if(hascargo.equals(HASCARGO_TRUE)){//如果有抽奖
					if(survey.equals(SURVERY_TYPE_NORMAL)){//正常调查
						// prisetoaddress is cleared before the picker opens; the picker's answer
						// (result 10006 to request 10005) is handled in onActivityResult, which
						// runs MS in mode 1.
						mApp.prisetoaddress = null;
						//跳转到设置收获地址页面
						Intent intent = new Intent(mActivity, GoodsAddress.class);
						startActivityForResult(intent,10005);
					}else{	//试用调查
						if(isNetAvailable()) {
							executeTask(new BaoMin(0,surveyid));
						} else {
							ToastUtil.makeToastInBottom("网络未连接!", mActivity); 
						}
					}
				}else{	//如果没有抽奖
					// A normal survey without a prize logs the click to both analytics services,
					// then fetches the questions in mode 0.
					if(survey.equals(SURVERY_TYPE_NORMAL)){//正常调查
						StatService.onEvent(this, "home_stratSurvey", "首页_调查简介_开始调查", 1);	
						easyTracker.send(MapBuilder.createEvent("首页_调查简介_开始调查", "按钮点击","首页_调查简介_开始调查" , null).build()); 
						if(isNetAvailable()) {//秒杀进入答题页面
							executeTask(new MS(0));
						} else {
							ToastUtil.makeToastInBottom("网络未连接!", mActivity); 
						}
					}else{	//试用调查
						// The tryout application is logged to both analytics services before it is
						// posted without an address.
						StatService.onEvent(this, "home_applySurvey", "首页_调查简介_马上报名", 1);
						easyTracker.send(MapBuilder.createEvent("首页_调查简介_马上报名", "按钮点击","首页_调查简介_马上报名" , null).build()); 
						if(isNetAvailable()) {
							executeTask(new BaoMin(0,surveyid));//申请
						} else {
							ToastUtil.makeToastInBottom("网络未连接!", mActivity); 
						}
					}
				}
			}
		}
	}
	
	/**
	 * 返回到首页
	 */
	private void backToMainSurvey() {
		Intent intent = new Intent(this,SurveyActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * Posts a survey application to Urls.DIAOCHABAOMING. A mode flag of 1 adds addressId to the
	 * form; any other value sends only surveyId.
	 */
	private class BaoMin extends BaseActivity.AsyncWorker<HttpResult>{
		
		int addid;
		String sid;
		public BaoMin(int i, String id) {
			addid = i;
			sid = id;
		}
		/**
		 * Any exception in the post is printed and turns into a null result, which callback
		 * reports as a load failure.
		 */
		public HttpResult execute() {
			
			HttpResult res = null;
			
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("surveyId", sid));
			
			if(addid ==1){
				// If addressid is null, the concatenation sends the text "null".
				parames.add(new BasicNameValuePair("addressId", addressid + ""));
			}
			try {
				res = HttpUtil.postDataByForm(Urls.DIAOCHABAOMING, parames);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return res;
		}

		/**
		 * handleFailResult runs first; only when it returns false is the body parsed. result 1
		 * opens TryOutsOk and closes this screen, result 2 shows the blocking error dialog plus a
		 * toast, and any other value only shows the message as a toast.
		 */
		public void callback(HttpResult paramT) {
			System.out.println("调查报告是否成功---"+paramT);
			if (paramT == null) {
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			}else {
				if (!handleFailResult(paramT)) {
					JSONObject jasons;
					try {
						jasons = new JSONObject(paramT.getResult());
						// data is read before result is checked, so a reply without a data object
						// ends in the catch below and shows no message.
						JSONObject datasJsonObj = jasons.getJSONObject("data"); 
						if (jasons.getInt("result")==1) {
							ToastUtil.makeToastInBottom("申请成功!", mActivity);
							Intent it=new Intent(mActivity,TryOutsOk.class);
							startActivity(it);
							finish();
						}else if(jasons.getInt("result")==2){
							DialogToErrorMessage(datasJsonObj.getString("message"));
							ToastUtil.makeToastInBottom(datasJsonObj.getString("message"), mActivity);
						}else{
							ToastUtil.makeToastInBottom(datasJsonObj.getString("message"), mActivity);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		public void showAsyncHandler() {
			// The progress bar is shown and hidden around the request by these two hooks.
			mRotateProgressBar.show();
		}
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
	
	/**
	 * Posts to Urls.MS to get the questions. Mode 1 adds the chosen addressid and, on success,
	 * goes to the finish screen; mode 0 opens the question screen.
	 */
	private class MS extends BaseActivity.AsyncWorker<HttpResult>{
		int addid;
		public MS(int i) {
			addid = i;
		}
		public HttpResult execute() {
			
			HttpResult res = null;
			
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			System.out.println("surveyid---秒杀---" + surveyid);
			parames.add(new BasicNameValuePair("surveyid", surveyid));
			if(addid ==1){
				parames.add(new BasicNameValuePair("addressid", addressid));
			}
			try {
				res = HttpUtil.postDataByForm(Urls.MS, parames);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return res;
		}

		public void callback(HttpResult paramT) {
			System.out.println("秒杀---"+paramT);
			if (paramT == null) {
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			}else {
				if (!handleFailResult(paramT)) {
					Response<Question> response = HandlerHttpResult.handlerMS(paramT);
					// Only when result is 1 does the first item's isSucceed flag decide; the list
					// must hold at least one entry or get(0) throws.
					if (response.getResult() == 1) {
						if (response.getList().get(0).isSucceed()) {
							// Mode 1 comes from onActivityResult after an address was picked, so
							// the questions are skipped and the finish screen opens with the
							// "backtodecode" marker.
							if (addid ==1) {
								Intent intent = new Intent(mActivity, QuestionFinishActivity.class);
								intent.putExtra("backtoqfinish", "backtodecode");
								startActivity(intent);
							}else{
								questions = response.getList();
								System.out.println("得到问题选项"+questions.get(0).getContent());
								Intent intent = new Intent(mActivity, QuestionActivity.class);
								// The whole response is passed as an extra, so Response must be
								// Serializable or Parcelable for this putExtra to compile.
								intent.putExtra("question", response);
								// back is kept on the application object for the question screen.
								mApp.question_back = back;
								startActivity(intent);
								// Same bitmap release as in back, done before finish so the
								// decoded images are freed on leaving.
								if(manager.photebitmap!=null) {
									if(!manager.deBitmap.isRecycled()){
						 				manager.deBitmap.recycle();
						 				
						 			}else{

										if(!manager.photebitmap.isRecycled()){
							 				manager.photebitmap.recycle();
											
							 				System.out.println("进入答题清除内存");
										}
										
									}
								}
								finish();
							}
						} else {
							ToastUtil.makeToastInBottomL(response.getList().get(0).getMsg(), mActivity);
						}
						
					} else {
						ToastUtil.makeToastInBottomL("秒杀失败", mActivity);
					}
				}
			}
		}

		public void showAsyncHandler() {
			mRotateProgressBar.show();
		}
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
	
	/**
	 * Loads the survey details with a GET to Urls.TASKDETAILNEW, passing surveyid.
	 */
	private class TaskDetailNew extends BaseActivity.AsyncWorker<HttpResult>{
		
		public HttpResult execute() {
			
			HttpResult res = null;
			
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("surveyid", surveyid);
			try {
				res = HttpUtil.getDataByHttpGet(Urls.TASKDETAILNEW, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return res;
		}

		/**
		 * Each key in data is optional; a missing key leaves that view as the layout set it,
		 * except for the image views, which are hidden.
		 */
		public void callback(HttpResult paramT) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			System.out.println("详情列表---"+paramT);
			if (paramT == null) {
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			}else {
				if (!handleFailResult(paramT)) {
					JSONObject jasons;
					try {
						jasons = new JSONObject(paramT.getResult());
						// "获取失败" shows only when the reply has no result key; a result other than
						// 1, or a reply without data, changes nothing on screen.
						if(jasons.has("result")){
						int result = jasons.getInt("result");
						if (result == 1 && jasons.has("data")) {
							JSONObject object = jasons.getJSONObject("data");
							if(object.has("title")){
								tv_title.setText(object.getString("title").toString());
								title = object.getString("title").toString();
							}
							if(object.has("suggestPeroid")){
							    String time = String.valueOf(object.getLong("suggestPeroid") / 60000);
							    // The duration is shown in whole minutes. For example, 900000 ms
							    // gives "15" and 5400000 ms gives "90".
							    if(time.length() > 1 && time.substring(0, 1).equals("0")){
							    	time = time.substring(1, 2);
							    }
								tv_resttime.setText("约" + time + "分钟可完成");
							}else{
								tv_resttime.setText("");
							}
							// startTime and endTime are epoch milliseconds, formatted as dates in
							// the device's time zone and locale.
							if (object.has("startTime")) {
								Date dat = new Date(object.getLong("startTime"));
								SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
								String time = format.format(dat);
								tv_starttime.setText("上架时间: " + time);
							}
							if (object.has("endTime")) {
								Date dat = new Date(object.getLong("endTime"));
								SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
								String time = format.format(dat);
								tv_endtime.setText("下架时间: " + time);
							}
							if(object.has("icon")){
							}
							// restTime is in seconds: 120 sets the clock to end 120000 ms after
							// now.
							if (object.has("restTime")) {
								restTime_tv.setMODE(1);
								restTime_tv.setEndTime(object.getLong("restTime")*1000 + System.currentTimeMillis());
							}
							// The prize title and content rows become visible only when awardPrice
							// is present.
							if(object.has("awardPrice")) {
								lin_prise_title.setVisibility(View.VISIBLE);
								lin_prise_content.setVisibility(View.VISIBLE);
								tv_jiazhi.setText("价值￥"+object.getString("awardPrice"));
							}
							if(object.has("awardNum")) {
								tv_total.setText("共"+object.getString("awardNum")+"份");
							}
							if(object.has("awardDescribe")) {
								tv_jiangping_desc.setText(object.getString("awardDescribe"));
							}
							
							// Only the first image of the list is used; an empty first entry hides
							// iv_prise, as does a missing list.
							if(object.has("awardImageList")){
							JSONArray awardImage=object.getJSONArray("awardImageList");
							if (awardImage.length()!=0) {
								for (int i = 0; i < 1; i++) {
									final String img = awardImage.getString(i);
									if (img.toString()!=null && !img.toString().equals("")) {
										manager.loadBitmap(img.toString(), iv_prise, R.drawable.img_loading);
										iv_prise.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												// The large image uses the same folder with
												// "android.480" as the file: "a/b/c.jpg" becomes
												// "a/b/android.480".
												String subbigimg = img.toString().substring(0,img.lastIndexOf(File.separator)+1);
												final String bigimg = subbigimg + "android.480";
												System.out.println("大图的url------"+bigimg);
												ImageView imageView = new ImageView(mActivity);
												

												manager.loadBitmap(bigimg, imageView, R.drawable.img_loading);
												WindowManager m = getWindowManager();
												Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
												// p is sized to the full display and then used as
												// the layout of the image inside the dialog.
												android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取当前窗口的参数值
												p.height = d.getHeight() * 1;   //高度设置为屏幕的1.0
												p.width = d.getWidth() * 1;    //宽度设置为屏幕的1.0
																	
												final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
												
												dialog.setContentView(imageView,p);
												// The back key closes the preview and an outside tap
												// does not; tapping the image itself dismisses it.
												dialog.setCancelable(true);
												dialog.setCanceledOnTouchOutside(false);
												dialog.show();
												imageView.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														dialog.dismiss();
													}

												});
												
											}
										});
									}else{
										iv_prise.setVisibility(View.GONE);
									}
								}
							}
							}else{
								iv_prise.setVisibility(View.GONE);
							}
							
							// The paper image follows the same rules as the award image: first
							// entry only, hidden when the entry is empty or the list is missing.
							if(object.has("paperImageList")){
							JSONArray paperarray=object.getJSONArray("paperImageList");
							if (paperarray.length()!=0) {
								for (int i = 0; i < 1; i++) {
									final String img = paperarray.getString(i);
									System.out.println("打印的OBJECT3----"+img.toString());
									if (img.toString()!=null && !img.toString().equals("")) {
									manager.loadBitmap(img.toString(), iv_pic, R.drawable.img_loading);
									iv_pic.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											String subbigimg = img.toString().substring(0,img.lastIndexOf(File.separator)+1);
											final String bigimg = subbigimg + "android.480";
											System.out.println("大图的url------"+bigimg);
											ImageView imageView = new ImageView(mActivity);
											

											manager.loadBitmap(bigimg, imageView, R.drawable.img_loading);
											WindowManager m = getWindowManager();
											Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
											android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取当前窗口的参数值
											p.height = d.getHeight() * 1;   //高度设置为屏幕的1.0
											p.width = d.getWidth() * 1;    //宽度设置为屏幕的1.0
																
											final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
											
											dialog.setContentView(imageView,p);
											dialog.setCancelable(true);
											dialog.setCanceledOnTouchOutside(false);
											dialog.show();
											imageView.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}

											});
										}
									});
								}else{
									iv_pic.setVisibility(View.GONE);
								}
								}
							}
							}else{
								iv_pic.setVisibility(View.GONE);
							}
							if(object.has("help")){
								String help = object.getString("help").toString();
								if (!TextUtils.isEmpty(help)) {
									tv_other.setText(help);
									// Each URL found in the help text becomes a clickable span
									// that opens the URL with ACTION_VIEW; a failure such as no
									// app to open it is caught and printed.
									List<String> gets = Utils.getMatchedUrl(help);
									if(gets != null && gets.size() > 0) {
										for(final String url : gets) {
											ClickSpan.clickify(tv_other, url, new ClickSpan.OnClickListener() {
												
												@Override
												public void onClick() {
													try{
														Uri uri = Uri.parse(url);    
										                Intent it = new Intent(Intent.ACTION_VIEW, uri);    
										                startActivity(it);
													} catch(Exception e){
														e.printStackTrace();
													}
													
												}
											});
										}
									}
								}
							}
							
							if (object.has("awardType")) {
								int awardtype = object.getInt("awardType");
								// For awardType 2 the menu button is hidden, so no ranking or help
								// item can be opened.
								if (awardtype == 2) {
									btn_lookhelp.setVisibility(View.GONE);
								}
							}
							
							if(object.has("desc")){
								String desc = object.getString("desc").toString();
								if (!TextUtils.isEmpty(desc)) {
									tv_desc.setText(desc);
									// URLs in the description are made clickable the same way as
									// in the help text.
									List<String> gets = Utils.getMatchedUrl(desc);
									if(gets != null && gets.size() > 0) {
										for(final String url : gets) {
											ClickSpan.clickify(tv_desc, url, new ClickSpan.OnClickListener() {
												@Override
												public void onClick() {
													try{
														Uri uri = Uri.parse(url);    
														Intent it = new Intent(Intent.ACTION_VIEW, uri);    
														startActivity(it);
													} catch(Exception e){
														e.printStackTrace();
													}
													
												}
											});
										}
									}
								}
							}
							if (object.has("questionCount")) {
								System.out.println("打印--------"+object.get("questionCount").toString());
								tv_all.setText("共"+object.get("questionCount").toString()+"题");
							}
							if (object.has("rest")) {
								tv_rest.setText("剩"+object.get("rest").toString()+"份");
							}
							// j counts matching pairs between the survey's types and the types the
							// app supports. For example, types ["1","5"] against a supported set
							// {1,2,3} give j = 1, which differs from the length 2, so isupdate is
							// set. A type listed twice in the supported set counts once for each
							// copy.
							if (object.has("questionTypeList")) {
								JSONArray array = object.getJSONArray("questionTypeList");
								
								int j = 0;
								if (array.length()!=0) {
									for (int i = 0; i < array.length(); i++) {
										System.out.println("array2--他的题型-"+array.length());
										String questiontype = array.getString(i);
										for (int k = 0; k < mApp.nowquestiontype.length; k++) {
											String questionnowtype = mApp.nowquestiontype[k] +"";
											if (questiontype.equals(questionnowtype)) {
												j++;
											}
										}
										
									}
									if (j!=array.length()) {
										isupdate = true;
									}
								}
							}
						}
						}else {
							ToastUtil.makeToastInBottom("获取失败", mActivity);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		public void showAsyncHandler() {
			mRotateProgressBar.show();
		}
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 10005 && resultCode == 10006){
			// Both branches expect data to carry an Address under "address"; without one, this
			// line throws.
			Address address= (Address)data.getSerializableExtra("address");
			addressid = address.getId();
			if(isNetAvailable()) {
				executeTask(new MS(1));
			} else {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity); 
			}
		}
		if(requestCode == 10021 && resultCode == 10022){
			Address address= (Address)data.getSerializableExtra("address");
			addressid = address.getId();
			btn_submit.setText("开始报名");
			ischooseaddress = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * time is the number of seconds left, which the clock turns into an absolute end time. The
	 * dialog cannot be cancelled, and both of its buttons leave for SurveyActivity.
	 */
	public void DialogToBao(long time) {
		System.out.println("获取的time---"+time);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.taskdetail_baoming_dialog, null);
		CustomDigitalClock cd_taskdetial_resttime = (CustomDigitalClock) view.findViewById(R.id.cd_taskdetial_resttime);
		cd_taskdetial_resttime.setClockListener(new CustomDigitalClock.ClockListener() {				
					@Override
					public void timeEnd() {
					}
					@Override
					public void remainFiveMinutes() {
						
					}
				});
		cd_taskdetial_resttime.setMODE(1);
		//平台返回当前系统时间及截至时间的差值，所以此处截至时间相加算出
		cd_taskdetial_resttime.setEndTime(time*1000 + System.currentTimeMillis());
		// The field holds only the most recently shown of the two dialogs.
		build = new Dialog(mActivity,R.style.Dialog);
    	build.setContentView(view);
        OnKeyListener keylistener = new DialogInterface.OnKeyListener(){
		    @Override
		    public boolean onKey(DialogInterface dialog, int keyCode,
		        KeyEvent event) {
		            // The first back press is consumed so the dialog stays open; since it is not
		            // cancelable either, only its buttons close it.
		            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
		                return true; 
		            }else 
		                return false; //默认返回 false 
		    }   
        }; 
        Button btn_backtomain = (Button) view.findViewById(R.id.btn_backtomain);
        btn_backtomain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mActivity,SurveyActivity.class);
				startActivity(it);
				finish();
			}
		});
        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mActivity,SurveyActivity.class);
				startActivity(it);
				finish();
			}
		});
        build.setOnKeyListener(keylistener); 
    	build.setCancelable(false);
    	build.show();
		
	}
	
	/**
	 * Same dialog shell as DialogToBao, showing the server's message; it cannot be cancelled, and
	 * both buttons go to SurveyActivity and close this screen.
	 */
	public void DialogToErrorMessage(String message) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.taskdetail_errormessage_dialog, null);
		TextView tv_errormessage = (TextView) view.findViewById(R.id.tv_errormessage);
		tv_errormessage.setText(message);
		build = new Dialog(mActivity,R.style.Dialog);
    	build.setContentView(view);
        OnKeyListener keylistener = new DialogInterface.OnKeyListener(){
		    @Override
		    public boolean onKey(DialogInterface dialog, int keyCode,
		        KeyEvent event) {
		            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
		                return true; 
		            }else 
		                return false; //默认返回 false 
		    }   
        }; 
        Button btn_backtomain = (Button) view.findViewById(R.id.btn_backtomain);
        btn_backtomain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mActivity,SurveyActivity.class);
				startActivity(it);
				finish();
			}
		});
        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mActivity,SurveyActivity.class);
				startActivity(it);
				finish();
			}
		});
        build.setOnKeyListener(keylistener); 
    	build.setCancelable(false);
    	build.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The screen's resume and pause are also passed to taskdetailact, with this activity.
		taskdetailact.onResume(this); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		taskdetailact.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		// The dialog is dismissed before super.onDestroy so that it does not outlive the
		// activity's window.
		if (build != null && build.isShowing()) {
			build.dismiss();
		}
		build = null;
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reports this screen by its name each time it starts.
		googleupdate("首页_调查简介界面");
	}

}
