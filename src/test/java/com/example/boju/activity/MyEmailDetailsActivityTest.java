/*
 * Tests the mail detail screen, reached from home through the mailbox screen, a tab and a row. The
 * box field keeps the mailbox screen so a test can inspect its lists after the details close.
 * returnTo pauses and resumes the home page so it reloads its counters. The tests check the detail
 * labels and the body served to the WebView, the read-status change for received mail only, the
 * home unread badge, and delete, which clears one side's flag and removes the row from that
 * mailbox.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeGongzuoAddActivityTest.mail;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.mailbox;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.row;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Mail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;


/** E2 read a mail, E6 delete it from one mailbox. */
public class MyEmailDetailsActivityTest extends AppTestBase {

    private MyEmaillActivity box;

    /**
     * Tab 0 lists received mail and tab 1 lists sent mail, as the sender labels in the tests show.
     */
    private MyEmailDetailsActivity open(MainActivity main, int tab, int position) {
        click(main, R.id.ll_my_email);
        box = next(main, MyEmaillActivity.class);
        settle();
        ((TabLayout) box.findViewById(R.id.tabl_message)).getTabAt(tab).select();
        settle();
        row(mailbox(box, tab), position).performClick();
        MyEmailDetailsActivity details = next(box, MyEmailDetailsActivity.class);
        settle();
        return details;
    }

    /** Back on the home page: the system pauses and resumes it. */
    private void returnTo(MainActivity main) {
        // Drives the lifecycle through the activity thread's Instrumentation; the home page is
        // expected to refresh its counts in onResume.
        Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        settle();
    }

    @Test
    public void openingAReceivedMailMarksItRead() throws Exception {
        // A mail from user 2 to user 1, with status 1, counted in the home unread badge as "1".
        Mail m = mail(server.data(), 2, 1, "周报", 1);
        MainActivity main = login("zhangsan", "123456");
        assertEquals("1", text(main, R.id.tv_user_email_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_email_count).getVisibility());
        MyEmailDetailsActivity details = open(main, 0, 0);
        assertEquals("邮件详情", text(details, R.id.tv_common_title_name));
        assertEquals("周报", text(details, R.id.tv_title));
        assertEquals("发件人：李四", text(details, R.id.tv_user_realname));
        assertEquals("收件人：张三", text(details, R.id.tv_to_user_realname));
        assertEquals("邮件类型：日报", text(details, R.id.tv_categoryshow));
        assertEquals("发送时间：" + m.add_time, text(details, R.id.tv_add_time));
        // The sender and recipient block starts hidden, and tv_details shows it.
        assertEquals(View.GONE, details.findViewById(R.id.ll_user_details).getVisibility());
        click(details, R.id.tv_details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_user_details).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_reply).getVisibility());
        // The body is loaded by URL, so the test fetches that URL itself and checks the served
        // HTML contains the mail text.
        String url = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("周报：正文"));
        }
        // Opening a received mail changes its status from 1 to 2, and after home resumes the badge
        // reads "0" and its icon is gone.
        assertEquals(2, m.status);
        returnTo(main);
        assertEquals("0", text(main, R.id.tv_user_email_count));
        assertEquals(View.GONE, main.findViewById(R.id.iv_email_count).getVisibility());
    }

    @Test
    public void aSentMailIsNotMarkedAndCannotBeReplied() {
        Mail m = mail(server.data(), 1, 2, "周报", 1);
        MyEmailDetailsActivity details = open(login("zhangsan", "123456"), 1, 0);
        assertEquals("发件人：张三", text(details, R.id.tv_user_realname));
        assertEquals(View.GONE, details.findViewById(R.id.tv_reply).getVisibility());
        // A mail the user sent keeps status 1 and shows no reply button.
        assertEquals(1, m.status);
    }

    /**
     * Checks the delete confirm text, then presses the given button; the negative case must send
     * no request.
     */
    private static void confirm(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此项邮件吗",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void deleteLeavesThatMailboxOnlyAndDropsTheRow() {
        mail(server.data(), 2, 1, "日报", 1);
        // This later mail sits at row 0 of the inbox, so it is the one opened and deleted.
        Mail m = mail(server.data(), 2, 1, "周报", 1);
        MyEmailDetailsActivity details = open(login("zhangsan", "123456"), 0, 0);
        // The request count snapshot proves that cancelling sends nothing.
        long requests = server.requestCount();
        click(details, R.id.tv_delete);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(requests, server.requestCount());
        click(details, R.id.tv_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor(details::isFinishing);
        assertEquals("删除成功", toast());
        // Only the recipient's flag is set, so the mail stays in the sender's mailbox.
        assertTrue(m.to_deleted);
        assertFalse(m.from_deleted);
        RecyclerView inbox = mailbox(box, 0);
        assertEquals(1, rows(inbox));
        // The inbox row left is the earlier mail, showing the deleted one was removed from the
        // list.
        assertEquals("日报", HomeGongzuoAddActivityTest.rowText(row(inbox, 0), R.id.tv_title));
    }

    @Test
    public void deletingAMailAlreadyGoneShowsTheServersMessage() {
        Mail m = mail(server.data(), 1, 2, "周报", 1);
        MyEmailDetailsActivity details = open(login("zhangsan", "123456"), 1, 0);
        // Setting the sender's flag after the details have loaded makes the delete target a mail
        // already gone. The server's message is toasted, the screen stays open and the sent list
        // keeps its row.
        m.from_deleted = true;
        click(details, R.id.tv_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "邮件不存在".equals(toast()));
        assertFalse(details.isFinishing());
        assertEquals(1, rows(mailbox(box, 1)));
    }
}
