/*
 * Displays one message's title and body, makes any URLs in the body tappable, and reports the
 * message as read to the server. onCreate reads id, title and msg from the intent and fills the
 * views found in initView. If the network is up, it then starts the MyNewsRead task, whose
 * callback turns the server's result code into a label or a toast. The back button, the back key
 * and a fast right swipe each set result code 78940 before finishing. The touch listener shares
 * xDown, xMove and mVelocityTracker across the events of one gesture.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.MyNewsDetailRead;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.ClickSpan;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.util.Utils;

import java.util.HashMap;
import java.util.List;

public class MyNewsDetail extends BaseActivity
{
	/**
	 * Extra keys a caller uses to pass the message id, title and body.
	 */
	public static final String PARAM_ID="id";
	public static final String PARAM_TITLE="title";
	public static final String PARAM_MSG="msg";
	private TextView tv_title;
	private TextView tv_detail;
	private TextView tv_noMsg;
	private FrameLayout fra_all;
	private String id;
	/**
	 * Raw x positions, in screen pixels, of the gesture's down event and its latest move event.
	 */
	private float xDown,xMove;
	/**
	 * Created lazily on the first touch event and recycled on ACTION_UP, so it is null between
	 * gestures.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * A swipe closes the screen only when it is faster than 200 pixels per second and has moved
	 * more than 150 pixels to the right.
	 */
	private static final int XSPEED_MIN = 200;
	private static final int XDISTANCE_MIN = 150;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		// The extras must contain id; title and msg may be null.
		id=intent.getExtras().get(PARAM_ID).toString();
		String title=intent.getStringExtra(PARAM_TITLE);
		String msg=intent.getStringExtra(PARAM_MSG);
		
		// Without a body a fallback notice is shown and no link scan runs.
		if(msg==null)
		{
			tv_detail.setText("消息未获取，请返回！");
		}
		else
		{
			tv_detail.setText(msg);
			// Each matched URL gets its own click span that opens it with ACTION_VIEW. Exceptions
			// from parsing or starting the activity are only printed, so a tap on an unhandled
			// link leaves the screen open.
			List<String> list=Utils.getMatchedUrl(msg);
			if(list!=null&&list.size()>0)
			{
				for (final String url : list) 
				{
					ClickSpan.clickify(tv_detail, url, new ClickSpan.OnClickListener() {
						@Override
						public void onClick() 
						{
							try
							{
								Uri uri=Uri.parse(url);
								Intent  it  =   new  Intent(Intent.ACTION_VIEW,uri );  
							    startActivity(it); 
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					});
				}
			}
		}
		
		// A missing title falls back to a default heading.
		if(title==null)
		{
			tv_title.setText("消息详情");
		}
		else
		{
			tv_title.setText(title);
		}

		// The read request is sent only when a connection is reported; otherwise the progress
		// indicator is hidden and a toast says the network is not connected.
		if (isNetAvailable()) 
		{
			executeTask(new MyNewsRead());
		} 
		else 
		{
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.mynews_detail;
	}

	@Override
	public void initView()
	{
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_detail=(TextView)findViewById(R.id.tv_detail);
		tv_noMsg=(TextView)findViewById(R.id.nomsg_tv);
		fra_all=(FrameLayout)findViewById(R.id.fra_all);
		// a fast swipe to the right closes the detail screen
		fra_all.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Every event, including the down event, is fed to the tracker before the switch,
				// so the velocity read on a move includes the latest sample.
				createVelocityTracker(event);
				switch (event.getAction()) 
				{            
			    case MotionEvent.ACTION_DOWN:              
			    	xDown = event.getRawX();              
			        break;            
			    case MotionEvent.ACTION_MOVE:              
			         xMove = event.getRawX();  
			         // This is positive only for rightward motion: a down at x=100 and a move at
			         // x=300 give 200, which is above the 150 threshold.
			         int distanceX = (int) (xMove - xDown); 
			         int xSpeed = getScrollVelocity();  
			         if(distanceX>XDISTANCE_MIN && xSpeed>XSPEED_MIN) 
			         {
			        	 Intent intent=new Intent(mActivity, NewsActivity.class);
			 			 setResult(78940,intent);
			 			 finish();
			 			 overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			         }
			         break;            
			    case MotionEvent.ACTION_UP:              
			         recycleVelocityTracker();              
			         break;            
			    default:                
			         break;           
				}         
				// Returning true consumes the down event, which is what makes the later move and
				// up events of the gesture reach this listener.
				return true;
			}
		});
	}
	
	private void createVelocityTracker(MotionEvent event) 
	{        
		if (mVelocityTracker == null) 
		{            
			mVelocityTracker = VelocityTracker.obtain();        
		}        
		mVelocityTracker.addMovement(event);    
	}
	private void recycleVelocityTracker() 
	{        
		mVelocityTracker.recycle();        
	    mVelocityTracker = null;    
	}
	
	private int getScrollVelocity() 
	{        
		// A units value of 1000 gives pixels per second. Taking the absolute value lets a fast
		// leftward swipe pass the speed test, so direction is decided only by the distance check.
		mVelocityTracker.computeCurrentVelocity(1000);        
		int velocity = (int) mVelocityTracker.getXVelocity(); 
		return Math.abs(velocity);    
	}
	
	public void back(View view)
	{
		Intent intent=new Intent(mActivity, NewsActivity.class);
		setResult(78940, intent);
		finish();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is consumed here; every other key goes to the default handling.
		boolean retboo=false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Gives the caller the same result as back(): code 78940 with an intent naming
			// NewsActivity.
			Intent intent=new Intent(mActivity, NewsActivity.class);
			setResult(78940,intent);
			finish();
			retboo=true;
		}
		else 
		{
			retboo=super.onKeyDown(keyCode, event);
		}
		return retboo;
	}
	
	private class MyNewsRead extends AsyncWorker<HttpResult>
	{
		@Override
		public HttpResult execute() 
		{
			// Stays null if the request throws, and the callback then reports a load failure.
			HttpResult res = null;
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("msgid", id+"");
			try 
			{
				res = HttpUtil.getDataByHttpGet(Urls.MSGREAD, params, true);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return res;
		}

		@Override
		public void callback(HttpResult result) 
		{
			System.out.println("是否提交成功---"+result);
			if (result == null) 
			{
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} 
			else
			{
				// The body is parsed only when handleFailResult returns false. Result 0 shows the
				// no-message label, 2 shows a toast that marking the message as read failed, and 1
				// changes nothing.
				if (!handleFailResult(result))
				{
					Response<MyNewsDetailRead> res=HandlerHttpResult.mynewdetailisread(result);
					if(res.getResult()==0)
					{
						tv_noMsg.setVisibility(View.VISIBLE);
					}
					else if(res.getResult()==2)
					{
						ToastUtil.makeToastInBottom("已读失败", mActivity);
					}
					else if(res.getResult()==1)
					{
					}
				}
			}
		}
	}
	
	 @Override
	    public void onResume()
	    {
	        super.onResume();
	        newsdetailact.onResume(this);
	    }
	    @Override
	    public void onPause()
	    {
	        super.onPause();
	        newsdetailact.onPause(this);
	    }
	@Override
	public void onStart()
	{
		super.onStart();
		googleupdate("我的消息_消息详情界面");
	}
}
