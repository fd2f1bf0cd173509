/*
 * Drives the messaging screens against the shared server: the conversation list, paged system
 * notices and their detail, two-sided private chat, the older notice list, the home unread marker,
 * and a list refused for a bad token. Tests seed the server with loggedIn, other, send and the
 * MessagePart's send, follow the intents the app starts, and read the screen by building each
 * adapter row afresh. Results are checked on screen and in server.messages or the MessagePart
 * after waiting with until.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.MsgCenterActivity;
import com.bravavex.survey.activity.MyNewsDetail;
import com.bravavex.survey.activity.NewsActivity;
import com.bravavex.survey.activity.NewsOverviewActivity;
import com.bravavex.survey.activity.SendMsgActivity;
import com.bravavex.survey.activity.login.LoginActivity;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.standin.MessagePart;
import com.bravavex.survey.standin.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solo.pulldown.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MessageTest extends AppTest {

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		// A wrong screen fails here by class name rather than later on a missing view.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Home screen -> bottom tab "消息" -> the conversation list, loaded. */
	private MsgCenterActivity messages() {
		// Needs a logged-in member; without one the tab opens Ts_personActivity and open fails.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeTest.tap(main, "消息");
		MsgCenterActivity center = open(MsgCenterActivity.class, nextStarted());
		// The system row shows even with no system notices, so one row is enough.
		until("the conversations", () -> rows(center).size() > 0);
		return center;
	}

	private static ListView list(Activity a) {
		// The pull-to-refresh widget wraps the real ListView; rows, taps and selection go through
		// the inner one.
		return ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
	}

	/** The rows the list shows (footers left out). */
	private static List<View> rows(Activity a) {
		ListView lv = list(a);
		ListAdapter adapter = lv.getAdapter();
		List<View> rows = new ArrayList<View>();
		// A null adapter gives an empty list; getView with a null convertView inflates a fresh row
		// from current data, so no recycled view is read.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null) {
				rows.add(adapter.getView(i, null, lv));
			}
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** What a chat row says (MsgAdapter fills one of its two blocks). */
	private static String said(View row) {
		// Whichever block is visible holds the text.
		boolean self = row.findViewById(R.id.rl_self).getVisibility() == View.VISIBLE;
		return text(row, self ? R.id.tv_content_self : R.id.tv_content_other);
	}

	private static void tapRow(Activity a, int position) {
		ListView lv = list(a);
		// The position doubles as the row id; this fires the list's item listener without any
		// layout.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** A drag down at the top (down) or up at the end of the list, as a finger makes it. */
	private static void pull(Activity a, boolean down) {
		PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.lv);
		ListView lv = v.getRefreshableView();
		lv.setSelection(down ? 0 : lv.getCount() - 1);
		// The always-true until runs the main looper once, so the edge selection is laid out
		// before the touches.
		until("the list to settle", () -> true);
		// Both drags start at y 300 and travel 1000 pixels: to 1300 down, to -700 up, 10 ms apart
		// at x 100.
		float to = down ? 1300 : -700;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, to, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, to, 0));
	}

	private static MessagePart part() {
		// Keeps private messages; send(a, b, text) goes from a to b, as the unread markers in the
		// first test bear out.
		return server.part(MessagePart.class);
	}

	private static StandInServer.User other(String phone, String nickname) {
		return server.addUser(phone, nickname, "MTIzNDU2");
	}

	private static List<StandInServer.Msg> notices(long uid) {
		List<StandInServer.Msg> r = new ArrayList<StandInServer.Msg>();
		// Copied under the server lock, so callers inspect a snapshot while the app's requests
		// change the list.
		synchronized (server) {
			for (StandInServer.Msg m : server.messages) {
				if (m.userId == uid) {
					r.add(m);
				}
			}
		}
		return r;
	}

	/** A new notice without a title to the member, sent now. */
	private static StandInServer.Msg send(StandInServer.User to, long id, String content) {
		StandInServer.Msg m = new StandInServer.Msg();
		m.id = id;
		m.userId = to.id;
		m.content = content;
		// Sent now, so it is newer than the notices already there and lists first.
		m.time = System.currentTimeMillis();
		synchronized (server) {
			server.messages.add(m);
		}
		return m;
	}

	private static StandInServer.Msg notice(long uid, long id) {
		// null once the notice is gone from the server, which the delete checks use.
		for (StandInServer.Msg m : notices(uid)) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void conversationsShowTheSystemRowAndMembersNewestFirstAndCanBeRemoved() {
		StandInServer.User me = loggedIn("13800100002");
		StandInServer.User wang = other("13800200001", "小王");
		StandInServer.User li = other("13800200002", "小李");
		part().send(li.id, me.id, "问卷怎么填？");
		part().send(me.id, wang.id, "周末一起答题");

		MsgCenterActivity center = messages();
		List<View> rows = rows(center);
		// The system row first, then conversations newest first; only the system row and 小李's,
		// with something unread for me, show the marker.
		assertEquals(3, rows.size());
		assertEquals("系统消息", text(rows.get(0), R.id.tv_title));
		assertTrue(text(rows.get(0), R.id.tv_content).startsWith("您参与的“家庭饮用水使用习惯调查”"));
		assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.iv_new_message).getVisibility());
		assertEquals("小王", text(rows.get(1), R.id.tv_title));
		assertEquals("周末一起答题", text(rows.get(1), R.id.tv_content));
		assertEquals(View.GONE, rows.get(1).findViewById(R.id.iv_new_message).getVisibility());
		assertEquals("小李", text(rows.get(2), R.id.tv_title));
		assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.iv_new_message).getVisibility());

		// remove the conversation with 小李
		HomeTest.tap(center, "编辑");
		// Edit first, then select, then delete; the system row is index 0.
		tapRow(center, 2);
		HomeTest.tap(center, "删除");
		until("the row to go", () -> rows(center).size() == 2);
		// delete the system messages: the system row's ids go with the request
		HomeTest.tap(center, "编辑");
		tapRow(center, 0);
		HomeTest.tap(center, "删除");
		// The open screen then reads 没有新系统消息, while a freshly loaded list reads 没有系统消息.
		until("the system messages to go", () -> notices(me.id).isEmpty()
				&& "没有新系统消息".equals(text(rows(center).get(0), R.id.tv_content)));

		// A new home and list, so this reads what the server now returns.
		rows = rows(messages());
		assertEquals(2, rows.size());
		assertEquals("没有系统消息", text(rows.get(0), R.id.tv_content));
		assertEquals("小王", text(rows.get(1), R.id.tv_title));
		// a new message brings the removed conversation back, without the removed ones
		part().send(li.id, me.id, "还在吗");
		rows = rows(messages());
		assertEquals("小李", text(rows.get(1), R.id.tv_title));
		assertEquals("还在吗", text(rows.get(1), R.id.tv_content));
	}

	@Test
	public void systemNoticesPageMarkReadDeleteAndOpen() {
		StandInServer.User me = loggedIn("13800100001");
		// Besides this notice, id 100, the later checks show twelve older ones with ids 1 to 12,
		// listed newest first after it.
		StandInServer.Msg untitled = send(me, 100, "没有标题的通知");

		MsgCenterActivity center = messages();
		tapRow(center, 0);
		NewsOverviewActivity news = open(NewsOverviewActivity.class, nextStarted());
		// Pages hold 10: id 100 then ids 12 to 4; row 0 has no title, so its content fills
		// tv_message_content.
		until("the first page", () -> rows(news).size() == 10);
		assertEquals("没有标题的通知", text(rows(news).get(0), R.id.tv_message_content));
		assertEquals("调查奖励已到账", text(rows(news).get(1), R.id.tv_texttitle));
		pull(news, false);
		// The second page adds ids 3, 2 and 1, making 13; a third pull finds nothing and only the
		// toast changes.
		until("the second page", () -> rows(news).size() == 13);
		assertEquals("欢迎加入赚零用", text(rows(news).get(12), R.id.tv_texttitle));
		pull(news, false);
		until("the end of the list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, rows(news).size());

		// mark the two newest seeded notices read
		HomeTest.tap(news, "编辑");
		// Rows 1 and 2 are ids 12 and 11; the handle button reading 编辑 again shows edit mode has
		// ended.
		tapRow(news, 1);
		tapRow(news, 2);
		HomeTest.tap(news, "标为已读");
		until("them to be read", () -> notice(me.id, 12).read && notice(me.id, 11).read
				&& "编辑".equals(((TextView) news.findViewById(R.id.bt_handle)).getText().toString()));
		// Only the chosen rows change: id 10, row 3, stays unread.
		assertFalse(notice(me.id, 10).read);
		// delete the oldest
		HomeTest.tap(news, "编辑");
		// Row 12 is the last, id 1; deleting it leaves 12 rows.
		tapRow(news, 12);
		HomeTest.tap(news, "删除");
		until("it to go", () -> notice(me.id, 1) == null && rows(news).size() == 12);

		// one notice: opening it marks it read
		tapRow(news, 3);
		Intent detail = nextStarted();
		assertEquals("10", detail.getStringExtra("id"));
		MyNewsDetail one = open(MyNewsDetail.class, detail);
		assertEquals("试用品寄出通知", ((TextView) one.findViewById(R.id.tv_title)).getText().toString());
		// Opening the detail screen is what marks it read on the server.
		until("it to be read", () -> notice(me.id, 10).read);
		// one without a title
		tapRow(news, 0);
		one = open(MyNewsDetail.class, nextStarted());
		// Without a title, 消息详情 is shown as the title and the content as the detail.
		assertEquals("消息详情", ((TextView) one.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("没有标题的通知", ((TextView) one.findViewById(R.id.tv_detail)).getText().toString());
		until("it to be read", () -> untitled.read);

		// an empty list that a pull-down fills no longer says there are no messages
		StandInServer.User fresh = loggedIn("13800100009");
		// A member with no notices gets the empty view; a pull down must load the new one and hide
		// it.
		NewsOverviewActivity none = Robolectric.buildActivity(NewsOverviewActivity.class).setup().get();
		until("the empty view", () -> none.findViewById(R.id.ll_mynewsnor).getVisibility() == View.VISIBLE);
		send(fresh, 200, "第一条通知");
		pull(none, true);
		until("the notice", () -> rows(none).size() == 1);
		assertEquals(View.GONE, none.findViewById(R.id.ll_mynewsnor).getVisibility());
	}

	@Test
	public void privateChatPagesInEarlierMessagesAndSendsToBothSides() {
		StandInServer.User me = loggedIn("13800300001");
		StandInServer.User zhang = other("13800300002", "小张");
		for (int i = 1; i <= 20; i++) {
			// Odd messages go from 小张 to me, even ones from me to 小张; 消息1 is oldest.
			part().send(i % 2 == 0 ? me.id : zhang.id, i % 2 == 0 ? zhang.id : me.id, "消息" + i);
		}
		// Kept so the test can switch back after acting as 小张.
		Member mine = MyApplication.mApp.member;

		MsgCenterActivity center = messages();
		// Row 0 is the system row, so 小张 is row 1.
		tapRow(center, 1);
		SendMsgActivity chat = open(SendMsgActivity.class, nextStarted());
		assertEquals("给小张发送消息", ((TextView) chat.findViewById(R.id.tv_maintitle)).getText().toString());
		// The latest 18 load first, 消息3 to 消息20, and opening leaves me nothing unread.
		until("the latest messages", () -> rows(chat).size() == 18);
		assertEquals("消息3", said(rows(chat).get(0)));
		assertEquals("消息20", said(rows(chat).get(17)));
		assertEquals(0, part().unread(me.id));
		// Pulling down at the top brings in 消息1 and 消息2, making 20.
		pull(chat, true);
		until("the earlier messages", () -> rows(chat).size() == 20);
		assertEquals("消息1", said(rows(chat).get(0)));

		EditText input = (EditText) chat.findViewById(R.id.et_msg);
		chat.findViewById(R.id.bt_send).performClick();
		assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());
		input.setText("明天见");
		chat.findViewById(R.id.bt_send).performClick();
		// The sent message is appended as row 20, giving 21, and the input is cleared.
		until("the sent message", () -> rows(chat).size() == 21);
		assertEquals("明天见", said(rows(chat).get(20)));
		assertEquals("", input.getText().toString());

		// 小张's side, opened as from my page (OtherPersonalCenterActivity's extras)
		Member his = new Member();
		his.setUserId(zhang.id);
		his.setAccessToken(server.issueToken(zhang));
		// The test relies on the app reading MyApplication.mApp.member at each request, so from
		// here requests go out as 小张.
		MyApplication.mApp.member = his;
		Intent toMe = new Intent(app, SendMsgActivity.class);
		toMe.putExtra("PARAM_TO_USER_ID", String.valueOf(me.id));
		toMe.putExtra("NICKNAME", me.nickname);
		SendMsgActivity hisChat = open(SendMsgActivity.class, toMe);
		// His side loads the latest 18 too: 消息4 to 消息20, then 明天见 last.
		until("his messages", () -> rows(hisChat).size() == 18);
		assertEquals("明天见", said(rows(hisChat).get(17)));
		((EditText) hisChat.findViewById(R.id.et_msg)).setText("好的");
		hisChat.findViewById(R.id.bt_send).performClick();
		until("his reply", () -> rows(hisChat).size() == 19);

		// my next message brings his reply along
		MyApplication.mApp.member = mine;
		input.setText("不见不散");
		chat.findViewById(R.id.bt_send).performClick();
		until("both", () -> rows(chat).size() == 23);
		assertEquals("好的", said(rows(chat).get(21)));
		assertEquals("不见不散", said(rows(chat).get(22)));
	}

	@Test
	public void theOldNoticeListShowsAndDeletesOneNotice() {
		StandInServer.User me = loggedIn("13800600001");
		for (int i = 1; i <= 2; i++) {
			StandInServer.Msg m = new StandInServer.Msg();
			m.id = i;
			m.userId = me.id;
			m.title = "通知" + i;
			m.content = "内容" + i;
			// Times 1 and 2, so the list, newest first, starts with 通知2.
			m.time = i;
			synchronized (server) {
				server.messages.add(m);
			}
		}
		// nothing in the app starts NewsActivity any more (its callers are never reached)
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView lv = ((PullDownView) news.findViewById(R.id.pull_down_view)).getListView();
		until("the notices", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertEquals("通知2", text(lv.getAdapter().getView(0, null, lv), R.id.tv_texttitle));
		HomeTest.tap(news, "编辑");
		// In edit mode each row has its own delete button; row 0's removes id 2 on the server.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.delete).performClick();
		until("it to go", () -> notice(me.id, 2) == null && lv.getAdapter().getCount() == 1);
		assertEquals("通知1", text(lv.getAdapter().getView(0, null, lv), R.id.tv_texttitle));
	}

	@Test
	public void homeMarkerCountsUnreadPrivateMessagesUntilTheChatIsOpened() {
		StandInServer.User me = loggedIn("13800400001");
		StandInServer.User zhao = other("13800400002", "小赵");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		View marker = home.get().findViewById(R.id.im_circle);
		// Gone at first: the count comes back as zero before any message exists.
		until("the count", () -> marker.getVisibility() == View.GONE);
		part().send(zhao.id, me.id, "你好");
		// Resuming makes the home screen fetch the count again, now one unread from 小赵.
		home.pause().resume();
		until("the marker to show", () -> marker.getVisibility() == View.VISIBLE);

		Intent chat = new Intent(app, SendMsgActivity.class);
		// The same extras as the chat gets elsewhere: the other member's id as a string, and the
		// nickname.
		chat.putExtra("PARAM_TO_USER_ID", String.valueOf(zhao.id));
		chat.putExtra("NICKNAME", zhao.nickname);
		SendMsgActivity opened = open(SendMsgActivity.class, chat);
		// Loading the one message marks it read, so the next resume hides the marker.
		until("the message", () -> rows(opened).size() == 1);
		home.pause().resume();
		until("the marker to hide", () -> marker.getVisibility() == View.GONE);
	}

	@Test
	public void aRefusedConversationListShowsTheEmptyView() {
		Member stale = new Member();
		stale.setUserId(loggedIn("13800500001").id);
		// A token the server never issued, so it refuses this member's requests.
		stale.setAccessToken("expired");
		MyApplication.mApp.member = stale;
		MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
		until("the empty view", () -> center.findViewById(R.id.ll_mynewsnor).getVisibility() == View.VISIBLE);
		// The refusal leaves the list empty, shows the empty view and sends the member to
		// LoginActivity.
		assertTrue(rows(center).isEmpty());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
