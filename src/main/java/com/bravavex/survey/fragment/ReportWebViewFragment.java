/*
 * Fragment that shows a survey report in the shared web view and offers sharing. The report comes
 * from the arguments: its access URL is the page loaded and its title heads the header. The menu
 * sends share text to Share1Activity or opens the page in the system browser. The back button pops
 * the activity's fragment back stack.
 */
package com.bravavex.survey.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mobstat.StatService;
import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
import com.bravavex.survey.activity.Share1Activity;
import com.bravavex.survey.bean.ReportBean;
import com.bravavex.survey.widget.QuickAction;
import com.bravavex.survey.widget.QuickActionItem;

public class ReportWebViewFragment extends BaseWebViewFragment {
	private static final String TAG = "ReportWebViewFragment";
	@InjectView(R.id.tv_maintitle)
	TextView mTvMaintitle;
	@InjectView(R.id.rel_top)
	RelativeLayout mRelTop;
	@InjectView(R.id.iv_menu)
	ImageView mIvMenu;
	@InjectView(R.id.ib_back)
	ImageButton mIbBack;
	/**
	 * Arguments key for the ReportBean; the fragment must be created with it, since the URL, title
	 * and share text all come from getReport.
	 */
	public static String REPORT = "REPORT";
	private View mHeader;
	
	
	@Override
	public View privideHeader() {
		mHeader = mLayoutInflater.inflate(R.layout.common_header, null, false);
		// Must run before mTvMaintitle and the other header fields are used below.
		ButterKnife.inject(this, mHeader);
		mTvMaintitle.setText(getReport().getSurveyTitle());
		final QuickAction action = new QuickAction(getActivity());
		QuickActionItem sina = new QuickActionItem(getResources().getDrawable(R.drawable.icon_share_weibo));
		QuickActionItem qq = new QuickActionItem(getResources().getDrawable(R.drawable.icon_share_tencent));
		QuickActionItem weixin = new QuickActionItem(getResources().getDrawable(R.drawable.icon_share_pengyouquan));
		QuickActionItem defaultBrowser = new QuickActionItem(getResources().getDrawable(R.drawable.icon_share_browser));
		sina.setTitle(getString(R.string.share_to_weibo));
		qq.setTitle(getString(R.string.share_to_qq));
		weixin.setTitle(getString(R.string.share_to_weixing));
		defaultBrowser.setTitle(getString(R.string.default_browser));
		
		// The order of addition fixes the positions handled in onItemClick: 0 sina, 1 qq, 2
		// weixin, 3 defaultBrowser.
		action.addActionItem(sina);
		action.addActionItem(qq);
		action.addActionItem(weixin);
		action.addActionItem(defaultBrowser);
		action.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(int pos) {
				Intent shareIntent = new Intent(getActivity(),Share1Activity.class);
				// The share text is built for every position before the switch, from the survey
				// title and access URL.
				shareIntent.putExtra("SHARE_CONTENT", "《" + getReport().getSurveyTitle()+ "》"
						+ "微报告，赚零用荣誉出品。" + getReport().getAccessUrl());
				switch (pos) {
				case 0:// 新浪微博
					shareIntent.putExtra("from", GlobalValues.STR_SINAWEIBO);
					break;
				case 1:// 腾讯微博
					shareIntent.putExtra("from", GlobalValues.STR_QQWEIBO);
					break;
				case 2:// 微信好友、微信朋友圈
					shareIntent.putExtra("from", GlobalValues.STR_WEIXIN);
					break;
				case 3:// 系统默认浏览器
					String url = getCurrentURL();
					// If no page has started yet, falls back to the report's access URL.
					if (TextUtils.isEmpty(url)) {
						Log.e(TAG, "getCurrentURL is null ---------------<<<<<-------");
						url = privideUrl();
					}
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
					// Returns early so the browser case does not also start the share activity.
					return;

				default:
					break;
				}
				// Example: tapping position 1 tags the intent with STR_QQWEIBO and starts
				// Share1Activity here.
				startActivity(shareIntent);
			}
		});
		mIvMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				action.show(v);
			}
		});

		mIbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		return mHeader;
	}

	@Override
	public String privideUrl() {
		return getReport().getAccessUrl();
	}

	@Override
	public void backToMain() {
		
	}
	public ReportBean getReport(){
		// Throws NullPointerException if the fragment has no arguments; returns null if the key is
		// absent.
		return getArguments().getParcelable(REPORT);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Sends the analytics screen view each time the fragment starts.
		googleupdate("首页_微报告");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause, so StatService can time each visit.
		StatService.onPageStart(getActivity(), "首页_微报告");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "首页_微报告");
	}
}
