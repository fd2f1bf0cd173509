/*
 * Shows the signed-in user's summary and opens related screens. Each onResume starts
 * PersonalCenterTask, which fetches the profile and fills nickname, signature, balance, points and
 * avatar. onClick maps each of six rows to its own screen; only the signature row is started for a
 * result, under Constans.PERSON_TO_PERSONDESC.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.PersonalData;
import com.bravavex.survey.finals.Constans;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.NavagationActivity;
import com.bravavex.survey.util.DomainUtils;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心: 头像, 昵称, 个性签名, 余额和积分, 以及个人资料, 签名, 银行卡, 排行榜, 黑名单, 账户总览的入口
 */
public class PersonalCenterActvity extends NavagationActivity implements View.OnClickListener {
	private ImageView iv_head;
	private TextView tv_nickname, tv_signature, tv_balance, tv_point;

	@Override
	public int getLayoutId() {
		return R.layout.personal_center_layout;
	}

	@Override
	public void initView() {
		iv_head = findView(R.id.iv_head);
		tv_nickname = findView(R.id.tv_nickname);
		tv_signature = findView(R.id.tv_signature);
		tv_balance = findView(R.id.tv_balance);
		tv_point = findView(R.id.tv_point);
		findView(R.id.ll_personaldata).setOnClickListener(this);	//个人资料
		findView(R.id.ll_signature).setOnClickListener(this);		//个性签名
		findView(R.id.ll_bankcard).setOnClickListener(this);		//我的银行卡
		findView(R.id.ll_ranking).setOnClickListener(this);			//排行榜
		findView(R.id.ll_blacklist).setOnClickListener(this);		//黑名单
		findView(R.id.ll_accountcheck).setOnClickListener(this);	//账户总览
	}

	/** 打开时和从其它界面返回时(包括改过签名后)都重新加载 */
	@Override
	protected void onResume() {
		super.onResume();
		// A new request goes out on every resume, so several quick returns each trigger their own
		// fetch and progress dialog.
		executeTask(new PersonalCenterTask());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_personaldata:
			Intent intent = new Intent(mActivity, PersonaldataActivity.class);
			intent.putExtra("backtype", "task");
			startActivity(intent);
			break;
		case R.id.ll_signature:
			// Started for a result with request code PERSON_TO_PERSONDESC; the updated signature
			// itself appears through the onResume reload.
			startActivityForResult(new Intent(mActivity, PersonalDesc.class), Constans.PERSON_TO_PERSONDESC);
			break;
		case R.id.ll_bankcard:
			startActivity(new Intent(mActivity, MyBankCard.class));
			break;
		case R.id.ll_ranking:
			startActivity(new Intent(mActivity, RankingListActivity.class));
			break;
		case R.id.ll_blacklist:
			startActivity(new Intent(mActivity, BlackListActivity.class));
			break;
		case R.id.ll_accountcheck:
			startActivity(new Intent(mActivity, AccountCheckActivity.class));
			break;
		default:
			break;
		}
	}

	private class PersonalCenterTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			return HttpUtil.getDataByHttpGet(Urls.PERSONAL_CENTER, new HashMap<String, String>(), true);
		}

		@Override
		public void callback(HttpResult result) {
			if (handleFailResult(result)) {
				return;
			}
			try {
				JSONObject obj = new JSONObject(result.getResult());
				// Views are updated only on result 1; other results leave the previous values on
				// screen.
				if (obj.getInt("result") == 1) {
					PersonalData data = DomainUtils.getPersonalDataByJsonObject(obj.getJSONObject("data"));
					tv_nickname.setText(data.getNickName());
					tv_signature.setText(data.getSignature());
					// Two decimals after the currency sign, so 12.5 shows as ￥ 12.50;
					// String.format uses the default locale, so the decimal separator follows the
					// device settings.
					tv_balance.setText("￥ " + String.format("%.2f", data.getCuurentAccount()));
					tv_point.setText(String.valueOf(data.getCurrScore()));
					// With an empty avatar URL the image view keeps its current picture.
					if (!TextUtils.isEmpty(data.getAvatar())) {
						ImageLoader.getInstance().displayImage(data.getAvatar(), iv_head, Utils.defaultDisplayImageOptions(null));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void showAsyncHandler() {
			// Shown on every resume, since each resume starts this task.
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
}
