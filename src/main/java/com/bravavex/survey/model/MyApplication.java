/*
 * Keeps app-wide state: a static reference to itself, the logged-in member, the version check
 * result, the open activities, and many fields that screens use to pass values to each other.
 * onCreate sets the static reference, sets up the image loader, restores the third-party login
 * info and, if a saved access token exists, rebuilds the member from the member preferences.
 */
package com.bravavex.survey.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.bean.Memberinfo;
import com.bravavex.survey.bean.Terminal;
import com.bravavex.survey.manager.BitmapManager;
import com.bravavex.survey.util.SpfUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * 全局应用对象: 保存登录的会员、接口地址和各界面之间传递的状态
 */
public class MyApplication extends Application {
	/**
	 * Null until onCreate runs, so anything that reads it earlier sees null.
	 */
	public static MyApplication mApp;

	/** 接口地址, 以 / 结尾; Urls 在首次使用时读取 */
	public String Host;
	public Context context;
	/** 登录的会员, null 表示未登录 */
	public Member member;
	public Memberinfo memberinfo;
	/** 版本检查的结果, null 表示没有更新 */
	public Terminal terminal;
	public BitmapManager manager;
	/** 打开的界面, 退出应用时逐个关闭 */
	public List<Activity> activities = new LinkedList<Activity>();

	/** 本版本支持的题型 */
	public String[] nowquestiontype = { "RADIO", "CHECKBOX", "RANGE", "TEXT_NUMBER", "TEXT_WORD", "IMAGE", "VIDEO" };

	public String SendPhoneNumber, Tx_max, Tx_min, answersurveyid, cellphone, currentAmount, id, orderid,
			image_upload_url, lastId, maintoaddress, prisetoaddress, question_back, survey_joinsurvey, thirdOpenId;
	public boolean image_yulan, isDefult, isShow, newRechargeMsg, question_survey;
	public int question_up_next, sort;

	public static MyApplication getIntence() {
		return mApp;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
		context = getApplicationContext();
		manager = new BitmapManager();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		GlobalValues.thirdLoginInfo = SpfUtil.getThirdLoginInfo();
		// 上次登录的会员在重启后继续有效
		SharedPreferences sp = getSharedPreferences("member", Activity.MODE_PRIVATE);
		// The presence of accessToken alone decides that a member is restored. userId falls back
		// to 0 and haveNewTask to false when they are missing.
		if (sp.contains("accessToken")) {
			member = new Member();
			member.setUserId(sp.getLong("userId", 0));
			member.setAccessToken(sp.getString("accessToken", null));
			member.setHaveNewTask(sp.getBoolean("haveNewTask", false));
		}
	}
}
