/*
 * Supplies a ViewPager with one AdSlidePageFragment per AdBean, passing the bean as a parcelable
 * under the key ADBEAN in the fragment's arguments.
 */
package com.bravavex.survey.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.bravavex.survey.activity.AdSlidePageFragment;
import com.bravavex.survey.bean.AdBean;

import java.util.List;

public class HomepageAdAdapter extends FragmentStatePagerAdapter {
	private static final String TAG = "HomepageAdAdapter";
	private List<AdBean> mData;

	public HomepageAdAdapter(FragmentManager fm,List<AdBean> bean) {
		super(fm);
		mData = bean;
	}

	@Override
	public Fragment getItem(int i) {
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("ADBEAN", mData.get(i));
		AdSlidePageFragment f = new AdSlidePageFragment();
		f.setArguments(mBundle);
		return f;
	}

	@Override
	public int getCount() {
		return mData.size();
	}
	
	/**
	 * Returning POSITION_NONE makes the pager drop and rebuild its pages after
	 * notifyDataSetChanged, so a replaced ad list shows up.
	 */
	@Override
	public int getItemPosition(Object object) {  
        return PagerAdapter.POSITION_NONE;  
    }  
}
