/*
 * Tests writing a mail from home grid item 3, and provides static helpers that other mail tests
 * share. The helpers store a mail directly in the server data, find a mailbox list among nested
 * fragments, count and bind rows, and run the directory picker round trip. The send test fills
 * type, title, content and recipient, checks the stored mail and the recipient's message, then
 * logs in as the recipient to find the row in the inbox. The validation test checks each toast in
 * order and that no request is sent and no mail is stored.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.fragment.MyEmailFragment;
import com.example.boju.server.BojuData;
import com.example.boju.server.BojuData.Mail;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** E3 write and send a mail; also the helpers the mail tests share. */
public class HomeGongzuoAddActivityTest extends AppTestBase {

    /** Stores a mail as the server's send does. */
    public static Mail mail(BojuData d, int from, int to, String title, int status) {
        // Builds the record directly, without an HTTP call; the id comes from nextId over the
        // existing mails.
        Mail m = new Mail();
        m.id = BojuData.nextId(d.mails);
        m.user_id = from;
        m.to_user_id = to;
        m.category_id = 1;
        m.title = title;
        // The content is derived from the title, for example "日报" gives "日报：正文".
        m.content = title + "：正文";
        m.status = status;
        // The seconds are 10 plus the id, so id 3 gets "2024-07-01 10:00:13" and mails with higher
        // ids get later times.
        m.add_time = "2024-07-01 10:00:" + (10 + m.id);
        d.mails.add(m);
        return m;
    }

    /** The list of mailbox tab 0 (收件箱) or 1 (发件箱) under the activity, or under one of its fragments. */
    public static RecyclerView mailbox(FragmentActivity a, int tab) {
        // Copying the fragment list lets it grow during the loop. Child fragments are appended and
        // visited by index later, which gives a breadth-first search through nested fragments.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // Matches on the position argument, so a MyEmailFragment with no arguments would throw
            // here.
            if (f instanceof MyEmailFragment && f.getArguments().getInt("position") == tab) {
                return f.getView().findViewById(R.id.rcl_view);
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        // Reached only after every fragment and every nested child fragment has been checked.
        throw new AssertionError("no mailbox " + tab);
    }

    public static int rows(RecyclerView list) {
        // Counts the inner adapter's items, leaving out any header or footer that the wrapping
        // adapter adds.
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Row view at the position, bound by the list's own adapter (its click opens the row). */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder that is not attached to the list; the position is
        // counted in the list's own adapter, the wrapper whose inner count rows() reads.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    public static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Follows the directory picker the activity started, taps the colleague and hands back its result. */
    static void pickColleague(Activity from, String type, String name) {
        // Reads the picker intent that the calling activity started and checks its "type" extra
        // against the caller's purpose.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type, started.getStringExtra("type"));
        // The picker is started by hand with that same intent, so it sees exactly the extras the
        // caller sent.
        MyTongxunluActivity picker = start(MyTongxunluActivity.class, started);
        ExpandableListView list = picker.findViewById(R.id.expanded_list);
        // Waits until the directory's adapter is set, since the picker fills the list only after
        // loading it.
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Every group and child is scanned and each match is clicked; if no colleague has that
        // name, nothing is clicked and the result code check fails.
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (name.equals(((TongxunluInfo.DepartmentUsersBean) a.getChild(g, c)).getUser_realname())) {
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        // 200 is the result code the picker must set once a colleague is tapped.
        assertEquals(200, shadowOf(picker).getResultCode());
        // The picker's result intent is handed to the caller as the result for the started intent;
        // idle() then runs any work that this posts.
        shadowOf(from).receiveResult(started, 200, shadowOf(picker).getResultIntent());
        idle();
    }

    private HomeGongzuoAddActivity openForm() {
        MainActivity main = login("zhangsan", "123456");
        ((GridView) main.findViewById(R.id.gv_home)).performItemClick(null, 3, 3);
        HomeGongzuoAddActivity form = next(main, HomeGongzuoAddActivity.class);
        settle();
        return form;
    }

    @Test
    public void sentMailReachesTheRecipientsInbox() {
        HomeGongzuoAddActivity form = openForm();
        assertEquals("写邮件", text(form, R.id.tv_common_title_name));
        click(form, R.id.tv_gongzuo_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        idle();
        assertEquals("工作沟通", text(form, R.id.tv_gongzuo_type));
        type(form, R.id.et_title, "接口联调");
        type(form, R.id.et_content, "明天下午联调接口");
        click(form, R.id.ll_send_user);
        pickColleague(form, "gongzuo", "李四");
        assertEquals("李四", text(form, R.id.tv_send_user));
        click(form, R.id.btn_sure);
        // Sending finishes asynchronously, so the test waits until the form finishes before it
        // checks the toast and the data.
        waitFor(form::isFinishing);
        assertEquals("发送成功", toast());
        Mail m = server.data().mails.get(0);
        // The sender is user 1 and the recipient user 2, the user_id that the recipient's message
        // also carries.
        assertEquals(1, m.user_id);
        assertEquals(2, m.to_user_id);
        assertEquals(4, m.category_id);
        assertEquals("接口联调", m.title);
        assertEquals("明天下午联调接口", m.content);
        assertEquals(1, m.status);
        assertEquals("张三给您发送了邮件：接口联调", server.data().messages.get(0).content);
        assertEquals(2, server.data().messages.get(0).user_id);

        // A second login in the same test, which changes the stored token to the recipient's for
        // the inbox that follows.
        MainActivity lisi = login("lisi", "123456");
        click(lisi, R.id.rl_fragment4);
        settle();
        RecyclerView inbox = mailbox(lisi, 0);
        assertEquals(1, rows(inbox));
        View row = row(inbox, 0);
        assertEquals("张三", rowText(row, R.id.tv_name));
        assertEquals("接口联调", rowText(row, R.id.tv_title));
        // The row's state icon must be visible for this mail, which was stored with status 1.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_state).getVisibility());
    }

    @Test
    public void eachEmptyFieldStopsWithItsToast() {
        HomeGongzuoAddActivity form = openForm();
        // The request count is recorded once, so none of the four rejected submits below may reach
        // the server.
        long requests = server.requestCount();
        click(form, R.id.btn_sure);
        assertEquals("请选择汇报类型", toast());
        click(form, R.id.tv_gongzuo_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        click(form, R.id.btn_sure);
        assertEquals("请输入标题", toast());
        type(form, R.id.et_title, "日报");
        click(form, R.id.btn_sure);
        assertEquals("请输入内容", toast());
        type(form, R.id.et_content, "今日完成登录页");
        click(form, R.id.btn_sure);
        assertEquals("请选择发送人", toast());
        assertEquals(requests, server.requestCount());
        assertTrue(server.data().mails.isEmpty());
    }
}
