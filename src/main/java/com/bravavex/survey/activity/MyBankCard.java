/*
 * Shows the signed-in user's bank cards in a swipeable list and lets them open a card's details,
 * make a card the default, delete a card, add a new one or read the recharge rules. On creation a
 * BankCardTask fetches the list; its callback stores the response in mUserBankBeanPo and
 * myBankCardLists and builds a fresh MyBankAdapter. The adapter's row buttons record a position in
 * the shared fields index or deleteindex and start the defult or DelteItemTask request, and a
 * success from either runs BankCardTask again so the list is rebuilt from the server. Adding a
 * card and viewing the rules are gated by shouldShowSettingDialog, which depends on the last
 * loaded response.
 */
package com.bravavex.survey.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.UserBankBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.manager.BitmapManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.po.UserBankBeanPo;
import com.bravavex.survey.po.UserBankPo;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.HuzAlertDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡界面
 */
public class MyBankCard extends BaseActivity implements OnClickListener {
    private static final String TAG = "MyBankCard";
    private LinearLayout lin_add;
    private TextView tv_watchrule;
    private SwipeListView lv_mybank;
    private LinearLayout ll_tishi;
    /**
     * Stays null until the first BankCardTask callback succeeds; shouldShowSettingDialog treats
     * null as "not loaded" and blocks add and rules actions.
     */
    private UserBankBeanPo mUserBankBeanPo;
    /**
     * Same list object handed to the current adapter, so positions reported by the list rows index
     * directly into it.
     */
    private List<UserBankBean> myBankCardLists;
    private MyBankAdapter myBankAdapter;
    private BitmapManager manager;
    /**
     * Row position chosen for the set-default request; defult reads it when it executes, not when
     * it is created.
     */
    private int index;
    /**
     * Row position chosen for deletion; each DelteItemTask copies it into taskDeleteIndex at
     * construction.
     */
    private int deleteindex;
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a network no request runs and mUserBankBeanPo stays null, so later add or rules
        // taps only show the network-error toast.
        if (isNetAvailable()) {
            executeTask(new BankCardTask());
        } else {
            showProgress(false);
            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
        }
    }

    //删除调用的网络
    public void delete() {
        // Deletes the row currently held in deleteindex, using the same network check as the
        // delete button in each row.
        if (isNetAvailable()) {
            executeTask(new DelteItemTask());
        } else {
            mRotateProgressBar.dismiss();
            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mybankcard;
    }

    @Override
    public void initView() {
        manager = new BitmapManager();
        lin_add = (LinearLayout) findViewById(R.id.lin_add);
        tv_watchrule = (TextView) findViewById(R.id.tv_watchrule);
        tv_watchrule.setOnClickListener(this);
        ll_tishi = (LinearLayout) findViewById(R.id.ll_tishi);
        lv_mybank = (SwipeListView) findViewById(R.id.lv_mybank);
        // Only onClickFrontView does work here; the other callbacks just log or are empty
        // overrides.
        lv_mybank.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onStartOpen(int position, int action, boolean right) {
                Log.d("swipe", String.format("onStartOpen %d - action %d", position, action));
            }

            @Override
            public void onStartClose(int position, boolean right) {
                Log.d("swipe", String.format("onStartClose %d", position));
            }

            @Override
            public void onClickFrontView(int position) {
                Log.d("swipe", String.format("onClickFrontView %d", position));
                // Copies the card's display fields from myBankCardLists by the clicked position,
                // so the detail screen receives values as of the last list load.
                Intent intent = new Intent(mActivity, MyBankCardDetail.class);
                intent.setClass(mActivity, MyBankCardDetail.class);
                intent.putExtra("bankNo", myBankCardLists.get(position).getBankNo());
                intent.putExtra("bankName", myBankCardLists.get(position).getBankName());
                intent.putExtra("accountName",
                        myBankCardLists.get(position).getAccountName());
                intent.putExtra("provinceName",
                        myBankCardLists.get(position).getProvinceName());
                intent.putExtra("cityName",
                        myBankCardLists.get(position).getCityName());
                intent.putExtra("cardNo",
                        myBankCardLists.get(position).getCardNo());
                intent.putExtra("mobileNo",
                        myBankCardLists.get(position).getMobileNo());
                startActivity(intent);
            }

            @Override
            public int onChangeSwipeMode(int position) {
                return 3;
            }

            @Override
            public void onFirstListItem() {

            }

            @Override
            public void onLastListItem() {

            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {

            }

            @Override
            public void onClickBackView(int position) {

            }

            @Override
            public void onClosed(int position, boolean fromRight) {

            }

            @Override
            public void onChoiceChanged(int position, boolean selected) {

            }

            @Override
            public void onChoiceEnded() {

            }

            @Override
            public void onChoiceStarted() {

            }

            @Override
            public void onListChanged() {

            }

            @Override
            public void onMove(int position, float x) {

            }

            @Override
            public void onOpened(int position, boolean toRight) {

            }
        });
        // Posted so it runs after layout; before that getWidth() returns 0 and the offset would be
        // negative.
        lv_mybank.post(new Runnable() {

            @Override
            public void run() {
                // Sets the left swipe offset to the list width minus 100 dp, e.g. a 1080 px list
                // at densityDpi 480 gives 1080 - 300 = 780.
                lv_mybank.setOffsetLeft(lv_mybank.getWidth()
                        - convertDpToPixel(100));
            }
        });

    }

    /**
     * Scales by densityDpi / 160 and truncates toward zero, e.g. 100 dp at densityDpi 240 is 100 *
     * 1.5 = 150 px.
     */
    public int convertDpToPixel(float dp) {

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        float px = dp * (metrics.densityDpi / 160f);

        return (int) px;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_watchrule:
                // The rules screen opens only when the last list response exists and its bind
                // status is not ERROR.
                if (!shouldShowSettingDialog()) {
                    Intent it = new Intent(mActivity, BankExplanation.class);
                    it.putExtra("TITLE", "银行卡充值说明");
                    it.putExtra("CONTENT", Urls.BANKRULE);
                    startActivity(it);
                }
                break;

            default:
                break;
        }
    }

    public void back(View v) {
        Intent it = new Intent(mActivity,
                PersonalCenterActvity.class);
        startActivity(it);
        finish();
    }

    /**
     * The back key always opens PersonalCenterActvity and finishes this screen, returning true so
     * the key is consumed; any other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(mActivity,
                    PersonalCenterActvity.class);
            startActivity(it);
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * This screen finishes after starting AddBankCard, so the list is rebuilt by a fresh onCreate
     * when the user returns.
     */
    public void addbankcard(View v) {
        if (!shouldShowSettingDialog()) {
            Intent it = new Intent(mActivity, AddBankCard.class);
            startActivity(it);
            finish();
        }
    }

    /**
     * Returns true when the caller must stop: the list has not loaded (toast) or the bind status
     * is ERROR (dialog with the server message); it returns false only for a loaded, non-ERROR
     * response.
     */
    private boolean shouldShowSettingDialog() {
        boolean shouldShowSettingDialog = true;
        if (mUserBankBeanPo == null) {
            ToastUtil.makeShortToast(getApplicationContext(), getString(R.string.net_error));
        } else if (mUserBankBeanPo.getBindStatus() == UserBankBeanPo.ERROR) {
            Log.e(TAG, "bindStatus:" + mUserBankBeanPo.getBindStatus() + "   ");
            String msg = mUserBankBeanPo.getMessage();
            AlertDialog.Builder b = new HuzAlertDialog.Builder(this);
            b.setMessage(msg);
            // The positive button opens PersonaldataActivity with backtype "task"; the negative
            // button only dismisses the dialog.
            b.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mActivity, PersonaldataActivity.class);
                    intent.putExtra("backtype", "task");
                    startActivity(intent);
                }
            });
            b.setNegativeButton("取消", null);
            AlertDialog ad = b.create();
            ad.show();
        } else {
            shouldShowSettingDialog = false;
        }
        return shouldShowSettingDialog;
    }

    /**
     * 我的银行卡列表
     *
     */
    private class BankCardTask extends AsyncWorker<HttpResult> {
        @Override
        public HttpResult execute() throws Exception {
            // Plain GET on the bank list URL with no parameters; the boolean flag is passed
            // through unchanged to HttpUtil.
            HttpResult result = HttpUtil.getDataByHttpGet(Urls.MYBANKLIST, null, true);
            return result;
        }

        @Override
        public void callback(HttpResult data) {
            System.out.println("我的银行卡列表----" + data);
            // When handleFailResult reports true the callback stops before parsing, so
            // mUserBankBeanPo and the adapter keep their previous values.
            if (handleFailResult(data)) {
                return;
            }
            // Gson maps the raw result string into UserBankPo; its data part becomes the new
            // mUserBankBeanPo used by later gating checks.
            UserBankPo userBank = mGson.fromJson(data.getResult(), UserBankPo.class);
            mUserBankBeanPo = userBank.getData();
            myBankCardLists = mUserBankBeanPo.getUserBankList();
            // An empty list shows the ll_tishi hint, hides lin_add and sets mApp.isDefult to true;
            // a non-empty list sets it to false. Both branches install a new adapter over the same
            // list.
            if (mUserBankBeanPo.getUserBankList().size() == 0) {
                ll_tishi.setVisibility(View.VISIBLE);
                lin_add.setVisibility(View.GONE);
                mApp.isDefult = true;
                myBankAdapter = new MyBankAdapter(myBankCardLists);
                lv_mybank.setAdapter(myBankAdapter);
                myBankAdapter.notifyDataSetChanged();
            } else {
                myBankAdapter = new MyBankAdapter(myBankCardLists);
                mApp.isDefult = false;
                lv_mybank.setAdapter(myBankAdapter);
                myBankAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void showAsyncHandler() {
            showProgress(true);
        }

        @Override
        public void closeAsyncHandler() {
            hideProgress();
        }
    }

    /**
     * Holds its own reference to the list it was built with, so each BankCardTask callback
     * replaces the adapter rather than mutating it.
     */
    private class MyBankAdapter extends BaseAdapter {
        private List<UserBankBean> myBankCardLists;
        private Context context;
        private LinearLayout lin_defult;
        private LinearLayout lin_delete;
        ViewHolder holder;

        public MyBankAdapter(List<UserBankBean> myBankCardLists) {
            this.myBankCardLists = myBankCardLists;
        }

        @Override
        public int getCount() {
            return myBankCardLists.size();
        }

        @Override
        public Object getItem(int position) {
            return myBankCardLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // Rows are inflated once and their child views cached in a ViewHolder stored in the
            // tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.mybankcard_item, null);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.lin_defult = (LinearLayout) convertView.findViewById(R.id.lin_defult);
                holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
                holder.tv_nameandcard = (TextView) convertView.findViewById(R.id.tv_nameandcard);
                holder.tv_defult = (TextView) convertView.findViewById(R.id.tv_defult);
                holder.lin_delete = (LinearLayout) convertView.findViewById(R.id.lin_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ((SwipeListView) parent).recycle(convertView, position);
            // Storing the position in the tag lets the shared listener read the row the view shows
            // now, even after recycling moved it.
            holder.lin_delete.setTag(position);
            holder.lin_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteindex is a shared field; each DelteItemTask copies it when created,
                    // so a second tap does not change which card an earlier task deletes.
                    deleteindex = (Integer) v.getTag();
                    Log.e(TAG, "delete " + deleteindex);
                    if (isNetAvailable()) {
                        executeTask(new DelteItemTask());
                    } else {
                        mRotateProgressBar.dismiss();
                        ToastUtil.makeToastInBottom("网络未连接!", mActivity);
                    }
                }
            });

            // The bank icon loads through BitmapManager with img_loading as the placeholder.
            manager.loadBitmap(myBankCardLists.get(position).getBankIcon(), holder.iv_icon, R.drawable.img_loading);
            holder.tv_bankname.setText(myBankCardLists.get(position).getBankName());
            String bankcardnum = myBankCardLists.get(position).getBankNo();
            // Keeps the first and last four digits, e.g. "6222000011112345" becomes "6222***2345";
            // bankNo must have at least four characters.
            String bankcardnumcheck = bankcardnum.substring(0, 4) + "***" + bankcardnum.substring(bankcardnum.length() - 4, bankcardnum.length());
            String username = myBankCardLists.get(position).getAccountName();
            // Replaces only the first character, e.g. "Abc" becomes "*bc"; accountName must be
            // non-empty.
            String usernamecheck = "*" + username.substring(1, username.length());
            holder.tv_nameandcard.setText(bankcardnumcheck + "    " + usernamecheck);
            // The default card shows a red "current default" label; others show a black "set as
            // default" action.
            if (myBankCardLists.get(position).isDefault()) {
                holder.tv_defult.setText("当前默认");
                holder.tv_defult.setTextColor(Color.RED);
            } else {
                holder.tv_defult.setText("设为默认");
                holder.tv_defult.setTextColor(Color.BLACK);
            }
            //给设置默认按钮设置点击事件
            holder.lin_defult.setTag(position);
            holder.lin_defult.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only index is set here; the defult task reads it later in execute.
                    index = (Integer) v.getTag();
                    if (isNetAvailable()) {
                        executeTask(new defult());
                    } else {
                        mRotateProgressBar.dismiss();
                        ToastUtil.makeToastInBottom("网络未连接!", mActivity);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView iv_icon;
            LinearLayout lin_defult;
            TextView tv_bankname;
            TextView tv_nameandcard;
            TextView tv_defult;
            LinearLayout lin_delete;
        }
    }

    //给当前的银行卡设置默认接口
    private class defult extends AsyncWorker<HttpResult> {
        @Override
        public HttpResult execute() {
            HashMap<String, String> parames = new HashMap<String, String>();
            // The card id is sent as a string under userBankId; index must still be within the
            // current list when this runs.
            parames.put("userBankId", myBankCardLists.get(index).getId() + "");
            System.out.println("id------" + myBankCardLists.get(index).getId());
            HttpResult data = null;
            // A thrown request exception is printed and null is returned, leaving the failure to
            // handleFailResult in callback.
            try {
                data = HttpUtil.getDataByHttpGet(
                        Urls.RELEASEBANKCARD, parames, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        public void callback(HttpResult result) {
            System.out.println("设置默认银行卡----" + result);
            if (handleFailResult(result)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(result.getResult());
                // A result of 1 triggers a full list reload; any other value shows a failure
                // toast; a body without "result" does nothing.
                if (object.has("result")) {
                    if (object.getInt("result") == 1) {
                        if (isNetAvailable()) {
                            executeTask(new BankCardTask());
                        } else {
                            showProgress(false);
                            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
                        }
                    } else {
                        ToastUtil.makeToastInBottom("设置默认银行失败", mActivity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showAsyncHandler() {
            mRotateProgressBar.show();
        }

        @Override
        public void closeAsyncHandler() {
            mRotateProgressBar.dismiss();
        }
    }

    /**
     * 删除当前银行卡
     */
    public class DelteItemTask extends AsyncWorker<HttpResult> {
        /**
         * Captured once at construction from deleteindex, so this task always deletes the row
         * chosen when it was created.
         */
        private final int taskDeleteIndex = deleteindex;

        @Override
        public HttpResult execute() {
            HashMap<String, String> parames = new HashMap<String, String>();
            // Looks up the id in myBankCardLists at execute time, so the position refers to the
            // list as it is then.
            parames.put("userBankId", myBankCardLists.get(taskDeleteIndex).getId() + "");
            HttpResult data = null;
            try {
                data = HttpUtil.getDataByHttpGet(
                        Urls.DELETEBANKCARD, parames, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        public void callback(HttpResult result) {
            System.out.println("是否删除---" + result);
            // A null result, as returned when the request threw, ends here with a load-failure
            // toast before handleFailResult runs.
            if (result == null) {
                showProgress(false);
                ToastUtil.makeToastInBottom("加载失败", mActivity);
                return;

            }
            if (handleFailResult(result)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(result.getResult());
                if (object.has("result")) {
                    // As in defult, a result of 1 reloads the list through BankCardTask, which
                    // rebuilds the adapter without the deleted card.
                    if (object.getInt("result") == 1) {
                        if (isNetAvailable()) {
                            executeTask(new BankCardTask());
                        } else {
                            showProgress(false);
                            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
                        }
                    } else {
                        ToastUtil.makeToastInBottom("设置默认银行失败", mActivity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showAsyncHandler() {
            mRotateProgressBar.show();
        }

        @Override
        public void closeAsyncHandler() {
            mRotateProgressBar.dismiss();
        }
    }


}
