/*
 * Runs the bank-card withdrawal screen. initView binds the views and starts a background thread
 * that fetches the withdrawal details. The main-thread handler parses that reply, fills the card
 * item and balance, and then shows either the card layout with the cash button or the no-card
 * prompt with the set-card button. The cash button checks the amount against the balance and the
 * max/min limits, then posts a withdraw request on another thread; its reply returns to the same
 * handler, which toasts and lowers the shown balance. mWithdrawDetailBean is the shared state: the
 * details reply sets it, and the click handlers, onActivityResult and the withdraw thread read it.
 */
package com.bravavex.survey.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.RETRUN_STATUS;
import com.bravavex.survey.bean.UserBankBean;
import com.bravavex.survey.bean.WithdrawDetailBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.manager.ResultHandleManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.po.ErrorResp;
import com.bravavex.survey.po.WithdrawDetailPo;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.KeepTwoPointWatcher;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.HuzAlertDialog;
import com.bravavex.survey.widget.WithdrawBalanceView;
import com.bravavex.survey.widget.WithdrawBankItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 提现的activity
 *
 */
public class WithdrawActivity extends BaseActivity {

	/**
	 * Intent extra key under which the bank-selection screen hands back the chosen UserBankBean,
	 * read in onActivityResult.
	 */
	public static final String BANK_ITEM = "BANK_ITEM";
	private static final String FALSE = "0";
	/**
	 * Passed when BankSelectActivity is started for a result, and matched in onActivityResult so
	 * only that reply changes the card.
	 */
	private static final int REQUEST_CODE = 0x88;

	@InjectView(R.id.wbv_withdrawbanlance)
	WithdrawBalanceView mWbvWithdrawbanlance;
	@InjectView(R.id.ll_hascard)
	LinearLayout mLlHascard;
	@InjectView(R.id.wbi_bankitem)
	WithdrawBankItem mWbiBankitem;
	@InjectView(R.id.et_withdrawamount)
	EditText mEtWithdrawamount;
	@InjectView(R.id.rel_top)
	RelativeLayout mRelTop;
	@InjectView(R.id.bt_cash)
	Button mBtCash;
	@InjectView(R.id.bt_set_card)
	Button mBtSetCard;
	@InjectView(R.id.ib_back)
	ImageButton mIbBack;
	@InjectView(R.id.tv_maintitle)
	TextView mTvMaintitle;
	@InjectView(R.id.iv_menu)
	ImageView mIvMenu;
	@InjectView(R.id.ll_nocard)
	LinearLayout mLlNocard;

	/**
	 * Stays null until a details reply with result "1" and data arrives; the cash click treats
	 * null as a network error.
	 */
	private WithdrawDetailBean mWithdrawDetailBean;
	private int maxWithdraw = 0;
	private int minWithdraw = 0;

	@Override
	public int getLayoutId() {
		return R.layout.withdraw_layout;
	}

	private static final String TAG = "WithdrawActivity";
	/**
	 * Message codes that tell mHandler which request a reply belongs to.
	 */
	private static final int APPLY_DEATIL = 100;
	private static final int WITHDRAW = 230;

	/**
	 * This Handler uses the looper of the thread that built the activity, so handleMessage, and
	 * every view change in it, runs there and not on the worker threads.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Each request shows the progress bar before its thread starts, so every reply,
			// including a failed one, dismisses it here first.
			mRotateProgressBar.dismiss();
			if (msg.what == WITHDRAW) {
				HttpResult result = (HttpResult) msg.obj;
				// Only ALL_OK and ACCOUNT_TIMEOUNT are acted on; any other status leaves the
				// screen as it was apart from the dismissed progress bar.
				RETRUN_STATUS status = new ResultHandleManager().isFailed(
						WithdrawActivity.this, result);
				switch (status) {
				case ALL_OK:
					ErrorResp baseResp = mGson.fromJson(result.getResult(),
							ErrorResp.class);
					// Result "1" with data means the withdrawal was accepted, and the balance is
					// then lowered locally without a new fetch.
					if (baseResp.getResult().equals("1")
							&& baseResp.getData() != null) {
						ToastUtil.makeShortToast(WithdrawActivity.this,
								baseResp.getData().getMessage());
						try {
							String withdrawAmount = mEtWithdrawamount
									.getText().toString();
							// Example: balance "100.0" and input "30.5" give setBalance("69.5")
							// and an empty input. If either string fails to parse, the toast has
							// already been shown, but the balance and input stay unchanged.
							float withdraw = Float.parseFloat(withdrawAmount);
							String totalAmount = mWbvWithdrawbanlance
									.getBalance();
							float total = Float.parseFloat(totalAmount);
							mWbvWithdrawbanlance.setBalance(total - withdraw
									+ "");
							mEtWithdrawamount.setText("");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					// Result "2" only shows the server's message and keeps the balance and the
					// typed amount.
					if (baseResp.getResult().equals("2")
							&& baseResp.getData() != null) {
						ToastUtil.makeShortToast(WithdrawActivity.this,
								baseResp.getData().getMessage());
					}
					break;
				case ACCOUNT_TIMEOUNT:
					// An expired account closes this screen.
					finish();
					break;
				}
			} else if (msg.what == APPLY_DEATIL) {

				HttpResult result = (HttpResult) msg.obj;
				RETRUN_STATUS status = new ResultHandleManager().isFailed(
						WithdrawActivity.this, result);

				switch (status) {
				case ALL_OK:
					// The reply is first read as BaseResp to check the result code, and only on
					// "1" is the same JSON parsed again into WithdrawDetailPo.
					BaseResp baseResp = mGson.fromJson(result.getResult(),
							BaseResp.class);
					if (baseResp.getResult().equals("1")) {
						WithdrawDetailPo po = mGson.fromJson(result.getResult(),
								WithdrawDetailPo.class);
						if (po.getData() != null) {
							WithdrawDetailBean bankInfo = po.getData();
							mWithdrawDetailBean = bankInfo;
							// -------------------------------- 银行卡信息 ----------------------------
							UserBankBean bank = bankInfo.getBank();
							// Fills the card item only when the reply has a bank; with no bank,
							// the item keeps whatever it showed before.
							setupBankItemView(bank);
							mWbvWithdrawbanlance.setBalance(bankInfo.getUserAmount());
							// 如有具体提醒发布，判断是否有提现说明
							if(!TextUtils.isEmpty(bankInfo.getApplyDesc())){
								mWbvWithdrawbanlance.setHasNews(true);
								// The click reads mWithdrawDetailBean when it happens, so it shows
								// the description from the latest stored details.
								mWbvWithdrawbanlance.setOnNewsClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent newsIntent = new Intent(WithdrawActivity.this,BankExplanation.class);
										newsIntent.putExtra("TITLE", "提现说明");
										newsIntent.putExtra("CONTENT", mWithdrawDetailBean.getApplyDesc());
										startActivity(newsIntent);
									}
								});
							}
							
							// 根据返回的银行卡数量 显示不同的界面
							if (bankInfo.getBankSize() == 0) {
								showPromoteLayout();
								showSettingCardButton();
								// This break leaves the switch, so with zero cards the card layout
								// and cash button below are never shown.
								break;
							} else if (bankInfo.getBankSize() > 1) {
								// With more than one card, the icon is hidden and a change-card
								// text opens BankSelectActivity for a result; with exactly one
								// card, the code goes straight to the card layout.
								mWbiBankitem.setShowIcon(false);
								mWbiBankitem.setShowChangeCardText(true);
								mWbiBankitem
										.setChangeCardListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent selectBankIntent = new Intent(
														WithdrawActivity.this,
														BankSelectActivity.class);
												startActivityForResult(
														selectBankIntent,
														REQUEST_CODE);
											}
										});
							}
							showCardInfoLayout();
							showWithDrawButton();

						} else {
							// A "1" reply without data is handled like having no card.
							showPromoteLayout();
							showSettingCardButton();
						}
					}
					break;
				case NETERROR:
					// On a network error the no-card prompt is shown, and mWithdrawDetailBean
					// keeps its previous value, which is null on the first load.
					showPromoteLayout();
					showSettingCardButton();
					break;
				case ACCOUNT_TIMEOUNT:
					finish();
					break;
				}
			}
		}

	};

	/**
	 * Copies the account number, bank name, icon URL and account name onto the card item; a null
	 * bank changes nothing.
	 */
	private void setupBankItemView(UserBankBean bank) {
		if (bank != null) {
			mWbiBankitem.setAccount(bank.getBankNo());
			mWbiBankitem.setBankName(bank.getBankName());
			mWbiBankitem.setBankUrl(bank.getBankIcon());
			mWbiBankitem.setName(bank.getAccountName());
		}
	}

	@Override
	public void initView() {
		// Must come first, because the listeners below dereference the injected fields.
		ButterKnife.inject(this);
		mIbBack.setOnClickListener(new BackButtonListener(this));
		mTvMaintitle.setText("银行卡提现");
		mIvMenu.setVisibility(View.GONE);
		// Starting the fetch before the listeners are set is fine: the reply is handled on this
		// same thread, which can only happen after initView returns.
		loadData();
		mBtSetCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WithdrawActivity.this,
						MyBankCard.class);
				startActivity(intent);

			}
		});
		mBtCash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Details have not arrived yet, or the fetch failed, so there is no balance or
				// card to check against.
				if (null == mWithdrawDetailBean) {
					ToastUtil.makeShortToast(WithdrawActivity.this,
							getString(R.string.net_error));
					return;
				}

				// Both the card and the mobile number must be verified; otherwise the user is sent
				// to the verification dialog instead.
				if (mWithdrawDetailBean.isVerifyCard()
						&& mWithdrawDetailBean.isVerifyMobile()) {

					// 1. 先拿到数据 ，判断余额足不足
					String accountAmountStr = mWithdrawDetailBean
							.getUserAmount();
					String desireAmountStr = mEtWithdrawamount.getText()
							.toString();
					if (TextUtils.isEmpty(desireAmountStr)) {
						ToastUtil.makeShortToast(WithdrawActivity.this,
								getString(R.string.withdraw_amount_promote));
						return;
					}
					// Checks run in order: balance, then max, then min, and a limit of 0 means no
					// limit. Example: balance 100, max 50, min 10 turns 60 into the max toast, 5
					// into the min toast, and 20 into withdraw("20").
					try {
						float accountAmount = Float
								.parseFloat(accountAmountStr);
						float desireAmount = Float
								.parseFloat(desireAmountStr);
						if (desireAmount > accountAmount) {
							ToastUtil.makeShortToast(WithdrawActivity.this,
									getString(R.string.exceed_max));
						} else if(mWithdrawDetailBean.getMaxAmount() != 0 && desireAmount > mWithdrawDetailBean.getMaxAmount()){
							ToastUtil.makeShortToast(WithdrawActivity.this,
									"单次提现金额不得超过"+mWithdrawDetailBean.getMaxAmount()+"元");
						} else if(mWithdrawDetailBean.getMinAmount() != 0 && desireAmount < mWithdrawDetailBean.getMinAmount()){
							ToastUtil.makeShortToast(WithdrawActivity.this,
									"单次提现金额不得低于"+mWithdrawDetailBean.getMinAmount()+"元");
						}
						else if (!TextUtils.isEmpty(desireAmountStr)) {
							withdraw(desireAmountStr);
						}
					} catch (NumberFormatException e) {
						ToastUtil.makeShortToast(WithdrawActivity.this,
								getString(R.string.contact_us));
						e.printStackTrace();
					}

				} else {
					AskToVerifyCardOrPhone();
				}
			}
		});

		mEtWithdrawamount.addTextChangedListener(new KeepTwoPointWatcher());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply with data and result code 130 to REQUEST_CODE is applied; any other result
		// leaves the current card.
		if (data != null && resultCode == 130
				&& requestCode == REQUEST_CODE) {
			UserBankBean bank = data.getParcelableExtra(BANK_ITEM);
			// Replacing the bank in the shared bean makes the next withdraw send the newly chosen
			// card's id.
			mWithdrawDetailBean.setBank(bank);
			setupBankItemView(bank);

		}

	}

	private void AskToVerifyCardOrPhone() {
		// The message is the server-supplied verification text. The positive button opens
		// PersonaldataActivity with backtype "main", and the negative button only closes the
		// dialog.
		AlertDialog.Builder bd = new HuzAlertDialog.Builder(this);
		bd.setTitle("验证");
		bd.setMessage(mWithdrawDetailBean.getVerifyDesc());
		bd.setPositiveButton("去验证", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 跳转到个人资料界面进行验证
				Intent verifyIntent = new Intent(WithdrawActivity.this,
						PersonaldataActivity.class);
				verifyIntent.putExtra("backtype", "main");
				startActivity(verifyIntent);
			}
		});
		bd.setNegativeButton("取消", null);
		bd.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadData() {
		mRotateProgressBar.show();
		new Thread() {
			@Override
			public void run() {
				// what is set before the request, so even when the request throws and obj is null,
				// the reply still reaches the APPLY_DEATIL branch.
				Message msg = Message.obtain();
				HashMap<String, String> parames = new HashMap<String, String>();

				try {
					msg.what = APPLY_DEATIL;
					// The GET is sent with an empty parameter map.
					msg.obj = HttpUtil.getDataByHttpGet(Urls.BANKINFODETAIL,
							parames, true);
				} catch (Exception e) {
					msg.obj = null;
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}

		}.start();

	}

	private void withdraw(final String amount) {
		mRotateProgressBar.show();
		new Thread() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
				// Reads the card id from mWithdrawDetailBean on the worker thread, so the card
				// chosen last in onActivityResult is the one used.
				p.add(new BasicNameValuePair("userBankId", mWithdrawDetailBean
						.getBank().getId()));
				p.add(new BasicNameValuePair("orderAmount", amount));

				try {
					msg.what = WITHDRAW;
					// Posts the card id and the amount string exactly as typed, in form fields
					// userBankId and orderAmount.
					msg.obj = HttpUtil.postDataByForm(Urls.APPLYCASH, p);
				} catch (Exception e) {
					msg.obj = null;
					e.printStackTrace();
				}

				mHandler.sendMessage(msg);
			}

		}.start();

	}

	// 提现界面切换 -----------------------------------------------------
	private void showWithDrawButton() {

		// The cash and set-card buttons are shown one at a time; showSettingCardButton swaps them
		// back.
		mBtCash.setVisibility(View.VISIBLE);
		mBtSetCard.setVisibility(View.GONE);
	}

	private void showSettingCardButton() {

		mBtCash.setVisibility(View.GONE);
		mBtSetCard.setVisibility(View.VISIBLE);
	}

	private void showCardInfoLayout() {
		// The card layout and the no-card prompt are likewise exclusive; showPromoteLayout is the
		// reverse.
		mLlHascard.setVisibility(View.VISIBLE);
		mLlNocard.setVisibility(View.GONE);
	}

	private void showPromoteLayout() {

		mLlHascard.setVisibility(View.GONE);
		mLlNocard.setVisibility(View.VISIBLE);
	}
}
