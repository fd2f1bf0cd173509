/*
 * Turns JSON response bodies, read from HttpResult.getResult(), into the app's bean objects, with
 * one static parser per response shape and no shared state between calls. Most list parsers follow
 * one pattern: copy the top-level result into a Response, skip parsing when result is 0, build a
 * bean list from data when data is present (and often not the empty string), and otherwise force
 * result to 0. Fields are mostly copied only when has() reports the key, so absent keys keep bean
 * defaults or a placeholder, while keys read with a bare getter act as required. Nearly every
 * public parser catches JSONException, prints it and returns whatever it filled before the
 * failure, so callers get a partly built object instead of an exception. handlerMember alone
 * starts a background thread that turns bindSources into ThirdUser entries, reduces them to
 * per-source nicknames and saves them through SpfUtil, and the two address parsers resolve region
 * names through DBUtil, which is why they take a Context.
 */
package com.bravavex.survey.parse;

import android.content.Context;

import com.bravavex.survey.bean.Address;
import com.bravavex.survey.bean.AlipayCheck;
import com.bravavex.survey.bean.AnswerItem;
import com.bravavex.survey.bean.Audit;
import com.bravavex.survey.bean.Award;
import com.bravavex.survey.bean.BankInfo;
import com.bravavex.survey.bean.Bind;
import com.bravavex.survey.bean.CeYan;
import com.bravavex.survey.bean.CeYanWenTi;
import com.bravavex.survey.bean.City;
import com.bravavex.survey.bean.Cmcc;
import com.bravavex.survey.bean.CommentQuesionBean;
import com.bravavex.survey.bean.Competency;
import com.bravavex.survey.bean.Country;
import com.bravavex.survey.bean.Ctcc;
import com.bravavex.survey.bean.Cucc;
import com.bravavex.survey.bean.DiaoCha;
import com.bravavex.survey.bean.Education;
import com.bravavex.survey.bean.Enshrines;
import com.bravavex.survey.bean.Guessylike;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.IncomeFamilys;
import com.bravavex.survey.bean.Incomes;
import com.bravavex.survey.bean.InvalidDetails;
import com.bravavex.survey.bean.JoinSurvey;
import com.bravavex.survey.bean.Marriages;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.bean.Member_select;
import com.bravavex.survey.bean.Memberaddress;
import com.bravavex.survey.bean.Memberinfo;
import com.bravavex.survey.bean.Message;
import com.bravavex.survey.bean.MoneyInWallet;
import com.bravavex.survey.bean.MyBankCardList;
import com.bravavex.survey.bean.MyNewsDelete;
import com.bravavex.survey.bean.MyNewsDetailRead;
import com.bravavex.survey.bean.NewPlayer;
import com.bravavex.survey.bean.NewPlayerAnswerItem;
import com.bravavex.survey.bean.Order;
import com.bravavex.survey.bean.OrderCount;
import com.bravavex.survey.bean.OverTime;
import com.bravavex.survey.bean.Paylimits;
import com.bravavex.survey.bean.PersonalData;
import com.bravavex.survey.bean.PhoneDeclare;
import com.bravavex.survey.bean.Positioins;
import com.bravavex.survey.bean.Professions;
import com.bravavex.survey.bean.Province;
import com.bravavex.survey.bean.QueRensh;
import com.bravavex.survey.bean.Question;
import com.bravavex.survey.bean.Reject;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.bean.StatisticsCash;
import com.bravavex.survey.bean.StatisticsScore;
import com.bravavex.survey.bean.Tag;
import com.bravavex.survey.bean.Task;
import com.bravavex.survey.bean.TaskDetail;
import com.bravavex.survey.bean.TaskTag;
import com.bravavex.survey.bean.TestList;
import com.bravavex.survey.bean.TestQuestion;
import com.bravavex.survey.bean.TestQuestionTop;
import com.bravavex.survey.bean.TestTag;
import com.bravavex.survey.bean.ThirdLoginInfo;
import com.bravavex.survey.bean.ThirdUser;
import com.bravavex.survey.bean.TongJi;
import com.bravavex.survey.bean.Vocations;
import com.bravavex.survey.bean.WaitReceipt;
import com.bravavex.survey.bean.WaitSubmit;
import com.bravavex.survey.bean.Wallet;
import com.bravavex.survey.bean.WalletDetail;
import com.bravavex.survey.bean.WenTi;
import com.bravavex.survey.bean.amswertipdesc;
import com.bravavex.survey.util.DBUtil;
import com.bravavex.survey.util.DomainUtils;
import com.bravavex.survey.util.SpfUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 处理服务器返回数据

public class HandlerHttpResult {
	
	/**
	 * 绑定到当前用户
	 */
	public static Bind handlerBind(HttpResult httpResult){
		// Only data.message is read; nothing checks result, so an error body that still carries
		// data.message fills the Bind the same way as a success.
		Bind bind = new Bind();
		try {
			JSONObject jsonObject = new JSONObject(httpResult.getResult());
			// A body with no data object, or with data that is not an object, throws here; the
			// catch below leaves the Bind with no message and it is still returned.
			JSONObject data = jsonObject.getJSONObject("data");
			if (data.has("message")) {
				bind.setMessage(data.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bind;
	}
	/**
	 * 确认提交
	 */
	public static QueRensh handlerQueren(HttpResult httpResult){
		// Same shape as handlerBind: only data.message is copied into a fresh QueRensh, and any
		// JSON failure returns it empty rather than null.
		QueRensh bind = new QueRensh();
		try {
			JSONObject jsonObject = new JSONObject(httpResult.getResult());
			JSONObject data = jsonObject.getJSONObject("data");
			if (data.has("message")) {
				bind.setMessage(data.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bind;
	}
	
	
	/**
	 * 消息列表
	 */
	public static Response<Message> handlerMessage(HttpResult httpResult){
		Response<Message> response = new Response<Message>();
		try {
			JSONObject jsonObject = new JSONObject(httpResult.getResult());
			// result is copied only when present, but the check below reads it again without
			// has(); a body with no result key therefore throws there, the exception is caught,
			// and the Response keeps its defaults with no list.
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			// A result of 0 skips all parsing, so no list is set and the Response only carries the
			// 0.
			if (jsonObject.getInt("result") != 0) {
				// Both a missing data key and data equal to the empty string take the else branch
				// and rewrite result to 0; for example {"result":1,"data":""} comes back with
				// result 0 and no list.
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<Message> mList = new ArrayList<Message>();
					// data must be an array of message objects here; if it is an object instead,
					// getJSONArray throws and the list is never set even though result stays
					// nonzero.
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						Message message = new Message();
						JSONObject j1 = jsonArray.getJSONObject(i);
						if (j1.has("msg")) {
							message.setMsg(j1.getString("msg"));
						}
						if (j1.has("msgId")) {
							message.setMsgId(j1.getInt("msgId"));
						}
						if (j1.has("time")) {
							// time is read with getLong, which accepts values beyond the int range
							// and also numeric strings.
							message.setTime(j1.getLong("time"));
						}
						if (j1.has("title")) {
							message.setTitle(j1.getString("title"));
						}else
						{
							// A message without a title gets this fixed placeholder text, so every
							// parsed message carries a title, while the other optional fields keep
							// the bean defaults.
							message.setTitle("暂无标题");
						}
						if (j1.has("isReaded")) {
							message.setReaded(j1.getBoolean("isReaded"));
						}
						if (j1.has("type")) {
							message.setType(j1.getInt("type"));
						}
						mList.add(message);
					}
					// The list is set only after every element parsed; if the third element is not
					// an object, the exception skips this line and the first two are discarded
					// with it.
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 消息列表
	 */
	public static Response<PhoneDeclare> handlerPhoneDeclare(HttpResult httpResult){
		Response<PhoneDeclare> response = new Response<PhoneDeclare>();
		try {
			JSONObject jsonObject = new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result") != 0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<PhoneDeclare> phonelist = new ArrayList<PhoneDeclare>();
					// Unlike handlerMessage, data is an object here: latestId sits beside the
					// rmInfo array of declarations.
					JSONObject data = jsonObject.getJSONObject("data");
					if (data.has("latestId")) {
						// latestId is stored on the Response itself, not on any item, so it is
						// kept even when rmInfo is absent.
						response.setLatestId(data.getInt("latestId"));
					}
					if (data.has("rmInfo")) {
						// Without rmInfo no list is set, yet result keeps the server's nonzero
						// value; callers then see success with no list rather than the 0 written
						// in the else branch.
						JSONArray rmInfo = data.getJSONArray("rmInfo");
						for (int i = 0; i < rmInfo.length(); i++) {
							PhoneDeclare message = new PhoneDeclare();
							JSONObject j1 = rmInfo.getJSONObject(i);
							if (j1.has("createdDate")) {
								// createdDate is stored through setCreateTime, and week through
								// setWeeek, so the bean names differ from the keys.
								message.setCreateTime(j1.getLong("createdDate"));
							}
							if (j1.has("week")) {
								message.setWeeek(j1.getString("week"));
							}
							if (j1.has("content")) {
								message.setContent(j1.getString("content"));
							}else
							{
								// Missing content becomes the empty string rather than staying
								// unset; onTop keeps the bean default when absent.
								message.setContent("");
							}
							if (j1.has("onTop")) {
								message.setOnTop(j1.getBoolean("onTop"));
							}
							phonelist.add(message);
						}
						response.setList(phonelist);
					}
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 解析member
	 * @param httpResult
	 * @return
	 */
	public static Member handlerMember(HttpResult httpResult) {
		Member member = new Member();
		try {
			JSONObject jsonObj = new JSONObject(httpResult.getResult());
			// Unlike the list parsers, result 0 does not stop parsing here: data is read whatever
			// result says, and a missing data object leaves only result set.
			if (jsonObj.has("result")) {
				member.setResult(jsonObj.getInt("result"));
			}
			// Declared final so the Runnable started below can capture it; the thread reads this
			// object after handlerMember has returned.
			final JSONObject object = jsonObj.getJSONObject("data");
			if (object.has("accessToken")) {
				member.setAccessToken(object.getString("accessToken"));
			}
			if (object.has("userId")) {
				member.setUserId(object.getLong("userId"));
			}
			if (object.has("haveNewTask")) {
				member.setHaveNewTask(object.getBoolean("haveNewTask"));
			}
			if (object.has("message")) {
				member.setMessage(object.getString("message"));
			}
			
			if (object.has("userStatus")) {
				member.setUserStatus(object.getInt("userStatus"));
			}
			if (object.has("type")) {
				member.setType(object.getInt("type"));
			}
			if (object.has("userName")) {
				// The key userName feeds setUsername here, while handlerUserinfo feeds the same
				// key to setUserName on Memberinfo.
				member.setUsername(object.getString("userName"));
			}
			
			// bindSources is processed on a new thread, so the Member is returned without waiting
			// for it; nothing joins the thread or reports its outcome back to the caller.
			if (object.has("bindSources")) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The bindSources string is parsed into ThirdUser entries by
							// getThidUserSByLogin, reduced to per-source nicknames by
							// getThirdLoginInfo, and the result is stored by
							// SpfUtil.saveThirdLoginInfo, in that order.
							SpfUtil.saveThirdLoginInfo(getThirdLoginInfo(getThidUserSByLogin(object.getString("bindSources"))));
						} catch (Exception e) {
							// Any exception in that chain ends up here with only console output
							// and nothing saved; this includes the case where getThidUserSByLogin
							// returned null and getThirdLoginInfo then called size() on it.
							System.out.println("error is here");
							System.out.println("error is here");
							System.out.println("error is here");
							System.out.println("error is here");
							System.out.println("error is here");
						}
					}
				}).start();
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return member;
	}
	
	/**
	 * Walks every ThirdUser and copies its nickname into the slot for its source: weibo, renren or
	 * qqweibo; any other source is ignored. Each match overwrites the slot, so for a list of weibo
	 * A then weibo B the weibo nickname ends as B. The list must not be null, since size() is
	 * called on it directly.
	 */
	private static ThirdLoginInfo getThirdLoginInfo(List<ThirdUser> listThirdUsers){
		ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
		for (int i = 0; i < listThirdUsers.size(); i++) {
			if ("weibo".equals(listThirdUsers.get(i).getFrom())) {
				thirdLoginInfo.setSinanickname(listThirdUsers.get(i).getNickName());
			}
			if ("renren".equals(listThirdUsers.get(i).getFrom())) {
				thirdLoginInfo.setRenrennickname(listThirdUsers.get(i).getNickName());
			}
			if ("qqweibo".equals(listThirdUsers.get(i).getFrom())) {
				thirdLoginInfo.setQqnickname(listThirdUsers.get(i).getNickName());
			}
		}
		return thirdLoginInfo;
	}
	
	/**
	 * Builds one ThirdUser per object in the JSON array text, setting every missing key to the
	 * empty string so no string field is left null.
	 */
	private static List<ThirdUser> getThidUserSByLogin(String strJson) {
		// Stays null if the text is not a JSON array, and the catch below lets that null reach the
		// caller.
		List<ThirdUser> listThirdUsers =null;
		try {
			JSONArray jsArray = new JSONArray(strJson);
			// Capacity is set to the array length, since each element adds exactly one entry.
			listThirdUsers = new ArrayList<ThirdUser>(jsArray.length());
			for (int i = 0; i < jsArray.length(); i++) {
				ThirdUser thirdUser = new ThirdUser();
				JSONObject jsObject = jsArray.getJSONObject(i);
				// Keys are renamed on the way in: openid becomes the uid, source becomes from,
				// create_at the create date, expirationDate expires_in, and handName the nickname
				// that getThirdLoginInfo reads.
				if (jsObject.has("openid")) {
					thirdUser.setUid(jsObject.getString("openid"));
				}else
				{
					thirdUser.setUid("");
				}
				if (jsObject.has("source")) {
					thirdUser.setFrom(jsObject.getString("source"));
				}else
				{
					thirdUser.setFrom("");
				}
				if (jsObject.has("openkey")) {
					thirdUser.setOpenKey(jsObject.getString("openkey"));
				}else
				{
					thirdUser.setOpenKey("");
				}
				
				if (jsObject.has("create_at")) {
					thirdUser.setCreate_Date(jsObject.getString("create_at"));
				}else
				{
					thirdUser.setCreate_Date("");
				}
				if (jsObject.has("expirationDate")) {
					thirdUser.setExpires_in(jsObject.getString("expirationDate"));
				}else
				{
					thirdUser.setExpires_in("");
				}
				if (jsObject.has("accessToken")) {
					thirdUser.setAccessToken(jsObject.getString("accessToken"));
				}else
				{
					thirdUser.setAccessToken("");
				}
				if (jsObject.has("handName")) {
					thirdUser.setNickName(jsObject.getString("handName"));
				}else
				{
					thirdUser.setNickName("");
				}
				
				if (thirdUser != null) {
					listThirdUsers.add(thirdUser);
				}
			}
		} catch (Exception e) {
		}
		// Because every exception is swallowed, a failure on the third element returns the two
		// users already added, and a failure before the array parses returns null.
		return listThirdUsers;
	}
	
	/**
	 * 解析个人信息
	 * @param httpResult
	 * @return
	 */
	public static Memberinfo handlerUserinfo(HttpResult httpResult)
	{
		// Fills one Memberinfo from data with no result check; every key is optional, so an empty
		// data object yields a Memberinfo with only isnull set to true.
		Memberinfo member_userinfo=new Memberinfo();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			// If data is missing or not an object, this throws before any field is set and the
			// Memberinfo returns at its defaults.
			JSONObject object = jsonObject.getJSONObject("data");
			
			
			// isnull records only whether loginSources was present; an empty array still counts as
			// present, sets it false and stores an empty source list.
			if (object.has("loginSources")) {//判断是否为第三方登录
				JSONArray array = object.getJSONArray("loginSources");
				ArrayList<String> loginSource = new ArrayList<String>();
				for (int k = 0; k < array.length(); k++) {
					// Each entry is taken with getString, which gives the text form of non-string
					// values.
					loginSource.add(array.getString(k).toString());
				}
				member_userinfo.setBindSource(loginSource);
				member_userinfo.setIsnull(false);
			} else
			{
				member_userinfo.setIsnull(true);
			}
			
			// The ModifyEnable group of booleans is copied one by one, and each keeps the bean
			// default when its key is absent.
			if (object.has("educationModifyEnable")) {
				member_userinfo.setEducationModifyEnable(object.getBoolean("educationModifyEnable"));
			}
			if (object.has("incomeModifyEnable")) {
				member_userinfo.setIncomeModifyEnable(object.getBoolean("incomeModifyEnable"));
			}
			if (object.has("incomeFamilyModifyEnable")) {
				member_userinfo.setIncomeFamilyModifyEnable(object.getBoolean("incomeFamilyModifyEnable"));
			}
			if (object.has("areaModifyEnable")) {
				member_userinfo.setAreaModifyEnable(object.getBoolean("areaModifyEnable"));
			}
			if (object.has("marriageModifyEnable")) {
				member_userinfo.setMarriageModifyEnable(object.getBoolean("marriageModifyEnable"));
			}
			// has() matches names exactly, so the posistion spelling in this key and in
			// posistionTotal and posistionCount must stay as the server sends it for these fields
			// to be read.
			if (object.has("posistionModifyEnable")) {
				member_userinfo.setPosistionModifyEnable(object.getBoolean("posistionModifyEnable"));
			}
			if (object.has("professionModifyEnable")) {
				member_userinfo.setProfessionModifyEnable(object.getBoolean("professionModifyEnable"));
			}
			if (object.has("vocationModifyEnable")) {
				member_userinfo.setVocationModifyEnable(object.getBoolean("vocationModifyEnable"));
			}
			// For each profile dimension the name, the count and the total are separate keys, read
			// as string, int and int respectively.
			if (object.has("incomeFamilyName")) {
				member_userinfo.setIncomeFamilyName(object.getString("incomeFamilyName"));
			}
			if (object.has("incomeFamilyCount")) {
				member_userinfo.setIncomeFamilyCount(object.getInt("incomeFamilyCount"));
			}
			if (object.has("incomeFamilyTotal")) {
				member_userinfo.setIncomeFamilyTotal(object.getInt("incomeFamilyTotal"));
			}
			if (object.has("educationName")) {
				member_userinfo.setEducationName(object.getString("educationName"));
			}
			if (object.has("professionName")) {
				member_userinfo.setProfessionName(object.getString("professionName"));
			}
			if (object.has("vocationName")) {
				member_userinfo.setVocationName(object.getString("vocationName"));
			}
			if (object.has("positionName")) {
				member_userinfo.setPositionName(object.getString("positionName"));
			}
			if (object.has("marriageName")) {
				member_userinfo.setMarriageName(object.getString("marriageName"));
			}
			if (object.has("incomeName")) {
				member_userinfo.setIncomeName(object.getString("incomeName"));
			}
			// Counts and totals use getInt, which also accepts numeric strings and truncates a
			// value such as 3.7 to 3.
			if (object.has("total")) {
				member_userinfo.setTotal(object.getInt("total"));
			}
			if (object.has("educationTotal")) {
				member_userinfo.setEducationTotal(object.getInt("educationTotal"));
			}
			if (object.has("incomeTotal")) {
				member_userinfo.setIncomeTotal(object.getInt("incomeTotal"));
			}
			if (object.has("marriageTotal")) {
				member_userinfo.setMarriageTotal(object.getInt("marriageTotal"));
			}
			if (object.has("professionTotal")) {
				member_userinfo.setProfessionTotal(object.getInt("professionTotal"));
			}
			if (object.has("vocationTotal")) {
				member_userinfo.setVocationTotal(object.getInt("vocationTotal"));
			}
			if (object.has("posistionTotal")) {
				member_userinfo.setPosistionTotal(object.getInt("posistionTotal"));
			}
			if (object.has("marriageCount")) {
				member_userinfo.setMarriageCount(object.getInt("marriageCount"));
			}
			if (object.has("vocationCount")) {
				member_userinfo.setVocationCount(object.getInt("vocationCount"));
			}
			if (object.has("professionCount")) {
				member_userinfo.setProfessionCount(object.getInt("professionCount"));
			}
			if (object.has("educationCount")) {
				member_userinfo.setEducationCount(object.getInt("educationCount"));
			}
			if (object.has("posistionCount")) {
				member_userinfo.setPosistionCount(object.getInt("posistionCount"));
			}
			if (object.has("incomeCount")) {
				member_userinfo.setIncomeCount(object.getInt("incomeCount"));
			}
			// income and education are kept as strings next to the incomeName and educationName
			// fields read above.
			if (object.has("income")) {
				member_userinfo.setIncome(object.getString("income"));
			}
			if (object.has("education")) {
				member_userinfo.setEducation(object.getString("education"));
			}
			
			// The is…Auth flags are booleans; getBoolean also accepts the strings true and false.
			if (object.has("isCellphoneAuth")) {
				member_userinfo
						.setCellphoneAuth(object.getBoolean("isCellphoneAuth"));
			}
			if (object.has("isEmailAuth")) {
				member_userinfo.setEmailAuth(object.getBoolean("isEmailAuth"));
			}
			if (object.has("isAreaAuth")) {
				member_userinfo.setAreaAuth(object.getBoolean("isAreaAuth"));
			}
			if (object.has("isAlipayAccountAuth")) {
				member_userinfo.setAlipayAccountAuth(object.getBoolean("isAlipayAccountAuth"));
			}
			if (object.has("isRealNameAuth")) {
				member_userinfo
						.setRealNameAuth(object.getBoolean("isRealNameAuth"));
			}
			if (object.has("marriage")) {
				member_userinfo.setMarriage(object.getString("marriage"));
			}
			if (object.has("profession")) {
				member_userinfo.setProfession(object.getString("profession"));
			}
			if (object.has("isRegionAuth")) {
				// Unlike the other auth flags, isRegionAuth is read with getString, so a boolean
				// value arrives as its text true or false.
				member_userinfo.setIsRegionAuth(object.getString("isRegionAuth"));
			}
			if (object.has("handle")) {
				member_userinfo.setHandle(object.getString("handle"));
			}
			if (object.has("house")) {
				member_userinfo.setHouse(object.getString("house"));
			}
			if (object.has("idCard")) {
				member_userinfo.setIdCard(object.getString("idCard"));
			}
			if (object.has("idCardAuthEnable")) {
				member_userinfo.setIdCardAuthEnable(object.getBoolean("idCardAuthEnable"));
			}
			if (object.has("idCardAuthDescription")) {
				member_userinfo.setIdCardAuthDescription(object.getString("idCardAuthDescription"));
			}
			if (object.has("idCardAuthTip")) {
				member_userinfo.setIdCardAuthTip(object.getString("idCardAuthTip"));
			}
			if (object.has("incomeFamily")) {
				member_userinfo.setIncomeFamily(object.getString("incomeFamily"));
			}
			if (object.has("position")) {
				member_userinfo.setPosition(object.getString("position"));
			}
			if (object.has("vocation")) {
				member_userinfo.setVocation(object.getString("vocation"));
			}
			if (object.has("privateCar")) {
				member_userinfo.setPrivateCar(object.getString("privateCar"));
			}
			if (object.has("sex")) {
				// sex is an int code here and in handlerPersonIsOk.
				member_userinfo.setSex(object.getInt("sex"));
			}
			if (object.has("birthDay")) {
				member_userinfo.setBirthDay(object.getString("birthDay"));
			}
			if (object.has("area")) {
				// area is stored through setAera.
				member_userinfo.setAera(object.getString("area"));
			}
			if (object.has("email")) {
				member_userinfo.setEmail(object.getString("email"));
			}
			
			if (object.has("cellphone")) {
				member_userinfo.setCellphone(object.getString("cellphone"));
			}
			
			if (object.has("account")) {
				member_userinfo.setAccount(object.getString("account"));
			}
			if (object.has("accountName")) {
				member_userinfo.setAccountName(object.getString("accountName"));
			}
			// level, exp and the score and amount fields are all read as text, so a number such as
			// 12.5 is kept as the string 12.5.
			if (object.has("level")) {
				member_userinfo.setLevel(object.getString("level"));
			}
			if (object.has("exp")) {
				member_userinfo.setExp(object.getString("exp"));
			}
			if (object.has("totalScore")) {
				member_userinfo.setTotalScore(object.getString("totalScore"));
			}
			if (object.has("currentScore")) {
				member_userinfo
						.setCurrentScore(object.getString("currentScore"));
			}

			if (object.has("totalAmount")) {
				// totalAmount is stored through setTotlaAmount.
				member_userinfo.setTotlaAmount(object.getString("totalAmount"));
			}
			if (object.has("currentAmount")) {
				member_userinfo
						.setCurrentAmount(object.getString("currentAmount"));
			}
			if (object.has("userName")) {
				member_userinfo.setUserName(object.getString("userName"));
			}
			if (object.has("userId")) {
				// userId is kept as a string here, whereas handlerMember reads the same key with
				// getLong.
				member_userinfo.setUserId(object.getString("userId"));
			}
			if (object.has("idCardAuthMaxOver")) {
				member_userinfo.setIdCardAuthMaxOver(object.getBoolean("idCardAuthMaxOver"));
			}
			if (object.has("idCardAuthMaxDesc")) {
				member_userinfo.setIdCardAuthMaxDesc(object.getString("idCardAuthMaxDesc"));
			}
			if (object.has("isSetPwd")) {
				member_userinfo.setSetPwd(object.getBoolean("isSetPwd"));
			}
			if (object.has("address")) {
				List<Memberaddress> useraddresses = new ArrayList<Memberaddress>();
				JSONArray addresses = object.getJSONArray("address");
				// 地址字段只读取，不保存
				for (int j = 0; j < addresses.length(); j++) {
					JSONObject j1 = addresses.getJSONObject(j);
					if (j1.has("addressId")) {
						j1.getString("addressId");
					}
					if (j1.has("receiver")) {
						j1.getString("receiver");
					}
					if (j1.has("telephone")) {
						j1.getString("telephone");
					}
					if (j1.has("address")) {
						j1.getString("address");
					}
					if (j1.has("postCode")) {
						j1.getString("postCode");
					}
					if (j1.has("aeraCode")) {
						j1.getString("aeraCode");
					}
					if (j1.has("cellphone")) {
						j1.getString("cellphone");
					}
					if (j1.has("city")) {
						j1.getString("city");
					}
					if (j1.has("cityName")) {
						j1.getString("cityName");
					}
					if (j1.has("district")) {
						j1.getString("district");
					}
					if (j1.has("districtName")) {
						j1.getString("districtName");
					}
					if (j1.has("id")) {
						j1.getString("id");
					}
					if (j1.has("isDefault")) {
						j1.getBoolean("isDefault");
					}
					if (j1.has("phone")) {
						j1.getString("phone");
					}
					if (j1.has("province")) {
						j1.getString("province");
					}
					if (j1.has("provinceName")) {
						j1.getString("provinceName");
					}
					if (j1.has("subNum")) {
						j1.getString("subNum");
					}
				}
				member_userinfo.setListaddress(useraddresses);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return member_userinfo;
	}
	/**
	 * 解析支付宝验证
	 * @param httpResult
	 * @return
	 */
	public static AlipayCheck alipaycheck(HttpResult httpResult)
	{
		// Copies data.accessToken and data.message only; nothing checks result, and a missing data
		// object returns the AlipayCheck empty.
		AlipayCheck alipayCheck=new AlipayCheck();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			JSONObject object = jsonObject.getJSONObject("data");
			if (object.has("accessToken")) {
				alipayCheck.setAccessToken(object.getString("accessToken"));
			}
			if (object.has("message")) {
				alipayCheck.setMessage(object.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return alipayCheck;
	}
	/**
	 * 解析收藏列表
	 * @param result
	 * @return
	 */
	public static Response<Enshrines> handlerCollectlist(HttpResult result)
	{
		Response<Enshrines> response=new Response<Enshrines>();
		try {
			JSONObject jsonObject=new JSONObject(result.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			// Same result rule as the other list parsers: 0 stops here, missing data below forces
			// 0.
			if (jsonObject.getInt("result")!=0) {
				// Only has() guards data here, with no empty-string check; data must be an object
				// holding an enshrines array, or the exception leaves result as sent and no list.
				if (jsonObject.has("data")) {
					JSONObject data=jsonObject.getJSONObject("data");
					JSONArray jsonArray=data.getJSONArray("enshrines");
					List<Enshrines> enshrineslist=new ArrayList<Enshrines>();
					for (int i = 0; i < jsonArray.length(); i++) {
						Enshrines enshrine=new Enshrines();
						JSONObject object=jsonArray.getJSONObject(i);
						if (object.has("paperId")) {
							// paperId, taskId and type are kept as strings, while paperType is an
							// int.
							enshrine.setPaperId(object.getString("paperId"));
						}
						if (object.has("title")) {
							enshrine.setTitle(object.getString("title"));
						}
						if (object.has("taskId")) {
							enshrine.setTaskId(object.getString("taskId"));
						}
						if (object.has("type")) {
							enshrine.setType(object.getString("type"));
						}
						if (object.has("paperType")) {
							enshrine.setPaperType(object.getInt("paperType"));
						}
						enshrineslist.add(enshrine);
					}
					response.setList(enshrineslist);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 解析问卷列表
	 * 
	 * @param result
	 * @return
	 */
	public static Response<Task> handlerTasks(HttpResult result)
	{
		Response<Task> response=new Response<Task>();
		try {
			JSONObject jsonObject2=new JSONObject(result.getResult());
			if (jsonObject2.has("result")) {
				response.setResult(jsonObject2.getInt("result"));
			}
			if (jsonObject2.getInt("result")!=0) 
			{
				// result 2 is handled as a nonzero case that still goes on to parse data, and the
				// server's message is kept as the error text alongside it.
				if(jsonObject2.getInt("result")==2){
					if(jsonObject2.has("message")){
						response.setErrorMessage(jsonObject2.getString("message"));
					}
				}
				if (jsonObject2.has("data")) {
					JSONObject jsonObject3=jsonObject2.getJSONObject("data");
					if (jsonObject3.has("totalBonus")) {
						// totalBonus is stored on the Response as a total for the whole reply,
						// separate from each Task's own totalBonus.
						response.setTotalBonus(jsonObject3.getString("totalBonus"));
					}
					if (jsonObject3.has("surveys")) {
						JSONArray jsonArray=jsonObject3.getJSONArray("surveys");
						System.out.println("array的长度--------"+jsonArray.length());
						// An empty surveys array sets arrayIsNull and no list; a missing surveys
						// key sets neither, so both cases can be told apart from the Response.
						if (jsonArray.length()!=0) {
							ArrayList<Task> tasks=new ArrayList<Task>(); 
							for (int i = 0; i < jsonArray.length(); i++) {
								Task task=new Task();
								JSONObject object=jsonArray.getJSONObject(i);
								if (object.has("restTime")) {
									task.setRestTime(object.getLong("restTime"));
								}
								// setHaveVideo is called only when videoFlag is absent, with
								// false; when the key is present its value is not read and the
								// Task keeps its default.
								if(!object.has("videoFlag")){
									task.setHaveVideo(false);
								}
								if (object.has("totalBonus")) {
									task.setTotalBonus(object.getString("totalBonus"));
								}else
								{
									// A survey without totalBonus gets the text 0, so the field is
									// never left unset.
									task.setTotalBonus("0");
								}
								if (object.has("questionCount")) {
									task.setQuestionCount(object.getInt("questionCount"));
								}
								if (object.has("suggestPeroid")) {
									task.setSuggestPeroid(object.getLong("suggestPeroid"));
								}
								if (object.has("icon")) {
									task.setIcon(object.getInt("icon"));
								}
								if (object.has("awardType")) {
									task.setAwardType(object.getString("awardType"));
								}
								if (object.has("surveyType")) {
									task.setSurveyType(object.getInt("surveyType"));
								}
								if (object.has("bonus")) {
									task.setBonus(object.getString("bonus"));
								}
								if (object.has("awardName")) {
									task.setAwardName(object.getString("awardName"));
								}
								if (object.has("awardPrice")) {
									task.setAwardPrice(object.getString("awardPrice"));
								}
								// totle is the key as the server spells it; has() must match it
								// exactly.
								if (object.has("totle")) {
									task.setTotle(object.getInt("totle"));
								}
								if (object.has("rest")) {
									task.setRest(object.getInt("rest"));
								}
								if (object.has("title")) {
									task.setTitle(object.getString("title"));
								}
								if (object.has("surveyId")) {
									task.setSurveyId(object.getLong("surveyId"));
								}
								if (object.has("hasCargo")) {
									task.setHasCargo(object.getBoolean("hasCargo"));
								}
								if (object.has("status")) {
									task.setStatus(object.getInt("status"));
								}
								
								if (object.has("newStatus")) {
									task.setNewStatus(object.getInt("newStatus"));
								}
								if (object.has("applies")) {
									task.setApplies(object.getString("applies"));
								}
								if (object.has("newFlagBooking")) {
									task.setNewFlagBooking(object.getBoolean("newFlagBooking"));
								}
								if (object.has("failDetails")) {
									// Each failDetails element is converted with toString, so a
									// non-string entry such as a number is kept as its text.
									JSONArray failarray=object.getJSONArray("failDetails");
									List<String> details=new ArrayList<String>();
									for (int j = 0; j < failarray.length(); j++) {
										String detail=failarray.get(j).toString();
										details.add(detail);
									}
									task.setDetails(details);
								}
								if (object.has("invalidDetails")) {
									// invalidDetails must be an array of objects, each carrying
									// invalidStr and a boolean type; an element that is not an
									// object throws and drops the whole reply.
									JSONArray jsarr = object.getJSONArray("invalidDetails");
									ArrayList<InvalidDetails> invalidDetailsList = new ArrayList<InvalidDetails>();
									for (int j = 0; j < jsarr.length(); j++) {
										JSONObject object1 = jsarr.getJSONObject(j);
										InvalidDetails invalid = new InvalidDetails();
										if (object1.has("invalidStr")) {
											invalid.setInvalidStr(object1.getString("invalidStr"));
										}
										if (object1.has("type")) {
											invalid.setType(object1.getBoolean("type"));
										}
										invalidDetailsList.add(invalid);
									}
									task.setInvalidDetails(invalidDetailsList);
								}
								// When authDetails is present, a missing description or tip
								// becomes a single space rather than empty text; when authDetails
								// is absent these fields stay unset.
								if (object.has("authDetails")) {
									JSONObject objauth=object.getJSONObject("authDetails");
									if (objauth.has("identityAuthDescription")) {
										task.setIdentityAuthDescription(objauth.getString("identityAuthDescription"));
									}else {
										task.setIdentityAuthDescription(" ");
									}
									if (objauth.has("identityAuthTip")) {
										task.setIdentityAuthTip(objauth.getString("identityAuthTip"));
									}else 
									{
										task.setIdentityAuthTip(" ");
									}
									if (objauth.has("resultType")) {
										task.setResultType(objauth.getInt("resultType"));
									}
									if (objauth.has("failMessage")) {
										task.setFailMessage(objauth.getString("failMessage"));
									}
								}
								
								tasks.add(task);
							}
							response.setList(tasks);
						}else
						{
							response.setArrayIsNull(true);
						}
					}
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 身份标签信息
	 */
	public static Member_select handleMem_select(HttpResult httpResult) {
		Member_select response = new Member_select();
		try {
			JSONObject jsonObject = new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result") != 0) {
				if (jsonObject.has("data")) {
					// Unlike most parsers here, the seven arrays and each entry's id and name are
					// read with bare getters; one missing key throws, and because the setters run
					// only after all loops, none of the seven lists is set.
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					List<Education> listEducations = new ArrayList<Education>();
					List<IncomeFamilys> listIncomeFamilys = new ArrayList<IncomeFamilys>();
					List<Incomes> listIncomes = new ArrayList<Incomes>();
					List<Marriages> listMarriages = new ArrayList<Marriages>();
					List<Positioins> listPositioins = new ArrayList<Positioins>();
					List<Professions> listProfessions = new ArrayList<Professions>();
					List<Vocations> listVocations = new ArrayList<Vocations>();
					JSONArray educations = jsonObject2.getJSONArray("educations");
					for (int i = 0; i < educations.length(); i++) {
						JSONObject jsonobject3 = educations.getJSONObject(i);
						Education education = new Education();
						education.setId(jsonobject3.getString("id"));
						education.setEducation(jsonobject3.getString("education"));
						listEducations.add(education);
					}
					JSONArray incomeFamilys = jsonObject2.getJSONArray("incomeFamilys");
					for (int i = 0; i < incomeFamilys.length(); i++) {
						JSONObject jsonobject3 = incomeFamilys.getJSONObject(i);
						IncomeFamilys incomeFamilys2 = new IncomeFamilys();
						incomeFamilys2.setId(jsonobject3.getString("id"));
						incomeFamilys2.setIncomeFamily(jsonobject3.getString("incomeFamily"));
						listIncomeFamilys.add(incomeFamilys2);
					}
					JSONArray incomess = jsonObject2.getJSONArray("incomes");
					for (int i = 0; i < incomess.length(); i++) {
						JSONObject jsonobject3 = incomess.getJSONObject(i);
						Incomes incomess2 = new Incomes();
						incomess2.setId(jsonobject3.getString("id"));
						incomess2.setIncome(jsonobject3.getString("income"));
						listIncomes.add(incomess2);
					}
					JSONArray marriagess = jsonObject2.getJSONArray("marriages");
					for (int i = 0; i < marriagess.length(); i++) {
						JSONObject jsonobject3 = marriagess.getJSONObject(i);
						Marriages marriagess2 = new Marriages();
						marriagess2.setId(jsonobject3.getString("id"));
						marriagess2.setMarriage(jsonobject3.getString("marriage"));
						listMarriages.add(marriagess2);
					}
					// The array key is positioins, the same spelling as the bean, while each
					// entry's field is position.
					JSONArray positionss = jsonObject2.getJSONArray("positioins");
					for (int i = 0; i < positionss.length(); i++) {
						JSONObject jsonobject3 = positionss.getJSONObject(i);
						Positioins positioins = new Positioins();
						positioins.setId(jsonobject3.getString("id"));
						positioins.setPosition(jsonobject3.getString("position"));
						listPositioins.add(positioins);
					}

					JSONArray professionss = jsonObject2.getJSONArray("professions");
					for (int i = 0; i < professionss.length(); i++) {
						JSONObject jsonobject3 = professionss.getJSONObject(i);
						Professions professions = new Professions();
						professions.setId(jsonobject3.getString("id"));
						professions.setProfession(jsonobject3.getString("profession"));
						listProfessions.add(professions);
					}
					JSONArray vocationsss = jsonObject2.getJSONArray("vocations");
					for (int i = 0; i < vocationsss.length(); i++) {
						JSONObject jsonobject3 = vocationsss.getJSONObject(i);
						Vocations vocations = new Vocations();
						vocations.setId(jsonobject3.getString("id"));
						vocations.setVocation(jsonobject3.getString("vocation"));
						listVocations.add(vocations);
					}
					// All seven lists are set together only after every array parsed, so the
					// Member_select never holds a partial set.
					response.setListEducations(listEducations);
					response.setListIncomeFamilys(listIncomeFamilys);
					response.setListIncomes(listIncomes);
					response.setListMarriages(listMarriages);
					response.setListProfessions(listProfessions);
					response.setListVocations(listVocations);
					response.setListPositioins(listPositioins);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 绑定银行卡提现限额及说明
	 * @param httpResult
	 * @return
	 */
	public static Response<Paylimits> hanlderPaylimits(HttpResult httpResult)
	{
		Response<Paylimits> response=new Response<Paylimits>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					ArrayList<Paylimits> pay=new ArrayList<Paylimits>();
					JSONObject object=jsonObject.getJSONObject("data");
					// A single Paylimits holds three lists, one per key cmcc, cucc and ctcc; each
					// array element becomes one wrapper bean through toString, so [50,100] gives
					// two entries with texts 50 and 100.
					Paylimits paylimits=new Paylimits();
					if (object.has("cmcc")) {
						JSONArray jsonArray=object.getJSONArray("cmcc");
						ArrayList<Cmcc> cmcclist=new ArrayList<Cmcc>();
						for (int i = 0; i < jsonArray.length(); i++) {
								Cmcc cmcc=new Cmcc();
								cmcc.setCmcc(jsonArray.get(i).toString());
								cmcclist.add(cmcc);
						}
						paylimits.setCmcclist(cmcclist);
					}
					if (object.has("cucc")) {
						JSONArray jsonArray=object.getJSONArray("cucc");
						ArrayList<Cucc> cucclist=new ArrayList<Cucc>();
						for (int i = 0; i < jsonArray.length(); i++) {
								Cucc cucc=new Cucc();
								cucc.setCucc(jsonArray.get(i).toString());
								cucclist.add(cucc);
						}
						paylimits.setCucclist(cucclist);
					}
					if (object.has("ctcc")) {
						JSONArray jsonArray=object.getJSONArray("ctcc");
						ArrayList<Ctcc> ctcclist=new ArrayList<Ctcc>();
						for (int i = 0; i < jsonArray.length(); i++) {
								Ctcc ctcc=new Ctcc();
								ctcc.setCtcc(jsonArray.get(i).toString());
								ctcclist.add(ctcc);
						}
						paylimits.setCtcclist(ctcclist);
					}
					// When data is present the list always holds exactly this one Paylimits, even
					// if none of the three keys was there.
					pay.add(paylimits);
					response.setList(pay);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 身份认证状态
	 * @param httpResult
	 * @return
	 */
	public static Response<OrderCount> hanlderOrderCount(HttpResult httpResult)
	{
		Response<OrderCount> response=new Response<OrderCount>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					// data is read as an integer and overwrites result, so result carries the
					// count from here on; {"result":1,"data":3} ends with result 3, and data 0
					// gives result 0, the same value the else branch writes when data is missing.
					response.setResult(jsonObject.getInt("data"));
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	/**
	 * 解析我的银行卡列表
	 * @param httpResult
	 * @return
	 */
	public static Response<MyBankCardList> hanlderMyBankCardList(HttpResult httpResult)
	{
		Response<MyBankCardList> response=new Response<MyBankCardList>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					List<MyBankCardList> myBankCardListList =new ArrayList<MyBankCardList>();
					// data is an array of card objects whose fields are all read with bare
					// getters; one card missing any key, such as mobileNo, throws, and since
					// setList runs after the loop, no card list is set at all.
					JSONArray jsonArray=jsonObject.getJSONArray("data");
					
					for(int i =0;i<jsonArray.length();i++){
						   JSONObject object=jsonArray.getJSONObject(i);
						   MyBankCardList mybankCardListList =new MyBankCardList();
						   mybankCardListList.setId(object.getString("id"));
						   mybankCardListList.setBankNo(object.getString("bankNo"));
						   mybankCardListList.setBankName(object.getString("bankName"));
						   mybankCardListList.setBankIcon(object.getString("bankIcon"));
						   mybankCardListList.setAccountName(object.getString("accountName"));
						   // isDefault must be a boolean or the text true or false, otherwise
						   // getBoolean throws.
						   mybankCardListList.setDefault(object.getBoolean("isDefault"));
						   mybankCardListList.setProvinceName((object.getString("provinceName")));
						   mybankCardListList.setCityName((object.getString("cityName")));
						   mybankCardListList.setCardNo((object.getString("cardNo")));
						   mybankCardListList.setMobileNo((object.getString("mobileNo")));
						   myBankCardListList.add(mybankCardListList);
					 }  
					
					response.setList(myBankCardListList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	/**
	 * 解析银行名称列表
	 * @param httpResult
	 * @return
	 */
	public static Response<BankInfo> handlerBankName(HttpResult httpResult)
	{
		Response<BankInfo> response=new Response<BankInfo>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					List<BankInfo> bankInfoList =new ArrayList<BankInfo>();
					// Both bankName and bankCode are required on every entry; one entry without
					// either drops the whole list.
					JSONArray jsonArray=jsonObject.getJSONArray("data");
					
					for(int i =0;i<jsonArray.length();i++){
						   JSONObject object=jsonArray.getJSONObject(i);
						   BankInfo bankInfo =new BankInfo();
						   bankInfo.setBankName(object.getString("bankName"));
						   bankInfo.setBankCode(object.getString("bankCode"));
						   bankInfoList.add(bankInfo);
					 }  
					
					response.setList(bankInfoList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 解析生成订单接口
	 * @param httpResult
	 * @return
	 */
	public static Response<Order> hanlderOrder(HttpResult httpResult)
	{
		Response<Order> response=new Response<Order>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				// Result 0 returns early only inside this has() block, so a body without any
				// result key does not stop and parsing continues to data.
				response.setResult(jsonObject.getInt("result"));
				if (jsonObject.getInt("result")==0) {
					return response;
				}
			}
			if (jsonObject.has("data")) {
				List<Order> orders=new ArrayList<Order>();
				JSONObject object=jsonObject.getJSONObject("data");
				// Orders sit under data.list; data without a list array throws and leaves result
				// as sent.
				JSONArray jsonArray=object.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2=jsonArray.getJSONObject(i);
					Order order=new Order();
					if (jsonObject2.has("orderId")) {
						order.setOrderId(jsonObject2.getString("orderId"));
					}
					if (jsonObject2.has("title")) {
						order.setTitle(jsonObject2.getString("title"));
					}
					if (jsonObject2.has("smallImage")) {
						order.setSmallImage(jsonObject2.getString("smallImage"));
					}
					if (jsonObject2.has("amount")) {
						order.setAmount(jsonObject2.getString("amount"));
					}
					if (jsonObject2.has("score")) {
						order.setScore(jsonObject2.getString("score"));
					}
					if (jsonObject2.has("seckillTime")) {
						// The time fields are read with getLong and keep the bean default when
						// absent.
						order.setSeckillTime(jsonObject2.getLong("seckillTime"));
					}
					if (jsonObject2.has("answerTime")) {
						order.setAnswerTime(jsonObject2.getLong("answerTime"));
					}
					if (jsonObject2.has("closeTime")) {
						order.setCloseTime(jsonObject2.getLong("closeTime"));
					}
					if (jsonObject2.has("submitTime")) {
						order.setSubmitTime(jsonObject2.getLong("submitTime"));
					}
					if (jsonObject2.has("finishTime")) {
						order.setFinishTime(jsonObject2.getLong("finishTime"));
					}
					if (jsonObject2.has("invalidTime")) {
						order.setInvalidTime(jsonObject2.getLong("invalidTime"));
					}
					if (jsonObject2.has("invalidReason")) {
						order.setInvalidReason(jsonObject2.getString("invalidReason"));
					}
					if (jsonObject2.has("hasCargo")) {
						order.setHasCargo(jsonObject2.getBoolean("hasCargo"));
					}
					orders.add(order);
				}
				response.setList(orders);
			}else
			{
				// Missing data forces result to 0, including when no result key was present at
				// all.
				response.setResult(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 获取任务详情
	 * @param httpResult
	 * @return
	 */
	public static Response<TaskDetail> handlerTaskDetail(HttpResult httpResult)
	{
		Response<TaskDetail> response=new Response<TaskDetail>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			// No result check: data must be an object or the Response comes back without a
			// TaskDetail.
			JSONObject object=jsonObject.getJSONObject("data");
			TaskDetail taskDetail=new TaskDetail();
			if (object.has("rest")) {
				taskDetail.setRest(object.getInt("rest"));
			}
			if (object.has("state")) {
				// The state key is stored as taskState.
				taskDetail.setTaskState(object.getInt("state"));
			}
			if (object.has("amount")) {
				taskDetail.setAmount(object.getInt("amount"));
			}
			if (object.has("score")) {
				taskDetail.setScore(object.getInt("score"));
			}
			if (object.has("isFavorite")) {
				taskDetail.setFavorite(object.getBoolean("isFavorite"));
			}
			if (object.has("desc")) {
				taskDetail.setDesc(object.getString("desc"));
			}
			if (object.has("total")) {
				taskDetail.setTotal(object.getInt("total"));
			}
			if (object.has("hasCargo")) {
				taskDetail.setHasCargo(object.getBoolean("hasCargo"));
			}
			if (object.has("bigImage")) {
				taskDetail.setBigImage(object.getString("bigImage"));
			}
			
			// startTime, endTime and questionCount are required; if any is missing the exception
			// skips setT, so the Response carries no TaskDetail even though earlier fields were
			// read.
			taskDetail.setStartTime(object.getLong("startTime"));
			taskDetail.setEndTime(object.getLong("endTime"));
			taskDetail.setQuestionCount(object.getInt("questionCount"));
			
			if (object.has("certifications")) {
				JSONArray jsonArray=object.getJSONArray("certifications");
				List<Competency> hasVaildComList=new ArrayList<Competency>();
				List<Competency> notVaildComList=new ArrayList<Competency>();
				// Certifications are split by isValid into two lists, each keeping input order;
				// valid A, invalid B, valid C give A and C in the valid list and B in the other.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object2=jsonArray.getJSONObject(i);
					Competency competency=new Competency();
					// type, content, isValid and desc are all required on each certification.
					competency.setType(object2.getInt("type"));
					competency.setContent(object2.getString("content"));
					competency.setValid(object2.getBoolean("isValid"));
					competency.setDesc(object2.getString("desc"));
					if (competency.isValid()) {
						hasVaildComList.add(competency);
					}else
					{
						notVaildComList.add(competency);
					}
				}
				taskDetail.setHasValidComList(hasVaildComList);
				taskDetail.setNotValidComList(notVaildComList);
			}
			
			response.setT(taskDetail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 解析试题列表
	 * @param httpResult
	 * @return
	 */
	public static Response<Question> hanlderQuestion(HttpResult httpResult)
	{
		Response<Question> response=new Response<Question>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			JSONObject object=jsonObject.getJSONObject("data");
			// closeTime and paperId are required and go on the Response itself; without them
			// nothing below is read.
			response.setCloseTime(object.getLong("closeTime"));
			response.setPaperId(object.getInt("paperId"));
			if (object.has("isSubmit")) {
				response.setSubmit(object.getBoolean("isSubmit"));
			}
			if (object.has("paper")) {
				JSONArray jsonArray=object.getJSONArray("paper");
				List<Question> questions=new ArrayList<Question>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object2=jsonArray.getJSONObject(i);
					Question question=new Question();
					question.setQuestionId(object2.getLong("questionId"));
					question.setQuestion(object2.getString("text"));
					// Type 1 means a single choice and any other value a multiple choice, so type
					// 2 or 3 gives setSingle(false).
					if (object2.getInt("type")==1) {
						question.setSingle(true);
					}else {
						question.setSingle(false);
					}
					JSONArray jsonArray2=object2.getJSONArray("options");
					ArrayList<AnswerItem> answerItems=new ArrayList<AnswerItem>();
					for (int j = 0; j < jsonArray2.length(); j++) {
						JSONObject object3=jsonArray2.getJSONObject(j);
						AnswerItem answerItem=new AnswerItem();
						answerItem.setAnswer(object3.getString("text"));
						answerItem.setAnswerId(object3.getLong("optionId"));
						// Each option's isSelected is required and stored as its chosen state;
						// text and optionId are required too.
						answerItem.setChioce(object3.getBoolean("isSelected"));
						answerItems.add(answerItem);
					}
					question.setAnswers(answerItems);
					questions.add(question);
				}
				response.setList(questions);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 猜你喜欢
	 * @param httpResult
	 * @return
	 */
	public static Response<Guessylike> handlerGuesslike(HttpResult httpResult)
	{
		Response<Guessylike> response=new Response<Guessylike>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			// result is read without has(): a body lacking it throws at once and returns an empty
			// Response.
			response.setResult(jsonObject.getInt("result"));
			if (jsonObject.getInt("result")!=0) {
				// No else branch here: with nonzero result and no data, result keeps the server's
				// value and no list is set.
				if (jsonObject.has("data")) {
					JSONArray jsonArray=jsonObject.getJSONArray("data");
					List<Guessylike> listGuessylikes=new ArrayList<Guessylike>();
					for (int i = 0; i < jsonArray.length(); i++) {
						Guessylike guessylike=new Guessylike();
						JSONObject object=jsonArray.getJSONObject(i);
						if (object.has("amount")) {
							guessylike.setAmount(object.getString("amount"));
						}
						if (object.has("hasCargo")) {
							guessylike.setHasCargo(object.getBoolean("hasCargo"));
						}
						if (object.has("surveyId")) {
							guessylike.setSurveyId(object.getString("surveyId"));
						}
						if (object.has("title")) {
							guessylike.setTitle(object.getString("title"));
						}
						if (object.has("totalBonus")) {
							// totalBonus is stored through setTotleBonus.
							guessylike.setTotleBonus(object.getString("totalBonus"));
						}
						if (object.has("icon")) {
							guessylike.setIcon(object.getInt("icon"));
						}
						if (object.has("awardName")) {
							guessylike.setAwardName(object.getString("awardName"));
						}
						if (object.has("awardPrice")) {
							guessylike.setAwardPrice(object.getString("awardPrice"));
						}
						if (object.has("questionCount")) {
							guessylike.setQuestionCount(object.getInt("questionCount"));
						}
						if (object.has("suggestPeroid")) {
							guessylike.setSuggestPeroid(object.getLong("suggestPeroid"));
						}
						if (object.has("awardType")) {
							guessylike.setAwardType(object.getString("awardType"));
						}
						listGuessylikes.add(guessylike);
					}
					response.setList(listGuessylikes);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 收获地址列表
	 * @param httpResult
	 * @return
	 */
	public static Response<Address> handlerAddress(Context context,HttpResult httpResult)
	{
		Response<Address> response=new Response<Address>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			response.setResult(jsonObject.getInt("result"));
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					JSONArray jsonArray=jsonObject.getJSONArray("data");
					List<Address> addresses=new ArrayList<Address>();
					for (int i = 0; i < jsonArray.length(); i++) {
						Address address=new Address();
						JSONObject object=jsonArray.getJSONObject(i);
						if (object.has("receiver")) {
							address.setReceiver(object.getString("receiver"));
						}
						if (object.has("cellphone")) {
							address.setCellPhone(object.getString("cellphone"));
						}
						if (object.has("id")) {
							address.setId(object.getString("id"));
						}
						if (object.has("postCode")) {
							address.setPostCode(object.getString("postCode"));
						}
						if (object.has("address")) {
							address.setAddress(object.getString("address"));
						}
						// This list reads the key default, while handleraddAddress reads isDefault
						// for the same flag.
						if (object.has("default")) {
							address.setDefault(object.getBoolean("default"));
						}
						if (object.has("province")) {
							Province province=new Province();
							// The region id comes from the JSON and its name from DBUtil through
							// the given context; without the key the Province holds only the name
							// " " and no id.
							province.setProvinceId(object.getString("province"));
							province.setProvinceName(DBUtil.selectProvinceById(context, province.getProvinceId()));
							address.setProvince(province);
						}else {
							Province province=new Province();
							province.setProvinceName(" ");
							address.setProvince(province);
						}
						if (object.has("city")) {
							City city=new City();
							city.setCityId(object.getString("city"));
							// City names are resolved the same way, by the city id through DBUtil.
							city.setCityName(DBUtil.selectCityById(context, city.getCityId()));
							address.setCity(city);
						}else {
							City city=new City();
							city.setCityName(" ");
							address.setCity(city);
						}
						if (object.has("district")) {
							Country country=new Country();
							// district is stored as a Country whose name DBUtil resolves from the
							// district id.
							country.setCountryId(object.getString("district"));
							country.setCountryName(DBUtil.selectCountryById(context, country.getCountryId()));
							address.setCountry(country);
						}else 
						{
							Country country=new Country();
							country.setCountryName(" ");
							address.setCountry(country);
						}
						addresses.add(address);
					}
					response.setList(addresses);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 添加收获地址列表
	 * @param httpResult
	 * @return
	 */
	public static Response<Address> handleraddAddress(Context context,HttpResult httpResult)
	{
		Response<Address> response=new Response<Address>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			response.setResult(jsonObject.getInt("result"));
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					// data is one address object here, not an array; it is wrapped in a
					// one-element list below.
					JSONObject object=jsonObject.getJSONObject("data");
					List<Address> address1=new ArrayList<Address>();
					Address address=new Address();
					if (object.has("address")) {
						address.setAddress(object.getString("address"));
					}
					if (object.has("cellphone")) {
						address.setCellPhone(object.getString("cellphone"));
					}
					if (object.has("receiver")) {
						address.setReceiver(object.getString("receiver"));
					}
					
					if (object.has("id")) {
						address.setId(object.getString("id"));
					}
					if (object.has("postCode")) {
						address.setPostCode(object.getString("postCode"));
					}
					// The flag key is isDefault in this reply, unlike the default key in
					// handlerAddress.
					if (object.has("isDefault")) {
						address.setDefault(object.getBoolean("isDefault"));
					}
					// There are no else branches for the region keys, so an absent province, city
					// or district leaves that part null on the Address, unlike handlerAddress
					// which fills placeholders.
					if (object.has("province")) {
						Province province=new Province();
						province.setProvinceId(object.getString("province"));
						province.setProvinceName(DBUtil.selectProvinceById(context, province.getProvinceId()));
						address.setProvince(province);
					}
					if (object.has("city")) {
						City city=new City();
						city.setCityId(object.getString("city"));
						city.setCityName(DBUtil.selectCityById(context, city.getCityId()));
						address.setCity(city);
					}
					
					if (object.has("district")) {
						Country country=new Country();
						country.setCountryId(object.getString("district"));
						country.setCountryName(DBUtil.selectCountryById(context, country.getCountryId()));
						address.setCountry(country);
					}
					address1.add(address);
				// With data present, the list always holds exactly one Address.
				response.setList(address1);
							}
		} }catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	/**
	 * 解析新人试题列表
	 * @param httpResult
	 * @return
	 */
	public static Response<NewPlayer> hanlderGetNewPlayer(HttpResult httpResult)
	{
		Response<NewPlayer> response=new Response<NewPlayer>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			JSONObject object=jsonObject.getJSONObject("data");
			if (object.has("newTask")) {
				// New-player questions sit under data.newTask; without it the Response stays
				// empty.
				JSONArray jsonArray=object.getJSONArray("newTask");
				List<NewPlayer> questions=new ArrayList<NewPlayer>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object2=jsonArray.getJSONObject(i);
							System.out.println("object3"+object2);
					NewPlayer question=new NewPlayer();
					question.setQuestionId(object2.getInt("id"));
					question.setQuestion(object2.getString("title"));
					// choseType 0 means a single choice here, whereas hanlderQuestion treats type
					// 1 as single.
					if (object2.getInt("choseType")==0) {
						question.setSingle(true);
					}else {
						question.setSingle(false);
					}
					JSONArray jsonArray2=object2.getJSONArray("options");
					ArrayList<NewPlayerAnswerItem> answerItems=new ArrayList<NewPlayerAnswerItem>();
					
					for (int j = 0; j < jsonArray2.length(); j++) {
						JSONObject object3=jsonArray2.getJSONObject(j);
						NewPlayerAnswerItem answerItem=new NewPlayerAnswerItem();
						// Each option needs option, id and taskId; taskId is stored as the
						// option's question id.
						answerItem.setAnswer(object3.getString("option"));
						answerItem.setAnswerId(object3.getInt("id"));
						answerItem.setQuestionId(object3.getInt("taskId"));
						answerItems.add(answerItem);
					}
					question.setAnswers(answerItems);
					questions.add(question);
				}
				response.setList(questions);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 首页中的排行榜摇钱树
	 * @param httpResult
	 * @return
	 */
	public static Response<StatisticsCash> handlerCash(HttpResult httpResult)
	{
		Response<StatisticsCash> response=new Response<StatisticsCash>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					// data is an array of rank rows; userName is stored as the nickname and amount
					// as text.
					JSONArray jsonArray=jsonObject.getJSONArray("data");
					ArrayList<StatisticsCash> cash=new ArrayList<StatisticsCash>();
					for (int i = 0; i < jsonArray.length(); i++) {
						StatisticsCash statisticsCash=new StatisticsCash();
						JSONObject object=jsonArray.getJSONObject(i);
						if (object.has("userName")) {
							statisticsCash.setNickName(object.getString("userName"));
						}
						if (object.has("amount")) {
							statisticsCash.setAmount(object.getString("amount"));
						}
						cash.add(statisticsCash);
					}
					response.setList(cash);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 首页积分排行榜
	 * @param httpResult
	 * @return
	 */
	public static Response<StatisticsScore> handlerScore(HttpResult httpResult)
	{
		Response<StatisticsScore> response=new Response<StatisticsScore>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					JSONObject jsonObject2=jsonObject.getJSONObject("data");
					// Score ranks sit under data.list, and each row's nickName and score are
					// optional.
					JSONArray jsonArray=jsonObject2.getJSONArray("list");
					ArrayList<StatisticsScore> score=new ArrayList<StatisticsScore>();
					for (int i = 0; i < jsonArray.length(); i++) {
						StatisticsScore statisticsScore=new StatisticsScore();
						JSONObject object=jsonArray.getJSONObject(i);
						if (object.has("nickName")) {
							statisticsScore.setNickName(object.getString("nickName"));
						}
						if (object.has("score")) {
							statisticsScore.setScore(object.getString("score"));
						}
						score.add(statisticsScore);
					}
					response.setList(score);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 我的调查列表
	 * @param httpResult
	 * @return
	 */
	public static Response<DiaoCha> handlerDiaoCha(HttpResult httpResult)
	{
		Response<DiaoCha> response=new Response<DiaoCha>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				// This reply uses the key datas, not data.
				if (jsonObject.has("datas")) {
					JSONArray jsonArray=jsonObject.getJSONArray("datas");
					ArrayList<DiaoCha> diaochas=new ArrayList<DiaoCha>();
					for (int i = 0; i < jsonArray.length(); i++) {
						DiaoCha diaoCha=new DiaoCha();
						JSONObject object=jsonArray.getJSONObject(i);
						if (object.has("name")) {
							diaoCha.setTitle(object.getString("name"));
						}
						if (object.has("id")) {
							diaoCha.setId(object.getInt("id"));
						}
						if (object.has("research")) {
							// Only the research object's id is kept, and that id is required once
							// research is present.
							JSONObject objectresearch=object.getJSONObject("research");
							diaoCha.setResearchId(objectresearch.getInt("id"));
						}
						
						if (object.has("tags")) {
							List<Tag> tags=new ArrayList<Tag>();
							JSONArray jsonArray2=object.getJSONArray("tags");
							for (int j = 0; j < jsonArray2.length(); j++) {
								JSONObject object5=jsonArray2.getJSONObject(j);
								Tag tag=new Tag();
								// Tags need both id and name; one tag lacking either drops the
								// whole reply.
								tag.setId(object5.getInt("id"));
								tag.setTag(object5.getString("name"));
								tags.add(tag);
							}
							diaoCha.setTags(tags);
						}
						
						if (object.has("paperQuestions")) {
							List<WenTi> wenTis=new ArrayList<WenTi>();
							JSONArray jsonArray2=object.getJSONArray("paperQuestions");
							for (int j = 0; j < jsonArray2.length(); j++) {
								WenTi wenTi=new WenTi();
								JSONObject object2=jsonArray2.getJSONObject(j);
								if (object2.has("content")) {
									wenTi.setTitle(object2.getString("content"));
								}
								// type and options are required per question, and only each
								// option's desc is kept, as a plain string list.
								wenTi.setType(object2.getInt("type"));
								JSONArray jsonArray3=object2.getJSONArray("options");
								List<String> xuanxiangs=new ArrayList<String>();
								for (int k = 0; k < jsonArray3.length(); k++) {
									JSONObject object4=jsonArray3.getJSONObject(k);
									xuanxiangs.add(object4.getString("desc"));
								}
								wenTi.setXuanXiang(xuanxiangs);
								wenTis.add(wenTi);
							}
							diaoCha.setWenTis(wenTis);
						}
						diaochas.add(diaoCha);
					}
					response.setList(diaochas);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	/**
	 * 消息标记为已读
	 */
	public static Response<MyNewsDetailRead> mynewdetailisread(HttpResult httpResult){
		Response<MyNewsDetailRead> response = new Response<MyNewsDetailRead>();
		try {
			JSONObject jsonObject = new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				// Only result is copied; the body's other content is not read.
				response.setResult(jsonObject.getInt("result"));
			}
			jsonObject.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 删除消息
	 */
	public static Response<MyNewsDelete> mynewdelete(HttpResult httpResult){
		Response<MyNewsDelete> response = new Response<MyNewsDelete>();
		try {
			JSONObject jsonObject = new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				// Same as marking read: only result is copied from the delete reply.
				response.setResult(jsonObject.getInt("result"));
			}
			jsonObject.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 测验列表
	 */
	public static Response<TestList> testlist(HttpResult httpResult){
		Response<TestList> response = new Response<TestList>();
		try {
			JSONObject jsonObject = new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result") != 0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<TestList> mList = new ArrayList<TestList>();
					JSONObject j2= jsonObject.getJSONObject("data");
					// Tests sit under data.researchVoList; data that is an object without this
					// array throws and leaves result as sent.
					JSONArray jsonArray = j2.getJSONArray("researchVoList");
					for (int i = 0; i < jsonArray.length(); i++) {
						TestList message = new TestList();
						JSONObject j1 = jsonArray.getJSONObject(i);
						// title, id and researchType are required per entry, while isFavorite and
						// testResearchType are optional.
						message.setTitle(j1.getString("title"));
						message.setId(j1.getInt("id"));
						if (j1.has("isFavorite")) {
							message.setFavorite(j1.getBoolean("isFavorite"));
						}
						message.setType(j1.getInt("researchType"));
						if (j1.has("testResearchType")) {
							message.setTestResearchType(j1.getInt("testResearchType"));
						}
						mList.add(message);
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	/** 测验试题列表
	 * @param httpResult */
	public static Response<TestQuestionTop> hanlderTestQuestion(HttpResult httpResult)
	{
		Response<TestQuestionTop> response=new Response<TestQuestionTop>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			// data is a single test whose id, name, count and questionList are required; it ends
			// up as the only element of the list.
			JSONObject object2=jsonObject.getJSONObject("data");
				List<TestQuestionTop> questions=new ArrayList<TestQuestionTop>();
					TestQuestionTop question=new TestQuestionTop();
					question.setId(object2.getInt("id"));
					question.setName(object2.getString("name"));
					question.setCount(object2.getInt("count"));
					JSONArray jsonArray2=object2.getJSONArray("questionList");
					ArrayList<TestQuestion> question1=new ArrayList<TestQuestion>();
					for (int k = 0; k < jsonArray2.length(); k++) {
						JSONObject object5=jsonArray2.getJSONObject(k);
						TestQuestion testquestion=new TestQuestion();
						testquestion.setQuestionId(object5.getLong("questionId"));
						testquestion.setQuestion(object5.getString("text"));
						// The type text SINGLE means single choice, and any other text means
						// multiple choice.
						if (object5.getString("type").equals("SINGLE")) {
							testquestion.setSingle(true);
						}else {
							testquestion.setSingle(false);
						}
						JSONArray jsonArray3=object5.getJSONArray("options");
						ArrayList<AnswerItem> answerItems=new ArrayList<AnswerItem>();
						for (int j = 0; j < jsonArray3.length(); j++) {
							JSONObject object4=jsonArray3.getJSONObject(j);
							AnswerItem answerItem=new AnswerItem();
							answerItem.setAnswer(object4.getString("desc"));
							// The answer id comes from the option's order field, not from an id
							// key.
							answerItem.setAnswerId(object4.getLong("order"));
							// result is optional per option and kept through setJieguo.
							if (object4.has("result")) {
								if (object4.getString("result")!=null){
									 answerItem.setJieguo(object4.getString("result"));
								 }
							}
							answerItems.add(answerItem);
						}
						testquestion.setAnswers(answerItems);
						question1.add(testquestion);
				}
					question.setTestQuestion(question1);
					questions.add(question);
			response.setList(questions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	
	/**
	 * 解析Tag
	 */
	public static Response<Tag> handlerTags(HttpResult httpResult)
	{
		Response<Tag> response=new Response<Tag>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					// Tags sit under data.tags; name and id are required per tag.
					JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("tags");
					List<Tag> tags=new ArrayList<Tag>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object=jsonArray.getJSONObject(i);
						Tag tag=new Tag();
						tag.setTag(object.getString("name"));
						tag.setId(object.getInt("id"));
						tags.add(tag);
						// The list is rescanned after every add and any entry named 测试 is removed,
						// so only the tag just added can match and it is gone before the next one
						// is read.
						for (int j = 0; j < tags.size(); j++) {
							if (tags.get(j).getTag().equals("测试")) {
								tags.remove(j);
							}
						}
					}
					response.setList(tags);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 解析Tag
	 */
	public static Response<TestTag> handlerTestTags(HttpResult httpResult)
	{
		Response<TestTag> response=new Response<TestTag>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					// Same handling as handlerTags, into TestTag beans; the id of a removed 测试 tag
					// is printed before removal.
					JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("tags");
					List<TestTag> tags=new ArrayList<TestTag>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object=jsonArray.getJSONObject(i);
						TestTag tag=new TestTag();
						tag.setTag(object.getString("name"));
						tag.setId(object.getInt("id"));
						tags.add(tag);
						for (int j = 0; j < tags.size(); j++) {
							if (tags.get(j).getTag().equals("测试")) {
								System.out.println("测试的ID-------"+tags.get(j).getId());
								tags.remove(j);
							}
						}
					}
					response.setList(tags);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	
	/**
	 * 解析任务标签
	 * @param httpResult
	 * @return
	 */
	public static Response<TaskTag> handlerTaskTag(HttpResult httpResult)
	{
		Response<TaskTag> response=new Response<TaskTag>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					// Task tags keep id, name and hot as strings, each optional.
					JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("tags");
					List<TaskTag> taglist=new ArrayList<TaskTag>();
					for (int i = 0; i < jsonArray.length(); i++) {
						TaskTag tag=new TaskTag();
						JSONObject object=jsonArray.getJSONObject(i);
						if (object.has("id")) {
							tag.setId(object.getString("id"));
						}
						if (object.has("name")) {
							tag.setName(object.getString("name"));
						}
						if (object.has("hot")) {
							tag.setHot(object.getString("hot"));
						}
						taglist.add(tag);
					}
					response.setList(taglist);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 获取测验列表
	 * @param httpResult
	 * @return
	 */
	public static Response<CeYan> handlerTest(HttpResult httpResult)
	{
		Response<CeYan> response=new Response<CeYan>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				// Like handlerDiaoCha this reads datas, but fills CeYan beans and skips research
				// and tags.
				if (jsonObject.has("datas")) {
					JSONArray jsonArray=jsonObject.getJSONArray("datas");
					ArrayList<CeYan> diaochas=new ArrayList<CeYan>();
					for (int i = 0; i < jsonArray.length(); i++) {
						CeYan diaoCha=new CeYan();
						JSONObject object=jsonArray.getJSONObject(i);
						if (object.has("name")) {
							diaoCha.setTitle(object.getString("name"));
						}
						if (object.has("id")) {
							diaoCha.setId(object.getInt("id"));
						}
						if (object.has("paperQuestions")) {
							List<CeYanWenTi> wenTis=new ArrayList<CeYanWenTi>();
							JSONArray jsonArray2=object.getJSONArray("paperQuestions");
							for (int j = 0; j < jsonArray2.length(); j++) {
								CeYanWenTi wenTi=new CeYanWenTi();
								JSONObject object2=jsonArray2.getJSONObject(j);
								if (object2.has("content")) {
									wenTi.setTitle(object2.getString("content"));
								}
								// type and options are required per question, and each option's
								// desc is required too.
								wenTi.setType(object2.getInt("type"));
								JSONArray jsonArray3=object2.getJSONArray("options");
								List<String> xuanxiangs=new ArrayList<String>();
								for (int k = 0; k < jsonArray3.length(); k++) {
									JSONObject object4=jsonArray3.getJSONObject(k);
									xuanxiangs.add(object4.getString("desc"));
								}
								wenTi.setXuanXiang(xuanxiangs);
								wenTis.add(wenTi);
							}
							diaoCha.setWenTis(wenTis);
						}
						diaochas.add(diaoCha);
					}
					response.setList(diaochas);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 获取测验详情
	 * @param httpResult
	 * @return
	 */
	public static Response<CeYan> hanlderDetailYuLanQuestion(HttpResult httpResult)
	{
		Response<CeYan> response=new Response<CeYan>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			// No result or data envelope: the paper array is read from the top level, and without
			// it the Response stays empty.
			if (jsonObject.has("paper")) {
				JSONArray jsonArray=jsonObject.getJSONArray("paper");
				ArrayList<CeYan> diaochas=new ArrayList<CeYan>();
				for (int i = 0; i < jsonArray.length(); i++) {
					CeYan diaoCha=new CeYan();
					JSONObject object=jsonArray.getJSONObject(i);
					if (object.has("name")) {
						diaoCha.setTitle(object.getString("name"));
					}
					if (object.has("id")) {
						diaoCha.setId(object.getInt("id"));
					}
					if (object.has("paperQuestions")) {
						List<CeYanWenTi> wenTis=new ArrayList<CeYanWenTi>();
						JSONArray jsonArray2=object.getJSONArray("paperQuestions");
						for (int j = 0; j < jsonArray2.length(); j++) {
							CeYanWenTi wenTi=new CeYanWenTi();
							JSONObject object2=jsonArray2.getJSONObject(j);
							if (object2.has("content")) {
								wenTi.setTitle(object2.getString("content"));
							}
							// The same per-question rules as handlerTest apply: type, options and
							// each desc are required.
							wenTi.setType(object2.getInt("type"));
							JSONArray jsonArray3=object2.getJSONArray("options");
							List<String> xuanxiangs=new ArrayList<String>();
							for (int k = 0; k < jsonArray3.length(); k++) {
								JSONObject object4=jsonArray3.getJSONObject(k);
								xuanxiangs.add(object4.getString("desc"));
							}
							wenTi.setXuanXiang(xuanxiangs);
							wenTis.add(wenTi);
						}
						diaoCha.setWenTis(wenTis);
					}
					diaochas.add(diaoCha);
				}
				response.setList(diaochas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	
	
	
	/**
	 * 获取统计信息
	 * @param httpResult
	 * @return
	 */
	public static Response<TongJi> handleTongJi(HttpResult httpResult)
	{
		Response<TongJi> response=new Response<TongJi>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				// The list is created before data is checked, so it is set even when empty.
				ArrayList<TongJi> TongJimin=new ArrayList<TongJi>();
				if (jsonObject.has("data")) {
					TongJi tongji=new TongJi();
					JSONObject datas=jsonObject.getJSONObject("data");
					if (datas.has("name")) {
						// name is read with get and toString, so a number or any other value type
						// is kept as its text.
						tongji.setName(datas.get("name").toString());
					}
					if (datas.has("questions")) {
						List<WenTi> wenTis=new ArrayList<WenTi>();
						JSONArray array=datas.getJSONArray("questions");
						for (int i = 0; i < array.length(); i++) {
							WenTi wenTi=new WenTi();
							JSONObject questions=array.getJSONObject(i);
							if (questions.has("desc")) {
								wenTi.setDesc(questions.getString("desc"));
							}
							if (questions.has("questionId")) {
								wenTi.setQusetionid(questions.getLong("questionId"));
							}
								if (questions.has("options")) {
									ArrayList<AnswerItem> answer=new ArrayList<AnswerItem>();
									JSONArray array2=questions.getJSONArray("options");
									for (int j = 0; j < array2.length(); j++) {
										AnswerItem answers=new AnswerItem();
										JSONObject options=array2.getJSONObject(j);
										if (options.has("count")) {
											// Each option carries its count, desc and optionId,
											// all optional.
											answers.setCount(options.getInt("count"));
										}
										if (options.has("desc")) {
											answers.setAnswer(options.getString("desc"));
										}
										if (options.has("optionId")) {
											answers.setAnswerId(options.getLong("optionId"));
										}
										answer.add(answers);
									}
									wenTi.setAnswers(answer);
								}
								wenTis.add(wenTi);
						}
						tongji.setWenTis(wenTis);
						// The TongJi is added only inside the questions branch; data without
						// questions yields an empty list while result keeps the server value.
						TongJimin.add(tongji);
						}
					response.setList(TongJimin);
					}
				else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	/**
	 * 钱包列表
	 * @param httpResult
	 * @return
	 */
	public static Response<Wallet> getWalletList(HttpResult httpResult){
		Response<Wallet> response=new Response<Wallet>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
				// result 0 returns at once; result 2 keeps the server message as the error text
				// and parsing continues.
				if (jsonObject.getInt("result")==0) {
					return response;
				}else if (jsonObject.getInt("result")==2) {//result==2时带回服务器的提示信息
					if (jsonObject.has("message")) {
						response.setErrorMessage(jsonObject.getString("message"));
					}
				}
			}
			// A missing or empty data forces result to 0 below, even after result 2 stored its
			// message.
			if (jsonObject.has("data")&&!jsonObject.get("data").equals("")) {//判断data是否为null
				Wallet wallet=new Wallet();
				List<Wallet> walletlist=new ArrayList<Wallet>();
				JSONObject object=jsonObject.getJSONObject("data");
				if (object.has("isOpenBank")) {
					wallet.setOpenBank(object.getBoolean("isOpenBank"));
				}
				
				if (object.has("currentAmount")) {
					wallet.setCurrentAmount(object.getString("currentAmount"));
				}else
				{
					// currentAmount defaults to the text 0 so the balance is never left unset.
					wallet.setCurrentAmount("0");
				}
				if (object.has("outAmount")) {
					wallet.setOutAmount(object.getString("outAmount"));
				}
				if (object.has("min")) {
					wallet.setMin(object.getString("min"));
				}
				if (object.has("max")) {
					wallet.setMax(object.getString("max"));
				}
				if (object.has("count")) {
					wallet.setCount(object.getString("count"));
				}
				if (object.has("totalAmount")) {
					wallet.setTotalAmount(object.getString("totalAmount"));
				}
				if (object.has("chargeDescription")) {
					// chargeDescription is stored as the withdraw description.
					wallet.setWithDrawDescription(object.getString("chargeDescription"));
				}
				if (object.has("limitDescription")) {
					wallet.setLimitDescription(object.getString("limitDescription"));
				}
				if (object.has("newRechargeMsg")) {
					wallet.setNewRechargeMsg(object.getBoolean("newRechargeMsg"));
				}
				if (object.has("accountAuth")) {
					wallet.setAccountAuth(object.getBoolean("accountAuth"));
				}
				if (object.has("userName")) {
					wallet.setUserName(object.getString("userName"));
				}
				if (object.has("account")) {
					wallet.setUseraccount(object.getString("account"));
				}
				if (object.has("cellphone")) {
					wallet.setCellphone(object.getString("cellphone"));
				}else
				{
					// A missing cellphone is replaced by a fixed failure text instead of staying
					// unset.
					wallet.setCellphone("手机号码获取失败");
				}
				if (object.has("frozenAmount")) {
					wallet.setFrozenAmount(object.getString("frozenAmount"));
				}
				if (object.has("bankSwitchStatus")) {
					wallet.setBankSwitchStatus(object.getString("bankSwitchStatus"));
				}
				if (object.has("bankSwitchMessage")) {
					wallet.setBankSwitchMessage(object.getString("bankSwitchMessage"));
				}
				if (object.has("isIdentityAuth")) {
					wallet.setIdentityAuth(object.getBoolean("isIdentityAuth"));
				}
				if (object.has("isPhoneAuth")) {
					wallet.setPhoneAuth(object.getBoolean("isPhoneAuth"));
				}
				if (object.has("validMessage")) {
					wallet.setValidMessage(object.getString("validMessage"));
				}
				if (object.has("bonus")) {
					// bonus is read as a double, unlike the other amounts here, which are kept as
					// text.
					wallet.setBonus(object.getDouble("bonus"));
				}
				if (object.has("page")) {
					// The wallet enters the list only inside the page branch, with or without
					// content; data without page leaves the list empty.
					JSONObject jsonObject2=object.getJSONObject("page");
					if (jsonObject2.has("content")) {
						ArrayList<WalletDetail> walletdetaillist=new ArrayList<WalletDetail>();
						JSONArray array=jsonObject2.getJSONArray("content");
						for (int i = 0; i < array.length(); i++) {
							WalletDetail walletdetail=new WalletDetail();
							 JSONObject j1=array.getJSONObject(i);
							if (j1.has("businessName")) {
								walletdetail.setTitle(j1.getString("businessName"));
							}
							if (j1.has("amount")) {
								walletdetail.setAmount(j1.getString("amount"));
							}
							if (j1.has("createdTime")) {
								// createdTime is kept as text through setDureTime.
								walletdetail.setDureTime(j1.getString("createdTime"));
							}
							walletdetaillist.add(walletdetail);
						}
						wallet.setWalletdetail(walletdetaillist);
						walletlist.add(wallet);
					}else
					{ 
						walletlist.add(wallet);
					}
				}
				response.setList(walletlist);
			}else
			{
				response.setResult(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 进行中调查
	 * @param httpResult
	 * @return
	 */
	public static Response<JoinSurvey> handlerJoinSurvey(HttpResult httpResult){
		Response<JoinSurvey> response=new Response<JoinSurvey>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<JoinSurvey> mList = new ArrayList<JoinSurvey>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JoinSurvey message = new JoinSurvey();
						JSONObject j1 = jsonArray.getJSONObject(i);
						// bonus defaults to the text 0 and title to a placeholder, so both are
						// always set.
						if (j1.has("bonus")) {
							message.setBonus(j1.getString("bonus"));
						}else {
							message.setBonus("0");
						}
						if (j1.has("hasCargo")) {
							message.setHasCargo(j1.getBoolean("hasCargo"));
						}
						if (j1.has("id")) {
							message.setId(j1.getLong("id"));
						}
						if (j1.has("status")) {
							message.setStatus(j1.getInt("status"));
						}
						if (j1.has("title")) {
							message.setTitle(j1.getString("title"));
						}else
						{
							message.setTitle("暂时没有标题");
						}
						if (j1.has("icon")) {
							message.setIcon(j1.getInt("icon"));
						}
						if (j1.has("awardType")) {
							// awardType is an int here, whereas Task and Guessylike keep it as a
							// string.
							message.setAwardType(j1.getInt("awardType"));
						}
						mList.add(message);
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 我的礼物
	 * @param httpResult
	 * @return
	 */
	public static Response<Award> handlerMyAward(HttpResult httpResult){
		Response<Award> response=new Response<Award>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<Award> mList = new ArrayList<Award>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						Award message = new Award();
						JSONObject j1 = jsonArray.getJSONObject(i);
						if (j1.has("awardName")) {
							message.setAwardName(j1.getString("awardName"));
						}else {
							message.setAwardName("");
						}
						if (j1.has("title")) {
							message.setStrSurveryTitle(j1.getString("title"));
						}else {
							message.setStrSurveryTitle("");
						}
						// isDeliver defaults to false, which also decides the logistics handling
						// further down.
						if (j1.has("isDeliver")) {
							message.setDeliveryEd(j1.getBoolean("isDeliver"));
						}else
						{
							message.setDeliveryEd(false);
						}
						if (j1.has("price")) {
							// price and number arrive as strings and are parsed here. A
							// non-numeric value is stored as 0.
							try {
								message.setPrice(Double.parseDouble(j1.getString("price")));
							} catch (NumberFormatException e) {
								message.setPrice(0.0);
							}
						}else {
							message.setPrice(0.0);
						}
						if (j1.has("number")) {
							try {
								// number follows the same rule as price: "3" gives 3, while "3.5"
								// or an empty string gives 0 because parseInt rejects them.
								message.setMount(Integer.parseInt(j1.getString("number")));
							} catch (NumberFormatException e) {
								message.setMount(0);
							}
						}else {
							message.setMount(0);
						}
						if (j1.has("answerCheckedTime")) {
							message.setStrTime(j1.getString("answerCheckedTime"));
						}else {
							message.setStrTime("");
						}
						// For undelivered awards the logistics fields are blanked and the time
						// read above is cleared too, so only delivered awards keep a time.
						if (!message.isDeliveryEd()) {
							message.setDeliveryCompany("");
							message.setDeliveryNumber("");
							message.setStrTime("");
						}else {
							if (j1.has("logisticsName")) {
								message.setDeliveryCompany(j1.getString("logisticsName"));
							}else {
								message.setDeliveryCompany("");
							}
							if (j1.has("logisticsNo")) {
								message.setDeliveryNumber(j1.getString("logisticsNo"));
							}else {
								message.setDeliveryNumber("");
							}
						}
						if (message!=null) {
							mList.add(message);
						}
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			System.out.println("error is here "+e);
			System.out.println("error is here "+e);
			System.out.println("error is here "+e);
			System.out.println("error is here "+e);
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 待提交列表
	 * @param httpResult
	 * @return
	 */
	public static Response<WaitSubmit> handlerWaitSubmit(HttpResult httpResult){
		Response<WaitSubmit> response=new Response<WaitSubmit>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<WaitSubmit> mList = new ArrayList<WaitSubmit>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						WaitSubmit message = new WaitSubmit();
						JSONObject j1 = jsonArray.getJSONObject(i);
						// bonus defaults to the text 0 and title to a placeholder; id and surveyId
						// are longs.
						if (j1.has("bonus")) {
							message.setBonus(j1.getString("bonus"));
						}else
						{
							message.setBonus("0");
						}
						if (j1.has("id")) {
							message.setId(j1.getLong("id"));
						}
						if (j1.has("title")) {
							message.setTitle(j1.getString("title"));
						}else {
							message.setTitle("暂无标题");
						}
						if (j1.has("surveyId")) {
							message.setSurveyId(j1.getLong("surveyId"));
						}
						if (j1.has("icon")) {
							message.setIcon(j1.getInt("icon"));
						}
						if (j1.has("awardType")) {
							message.setAwardType(j1.getInt("awardType"));
						}
						mList.add(message);
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 审核中
	 * @param httpResult
	 * @return
	 */
	public static Response<Audit> handlerAudit(HttpResult httpResult){
		Response<Audit> response=new Response<Audit>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<Audit> mList = new ArrayList<Audit>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						Audit message = new Audit();
						JSONObject j1 = jsonArray.getJSONObject(i);
						// Same shape as the other survey lists: bonus defaults to 0, and a missing
						// title gets a placeholder that ends with a space.
						if (j1.has("bonus")) {
							message.setBonus(j1.getString("bonus"));
						}else
						{
							message.setBonus("0");
						}
						if (j1.has("id")) {
							message.setId(j1.getLong("id"));
						}
						if (j1.has("title")) {
							message.setTitle(j1.getString("title"));
						}else {
							message.setTitle("暂时没有标题 ");
						}
						if (j1.has("icon")) {
							message.setIcon(j1.getInt("icon"));
						}
						mList.add(message);
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 在钱包里可用
	 * @param httpResult
	 * @return
	 */
	public static Response<MoneyInWallet> handlerMoneyInWallet(HttpResult httpResult){
		Response<MoneyInWallet> response=new Response<MoneyInWallet>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<MoneyInWallet> mList = new ArrayList<MoneyInWallet>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						MoneyInWallet message = new MoneyInWallet();
						JSONObject j1 = jsonArray.getJSONObject(i);
						// bonus defaults to 0 and title to a placeholder; id and icon stay unset
						// when absent.
						if (j1.has("bonus")) {
							message.setBonus(j1.getString("bonus"));
						} else
						{
							message.setBonus("0");
						}
						if (j1.has("id")) {
							message.setId(j1.getLong("id"));
						}
						if (j1.has("title")) {
							message.setTitle(j1.getString("title"));
						} else {
							message.setTitle("暂时没有标题");
						}
						if (j1.has("icon")) {
							message.setIcon(j1.getInt("icon"));
						}
						mList.add(message);
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * Like the other survey lists but with a reason; missing bonus, reason and title each get a
	 * fixed default.
	 */
	public static Response<Reject> handlerReject(HttpResult httpResult){
		Response<Reject> response=new Response<Reject>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<Reject> mList = new ArrayList<Reject>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						Reject message = new Reject();
						JSONObject j1 = jsonArray.getJSONObject(i);
						if (j1.has("bonus")) {
							message.setBonus(j1.getString("bonus"));
						}else
						{
							message.setBonus("0");
						}
						if (j1.has("id")) {
							message.setId(j1.getLong("id"));
						}
						if (j1.has("reason")) {
							message.setReason(j1.getString("reason"));
						}else
						{
							message.setReason("暂时没有原因");
						}
						if (j1.has("title")) {
							message.setTitle(j1.getString("title"));
						}else {
							message.setTitle("暂时没有标题");
						}
						if (j1.has("icon")) {
							message.setIcon(j1.getInt("icon"));
						}
						mList.add(message);
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 待收货列表信息
	 * @param httpResult
	 * @return
	 */
	public static Response<WaitReceipt> handlerWaitReceipt(HttpResult httpResult){
		Response<WaitReceipt> response=new Response<WaitReceipt>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<WaitReceipt> mList = new ArrayList<WaitReceipt>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						WaitReceipt message = new WaitReceipt();
						JSONObject j1 = jsonArray.getJSONObject(i);
						
						if (j1.has("bonus")) {
							message.setBonus(j1.getString("bonus"));
						}else
						{
							message.setBonus("0");
						}
						if (j1.has("cargoNo")) {
							message.setCargoNo(j1.getString("cargoNo"));
						}
						// id and surveyId are strings here, unlike the long ids in the other
						// survey lists.
						if (j1.has("id")) {
							message.setId(j1.getString("id"));
						}
						if (j1.has("isDeliver")) {
							message.setDeliver(j1.getBoolean("isDeliver"));
						}
						if (j1.has("surveyId")) {
							message.setSurveyId(j1.getString("surveyId"));
						}
						// A missing logisticsName is replaced by a waiting text whatever isDeliver
						// says.
						if (j1.has("logisticsName")) {
							message.setLogisticsName(j1.getString("logisticsName"));
						}else {
							message.setLogisticsName("暂未发货，请耐心等待！");
						}
						if (j1.has("title")) {
							message.setTitle(j1.getString("title"));
						}else {
							message.setTitle("暂时没有标题");
						}
						mList.add(message);
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	public static Response<WaitReceipt> handlerWaitReceipt2(HttpResult httpResult) {
		return null;
	}
	/**
	 * 解析多媒体问题
	 * @param httpResult
	 * @return
	 */
	public static Response<Question> handlerMS(HttpResult httpResult)
	{
		Response<Question> response=new Response<Question>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			// data is one question object here; it becomes the only element of the list.
			if (jsonObject.has("data")) {
				JSONObject object=jsonObject.getJSONObject("data");
				List<Question> questions=new ArrayList<Question>();
					Question question=new Question();
					if (object.has("isTermination")) {//问题的终止
						question.setTermination(object.getBoolean("isTermination"));
					}else {
						question.setTermination(false);
					}
					
					if (object.has("bonus")) {
						question.setBonus(object.getString("bonus"));
					}

					if (object.has("terminationTip")) {
						question.setTerminationTip(object.getString("terminationTip"));
					}else {
						// The default tip keeps the literal .money. marker; nothing in this parser
						// puts an amount in its place.
						question.setTerminationTip("非常抱歉！您不符合本次调查的招募要求，为了感谢您对“赚零用”的支持，您将有可能获得.money.元现金奖励！");
					}
					
					if (object.has("isEnd")) {
						question.setEnd(object.getBoolean("isEnd"));
					}
					
					// isEnd is parsed before this line because shareContent is taken only when the
					// question is the end one.
					if (question!=null&&question.isEnd()&&object.has("shareContent")) {
						question.setShareContent(object.getString("shareContent"));
					}
					if (object.has("isChooseAddress")) {
						question.setChooseAddress(object.getBoolean("isChooseAddress"));
					}
					if (object.has("preInformation")) {
						// The flag records that preInformation exists, and its image and
						// description are read from inside it.
						question.setPreInformation(true);
						JSONObject answeragoobject=object.getJSONObject("preInformation");
						if (answeragoobject.has("image")) {
							question.setImage((answeragoobject.getString("image")));
						}
						if (answeragoobject.has("description")) {
							question.setDescription(answeragoobject.getString("description"));
						}
					}else {
						question.setPreInformation(false);
					}
					if (object.has("isSucceed")) {
						question.setSucceed(object.getBoolean("isSucceed"));
					}
					if (object.has("msg")) {
						question.setMsg(object.getString("msg"));
					}
					if (object.has("restTime")) {
						question.setRestTime(object.getLong("restTime"));
					}
					// questionCount defaults to 0 and tipContent to empty text, so both are set on
					// every parse.
					if (object.has("questionCount")) {
						question.setQuestionCount(object.getInt("questionCount"));
					}else
					{
						question.setQuestionCount(0);
					}
					if (object.has("tipContent")) {
						question.setTipContent(object.getString("tipContent"));
					}else
					{
						question.setTipContent("");
					}
					if (object.has("tipsList")) {
						JSONArray jsonArray3 = object.getJSONArray("tipsList");
						ArrayList<amswertipdesc> tipitems = new ArrayList<amswertipdesc>();
						for (int k = 0; k < jsonArray3.length(); k++) {
							JSONObject object6 = jsonArray3.getJSONObject(k);
							
							amswertipdesc tipitem = new amswertipdesc();
							if (object6.has("value")) {
								// Each tip keeps value, content and type, each optional.
								tipitem.setTipvalue(object6.getInt("value"));
							}
							if (object6.has("content")) {
								tipitem.setTipcontent(object6.getString("content"));
							}
							if (object6.has("type")) {
								tipitem.setTiptype(object6.getInt("type"));
							}
							tipitems.add(tipitem);
						}
						question.setTiplist(tipitems);
					}
					if (object.has("questionDetail")) {
						JSONObject object3=object.getJSONObject("questionDetail");
						if (object3.has("uploadToken")) {
							question.setUploadToken(object3.getString("uploadToken"));
						}
						if (object3.has("videoDetail")) {
							// videoDetail is handed as a JSON object to
							// DomainUtils.getVideoDetailByJsonObject.
							question.setVideoDetail(DomainUtils.getVideoDetailByJsonObject(object3.getJSONObject("videoDetail")));
						}
						if (object3.has("allowWord")) {
							question.setAllowWord(object3.getBoolean("allowWord"));
						}
						if (object3.has("questionImage")) {
							question.setQuestionImage(object3.getString("questionImage"));
						}
						if (object3.has("content")) {
							question.setContent(object3.getString("content"));
						}
						if (object3.has("id")) {
							question.setId(object3.getLong("id"));
						}
						if (object3.has("optionCount")) {
							question.setOptionCount(object3.getInt("optionCount"));
						}
						if (object3.has("questionType")) {
							question.setQuestionType(object3.getString("questionType"));
						}
						if (object3.has("show")) {
							question.setShow(object3.getBoolean("show"));
						}
						if (object3.has("sortedNum")) {
							// sortedNum defaults to 0 when absent.
							question.setSortedNum(object3.getInt("sortedNum"));
						}else
						{
							question.setSortedNum(0);
						}
						if (object3.has("userAnswer")) {
							question.setUserAnswer(object3.getString("userAnswer"));
						}
						if (object3.has("containLogic")) {
							question.setContainLogic(object3.getBoolean("containLogic"));
						}
						if (object3.has("containOther")) {
							// containOther is read as text, unlike containLogic, which is a
							// boolean.
							question.setContainOther(object3.getString("containOther"));
						}
						if (object3.has("currentAnsweredQuestion")) {
							question.setCurrentAnsweredQuestion(object3.getBoolean("currentAnsweredQuestion"));
						}
						if (object3.has("surveyId")) {
							question.setSurveyId(object3.getLong("surveyId"));
						}
						if (object3.has("type")) {
							question.setType(object3.getInt("type"));
						}
						if (object3.has("optionScheme")) {
							JSONObject optionScheme=object3.getJSONObject("optionScheme");
							if (optionScheme.has("randomSort")) {
								// randomSort and maxOptional come from the nested optionScheme,
								// not from questionDetail itself.
								question.setRandomSort(optionScheme.getBoolean("randomSort"));
							}
							if (optionScheme.has("maxOptional")) {
								question.setMaxOptional(optionScheme.getInt("maxOptional"));
							}
							if (optionScheme.has("mutexes")) {
								//互斥选项数组先不解析
							}
							if (optionScheme.has("options")) {
								JSONArray jsonArray2=optionScheme.getJSONArray("options");
								ArrayList<AnswerItem> answerItems=new ArrayList<AnswerItem>();
								for (int j = 0; j < jsonArray2.length(); j++) {
									JSONObject object5=jsonArray2.getJSONObject(j);
									AnswerItem answerItem=new AnswerItem();
									if (object5.has("text")) {
										answerItem.setAnswer(object5.getString("text"));
									}
									if (object5.has("id")) {
										answerItem.setAnswerId(object5.getLong("id"));
									}
									if (object5.has("inputable")) {
										// Only the presence of inputable is checked, not its
										// value, so "inputable":false also marks the option as
										// inputable.
										answerItem.setCanInputable(true);
									}else {
										answerItem.setCanInputable(false);
									}
									if (object5.has("score")) {
										answerItem.setScore(object5.getInt("score"));
									}
									if (object5.has("imageUrl")) {
										answerItem.setImageUrl(object5.getString("imageUrl"));
									}
									answerItems.add(answerItem);
								}
								question.setAnswers(answerItems);
							}
						}
					}
					questions.add(question);
				response.setList(questions);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 获取超时问卷
	 * @param httpResult
	 * @return
	 */
	public static Response<OverTime> handlerOverTime(HttpResult httpResult){
		Response<OverTime> response=new Response<OverTime>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") && !jsonObject.get("data").equals("")) {//判断data是否为null
					ArrayList<OverTime> mList = new ArrayList<OverTime>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						OverTime message = new OverTime();
						JSONObject j1 = jsonArray.getJSONObject(i);
						// Same shape as the audit list: bonus defaults to 0 and title to a
						// placeholder with a trailing space.
						if (j1.has("bonus")) {
							message.setBonus(j1.getString("bonus"));
						}else
						{
							message.setBonus("0");
						}
						if (j1.has("id")) {
							message.setId(j1.getLong("id"));
						}
						if (j1.has("title")) {
							message.setTitle(j1.getString("title"));
						}else {
							message.setTitle("暂时没有标题 ");
						}
						if (j1.has("icon")) {
							message.setIcon(j1.getInt("icon"));
						}
						mList.add(message);
					}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	/**
	 * 提交评论问题
	 * @param httpResult
	 * @return
	 */
	public static Response<CommentQuesionBean> handlercommentquestion(HttpResult httpResult){
		Response<CommentQuesionBean> response=new Response<CommentQuesionBean>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data") ) {//判断data是否为null
					ArrayList<CommentQuesionBean> mList = new ArrayList<CommentQuesionBean>();
						// group is created once and shared: every message gets the same list,
						// which grows by one entry per element, so after three elements each
						// message's groups holds all three names.
						List<String> group=new ArrayList<String>();
						// These three hold values across iterations, so a pair lacking question or
						// answer reuses the previous pair's value, or null before any was seen.
						String questionname=null;
						String answername=null;
						String groupname =null;
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						// An empty array only prints to the console and leaves an empty list in
						// the Response.
						if (jsonArray.length()==0)
						{
							System.out.println("go here");
						}else {
						for (int i = 0; i < jsonArray.length(); i++) {
							CommentQuesionBean message = new CommentQuesionBean();
							JSONObject j1 = jsonArray.getJSONObject(i);
							if (j1.has("timeFlag")) {
								// timeFlag is taken with toString so any type becomes text, and
								// defaults to 0.
								message.setTimeFlag(j1.get("timeFlag").toString());
							}else
							{
								message.setTimeFlag("0");
							}
							if (j1.has("typeName")) {
								// Without typeName, groupname keeps the name from the previous
								// element.
								groupname = j1.getString("typeName");
							}
							
							if (j1.has("userQaList")) {
								JSONArray array = j1.getJSONArray("userQaList");
								List<String> question=new ArrayList<String>();
								List<String> answer=new ArrayList<String>();
								for (int j = 0; j < array.length(); j++) {
									JSONObject j2=array.getJSONObject(j);
									if (j2.has("question")) {
										questionname=j2.getString("question");
									}
									if (j2.has("answer")) {
										answername=j2.getString("answer");
									}
									question.add(questionname);
									answer.add(answername);
								}
								message.setQuestion(question);
								message.setAnswer(answer);
							}else
							{
								List<String> question=new ArrayList<String>();
								List<String> answer=new ArrayList<String>();
								// A missing userQaList gives one-entry lists holding 1 as both
								// question and answer.
								question.add("1");
								answer.add("1");
								message.setQuestion(question);
								message.setAnswer(answer);
							}
							group.add(groupname);
							message.setGroups(group);
							mList.add(message);
						}
						}
					response.setList(mList);
				}else
				{
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 查看个人信息是否完善（个人信息，提示弹窗时使用）
	 * @param httpResult
	 * @return
	 */
	public static Response<PersonalData> handlerPersonIsOk(HttpResult httpResult){
		Response<PersonalData> response = new Response<>();
		try {
			JSONObject jsonObject=new JSONObject(httpResult.getResult());
			if (jsonObject.has("result")) {
				response.setResult(jsonObject.getInt("result"));
			}
			if (jsonObject.getInt("result")!=0) {
				if (jsonObject.has("data")) {
					ArrayList<PersonalData> mList = new ArrayList<>();
					PersonalData personalData = new PersonalData();
					JSONObject jsonObject1 = jsonObject.getJSONObject("data");
					// Missing loginName and nickName default to empty text; sex stays at the bean
					// default when absent.
					if (jsonObject1.has("loginName"))
						personalData.setLoginName(jsonObject1.getString("loginName"));
					else
						personalData.setLoginName("");
					if (jsonObject1.has("nickName"))
						personalData.setNickName(jsonObject1.getString("nickName"));
					else
						personalData.setNickName("");

					if (jsonObject1.has("sex"))
						personalData.setSex(jsonObject1.getInt("sex"));

					if (jsonObject1.has("currentAmount"))
						personalData.setCuurentAccount(jsonObject1.getDouble("currentAmount"));
					else
						personalData.setCuurentAccount(0.0);

					if (jsonObject1.has("isCellphoneAuth"))
						personalData.setCellphoneAuth(jsonObject1.getBoolean("isCellphoneAuth"));
					else
						personalData.setCellphoneAuth(false);

					if (jsonObject1.has("userDetailFinished"))
						personalData.setUserDetailFinished(jsonObject1.getBoolean("userDetailFinished"));
					else
						personalData.setUserDetailFinished(false);

					if (jsonObject1.has("hasAddress"))
						personalData.setHasAddress(jsonObject1.getBoolean("hasAddress"));
					else
						personalData.setHasAddress(false);

					// With data present, the list always holds exactly this one PersonalData.
					mList.add(personalData);
					response.setList(mList);
				} else {
					response.setResult(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
}
