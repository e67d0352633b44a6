/*
 * Tests the contacts screen, opened from "我的" or as a recipient picker from the mail form. The
 * department list is checked against the server data group by group, and a child tap opens the
 * colleague card, whose phone row starts a dial intent. Other tests cover keyword search and its
 * overlay, and picking a recipient that returns name and id with result 200. They also cover
 * reloading after a failed load by tapping the empty layout, dropping a reply that arrives after
 * the screen is destroyed, and showing the server's message when the session is refused.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.server.BojuData;
import com.example.boju.widget.empty.EmptyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B1 browse by department, B2 search, B3 a colleague's card and dial, B4 pick a recipient. */
public class MyTongxunluActivityTest extends AppTestBase {

    private MyTongxunluActivity openFromMine() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_tongxunlu);
        MyTongxunluActivity book = next(main, MyTongxunluActivity.class);
        settle();
        return book;
    }

    /** Taps the child row of the department list, as the list delivers a tap. */
    private static void tapChild(ExpandableListView list, int group, int child) {
        // The group and child are packed into one position, then turned into the flat list index
        // that performItemClick expects; idle runs the listener's work.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        idle();
    }

    @Test
    public void departmentsShowEveryColleagueAndOpenTheCard() {
        MyTongxunluActivity book = openFromMine();
        ExpandableListView list = book.findViewById(R.id.expanded_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        BojuData data = server.data();
        // One group per department, in the same order as the server data.
        assertEquals(data.departments.size(), adapter.getGroupCount());
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            TongxunluInfo dep = (TongxunluInfo) adapter.getGroup(g);
            assertEquals(data.departments.get(g).title, dep.getDepartment_title());
            // Each group must already be expanded, so child rows exist without a tap.
            assertTrue(list.isGroupExpanded(g));
            // The expected names are joined in the order users appear in the data, so both
            // membership and order are compared.
            StringBuilder names = new StringBuilder();
            for (BojuData.User u : data.users) {
                if (u.department_id == data.departments.get(g).id) {
                    names.append(u.realname);
                }
            }
            StringBuilder shown = new StringBuilder();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                shown.append(((TongxunluInfo.DepartmentUsersBean) adapter.getChild(g, c)).getUser_realname());
            }
            assertEquals(names.toString(), shown.toString());
        }
        // 技术部 (group 1): 张三, 李四; the card of 李四 (B3)
        tapChild(list, 1, 1);
        MyTongxunluDetailsActivity card = next(book, MyTongxunluDetailsActivity.class);
        assertEquals("详情", text(card, R.id.tv_common_title_name));
        assertEquals("李四", text(card, R.id.tv_user_realname));
        assertEquals("BJ002", text(card, R.id.tv_user_no));
        assertEquals("技术部", text(card, R.id.tv_department));
        assertEquals("管理岗", text(card, R.id.tv_post));
        assertEquals("lisi@boju.example", text(card, R.id.tv_email));
        click(card, R.id.tv_mobile);
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void searchByNameShowsMatchesAndClearingHidesThem() {
        MyTongxunluActivity book = openFromMine();
        EditText keywords = book.findViewById(R.id.et_keywords);
        View overlay = book.findViewById(R.id.fl_search);
        long before = server.requestCount();
        // An empty keyword gives a toast, keeps the overlay hidden and sends nothing.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(before, server.requestCount());

        // "李" matches exactly one colleague.
        keywords.setText("李");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        RecyclerView results = book.findViewById(R.id.rcl_search);
        assertEquals(1, results.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which settle above laid out.
        click(results.getChildAt(0));
        MyTongxunluDetailsActivity card = next(book, MyTongxunluDetailsActivity.class);
        assertEquals("李四", text(card, R.id.tv_user_realname));

        // The overlay hides on clearing the text alone, without a search action.
        keywords.setText("");
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void pickingAColleagueReturnsTheRecipient() {
        MainActivity main = login("zhangsan", "123456");
        GridView grid = main.findViewById(R.id.gv_home);
        // Position 3 of the home grid opens the mail form, whose recipient row starts the contacts
        // screen for a result.
        grid.performItemClick(null, 3, 3); // 写邮件
        idle();
        HomeGongzuoAddActivity mail = next(main, HomeGongzuoAddActivity.class);
        click(mail, R.id.ll_send_user);
        // Peeked, not consumed, so it can be passed to receiveResult later.
        Intent asked = shadowOf(mail).peekNextStartedActivity();
        MyTongxunluActivity book = next(mail, MyTongxunluActivity.class);
        settle();
        // Group 2, child 1 is 孙七, user id 5; in picker mode the tap finishes the screen instead of
        // opening a card.
        tapChild((ExpandableListView) book.findViewById(R.id.expanded_list), 2, 1); // 市场部: 孙七
        assertTrue(book.isFinishing());
        assertEquals(200, shadowOf(book).getResultCode());
        Intent picked = shadowOf(book).getResultIntent();
        assertEquals("孙七", picked.getStringExtra("send_user"));
        assertEquals(5, picked.getIntExtra("send_user_id", 0));
        // The result is handed back by hand; the form then shows the picked name.
        shadowOf(mail).receiveResult(asked, 200, picked);
        assertEquals("孙七", text(mail, R.id.tv_send_user));
    }

    @Test
    public void aTapOnTheFailedListLoadsItAgain() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        settle();
        // Set before the screen opens, so its first load goes to an address where the connection
        // fails.
        System.setProperty("boju.base_url", "http://127.0.0.1:1/api/"); // nothing listens there
        click(main, R.id.ll_tongxunlu);
        MyTongxunluActivity book = next(main, MyTongxunluActivity.class);
        EmptyLayout empty = book.findViewById(R.id.empty_search);
        // The empty layout reports error type 1 after the failed load.
        waitFor(() -> empty.getErrorType() == 1);
        // Restored before the tap, so the retry reaches the test server.
        System.setProperty("boju.base_url", server.baseUrl());
        click(empty);
        settle();
        // After the retry the layout reports 4 and every department is shown.
        assertEquals(4, empty.getErrorType());
        assertEquals(server.data().departments.size(), ((ExpandableListView) book.findViewById(R.id.expanded_list))
                .getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aReplyThatComesAfterTheScreenIsGoneIsDropped() {
        // The activity is set up and destroyed while replies are held, so its list reply arrives
        // only after destruction.
        holdingReplies(() -> Robolectric.buildActivity(MyTongxunluActivity.class).setup().pause().stop().destroy());
        settle(); // the list reply would reach unbound views and crash the app
    }

    @Test
    public void aRefusedListShowsTheServersMessage() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        settle();
        // Clearing all sessions makes the server refuse the list request made with zhangsan's
        // token.
        server.data().sessions.clear();
        click(main, R.id.ll_tongxunlu);
        MyTongxunluActivity book = next(main, MyTongxunluActivity.class);
        settle();
        assertEquals("请先登录", toast());
        // The refusal shows the server's message as a toast, and the empty layout stays hidden.
        assertEquals(View.GONE, book.findViewById(R.id.empty_search).getVisibility());
    }
}
