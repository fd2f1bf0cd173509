/*
 * Shows one advert page in a slide: the AdBean passed in the arguments supplies an image that is
 * loaded into mIv, and tapping the page opens the advert's target. Type "1" adverts open a web
 * address, either in the system viewer or in CommonWebViewActivity; type "2" adverts open a survey
 * detail screen in sign-up or survey mode. Each tap accepted before the advert's close time also
 * posts a click record on a background thread, using the TelephonyManager captured in
 * onActivityCreated.
 */
package com.bravavex.survey.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.AdBean;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.fragment.BaseFragment;
import com.bravavex.survey.fragment.CommonWebViewActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AdSlidePageFragment extends BaseFragment implements OnClickListener {

	public static final String ADBEAN = "ADBEAN";
	private static final String TAG = "AdSlidePageFragment";

	/**
	 * Task-type codes for gotodetail; only SURVEY is compared there, so any other value means
	 * sign-up mode.
	 */
	private static int SURVEY = 1;
	private static int SIGNUP = 0;
	
	/**
	 * Left package-private so AdSlidePageFragment$$ViewInjector can assign it during
	 * ButterKnife.inject.
	 */
	@InjectView(R.id.iv)
	ImageView mIv;

	private AdBean bean;
	/**
	 * Read by the statistics thread for the device id, so it relies on onActivityCreated having
	 * run before any tap.
	 */
	private TelephonyManager tm;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ad_slide_page_fragment,
				container, false);
		ButterKnife.inject(this, view);

		bean = getADBean();
		// Without a bean or an image URL the page stays blank and no click listener is attached,
		// so taps do nothing.
		if (bean == null || TextUtils.isEmpty(bean.getAdvertImage())) {
		} else {
			DisplayImageOptions options = null;
			// Images are cached in memory and on disc, with a placeholder drawable shown while
			// loading.
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true)
					.showImageOnLoading(R.drawable.img_loading_pic).build();
			ImageLoader.getInstance().displayImage(bean.getAdvertImage(), mIv,
					options);
			view.setOnClickListener(this);
		}

		return view;
	}

	private AdBean getADBean() {
		return getArguments().getParcelable(ADBEAN);
	}

	@Override
	public void onClick(View v) {

		if (bean != null) {
			// 1为H5广告，2问卷广告。
			if (bean.getAdvertType().equals("1")) {
				try {
					long current = System.currentTimeMillis();
					// 结束时间
					long close = Long.valueOf(bean.getCloseTime());
					// closeTime is read as a millisecond timestamp and compared with the current
					// clock; a non-numeric value throws and ends in the data-error toast.
					if (current < close) {
						String url = bean.getAdvertContent();
						int openType = bean.getOperateType();
						if (TextUtils.isEmpty(url)) {
						} else {
							if (!url.startsWith("http://") && !url.startsWith("https://")) {
								url = "http://"+ url;
							}
							statistics( bean.getReleaseId());	//统计点击
							// Open types 0 and 2 go to whichever app handles ACTION_VIEW; any
							// other value uses the in-app CommonWebViewActivity with the address
							// in the URL extra.
							if (openType == 0 || openType == 2) {
								Uri uri = Uri.parse(url);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
							} else {
								Intent browser = new Intent(getActivity(),CommonWebViewActivity.class);
								browser.putExtra("URL",url);
								startActivity(browser);
							}
						}
					} else {
						ToastUtil.makeShortToast(getActivity(), "抱歉，该广告已下架");
					}

				} catch (Exception e) {
					// Any failure in this branch, including a bad close time or no app to handle
					// the intent, ends here.
					ToastUtil.makeShortToast(getActivity(),
							getString(R.string.data_error));
					e.printStackTrace();
				}
			}
			// 1为H5广告，2问卷广告。
			else if (bean.getAdvertType().equals("2")) {
				try {
					long current = System.currentTimeMillis();
					// 结束时间
					long close = Long.valueOf(bean.getCloseTime());
					if (current < close) {
						//判断是否报名,true为报名，false为开始真实调查
						if (bean.getAdvertSurvey().isTrialProducts()) {
							statistics( bean.getReleaseId());	//统计点击
							// Trial-product surveys open in sign-up mode and others in survey
							// mode; advertContent holds the survey id, so it must parse as a long.
							gotodetail(SIGNUP,
									bean.getAdvertSurvey().isHasCargo(),
									Long.parseLong(bean.getAdvertContent()));
						} else {
							statistics( bean.getReleaseId());	//统计点击
							gotodetail(SURVEY, bean.getAdvertSurvey()
									.isHasCargo(), Long.parseLong(bean
									.getAdvertContent()));	
						}

					} else { // 结束时间 已过 再点击不给与统计
						ToastUtil.makeShortToast(getActivity(), "抱歉，该调查已下架");
					}

				} catch (NumberFormatException e) {
					// Only NumberFormatException is caught in this branch, from either the close
					// time or the survey id.
					ToastUtil.makeShortToast(getActivity(),
							getString(R.string.data_error));
					e.printStackTrace();
				}
			}
		}

	}

	public void gotodetail(int tasktype, boolean hascargo, long surveyid) {
		// All extras are strings: the id as its decimal text, so 42 becomes "42", and the mode and
		// cargo flags as words.
		Intent intent = new Intent(getActivity(),TaskListDetailNewActivity.class);
		intent.putExtra("surveyid", surveyid + "");
		intent.putExtra("back", "backtomain");
		if (tasktype == SURVEY) {
			intent.putExtra("survey", "survey");
		} else {
			intent.putExtra("survey", "signup");
		}
		if (hascargo) {
			intent.putExtra("hascargo", "true");
		} else {
			intent.putExtra("hascargo", "false");
		}
		startActivity(intent);

	}
	
	public  void statistics(final String releaseId ){

		// The request runs on a plain thread to keep the network call off the UI thread; its
		// result is ignored and errors are only printed.
		new Thread(){
			@Override
			public void run() {
				List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
				Member member = MyApplication.getIntence().member;
				// Without a member record the userId is sent empty.
				String userid ="";
				if (member!=null) {
					userid = member.getUserId()+"";
				} 
				parames.add(new BasicNameValuePair("releaseId", releaseId) );
				parames.add(new BasicNameValuePair("userId", userid) );
				parames.add(new BasicNameValuePair("deviceType", "2") );
				parames.add(new BasicNameValuePair("deviceToken",  tm.getDeviceId()) ); 

				try {
					HttpUtil.postDataByForm(Urls.AD_STATISTICS,parames);
					
				} catch (Exception e) {
				
					e.printStackTrace();
				}
				
				
			}
		}.start();
		
		
		
	}

}
