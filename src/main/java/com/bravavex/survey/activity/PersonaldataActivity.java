/*
 * Shows the signed-in member's profile and lets them change parts of it, with each change sent to
 * the server and then read back. Each onResume and each refresh tap runs ProfileTask, which
 * fetches the profile and passes it to setData. setData stores it in mApp.memberinfo, masks the
 * sensitive values and greys out fields the server marks as not editable. For an option field, a
 * tap runs getOpotionTask, which stores the option lists in member_select and posts the labels to
 * mhandler. mhandler opens a single-choice dialog, and its OK button runs editUserInfo, which
 * posts the chosen id and then reloads the profile. The location wheels come from DBUtil and are
 * saved by AreaTask, and the avatar goes camera or gallery, then crop, then HeadTask; the shared
 * fields tempSelect, member_select, bottomDialog and head_path connect these steps, so their order
 * matters.
 */
package com.bravavex.survey.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.Bind;
import com.bravavex.survey.bean.City;
import com.bravavex.survey.bean.Country;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Member_select;
import com.bravavex.survey.bean.Memberinfo;
import com.bravavex.survey.bean.Province;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.Photo;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.DBUtil;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.util.UserHeadUtil;
import com.bravavex.survey.widget.BottomPhotoDialog;
import com.bravavex.survey.widget.HuzAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PersonaldataActivity extends BaseActivity implements OnClickListener {
	/**
	 * Value views bound in initView; setData writes masked or placeholder text into most of them,
	 * so their text is not always the raw server value.
	 */
	private TextView tv_nickname, tv_sex, tv_birthday, tv_username, tv_idcard,
			tv_phonenum, tv_phone_yz, tv_phone, tv_email, tv_location,
			tv_apliay, tv_marry, tv_education, tv_position, tv_professions,
			tv_incomefamily, tv_indutry, tv_monthly, tv_yanzheng, tv_holdpass;
	private LinearLayout mLL_phone;
	/**
	 * Arrow icons beside the editable rows; setData hides an arrow when the server says that field
	 * can no longer be edited.
	 */
	private ImageView iv_iconapliay, iv_iconemail, iv_iconarea, iv_iconcellp,iv_indutry,iv_marry,iv_education,iv_position,iv_professions,iv_monthly,iv_incomefamily,iv_location;
	private ImageButton btn_refresh;
	private ImageView iv_avatar;
	private ProgressBar progressBar;
	/**
	 * Unmasked copies kept by setData, because the visible views hold masked text; the phone and
	 * account edit screens are given these instead. The two ID-auth strings are stored only when
	 * both are non-null.
	 */
	private String usename_new, phone_new, apliay_new, idCardAuthDescription,
			idCardAuthTip;
	/**
	 * True while ProfileTask runs, set through showRefreshControl, so refresh() ignores taps until
	 * the load ends.
	 */
	private boolean isRefresh = false;
	/**
	 * Bound accounts taken from the last non-empty profile; SNSBind passes this list on, or an
	 * empty list before any load.
	 */
	ArrayList<String> bind;
	private Button btn_tixian;
	/**
	 * backtype comes from the launching intent. head_path is set when the cropped avatar is saved
	 * and is read by HeadTask.execute, so it must be set before that task starts.
	 */
	private String backtype, head_path = "";
	boolean isedit = true;
	SpannableString msp = null;
	/**
	 * Option lists from the latest getOpotionTask. editUserInfo looks up an id by the dialog index
	 * in these lists, so they must come from the same fetch that built the dialog labels.
	 */
	private Member_select member_select;
	private int FROM = -1;
	/**
	 * Each code is used three ways: as the Message.what that picks a dialog in mhandler, as the
	 * dataType of getOpotionTask and as the editType of editUserInfo.
	 */
	private static final int SHOW_MARRYIED_SELECTED_DIALOG = 120;
	private static final int SHOW_EDUCATION_SELECTED_DIALOG = 121;
	private static final int SHOW_INDUTRY_SELECTED_DIALOG = 122;
	private static final int SHOW_PROFESSIONS_SELECTED_DIALOG = 123;
	private static final int SHOW_POSTTION_SELECTED_DIALOG = 124;
	private static final int SHOW_MONTHINCOME_SELECTED_DIALOG = 125;
	private static final int SHOW_FAMILYINCOME_SELECTED_DIALOG = 126;
	/**
	 * Index picked in the open choice dialog. It starts at 0 to match the preset checked item, so
	 * pressing OK without touching the list sends the first option.
	 */
	private int tempSelect = 0;
	/**
	 * Runs on the main thread with messages from getOpotionTask.callback. msg.obj is a String[] of
	 * labels in the same order as the matching member_select list, which is what lets a dialog
	 * index be turned back into an id.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			AlertDialog.Builder bd;
			// Reset for every new dialog so a pick from an earlier dialog cannot leak into this
			// one.
			tempSelect = 0;
			switch (msg.what) {
			case SHOW_MARRYIED_SELECTED_DIALOG:// 婚姻
				final String[] strsMarry = (String[]) msg.obj;
				bd = new HuzAlertDialog.Builder(PersonaldataActivity.this);
                                // Title rule: with no changes used yet, the title shows the total
                                // allowed; once the count is above 0 it shows the 90-day rule and
                                // the maximum. A negative count leaves the dialog without a title.
                                if(mApp.memberinfo.getMarriageCount() == 0){
                                    bd.setTitle("您总共有" + mApp.memberinfo.getMarriageTotal() + "次修改机会！");
                                }
				if (mApp.memberinfo.getMarriageCount() > 0) {
					bd.setTitle("90天之内不可再修改,最多可以修改"
							+ mApp.memberinfo.getMarriageTotal() + "次");
				}
				// Item 0 is preset as checked, matching the reset of tempSelect.
				bd.setSingleChoiceItems(strsMarry, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								tempSelect = which;
							}
						});
				bd.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// tempSelect is read when OK is pressed, not when the dialog is
								// built, so it holds the last item tapped.
								executeTask(new editUserInfo(tempSelect,
										SHOW_MARRYIED_SELECTED_DIALOG));
							}
						});
				// A null listener only dismisses the dialog, so nothing is sent.
				bd.setNegativeButton("取消", null);
				bd.show();
				break;
			// Same flow as marriage, using the education counts and sending the education id.
			case SHOW_EDUCATION_SELECTED_DIALOG:// 学历
				final String[] strsEducation = (String[]) msg.obj;
				AlertDialog.Builder bdEducation = new HuzAlertDialog.Builder(
						PersonaldataActivity.this);
                                if(mApp.memberinfo.getEducationCount() == 0){
                                    bdEducation.setTitle("您总共有" + mApp.memberinfo.getEducationTotal() + "次修改机会！");
                                }
				if (mApp.memberinfo.getEducationCount() > 0) {
					bdEducation.setTitle("90天之内不可再修改,最多可以修改"
							+ mApp.memberinfo.getEducationTotal() + "次");
				}
				bdEducation.setSingleChoiceItems(strsEducation, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								tempSelect = which;
							}
						});
				bdEducation.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								executeTask(new editUserInfo(tempSelect,
										SHOW_EDUCATION_SELECTED_DIALOG));
							}
						});
				bdEducation.setNegativeButton("取消", null);
				bdEducation.show();
				break;
			// Same flow, using the vocation counts; the industry row edits the vocation field.
			case SHOW_INDUTRY_SELECTED_DIALOG:// 行业
				final String[] strsIndutry = (String[]) msg.obj;
				AlertDialog.Builder bdIndutry = new HuzAlertDialog.Builder(
						PersonaldataActivity.this);
                                if(mApp.memberinfo.getVocationCount() == 0){
                                    bdIndutry.setTitle("您总共有" + mApp.memberinfo.getVocationTotal() + "次修改机会！");
                                }
				if (mApp.memberinfo.getVocationCount() > 0) {
					bdIndutry.setTitle("90天之内不可再修改,最多可以修改"
							+ mApp.memberinfo.getVocationTotal() + "次");
				}
				bdIndutry.setSingleChoiceItems(strsIndutry, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								tempSelect = which;
							}
						});
				bdIndutry.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								executeTask(new editUserInfo(tempSelect,
										SHOW_INDUTRY_SELECTED_DIALOG));
							}
						});
				bdIndutry.setNegativeButton("取消", null);
				bdIndutry.show();
				break;
			// Same flow for profession.
			case SHOW_PROFESSIONS_SELECTED_DIALOG:// 职业
				final String[] strsProfessions = (String[]) msg.obj;
				AlertDialog.Builder bdProfession = new HuzAlertDialog.Builder(
						PersonaldataActivity.this);
				if(mApp.memberinfo.getProfessionCount() == 0){
                                    bdProfession.setTitle("您总共有" + mApp.memberinfo.getProfessionTotal() + "次修改机会！");
                                }
                                if (mApp.memberinfo.getProfessionCount() > 0) {
					bdProfession.setTitle("90天之内不可再修改,最多可以修改"
							+ mApp.memberinfo.getProfessionTotal() + "次");
				}
				bdProfession.setSingleChoiceItems(strsProfessions, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								tempSelect = which;
							}
						});
				bdProfession.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								executeTask(new editUserInfo(tempSelect,
										SHOW_PROFESSIONS_SELECTED_DIALOG));
							}
						});
				bdProfession.setNegativeButton("取消", null);
				bdProfession.show();
				break;
			// Same flow for position; the counters use the getPosistion spelling from Memberinfo.
			case SHOW_POSTTION_SELECTED_DIALOG:// 职位
				final String[] strsPosition = (String[]) msg.obj;
				AlertDialog.Builder bdPosition = new HuzAlertDialog.Builder(
						PersonaldataActivity.this);
                                if(mApp.memberinfo.getPosistionCount() == 0){
                                    bdPosition.setTitle("您总共有" + mApp.memberinfo.getPosistionTotal() + "次修改机会！");
                                }
				if (mApp.memberinfo.getPosistionCount() > 0) {
					bdPosition.setTitle("90天之内不可再修改,最多可以修改"
							+ mApp.memberinfo.getPosistionTotal() + "次");
				}
				bdPosition.setSingleChoiceItems(strsPosition, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								tempSelect = which;
							}
						});
				bdPosition.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								executeTask(new editUserInfo(tempSelect,
										SHOW_POSTTION_SELECTED_DIALOG));
							}
						});
				bdPosition.setNegativeButton("取消", null);
				bdPosition.show();
				break;
			// Same flow for personal monthly income, using the income counts.
			case SHOW_MONTHINCOME_SELECTED_DIALOG:// 个人收入
				final String[] strsMonthIncome = (String[]) msg.obj;
				AlertDialog.Builder bdMonthIncome = new HuzAlertDialog.Builder(
						PersonaldataActivity.this);
                                if(mApp.memberinfo.getIncomeCount() == 0){
                                    bdMonthIncome.setTitle("您总共有" + mApp.memberinfo.getIncomeTotal() + "次修改机会！");
                                }
                                if (mApp.memberinfo.getIncomeCount() > 0) {
					bdMonthIncome.setTitle("90天之内不可再修改,最多可以修改"
							+ mApp.memberinfo.getIncomeTotal() + "次");
				}
				bdMonthIncome.setSingleChoiceItems(strsMonthIncome, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								tempSelect = which;
							}
						});
				bdMonthIncome.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								executeTask(new editUserInfo(tempSelect,
										SHOW_MONTHINCOME_SELECTED_DIALOG));
							}
						});
				bdMonthIncome.setNegativeButton("取消", null);
				bdMonthIncome.show();
				break;
			// Same flow for family monthly income, using the incomeFamily counts.
			case SHOW_FAMILYINCOME_SELECTED_DIALOG:// 家庭月收入
				final String[] strsFamilyIncome = (String[]) msg.obj;
				AlertDialog.Builder bdFamilyIncome = new HuzAlertDialog.Builder(
						PersonaldataActivity.this);
                                if(mApp.memberinfo.getIncomeFamilyCount() == 0){
                                    bdFamilyIncome.setTitle("您总共有" + mApp.memberinfo.getIncomeFamilyTotal() + "次修改机会！");
                                }
				if (mApp.memberinfo.getIncomeFamilyCount() > 0) {
					bdFamilyIncome.setTitle("90天之内不可再修改,最多可以修改"
							+ mApp.memberinfo.getIncomeFamilyTotal() + "次");
				}
				bdFamilyIncome.setSingleChoiceItems(strsFamilyIncome, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								tempSelect = which;
							}
						});
				bdFamilyIncome.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								executeTask(new editUserInfo(tempSelect,
										SHOW_FAMILYINCOME_SELECTED_DIALOG));
							}
						});
				bdFamilyIncome.setNegativeButton("取消", null);
				bdFamilyIncome.show();
				break;
			}
		}
	};
	/**
	 * Google Analytics tracker; each edit handler sends its event here as well as to Baidu
	 * StatService.
	 */
	EasyTracker easyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any click handler runs, because they all call easyTracker.send.
		easyTracker = EasyTracker.getInstance(this);
		// FROM defaults to -1 when absent.
		backtype = getIntent().getStringExtra("backtype");
		// tv_holdpass must already be bound here, so the views have to be found during
		// super.onCreate, before this line.
		FROM = getIntent().getIntExtra("FROM", -1);
		msp = new SpannableString(
				"我们保护您的个人隐私，除非法律要求，未经用户同意，不向第三方公开。《保密承诺》");
		// Characters 33 to 39 are the last six characters, 《保密承诺》, which get a colour and, on the
		// next call, an underline so they look like a link; the click on tv_holdpass opens
		// SecrecyActivity.
		msp.setSpan(new ForegroundColorSpan(Color.rgb(138, 237, 255)), 33, 39,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		msp.setSpan(new UnderlineSpan(), 33, 39,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_holdpass.setText(msp);

		// The location row opens the wheel dialog only after a profile has loaded and only while
		// the server allows the area to be changed.
		tv_location.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mApp.memberinfo != null
						&& mApp.memberinfo.isAreaModifyEnable()) {
					StatService.onEvent(PersonaldataActivity.this,
							"extra_p_AddressF", "更多_个人资料_所在地修改", 1);
					easyTracker.send(MapBuilder
							.createEvent("更多_个人资料_所在地修改", "按钮点击",
									"更多_个人资料_所在地修改", null).build());
					// Inside this anonymous class, this is the listener itself, not the activity,
					// so the dialog is given this listener.
					bottomDialog = new BottomPhotoDialog(mActivity,
							R.layout.bottom_dialog_content, this);
					// chooseaddress reads the wheels of bottomDialog, so the dialog has to be
					// created first.
					chooseaddress();
					bottomDialog.show();
				}

			}

		});

	}

	@Override
	protected void onResume() {
		// The profile is loaded again every time the screen returns, which is how changes made in
		// the child edit screens appear here. Offline with a cached profile, the old values stay
		// without a message.
		if (isNetAvailable()) {
			executeTask(new ProfileTask());
		} else if (mApp.memberinfo == null) {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
		super.onResume();
		personalact.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		personalact.onPause(this);
	}

	public void setData(Memberinfo userinfo) {
		// Stored first, because the click handlers and onActivityResult read mApp.memberinfo
		// rather than the views.
		mApp.memberinfo = userinfo;
		tv_nickname.setText(userinfo.getHandle());
		// For each field the server locks, the arrow is hidden and the text is greyed. This method
		// never reverses that, so a field once locked stays grey while the activity lives.
		if (!userinfo.isEducationModifyEnable()) {
			iv_education.setVisibility(View.GONE);
			tv_education.setTextColor(Color.rgb(197, 197, 197));
		}
		if (!userinfo.isIncomeModifyEnable()) {
			iv_monthly.setVisibility(View.GONE);
			tv_monthly.setTextColor(Color.rgb(197, 197, 197));
		}
		if (!userinfo.isIncomeFamilyModifyEnable()) {
			iv_incomefamily.setVisibility(View.GONE);
			tv_incomefamily.setTextColor(Color.rgb(197, 197, 197));
		}
		if (!userinfo.isAreaModifyEnable()) {
			tv_location.setTextColor(Color.rgb(197, 197, 197));
			iv_location.setVisibility(View.GONE);
		}
		if (!userinfo.isMarriageModifyEnable()) {
			tv_marry.setTextColor(Color.rgb(197, 197, 197));
			iv_marry.setVisibility(View.GONE);
		}
		if (!userinfo.isPosistionModifyEnable()) {
			iv_position.setVisibility(View.GONE);
			tv_position.setTextColor(Color.rgb(197, 197, 197));
		}
		if (!userinfo.isProfessionModifyEnable()) {
			iv_professions.setVisibility(View.GONE);
			tv_professions.setTextColor(Color.rgb(197, 197, 197));
		}
		if (!userinfo.isVocationModifyEnable()) {
			iv_indutry.setVisibility(View.GONE);
			tv_indutry.setTextColor(Color.rgb(197, 197, 197));
		}
		// When the ID verification limit has been reached, the server's message is shown, but only
		// if it is not empty.
		if (userinfo.isIdCardAuthMaxOver()) {
			String msg = userinfo.getIdCardAuthMaxDesc();
			if (!TextUtils.isEmpty(msg)) {
				ToastUtil.makeShortToast(this, msg);
			}
		}

		// Sex code 0 is male and 1 is female; any other value shows a hint that it comes from the
		// ID card.
		if (userinfo.getSex() == 0) {
			tv_sex.setText("男");
		} else if (userinfo.getSex() == 1) {
			tv_sex.setText("女");
		} else {
			tv_sex.setText("通过身份证号获取");
		}
		if (userinfo.getIdCard() != null) {
			String strUserCard = userinfo.getIdCard();

			// Keeps the first 3 and the last 4 characters and puts 11 stars between them, whatever
			// the length. For example "123456" becomes "123***********3456".
			strUserCard = strUserCard.substring(0, 3) + "***********"
					+ strUserCard.subSequence(strUserCard.length() - 4,
							strUserCard.length());
			tv_idcard.setText(strUserCard);
		}
		// The verify link is shown and the ID text is black only while the server allows ID
		// verification.
		if (userinfo.isIdCardAuthEnable()) {
			tv_idcard.setTextColor(Color.BLACK);
			tv_yanzheng.setVisibility(View.VISIBLE);
		} else {
			tv_idcard.setTextColor(Color.rgb(197, 197, 197));
			tv_yanzheng.setVisibility(View.GONE);
		}
		if (userinfo.getIdCardAuthDescription() != null
				&& userinfo.getIdCardAuthTip() != null) {
			idCardAuthDescription = userinfo.getIdCardAuthDescription();
			idCardAuthTip = userinfo.getIdCardAuthTip();
		}
		if (userinfo.getAera() != null) {
			tv_location.setText(userinfo.getAera());
		}
		if (userinfo.getBirthDay() != null) {
			tv_birthday.setText(userinfo.getBirthDay());
		} else {
			tv_birthday.setText("通过身份证号自动获取");
		}

		if (userinfo.getUserName() != null) {
			String strUserName = userinfo.getUserName();
			usename_new = userinfo.getUserName();
			// Replaces only the first character with a star, so "ABC" is shown as "*BC"; the full
			// name is kept in usename_new.
			strUserName = "*" + strUserName.substring(1, strUserName.length());
			tv_username.setText(strUserName);
		} else {
			tv_username.setText("点击身份证验证输入");
		}
		if (userinfo.getCellphone() != null) {
			String strPHone = userinfo.getCellphone() + "";
			phone_new = userinfo.getCellphone() + "";
			// Only strings that StringUtil accepts as phone numbers are masked: the first 3 and
			// last 2 digits stay with 6 stars between, so "12345678901" becomes "123******01".
			// Other strings are shown as they are.
			if (StringUtil.isPhoneNum(strPHone)) {
				strPHone = strPHone.substring(0, 3)
						+ "******"
						+ strPHone.substring(strPHone.length() - 2,
								strPHone.length());
			}
			tv_phone.setText(strPHone);
		}

		// The 验证 link is shown while the phone is not yet verified.
		if (userinfo.isCellphoneAuth() == false) {
			tv_phone_yz.setVisibility(View.VISIBLE);
		} else {
			tv_phone_yz.setVisibility(View.GONE);
		}
		if (userinfo.getEmail() != null) {
			System.out.println("邮箱---------" + userinfo.getEmail());
			String strEmail = userinfo.getEmail();
			int emailAtPotion = strEmail.indexOf("@");
			if (emailAtPotion > 0) {
				String strUserEmailName = strEmail.substring(0, emailAtPotion);
				strEmail = strUserEmailName.substring(0, Math.min(3, strUserEmailName.length()))
						+ "*******"
						+ strEmail.substring(emailAtPotion, strEmail.length());
			}
			tv_email.setText(strEmail + "");
		} else {
			tv_email.setText("");
		}
		if (userinfo.getAccount() != null) {
			String strAccount = userinfo.getAccount() + "";
			apliay_new = userinfo.getAccount() + "";
			// The phone rule and the email rule run one after the other. A string that passes the
			// phone check is not expected to contain "@", so in practice only one of them changes
			// the text.
			if (StringUtil.isPhoneNum(strAccount)) {
				strAccount = strAccount.substring(0, 3)
						+ "******"
						+ strAccount.substring(strAccount.length() - 2,
								strAccount.length());
			}
			int emailAtPotion = strAccount.indexOf("@");
			if (emailAtPotion > 0) {
				String strUserEmailName = strAccount.substring(0, emailAtPotion);
				strAccount = strUserEmailName.substring(0, Math.min(3, strUserEmailName.length()))
						+ "*******"
						+ strAccount.substring(emailAtPotion,
								strAccount.length());
			}

			tv_apliay.setText(strAccount + "");
			// A verified Alipay account is greyed; editaplipay also refuses to open the editor for
			// it.
			if (userinfo.isAlipayAccountAuth()) {
				tv_apliay.setTextColor(Color.rgb(197, 197, 197));
			}
		} else {
			tv_apliay.setText("");
		}

		// Each option field shows the display name only when the server returned a code for it, so
		// an unset field keeps whatever text the layout gives it.
		if (userinfo.getEducation() != null) {
			tv_education.setText(userinfo.getEducationName() + "");
		}
		if (userinfo.getIncomeFamily() != null) {
			tv_incomefamily.setText(userinfo.getIncomeFamilyName() + "");
		}

		if (userinfo.getVocation() != null) {
			tv_indutry.setText(userinfo.getVocationName());
		}
		if (userinfo.getProfession() != null) {
			tv_professions.setText(userinfo.getProfessionName());
		}
		if (userinfo.getPosition() != null) {
			tv_position.setText(userinfo.getPositionName());
		}
		if (userinfo.getIncome() != null) {
			tv_monthly.setText(userinfo.getIncomeName());
		}
		if (userinfo.getMarriage() != null) {
			tv_marry.setText(userinfo.getMarriageName());
		}

	}

	/**
	 * Ignored while a ProfileTask is already running, so repeated taps do not start parallel
	 * loads.
	 */
	public void refresh(View v) {
		if (!isRefresh) {
			executeTask(new ProfileTask());
		}
	}

	/**
	 * Swaps the refresh button for the spinner while loading and records the state that refresh()
	 * checks.
	 */
	public void showRefreshControl(boolean isRefresh) {
		this.isRefresh = isRefresh;
		btn_refresh.setVisibility(isRefresh ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
	}

	public void area(View v) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.personaldata_layout;
	}

	@Override
	public void initView() {
		// Back closes the screen with the left-slide animation, the same way as back() and the
		// hardware back key.
		findView(R.id.ib_personalData_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					}
				});
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		// 缓存的头像 (上次上传的), 显示为圆形
		Bitmap head = UserHeadUtil.getUserHeadFromCache();
		if (head != null) {
			iv_avatar.setImageBitmap(mApp.manager.creatCircle(head));
		}
                iv_indutry=(ImageView) findViewById(R.id.iv_indutry);
                iv_marry=(ImageView) findViewById(R.id.iv_marry);
                iv_education=(ImageView) findViewById(R.id.iv_education);
                iv_professions=(ImageView) findViewById(R.id.iv_professions);
                iv_position=(ImageView) findViewById(R.id.iv_position);
                iv_monthly=(ImageView) findViewById(R.id.iv_monthly);
                iv_incomefamily=(ImageView) findViewById(R.id.iv_incomefamily);
                iv_location=(ImageView) findViewById(R.id.iv_location);
		tv_idcard = (TextView) findViewById(R.id.tv_idcard);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_professions = (TextView) findViewById(R.id.tv_professions);

		btn_refresh = (ImageButton) findViewById(R.id.btn_refresh);
		progressBar = (ProgressBar) findViewById(R.id.pg_progress);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_apliay = (TextView) findViewById(R.id.tv_apliay);
		tv_incomefamily = (TextView) findViewById(R.id.tv_incomefamily);
		tv_phone_yz = (TextView) findViewById(R.id.tv_phone_yz);
		tv_marry = (TextView) findViewById(R.id.tv_marry);
		tv_education = (TextView) findViewById(R.id.tv_education);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_indutry = (TextView) findViewById(R.id.tv_indutry);
		tv_monthly = (TextView) findViewById(R.id.tv_monthly);
		tv_holdpass = (TextView) findViewById(R.id.tv_holdpass);
		tv_yanzheng = (TextView) findViewById(R.id.tv_yanzheng);
		mLL_phone = (LinearLayout) findViewById(R.id.lin_phone);
		// Nothing happens until a profile with a nickname has loaded. Without a phone the user
		// goes to PhoneYz to add one; otherwise to the edit screen with the raw number.
		mLL_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Memberinfo memberinfo = mApp.memberinfo;
				if (memberinfo == null || TextUtils.isEmpty(memberinfo.getHandle())) {
					return;
				}
				if (TextUtils.isEmpty(memberinfo.getCellphone())) {
					Intent intent = new Intent(mActivity, PhoneYz.class);
					startActivity(intent);
				} else {
					modifyMobileNumber(memberinfo.getHandle(), memberinfo.getCellphone());
				}
			}
		});
		// Started for result with code 110, but onActivityResult has no branch for it; the new ID
		// details come back through the ProfileTask that onResume starts.
		tv_yanzheng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						IdentityVerification.class);
				intent.putExtra("backtype", "personal");
				startActivityForResult(intent, 110);
			}
		});

		tv_phone_yz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						PhoneYz.class);
				startActivity(intent);
			}
		});

		tv_holdpass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						SecrecyActivity.class);
				startActivity(intent);
			}
		});
		findView(R.id.rl_personalData).setOnTouchListener(this);
	}

	/**
	 * Passes the nickname and the unmasked number to the phone edit screen; no result is read back
	 * here.
	 */
	public void modifyMobileNumber(String nickName, String phoneNumber) {
		Intent intent = new Intent(mActivity, PersonaleditCellphoneActivity.class);
		intent.putExtra("nickname", nickName);
		intent.putExtra("myphonenum", phoneNumber);
		startActivity(intent);
	}

	/**
	 * Each option row follows the same guard order: a loaded profile, then network, then the
	 * server's edit flag. It then logs the tap to both analytics services and fetches the option
	 * lists, which open the dialog through mhandler.
	 */
	public void marry(View v) {
		if (mApp.memberinfo != null) {
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			} else {
				if(mApp.memberinfo.isMarriageModifyEnable()){
					StatService.onEvent(PersonaldataActivity.this,
							"extra_p_Marriage", "更多_个人资料_婚姻修改", 1);
					easyTracker.send(MapBuilder
							.createEvent("更多_个人资料_婚姻修改", "按钮点击",
									"更多_个人资料_婚姻修改", null).build());
					executeTask(new getOpotionTask(SHOW_MARRYIED_SELECTED_DIALOG));
				}
				
			}
		}
	}

	/**
	 * Same guards and flow for education.
	 */
	public void education(View v) {
		if (mApp.memberinfo != null) {
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			} else {
				if(mApp.memberinfo.isEducationModifyEnable()){
					StatService.onEvent(PersonaldataActivity.this,
							"extra_p_Education", "更多_个人资料_学历修改", 1);
					easyTracker.send(MapBuilder
							.createEvent("更多_个人资料_学历修改", "按钮点击",
									"更多_个人资料_学历修改", null).build());
					executeTask(new getOpotionTask(SHOW_EDUCATION_SELECTED_DIALOG));
				}
			}
		}
	}

	/**
	 * Same guards and flow for the industry row, which edits vocation.
	 */
	public void insdutry(View v) {
		if (mApp.memberinfo != null) {
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			} else {
				if(mApp.memberinfo.isVocationModifyEnable()){
					StatService.onEvent(PersonaldataActivity.this,
							"extra_p_Vocation", "更多_个人资料_从事行业修改", 1);
					easyTracker.send(MapBuilder
							.createEvent("更多_个人资料_从事行业修改", "按钮点击",
									"更多_个人资料_从事行业修改", null).build());
					executeTask(new getOpotionTask(SHOW_INDUTRY_SELECTED_DIALOG));
				}
			}
		}
	}

	/**
	 * Same guards and flow for profession.
	 */
	public void professions(View v) {
		if (mApp.memberinfo != null) {
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			} else {
				if(mApp.memberinfo.isProfessionModifyEnable()){
					StatService.onEvent(PersonaldataActivity.this,
							"extra_p_Profession", "更多_个人资料_职业修改", 1);
					easyTracker.send(MapBuilder
							.createEvent("更多_个人资料_职业修改", "按钮点击",
									"更多_个人资料_职业修改", null).build());
					executeTask(new getOpotionTask(SHOW_PROFESSIONS_SELECTED_DIALOG));
				}
			}
		}
	}

	/**
	 * Same guards and flow for position.
	 */
	public void position(View v) {
		if (mApp.memberinfo != null) {
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			} else {
				if(mApp.memberinfo.isPosistionModifyEnable()){
					StatService.onEvent(PersonaldataActivity.this,
							"extra_p_Position", "更多_个人资料_职位修改", 1);
					easyTracker.send(MapBuilder
							.createEvent("更多_个人资料_职位修改", "按钮点击",
									"更多_个人资料_职位修改", null).build());
					executeTask(new getOpotionTask(SHOW_POSTTION_SELECTED_DIALOG));

				}
			}
		}
	}

	/**
	 * Same guards and flow for family monthly income.
	 */
	public void incomefamily(View v) {
		if (mApp.memberinfo != null) {
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			} else {
				if(mApp.memberinfo.isIncomeFamilyModifyEnable()){
					StatService.onEvent(PersonaldataActivity.this,
							"extra_p_IncomeF", "更多_个人资料_家庭月收入修改", 1);
					easyTracker.send(MapBuilder
							.createEvent("更多_个人资料_家庭月收入修改", "按钮点击",
									"更多_个人资料_家庭月收入修改", null).build());
					executeTask(new getOpotionTask(SHOW_FAMILYINCOME_SELECTED_DIALOG));
				}

			}
		}
	}

	/**
	 * Same guards and flow for personal monthly income.
	 */
	public void monthly(View v) {
		if (mApp.memberinfo != null) {
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			} else {
                                System.out.println("月收入修改的次数----"+mApp.memberinfo.getIncomeCount()+"---Total----"+mApp.memberinfo.getTotal());
				if(mApp.memberinfo.isIncomeModifyEnable()){
					StatService.onEvent(PersonaldataActivity.this,
							"extra_p_IncomeP", "更多_个人资料_个人月收入修改", 1);
					easyTracker.send(MapBuilder
							.createEvent("更多_个人资料_个人月收入修改", "按钮点击",
									"更多_个人资料_个人月收入修改", null).build());
					executeTask(new getOpotionTask(SHOW_MONTHINCOME_SELECTED_DIALOG));
				}
			}
		}
	}

	/**
	 * Each branch pairs a request code with the result code set by the matching child screen and
	 * reads the new value from mApp.memberinfo, not from the Intent. Apart from the camera's
	 * result (2), nothing runs when data is null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 头像: the gallery (1) and the camera (2) both go through the crop (3), whose "data"
		// bitmap is cached, uploaded and then shown.
		switch (requestCode) {
		// Gallery pick: the chosen image's URI goes to the crop screen as request 3.
		case 1:
			if (data != null) {
				startActivityForResult(Photo.startPhotoZoom(data.getData()), 3);
			}
			break;
		case 2:
			// The camera result may carry no data because the image was written to EXTRA_OUTPUT,
			// so the result code is checked and the file is read back instead.
			if (resultCode == RESULT_OK) {
				startActivityForResult(Photo.startPhotoZoom(Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(), "photo.jpg"))), 3);
			}
			break;
		case 3:
			if (data != null && data.getExtras() != null) {
				// The cropped bitmap is written to a file before the upload, because HeadTask
				// sends head_path rather than the bitmap; the bitmap is kept only to show it
				// afterwards.
				bottomDialog.cancel();
				Bitmap head = data.getExtras().getParcelable("data");
				head_path = UserHeadUtil.saveTofile(head);
				executeTask(new HeadTask(head));
			}
			break;
		}
		// These pairs only refresh one view from mApp.memberinfo, so they depend on the child
		// screen having updated that shared profile before it finishes.
		if (data != null) {
			if (requestCode == 9990 && resultCode == 999) {
				System.out.println("----------88888888888888----------"+mApp.memberinfo.getEducationName());
				tv_education.setText(mApp.memberinfo.getEducationName());
			}
			if (requestCode == 8880 && resultCode == 888) {
				tv_indutry.setText(mApp.memberinfo.getVocationName());
			}
			if (requestCode == 7770 && resultCode == 777) {
				tv_professions.setText(mApp.memberinfo.getProfessionName());
			}
			if (requestCode == 6660 && resultCode == 666) {
				tv_position.setText(mApp.memberinfo.getPositionName());
			}
			if (requestCode == 5550 && resultCode == 555) {
				tv_monthly.setText(mApp.memberinfo.getIncomeName());
			}
			if (requestCode == 4440 && resultCode == 444) {
				tv_marry.setText(mApp.memberinfo.getMarriageName());
			}

			if (requestCode == 3330 && resultCode == 333) {
				tv_email.setText(mApp.memberinfo.getEmail());
			}
			if (requestCode == 2220 && resultCode == 222) {
				tv_apliay.setText(mApp.memberinfo.getAccount());
			}
			if (requestCode == 1110 && resultCode == 111) {
				tv_location.setText(mApp.memberinfo.getAera());
			}
			if (requestCode == 22220 && resultCode == 2222) {
				tv_incomefamily.setText(mApp.memberinfo.getIncomeFamilyName());
			}

		}
	}

	/** 修改头像: 底部对话框里拍照或从相册选择 */
	public void avatar(View v) {
		// The dialog is given this activity as listener, so its camera, photo and cancel buttons
		// reach onClick below; this also replaces any address dialog held in bottomDialog.
		bottomDialog = new BottomPhotoDialog(mActivity, R.layout.bottom_dialog_photo, this);
		bottomDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The camera writes to photo.jpg on external storage; request 2 crops that same file.
		case R.id.camera:
			Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(), "photo.jpg")));
			startActivityForResult(intentCamera, 2);
			break;
		case R.id.photo:
			// Lets the user pick an image from external media; the result comes back as request 1
			// and is cropped.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 1);
			break;
		case R.id.cancle:
			// Dismisses whichever bottom dialog was opened last.
			bottomDialog.cancel();
			break;
		}
	}

	public void editemail(View v) {
		if (mApp.memberinfo != null && isNetAvailable()) {
			Intent intent = new Intent(mActivity, Personal_editemailActivity.class);
			// Passes the email as shown, masked, along with whether a password is set. The result
			// pair 3330 and 333 makes onActivityResult reload the email view.
			intent.putExtra("myemail", tv_email.getText().toString());
			intent.putExtra("IS_SET_PASSWORD", mApp.memberinfo.isSetPwd());
			System.out.println("邮箱----" + tv_email.getText().toString());
			startActivityForResult(intent, 3330);
		}
	}

	public void editcellphone(View v) {
		if (mApp.memberinfo != null) {
			Intent intent = new Intent(mActivity, PersonaleditCellphoneActivity.class);
			// Uses the unmasked phone_new because the phone view holds a masked number.
			intent.putExtra("myphonenum", phone_new);
			intent.putExtra("nickname", tv_nickname.getText().toString());
			startActivity(intent);

		}
	}

	public void editaplipay(View v) {
		if (mApp.memberinfo != null) {
			// A verified account cannot be edited here. Otherwise the raw account and real name
			// are passed, and the result pair 2220 and 222 updates the account view.
			if (!mApp.memberinfo.isAlipayAccountAuth()) {
				Intent intent = new Intent(mActivity, Personal_editaplipayActivity2.class);
				intent.putExtra("myapliay", apliay_new);
				intent.putExtra("username", usename_new);
				startActivityForResult(intent, 2220);
			}

		}
	}

	public void mmaddress(View v) {
		Intent intent = new Intent(this, Personal_mmaddressActivity.class);
		startActivity(intent);
	}

	public void SNSBind(View v) {
		// Before any profile has loaded, bind is null, so an empty list is sent instead.
		if (bind == null) {
			bind = new ArrayList<String>();
		}
		Intent intent = new Intent(mActivity, SNSBindActivity.class);
		intent.putStringArrayListExtra("bind", bind);
		startActivity(intent);
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	// 监听系统键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The back key is consumed so that the screen closes with the same slide animation as the
		// on-screen back button; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}

	/**
	 * Shared between the avatar dialog and the address dialog; it holds whichever was created
	 * last, and that is the one cancel calls close.
	 */
	private BottomPhotoDialog bottomDialog;
	/**
	 * Current contents of the three wheels; a wheel index is an index into the matching list.
	 */
	private List<Province> provinces;
	private List<City> cities;
	private List<Country> countries;

	/**
	 * The chosen location sent by AreaTask: countryid and countryname hold the province level,
	 * cityid and cityname the city, and areaid and areaname the district from the countries list.
	 */
	private String countryid, cityid, areaid;
	private String countryname, cityname, areaname;
	private String city, district, province;

	/*
	 * 选择地址
	 */
	public void chooseaddress() {
		// Fills the three wheels as a cascade from the local database: all provinces, then the
		// cities of the first province, then the districts of its first city. The first item of
		// each becomes the starting selection.
		provinces = DBUtil.selectAllProvince(this);
		String[] provinceNames = new String[provinces.size()];
		for (int i = 0; i < provinces.size(); i++) {
			provinceNames[i] = provinces.get(i).getProvinceName();
		}
		// 初始化省份
		bottomDialog.getCountry().setVisibleItems(5);
		bottomDialog.getCity().setVisibleItems(5);
		bottomDialog.getArea().setVisibleItems(5);
		bottomDialog.getCountry().setAdapter(
				new ArrayWheelAdapter<String>(provinceNames));
		cities = DBUtil.selectAllCity(mActivity, provinces.get(0).getProvinceId());
		String[] cityNames = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			cityNames[i] = cities.get(i).getCityName();
		}
		bottomDialog.getCity().setAdapter(new ArrayWheelAdapter<String>(cityNames));
		bottomDialog.getCity().setCurrentItem(0);
		countries = DBUtil.selectAllCountry(mActivity, cities.get(0).getCityId());
		String[] countryNames = new String[countries.size()];
		for (int i = 0; i < countries.size(); i++) {
			countryNames[i] = countries.get(i).getCountryName();
		}
		bottomDialog.getArea().setAdapter(new ArrayWheelAdapter<String>(countryNames));
		bottomDialog.getArea().setCurrentItem(0);
		countryname = provinces.get(0).getProvinceName();
		cityname = cities.get(0).getCityName();
		areaname = countries.get(0).getCountryName();
		countryid = provinces.get(0).getProvinceId();
		cityid = cities.get(0).getCityId();
		areaid = countries.get(0).getCountryId();

		// 注册事件
		bottomDialog.getCountry().addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				cities = DBUtil.selectAllCity(mActivity, provinces.get(newValue).getProvinceId());
				String[] cityNames = new String[cities.size()];
				for (int i = 0; i < cities.size(); i++) {
					cityNames[i] = cities.get(i).getCityName();
				}
				bottomDialog.getCity().setAdapter(new ArrayWheelAdapter<String>(cityNames));
				bottomDialog.getCity().setCurrentItem(0);
				countries = DBUtil.selectAllCountry(mActivity, cities.get(0).getCityId());
				String[] countryNames = new String[countries.size()];
				for (int i = 0; i < countries.size(); i++) {
					countryNames[i] = countries.get(i).getCountryName();
				}
				bottomDialog.getArea().setAdapter(
						new ArrayWheelAdapter<String>(countryNames));
				bottomDialog.getArea().setCurrentItem(0);
				// A city with no districts leaves the area name and id empty, so the area text
				// sent by AreaTask becomes just province plus city.
				if (countries.size() == 0) {
					countryname = provinces.get(newValue).getProvinceName();
					countryid = provinces.get(newValue).getProvinceId();
					cityname = cities.get(0).getCityName();
					cityid = cities.get(0).getCityId();
					areaname = "";
					areaid = "";
				} else {
					countryname = provinces.get(newValue).getProvinceName();// 省份
					countryid = provinces.get(newValue).getProvinceId();

					cityname = cities.get(0).getCityName();
					areaname = countries.get(0).getCountryName();

					cityid = cities.get(0).getCityId();
					areaid = countries.get(0).getCountryId();
				}
			}
		});
		bottomDialog.getCountry().setCurrentItem(0);
		bottomDialog.getCity().addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			// Districts reload only when a city scroll ends, using the item the wheel stopped on,
			// instead of on every step while scrolling.
			public void onScrollingFinished(WheelView wheel) {
				countries = DBUtil.selectAllCountry(
						mActivity,
						cities.get(wheel.getCurrentItem())
								.getCityId());
				String[] countryNames = new String[countries.size()];
				for (int i = 0; i < countries.size(); i++) {
					countryNames[i] = countries.get(i).getCountryName();
				}
				bottomDialog.getArea().setAdapter(
						new ArrayWheelAdapter<String>(countryNames));
				bottomDialog.getArea().setCurrentItem(0);
				if (countries.size() == 0) {
					cityname = cities.get(wheel.getCurrentItem())
							.getCityName();
					cityid = cities.get(wheel.getCurrentItem())
							.getCityId();
					areaname = "";
					areaid = "";
				} else {
					cityname = cities.get(wheel.getCurrentItem())
							.getCityName();
					areaname = countries.get(0).getCountryName();

					cityid = cities.get(wheel.getCurrentItem())
							.getCityId();
					areaid = countries.get(0).getCountryId();
				}
			}
		});
		bottomDialog.getCity().setCurrentItem(0);
		// Picking a district only updates the area fields; province and city stay as set by the
		// wheels above.
		bottomDialog.getArea().addChangingListener(
				new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						areaname = countries.get(newValue).getCountryName();
						areaid = countries.get(newValue).getCountryId();
					}
				});
		bottomDialog.getArea().setCurrentItem(0);
		// 注册取消监听
		bottomDialog.getBtn_canceladdress().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.cancel();
			}
		});
		// 注册空白处监听
		bottomDialog.getLin_white().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomDialog.cancel();
			}
		});
		// 通过封装的dialog获取到的dialog的 事件处理
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// 按返回键响应事件
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}

			}
		};
		// 这里不能忘记添加按键监听
		bottomDialog.setOnKeyListener(keylistener);
		// 注册确定监听
		bottomDialog.getBtn_submitaddress().setVisibility(View.VISIBLE);
		// Submits whatever the wheels last left in the selection fields; without network only a
		// toast is shown.
		bottomDialog.getBtn_submitaddress().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isNetAvailable()) {
							executeTask(new AreaTask());
						} else {
							ToastUtil.makeToastInBottom("网络未连接!", mActivity);
						}
					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_个人资料主界面");
	}

	/**
	 * setData writes a placeholder into tv_username when no name is known, so blank text here
	 * means the profile has not filled it yet.
	 */
	public void name(View v) {
		if (tv_username.getText().toString().trim().equals("")) {
			ToastUtil.makeToastInBottom("请去验证身份证", mActivity);
		}
	}

	/**
	 * Same check for the sex text, which setData always fills once a profile loads.
	 */
	public void sex(View v) {
		if (tv_sex.getText().toString().trim().equals("")) {
			ToastUtil.makeToastInBottom("请去验证身份证", mActivity);
		}
	}

	/**
	 * Same check for the birthday text, which setData fills with the date or a hint.
	 */
	public void birthday(View v) {
		if (tv_birthday.getText().toString().trim().equals("")) {
			ToastUtil.makeToastInBottom("请去验证身份证", mActivity);
		}
	}

	private class EmailYZTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.EMAILYZ, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("邮箱验证----" + result);
			if (result.getRequestCode() == 200) {
				Bind bind = HandlerHttpResult.handlerBind(result);
				ToastUtil.makeToastInBottom(bind.getMessage(), mActivity);
			}
		}
	}

	/**
	 * Loads the full profile. A result rejected by handleFailResult stops here, leaving the views
	 * and the bind list unchanged.
	 */
	private class ProfileTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.USERINFO, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("个人信息---" + result);
			if (handleFailResult(result)) {
				return;
			}
			Memberinfo userinfo = HandlerHttpResult.handlerUserinfo(result);
			// The bind list is replaced only when the parsed profile is not marked empty.
			if (!userinfo.isIsnull()) {
				bind = userinfo.getBindSource();
			}
			// The profile is saved through SpfUtil and then shown; setData also makes it the
			// shared mApp.memberinfo.
			SpfUtil.saveUserInfo(userinfo);
			setData(userinfo);
		}

		@Override
		public void showAsyncHandler() {
			// The refresh controls swap for the whole request, which is also what blocks refresh()
			// from starting a second load.
			showRefreshControl(true);
		}

		@Override
		public void closeAsyncHandler() {
			showRefreshControl(false);
		}
	}

	/**
	 * Uploads the cropped avatar saved at head_path (USERHEAD answers with the HTTP status only)
	 * and shows it round once the server has it.
	 */
	private class HeadTask extends AsyncWorker<Integer> {
		private Bitmap head;

		public HeadTask(Bitmap head) {
			this.head = head;
		}

		@Override
		public Integer execute() throws Exception {
			return HttpUtil.uploadUserHead(Urls.USERHEAD, head_path);
		}

		@Override
		public void callback(Integer result) {
			// A null status or anything other than 200 counts as a failure; the old avatar stays
			// and a toast is shown.
			if (result != null && result == 200) {
				iv_avatar.setImageBitmap(mApp.manager.creatCircle(head));
			} else {
				ToastUtil.makeToastInBottom("头像上传失败", mActivity);
			}
		}
	}

	/**
	 * Sends the picked location as type 2, with the names joined into one area string plus the
	 * three ids. For example "A", "B" and an empty district give the area "AB".
	 */
	private class AreaTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("type", "2"));
			parames.add(new BasicNameValuePair("area", countryname
					+ cityname + areaname));
			parames.add(new BasicNameValuePair("province", countryid));
			parames.add(new BasicNameValuePair("city", cityid));
			parames.add(new BasicNameValuePair("district", areaid));
			return HttpUtil.postDataByForm(Urls.SHENSHIQU, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("所在地" + result);
			if (result.getRequestCode() == 200) {
				try {
					JSONObject json = new JSONObject(result.getResult());
					int subResult = json.getInt("result");
					// Only a JSON result of 1 counts as saved. The view, the shared profile and
					// its stored copy are then updated, the text is greyed like a locked field and
					// the dialog closes; any other value leaves the dialog open with no message.
					if (subResult == 1) {
						tv_location.setText(countryname + cityname
								+ areaname);
						mApp.memberinfo.setAera(countryname + cityname
								+ areaname);
						tv_location.setTextColor(Color.rgb(197, 197, 197));
						SpfUtil.saveUserInfo(mApp.memberinfo);
						bottomDialog.cancel();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public class editMarriageTask extends AsyncWorker<HttpResult> {
		private int position;

		public editMarriageTask(int id) {
			this.position = id;
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			System.out.println("--------------1---");

			parames.add(new BasicNameValuePair(
					"marriage", member_select.getListMarriages().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---" + result);
			Bind bind = HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			System.out.println("修改保存-----" + result);
		}
	}

	public class editIndutryTask extends AsyncWorker<HttpResult> {
		private int position;

		public editIndutryTask(int id) {
			this.position = id;
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();

			parames.add(new BasicNameValuePair("vocation",
					member_select.getListVocations().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---" + result);
			Bind bind = HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			System.out.println("修改保存-----" + result);
		}
	}

	public class editProfessionTask extends AsyncWorker<HttpResult> {
		private int position;

		public editProfessionTask(int id) {
			this.position = id;
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			System.out.println("--------------1---");
			parames.add(new BasicNameValuePair("profession",
					member_select.getListProfessions().get(position).getId()));
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---" + result);
			Bind bind = HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
		}
	}

	/**
	 * Sends one profile field per request: editType picks the form key and position picks the id
	 * from the matching member_select list. For example, index 2 in the education dialog sends
	 * education with the id of getListEducations().get(2). An unknown editType posts an empty
	 * form.
	 */
	public class editUserInfo extends AsyncWorker<HttpResult> {
		private int position;
		private int editType;

		public editUserInfo(int position, int editType) {
			this.position = position;
			this.editType = editType;
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			System.out.println("--------------1---");
			switch (editType) {
			case SHOW_MARRYIED_SELECTED_DIALOG:// 婚姻
				parames.add(new BasicNameValuePair(
						"marriage", member_select.getListMarriages().get(position).getId()));
				break;
			case SHOW_EDUCATION_SELECTED_DIALOG:// 学历
				parames.add(new BasicNameValuePair(
						"education", member_select.getListEducations().get(position)
								.getId()));
				break;
			case SHOW_INDUTRY_SELECTED_DIALOG:// 行业
				parames.add(new BasicNameValuePair("vocation", member_select
						.getListVocations().get(position).getId()));
				break;
			case SHOW_PROFESSIONS_SELECTED_DIALOG:// 职业
				parames.add(new BasicNameValuePair("profession",
						member_select.getListProfessions().get(position).getId()));
				break;
			case SHOW_POSTTION_SELECTED_DIALOG:// 职位
				parames.add(new BasicNameValuePair(
						"position", member_select.getListPositioins().get(position)
								.getId()));
				break;
			case SHOW_MONTHINCOME_SELECTED_DIALOG:// 个人月收入
				parames.add(new BasicNameValuePair("income",
						member_select.getListIncomes().get(position).getId()));
				break;
			case SHOW_FAMILYINCOME_SELECTED_DIALOG:
				parames.add(new BasicNameValuePair(
						"incomeFamily", member_select.getListIncomeFamilys().get(position)
								.getId()));
			}
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("--------------2---" + result);
			// Shows the server's message whatever the outcome and then reloads the profile, so the
			// new label and the remaining change counts come from the server, not from the dialog.
			Bind bind = HandlerHttpResult.handlerBind(result);
			ToastUtil.makeToastInBottomL(bind.getMessage(), mActivity);
			System.out.println("修改保存-----" + result);
			executeTask(new ProfileTask());
		}
	}

	/**
	 * Fetches all option lists in one request each time a row is tapped, then keeps only the
	 * labels of the list that dataType names. An unknown dataType posts a message with what 0,
	 * which mhandler ignores.
	 */
	private class getOpotionTask extends AsyncWorker<HttpResult> {
		private int dataType = 0;

		public getOpotionTask(int dataType) {
			this.dataType = dataType;
		}

		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.MEM_SELECT, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			// A null result means the request itself failed; the progress is hidden here as well
			// as in closeAsyncHandler, and no dialog opens.
			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				return;
			} else {
				if (handleFailResult(result)) {
					return;
				}
				System.out.println("列表---" + result);
				// member_select is replaced before the dialog opens, so the dialog labels and the
				// ids that editUserInfo looks up come from the same response.
				member_select = HandlerHttpResult.handleMem_select(result);
				Message msg = new Message();
				switch (dataType) {
				case SHOW_MARRYIED_SELECTED_DIALOG:// 婚姻
					int itemMarrySize = member_select.getListMarriages().size();
					String[] strsMarry = new String[itemMarrySize];

					// Labels are copied in list order, so a dialog index equals an index into
					// getListMarriages().
					for (int i = 0; i < itemMarrySize; i++) {
						strsMarry[i] = member_select.getListMarriages().get(i)
								.getMarriage();
					}
					msg.what = SHOW_MARRYIED_SELECTED_DIALOG;
					msg.obj = strsMarry;
					break;
				case SHOW_EDUCATION_SELECTED_DIALOG:// 学历
					int itemEducationSize = member_select.getListEducations()
							.size();
					String[] strsEducation = new String[itemEducationSize];
					// Same copy for the education labels.
					for (int i = 0; i < itemEducationSize; i++) {
						strsEducation[i] = member_select.getListEducations().get(i)
								.getEducation();
					}
					msg.what= SHOW_EDUCATION_SELECTED_DIALOG;
					msg.obj = strsEducation;

					break;
				case SHOW_INDUTRY_SELECTED_DIALOG:// 行业
					int itemIndutrySize = member_select.getListVocations().size();
					String[] strsIndutry = new String[itemIndutrySize];
					// Same copy for the vocation labels.
					for (int i = 0; i < itemIndutrySize; i++) {
						strsIndutry[i] = member_select.getListVocations().get(i)
								.getVocation();
					}
					msg.what = SHOW_INDUTRY_SELECTED_DIALOG;
					msg.obj = strsIndutry;
					break;
				case SHOW_PROFESSIONS_SELECTED_DIALOG:// 职业
					int itemProfessionsSize = member_select.getListProfessions()
							.size();
					String[] strsProfessions = new String[itemProfessionsSize];
					// Same copy for the profession labels.
					for (int i = 0; i < itemProfessionsSize; i++) {
						strsProfessions[i] = member_select.getListProfessions()
								.get(i).getProfession();
					}
					msg.what = SHOW_PROFESSIONS_SELECTED_DIALOG;
					msg.obj = strsProfessions;
					break;
				case SHOW_POSTTION_SELECTED_DIALOG:// 职位
					int itemPositionSize = member_select.getListPositioins().size();
					String[] strsPostions = new String[itemPositionSize];
					
					// Same copy for the position labels, read from getListPositioins.
					for (int i = 0; i < itemPositionSize; i++) {
						strsPostions[i] = member_select.getListPositioins().get(i)
								.getPosition();
					}
					msg.what = SHOW_POSTTION_SELECTED_DIALOG;
					msg.obj = strsPostions;
					break;
				case SHOW_MONTHINCOME_SELECTED_DIALOG:// 个人月收入
					int itemMonthIncomeSize = member_select.getListIncomes()
							.size();
					String[] strsMonthIncomes = new String[itemMonthIncomeSize];
					// Same copy for the personal income labels.
					for (int i = 0; i < itemMonthIncomeSize; i++) {
						strsMonthIncomes[i] = member_select.getListIncomes()
								.get(i).getIncome();
					}
					msg.what = SHOW_MONTHINCOME_SELECTED_DIALOG;
					msg.obj = strsMonthIncomes;
					break;
				case SHOW_FAMILYINCOME_SELECTED_DIALOG:
					int itemFamilyIncomeSize = member_select.getListIncomeFamilys()
							.size();
					String[] strsFamilyIncomes = new String[itemFamilyIncomeSize];
					// Same copy for the family income labels.
					for (int i = 0; i < itemFamilyIncomeSize; i++) {
						strsFamilyIncomes[i] = member_select
								.getListIncomeFamilys().get(i).getIncomeFamily();
					}
					msg.what= SHOW_FAMILYINCOME_SELECTED_DIALOG;
					msg.obj = strsFamilyIncomes;
					break;
				}
				// The dialog is built in mhandler rather than here, with the labels passed in
				// msg.obj.
				mhandler.sendMessage(msg);
			}
		}

		@Override
		public void closeAsyncHandler() {
			// Hides the progress that showAsyncHandler turned on for the duration of the fetch.
			hideProgress();
		}

		@Override
		public void showAsyncHandler() {
			showProgress(true);
		}

	}

}
