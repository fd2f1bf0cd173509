/*
 * Shows an explanation text under an optional title taken from the intent. The CONTENT extra is
 * required. If it matches a link-like pattern, BankRuleTask fetches it by GET and its callback
 * shows the JSON data field or a no-message view; otherwise the extra itself is shown as text.
 * Views are bound through ButterKnife in initView.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现说明
 * 
 * @ClassName: BankExplanation 
 */
public class BankExplanation extends BaseActivity {
	@InjectView(R.id.tv_whitepage_desc)
	TextView mTvWhitepageDesc;
	@InjectView(R.id.tv_title)
	TextView mTvTitle;
	@InjectView(R.id.lin_whitepage_goon)
	LinearLayout mLinWhitepageGoon;
	@InjectView(R.id.LinearLayout1)
	LinearLayout mLinearLayout1;
	@InjectView(R.id.ib_mynews_back)
	ImageButton mIbMynewsBack;
	@InjectView(R.id.tv_rule)
	TextView mTvRule;
	@InjectView(R.id.ll_mynews_top)
	LinearLayout mLlMynewsTop;
	@InjectView(R.id.iv_whitepage)
	ImageView mIvWhitepage;
	@InjectView(R.id.ll_paydeclreInfo_noMsg)
	LinearLayout mLlPaydeclreInfoNoMsg;

	/**
	 * Intent extra keys: CONTENT is required and must be non-empty, TITLE is optional.
	 */
	public static final String CONTENT = "CONTENT";

	public static final String TITLE = "TITLE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		String title = intent.getStringExtra(TITLE);
		// A missing or empty title keeps the layout's own title text.
		if (!TextUtils.isEmpty(title)) {
			mTvTitle.setText(title);
		}
		// Both a null and an empty CONTENT throw, so a caller must supply text or a link.
		if (intent.getStringExtra(CONTENT) == null) {
			throw new RuntimeException("you must privide a string or url");
		}
		content = intent.getStringExtra(CONTENT);
		if (TextUtils.isEmpty(content)) {
			throw new RuntimeException("you must provide a string or url");
		}
		String pattern = "[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.][&]]*";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(content);
		if (m.matches()) {
			// With no network only a toast appears and mTvRule keeps its layout text.
			if (isNetAvailable()) {
				executeTask(new BankRuleTask());
			} else {
				ToastUtil.makeShortToast(this, getString(R.string.net_error));
			}
		} else {
			mTvRule.setText(content);
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.bankcardtx;
	}

	@Override
	public void initView() {
		// onCreate reads mTvTitle and mTvRule right after super.onCreate, so they are usable there
		// only if this binding has already run by then.
		ButterKnife.inject(this);
	}

	public void back(View v) {
		finish();
	}

	private class BankRuleTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {

			// content is the link that matched in onCreate; no query parameters are added.
			return HttpUtil.getDataByHttpGet(content, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("充值说明----" + result);
			JSONObject object;
			// A body that is not valid JSON raises JSONException, which is only logged, leaving
			// the screen unchanged.
			try {
				object = new JSONObject(result.getResult());
				// Only a result of 1 with a data key updates the screen; an empty data string
				// shows the no-message view instead.
				if (object.has("result")
						&& object.getInt("result") == 1
						&& object.has("data")) {
					String explanation = object.getString("data");
					if (!explanation.equals("") && explanation != null) {
						mTvRule.setText(explanation);
					} else {
						mLlPaydeclreInfoNoMsg.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set once in onCreate and read later by BankRuleTask.execute.
	 */
	private String content;

}
