/*
 * Shows the user's wallet: the current balance, the paid-out, total and frozen amounts, and a
 * paged list of income or outcome records fetched from the server. onResume starts a TaskListTask
 * for the first income page. Its callback stores the response in walletList, fills the summary
 * views, configures the bank button and attaches WalletAdapt to the list. The tab handlers and the
 * adapter's load-more footer start further tasks that share stutis, pages and walletList, and
 * every reader uses element 0 of walletList. The withdraw and phone-recharge buttons first check
 * identity and phone authentication, then pass wallet fields to the next screen as extras.
 */
package com.bravavex.survey.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.bean.Wallet;
import com.bravavex.survey.bean.WalletDetail;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.util.Utils;
import com.bravavex.survey.widget.BoundsView;
import com.bravavex.survey.widget.HuzAlertDialog;
import com.bravavex.survey.widget.MoneyChangeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 钱包
 *
 */
public class WalletActivity extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtained here so the tracker exists before any withdraw or recharge click sends an event
		// through it.
		easyTracker = EasyTracker.getInstance(this);
	}

    /**
     * Called at most once per activity instance, from the callback's bonus branch, which sets
     * showBounds afterwards; the toast shows the rounded bonus in a custom view, centred
     * vertically.
     */
    private void showToast(double bonus) {
        BoundsView boundsView=new BoundsView(this);
        boundsView.setAmount(""+ Utils.round(bonus));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(boundsView);
        toast.show();
    }

    @Override
	public int getLayoutId() {
		return R.layout.wallet_layout;
	}

	@Override
	public void initView() {
        bt_bank = findView(R.id.bt_bank);
		iv_whitepage=findView(R.id.iv_whitepage);
		tv_whitepage_desc=findView(R.id.tv_whitepage_desc);
		btn_txian=(Button)findViewById(R.id.bt_txian);
		btn_sjczhi=(Button)findViewById(R.id.bt_sjczhi);
		tv_balance = (MoneyChangeTextView) findViewById(R.id.tv_balance);
		tv_outcome=(TextView)findViewById(R.id.tv_outcome);
		tv_income=(TextView)findViewById(R.id.tv_income);
		tv_dongjie=(TextView)findViewById(R.id.tv_dongjie);
		lv_wallet=(ListView)findViewById(R.id.list_wallet);
		
		btn_income=(Button)findViewById(R.id.btn_income);
		btn_outcome=(Button)findViewById(R.id.btn_outcome);
		// The income tab starts highlighted to match the default stutis of "in".
		btn_income.setBackgroundResource(R.drawable.btn_income_on);
		btn_outcome.setBackgroundResource(R.drawable.btn_off);
		ll_mynewsnor=(LinearLayout)findViewById(R.id.ll_mynewsnor);
		tv_whitepage_next=(TextView)findViewById(R.id.tv_whitepage_next);
		
		lin_whitepage_goon=(LinearLayout)findViewById(R.id.lin_whitepage_goon);
		// Navigates only while IS_SKIP_TO_SURVERY is true; the callback clears it whenever the
		// outcome list is shown empty.
		lin_whitepage_goon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 如果可以去问卷
				if(IS_SKIP_TO_SURVERY){
					Intent it=new Intent(mActivity,SurveyActivity.class);
					mApp.survey_joinsurvey="2";//调用此变量来判断是否进入问卷主界面
					startActivity(it);
					
					finish();
				}
					
				
			}
		});

        btn_txian.setOnClickListener(this);
        btn_sjczhi.setOnClickListener(this);


        // Created here but attached to the list only in the callback, after walletList holds data,
        // because getCount reads walletList.get(0).
        this.adapt = new WalletAdapt();
		findView(R.id.rl_wallet).setOnTouchListener(this);
		findView(R.id.ib_wallet_back).setOnClickListener(this);
	}
	
	/**
	 * Opens the award screen and closes this one.
	 */
	public void toprise(View v){
		Intent intent=new Intent(mActivity,MyAwardActivity.class);
		startActivity(intent);
		finish();
	}
	
	 /**
	  * setting marks the selected tab: 1 for income, 2 for outcome, -1 before the first resume. A
	  * tap on the tab already selected does nothing; otherwise pages is reset and page 0 is
	  * requested as a replacing (tag 1) load.
	  */
	 public void income(View v){
		 if(setting!=1){
			 setting = 1;
			 stutis=TYPE_IN;
		    	btn_income.setBackgroundResource(R.drawable.btn_income_on);
				btn_outcome.setBackgroundResource(R.drawable.btn_off);
				pages=0;
				 if (isNetAvailable()) {
					 executeTask(new TaskListTask(stutis,1));
					} else {
						showProgress(false);
						ToastUtil.makeToastInBottom("网络未连接!", mActivity);
					}
		 }
	 }
	 public void outcome(View v){
		 // Switches only from the income tab, so while setting is still -1 this tap does nothing.
		 if(setting==1 ){
			 setting = 2;
			 stutis=TYPE_OUT;
			 btn_income.setBackgroundResource(R.drawable.btn_off);
		     btn_outcome.setBackgroundResource(R.drawable.btn_expense_on);
		     pages=0;
			 if (isNetAvailable()) {
				 executeTask(new TaskListTask(stutis,1));
				} else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
		 }
	}
	 public void phb(View v){
		 Intent intent=new Intent(mActivity,CashListActivity.class);
		 startActivity(intent);
	 }
	 public void back(View v){
		 finish();
	 }
	 
	 /**
	  * The hardware back key closes the screen without the slide animation that the back image
	  * button uses.
	  */
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
			if(keyCode==KeyEvent.KEYCODE_BACK){
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
			
		//网络请求 钱包列表
		 private class TaskListTask extends AsyncWorker<HttpResult> {

		  /**
		   * type is sent as the server's "type" parameter; tag 1 asks for the first page and
		   * replaces walletList, tag 2 asks for the next page and appends it.
		   */
		  String type;
		  private int tag= 0;
		  public TaskListTask(String type,int tag) {
		   this.type=type;
		   this.tag=tag;
		  }

		  @Override
		  public HttpResult execute() {
		   HttpResult result = null;
		   HashMap<String, String> parames=new HashMap<String, String>();
		   parames.put("type", type);
		   // Tag 1 requests the current pages value (0 after a reset); tag 2 requests pages + 1.
		   // Example: after the first load pages is 0, so load-more requests page 1 and success
		   // raises pages to 1; the next tap requests page 2. A failed load leaves pages
		   // unchanged, so a retry asks for the same page.
		   parames.put("page", (tag == 2 ? pages + 1 : pages)+"");
		   parames.put("pageSize", number+"");
		   parames.put("lastId", mApp.lastId);
		   System.out.println("mApp.lastId-=----"+mApp.lastId);
		   
		   // Any exception is printed and the task returns null, which the callback reports as a
		   // load failure.
		   try {
		    result = HttpUtil.getDataByHttpGet(Urls.GETWALLET,parames,true);
		   } catch (Exception e) {
		    e.printStackTrace();
		   }
		   return result;
		  }

		  @Override
		  public void callback(HttpResult result) {
		   System.out.println("钱包列表"+result);
		   if (result == null) {
		    ToastUtil.makeToastInBottom("加载失败!", mActivity);
		   } else if (!handleFailResult(result)) {
		    Response<Wallet> response = HandlerHttpResult
		      .getWalletList(result);
		    if (response.getResult() == 2) {
		     ToastUtil.makeToastInBottom(
		       response.getErrorMessage().toString(),
		       mActivity);
		    } else if (response.getResult() == 0) {
		    	// For an empty outcome list the survey illustration is hidden and the jump to the
		    	// survey is disabled.
		    	if(TYPE_OUT.equals(stutis)){
						IS_SKIP_TO_SURVERY = false;
						iv_whitepage.setVisibility(View.INVISIBLE);
						tv_whitepage_desc.setVisibility(View.INVISIBLE);
						tv_whitepage_next.setText("暂无记录");
						TextView tv_notice=new TextView(WalletActivity.this);
						tv_notice.setGravity(Gravity.CENTER);
						tv_notice.setText("暂无记录");
					}
		    	ll_mynewsnor.setVisibility(View.VISIBLE);
		 
		    } else if (response.getResult() == 1) {
		    	// Tag 1 replaces the list with the first page; tag 2 appends the rows of a further
		    	// page from the footer's load-more tap to element 0, which every summary field and
		    	// detail row below is read from.
		    	if(tag == 1){
		    		walletList = response.getList();
		    		System.out.println("钱包消息条数"+walletList.size());
		    	}else if(tag == 2){
		    		walletList.get(0).getWalletdetail().addAll(response.getList().get(0).getWalletdetail());
		    		pages++;
		    	}
		    	
		    
		    	// These values are copied into application-wide state so other screens can read
		    	// them.
		    	mApp.newRechargeMsg=walletList.get(0).isNewRechargeMsg();
                mApp.Tx_max=walletList.get(0).getMax();
                mApp.Tx_min=walletList.get(0).getMin();
                mApp.currentAmount = walletList.get(0).getCurrentAmount();
              //由于此页面会多次调用此方法 这里需要控制弹出动画只显示一次
                if(!showBounds){
                    double bonus = walletList.get(0).getBonus();
                    if(bonus>0){
                        //菜单金额 去掉 加上奖励
                        try {

                            // The balance first shows the amount before the bonus. Example:
                            // current amount "15.50" with bonus 5 shows 10.5; the bonus is then
                            // passed to tv_balance.add and its animation starts 2000 ms later.
                            double lastBalance = Double.parseDouble(walletList.get(0).getCurrentAmount())-bonus;

                            tv_balance.setText(""+ Utils.round(lastBalance));
                            showToast(bonus);
                            tv_balance.add(bonus);
                            tv_balance.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv_balance.startAnim();
                                }
                            },2000);
                            showBounds = true;
                        } catch (NumberFormatException e) {
                            tv_balance.setText(walletList.get(0).getCurrentAmount());
                            e.printStackTrace();
                        }
                    }else{
                        tv_balance.setText(walletList.get(0).getCurrentAmount());
                    }

                }else{
                    tv_balance.setText(walletList.get(0).getCurrentAmount());
                }

                    // "1" shows the bank button and opens the withdraw screen, "2" hides it, and
                    // "3" shows it but only toasts the server's message. Any other value leaves
                    // the button's visibility and listener as they were.
                    String bankSwitch = walletList.get(0).getBankSwitchStatus();
                    if (bankSwitch.equals("1")) {
                        bt_bank.setVisibility(View.VISIBLE);
                        bt_bank.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(WalletActivity.this,
                                        WithdrawActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else if(bankSwitch.equals("2")){
                        bt_bank.setVisibility(View.GONE);
                    } else if(bankSwitch.equals("3")){
                        bt_bank.setVisibility(View.VISIBLE);

                        bt_bank.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The message is read when the button is tapped, so it reflects
                                // the most recent load.
                                String message = walletList.get(0).getBankSwitchMessage();
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtil.makeShortToast(
                                            getApplicationContext(), message);
                                }
                            }
                        });
                    }
		    	tv_outcome.setText("￥"+walletList.get(0).getOutAmount());
		    	tv_income.setText("￥"+walletList.get(0).getTotalAmount());
		    	tv_dongjie.setText("￥"+walletList.get(0).getFrozenAmount());
		    	System.out.println("是否有数组是空----"+walletList.get(0).isArrayisnull());
		    	
		    	// An empty detail list shows the placeholder panel. For outcome it just says there
		    	// are no records; for income it shows the survey prompt and enables the jump link.
		    	if(walletList.get(0).getWalletdetail().size()== 0){
		    		if(TYPE_OUT.equals(stutis)){
		    			IS_SKIP_TO_SURVERY = false;
		    			iv_whitepage.setVisibility(View.INVISIBLE);
		    			tv_whitepage_desc.setVisibility(View.INVISIBLE);
		    			tv_whitepage_next.setText("暂无记录");
		    		}else{
		    			IS_SKIP_TO_SURVERY = true;
		    			iv_whitepage.setVisibility(View.VISIBLE);
		    			tv_whitepage_desc.setVisibility(View.VISIBLE);
		    			tv_whitepage_next.setText(getResources().getString(R.string.whitepage_survey));
		    		}
		    		ll_mynewsnor.setVisibility(View.VISIBLE);
		    	}else{
		    		ll_mynewsnor.setVisibility(View.GONE);
		    		
		    	}
		    	// When appending to a list that already uses this adapter, only a refresh is
		    	// needed; otherwise setting the adapter rebuilds the list from the top.
		    	if (tag == 2 && lv_wallet.getAdapter() == adapt) {
		    		adapt.notifyDataSetChanged();
		    	} else {
		    		lv_wallet.setAdapter(adapt);
		    	}
		    }
		   }
		  }

		  @Override
		  public void closeAsyncHandler() {
		   // isShow tracks whether a request is in flight; the footer row reads it when it is
		   // drawn, to choose between the "more" text and the loading indicator.
		   isShow = false;
		   hideProgress();
		  }

		  @Override
		  public void showAsyncHandler() {
		   isShow = true;
		   showProgress(true);
		  }
		 }
		// 钱包条目适配器
		class WalletAdapt extends BaseAdapter{
			/**
			 * Rows come straight from walletList by position, and getView inflates a new view on
			 * each call without reusing convertView.
			 */
			private LayoutInflater layoutInflater=getLayoutInflater();
			// 加载更多部分
			private TextView more_tv;
			private LinearLayout llyt_loading;// 显示加载..的字体
			private View more;
			@Override
			public int getCount() {
				// The count is the number of detail rows plus one footer. Example: 10 details give
				// 11 rows, with the footer at position 10. With no details there are no rows and
				// no footer.
				if(walletList.get(0).getWalletdetail().size()== 0){
					return 0;
				}else{
					return walletList.get(0).getWalletdetail().size()+1;
				}
			}
			public WalletAdapt() {
				super();
			}
			@Override
			public Object getItem(int position) {
				// No item objects or ids are exposed; both methods return fixed values.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}
			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
				View view;

				// The position equal to the detail count is the load-more footer.
				if (position==walletList.get(0).getWalletdetail().size()) {
					view=layoutInflater.inflate(R.layout.loadmore_layout, null);
					more= view.findViewById(R.id.more);
					more_tv = (TextView) view.findViewById(R.id.txt_more);
					llyt_loading = (LinearLayout) view.findViewById(R.id.llyt_loading);
					more.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
					  if (isNetAvailable()) {
						// Load-more appends the next page of whichever tab is currently selected.
						executeTask(new TaskListTask(stutis,2));					
					} else {
						showProgress(false);
						ToastUtil.makeToastInBottom("网络未连接!", mActivity);
					}
					}
				});

					more_tv.setVisibility(isShow?View.GONE:View.VISIBLE);
					llyt_loading.setVisibility(isShow?View.VISIBLE:View.GONE);					
				} else {
					view=LayoutInflater.from(mActivity)
							.inflate(R.layout.wallet_item_layout, null);
					TextView mTv_text=(TextView)view.findViewById(R.id.tv_text);
					TextView mTv_time=(TextView)view.findViewById(R.id.tv_time);
					TextView mTv_title=(TextView)view.findViewById(R.id.tv_title);
					LinearLayout lin_big=(LinearLayout)view.findViewById(R.id.lin_big);
					// Rows alternate between two backgrounds by even and odd position.
					if (position%2==0) {
						lin_big.setBackgroundResource(R.drawable.bg_list_130_top_w);
					}else if(position%2!=0){
						lin_big.setBackgroundResource(R.drawable.bg_list_130_top_g);
					}
					
					// Income amounts get a plus sign and outcome amounts a minus sign, chosen by
					// the current stutis.
					if(stutis.equals("in")){
                        mTv_text.setText("+"+walletList.get(0).getWalletdetail().get(position).getAmount());
                    }else{
                        mTv_text.setText("-"+walletList.get(0).getWalletdetail().get(position).getAmount());
                    }


					// 处理 时间
					long time=Long.parseLong(walletList.get(0).getWalletdetail().get(position).getDureTime());
					//long类型转换成  GregorianCalendar
					Date dat = new Date(time);
					GregorianCalendar gc= new GregorianCalendar();
					gc.setTime(dat);
					// 时间匹配 时分秒
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					String temp=format.format(gc.getTime());
					
					mTv_time.setText(temp+"");
					mTv_title.setText(walletList.get(0).getWalletdetail().get(position).getTitle()+"");
				}
				return view;
			}
			
		}
	
	
	
	
	
	
	private LinearLayout ll_mynewsnor;
	private Button btn_income,btn_outcome;
	 private MoneyChangeTextView tv_balance;
	 private TextView tv_outcome,tv_income,tv_dongjie;
	 private ListView lv_wallet;
	 private TextView tv_whitepage_next;
	 private ImageView iv_whitepage;
	 private TextView tv_whitepage_desc;
	 private LinearLayout lin_whitepage_goon;

	 /**
	  * Only element 0 is ever read; it holds the summary fields and the accumulated detail rows.
	  */
	 private List<Wallet> walletList;
	   private WalletAdapt adapt;
	   /**
	    * Either TYPE_IN or TYPE_OUT; it is sent as the request type and chooses the amount sign in
	    * rows.
	    */
	   private String stutis = TYPE_IN;
	   /**
	    * pages is the last page number loaded for the current tab; number is the page size of 10
	    * sent with each request.
	    */
	   private int pages=0,number=10;
	   private boolean isShow ;

	    private Button btn_txian,btn_sjczhi,bt_bank;
	    private static String TYPE_OUT = "out";
	    private static String TYPE_IN = "in";
        /**
         * Set once the bonus animation has run, so later loads just set the balance text.
         */
        private boolean showBounds;
	 @Override
	public void onResume() {
		super.onResume();
		if (isNetAvailable()) {
			 // Every resume shows the first page of income, with its tab highlighted.
			 stutis=TYPE_IN;//根据需要修改这里可以显示全部 或者收入 或者支出
			 pages=0;
			 btn_income.setBackgroundResource(R.drawable.btn_income_on);
			 btn_outcome.setBackgroundResource(R.drawable.btn_off);
			 executeTask(new TaskListTask(stutis,1));
			 setting = 1;
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
		walletact.onResume(this);
	}
	 @Override
	public void onPause() {
		super.onPause();
		walletact.onPause(this);
	}
	 @Override
	public void onStart() {
		super.onStart();
		googleupdate("奖励_奖金界面");
	}
	int setting = -1;

	/**
	 * Starts true, so before any load the jump link opens the survey.
	 */
	private boolean IS_SKIP_TO_SURVERY = true;
	EasyTracker easyTracker;
	
	
	/**
	 * Returns true only when wallet data is loaded and both identity and phone authentication are
	 * set. With no data it toasts a network error. Otherwise it shows a dialog with the server's
	 * message whose positive button opens personal data with backtype "task", and it returns
	 * false.
	 */
	private boolean verifyIDandPhone(){
		boolean verify = false;
		if (walletList == null || walletList.size() == 0) {
			ToastUtil.makeShortToast(getApplicationContext(),
					getString(R.string.net_error));
		}else{
			Wallet wallet = walletList.get(0);
			if (wallet.isIdentityAuth() && wallet.isPhoneAuth()) {
				verify = true;
			}else{
				String message = wallet.getValidMessage();
				HuzAlertDialog.Builder builder = new HuzAlertDialog.Builder(this);
				builder.setMessage(message);
				builder.setPositiveButton("去设置",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mActivity,PersonaldataActivity.class);
						intent.putExtra("backtype", "task");
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		}
		return verify;
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image button closes the screen with a slide-out animation.
		case R.id.ib_wallet_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
			break;
		case R.id.bt_txian:
			// Withdraw logs the event to both analytics services, stores the current amount in
			// application state, and passes wallet fields as string extras. freezeMoney is passed
			// without string conversion, so its extra type follows getFrozenAmount.
			if (verifyIDandPhone()) {
				StatService.onEvent(this, "award_alipay_draw", "奖励_奖金_支付宝提现_提现", 1);
				easyTracker
						.send(MapBuilder.createEvent("奖励_奖金_支付宝提现_提现", // Event category (required)
								"按钮点击", // Event action (required)
								"奖励_奖金_支付宝提现_提现", // Event label
								null) // Event value
								.build());

				mApp.currentAmount=walletList.get(0).getCurrentAmount();
				Intent tixian = new Intent(this, TiXian1Activity.class);
				tixian.putExtra("userName", walletList.get(0).getUserName()+"");
				tixian.putExtra("accountAuth", walletList.get(0).isAccountAuth()+"");
				tixian.putExtra("account", walletList.get(0).getUseraccount()+"");
				tixian.putExtra("max", walletList.get(0).getMax()+"");
				tixian.putExtra("count", walletList.get(0).getCount()+"");
				tixian.putExtra("freezeMoney", walletList.get(0).getFrozenAmount());
				tixian.putExtra("cellphone", walletList.get(0).getCellphone()+"");
				tixian.putExtra("withDrawDescription", walletList.get(0).getWithDrawDescription()+"");
				tixian.putExtra("limitDescription", walletList.get(0).getLimitDescription()+"");
				startActivity(tixian);
			}
			break;
		case R.id.bt_sjczhi:
			// Phone recharge follows the same checks and extras as withdraw, and stores the
			// cellphone in application state instead of the amount.
			if (verifyIDandPhone()) {

				StatService.onEvent(this,
						"award_phoneCharge", "奖励_奖金_为手机充值_立即充值", 1);
				easyTracker.send(MapBuilder.createEvent("奖励_奖金_为手机充值_立即充值", // Event category (required)
								"按钮点击", // Event action (required)
								"奖励_奖金_为手机充值_立即充值", // Event label
								null) // Event value

						.build());
				mApp.cellphone=walletList.get(0).getCellphone();
				Intent chongzhi = new Intent(this,PayPhoneActivity.class);
				chongzhi.putExtra("userName", walletList.get(0).getUserName()+"");
				chongzhi.putExtra("accountAuth", walletList.get(0).isAccountAuth()+"");
				chongzhi.putExtra("account", walletList.get(0).getUseraccount()+"");
				chongzhi.putExtra("max", walletList.get(0).getMax()+"");
				chongzhi.putExtra("count", walletList.get(0).getCount()+"");
				chongzhi.putExtra("cellphone", walletList.get(0).getCellphone()+"");
				chongzhi.putExtra("freezeMoney", walletList.get(0).getFrozenAmount());
				chongzhi.putExtra("withDrawDescription", walletList.get(0).getWithDrawDescription()+"");
				chongzhi.putExtra("limitDescription", walletList.get(0).getLimitDescription()+"");
				startActivity(chongzhi);
			}
			break;
		default:
			break;
		}
	}

}
