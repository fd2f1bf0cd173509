/*
 * Shows short or long toasts through the application context. The bottom variants place the toast
 * 150dp above the screen's bottom edge and show it only for a live activity. The other two always
 * show.
 */
package com.bravavex.survey.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.bravavex.survey.model.MyApplication;

public class ToastUtil {
	public static  void makeToastInBottom(String str,Activity activity){ 
		// Appending "" turns a null message into the text "null" instead of failing.
		Toast toast=Toast.makeText(MyApplication.mApp.context, str+"", Toast.LENGTH_SHORT);
        // The 150dp offset is converted to pixels with the display density: at density 2.0 it
        // becomes 300 px.
        toast.setGravity(Gravity.BOTTOM, 0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150.0F, MyApplication.mApp.context.getResources().getDisplayMetrics()));    
        // A null or finishing activity means the built toast is never shown.
        if ((activity!=null&&!activity.isFinishing())) {
			toast.show(); 			
		}
	}
	public static  void makeToastInBottomL(String str,Activity activity){ 
		Toast toast=Toast.makeText(MyApplication.mApp.context, str+"", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150.0F, MyApplication.mApp.context.getResources().getDisplayMetrics()));    
        if ((activity!=null&&!activity.isFinishing())) {
			toast.show(); 			
		}
	}
	/**
	 * Uses the caller's context, and content is passed as given.
	 */
	public static void makeShortToast(Context context,String content){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	public static  void makeToastInCenter(String str){
		Toast toast= Toast.makeText(MyApplication.mApp.context, str+"", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
	}
}
