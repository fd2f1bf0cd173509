/*
 * Runs the home screen: a swipeable ad carousel, entry buttons to survey and account screens, and
 * a bottom navigation bar that records analytics. The carousel first shows two built-in ads, then
 * on each resume a background thread fetches the ad list and hands it to the main-thread handler
 * as a LOAD_AD message. That handler replaces the ads, rebuilds the page-indicator dots and sets
 * the title. From onStart to onStop a scheduler advances currentItem every few seconds and posts
 * SCROLL_TASK so that the page change runs on the main thread. Protected actions open their screen
 * only when a member is logged in, and otherwise open Ts_personActivity with a type extra.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.adapter.HomepageAdAdapter;
import com.bravavex.survey.bean.AdBean;
import com.bravavex.survey.bean.AdvertSurveyBean;
import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.OrderCount;
import com.bravavex.survey.bean.RETRUN_STATUS;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.manager.ResultHandleManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.po.AdPo;
import com.bravavex.survey.po.ErrorResp;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {
    Dialog build;
    private List<View> dots;
    private ViewPager viewPager;
    private int currentItem = 0;

    private HomepageAdAdapter mAdAdapter;

    private LinearLayout mLl_dot_container;
    /**
     * Filled in initView but not read anywhere in this class.
     */
    private int[] imageResId;
    /**
     * Shared by the carousel adapter, the title updates, the auto-scroll modulo and the page
     * listener, so it must not be left empty while pages are shown.
     */
    private List<AdBean> mAds;


    /**
     * Message codes for the handler: SCROLL_TASK comes from the scheduler thread, LOAD_AD from the
     * ad-loading thread.
     */
    private static final int SCROLL_TASK = 136;
    private static final int LOAD_AD = 137;
    private ScheduledExecutorService scheduledExecutorService;

    private static final String TAG = "MainActivity";
    private ImageView im_circle;

    private TextView tv_title;
    private RelativeLayout rel_allsurvey;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater is used only by createDot, which is called only after an ad list has
        // loaded.
        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getLayoutId() {

        return R.layout.new_main_endone;
    }

    private EasyTracker easyTracker;

    @Override
    public void initView() {
        easyTracker = EasyTracker.getInstance(this);
        im_circle = (ImageView) findViewById(R.id.im_circle);
        rel_allsurvey = (RelativeLayout) findViewById(R.id.rel_allsurvey);

        mLl_dot_container = (LinearLayout) findViewById(R.id.ll_dot_container);
        imageResId = new int[]{R.drawable.test, R.drawable.ad_02};
        //初始化图片资源
        mAds = new ArrayList<>();
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        AdBean defaultAdOne = makeDefaultAdBean("手机充值功能上线啦", "assets://ad_02.png");
        mAds.add(defaultAdOne);
        AdBean defaultAdTwo = makeDefaultAdBean("把空闲时间变成钱", "assets://test.jpg");
        mAds.add(defaultAdTwo);
        if (mAds != null && mAds.size() > 0) {
            this.tv_title.setText(mAds.get(0).getAdvertName());
        }

        //初始化Adapter;
        mAdAdapter = new HomepageAdAdapter(getSupportFragmentManager(), mAds);
        // The adapter is built over mAds before the pager is attached, so the built-in ads show at
        // once.
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(mAdAdapter);//设置适配器
        viewPager.setOnPageChangeListener(new MyPageChangeListener());//设置监听

    }

    /**
     * Builds a placeholder ad linked to survey id 0 with survey type 1, no cargo and advert type
     * "0", so it has the same shape as server ads.
     */
    private AdBean makeDefaultAdBean(String title, String res) {
        AdBean defaultAd = new AdBean();
        AdvertSurveyBean defaultSuvery = new AdvertSurveyBean();
        defaultSuvery.setHasCargo(false);
        defaultSuvery.setSurveyId(0);
        defaultSuvery.setSurveyType(1);
        defaultAd.setAdvertSurvey(defaultSuvery);
        defaultAd.setAdvertImage(res);
        defaultAd.setAdvertType("0");
        defaultAd.setAdvertName(title);
        return defaultAd;
    }

    private void addDotToContainer(AdPo adPo) {
        if (mLl_dot_container != null) {
            // Old dots are always removed first, so a reload never adds to the previous set.
            mLl_dot_container.removeAllViews();
        }
        if (adPo == null || adPo.getData() == null) {
            Log.e(TAG, "STRANGE ,SHOULD NOT REACH HERE");
            return;
        } else {
            // Adds one dot per ad, so three ads give three dots with dot 0 marked as focused;
            // highlightFocusedDot later relies on dot index matching page index.
            for (int i = 0; i < adPo.getData().size(); i++) {
                View dot = createDot();
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.dot_focused);
                }
                mLl_dot_container.addView(dot);
            }
        }

    }

    @Override
    protected void onStart() {
        // A new executor is created on each start because onStop shuts the old one down; the first
        // tick comes after 2 seconds and then one every 3 seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Shutdown stops further ticks while the activity is not visible; a tick already running
        // may still post one last SCROLL_TASK.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                if (mAds.size() > 0) {
                    // Runs on the scheduler thread and wraps around: with 2 ads, currentItem 1
                    // becomes (1+1)%2 = 0, so the carousel goes back to the first page.
                    currentItem = (currentItem + 1) % (mAds.size());
                    Message msg = Message.obtain();
                    msg.what = SCROLL_TASK;
                    handler.sendMessage(msg);
                }

            }
        }

    }

    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * touch views, unlike the threads that send it messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_TASK:
                    // Moves the pager to the index the scheduler computed; onPageSelected then
                    // updates the title and dots.
                    viewPager.setCurrentItem(currentItem);
                    break;
                case LOAD_AD:
                    HttpResult result = (HttpResult) msg.obj;
                    // Only ALL_OK goes on to parse the body; ACCOUNT_TIMEOUNT closes this screen,
                    // and any other status does nothing.
                    RETRUN_STATUS ret = new ResultHandleManager().isFailed(MainActivity.this, result);
                    if (ret == RETRUN_STATUS.ALL_OK) {
                        String content = result.getResult();
                        if (!TextUtils.isEmpty(content)) {
                            BaseResp baseResp = mGson.fromJson(content, BaseResp.class);
                            // A body whose result field is the string "2" is parsed again as
                            // ErrorResp and its message is shown as a toast instead of ads.
                            if (baseResp.getResult().equals("2")) {
                                ErrorResp errorResp = mGson.fromJson(content, ErrorResp.class);
                                ToastUtil.makeShortToast(MainActivity.this, errorResp.getData().getMessage());
                            } else {
                                AdPo adPo = mGson.fromJson(content, AdPo.class);
                                // An empty or missing ad list keeps the current ads, whether
                                // built-in or loaded earlier.
                                if (adPo.getData() != null && adPo.getData().size() > 0) {
                                    // The list is cleared and refilled in place, because the
                                    // adapter was built over this same list object.
                                    mAds.clear();
                                    mAds.addAll(adPo.getData());

                                    try {
                                        mAdAdapter.notifyDataSetChanged();// 在数据变化时催生数据更新
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    tv_title.setText(adPo.getData().get(0).getAdvertName());
                                    // The dots are rebuilt only after the ads are replaced, so the
                                    // dot count matches the new page count.
                                    addDotToContainer(adPo);
                                }
                            }
                        }
                    } else if (ret == RETRUN_STATUS.ACCOUNT_TIMEOUNT) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    private class TaskCountTask extends AsyncWorker<HttpResult> {

        @Override
        public HttpResult execute() throws Exception {
            return HttpUtil.getDataByHttpGet(Urls.MSGCOUNT, null, true);
        }

        @Override
        public void callback(HttpResult result) {
            System.out.println("消息个数----" + result);
            if (handleFailResult(result)) {
                return;
            }
            // Any nonzero result in the parsed count shows the circle marker on the home screen,
            // and zero hides it.
            Response<OrderCount> response = HandlerHttpResult.hanlderOrderCount(result);
            if (response.getResult() != 0) {
                im_circle.setVisibility(View.VISIBLE);
            } else {
                im_circle.setVisibility(View.GONE);
            }
        }
    }

    private void loadADList() {

        // A plain thread is started on each resume; if the request throws, the exception is only
        // printed and no LOAD_AD message is sent, so the carousel stays as it was.
        new Thread() {
            public void run() {
                super.run();

                Map<String, String> params = new HashMap<String, String>();

                params.put("position", "home");
                try {
                    HttpResult result = HttpUtil
                            .getDataByHttpGet(Urls.AD_LIST,
                                    params, true);
                    // The result is not used on this thread but sent to the handler, so all
                    // parsing and view changes happen on the main thread.
                    Message msg = Message.obtain();
                    msg.what = LOAD_AD;
                    msg.obj = result;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        public void onPageSelected(int position) {
            // Keeps the auto-scroll counter in line with manual swipes, so the next tick goes on
            // from the page the user chose.
            currentItem = position;
            tv_title.setText(mAds.get(position).getAdvertName());
            highlightFocusedDot(position);
            oldPosition = position;
        }

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }

    private void highlightFocusedDot(int position) {
        try {
            int childCount = mLl_dot_container.getChildCount();
            // Focuses only the dot at the page's index; before any ad list has loaded there are no
            // dots, so the loop does nothing.
            for (int i = 0; i < childCount; i++) {
                if (i == position) {
                    mLl_dot_container.getChildAt(i).setBackgroundResource(R.drawable.dot_focused);
                } else {
                    mLl_dot_container.getChildAt(i).setBackgroundResource(R.drawable.dot_normal);
                }
            }
        } catch (Exception e) {
            Log.e("MainActivity", "PAY ATTATION,SHOULD NOT GO HERE");
            e.printStackTrace();
        }

    }

    /**
     * 所有调查
     *
     * @param v
     */
    public void allsurvery(View v) {
        Intent it = new Intent(mActivity, SurveyActivity.class);
        // allsurvery and yubaom open the same SurveyActivity and tell it apart only by
        // survey_joinsurvey, "1" here and "2" in yubaom, set before the launch.
        mApp.survey_joinsurvey = "1";
        startActivity(it);
    }

    /**
     * 我参与的调查
     *
     * @param v
     */
    public void myjoinsurvery(View v) {
        Intent reportIntent = new Intent(mActivity, ReportActivity.class);
        startActivity(reportIntent);
    }

    /**
     * 调查
     *
     * @param v
     */
    public void guessyoulike(View v) {
        // A non-null member means a user is logged in; otherwise the type extra tells
        // Ts_personActivity which feature was asked for.
        if (MyApplication.mApp.member != null) {
            Intent it = new Intent(mActivity, GuessyoulikeActivity.class);
            startActivity(it);
        } else {
            Intent intent = new Intent(this, Ts_personActivity.class);
            intent.putExtra("type", "guesslike");
            startActivity(intent);
        }
    }

    /**
     * 预报名(抽奖)调查
     *
     * @param v
     */
    public void yubaom(View v) {
        Intent it = new Intent(mActivity, SurveyActivity.class);
        mApp.survey_joinsurvey = "2";
        startActivity(it);
    }

    /**
     * 我的奖品
     *
     * @param v
     */
    public void myprise(View v) {
        if (MyApplication.mApp.member != null) {
            Intent intent = new Intent(mActivity, WalletActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Ts_personActivity.class);
            intent.putExtra("type", "wallet");
            startActivity(intent);
        }
    }

    /**
     * 意见反馈
     *
     * @param v
     */
    public void fankui(View v) {
        if (MyApplication.mApp.member != null) {
            Intent intent = new Intent(mActivity, More_feedbackAvtivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Ts_personActivity.class);
            intent.putExtra("type", "questionback");
            startActivity(intent);
        }
    }

    /**
     * 我参与的
     *
     * @param v
     */
    public void myjoin(View v) {
        // The bottom-bar handlers pass fixed codes to mainbottom: 102 messages, 104 more, 105 my
        // surveys, 106 personal center.
        mainbottom(105);
    }

    /**
     * 首页(留白，底部专用)
     *
     * @param v
     */
    public void main(View v) {
    }

    /**
     * 下架
     *
     * @param v
     */
    public void xiajia(View v) {
        Intent previousSurveyIntent = new Intent(this, PreviousSurveyActivity.class);
        startActivity(previousSurveyIntent);
    }

    /**
     * 消息
     *
     * @param v
     */
    public void news(View v) {
        mainbottom(102);
    }

    /**
     * 个人中心
     *
     * @param v
     */
    public void person(View v) {
        mainbottom(106);
    }

    /**
     * 更多
     *
     * @param v
     */
    public void more(View v) {
        mainbottom(104);
    }

    /**
     * 试用(抽奖)调查
     *
     * @param v
     */
    public void tryouts(View v) {
        Intent it = new Intent(mActivity, TryoutsActivity.class);
        startActivity(it);
    }

    long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart exit the app; for example, presses at 0 ms and 1500
        // ms exit, while a press at 2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.makeToastInBottom("再按一次退出应用", mActivity);
            exitTime = System.currentTimeMillis();
        } else {
            this.exitApp();
        }
    }

    @Override
    protected void onResume() {
        // The message count is fetched only when the network is available, but the ad list thread
        // is started either way.
        if (isNetAvailable()) {
            executeTask(new TaskCountTask());
        }
        loadADList();
        super.onResume();
    }

    /*
     * 底部导航
     */
    public void mainbottom(int type) {
        // Each case first records its analytics event; home is finished only when the new screen
        // replaces it, which is always for 104 and only for logged-in users in the other cases.
        switch (type) {
            case 102:
                Statistics(102);
                if (MyApplication.mApp.member != null) {
                    Intent intent = new Intent(this, MsgCenterActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, Ts_personActivity.class);
                    intent.putExtra("type", "person");
                    startActivity(intent);
                }
                break;
            case 104: {
                Statistics(104);
                Intent intent = new Intent(mActivity, New_MoreActvity.class);
                if (MyApplication.mApp.member != null) {
                    // The login state is passed as the string "true" or "false" rather than a
                    // boolean extra.
                    intent.putExtra("isLogin", "true");
                } else {
                    intent.putExtra("isLogin", "false");
                }
                startActivity(intent);
                finish();
                break;
            }
            case 105:
                Statistics(105);
                if (MyApplication.mApp.member != null) {
                    Intent intent = new Intent(this, MySurveyActivity.class);
                    intent.putExtra("backtype", "backtomain");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, Ts_personActivity.class);
                    intent.putExtra("type", "wait");
                    startActivity(intent);
                }
                break;
            case 106:
                Statistics(106);
                if (MyApplication.mApp.member != null) {
                    Intent intent2 = new Intent(mActivity, PersonalCenterActvity.class);
                    startActivity(intent2);
                    finish();
                } else {
                    Intent intent = new Intent(this, Ts_personActivity.class);
                    intent.putExtra("type", "personal");
                    startActivity(intent);
                }
                break;

        }
    }

    /*
     * 统计功能
     */
    public void Statistics(int types) {
        // Maps a code to an analytics id and a display label; mainbottom sends only 102, 104, 105
        // and 106, and unknown codes send nothing.
        switch (types) {
            case 101:
                servicetype("APP_tabbar_mysurvey", "APP_底部导航_我的调查点击");

                break;
            case 102:
                servicetype("APP_tabbar_message", "APP_底部导航_我的消息点击");
                break;
            case 103:
                servicetype("APP_tabbar_award", "APP_底部导航_奖励点击");
                break;
            case 104:
                servicetype("APP_tabbar_extra", "APP_底部导航_更多点击");
                break;
            case 105:
                servicetype("APP_tabbar_myjoin", "APP_底部导航_我参与的");
                break;
            case 106:
                servicetype("APP_tabbar_personal", "APP_底部导航_个人中心");
                break;
            default:

                break;
        }
    }

    /**
     * 服务类-统计
     *
     * @param type
     * @param event
     */
    public void servicetype(String type, String event) {
        // Each event goes to two analytics services: Baidu counts it once, and the Google tracker
        // logs it with the label as both category and label and a fixed action name.
        StatService.onEvent(this, type, event, 1);

        easyTracker.send(MapBuilder.createEvent(event,
                "按钮点击", event, null).build());

    }

    public View createDot() {
        // Inflates with the container as parent so the dot gets the right layout params, but does
        // not attach it; addDotToContainer adds each dot itself.
        return mInflater.inflate(R.layout.dot_view, mLl_dot_container, false);
    }


}
