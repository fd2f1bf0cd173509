/*
 * Runs one survey answering screen. It shows the current question from a server response, collects
 * the user's ticks, text, star rating, video play or picture, and sends them as an HTTP GET whose
 * reply holds the next or previous question. onCreate takes the question list from the intent and
 * calls loadit, which fills the shared qView through getQView. getQView wires per-option listeners
 * that write into the answersIds list that answerID points at, and into the edit, wenben and rank
 * fields. The previous and next buttons set stepType and call answerquestion, which checks the
 * input for the question type and runs the DATI task; picture questions first pass through
 * UpLoadImage and doUpload, which call answerquestion again once a picture URL exists.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.AnswerItem;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.PlayInfo;
import com.bravavex.survey.bean.Question;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.bean.VideoDetail;
import com.bravavex.survey.db.PlayInfoService;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.Photo;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.thread.DownLoadBitmapTask;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.NetWorkUtils;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.BottomPhotoDialog;
import com.bravavex.survey.widget.CustomDigitalClock;
import com.bravavex.survey.widget.CustomDigitalClock.ClockListener;
import com.bravavex.survey.widget.MyVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class QuestionActivity extends BaseActivity  implements OnClickListener{
	
	/**
	 * Analytics tracker; each button handler sends it an event that mirrors the StatService event
	 * sent just before.
	 */
	EasyTracker easyTracker;
	
	/**
	 * Backing list for the pages of QuestionAdapter.
	 */
	private List<View> qViewList = new ArrayList<View>();
	private LinearLayout lin_wenti;
	private TextView tv_total;
	private TextView tv_nowNum;
	private TextView tv_tishi;
	private CustomDigitalClock restTime_tv;
	private Button btn_back ;
	private Button btn_nextstep ;
	private Button btn_submit_new ;
	private ImageButton btn_submitBtn ;
	private ImageButton btn_submit ;
	private VideoDetail videoDetail;
	
	private List<Question> questions;
	private Response<Question> response;
	/**
	 * Maps each question id to the list of option ids chosen for it. getQView puts a fresh list
	 * here per question and points answerID at that same list, so option clicks change both.
	 */
	private Map<Long, List<Long>> onSubmitQuestion=new HashMap<Long, List<Long>>();
	/**
	 * Ids sent as optionid, joined with commas. It is the same list object as the answersIds made
	 * in getQView, so after getQView runs it holds the ticks of the last question built.
	 */
	private List<Long> answerID=new ArrayList<Long>();
	/**确认退出参数*/
	private String back;
	/**
	 * Bottom sheet offering camera or gallery; created on a tap on user_photo and cancelled on
	 * cancel or once a cropped picture arrives.
	 */
	private BottomPhotoDialog bottomDialog;
	/**
	 * Set to the running instance in onCreate.
	 */
	public static QuestionActivity qstact ;
	/** 图片题的图片*/
	public ImageView user_photo;
	/**
	 * Cropped picture set by setPicToView; null means no new picture, and the DATI callback clears
	 * it after a successful send.
	 */
	public Bitmap photo_Bitmap;
	
	/**
	 * Text typed in the free-text option of a RADIO or CHECKBOX question; starts empty and is
	 * reset to empty after each successful send.
	 */
	private  String edit="";
	/**
	 * Text of a TEXT_NUMBER or TEXT_WORD answer; null until the field changes or a stored answer
	 * is shown, and a next step refuses null or blank.
	 */
	private  String wenben;
	/**
	 * Current star rating as RatingBar text such as "4.0"; "0" or "0.0" means no stars and blocks
	 * a next step.
	 */
	private  String rank="0";
	/**
	 * Last dialog shown by any of the four dialog builders; the buttons of Dialogtoanswerago
	 * cancel it through this field.
	 */
	public static  Dialog build;
    private View qView;//转换为View格式的问题
	
	public static final int PICK_PICTURE_RESUMABLE = 0;
	private static final String STR_VIDEO = "VIDEO";
	/**
	 * The stepType values. answerquestion and DATI compare their text form with "1", and the
	 * callback compares stepType with 2, so STEP_PRE must stay 1 and STEP_NEXT must stay 2.
	 */
	private static int STEP_PRE = 1;
	private static int STEP_NEXT = 2;
	
	public static final int ONE_LOAD = 1; /** 加载一次用第一个问题------如进入题目以及从等待提交中返回*/
	public static final int MORE_LOAD = 2; /** 加载多次用问题显示控件------如点击提交以及上下题*/
	
	public static String bucketName = "image-bucket.example";
	public static String domain = bucketName;

	/**
	 * URL sent with the answer of a picture question; set from the stored answer or from the
	 * upload result, and cleared after a successful send.
	 */
	public String pictureUploadUrl;
	/**
	 * totlenum and nownum hold the question count and current number that the preview dialog
	 * shows.
	 */
	public int totlenum;
	public int nownum;
	/**
	 * Number of views the last loadit added to lin_wenti; the next MORE_LOAD removes this many.
	 */
	public int questioncount;
    /**
     * Upload token taken from the current question just before an upload; IO.putFile uses it.
     */
    public String uptoken;
    public Uri data_image;
    /**
     * Request code for the video player, matched in onActivityResult.
     */
    private static final int VIDEO_REQUEST_CODE = 0x88;

    private long timenow,timehere; /** 返回提示时间控件用到的参数*/
    private int upIndex;
    /**
     * Ids from the stored user answer of the question being built, as strings; rebuilt at the
     * start of each getQView.
     */
    private ArrayList<String> useranswerlist;
    /**
     * Direction of the pending request. It starts as next and is set by upquestion, submit, the
     * preview dialog and doUpload before answerquestion runs.
     */
    private int stepType = STEP_NEXT;
    /**
     * Plays recorded for the current video question, read from PlayInfoService in getQView; submit
     * blocks a non-skippable video until this is at least one.
     */
    private int playCount = 0;
    /**
     * Text of the video note under the question, rebuilt in getQView and onResume.
     */
    private String strShowVideoInfo = "";
    /**
     * URL the player reported as played; submit compares it with the video URL for videos that
     * cannot be skipped.
     */
    private String mPlayedVideo;
    /**
     * Local play-count store keyed by the signed-in member's user id.
     */
    private PlayInfoService playInfoService;
	/**
	 * Stores the instance in qstact, notes the open time in timehere for the timed tips, reads the
	 * Response from the "question" extra, picks the back-button picture from mApp.question_back
	 * and shows the first question.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		qstact = this;
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
		timehere = System.currentTimeMillis();
		response = (Response<Question>) this.getIntent().getSerializableExtra("question");
		back = mApp.question_back;
		// Only these three values change the picture; any other value keeps the layout's default.
		if (back.equals("backtowait")) {
			btn_back.setBackgroundResource(R.drawable.btn_backunsub);
		}else if (back.equals("backtomain")) {
			btn_back.setBackgroundResource(R.drawable.btn_back_home);
		}else if(back.equals("backtoguess")){;
			btn_back.setBackgroundResource(R.drawable.btn_backsys);
		}
		
		questions = response.getList();
		loadit(QuestionActivity.ONE_LOAD);
	}
	/**
	 * Shows questions.get(0) as the current question in the header and rebuilds the question
	 * views. ONE_LOAD is for the first show; MORE_LOAD first removes the questioncount views added
	 * last time and the old option rows, since getQView adds rows to the same answers_ll.
	 */
	public void loadit(int loadWay){
		/** 当loadWay为MORE_LOAD时（表示上下题），则将之前的数据清除*/
		if (loadWay == MORE_LOAD) {
			lin_wenti.removeViews(0, questioncount);
			LinearLayout answers_ll = (LinearLayout) qView.findViewById(R.id.answers_ll);
			answers_ll.removeAllViews();
		}
		// Scrolls the reused view back to the top so a new question does not open part-way down.
		qView.scrollTo(0, 0);
		questions.get(0).setQuestion(questions.get(0).getContent());
		restTime_tv.setMODE(1);
		restTime_tv.setVisibility(View.VISIBLE);
		// The countdown ends restTime milliseconds from now; the timeEnd listener set in initView
		// closes the screen.
		restTime_tv.setEndTime(questions.get(0).getRestTime() + System.currentTimeMillis());
		tv_nowNum.setText(new StringBuilder(String.valueOf(questions.get(0).getSortedNum())).toString());
		nownum = questions.get(0).getSortedNum();
		// Example: sorted number 5 of a question count of 5 labels the button as submit; 3 of 5
		// labels it as next.
		if (questions.get(0).getSortedNum() == questions.get(0).getQuestionCount()) {
			btn_submit_new.setText("提交");
		}else {
			btn_submit_new.setText("下一题");
		}
		// The previous button hides on question 1, since nothing comes before it.
		if (questions.get(0).getSortedNum() == 1) {
			btn_submit.setVisibility(View.GONE);
		}else {
			btn_submit.setVisibility(View.VISIBLE);
		}
		tv_total.setText(new StringBuilder(String.valueOf(questions.get(0).getQuestionCount())).toString());
		totlenum = questions.get(0).getQuestionCount();
		// Kept so the next MORE_LOAD removes the same number of views.
		questioncount = questions.size();
		for (int i = 0; i < questions.size(); i++) {
			View view = getQView(questions.get(i) ,i);
			lin_wenti.addView(view);
		}
	}


	/**
	 * Task form of the view building in loadit: doInBackground collects a view from getQView per
	 * question, publishing the count and then each index as progress, and onPostExecute adds the
	 * non-null views to lin_wenti.
	 */
	private class AddViewAysncTask extends AsyncTask<List<Question>, Integer, List<View>>{
		private List<Question> listQuestions;
		private List<View> listViews;
		private boolean isSetMax = true;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<View> doInBackground(List<Question>... params) {
			listQuestions = params[0];
			listViews = new ArrayList<View>(listQuestions.size());
			publishProgress(listQuestions.size());
			for (int i = 0; i < listQuestions.size(); i++) {
				publishProgress(i);
				listViews.add(getQView(questions.get(i),i));
			}
			return listViews;
		}
		@Override
		protected void onPostExecute(List<View> listViews) {
			super.onPostExecute(listViews);;
			for (View view : listViews) {
				if (view != null) {
					lin_wenti.addView(view);
				}
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.question_layout;
	}
	
	/**
	 * Handler for the back button. It logs the exit to both trackers, then goes by
	 * mApp.question_back: from the waiting list it returns there with backtype "backtomain", from
	 * the guess list it opens that screen, and otherwise it marks the survey as joined and asks
	 * for confirmation in Dialogtoexit.
	 */
	public void back(View v) {
		StatService.onEvent(this,  "home_Q_exit",  "首页_调查答题_退出调查", 1);
		easyTracker.send(MapBuilder
			      .createEvent("首页_调查答题_退出调查",     // Event category (required)
			                   "按钮点击",  // Event action (required)
			                   "首页_调查答题_退出调查",   // Event label
			                   null)            // Event value
			      .build()
			  );
		if (back.equals("backtowait")) {
			Intent it =new Intent(mActivity, WaitSubmitActivity.class);;
			it.putExtra("backtype","backtomain");
			startActivity(it);
			finish();
		}else if(back.equals("backtoguess")){
			Intent it =new Intent(mActivity, GuessyoulikeActivity.class);;
			startActivity(it);
			finish();
		}else {
			// The app flags are set before the dialog shows, because its only button just finishes
			// the activity.
			mApp.survey_joinsurvey="1";
			mApp.question_survey = true;
			Dialogtoexit();
		}
	}
	
	 /**
	  * Shows a confirm dialog whose only wired button finishes the activity. The key listener
	  * consumes the first back press and setCancelable(false) blocks other dismissal, so the
	  * dialog stays up until that button is used.
	  */
	 private void Dialogtoexit() {
	    	View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_to_extitquestion, null);
	    	build = new Dialog(mActivity, R.style.Dialog);
	    	build.setContentView(view);
	        OnKeyListener keylistener = new DialogInterface.OnKeyListener(){
	            
	            @Override
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                // Returning true consumes the first BACK event; repeats of a held key return
	                // false.
	                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	                    return true;
	                }
	                else
	                    return false;
	                } 
	        }; 
	        Button btn_backtomain =(Button) view.findViewById(R.id.btn_backtomain);
	        btn_backtomain.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					QuestionActivity.this.finish();
				}
			});
	        build.setOnKeyListener(keylistener);
	        build.setCancelable(false);
	        build.show();
	    }
	 
	
	/**
	 * True when the last key handled by onKeyDown was HOME; onResume copies it into
	 * isBackGroundToForeGroud, and picture results reset it.
	 */
	private boolean isClickHomeKey;
	/**
	 * BACK repeats the logic of back(View) without the tracker events and always consumes the key;
	 * HOME and other keys set isClickHomeKey and fall through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean isResult = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isClickHomeKey = false;
			if (back.equals("backtowait")) {
				Intent it =new Intent(mActivity, WaitSubmitActivity.class);;
				it.putExtra("backtype","backtomain");
				startActivity(it);
				finish();
				return true;
			}else if(back.equals("backtoguess")){
				Intent it =new Intent(mActivity, GuessyoulikeActivity.class);;
				startActivity(it);
				finish();
				return true;
			}else {
				mApp.survey_joinsurvey="1";
				mApp.question_survey = true;
				Dialogtoexit();
				return true;
			}
		case KeyEvent.KEYCODE_HOME:
			isClickHomeKey = true;
			System.out.println("you lcikhome here...");
			isResult = super.onKeyDown(keyCode, event);
			break;
		default:
			isClickHomeKey = false;
			isResult = super.onKeyDown(keyCode, event);
			break;
		}
		return isResult;
	}

/** 上一题*/
	public void upquestion(View v) {
		StatService.onEvent(this,  "home_Q_previous",  "首页_调查答题_上一题", 1);
		easyTracker.send(MapBuilder
			      .createEvent("首页_调查答题_上一题",     // Event category (required)
			                   "按钮点击",  // Event action (required)
			                   "首页_调查答题_上一题",   // Event label
			                   null)            // Event value
			      .build()
			  );
		stepType = STEP_PRE;
		answerquestion();
	}

/** 提交*/
	public void submit(View v) {
		if (questions.get(0).getSortedNum() == questions.get(0).getQuestionCount()) {
			StatService.onEvent(this,  "home_Q_commit",  "首页_调查答题_提交", 1);
			easyTracker.send(MapBuilder
				      .createEvent("首页_调查答题_提交",     // Event category (required)
				                   "按钮点击",  // Event action (required)
				                   "首页_调查答题_提交",   // Event label
				                   null)            // Event value
				      .build()
				  );
		}else {
			StatService.onEvent(this,  "home_Q_next",  "首页_调查答题_下一题", 1);
			easyTracker.send(MapBuilder
				      .createEvent("首页_调查答题_下一题",     // Event category (required)
				                   "按钮点击",  // Event action (required)
				                   "首页_调查答题_下一题",   // Event label
				                   null)            // Event value
				      .build()
				  );
		}
		stepType = STEP_NEXT;
		// Example: a non-skippable video with playCount 0 stops here; with playCount 2 but
		// mPlayedVideo from another URL, the next branch stops it.
		if (videoDetail != null && playCount < 1 && !videoDetail.isCanSkip()) {
			ToastUtil.makeToastInBottom("请播放完视频后，再点下一题",QuestionActivity.this);
		} else if (videoDetail != null && !videoDetail.isCanSkip()) {
			if (!videoDetail.getStrVideoUrl().equals(mPlayedVideo)) {
				ToastUtil.makeToastInBottom("请播放完视频后，再点下一题",QuestionActivity.this);
			} else {
				answerquestion();
			}
		} else {
			answerquestion();
		}
	}
	
	/**
	 * True when the last option, the free-text one, of a CHECKBOX question with text allowed is
	 * among the ticked ids; DATI then sends edit as the answer.
	 */
	private boolean isCheckboxAllowWord = false;
	/**
	 * Position in answerID of that option's id, used to remove it before the send and to put it
	 * back after a failure.
	 */
	int index ;
	/** The "other" id that answerquestion took out of answerID for the send, until the send ends. */
	private Long otherRemoved;
	boolean hasAllSelect = true;
	/**
	 * Set once a picture URL is ready, either reused from the stored answer or returned by the
	 * upload. While true, answerquestion sends the answer instead of uploading and doUpload
	 * refuses to start; the DATI callback clears it after a successful send.
	 */
	boolean uploading = false;
	int unSelectIndex;
	/**
	 * Checks the current question's input and runs DATI if it passes; nothing is sent without a
	 * network. A previous step skips the checks. A next step with no ids ticked checks, by type,
	 * the typed text, the rating, wifi for video, the RADIO text or the picture. A next step with
	 * ids checks the CHECKBOX limit and the text of a ticked free-text option.
	 */
	public void answerquestion() {
		 	// stepType as text: "1" for previous and "2" for next.
		 	final String panduan=new StringBuilder(String.valueOf(stepType)).toString();
		 	// Time of this attempt; the DATI callback uses it to work out how long the user took.
		 	timenow = System.currentTimeMillis();
			if (questions != null) {
				if (!isNetAvailable()) {
					ToastUtil.makeToastInBottom("网络未连接!", this.mActivity);
				}else if (panduan.equals("1")) { //判断是上一题还是下一题 1上一题2下一题
					// On a previous step the free-text option's position is still looked up, so
					// DATI can tell whether to send edit.
					if (questions.get(0).getQuestionType().equals("CHECKBOX")&& questions.get(0).isAllowWord()) {//多选、多选可填
						int size = questions.get(0).getAnswers().size();
						// The loop stops at the first id equal to the last option's id. Example:
						// options 101, 102, 103 with answerID [101, 103] give false at i=0 and
						// then true with index 1. An empty answerID runs no pass, so the flag
						// keeps its prior value.
						for (int i = 0; i < answerID.size(); i++) {
							if (answerID.get(i).toString().equals(questions.get(0).getAnswers().get(size-1).getAnswerId().toString())) {
								isCheckboxAllowWord = true;
								index = i;
								break;
							}
							isCheckboxAllowWord = false;
						}
					}
					executeTask(new DATI());
				}else if (answerID.size() == 0) {
					if (questions.get(0).getQuestionType().equals("TEXT_NUMBER")
							|| questions.get(0).getQuestionType().equals("TEXT_WORD") ) {
						if (wenben == null) {
							ToastUtil.makeToastInBottom("请输入内容", this.mActivity);
							return;
						}else if (wenben.trim().equals("")) {
							ToastUtil.makeToastInBottom("请输入内容", this.mActivity);
							return;
						}
						executeTask(new DATI());
					}
					// Example: rank "0.0" after clearing every star is refused; "3.0" goes on.
					if (questions.get(0).getQuestionType().equals("RANGE")) {
						System.out.println("这里的坑爹rank-----"+rank);
						if (rank.equals("0")|| rank.equals("0.0")) {
							ToastUtil.makeToastInBottom("评价至少有一颗星哦", this.mActivity);
							return;
						}
						executeTask(new DATI());
					}
					
					if(questions.get(0).getQuestionType().equals("VIDEO")){//如果题目为视频题，只允许在wifi下播放
						if (NetWorkUtils.IsWifiConnected(this)) {
							executeTask(new DATI());
						}else {
							ToastUtil.makeToastInBottom("wifi未连接，3G网络需要缓存很长时间 暂不支持播放", this.mActivity);
						}
					}
					// A RADIO question reaches this only when nothing is ticked; it still goes on
					// if text was typed into edit, and DATI then sends that text as the answer.
					if (questions.get(0).getQuestionType().equals("RADIO")) {
						if (edit.trim() == null) {
							ToastUtil.makeToastInBottom("您还没有输入内容!", this.mActivity);
						}else if (edit.trim().equals("")) {
							ToastUtil.makeToastInBottom("您还没 有输入内容!", this.mActivity);
						}else {
						executeTask(new DATI());
						}
					}
					// Picture questions. mApp.question_up_next is 1 when the last request was a
					// previous step; then a stored answer or a new picture must exist. Otherwise a
					// new picture is needed only when there is no stored answer. In each case a
					// token is required, then the picture goes through UpLoadImage, or the answer
					// is sent once uploading is set.
					if (questions.get(0).getQuestionType().equals("IMAGE")) {
						if ( mApp.question_up_next == 1) {
							if (photo_Bitmap == null && questions.get(0).getUserAnswer() ==null) {
								ToastUtil.makeToastInBottom("请选择一张图片!", this.mActivity);
							}else {
								if (questions.get(0).getUploadToken() == null) {
									ToastUtil.makeToastInBottom("放弃吧，少年们，Token没有拿到", this.mActivity);
									return;
								}
								uptoken = questions.get(0).getUploadToken();
								/* 判断图片是否上传成功*/
								if (!uploading) {
									System.out.println("走到了这里-uploadimage--");
									UpLoadImage();
								}else {
									System.out.println("走到了这里-图片上传进答题了--");
									executeTask(new DATI());
								}
							}
						}else if (questions.get(0).getUserAnswer() == null) {
							if (photo_Bitmap == null) {
								ToastUtil.makeToastInBottom("请选择一张图片!", this.mActivity);
							}else {
								if (questions.get(0).getUploadToken() == null) {
									ToastUtil.makeToastInBottom("放弃吧，少年们，Token没有拿到", this.mActivity);
									return;
								}
								uptoken = questions.get(0).getUploadToken();
								/* 判断图片是否上传成功*/
								if (!uploading) {
									System.out.println("走到了这里-uploadimage--");
									UpLoadImage();
								}else {
									System.out.println("走到了这里-图片上传进答题了--");
									executeTask(new DATI());
								}
							}
						}else {
								if (questions.get(0).getUploadToken() == null) {
									ToastUtil.makeToastInBottom("放弃吧，少年们，Token没有拿到", this.mActivity);
									return;
								}
								uptoken = questions.get(0).getUploadToken();
								/* 判断图片是否上传成功*/
								if (!uploading) {
									System.out.println("走到了这里-uploadimage--");
									UpLoadImage();
								}else {
									System.out.println("走到了这里-图片上传进答题了--");
									executeTask(new DATI());
								}
						}
				}
					
					// A CHECKBOX question with no ticked id is refused.
					if (questions.get(0).getQuestionType().equals("CHECKBOX")) {
						ToastUtil.makeToastInBottom("您还没有选择答案", this.mActivity);
					}
				}else { //answerID.size()>0 不等于0
					// Example: maxOptional 3 with four ids ticked is refused before any other
					// check.
					if (answerID.size() > questions.get(0).getMaxOptional() && questions.get(0).getQuestionType().equals("CHECKBOX")) {
						ToastUtil.makeToastInBottomL("不能超过"+questions.get(0).getMaxOptional()+"项", this.mActivity);
					}else if (questions.get(0).getQuestionType().equals("CHECKBOX")) {
						if (questions.get(0).isAllowWord()) {//多选、多选可填
							int size = questions.get(0).getAnswers().size();
							for (int i = 0; i < answerID.size(); i++) {
								if (answerID.get(i).toString().equals(questions.get(0).getAnswers().get(size-1).getAnswerId().toString())) {
									isCheckboxAllowWord = true;
									index = i;
									break;
								}
								isCheckboxAllowWord = false;
							}
								// When the free-text option is ticked, its text must be filled in
								// before the send.
								if (isCheckboxAllowWord) {
									if (edit.trim()==null) {
										ToastUtil.makeToastInBottom("您还没有输入内容!", this.mActivity);
									}else if (edit.trim().equals("")) {
										ToastUtil.makeToastInBottom("您还没有输入内容!", this.mActivity);
									}else {
										// index is an int, so this removes by position. The
										// "other" option's id is dropped from the id list, and its
										// text is sent as the answer instead. A failed send puts
										// the id back.
										otherRemoved = answerID.remove(index);
										executeTask(new DATI());
									}
								}else {
									executeTask(new DATI());
								}
								
						}else {
							executeTask(new DATI());
						}
					}
					// VIDEO questions with option ids also need wifi.
					if (questions.get(0).getQuestionType().equals("VIDEO")) {
						if (NetWorkUtils.IsWifiConnected(this)) {
							executeTask(new DATI());
						}else {
							ToastUtil.makeToastInBottom("网络未连接!", this.mActivity);
						}	
					}
					if (questions.get(0).getQuestionType().equals("RADIO") && !questions.get(0).isAllowWord()) {
						executeTask(new DATI());
					}
					
					if (questions.get(0).getQuestionType().equals("RADIO") && questions.get(0).isAllowWord()) {
						System.out.println("上传的单选的EDIT值！！！！！"+edit.trim().toString());
						int size = questions.get(0).getAnswers().size();
							// For RADIO only the first id is checked, since a row tap clears the
							// others; when it is the last option, edit must hold text.
							if (answerID.get(0).toString().equals(questions.get(0).getAnswers().get(size-1).getAnswerId().toString())) {
								if (edit.trim()==null) {
									ToastUtil.makeToastInBottom("您还没有输入内容!", this.mActivity);
								}else if (edit.trim().equals("")) {
									ToastUtil.makeToastInBottom("您还没有输入内容!", this.mActivity);
								}else {
									executeTask(new DATI());
								}
							}else {
								executeTask(new DATI());
							}
						}

				}
		}
	}
	/**
	 * With no new picture it reuses the stored answer URL, sets uploading and re-enters
	 * answerquestion, which then sends the answer. With a new picture it uploads the file that
	 * setPicToView wrote, and doUpload re-enters answerquestion on success.
	 */
	private void UpLoadImage() {
		System.out.println("走进答题");
		if (photo_Bitmap == null) {
			uploading = true;
			pictureUploadUrl = questions.get(0).getUserAnswer();
			answerquestion();
		}else {
			doUpload(Uri.parse(Environment.getExternalStorageDirectory()+"/zlyimage/image.jpg"));
		}
	}
	
	 /**
	  * For a finished survey that asks for an address: stores the survey id and a flag in mApp,
	  * opens GoodsAddress with the share text and closes this screen.
	  */
	 public  void Dialogtoaccount(final String strShareContent) {
		  Intent it = new Intent(mActivity, GoodsAddress.class);
		  mApp.prisetoaddress="1";
		  mApp.answersurveyid = new StringBuilder(String.valueOf(questions.get(0).getSurveyId())).toString();
		  it.putExtra("shareContent", strShareContent);
		  startActivity(it);
		  finish();
	}
	 
	 /**
	  * Finish dialog for a completed survey. One button goes to SurveyActivity, the close icon
	  * just finishes, and the share button opens ShareQuestionActivity with the share text. Back
	  * cannot dismiss it.
	  */
	 public void Dialog(final String strShareContent) {
		    	View view = LayoutInflater.from(mActivity).inflate(R.layout.answerfinish_new, null);
		    	build = new Dialog(mActivity, R.style.Dialog);
		    	build.setContentView(view);
		        OnKeyListener keylistener = new DialogInterface.OnKeyListener(){
		            
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
		                    return true;
		                }
		                else
		                    return false;
		                } 
		        }; 
		        Button btn_backtomain =(Button) view.findViewById(R.id.btn_backtomain);
		        btn_backtomain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							mApp.question_survey = true;
							Intent intent =new Intent(mActivity, SurveyActivity.class);
					        startActivity(intent);
					        finish();
					}
				});
		        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
		        ib_close.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							mApp.question_survey = true;
							QuestionActivity.this.finish();
					}
				});
		        
		        View btn_clickToShare = view.findViewById(R.id.btn_clickToShare);
		        btn_clickToShare.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent it = new Intent(mActivity, ShareQuestionActivity.class);
						it.putExtra("shareContent", strShareContent);
						startActivity(it);
						finish();
					}
				});
		        build.setOnKeyListener(keylistener);
		        build.setCancelable(false);
		        build.show();
		    }
	 
	 	/**
	 	 * Shown when the server ends the survey early. It shows the bonus with a currency sign and
	 	 * the termination text with each money placeholder replaced by that bonus. Both buttons
	 	 * flag the survey and finish this screen, one of them first opening MainActivity.
	 	 */
	 	public void Dialogshitdown(String bon,String des) {
	    	View view = LayoutInflater.from(mActivity).inflate(R.layout.answer_stop, null);
	    	build = new Dialog(mActivity, R.style.Dialog);
	    	build.setContentView(view);
	        OnKeyListener keylistener = new DialogInterface.OnKeyListener(){
	            
	            @Override
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	                    return true;
	                }
	                else
	                    return false;
	                } 
	        }; 
	       
	        TextView tv_corn = (TextView) view.findViewById(R.id.tv_corn);
	        tv_corn.setText("￥"+bon);
	        TextView tv_warn = (TextView) view.findViewById(R.id.tv_warn);
	        // The pattern matches any character, then "money", then any character. Example: des
	        // "you earned {money} today" with bon "5" gives "you earned ￥5 today"; with no match
	        // des is shown as it is.
	        Pattern p = Pattern.compile(".money.");  
	        Matcher m = p.matcher(des);  
	        StringBuffer sb = new StringBuffer();   
	        while (m.find()) {
	            m.appendReplacement(sb, "￥"+bon);
	        }  
	        m.appendTail(sb);
	        System.out.println("调用m.appendTail(sb)后sb的最终内容是:" + sb.toString());  
	        tv_warn.setText(sb);
	        Button btn_backtomain =(Button) view.findViewById(R.id.btn_backtomain);
	        btn_backtomain.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						mApp.question_survey = true;
						Intent intent =new Intent(mActivity, MainActivity.class);
				        startActivity(intent);
				        finish();
				}
			});
	        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
	        ib_close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						mApp.question_survey = true;
						QuestionActivity.this.finish();
				}
			});
	        build.setOnKeyListener(keylistener);
	        build.setCancelable(false);
	        build.show();
	    }
	 
	 
	/** Puts the "other" id back in answerID after a send that failed, as the option still shows ticked. */
	private void putBackOther() {
		// otherRemoved is null when nothing was removed, so a second call, or a call after a plain
		// send, does nothing.
		if (otherRemoved != null) {
			// index is an int, so add(int, Long) inserts at the old position. Example: ids [5, 9,
			// 12] with 9 taken from index 1 became [5, 12], and this restores [5, 9, 12].
			answerID.add(index, otherRemoved);
			otherRemoved = null;
		}
	}

	 /**
	  * Sends one answer or step request. execute builds the query and runs a GET to Urls.DATI off
	  * the main thread; callback handles the reply, and the show and close hooks drive the
	  * rotating progress bar.
	  */
	 private class DATI extends AsyncWorker<HttpResult> {
			@Override
			public HttpResult execute() {
				// Stays null if the request throws, which callback treats as a failed load.
				HttpResult dataByHttpGet = null;
				HashMap<String, String> parames = new HashMap<String, String>();
				// A previous step from a question not flagged isCurrentAnsweredQuestion sends only
				// the question number, survey id and direction, so nothing the user entered goes
				// out.
				if (new StringBuilder(String.valueOf(stepType)).toString().equals("1")&&!questions.get(0).isCurrentAnsweredQuestion()) {
					parames.put("questionid", new StringBuilder(String.valueOf(questions.get(0).getSortedNum())).toString());
					parames.put("surveyid", new StringBuilder(String.valueOf(questions.get(0).getSurveyId())).toString());
					parames.put("stepType", new StringBuilder(String.valueOf(stepType)).toString());
				}else {
					StringBuffer sb = new StringBuffer();
					// Joins the ids with commas. Example: [12, 15, 20] gives "12,15,20" and [12]
					// gives "12"; an empty list gives an empty string, so no optionid is put.
					for (int i = 0; i < answerID.size(); i++) {
						sb.append(answerID.get(i).toString());
						if (answerID.size()==1) {
						}else {
							if (i!=answerID.size()-1) {
								sb.append(",");
							}
						}
						
					}
					// questionid carries the sorted number of the question, not its id.
					parames.put("questionid", new StringBuilder(String.valueOf(questions.get(0).getSortedNum())).toString());
					// RADIO with text: no tick sends edit as answer, a tick on the last option
					// also sends edit as answer, and any other tick sends optionid. Spaces become
					// %20 before the value goes into the query.
					if (questions.get(0).getQuestionType().equals("RADIO")&&questions.get(0).isAllowWord() ) {
						int size = questions.get(0).getAnswers().size();
							if (answerID.size()==0 ) {
								System.out.println("上传的单选的EDIT值！！！！！"+edit.trim().toString());
								if (edit.trim().toString() !=null && !edit.trim().toString().equals("")) {
									parames.put("answer", edit.trim().toString().replace(" ", "%20"));
								}
								
							}else if (answerID.get(0).toString().equals(questions.get(0).getAnswers().get(size-1).getAnswerId().toString())) {
								System.out.println("上传的单选的EDIT值！！！！！"+edit.trim().toString());
								if (edit.trim().toString() !=null && !edit.trim().toString().equals("")) {
									parames.put("answer", edit.trim().toString().replace(" ", "%20"));//如果本身有空格也要进行对应的替换							
								}
							}else {
								
								if (sb.toString() !=null && !sb.toString().equals("")) {
									parames.put("optionid", sb.toString());
									if (sb.toString().contains("nu")) {
								
									}else {
									}
								}
							}
							String testStr = sb.toString();
							if (testStr.contains("nu")) {
								
							}else {
								if (testStr.contains(",")) {
									
								}else {
									
								}
								}
							}else if (questions.get(0).getQuestionType().equals("RANGE")) {
								System.out.println("走到了这里---");
								// The RatingBar gives strings such as "3.0", "3.5" or "10.0". A half
								// star rounds up, so "3.5" becomes "4" and "10.0" becomes "10".
								rank = String.valueOf(Math.round(Float.parseFloat(rank)));
								if (rank != null && !rank.equals( "")) {
									parames.put("answer", rank);
								}
							}
							else if (questions.get(0).getQuestionType().equals("TEXT_NUMBER")
									|| questions.get(0).getQuestionType().equals("TEXT_WORD") ) {
								if (wenben.trim().toString() !=null && !wenben.trim().toString().equals("")) {
									parames.put("answer", wenben.trim().toString().replace(" ", "%20"));//如果本身有空格也要进行对应的替换
								}
							}else if (questions.get(0).getQuestionType().equals("CHECKBOX")&&questions.get(0).isAllowWord()){
								if (isCheckboxAllowWord) {
									if (answerID.size()==0) {
										System.out.println("上传的多选的EDIT值！！！！！"+edit.trim().toString());
										if (edit.trim().toString() !=null && !edit.trim().toString().equals("")) {
											parames.put("answer", edit.trim().toString().replace(" ", "%20"));
										}
									}else {
										if (edit.trim().toString() !=null && sb.toString() !=null  && !edit.trim().toString().equals("") 
												&& !sb.toString().equals("")) {
											System.out.println("上传的多选的EDIT值！！！！！"+edit.trim().toString());
											parames.put("answer", edit.trim().toString().replace(" ", "%20"));//如果本身有空格也要进行对应的替换
											System.out.println("上传的多选的带EDIT的情况！！！！！"+sb.toString());
											parames.put("optionid", sb.toString());
										}
									}
									
								}else {
									System.out.println("上传的多选的带EDIT的情况！！！！！"+sb.toString());
									if (sb.toString() !=null&& !sb.toString().equals("")) {
										parames.put("optionid", sb.toString());
									}
								}
							}
							 else {
								System.out.println("单选或多选的选项--"+sb.toString());
									if (sb.toString() !=null && !sb.toString().equals("")) {
										parames.put("optionid", sb.toString());
										String testStr = sb.toString();
										if (questions.get(0).getQuestionType().equals("RADIO")) {
											if (testStr.contains(",")) {
												
											}else {
												
											}
										}
										if (testStr.contains("nu")) {
											
										}else {
											
										}
							}
						}
						// Survey id and direction go with each full request; pictureUploadUrl is
						// added only once it has been set.
						parames.put("surveyid", new StringBuilder(String.valueOf(questions.get(0).getSurveyId())).toString());
						parames.put("stepType", new StringBuilder(String.valueOf(stepType)).toString());
						if (pictureUploadUrl != null) {
							parames.put("pictureUploadUrl", pictureUploadUrl);
						}
				}
				try {
					dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.DATI, parames, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dataByHttpGet;
			}
			@Override
			public void callback(HttpResult paramT) {
				System.out.println("答题---"+paramT);
				// A null result means the request threw or returned nothing. The progress is
				// hidden and only the "other" id goes back.
				if (paramT == null) {
					putBackOther();
					 showProgress(false);
					ToastUtil.makeToastInBottom("加载失败!", QuestionActivity.this.mActivity);
				} else {
					// When handleFailResult returns true, only putBackOther runs here.
					if (!handleFailResult(paramT)) {
						Response<Question> response = HandlerHttpResult.handlerMS(paramT);
						if (response.getResult() == 1) {
							otherRemoved = null;
							pictureUploadUrl = null;
							rank = "0";
							edit = "";
							wenben = null;
							photo_Bitmap = null;
							uploading = false;
							mApp.image_yulan = false;//图片预览后回来就不显示了
							questions = response.getList();
							// Tips show only after a next step.
							if (questions.get(0).getTipContent().length()>0 && stepType == 2) {
								ToastUtil.makeToastInBottom(questions.get(0).getTipContent(), QuestionActivity.this.mActivity);
							}
							if (questions.get(0).getTiplist()!=null && questions.get(0).getTiplist().size()!=0 && stepType == 2) {
								System.out.println("这里是type-----"+questions.get(0).getTiplist().get(0).getTiptype());
								if (questions.get(0).getTiplist().get(0).getTiptype() == 1) {
									// Whole seconds from onCreate to the start of this attempt.
									// Example: answering 45 500 ms after opening gives 45; a first
									// tip with tipvalue 60 then shows, one with 30 does not.
									int nowtime = (int) ((timenow - timehere)/1000);
									System.out.println("nowtime----"+nowtime);
									if (questions.get(0).getTiplist().get(0).getTipvalue() >= nowtime) {
										ToastUtil.makeToastInBottom(questions.get(0).getTiplist().get(0).getTipcontent().toString(), QuestionActivity.this.mActivity);
									}else {
										if (questions.get(0).getTiplist().size() > 1) {
											// answerID still holds the ids of the question just
											// sent, since loadit has not run yet; the second tip
											// needs exactly one of them.
											if (questions.get(0).getTiplist().get(1).getTiptype() == 2&& answerID.size() == 1) {
												ToastUtil.makeToastInBottom(questions.get(0).getTiplist().get(1).getTipcontent().toString(), QuestionActivity.this.mActivity);
											}else {
												 System.out.println("连续提示字-----"+questions.get(0).getTipContent());
												 if (!questions.get(0).getTipContent().equals("")) {
													 ToastUtil.makeToastInBottom(questions.get(0).getTipContent().toString(), QuestionActivity.this.mActivity);
												}
											}
										}else if (questions.get(0).getTiplist().size() == 1 && !questions.get(0).getTipContent().equals("") ) {
											ToastUtil.makeToastInBottom(questions.get(0).getTipContent().toString(), QuestionActivity.this.mActivity);
										}
									}
								}
								
							}
							// Termination is checked before the end flag; only when neither is set
							// does the new question load, with question_up_next recording the
							// direction for the picture checks.
							if (questions.get(0).isTermination()) { /** 提前终止*/
								Dialogshitdown(questions.get(0).getBonus(),questions.get(0).getTerminationTip());
							}else if(questions.get(0).isEnd()) { /** 调查结束，说明已经完成答题*/
								if (questions.get(0).isChooseAddress()) {
									Dialogtoaccount(questions.get(0).getShareContent());
								}else {
									Dialog(questions.get(0).getShareContent());
								}
								
							}else {
								mApp.question_up_next = stepType;
								loadit(MORE_LOAD);
							}
						}else {
							putBackOther();
							ToastUtil.makeToastInBottomL("提交失败",QuestionActivity.this.mActivity);
						}
					} else {
						putBackOther();
					}
				}
			}
			@Override
			public void showAsyncHandler() {
				mRotateProgressBar.show();
				}
			@Override
			public void closeAsyncHandler() {
				mRotateProgressBar.dismiss();
			}
		}
	
	 /**
	  * Full-screen preview for a question flagged isPreInformation, showing its number, total,
	  * description and image. Its submit button closes it and steps back to the previous question,
	  * and is hidden on question 1; the other button only closes it.
	  */
	 public void Dialogtoanswerago(final String image,String desc) {
	    	View view = LayoutInflater.from(mActivity).inflate(R.layout.answer_ago_new, null);
	    	build = new Dialog(mActivity, R.style.Dialog);
	    	build.requestWindowFeature(Window.FEATURE_NO_TITLE); //将对话框的标题栏隐藏
	    	build.setContentView(view);
	    	build.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	        OnKeyListener keylistener = new DialogInterface.OnKeyListener(){
	            
	            @Override
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	                    return true;
	                }
	                else
	                    return false;
	                } 
	        }; 
		        TextView ans_nowNumTv = (TextView) view.findViewById(R.id.ans_nowNumTv);
		        ans_nowNumTv.setText(new StringBuilder(String.valueOf(nownum)).toString());
		        TextView ans_total_tv = (TextView) view.findViewById(R.id.ans_total_tv);
		        ans_total_tv.setText(new StringBuilder(String.valueOf(totlenum)).toString());
		        Button btn_ans_submit = (Button) view.findViewById(R.id.btn_ans_submit);
		        if (nownum == 1) {
		        	btn_ans_submit.setVisibility(View.GONE);
				}
		        btn_ans_submit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						build.cancel();
						stepType = STEP_PRE;
						answerquestion();
					}
				});
		        
		        TextView tv_answerago = (TextView) view.findViewById(R.id.tv_answerago);
		        if (desc !=null) {
		        	tv_answerago.setText(desc);
				}else {
					tv_answerago.setVisibility(View.GONE);
				}
		        ImageView im_answerago = (ImageView) view.findViewById(R.id.im_answerago);
		        if (image != null && !image.equals("")) {
		        	String subsmallimg=image.substring(0,image.lastIndexOf(java.io.File.separator)+1);
		        	String smallimg = subsmallimg+"android.240";
		        	System.out.println("大图答题的url------"+smallimg);
		        	mApp.manager.loadBitmap(smallimg, im_answerago);
		        	im_answerago.setOnClickListener(new OnClickListener() {
		        		
		        		@Override
		        		public void onClick(View v) {
		        			String subbigimg=image.substring(0,image.lastIndexOf(java.io.File.separator)+1);
		        			String bigimg = subbigimg+"android.480";
		        			System.out.println("大图答题的url------"+bigimg);
		        			final ImageView imageView = new ImageView(mActivity);
		        			mApp.manager.loadBitmap(bigimg, imageView,R.drawable.img_loading);
		        			WindowManager m = getWindowManager();
		        			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
		        			// Width and height are set to the screen size, and these attributes
		        			// then serve as the image's layout in the new dialog.
		        			android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取当前窗口的参数值  
		        			p.height = d.getHeight() * 1;   //高度设置为屏幕的1.0  
		        			p.width = d.getWidth() * 1;    //宽度设置为屏幕的1.0  
		        			
		        			// Tapping the image closes the dialog; back also closes it, a tap
		        			// outside does not.
		        			final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
		        			dialog.setContentView(imageView, p);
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
				}else {
					im_answerago.setVisibility(View.GONE);
				}
		        Button btn_backtomain =(Button) view.findViewById(R.id.btn_backtomain);
		        btn_backtomain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						build.cancel();
					}
				});
		        build.setOnKeyListener(keylistener);
		        build.setCancelable(false);
		        build.show();
	    }
	 
	/**
	 * Finds the views, inflates the reusable question view qView with lin_wenti's layout params
	 * but without attaching it, and hooks the countdown: on timeout the screen shows a toast,
	 * flags the survey and closes.
	 */
	@Override
	public void initView() {
		lin_wenti = (LinearLayout) findViewById(R.id.tv_wenti);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		qView = inflater.inflate(R.layout.question_item_layout,lin_wenti,false);
		btn_submitBtn = (ImageButton) findViewById(R.id.submitBtn);
		tv_total = (TextView) findViewById(R.id.total_tv);
		tv_nowNum = (TextView) findViewById(R.id.nowNumTv);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_submit = (ImageButton) findViewById(R.id.btn_submit);
		btn_nextstep = (Button) findViewById(R.id.btn_nextstep);
		// This button lives in qView, not in the activity layout.
		btn_submit_new = (Button) qView.findViewById(R.id.btn_submit_new);
		restTime_tv = (CustomDigitalClock) this.findViewById(R.id.rest_time_tv);
		restTime_tv.setClockListener(new ClockListener() {

			@Override
			public void timeEnd() {
				ToastUtil.makeToastInBottom("调查超时", QuestionActivity.this.mActivity);
				mApp.question_survey = true;
				QuestionActivity.this.finish();
			}

			@Override
			public void remainFiveMinutes() {
			}
		});
	}
	
	/**
	 * Fills the shared qView for one question and returns it. It sets the title, image and video
	 * parts, makes a fresh id list, stores it in onSubmitQuestion and points answerID at it, then
	 * builds option rows, a rating bar, a text field or a picture slot by the type of
	 * questions.get(0). Option listeners close over that list, so ticks reach answerID without
	 * other bookkeeping.
	 */
	private View getQView(final Question question, final int index) {
		useranswerlist = new ArrayList<String>();
		final LinearLayout answers_ll = (LinearLayout) qView.findViewById(R.id.answers_ll);
		TextView title_tv = (TextView) qView.findViewById(R.id.title_tv);
		final ImageView pic_iv1 = (ImageView) qView.findViewById(R.id.pic_iv1); // 视频截图题目
		
		tv_tishi = (TextView) qView.findViewById(R.id.tv_tishi);
		TextView view1 = (TextView) qView.findViewById(R.id.tv_warning);
		// Example: sorted number 3 with question text "Age?" gives "3.  Age?".
		title_tv.setText(new StringBuilder(String.valueOf(question.getSortedNum())).append(".  ").append(question.getQuestion()).toString());
		/** 是否预览题*/
		if (question.isPreInformation()) {
			Dialogtoanswerago(question.getImage(), question.getDescription());
			
		}
		// A null or empty question image hides the picture; otherwise the thumbnail loads and a
		// tap opens the large version.
		if (question.getQuestionImage() != null) {
			if (question.getQuestionImage().equals("")) {
				pic_iv1.setVisibility(View.GONE);
			}else {
				Log.i("url", question.getQuestionImage());
				String subsmallimg=question.getQuestionImage().toString().substring(0,question.getQuestionImage().toString().lastIndexOf(java.io.File.separator)+1);
				String smallimg = subsmallimg+"android.240";
				System.out.println("大图答题的url------"+smallimg);
				mApp.manager.loadBitmap(smallimg, pic_iv1);
				pic_iv1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String subbigimg=question.getQuestionImage().toString().substring(0,question.getQuestionImage().lastIndexOf(java.io.File.separator)+1);
						String bigimg = subbigimg+"android.480";
						System.out.println("大图答题的url------"+bigimg);
						final ImageView imageView = new ImageView(mActivity);
						mApp.manager.loadBitmap(bigimg, imageView,R.drawable.img_loading);
						WindowManager m = getWindowManager();
						Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
						android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取当前窗口的参数值  
						p.height = d.getHeight() * 1;   //高度设置为屏幕的1.0  
						p.width = d.getWidth() * 1;    //宽度设置为屏幕的1.0  
						
						final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
						dialog.setContentView(imageView, p);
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
				pic_iv1.setVisibility(View.VISIBLE);
			}
		}else {
			pic_iv1.setVisibility(View.GONE);
		}
		// A question without a video leaves no earlier video to be played before "next".
		videoDetail = null;
		//如果有视频设置 就显示
		if (question.getQuestionType().equals("VIDEO") && question.getVideoDetail() != null) {
			pic_iv1.setVisibility(View.VISIBLE);
			videoDetail = question.getVideoDetail();
			tv_tishi.setVisibility(View.VISIBLE);
			// A play count limit of 0 means no limit, and the note then says so.
			int getPlayCount = videoDetail.getPlayCount();
			playInfoService = new PlayInfoService(QuestionActivity.this, new StringBuilder(String.valueOf(mApp.member.getUserId())).toString());
			String s1 = (getPlayCount == 0) ? "无限制" : new StringBuilder(String.valueOf(getPlayCount)).append("次").toString();
			// Plays already stored for this question and user, so the count survives leaving the
			// screen.
			playCount = playInfoService.getPlayCountByQuestionId(new StringBuilder(String.valueOf(question.getId())).toString());
			strShowVideoInfo = "最多播放次数" + s1 + "已经播放了"+playCount+"次。";
			if (!videoDetail.isCanPause()) {
				strShowVideoInfo +="不可暂停、前进、快退";
			}
			tv_tishi.setText(strShowVideoInfo);
			/** 设置截图*/
			new DownLoadBitmapTask(this,pic_iv1).execute(videoDetail.getStrThumbnailUrl());
			
			pic_iv1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The limit is checked against the stored count. Example: limit 2 with 2
					// stored plays refuses; limit 0 never refuses.
					int totalPlayCount = videoDetail.getPlayCount();//可播放最大次数
					if (totalPlayCount != 0) {
						if (playInfoService.getPlayCountByQuestionId(String.valueOf(question.getId())) >= totalPlayCount) {
							ToastUtil.makeToastInBottom("已达到最大播放次数，暂不支持播放!", QuestionActivity.this);
							return;
						}
					}
					// The play is counted and saved before the player starts; onActivityResult
					// takes it back when the player returns no data.
					playCount +=1;
					playInfoService.savePlayCount(new PlayInfo(question.getId(), playCount, new StringBuilder(String.valueOf(mApp.member.getUserId())).toString()));
					Intent intent = new Intent(QuestionActivity.this, MyVideoView.class);
					intent.putExtra("isCanPause", videoDetail.isCanPause());
					System.out.println("here is CanPause"+videoDetail.isCanPause());
					String strVideoUrl = videoDetail.getStrVideoUrl();
					if (strVideoUrl == null) {
						ToastUtil.makeToastInBottom("视频地址有误不能播放，请检查后台上传的视频是否有效", QuestionActivity.this);
					}
					else
					{
						System.out.println("vidoe  " + strVideoUrl);
						if (!strVideoUrl.contains("http://")) {
							strVideoUrl = "http://" + strVideoUrl;
						}
						intent.putExtra("videoUrl", strVideoUrl);
						startActivityForResult(intent, VIDEO_REQUEST_CODE);
					}
				}
			});
		}
			// A new list per question; the map, answerID and the row listeners below all share
			// this one object.
			List<Long> answersIds = new ArrayList<Long>();
			onSubmitQuestion.put(question.getQuestionId(), answersIds);
			answerID = answersIds;
			// Type tests here read questions.get(0), while ticks and stored answers read the
			// question argument.
			if (questions.get(0).getQuestionType().equals("RADIO") || questions.get(0).getQuestionType().equals("CHECKBOX")) {
				if (question.getUserAnswer()!=null) {
					// Example: stored answer "12,15" gives ["12", "15"], later compared with
					// ""+answerId.
					String[] answers=question.getUserAnswer().split(",");
					for(String n:answers){
						useranswerlist.add(n);
					}
				}
				for (int j = 0; j < question.getAnswers().size(); j++) {
					final AnswerItem item = question.getAnswers().get(j);
					View aView = LayoutInflater.from(mActivity).inflate(R.layout.answer_item, null);
					TextView tv_qita = (TextView) aView.findViewById(R.id.tv_qita);
					final ImageView choice_icon = (ImageView) aView.findViewById(R.id.icon_choice);
					ImageView	pic_iv = (ImageView) aView.findViewById(R.id.pic_iv);
					// Only a previous step tags a stored choice with 1.
					if (stepType == STEP_PRE && useranswerlist.contains(""+question.getAnswers().get(j).getAnswerId())) {
				choice_icon.setTag(1);
				}else{
				choice_icon.setTag(0);
				}
				final LinearLayout answer_ll = (LinearLayout) aView.findViewById(R.id.choice_ll);
				final EditText answer_tv = (EditText) aView.findViewById(R.id.answer_tv);
				answer_tv.setTag(j);
				// Rows alternate two backgrounds by position.
				if (j % 2 == 0) {
				answer_ll.setBackgroundResource(R.drawable.bg_01_g);
				} else if (j % 2 != 0) {
				answer_ll.setBackgroundResource(R.drawable.bg_01_w);
				}
						if (questions.get(0).getQuestionType().equals("CHECKBOX")) {
							// The CHECKBOX hint shows the limit only when it differs from the
							// option count.
							if (questions.get(0).getMaxOptional() != questions.get(0).getOptionCount()) {
								tv_tishi.setText("不能超过"+questions.get(0).getMaxOptional()+"项");
								tv_tishi.setVisibility(View.VISIBLE);
							}
						}else {
							tv_tishi.setVisibility(View.INVISIBLE);
						}
					
					//显示选项图片
						if (item.getImageUrl() != null) {
							if (item.getImageUrl().equals("")) {
								pic_iv.setVisibility(View.GONE);
							}else {
								String subsmallimg=item.getImageUrl().toString().substring(0,item.getImageUrl().toString().lastIndexOf(java.io.File.separator)+1);
								String smallimg = subsmallimg+"android.240";
								System.out.println("大图答题的url------"+smallimg);
								mApp.manager.loadBitmap(smallimg, pic_iv);
								pic_iv.setVisibility(View.VISIBLE);
								pic_iv.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										String subbigimg=item.getImageUrl().toString().substring(0,item.getImageUrl().lastIndexOf(java.io.File.separator)+1);
										String bigimg = subbigimg+"android.480";
										System.out.println("大图答题的url------"+bigimg);
										final ImageView imageView = new ImageView(mActivity);
										mApp.manager.loadBitmap(bigimg, imageView,R.drawable.img_loading);
										WindowManager m = getWindowManager();
										Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
										android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取当前窗口的参数值  
										p.height = d.getHeight() * 1;   //高度设置为屏幕的1.0  
										p.width = d.getWidth() * 1;    //宽度设置为屏幕的1.0  
										
										final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
										dialog.setContentView(imageView, p);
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
							}
						}else {
							pic_iv.setVisibility(View.GONE);
						}
					
					// RADIO with text: the last row shows the other label and text background. A
					// row without option text gets an editable field; if the stored answer chose
					// it, the stored text fills the field and edit.
					if (questions.get(0).getQuestionType().equals("RADIO") && questions.get(0).isAllowWord()) {
							if (j == question.getAnswers().size()-1) {
								tv_qita.setVisibility(View.VISIBLE);
								answer_tv.setBackgroundResource(R.drawable.imge_answer);
							}
							if (item.getAnswer()==null) {
								answer_tv.setText("");
								if (question.getContainOther()!=null) {
									System.out.println("这里是用来测试单选返回的size-----"+(question.getAnswers().size()-1));
									if (useranswerlist.contains(""+question.getAnswers().get(j).getAnswerId())) {
										answer_tv.setText(new StringBuilder(String.valueOf(question.getContainOther())).toString());
										edit = answer_tv.getText().toString();
									}
								}
								// Touching the field makes it editable and ticks its row; for
								// RADIO every other row is unticked and its circle reset first.
								// Returning false lets the field still receive the touch.
								answer_tv.setOnTouchListener(new OnTouchListener() {
									
									@Override
									public boolean onTouch(View v, MotionEvent event) {
										answer_tv.setFocusable(true);
											answer_tv.setFocusableInTouchMode(true);
										if (question.getQuestionType().equals("RADIO") ) {
											answersIds.clear();
											for (int j = 0; j < question.getAnswers().size(); j++) {
												// The field's tag holds its row position j, so only
												// the other rows are unticked.
												if (j!=(Integer)answer_tv.getTag()) {
													question.getAnswers().get(j).setChioce(false);
													if (question.getQuestionType().equals("CHECKBOX")) {
														answers_ll.getChildAt(j).findViewById(R.id.icon_choice).setBackgroundResource(R.drawable.bg_box);
													}else if (question.getQuestionType().equals("RADIO")) {
														answers_ll.getChildAt(j).findViewById(R.id.icon_choice).setBackgroundResource(R.drawable.bg_circle);
													}
												}
											}
										}
											if (!item.isChioce()) {
												item.setChioce(true);
												System.out.println("----单选其它itemid----"+item.getAnswerId());
												answersIds.add(item.getAnswerId());
												if (question.getQuestionType().equals("CHECKBOX")) {
													choice_icon.setBackgroundResource(R.drawable.imge_box_p);
												}else if (question.getQuestionType().equals("RADIO")) {
													int size = questions.size();
													choice_icon.setBackgroundResource(R.drawable.imge_circle_p);
												}
											}
										return false;
									}
								});
								
								// Each text change copies the text into edit and then turns focus
								// off again; the next touch turns it back on.
								answer_tv.addTextChangedListener(new TextWatcher() {
									
									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
										edit = answer_tv.getText()
												.toString();
										answer_tv.setFocusable(false);
										answer_tv.setFocusableInTouchMode(false);
									}
									@Override
									public void beforeTextChanged(CharSequence s, int start,
											int count, int after) {
									}
									@Override
									public void afterTextChanged(Editable s) {
									}
								});
								
							}else {
								answer_tv.setText(item.getAnswer().trim());
							}
						}else if (questions.get(0).getQuestionType().equals("RADIO") && !questions.get(0).isAllowWord()){//如果是不可填的单选
							answer_tv.setText(item.getAnswer().trim());
						}
						// CHECKBOX with text: same layout as the RADIO case, but the first touch
						// only makes the field editable and installs a second listener; later
						// touches tick the row if it is not ticked, and never untick the others.
						if (questions.get(0).getQuestionType().equals("CHECKBOX") && questions.get(0).isAllowWord() ) {//如果是多选可填
							if (j == question.getAnswers().size()-1) {
								tv_qita.setVisibility(View.VISIBLE);
								answer_tv.setBackgroundResource(R.drawable.imge_answer);
							}
							if (item.getAnswer()==null) {
								answer_tv.setText("");
								if (question.getContainOther()!=null) {
									System.out.println("这里是用来测试多选返回的size-----"+(question.getAnswers().size()-1));
									if (useranswerlist.contains(""+question.getAnswers().get(j).getAnswerId())) {
										answer_tv.setText(new StringBuilder(String.valueOf(question.getContainOther())).toString());
										edit = answer_tv.getText().toString();
									}
								}
								answer_tv.setOnTouchListener(new OnTouchListener() {
									
									@Override
									public boolean onTouch(View v, MotionEvent event) {
										answer_tv.setFocusable(true);
										answer_tv.setFocusableInTouchMode(true);
										answer_tv.setOnTouchListener(new OnTouchListener() {
											
											@Override
											public boolean onTouch(View v, MotionEvent event) {
												answer_tv.setFocusable(true);
												answer_tv.setFocusableInTouchMode(true);
												if (!item.isChioce()) {
													item.setChioce(true);
													System.out.println("----单选其它itemid----"+item.getAnswerId());
													answersIds.add(item.getAnswerId());
													if (question.getQuestionType().equals("CHECKBOX")) {
														choice_icon.setBackgroundResource(R.drawable.imge_box_p);
													}else if (question.getQuestionType().equals("RADIO")) {
														int size = questions.size();
														choice_icon.setBackgroundResource(R.drawable.imge_circle_p);
													}
												}
												return false;
											}
										});
										return false;
									}
								});
								
								answer_tv.addTextChangedListener(new TextWatcher() {
									
									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
										edit = answer_tv.getText()
												.toString();
										answer_tv.setFocusable(false);
										answer_tv.setFocusableInTouchMode(false);
									}
									@Override
									public void beforeTextChanged(CharSequence s, int start,
											int count, int after) {
									}
									@Override
									public void afterTextChanged(Editable s) {
									}
								});
							}else {
								answer_tv.setText(item.getAnswer().trim());
							}
						}else if (questions.get(0).getQuestionType().equals("CHECKBOX") && !questions.get(0).isAllowWord()){//如果直接是多选
							answer_tv.setText(item.getAnswer().trim());
						}
						// Stored ids mark their items as chosen before the tick check below.
						if (useranswerlist.size() != 0) {
							if (useranswerlist.contains(""+question.getAnswers().get(j).getAnswerId())) {
								question.getAnswers().get(j).setChioce(true);
							}
						}
						// Chosen items go into answersIds and get the ticked icon, so a shown
						// question starts with answerID matching what is ticked. An item already
						// flagged chosen on the same object also counts.
						if (question.getAnswers().get(j).isChioce()) {
								answersIds.add(question.getAnswers().get(j).getAnswerId());
								if (question.getQuestionType().equals("CHECKBOX")) {
									choice_icon.setBackgroundResource(R.drawable.imge_box_p);
									
								}else if (question.getQuestionType().equals("RADIO")) {
									choice_icon.setBackgroundResource(R.drawable.imge_circle_p);
								}
						} else {
							if (question.getQuestionType().equals("CHECKBOX")) {
								choice_icon.setBackgroundResource(R.drawable.bg_box);
								
							}else if (question.getQuestionType().equals("RADIO")) {
								choice_icon.setBackgroundResource(R.drawable.bg_circle);
							}
						}
						
						answer_ll.setTag(j);
						// Row taps: questions with logic are read-only. Otherwise the free-text
						// field loses focus, RADIO unticks every row first, then the tapped item
						// toggles. Since RADIO has just cleared it, a tap on a ticked RADIO row
						// keeps it ticked.
						answer_ll.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (question.isContainLogic()) {
									ToastUtil.makeToastInBottomL("本题答完后只能查看不可修改！", mActivity);
								}else {
									answers_ll.getChildAt(question.getAnswers().size()-1).findViewById(R.id.answer_tv).setFocusable(false);
									answers_ll.getChildAt(question.getAnswers().size()-1).findViewById(R.id.answer_tv).setFocusableInTouchMode(false);
									if (question.getQuestionType().equals("RADIO") ) {
										answersIds.clear();
										for (int j = 0; j < question.getAnswers().size(); j++) {
												question.getAnswers().get(j).setChioce(false);
												if (question.getQuestionType().equals("CHECKBOX")) {
													answers_ll.getChildAt(j).findViewById(R.id.icon_choice).setBackgroundResource(R.drawable.bg_box);
												}else if (question.getQuestionType().equals("RADIO")) {
													answers_ll.getChildAt(j).findViewById(R.id.icon_choice).setBackgroundResource(R.drawable.bg_circle);
												}
										}
									}
									
									if (item.isChioce()) {
										item.setChioce(false);
										if (question.getQuestionType().equals("CHECKBOX")) {
											choice_icon.setBackgroundResource(R.drawable.bg_box);
										}else if (question.getQuestionType().equals("RADIO")) {
											choice_icon.setBackgroundResource(R.drawable.bg_circle);
										}
										// Removes the matching id value, not an entry by position.
										answersIds.remove(item.getAnswerId());
									} else {
										item.setChioce(true);
										answersIds.add(item.getAnswerId());
										if (question.getQuestionType().equals("CHECKBOX")) {
											choice_icon.setBackgroundResource(R.drawable.imge_box_p);
										}else if (question.getQuestionType().equals("RADIO")) {
											int size = questions.size();
											choice_icon.setBackgroundResource(R.drawable.imge_circle_p);
										}
									}
								}
							}
						});
						// Rows are added at position j, so answers_ll.getChildAt(j) in the
						// listeners finds row j.
						answers_ll.addView(aView,j);
					
				} 
			}else if (questions.get(0).getQuestionType().equals("RANGE")) {
				tv_tishi.setVisibility(View.INVISIBLE);
				View aView = null;
				// More than five stars uses the small bar layout.
				if (questions.get(0).getOptionCount() > 5) {
					aView = LayoutInflater.from(mActivity).inflate(R.layout.question_ratingbar_small_layout, null);
				}else {
					aView = LayoutInflater.from(mActivity).inflate(R.layout.question_ratingbar_layout, null);
				}
				TextView miaoshu_left = (TextView) aView.findViewById(R.id.miaoshu_left);
				TextView miaoshu_right = (TextView) aView.findViewById(R.id.miaoshu_right);
				RatingBar ratingbar = (RatingBar) aView.findViewById(R.id.ratingbar);
				// The first and last option texts label the two ends of the scale.
				miaoshu_left.setText(questions.get(0).getAnswers().get(0).getAnswer().toString());
				int size = questions.get(0).getAnswers().size();
				miaoshu_right.setText(questions.get(0).getAnswers().get(size-1).getAnswer().toString());
				ratingbar.setNumStars(questions.get(0).getOptionCount());
				ratingbar.setStepSize(1);
				// A stored rating is shown and copied into rank. Example: "4" becomes 4.0 and rank
				// "4.0".
				if (question.getUserAnswer() != null) {
					float rating = Float.valueOf(question.getUserAnswer());
					ratingbar.setRating(rating);
					rank = ""+rating;
				}
				ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
					
					@Override
					public void onRatingChanged(RatingBar ratingBar,float rating, boolean fromUser) {
						rank = ""+rating;
					}
				});
				answers_ll.addView(aView);
			}else if (questions.get(0).getQuestionType().equals("TEXT_NUMBER") || questions.get(0).getQuestionType().equals("TEXT_WORD") ) {
				View aView = LayoutInflater.from(mActivity).inflate(R.layout.question_edit_layout, null);
				final EditText edit_answer = (EditText) aView.findViewById(R.id.edit_answer);
				final EditText edit_answer_number = (EditText) aView.findViewById(R.id.edit_answer_number);
				// TEXT_NUMBER uses the number field and TEXT_WORD the plain one; both copy any
				// stored answer into wenben and keep it in step with typing.
				if (questions.get(0).getQuestionType().equals("TEXT_NUMBER")) {
					edit_answer_number.setVisibility(View.VISIBLE);
					edit_answer.setVisibility(View.GONE);
					if (question.getUserAnswer() != null) {
						edit_answer_number.setText(new StringBuilder(String.valueOf(question.getUserAnswer())).toString());
						wenben = edit_answer_number.getText().toString();
					}
					edit_answer_number.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							wenben = edit_answer_number.getText().toString();
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					answers_ll.addView(aView);
				}else {
					edit_answer_number.setVisibility(View.GONE);
					edit_answer.setVisibility(View.VISIBLE);
					if (question.getUserAnswer() != null) {
						edit_answer.setText(new StringBuilder(String.valueOf(question.getUserAnswer())).toString());
						wenben = edit_answer.getText().toString();
					}
					edit_answer.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							wenben = edit_answer.getText().toString();
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					answers_ll.addView(aView);
				}
			}else if (questions.get(0).getQuestionType().equals("IMAGE")) {
				// The picture slot is kept in user_photo so setPicToView can show the cropped
				// image; taps go to this activity's onClick.
				View aView = LayoutInflater.from(mActivity).inflate(R.layout.question_image_layout, null);
				user_photo = (ImageView) aView.findViewById(R.id.user_photo);
				user_photo.setOnClickListener(this);
				if (question.getUserAnswer() != null ) {
					mApp.manager.loadBitmap(question.getUserAnswer(), user_photo);
				}
				answers_ll.addView(aView);
			}
		return qView;
	}
	
	 /**
	  * Drives the picture flow. camera and photo start a capture (code 2) or gallery pick (code
	  * 1); user_photo previews a new picture, previews the stored one while mApp.image_yulan is
	  * false, or else opens the camera or gallery sheet.
	  */
	 @Override
	 public void onClick(View v) {
			switch (v.getId()) {
			case R.id.camera:
				Intent intentCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的存储路径
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(), "photo.jpg")));
				startActivityForResult(intentCamera, 2);
				break;
			case R.id.photo:
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1);
				break;
			case R.id.cancle:
				bottomDialog.cancel();
				break;
			case R.id.user_photo:
				if (photo_Bitmap != null) {
					// isBackGroundToForeGroud is cleared before leaving for the preview screen.
					isBackGroundToForeGroud = false;
					Intent it =new Intent(mActivity, QuestionImageActivity.class);
					QuestionImageActivity.bitmap = photo_Bitmap;
					startActivity(it);
				}else if(questions.get(0).getUserAnswer() != null&& !mApp.image_yulan){
					isBackGroundToForeGroud = false;
					Intent it =new Intent(mActivity, QuestionImageActivity.class);
					QuestionImageActivity.bitmap = photo_Bitmap;
					mApp.image_upload_url = questions.get(0).getUserAnswer();
					startActivity(it);
				}else{
					bottomDialog = new BottomPhotoDialog(mActivity,R.layout.bottom_dialog_photo,this);
					bottomDialog.show();
				}
				break;
			default:
				break;
			}
	 }
		/**
		 * Routes results. Gallery (1) and camera (2) both go on to the crop screen as code 3,
		 * whose data setPicToView stores. For the video player, data carries the played URL, and
		 * no data undoes the play counted in getQView. The base class only sees RESULT_OK results.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			System.out.println(new StringBuilder(String.valueOf(requestCode)).toString());
			switch (requestCode) {
			case 1:
				if (data != null) {
					isBackGroundToForeGroud = false;
					isClickHomeKey = false;
					startActivityForResult(Photo.startPhotoZoom(data.getData()), 3);
					
				}else
				return;
				break;
			case 2:
				isClickHomeKey = false;
				isBackGroundToForeGroud = false;
				File picture = new File(Environment.getExternalStorageDirectory()
						+ "/photo.jpg");
				Uri uripath = Uri.fromFile(picture);
				startActivityForResult(Photo.startPhotoZoom(uripath), 3);
				break;
			case 3:
				if (data != null) {
					setPicToView(data);
				}
				break;
			case VIDEO_REQUEST_CODE:
				if (data != null) {
					mPlayedVideo = data.getStringExtra("PLAYED_URL");
				} else {
					// Example: the stored count became 2 on the tap; the player returns no data,
					// so it drops back to 1 and is saved.
					playCount--;
					playInfoService.savePlayCount(new PlayInfo(questions.get(0).getId(), playCount, new StringBuilder(String.valueOf(mApp.member.getUserId())).toString()));
				}
				break;
			default:
				break;
			}
			
			if (resultCode == RESULT_OK) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	
		/**
		 * Uploads the cropped picture with uptoken; a call while uploading is set is refused. On
		 * success the hash forms the picture URL, uploading is set, and answerquestion runs again
		 * as a next step, now sending the answer. On failure only the message is printed, so
		 * uploading stays false and another next tap starts a new upload.
		 */
		private void doUpload(final Uri uri) {
			System.out.println("走到了7牛这---");
			if (uploading) {
				ToastUtil.makeToastInBottom("上传图片中",QuestionActivity.this.mActivity);
				return;
			}
			// No key is chosen here, so the hash in the response builds the URL.
			final String key = IO.UNDEFINED_KEY;
			PutExtra extra = new PutExtra();
			extra.params = new HashMap<String, String>();
			extra.params.put("x:a", "测试中文信息");
			IO.putFile(this, uptoken, key, uri, extra, new JSONObjectRet() {
				@Override
				public void onProcess(long current, long total) {
					System.out.println("上传图片onProcess信息采集---"+current+"/"+total);
				}
				@Override
				public void onSuccess(JSONObject resp) {
					System.out.println("七牛  resp----"+resp);
					uploading = true;
					System.out.println("上传图片七牛成功");
					String hash = resp.optString("hash", "");
					resp.optString("x:a", "");
					String redirect = "http://" + domain + "/" + hash;
					System.out.println("七牛的返回的hash---"+hash);
					pictureUploadUrl = redirect;
					System.out.println("七牛的返回的拼接的url---"+pictureUploadUrl);
					stepType = STEP_NEXT;
					answerquestion();
				}

				@Override
				public void onFailure(Exception ex) {
					System.out.println("上传图片错误信息采集-------"+ex.getMessage());
				}
			});
		}
		
	/** 保存图片*/
		private void setPicToView(Intent picdata) {
			bottomDialog.cancel();
			Bundle extras = picdata.getExtras();
			if (extras != null) {
				photo_Bitmap = extras.getParcelable("data");
				boolean flag = Photo.writeBitmap(Environment
						.getExternalStorageDirectory() + "/zlyimage", photo_Bitmap,
						"image.jpg");
				if(flag){
					System.out.println("成功");
					ToastUtil.makeToastInBottom("保存成功", mActivity);
				}else{
					System.out.println("失败");
					ToastUtil.makeToastInBottom("保存失败",mActivity);
				}
				user_photo.setImageBitmap(photo_Bitmap);
			}
		}
		 /**
		  * mApp.isShow is true only while the latest key event is a delete key press; each other
		  * event sets it false.
		  */
		 @Override
		 public boolean dispatchKeyEvent(KeyEvent event) {
			 if (event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_DEL) {
				 mApp.isShow = true;
			 }else {
				 mApp.isShow = false;
			 }
			 return super.dispatchKeyEvent(event);
		 }
		 
		/**
		 * Pager adapter over qViewList: each page is the view at its position, added on
		 * instantiate and removed on destroy; no state is saved or restored.
		 */
		class QuestionAdapter extends PagerAdapter {

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(qViewList.get(position));
			}

			@Override
			public void finishUpdate(View container) {
				
			}

			@Override
			public int getCount() {
				return qViewList.size();
			}

			@Override
			public Object instantiateItem(View container, final int position) {
				((ViewPager) container).addView(qViewList.get(position),0);
				return qViewList.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {

			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {

			}

		}
		
		/**
		 * isBackGroundToForeGroud follows isClickHomeKey, so only a return after HOME is flagged.
		 * The video note is hidden when the current question has no video; once a play is recorded
		 * it is rewritten with the new count.
		 */
		@Override
		public void onResume() { 
			if (isClickHomeKey) {
				isBackGroundToForeGroud = true;
			}else {
				isBackGroundToForeGroud = false;
			}
			super.onResume();
			questionact.onResume(this);
			if (questions.get(0).getVideoDetail() == null) {
				tv_tishi.setVisibility(View.GONE);
			} else {
				tv_tishi.setText(strShowVideoInfo);
				if (playCount > 0) {
					strShowVideoInfo = "视频可以播放" + (videoDetail.getPlayCount() == 0 ? "无限制":new StringBuilder(String.valueOf(videoDetail.getPlayCount())).append("次").toString()) + " 已经播放了"+playCount+"次。";
					if (!videoDetail.isCanPause()) {
						strShowVideoInfo +="不可暂停、前进、快退";
					}
					tv_tishi.setText(strShowVideoInfo);
				}
			}
		}
		
		@Override
		public void onPause() {
			 super.onPause();
			 questionact.onPause(this);
		}
		
		/**
		 * Reports this screen's name through googleupdate each time the activity starts.
		 */
		@Override
		public void onStart() {
			super.onStart();
			googleupdate("首页_调查答题界面");
		}
		
}
