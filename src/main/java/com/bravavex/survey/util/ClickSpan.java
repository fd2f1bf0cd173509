/*
 * Makes part of a TextView's text clickable by attaching this span, which forwards the click to a
 * no-argument listener.
 */
package com.bravavex.survey.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 让 TextView 中的一段文字可以点击
 */
public class ClickSpan extends ClickableSpan {

	public interface OnClickListener {
		void onClick();
	}

	private OnClickListener listener;

	public ClickSpan(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onClick();
		}
	}

	/**
	 * 把 view 当前文字中第一次出现的 clickableText 变成可点击的链接; 文字中没有它时不做任何事
	 */
	public static void clickify(TextView view, String clickableText, OnClickListener listener) {
		CharSequence text = view.getText();
		// Only the first match is linked. Example: for the text "read the terms" and clickableText
		// "terms", start is 9 and end is 14.
		int start = text.toString().indexOf(clickableText);
		if (start < 0) {
			return;
		}
		int end = start + clickableText.length();
		ClickSpan span = new ClickSpan(listener);
		// Text that is already Spannable is changed in place; other text is copied into a
		// SpannableString and set back on the view.
		if (text instanceof Spannable) {
			((Spannable) text).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			SpannableString s = SpannableString.valueOf(text);
			s.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(s);
		}
		if (!(view.getMovementMethod() instanceof LinkMovementMethod)) {
			// Without LinkMovementMethod a TextView does not pass touches to a ClickableSpan, so
			// the span would not fire.
			view.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
