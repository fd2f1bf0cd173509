/*
 * Shows a list of messages in a pull-down list, loading it page by page from the server and
 * letting the user delete single messages or open one in detail. Loads run through TaskListTask,
 * whose tag picks how the result is merged: 1 replaces the list and wires up the adapter, 2
 * appends a further page, and 3 replaces the list after a pull-to-refresh. The shared msgList
 * backs NewsAdapter, and each change to it is followed by refillData so the list view redraws. An
 * edit toggle shows or hides a delete button on each row by flagging every Message, and
 * DelteItemTask removes the row at the position recorded by the tapped button. Bottom-bar
 * navigation and button clicks are logged to both Baidu StatService and Google Analytics.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solo.pulldown.PullDownView;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Message;
import com.bravavex.survey.bean.MyNewsDelete;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.model.NavagationActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * 我的消息
 *
 */
public class NewsActivity extends NavagationActivity implements PullDownView.OnPullDownListener {
    /**
     * Zero-based page number sent as the "page" parameter; onMore raises it before fetching, and a
     * failed further-page fetch lowers it again.
     */
    private int pages = 0;
    private PullDownView mPullDownView;
    private ListView lv_listview;
    private Button btn_handle;
    private LinearLayout lin_mynewsnor;
    private LinearLayout lin_whitepage_goon;
    /**
     * Page size sent as the "pagesize" parameter.
     */
    private int number = 20;
    private NewsAdapter adapter;
    private List<Message> msgList;
    /**
     * Edit-mode flag: true while delete buttons are shown and the handle button reads "取消".
     */
    private boolean isEdit = false;
    /**
     * Position of the row whose delete button was last tapped, read by DelteItemTask; set back to
     * -1 after a successful delete.
     */
    private Integer index = -1;
    private TextView tv_whitepage_next;
    private FrameLayout fra_all;
    /**
     * Lets the "无更多消息" toast for an empty further page appear only once; a pull-to-refresh (tag 3)
     * sets it back to true.
     */
    private boolean isfirst = true;
    Dialog build;
    EasyTracker easyTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        easyTracker = EasyTracker.getInstance(NewsActivity.this);
        mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
        mPullDownView.setOnPullDownListener(this);
        lv_listview = mPullDownView.getListView();
        lv_listview.setDivider(null);
        // The first load uses tag 1, which also attaches the adapter and the item click listener
        // to the list.
        if (isNetAvailable())
            executeTask(new TaskListTask(1));
        else
            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
    }

    @Override
    public void failReload() {
        // Retries the first load with tag 1 without resetting pages.
        if (isNetAvailable())
            executeTask(new TaskListTask(1));
        else
            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mynews;
    }

    @Override
    public void initView() {
        findView(R.id.ib_message).setBackgroundResource(R.drawable.btn_message_h);
        adapter = new NewsAdapter();
        lin_mynewsnor = (LinearLayout) findViewById(R.id.ll_mynewsnor);
        tv_whitepage_next = (TextView) findViewById(R.id.tv_whitepage_next);
        tv_whitepage_next.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fra_all = (FrameLayout) findViewById(R.id.fra_all);
        lin_whitepage_goon = (LinearLayout) findViewById(R.id.lin_whitepage_goon);
        lin_whitepage_goon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets two application fields before opening SurveyActivity, then finishes so this
                // screen leaves the back stack.
                Intent it = new Intent(mActivity, SurveyActivity.class);
                mApp.survey_joinsurvey = "2";
                mApp.question_survey = true;
                startActivity(it);
                finish();
            }
        });
        btn_handle = (Button) findViewById(R.id.bt_handle);
        btn_handle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guarded because msgList stays null until the first successful load, and
                // RefreshMessageStatu iterates it.
                if (msgList != null) {
                    RefreshMessageStatu(true);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the activity started for request 7894 (the detail screen opened in
        // onItemClick) returns result code 78940; pages goes back to 0 so tag 1 fetches the first
        // page again.
        if (requestCode == 7894 && resultCode == 78940) {
            if (isNetAvailable()) {
                pages = 0;
                executeTask(new TaskListTask(1));
            } else
                ToastUtil.makeToastInBottom("网络未连接!", mActivity);
        }
    }

    /**
     * With isClicked true this toggles edit mode. With false, it first flips isEdit so the branch
     * below flips it back, which re-applies the current mode to every message. Example: isEdit is
     * false after a tag 2 append; the flip makes it true, then the else branch sets it false and
     * hides the delete buttons on old and new rows alike.
     */
    private void RefreshMessageStatu(boolean isClicked) {
        if (!isClicked) {
            isEdit = !isEdit;

        }
        if (!isEdit) {
            isEdit = true;
            // Counting from 1 to size visits indices 0 to size-1; an empty list changes nothing.
            for (int i = 1; i < msgList.size() + 1; i++) {
                msgList.get(i - 1).setShowButton(true);
            }
            btn_handle.setText("取消");
        } else {
            isEdit = false;

            for (int i = 1; i < msgList.size() + 1; i++) {
                msgList.get(i - 1).setShowButton(false);
            }
            btn_handle.setText("编辑");
        }

        // refillData re-binds msgList and notifies the view so the rows redraw with the new button
        // visibility.
        adapter.refillData(msgList);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 0, and tag 3 replaces msgList with the result.
        pages = 0;
        if (isNetAvailable())
            executeTask(new TaskListTask(3));
        else
            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
    }

    @Override
    public void onMore() {
        // Incremented before the task reads it, so the request asks for the next page.
        pages++;
        if (isNetAvailable())
            executeTask(new TaskListTask(2));
        else {
            // Without network the increment is undone, and notifyDidMore is still called so the
            // pull-down view is told the fetch has ended.
            pages--;
            mPullDownView.notifyDidMore();
            ToastUtil.makeToastInBottom("网络未连接!", mActivity);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        newsact.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        newsact.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        googleupdate("我的消息_消息列表界面");
    }

    /**
     * Adapter and item click handler over listMessages. refillData stores the msgList reference
     * itself, so changes to msgList appear after the next refillData.
     */
    class NewsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private List<Message> listMessages;


        private void setListMessage(List<Message> listMessages) {
            this.listMessages = listMessages;
        }

        public void refillData(List<Message> listMessages) {
            this.setListMessage(listMessages);
            // Notifies through the activity's adapter field, which is this instance because
            // initView builds the only adapter.
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Would throw a NullPointerException before refillData has set a list; the adapter is
            // attached to the list view only in the tag 1 callback, after refillData.
            return listMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return listMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row and looks up its child views only for a new row; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.mynews_item,
                        null);
                holder.tv_message_content = (TextView) convertView
                        .findViewById(R.id.tv_message_content);
                holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
                holder.tv_texttitle = (TextView) convertView.findViewById(R.id.tv_texttitle);
                holder.iv_allreadicon = (ImageView) convertView.findViewById(R.id.iv_allreadicon);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // The message time is given to Date as epoch milliseconds and shown as a two-digit
            // year, month and day ("yy-MM-dd").
            Date date = new Date(listMessages.get(position).getTime());
            GregorianCalendar gl = new GregorianCalendar();
            gl.setTime(date);
            SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd");
            String time = df.format(gl.getTime());
            holder.tv_time.setText(time + "");
            holder.tv_message_content.setText(listMessages.get(position).getMsg());
            // When the title is null, empty or the text "null", the message body is shown as the
            // title instead.
            if (listMessages.get(position).getTitle() == null
                    || listMessages.get(position).getTitle().equals("")
                    || msgList.get(position).getTitle().equals("null")) {

                holder.tv_texttitle.setText(listMessages.get(position).getMsg());
            } else {
                holder.tv_texttitle.setText(listMessages.get(position).getTitle());
            }
            // INVISIBLE keeps the button's space, so the row layout does not shift when edit mode
            // toggles.
            if (listMessages.get(position).isShowButton()) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.INVISIBLE);
            }
            // Read messages get a grey title and the img_mail02 icon; unread ones get a black
            // title and img_mail01.
            if (listMessages.get(position).isReaded()) {
                holder.tv_texttitle.setTextColor(mActivity.getResources().getColor(R.color.grey));
                holder.iv_allreadicon.setBackgroundResource(R.drawable.img_mail02);
            } else {
                holder.tv_texttitle.setTextColor(mActivity.getResources().getColor(R.color.black));
                holder.iv_allreadicon.setBackgroundResource(R.drawable.img_mail01);
            }


            // The click listener reads the row position back from this tag and stores it in index
            // for DelteItemTask.
            holder.delete.setTag(position);
            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    index = (Integer) v.getTag();
                    System.out.println("index------" + String.valueOf(index));
                    if (isNetAvailable())
                        executeTask(new DelteItemTask());
                    else {
                        // Without network the delete is dropped, and index keeps the tapped
                        // position.
                        showProgress(false);
                        ToastUtil.makeToastInBottom("网络未连接!", mActivity);
                    }
                }
            });


            return convertView;
        }

        class ViewHolder {
            LinearLayout llyt_loading; // 加载中
            TextView more_tv; // 更多
            View more;
            TextView tv_time;
            TextView tv_message_content;
            ImageButton delete;
            TextView tv_texttitle;
            ImageView iv_allreadicon;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Logs the detail view to Baidu and Google Analytics, then opens MyNewsDetail with the
            // id, body and title under request code 7894, whose result onActivityResult checks.
            StatService.onEvent(NewsActivity.this, "message_msgDetail", "我的消息_详细详情查看", 1);
            easyTracker.send(MapBuilder.createEvent("我的消息_详细详情查看", "按钮点击", "我的消息_详细详情查看", null)
                    .build());
            Intent intent = new Intent();
            intent.setClass(mActivity, MyNewsDetail.class);
            intent.putExtra("id", listMessages.get(position).getMsgId());
            intent.putExtra("msg", listMessages.get(position).getMsg());
            intent.putExtra("title", listMessages.get(position).getTitle());
            startActivityForResult(intent, 7894);


        }


    }


    /**
     * Fetches one page of messages in execute and merges it in callback; tag 1 is the first load,
     * 2 a further page, 3 a pull-to-refresh.
     */
    private class TaskListTask extends BaseActivity.AsyncWorker<HttpResult> {

        private int tag;

        public TaskListTask(int taskTag) {

            tag = taskTag;
        }

        @Override
        public HttpResult execute() {
            HttpResult result = null;
            HashMap<String, String> parames = new HashMap<String, String>();
            parames.put("page", pages + "");
            parames.put("pagesize", number + "");
            System.out.println(pages);
            System.out.println(number);
            // Any exception from the request leaves result null, which the callback reports as
            // "加载失败".
            try {
                result = HttpUtil.getDataByHttpGet(Urls.MSG, parames, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void callback(HttpResult result) {
            System.out.println("我的消息---" + result);
            if (result == null) {
                // For a failed further page, the page counter is rolled back so the next onMore
                // asks for the same page again.
                if (tag == 2) {
                    pages--;
                    mPullDownView.notifyDidMore();
                }
                showProgress(false);
                ToastUtil.makeToastInBottom("加载失败", mActivity);
            } else {
                // When handleFailResult returns true, the only other step here is rolling back the
                // further-page counter.
                if (handleFailResult(result)) {
                    if (tag == 2) {
                        pages--;
                        mPullDownView.notifyDidMore();
                    }
                } else {
                    Response<Message> resp = HandlerHttpResult.handlerMessage(result);
                    // A result code of 0 means no messages: on page 0 the empty layout replaces
                    // the list, and on later pages a toast says there are no more.
                    if (resp.getResult() == 0) {
                        if (pages == 0) {
                            lin_mynewsnor.setVisibility(View.VISIBLE);
                            mPullDownView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.makeToastInBottom("无更多消息", mActivity);
                        }
                    } else {
                        List<Message> list = resp.getList();
                        if (tag == 1) {
                            System.out.println("tag  is 1 here");
                            msgList = list;
                            adapter.refillData(msgList);
                            // The adapter and click listener are attached only here, so row taps
                            // work only after a successful tag 1 load.
                            lv_listview.setAdapter(adapter);
                            lv_listview.setOnItemClickListener(adapter);
                            mPullDownView.enableAutoFetchMore(true, 1);
                            // A nonzero result code with zero entries also switches to the empty
                            // layout.
                            if (msgList.size() == 0) {
                                mPullDownView.setVisibility(View.GONE);
                                lin_mynewsnor.setVisibility(View.VISIBLE);
                            }

                            adapter.refillData(msgList);
                            mPullDownView.notifyDidLoad();
                        } else if (tag == 2) {

                            // An empty further page leaves pages incremented, tells the view the
                            // fetch ended and shows the toast at most once until the next refresh.
                            if (list.size() != 0) {
                                msgList.addAll(list);
                                adapter.refillData(msgList);
                                mPullDownView.notifyDidMore();
                            } else {
                                mPullDownView.notifyDidMore();
                                if (isfirst) {
                                    isfirst = false;
                                    ToastUtil.makeToastInBottom("无更多消息", mActivity);
                                }
                            }
                        } else if (tag == 3) {
                            msgList = list;
                            isfirst = true;
                            adapter.refillData(msgList);
                            mPullDownView.notifyDidRefresh();
                        }
                        // Passes false so the current edit mode is re-applied to the newly loaded
                        // rows.
                        RefreshMessageStatu(false);
                    }
                }
            }
        }
    }

    /**
     * Sends the id of the message at index to the delete endpoint and, on success, removes that
     * row from msgList.
     */
    private class DelteItemTask extends BaseActivity.AsyncWorker<HttpResult> {

        private DelteItemTask() {
        }

        @Override
        public HttpResult execute() {
            HttpResult result = null;
            HashMap<String, String> parames = new HashMap<String, String>();
            // index must still point at a row of msgList when execute runs, since both are read
            // here rather than passed in.
            parames.put("msgid", msgList.get(index).getMsgId() + "");
            System.out.println("id------" + msgList.get(index).getMsgId());
            try {
                result = HttpUtil.getDataByHttpGet(Urls.MSGDELETE, parames, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void callback(HttpResult result) {
            System.out.println("是否删除---" + result);
            if (result == null) {
                showProgress(false);
                ToastUtil.makeToastInBottom("加载失败", mActivity);
            } else {
                if (handleFailResult(result)) {

                } else {
                    Response<MyNewsDelete> resp = HandlerHttpResult.mynewdelete(result);
                    // A result code of 0 shows the empty layout and leaves msgList unchanged.
                    if (resp.getResult() == 0) {
                        lin_mynewsnor.setVisibility(View.VISIBLE);
                    } else {
                        // Unboxed into an int so that remove(int) drops the element at that
                        // position instead of remove(Object) looking for an equal Integer.
                        int i = index;
                        msgList.remove(i);
                        adapter.refillData(msgList);
                        ToastUtil.makeToastInBottom("删除成功", mActivity);
                        index = -1;
                    }
                }
            }
        }
    }


    /**
     * Bottom-bar handler: each handled code first logs its click through Statistics and then opens
     * a screen. For codes 101, 105 and 106, when no member is set, Ts_personActivity opens
     * instead, with a different "type" extra for each code.
     */
    public void newsbottom(int type) {
        switch (type) {

            case 101:
                Statistics(101);
                if (MyApplication.mApp.member != null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, Ts_personActivity.class);
                    intent.putExtra("type", "mainact");
                    startActivity(intent);

                }
                break;
            case 104: {
                Statistics(104);
                // The more screen gets "isLogin" as the string "true" or "false", depending on
                // whether a member is set.
                Intent intent = new Intent(mActivity, New_MoreActvity.class);
                if (MyApplication.mApp.member != null) {
                    intent.putExtra("isLogin", "true");
                } else {
                    intent.putExtra("isLogin", "false");
                }
                startActivity(intent);
                break;
            }
            case 105:
                Statistics(105);
                if (MyApplication.mApp.member != null) {
                    Intent intent = new Intent(this, MySurveyActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, Ts_personActivity.class);
                    intent.putExtra("type", "wait");
                    startActivity(intent);

                }

                break;
            case 106:
                Statistics(106);
                if (MyApplication.mApp.member != null) {
                    Intent intent = new Intent(mActivity, PersonaldataActivity.class);
                    intent.putExtra("backtype", "task");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, Ts_personActivity.class);
                    intent.putExtra("type", "personal");
                    startActivity(intent);

                }
                break;
            default:
                break;
        }

    }


    @Override
    public void Statistics(int types) {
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


    @Override
    public void servicetype(String type, String event) {
        StatService.onEvent(NewsActivity.this, type, event, 1);
        easyTracker.send(MapBuilder.createEvent(event, "按钮点击", event, null).build());
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first
     * press.
     */
    long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Exits only on a second back press within 2000 ms. Example: a press at 10000 ms shows the
        // hint and stores 10000; a press at 11500 ms (1500 apart) exits, while one at 12500 ms
        // shows the hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.makeToastInBottom("再按一次退出应用", mActivity);
            exitTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }
}
