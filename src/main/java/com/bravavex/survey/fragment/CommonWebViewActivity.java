/*
 * Activity showing a web page whose address arrives in the URL intent extra, below a header.
 * privideHeader inflates the header and binds its views. It wires a menu whose single entry opens
 * the current page in the system browser, and a back button handled by BackButtonListener.
 */
package com.bravavex.survey.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.widget.QuickAction;
import com.bravavex.survey.widget.QuickActionItem;

public class CommonWebViewActivity extends BaseWebViewActivity {
	/**
	 * Intent extra key for the address to show.
	 */
	public static final String URL = "URL";
	private String url;
	private View mHeader;
	@InjectView(R.id.tv_maintitle)
	TextView mTvMaintitle;
	@InjectView(R.id.rel_top)
	RelativeLayout mRelTop;
	@InjectView(R.id.iv_menu)
	ImageView mIvMenu;
	@InjectView(R.id.ib_back)
	ImageButton mIbBack;
	
	@Override
	public String privideUrl() {
		// Read again on every call, so the fallback below applies whenever the extra is missing or
		// empty.
		url = getIntent().getStringExtra(URL);
		if(TextUtils.isEmpty(url)){
			url = "http://m.baidu.com";
		}
		return url;
	}

	@Override
	public View privideHeader() {
		mHeader = mLayoutInflater.inflate(R.layout.common_header, null, false);
		// Binding must happen before mIvMenu and mIbBack are used below, since the annotated
		// fields stay null until then.
		ButterKnife.inject(this, mHeader);
		final QuickAction action = new QuickAction(this);
		QuickActionItem defaultBrowser = new QuickActionItem(getResources().getDrawable(R.drawable.icon_share_browser));
		defaultBrowser.setTitle(getString(R.string.default_browser));
		
		action.addActionItem(defaultBrowser);
		action.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(int pos) {
				switch (pos) {
				case 0:// 系统默认浏览器
					// Falls back to the starting address when no current URL is known.
					String url = getCurrentUrl();
					if (TextUtils.isEmpty(url)) {
						url = privideUrl();
					}
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						url = "http://" + url;
					}
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
					break;
				default:
					break;
				}
			}
		});
		mIvMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				action.show(v);
			}
		});

		mIbBack.setOnClickListener(new BackButtonListener(this));
		return mHeader;
	}

}
