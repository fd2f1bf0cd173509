/*
 * Acts as a text watcher that, after each edit, shows a fixed group of views when the text is
 * non-empty and hides them with GONE when it becomes empty.
 */
package com.bravavex.survey.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class DisplayWatcher implements TextWatcher{
	
	private List<View> mViews;
	
	public DisplayWatcher(View ... views){
		if(views==null ||views.length==0){
			throw new IllegalStateException("必须指定需要隐藏的view");
		}
		mViews=Arrays.asList(views);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the resulting length matters, so any edit that clears the field hides the views.
		// showViews is public, so callers can also force the views visible.
		if(s.toString().length()==0){
			hideViews();
		}else{
			showViews();
		}
		
	}

	private void hideViews(){
		if(mViews!=null){
			for(View view:mViews){
				view.setVisibility(View.GONE);
			}
		}
	
	} 
	
	public void showViews(){
		if(mViews!=null){
			for(View view:mViews){
				view.setVisibility(View.VISIBLE);
			}
		}
	}

}
