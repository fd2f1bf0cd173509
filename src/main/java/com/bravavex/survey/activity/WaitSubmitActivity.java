/*
 * Shows a paged list of surveys waiting to be submitted, loaded from Urls.GETWAITSUBMIT by
 * TaskListTask. The task's tag decides how its callback merges rows into msgList and which
 * PullDownView notification ends loading: 1 is the initial load, 2 is load more and 3 is refresh.
 * The shared fields pages, msgList and isfirst are changed by onRefresh, onMore and those
 * callbacks. Tapping a row's next area runs DATI, which fetches that survey's questions and opens
 * either QuestionActivity or, when the first question asks for an address, GoodsAddress. A popup
 * menu switches to sibling list screens, passing backtype along and finishing this one.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solo.pulldown.PullDownView;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Question;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.bean.WaitSubmit;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Gets onRefresh and onMore from the PullDownView it registers with in onCreate. onItemClick is
 * empty, so row actions come from each row's own lin_next listener.
 */
public class WaitSubmitActivity extends BaseActivity implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	private LinearLayout lin_mynewsnor;
    /**
     * Rows currently shown. Initial load and refresh replace it, load more appends to it, and it
     * is null until the first successful response.
     */
    private List<WaitSubmit>msgList;
    /**
     * Question list from the last successful DATI response. DialogChooseAddress and
     * Dialogtoaccount read its first element, so they depend on DATI having set it.
     */
    private List<Question>questions;
    Dialog build;
    private PullDownView mPullDownView;
    private ListView Lv_listview;
    private WaitSubmitAdapter adapter;
    private LinearLayout lin_whitepage_goon;
    private TextView tv_whitepage_next;
    /**
     * Zero-based page index sent as the page parameter. onRefresh resets it to 0 and onMore
     * increments it. Failed load-more paths decrement it again, so the next attempt asks for the
     * same page.
     */
    private int pages = 0;
    /**
     * Page size sent as pagesize. The first-load footer check compares against a literal 20, so
     * the two must change together.
     */
    private int number = 20;
    /**
     * Limits the "no more" toast on an empty later page to one showing. A successful refresh sets
     * it back to true.
     */
    private boolean isfirst = true;
    private FrameLayout fra_all;
    private boolean isShow;
    private LinearLayout lin_list1, lin_list2, lin_list3, lin_list4, lin_list5, lin_list6, lin_list7;
    /**
     * Taken from the launching intent, or empty when that extra is absent. The value "backtomain"
     * makes back navigation open MainActivity first, and every menu entry forwards the value to
     * the next screen.
     */
    private String backtype;
	/**
	 * Passed on unchanged to GoodsAddress and ShareQuestionActivity. It stays empty when the
	 * intent has no shareContent extra.
	 */
	private String strShareContent="";
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().getExtras()!=null&&getIntent().getExtras().getString("shareContent")!=null)
		{
			strShareContent = getIntent().getExtras().getString("shareContent");
		}
		// The list view comes from the PullDownView rather than from the layout directly. Its
		// dividers are removed and its item clicks are routed to this activity.
		this.mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
        this.mPullDownView.setOnPullDownListener(this);
        this.Lv_listview = mPullDownView.getListView();
        this.Lv_listview.setDivider(null);
        this.Lv_listview.setOnItemClickListener(this);

        if (getIntent().getExtras() != null && getIntent().getExtras().get("backtype") != null) {
            backtype = getIntent().getExtras().get("backtype").toString();
        } else
            backtype = "";
        if (isNetAvailable()) {
            // Tag 1 replaces msgList and attaches the adapter. Without network no request is made
            // and msgList stays null.
            executeTask(new TaskListTask(1));
        } else {
            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
        }
	}
    
    @Override
    public void failReload() {
    	// Repeats the same tag-1 initial load that onCreate starts.
    	if (isNetAvailable()) {
            executeTask(new TaskListTask(1));
        } else {
            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
        }
    }

	@Override
	public int getLayoutId() {
		return R.layout.waitsubmit;
	}

    public void back(View v) {
        // Opens MainActivity only when the screen was started with backtype "backtomain";
        // otherwise it just closes. Both paths play the left-to-right slide.
        if (backtype.equals("backtomain")) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            startActivity(intent);
            finish();
        } else
            finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Handles the back key with the same routing as back, but without the slide animation. The
		// key is consumed, and other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (backtype.equals("backtomain")) {
				Intent intent = new Intent(mActivity, MainActivity.class);
				startActivity(intent);
				finish();
			} else
				finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void initView() {
		findView(R.id.ib_waitCompelete_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back(v);
			}
		});
		lin_mynewsnor= (LinearLayout) findViewById(R.id.ll_mynewsnor);
		fra_all = (FrameLayout) findViewById(R.id.fra_all);
		// The activity itself is the touch listener for the root frame.
		fra_all.setOnTouchListener(this);
		lin_whitepage_goon = (LinearLayout) findViewById(R.id.lin_whitepage_goon);
		tv_whitepage_next = (TextView) findViewById(R.id.tv_whitepage_next);
		tv_whitepage_next.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		lin_whitepage_goon.setOnClickListener(new View.OnClickListener() {
//          继续完成问卷
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mActivity,SurveyActivity.class);
				// Set on the shared application object before SurveyActivity starts, so it is
				// already in place when that screen runs.
				mApp.survey_joinsurvey = "2";
				startActivity(it);
				finish();
			}
		});

        // Created here but attached only after msgList is first assigned.
        adapter = new WaitSubmitAdapter();
//      导航条
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_joinsurvey_item, null);
        lin_list1 = (LinearLayout) view.findViewById(R.id.lin_list1);
        lin_list2 = (LinearLayout) view.findViewById(R.id.lin_list2);
        lin_list3 = (LinearLayout) view.findViewById(R.id.lin_list3);
        lin_list4 = (LinearLayout) view.findViewById(R.id.lin_list4);
        lin_list5 = (LinearLayout) view.findViewById(R.id.lin_list5);
        lin_list6 = (LinearLayout) view.findViewById(R.id.lin_list6);
        lin_list7 = (LinearLayout) view.findViewById(R.id.lin_list7);

        // Built once and captured by the listeners below. A background drawable combined with
        // outside-touchable lets a touch outside the popup dismiss it.
        final PopupWindow pop = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        Button btn = (Button) findViewById(R.id.btn_list);

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the button closes the open menu. Otherwise the menu is shown at
                // the button's screen x position, at a fixed offset from the top.
                if (pop.isShowing())
                    pop.dismiss();
                else {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    pop.showAtLocation(v, Gravity.TOP, location[0], 110);
                }
            }
        });
        // Each entry dismisses the popup, opens its list screen with the same backtype and
        // finishes this screen, so switching lists does not stack screens.
        lin_list1.setOnClickListener(new View.OnClickListener() {
            // 未作答
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(mActivity, InvestigationActivity.class);
                intent.putExtra("backtype", backtype);

                startActivity(intent);
                finish();
            }
        });
        lin_list2.setOnClickListener(new View.OnClickListener() {
            // 待领取
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(mActivity, WaitReceiptActivity.class);
                intent.putExtra("backtype", backtype);

                startActivity(intent);
                finish();
            }
        });
        // This entry opens a new instance of this same screen, which reloads from page 0.
        lin_list3.setOnClickListener(new View.OnClickListener() {
            // 待提交
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(mActivity, WaitSubmitActivity.class);
                intent.putExtra("backtype", backtype);

                startActivity(intent);
                finish();
            }
        });
        lin_list4.setOnClickListener(new View.OnClickListener() {
            // 审核中
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(mActivity, AuditActivity.class);
                intent.putExtra("backtype", backtype);

                startActivity(intent);
                finish();
            }
        });
        lin_list5.setOnClickListener(new View.OnClickListener() {
            // 未通过
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(mActivity, RejectActivity.class);
                intent.putExtra("backtype", backtype);

                startActivity(intent);
                finish();
            }
        });
        lin_list6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(mActivity, MoneyInWalletActivity.class);
                intent.putExtra("backtype", backtype);

                startActivity(intent);
                finish();
            }
        });
        lin_list7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(mActivity, OverTimeActivity.class);
                intent.putExtra("backtype", backtype);

                startActivity(intent);
                finish();
            }
        });
	}
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
      // Resets to page 0 and then requests with tag 3, whose callback replaces msgList instead of
      // appending to it.
      pages = 0;
      
      if (isNetAvailable()) {
          executeTask(new TaskListTask(3));
      } else {
          ToastUtil.makeToastInBottom("网络未连接!", mActivity);
      }
    }
    
    @Override
    public void onMore() {
      // Advances the page before the request so that execute sends the next index. For example,
      // with pages at 0 a load more requests page 1. With no network it steps back to 0 and ends
      // the footer loading at once.
      pages++;
      if (isNetAvailable()) {
          executeTask(new TaskListTask(2));
      } else {
          ToastUtil.makeToastInBottom("网络未连接!", mActivity);
          pages--;
          mPullDownView.notifyDidMore();
      }
    }
    
	private class TaskListTask extends AsyncWorker<HttpResult> {
		private int tag;

		public TaskListTask(int type) {
			this.tag = type;
		}

		private void endLoading() {
			// Closes whichever indicator the tag started after a null or failed response. Tag 2
			// also undoes onMore's increment, tag 3 ends the refresh, and tag 1 needs no
			// notification.
			if (tag == 2) {
				pages--;
				mPullDownView.notifyDidMore();
			} else if (tag == 3) {
				mPullDownView.notifyDidRefresh();
			}
		}
		@Override
		public HttpResult execute() {
		    // The query is built from pages and number as they are when the task runs. Any
		    // exception becomes a null result, which callback reports as a load failure.
		    HashMap<String, String> parames = new HashMap<String, String>();
            parames.put("page", pages + "");
            parames.put("pagesize", number + "");
            System.out.println(pages);
            System.out.println(number);
            HttpResult dataByHttpGet;
            try {
                dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.GETWAITSUBMIT, parames,true);
            } catch (Exception e) {
                e.printStackTrace();
                dataByHttpGet = null;
            }
            return dataByHttpGet;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("待提交列表---" + result);
			if(result == null){
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				endLoading();
			}else{
				// When the base class treats the result as a failure, only the loading indicator
				// is closed and msgList is left as it was.
				if (handleFailResult(result)) {
					endLoading();
					
				} else {
					Response<WaitSubmit> response = HandlerHttpResult.handlerWaitSubmit(result);
					// Result 0 means there are no rows. On page 0 the empty-state layout replaces
					// the list; on later pages the footer stops, and the toast shows once until
					// the next refresh.
					if(response.getResult() == 0){
						if (pages == 0) {
							lin_mynewsnor.setVisibility(View.VISIBLE);
							mPullDownView.setVisibility(View.GONE);
						} else {
							mPullDownView.notifyDidMore();
		                    if(isfirst){
		                        isfirst = false;
		                        ToastUtil.makeToastInBottom("无更多信息", mActivity);
		                    }
						}
					}else{
						// Any other result code carries a list, which is handled according to the
						// tag.
						List<WaitSubmit> list = response.getList();
						if (tag == 1) {
							msgList = list;
							// The adapter is attached here, or by the first successful refresh if
							// this load failed, after msgList is assigned,
							// because getCount reads msgList.size() and msgList is null before the
							// first successful load.
							Lv_listview.setAdapter(adapter);
							// Turns on the PullDownView's automatic fetch-more once the first page
							// is present.
							mPullDownView.enableAutoFetchMore(true, 1);
							// Fewer than 20 rows means the first page is already the last, so the
							// footer is hidden. For example, 7 rows hide the footer and still show
							// the list. 0 rows also remove the footer and show the empty-state
							// layout.
							if (msgList.size() < 20) {
								mPullDownView.mFooterView.setVisibility(View.GONE);
							}
							if(msgList.size() == 0){
								mPullDownView.removeView(mPullDownView.mFooterView);
								lin_mynewsnor.setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidLoad();
						} else if (tag == 2) {
							// A non-empty page is appended to the rows. An empty page leaves
							// msgList as it was and keeps the advanced pages value.
							if (list.size() != 0) {
								msgList.addAll(list);
								adapter.notifyDataSetChanged();
								mPullDownView.notifyDidMore();
							} else {
								ToastUtil.makeToastInBottom("无更多消息", mActivity);
		                        mPullDownView.notifyDidMore();
							}
						} else if (tag == 3) {
							// Refresh replaces the rows and resets isfirst, so the "no more" toast
							// can show again.
							msgList = list;
							isfirst = true;
							msgList.size();
							if (Lv_listview.getAdapter() == null) {
								Lv_listview.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidRefresh();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reads msgList directly instead of keeping a copy, so every change to msgList needs
	 * notifyDataSetChanged before the list redraws.
	 */
	class WaitSubmitAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater = getLayoutInflater();
		/**
		 * Position of the last tapped row, read from that row's tag.
		 */
		int click;
		private View more;
	    private TextView more_tv;
	    private LinearLayout llyt_loading;
		private ImageView iv_orlog,iv_icon;
		private TextView tv_price,tv_title;
		
		@Override
		public int getCount() {
			
			return msgList.size();
		}

		@Override
		public Object getItem(int position) {
			
			// Items and ids are not provided, so rows are looked up in msgList by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Each call inflates a new row without reusing convertView. The iv_ and tv_ fields are
			// overwritten on every call, so they hold only the views of the row built most
			// recently.
			View view = LayoutInflater.from(mActivity).inflate(R.layout.universal_item_layout, null);
			iv_orlog =(ImageView) view.findViewById(R.id.iv_orlog);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			iv_icon =(ImageView) view.findViewById(R.id.iv_icon);
			TextView view1 = (TextView) view.findViewById(R.id.tv_time);
			final LinearLayout lin_iv_icon = (LinearLayout) view.findViewById(R.id.lin_iv_icon);
			final LinearLayout lin_next = (LinearLayout) view.findViewById(R.id.lin_next);
			// The position is stored on the tap area, so the click handler gets the row the area
			// belongs to rather than a value captured later.
			lin_next.setTag(position);
			lin_next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					click = (Integer) lin_next.getTag();
					//答题,然后跳入回答问卷页面
					if (isNetAvailable()) {
						// The spinner shown here is dismissed at the start of DATI's callback,
						// whatever the result.
						mRotateProgressBar.show();
			      	    executeTask(new DATI(click));
			      	} else {
			      	    ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			      	}
				}
			});
			int awardType = msgList.get(position).getAwardType();
			// Type 1 shows the bonus as a price and hides the icon. Types 2 and 3 show an icon
			// instead of the price. Any other value leaves both views as inflated. The literals 0
			// and 8 are View.VISIBLE and View.GONE.
			switch (awardType) {
            case 1:
                // 红包
                tv_price.setText("￥" + msgList.get(position).getBonus());
                tv_price.setVisibility(0);
                lin_iv_icon.setVisibility(8);
                break;
            case 2:
                // 抽奖
                lin_iv_icon.setVisibility(0);
                iv_icon.setImageResource(R.drawable.img_prize_b);
                tv_price.setVisibility(8);
                break;
            case 3:
                lin_iv_icon.setVisibility(0);
                iv_icon.setImageResource(R.drawable.red_bounds);
                tv_price.setVisibility(8);
                break;
            }
			tv_title.setText(msgList.get(position).getTitle().toString());
			return view;
		}
	}

	/**
	 * Fetches the questions for one survey from Urls.DATI with stepType 2, then decides the next
	 * screen from the first question.
	 */
	private class DATI extends AsyncWorker<HttpResult>
    {
	    int id;
	    String surveyId;
        public DATI(int position) {
            id = position;
            surveyId = msgList.get(position).getSurveyId()+"";
        }
        
        @Override
        public HttpResult execute() {
          HashMap<String, String> parames = new HashMap<String, String>();
          // The survey id was read from msgList on the main thread when the row was tapped.
          parames.put("surveyid", surveyId);
          parames.put("stepType", 2+"");
          HttpResult dataByHttpGet;
          try {
            dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.DATI, parames ,true);
          } catch (Exception e) {
              e.printStackTrace();
              dataByHttpGet = null;
          }
            return dataByHttpGet;
          
        }

        @Override
        public void callback(HttpResult result) {
        	System.out.println("答题---" + result);
          // Dismissed first, so the spinner closes on every branch below.
          mRotateProgressBar.dismiss();
          if(result == null){
            ToastUtil.makeToastInBottom("加载失败!", mActivity);
          }else{
        	  // A failed result triggers a tag-1 reload, which replaces msgList with fresh rows.
        	  if (handleFailResult(result)) {
              if (isNetAvailable()) {
                executeTask(new TaskListTask(1));
              } else {
                ToastUtil.makeToastInBottom("网络未连接!", mActivity);
              }
            } else {
				Response<Question> response = HandlerHttpResult.handlerMS(result);
				// Here 1 marks success, while in the list response 0 means no rows. questions is
				// kept so that DialogChooseAddress can read its first entry.
				if (response.getResult() == 1) {
					questions = response.getList();
					if(questions.get(0).isChooseAddress()){
						DialogChooseAddress();
					}else{
						Intent intent = new Intent(mActivity, QuestionActivity.class);
				          // The whole response goes in as the extra, so Response must be
				          // Serializable or Parcelable. question_back is set on the application
				          // object before the next screen starts.
				          intent.putExtra("question", response);
				          mApp.question_back = "backtowait";
				          startActivity(intent);
				          finish();
					}
				}else{
					ToastUtil.makeToastInBottomL("提交失败", mActivity);
				}
            }
        }
      }
    }
	
	/**
	 * Opens GoodsAddress without showing a dialog. It first sets the prisetoaddress flag and the
	 * first question's survey id on the application object, and forwards the share text. It needs
	 * questions from a successful DATI.
	 */
	public void DialogChooseAddress() {
		Intent it = new Intent(mActivity,GoodsAddress.class);
    	mApp.prisetoaddress = "1";
    	mApp.answersurveyid = questions.get(0).getSurveyId()+"";
    	it.putExtra("shareContent",strShareContent);
    	startActivity(it);
		finish();
	}

	public void Dialogtoaccount() {
		// Shows a dialog with share, address and close buttons. setCancelable(false) keeps back
		// presses from dismissing it, so only the close button and the address button cancel it.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.waitsubmitaccount, null);
		build = new Dialog(mActivity, R.style.Dialog);
		build.setContentView(view);
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			//监听返回键，按下不会取消显示
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back key-down is consumed. Repeated events return false, but the
				// non-cancelable setting still keeps them from closing the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}
			}
		};
		build.setOnKeyListener(keylistener);
		build.setCancelable(false);
		build.show();
		Button btn_backtomain = (Button) view.findViewById(R.id.btn_backtomain);
		view.findViewById(R.id.btn_clickToShare).setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Opens the share screen and finishes this activity without cancelling the
						// dialog first.
						Intent it = new Intent(mActivity, ShareQuestionActivity.class);
                        it.putExtra("shareContent", strShareContent);
						startActivity(it);
						finish();
					}});

		btn_backtomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.cancel();
                // Sets the same application fields as DialogChooseAddress but does not forward the
                // share text.
                Intent it = new Intent(mActivity,GoodsAddress.class);
            	mApp.prisetoaddress = "1";
            	mApp.answersurveyid = questions.get(0).getSurveyId()+"";
            	startActivity(it);
                finish();
            }

        });
		ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);

		ib_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							build.cancel();
						}
					});
	}
}
