/*
 * Wraps a Dialog styled R.style.Dialog whose content is the inflated rotate_progress_layout, with
 * the title TextView injected from that layout.
 */
package com.bravavex.survey.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;

public class RotateProgressBar {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private View mProgressView;
	private Dialog mProgressDialog;
	@InjectView(R.id.oaprogresstitle)
	TextView mOaprogresstitle;

	/**
	 * Inflate, inject, then build the dialog: injection needs the inflated view, and createPD sets
	 * that same view as content. The dialog is created here but not shown.
	 */
	public RotateProgressBar(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mProgressView = mLayoutInflater.inflate(
				R.layout.rotate_progress_layout, null);
		ButterKnife.inject(this, mProgressView);
		mProgressDialog = createPD();
	}

	private Dialog createPD() {
		Dialog progressdialog = new Dialog(mContext, R.style.Dialog);
		progressdialog.setContentView(mProgressView);
		return progressdialog;
	}

	/**
	 * show and dismiss both check isShowing, so repeated calls are no-ops.
	 */
	public void show() {
		if (mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public boolean isShowing() {
		return null != mProgressDialog && mProgressDialog.isShowing();
	}

	public void dismiss() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public View getProgressView() {
		return mProgressView;
	}

	/**
	 * Null and empty titles both set the text to an empty string.
	 */
	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			mOaprogresstitle.setText("");
		} else {
			mOaprogresstitle.setText(title);
		}
	}
}
