/*
 * Loads each phone row from the device contacts into a list and shows it in a ListView, where
 * tapping a row toggles its check mark and a fast rightward swipe closes the screen. It then posts
 * the checked names and numbers to the server as a JSON array. getphonecode runs from onCreate and
 * fills arlist, which the inner adapter reads directly for count, text and selection state. save
 * copies the checked entries into arlist2, which createJ serializes inside SubmitTask, so arlist2
 * has to be filled before the task runs. A reply whose result is 1 closes the screen.
 */
package com.bravavex.survey.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.PhoneNumber;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeActivity extends BaseActivity implements View.OnClickListener{

	private ListView lv_phonecode;
	private PhoneCodeAdapt adapter;
	private PhoneNumber phonenumber;
	/**
	 * Every contact phone row, in cursor order; the adapter indexes it by list position, and each
	 * entry carries its own selected flag.
	 */
	private	List<PhoneNumber> arlist =  new ArrayList<PhoneNumber>();
	/**
	 * The selected entries, rebuilt by save on each tap and read by createJ when SubmitTask runs.
	 */
	private	List<PhoneNumber> arlist2 =  new ArrayList<PhoneNumber>();
	EasyTracker easyTracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
		getphonecode();
	}
	
	private void getphonecode(){
		// With no selection, arguments or sort order the query returns every phone data row, so a
		// contact with two numbers appears as two entries.
		ContentResolver cr = mActivity.getContentResolver();  
		// 取得电话本中开始一项的光标  
		Cursor cursor = cr.query(Phone.CONTENT_URI, new String[] {   
				Phone.DISPLAY_NAME,  
		    	Phone.NUMBER }, null, null, null);  

		// A null cursor skips loading, which leaves the list empty, but the adapter is still
		// attached below.
		if (cursor != null) {  
		    while (cursor.moveToNext()) {  
		        //取得联系人名字  
		        String name = cursor.getString(0);  
		        // 取得电话号码  
		        String number = cursor.getString(1);  
		        // Column 0 is the name and column 1 the number, following the projection order
		        // above; a fresh PhoneNumber is built per row so entries never share a selected
		        // flag.
		        phonenumber = new PhoneNumber();
		        phonenumber.setPhoneName(name);
		        phonenumber.setPhoneNubmer(number);
		        arlist.add(phonenumber);
		    }  
		    cursor.close();
		}
		// lv_phonecode and adapter are assigned in initView, so this needs initView to have run
		// first; attaching after the loop lets the first layout see the full list.
		lv_phonecode.setAdapter(adapter);
		
	}

	/**
	 * Adapter over arlist that also holds the swipe-detection state shared by every row's touch
	 * listener.
	 */
	class PhoneCodeAdapt extends BaseAdapter{

		@Override
		public int getCount() {
			return arlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.phonecode_layout, null);
				holder.select = (ImageView) convertView.findViewById(R.id.select);
				holder.phone_linear = (LinearLayout) convertView.findViewById(R.id.phone_linear);
				holder.tv_phonenumber = (TextView) convertView.findViewById(R.id.tv_phonenumber);
				holder.phonename = (TextView) convertView.findViewById(R.id.tv_phonename);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// A new listener is attached on each bind so it captures this row's position;
			// returning true consumes every event, so both tap and swipe are decided here rather
			// than by ListView item clicks.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					createVelocityTracker(event);
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						xDown = event.getRawX();
						break;
					case MotionEvent.ACTION_MOVE:
						xMove = event.getRawX();
						// Distance from the press point: moving from x=100 to x=300 gives 200,
						// past the 150 threshold; leftward moves give negative values and never
						// qualify.
						int distanceX = (int) (xMove - xDown);
						int xSpeed = getScrollVelocity();
						// Both a distance over 150 px and a speed over 200 px/s are needed, so a
						// slow drag or a short flick is still treated as a tap on release.
						if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {
							isTouch = true;
						}
						break;
					case MotionEvent.ACTION_UP:
						if (isTouch) {
							finish();
							overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
						}else{
							// Without a swipe the row toggles; before marking it selected,
							// selectCount records how many rows were already selected (e.g. 2),
							// and notifyDataSetChanged then redraws the check marks.
							if(!arlist.get(position).isSelect()){
								selectCount = 0;
								for(int i=0;i<arlist.size();i++){
									if(arlist.get(i).isSelect()){
										selectCount ++;
									}
								}
								arlist.get(position).setSelect(true);
							}else{
								arlist.get(position).setSelect(false);
							}
							adapter.notifyDataSetChanged();
						}
						// The tracker is released on each release event; the next press obtains a
						// new one in createVelocityTracker.
						recycleVelocityTracker();
						break;
					default:
						break;
					}
					return true;
				}
			});
			// Text and check-mark visibility are set on every bind because a recycled view may
			// still show another row's values; INVISIBLE keeps the icon's space in the layout.
			holder.phonename.setText(arlist.get(position).getPhoneName());
			holder.tv_phonenumber.setText(arlist.get(position).getPhoneNubmer());
			if(arlist.get(position).isSelect()){
				holder.select.setVisibility(View.VISIBLE);
			}else{
				holder.select.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
		class ViewHolder{
			LinearLayout phone_linear;
			TextView phonename;
			TextView tv_phonenumber;
			ImageView select;
			
			TextView more_tv;
		}

		/**
		 * 滑动的最小距离
		 */
		private static final int XDISTANCE_MIN = 150;
		/**
		 * Minimum horizontal speed in pixels per second, compared against getScrollVelocity.
		 */
		private static final int XSPEED_MIN = 200;
		/**
		 * Set once a move passes both thresholds and read on ACTION_UP to decide between closing
		 * the screen and toggling the row.
		 */
		private boolean isTouch;
		/**
		 * 记录按下时的横坐标坐标
		 */
		private float xDown;
		private float xMove;
		/**
		 * 用于计算手指滑动的速度。
		 */
		private VelocityTracker mVelocityTracker;
		
		/**
		 * 创建VelocityTracker对象，并将触摸界面的滑动事件加入到VelocityTracker当中。
		 * 
		 * @param event
		 */
		private void createVelocityTracker(MotionEvent event) {
			// Obtained lazily because recycleVelocityTracker sets the field to null after each
			// release.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
		}

		/**
		 * 回收VelocityTracker对象。
		 */
		private void recycleVelocityTracker() {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}

		/**
		 * 获取手指在content界面滑动的速度。
		 * 
		 * @return 滑动速度，以每秒钟移动了多少像素值为单位。
		 */
		private int getScrollVelocity() {
			// A unit of 1000 makes the velocity pixels per second; the absolute value drops
			// direction, which the distance check supplies.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) mVelocityTracker.getXVelocity();
			return Math.abs(velocity);
		}		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.phonecode;
	}
	int selectCount;
	@Override
	public void initView() {
		// Sets the list and adapter that getphonecode later uses.
		this.lv_phonecode = (ListView) this.findViewById(R.id.ll_phonecode);
		this.adapter = new PhoneCodeAdapt();
		findView(R.id.ib_tuijian_back).setOnClickListener(this);
		findView(R.id.layout_phoneList).setOnTouchListener(this);
	}

	public void back(View v) {
		finish();
	}
	
	/**
	 * Rebuilds arlist2 from the selected rows, then requires at least one selection and a network
	 * before logging the event to both analytics services and starting SubmitTask.
	 */
	public void save(View v){
		if(arlist2==null){
			arlist2 = new ArrayList<PhoneNumber>();
		}
		arlist2.clear();
		for(int i=0;i<arlist.size();i++){
			if(arlist.get(i).isSelect()){
				arlist2.add(arlist.get(i));
			}
		}
		if(arlist2.size()>0){
			if(this.isNetAvailable()){
				StatService.onEvent(this, "extra_ab_invite", "更多_手机通讯录_邀请发送", 1);
				easyTracker.send(MapBuilder
					      .createEvent("更多_手机通讯录_邀请发送",     // Event category (required)
					                   "按钮点击",  // Event action (required)
					                   "更多_手机通讯录_邀请发送",   // Event label
					                   null)            // Event value
					      .build());
				this.executeTask(new SubmitTask());
			}else{
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}
		}else{
			ToastUtil.makeToastInBottom("最少选择一个类别!", mActivity);
		}
	}
	
	private class SubmitTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			// createJ is called here when the task executes, reading arlist2 as save left it.
			return HttpUtil.postDataByJson(Urls.POSTPHONECORD, createJ(), true);
		}
		@Override
		public void callback(HttpResult result) {
			if (handleFailResult1(result)) {
				return;
			}
			System.out.println("提交通讯录返回值-"+result);
			try {
				JSONObject js = new JSONObject(result.getResult());
				// An integer result of 1 shows success and closes the screen; another value shows
				// a failure toast, and a reply without result shows nothing.
				if(js.has("result")){
					int	str = (Integer)js.get("result");
					if(str == 1){
						ToastUtil.makeToastInBottomL("分享成功", mActivity);
						finish();
					}else{
						ToastUtil.makeToastInBottomL("分享失败", mActivity);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds [{"name":...,"cellphone":...}, ...] in arlist2 order; an empty list gives "[]", and a
	 * JSONException makes it return null.
	 */
	private String createJ(){
    	try {
	    	JSONArray js = new JSONArray();
	    	for(int i=0;i<arlist2.size();i++){
	    		JSONObject jsonObject = new JSONObject();
	    		jsonObject.put("name", arlist2.get(i).getPhoneName().toString());
	    		jsonObject.put("cellphone", arlist2.get(i).getPhoneNubmer().toString());
				js.put(i,jsonObject);
	    	}
	    	return js.toString();
    	} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
    }
	@Override
	public void onResume() {
		super.onResume();
		phonecodeact.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		phonecodeact.onPause(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_手机通讯录界面");
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_tuijian_back:
			// The back button closes with the same slide-right animation as the swipe.
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}
}
