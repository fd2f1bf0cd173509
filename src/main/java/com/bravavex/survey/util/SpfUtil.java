/*
 * Persists the app's small state in separate SharedPreferences files: verification data, an ad
 * flag, social-platform nicknames, login credentials, third-party nicknames and profile fields.
 * Every access goes through MyApplication.mApp.context, so the application must be set up before
 * any call. Writes use commit, which blocks until stored. Third-party nicknames are also mirrored
 * into GlobalValues.thirdLoginInfo. Reads fall back to that in-memory copy when the stored value
 * is blank.
 */
package com.bravavex.survey.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.bean.Memberinfo;
import com.bravavex.survey.bean.ThirdLoginInfo;
import com.bravavex.survey.bean.VerificationCode;
import com.bravavex.survey.model.MyApplication;

public class SpfUtil {
	
	/**
	 * Name of the preferences file that holds one nickname per platform key; it is a public
	 * non-final field, so callers can reassign it.
	 */
	public static  String BINDINFO="bindSocialPlartformInfo";
	/**
	 * Used as the file name here; the key inside that file is the literal "isShowAd".
	 */
	public static  String ISSHOW_ADVERST="isShowAd";
	private static final String QUESTION_ID = "quetion_id";
	private static final String USERID = "userId";
	private static final String PLAY_COUNT = "playCount";
	private static final String VIDEO_PLAY_INFO = "videoPlayInfo";
	/**
	 * Returns null unless a non-empty tel is stored. The expiry flag comes from
	 * DateUtil.hasExpires, given the stored send time in seconds and the caller's minute limit.
	 */
	public static VerificationCode getVerificationCode(int minute) {
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("verification",Activity.MODE_PRIVATE);
		VerificationCode v = null;
		if(sp.contains("tel")){
			long sendTime = sp.getLong("sendTime", 0);
			String tel = sp.getString("tel", "");
			// After clearThirdLoginInfo stores an empty tel, this check makes the method return
			// null.
			if(tel.length()>=1){
				v = new VerificationCode();
				v.setSendTime(sendTime);
				v.setTel(tel);
				v.setHandle(sp.getString("handle", ""));
				v.setPassWord(sp.getString("passWord", ""));
				if(DateUtil.hasExpires(sendTime, minute)){
					v.setHasExpires(true);
				}
			}
		}
		return v;
	}
	public static void setVerificationCode(String tel,String passWord,String handle) {
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("verification", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		// Stored in seconds, not milliseconds: 5999 ms becomes 5. Readers of sendTime must use the
		// same unit.
		et.putLong("sendTime", System.currentTimeMillis()/1000);
		et.putString("tel", tel);
		et.putString("passWord", passWord);
		et.putString("handle", handle);
		et.commit();
	}
	public static void setIsShowAd(boolean isShowad){
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences(ISSHOW_ADVERST, Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean("isShowAd", isShowad);
		et.commit();
	}
	public static boolean IsShowAd(){
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences(ISSHOW_ADVERST, Activity.MODE_PRIVATE);
		// Defaults to false when the flag has never been written.
		return sp.getBoolean("isShowAd", false);
	}
	public static void cleanVerificationCode() {
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("verification", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.clear();
		et.commit();
	}
	public static void bindSocialPlartformInfo(String strFrom, String  strNickname) {
		SharedPreferences sp=MyApplication.mApp.context.getSharedPreferences(BINDINFO, Activity.MODE_PRIVATE);
		SharedPreferences.Editor et=sp.edit();
		// Any string is accepted as the key, but getBindNicknamebyFrom reads back only three
		// platform constants.
		et.putString(strFrom, strNickname);
		et.commit();
	}
	/**
	 * A strFrom equal to none of the three GlobalValues platform constants yields "", even if
	 * something was bound under it.
	 */
	public static String getBindNicknamebyFrom(String strFrom) {
		SharedPreferences sp=MyApplication.mApp.context.getSharedPreferences(BINDINFO, Activity.MODE_PRIVATE);
		String strNickname="";
		if (GlobalValues.STR_SINAWEIBO.equals(strFrom)) {
			strNickname=sp.getString(GlobalValues.STR_SINAWEIBO, "");
		}
		if (GlobalValues.STR_QQWEIBO.equals(strFrom)) {
			strNickname=sp.getString(GlobalValues.STR_QQWEIBO, "");
		}
		if (GlobalValues.STR_RENREN.equals(strFrom)) {
			strNickname=sp.getString(GlobalValues.STR_RENREN, "");
		}
		return strNickname;
	}
	public static void clearBindSocialPlartFormInfoByFrom(String strFrom) {
		SharedPreferences sp=MyApplication.mApp.context.getSharedPreferences(BINDINFO, Activity.MODE_PRIVATE);
		SharedPreferences.Editor et=sp.edit();
		// Writes "" instead of removing the key, so the getter returns the same "" as for a
		// platform never bound.
		et.putString(strFrom, "");
		et.commit();
	}
	public static void saveMemberInfo(Member member) {
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("member", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		// haveNewTask is stored here but clearMemberInfo leaves it in place.
		et.putLong("userId", member.getUserId());// 用户编号
		et.putString("accessToken", member.getAccessToken());
		et.putBoolean("haveNewTask", member.isHaveNewTask());
		et.commit();
	}
	public static void saveThirdLoginInfo(ThirdLoginInfo thirdLoginInfo) {
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("thridUserLoginInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		// The QQ and Sina names are written even when null; under the SharedPreferences editor
		// rules a null string removes that key.
		et.putString("qqnickname", thirdLoginInfo.getQqnickname());
		et.putString("sinanickname", thirdLoginInfo.getSinanickname());
		// The Renren name is written only when non-null, so a null keeps the earlier stored value.
		if (thirdLoginInfo.getRenrennickname()!=null) {
			et.putString("renrennickname", thirdLoginInfo.getRenrennickname());
			
		}
		// Only non-blank names reach the in-memory copy, so an empty value never erases a name
		// already held there. GlobalValues.thirdLoginInfo must be non-null here.
		if (thirdLoginInfo!=null&&thirdLoginInfo.getQqnickname()!=null&&thirdLoginInfo.getQqnickname().trim().length()>0) {//用于更新空数据
			GlobalValues.thirdLoginInfo.setQqnickname(thirdLoginInfo.getQqnickname());
		}
		if (thirdLoginInfo!=null&&thirdLoginInfo.getSinanickname()!=null&&thirdLoginInfo.getSinanickname().trim().length()>0) {//用于更新空数据
			GlobalValues.thirdLoginInfo.setSinanickname(thirdLoginInfo.getSinanickname());
		}
		if (thirdLoginInfo!=null&&thirdLoginInfo.getRenrennickname()!=null&&thirdLoginInfo.getRenrennickname().trim().length()>0) {//用于更新空数据
			GlobalValues.thirdLoginInfo.setRenrennickname(thirdLoginInfo.getRenrennickname());
			
		}
		et.commit();//提交
	}
	public static ThirdLoginInfo getThirdLoginInfo() {
		// Each blank stored name is replaced by the in-memory copy when one exists. For example,
		// stored "  " with memory "Tom" returns "Tom".
		ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("thridUserLoginInfo", Activity.MODE_PRIVATE);
		thirdLoginInfo.setQqnickname(sp.getString("qqnickname", ""));
		thirdLoginInfo.setRenrennickname(sp.getString("renrennickname", ""));
		thirdLoginInfo.setSinanickname(sp.getString("sinanickname", ""));
		/* 存储为空时取内存中的值 */
		if (thirdLoginInfo.getQqnickname()!=null&&thirdLoginInfo.getQqnickname().trim().length()<1) {
			if (GlobalValues.thirdLoginInfo!=null&&GlobalValues.thirdLoginInfo.getQqnickname()!=null) {
				thirdLoginInfo.setQqnickname(GlobalValues.thirdLoginInfo.getQqnickname());
			}
		}
		if (thirdLoginInfo.getSinanickname()!=null&&thirdLoginInfo.getSinanickname().trim().length()<1) {
			if (GlobalValues.thirdLoginInfo!=null&&GlobalValues.thirdLoginInfo.getSinanickname()!=null) {
				thirdLoginInfo.setSinanickname(GlobalValues.thirdLoginInfo.getSinanickname());
				
			}
		}
		if (thirdLoginInfo.getRenrennickname()!=null&&thirdLoginInfo.getRenrennickname().trim().length()<1) {
			if (GlobalValues.thirdLoginInfo!=null&&GlobalValues.thirdLoginInfo.getRenrennickname()!=null) {
				thirdLoginInfo.setRenrennickname(GlobalValues.thirdLoginInfo.getRenrennickname());
			}
		}
		return thirdLoginInfo;
	}
	public static void clearThirdLoginInfo() {
		// Resets the verification file by writing empty values and a fresh send time rather than
		// clearing it. GlobalValues.thirdLoginInfo is not touched, so getThirdLoginInfo can still
		// return names held in memory.
		setVerificationCode("", "", "");//清楚重置密码所有的信息
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("thridUserLoginInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.clear();
		et.commit();
	}
	
	public static void clearMemberInfo(){
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("member", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		// Removes only the credentials, leaving haveNewTask in the file.
		et.remove("userId");
		et.remove("accessToken");
		et.commit();
	}
	
	/**
	 * Merges into the stored profile: a null field, or a sex of -1, skips the key and keeps the
	 * earlier value. The account is saved under "alipay" and the area under "area".
	 */
	public static void saveUserInfo(Memberinfo memberinfo) {
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("memberinfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		if (memberinfo.getHandle()!=null) {
			et.putString("handle", memberinfo.getHandle());
		}
		//  -1 未填写
		if (memberinfo.getSex()!=-1) {
			et.putInt("sex", memberinfo.getSex());
		}
		if (memberinfo.getBirthDay()!=null) {
			et.putString("birthDay", memberinfo.getBirthDay());
		}
		if (memberinfo.getUserName()!=null) {
		    et.putString("userName", memberinfo.getUserName());
		}
		if (memberinfo.getCellphone()!=null) {
			et.putString("cellPhone", memberinfo.getCellphone());
		}
		if (memberinfo.getEmail()!=null) {
			et.putString("email", memberinfo.getEmail());
		}
		if (memberinfo.getAccount()!=null) {
			et.putString("alipay", memberinfo.getAccount());
		}
		if (memberinfo.getMarriage()!=null) {
			et.putString("marriage", memberinfo.getMarriage());
		}
		if (memberinfo.getEducation()!=null) {
			et.putString("education", memberinfo.getEducation());
		}
		if (memberinfo.getAera()!=null) {
			et.putString("area", memberinfo.getAera());
		}
		if (memberinfo.getEmail()!=null) {
			et.putString("email", memberinfo.getEmail());
		}
		if (memberinfo.getProfession()!=null) {
			et.putString("profession", memberinfo.getProfession());
		}
		if (memberinfo.getIncome()!=null) {
			et.putString("income", memberinfo.getIncome());
		}
		if (memberinfo.getPositionName()!=null) {
			et.putString("positionName", memberinfo.getPositionName());
		}
		// The amount and score fields are always written; a null value removes its key.
		et.putString("totlaAmount", memberinfo.getTotlaAmount());
		et.putString("currentAmount", memberinfo.getCurrentAmount());
		et.putString("totalScore", memberinfo.getTotalScore());
		et.putString("currentScore", memberinfo.getCurrentScore());
		et.commit();
	}
	public static void clearUserInfo() {
		SharedPreferences sp = MyApplication.mApp.context.getSharedPreferences("memberinfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		// Clears every profile key, including amounts and scores.
		et.clear();
		et.commit();
	}
}
