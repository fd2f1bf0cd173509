/*
 * Shows the application ranking by reusing CashRankingActivity's list, paging and hint views. It
 * overrides the endpoint, the title and the parsing of the response.
 */
package com.bravavex.survey.activity;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.bravavex.survey.bean.AwardInfoBean;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.po.CommonRespPo;

import java.util.List;

/**
 * 	申请排行榜界面
 */
public class ApplicationInfoActivity extends CashRankingActivity{
	
	@Override
	protected String getAddress() {
		return Urls.APPLYRANKING;
	}
	
	@Override
	public void initView() {
		super.initView();
		mTvMaintitle.setText("申请排行榜");
	}

	@Override
	protected void dealWithResult(Message msg) {
		HttpResult httpResult =  (HttpResult) msg.obj;
		if (!handleFailResult(httpResult)) {
			String resultJson = httpResult.getResult();
			if (!TextUtils.isEmpty(resultJson)) {
				CommonRespPo<List<AwardInfoBean>> respObj = mGson.fromJson(resultJson, new TypeToken<CommonRespPo<List<AwardInfoBean>>>(){}.getType());
				if (respObj.getResult().equals("1")) {
					if (respObj.getData() != null) {
						List<AwardInfoBean> awardInfoBeanList = respObj.getData();
						if (awardInfoBeanList != null && awardInfoBeanList.size() > 0 ) {
							if (isPullDown) {
								mData.clear();
							}
							mCurrPage++;
							mData.addAll(awardInfoBeanList);
							mAdapter.notifyDataSetChanged();
						}else{
							showNoMoreData();
							ShouldShowHintView();
						}
					}else {
						showNetError();
						ShouldShowHintView();
					}
				}else if (respObj.getResult().equals("2")) {
					showNetError();
					ShouldShowHintView();
				}
			}else {
				showNetError();
				ShouldShowHintView();
			}
		}
	}
}
