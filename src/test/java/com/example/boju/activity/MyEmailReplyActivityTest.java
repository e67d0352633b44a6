/*
 * Tests the reply and forward screen, one activity opened from the details of a received mail with
 * either the reply or the forward button. open logs in, walks home, mailbox and details, and
 * checks that the new screen shows the current user as sender and loads the same body URL as the
 * details. The box and details fields let a test check the mailbox lists and whether the details
 * finished. Each test first checks a validation toast with no request, then the stored mail and
 * the UI after a successful send or a server refusal.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeGongzuoAddActivityTest.mail;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.mailbox;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.pickColleague;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.row;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Mail;

import org.junit.Test;

/** E4 reply to a received mail, E5 forward a mail to a colleague. */
public class MyEmailReplyActivityTest extends AppTestBase {

    private MyEmaillActivity box;
    private MyEmailDetailsActivity details;

    private MyEmailReplyActivity open(Mail m, int button) {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_my_email);
        box = next(main, MyEmaillActivity.class);
        settle();
        ((TabLayout) box.findViewById(R.id.tabl_message)).getTabAt(1).select();
        settle();
        row(mailbox(box, 0), 0).performClick();
        details = next(box, MyEmailDetailsActivity.class);
        settle();
        click(details, button);
        MyEmailReplyActivity reply = next(details, MyEmailReplyActivity.class);
        // The reply screen loads the same body URL the details screen loaded, so the original text
        // is shown.
        assertEquals("张三", text(reply, R.id.tv_send_name));
        assertEquals(shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl(),
                shadowOf((WebView) reply.findViewById(R.id.webView)).getLastLoadedUrl());
        return reply;
    }

    @Test
    public void replyGoesBackToTheSender() {
        Mail m = mail(server.data(), 2, 1, "周报", 1);
        MyEmailReplyActivity reply = open(m, R.id.tv_reply);
        assertEquals("回复邮件", text(reply, R.id.tv_common_title_name));
        assertEquals("李四", text(reply, R.id.tv_receive_name));
        long requests = server.requestCount();
        click(reply, R.id.tv_common_title_right);
        assertEquals("请输入回复内容", toast());
        assertEquals(requests, server.requestCount());
        type(reply, R.id.et_content_reply, "收到，已处理");
        click(reply, R.id.tv_common_title_right);
        waitFor(reply::isFinishing);
        assertEquals("回复成功", toast());
        assertTrue(details.isFinishing());
        // The new mail is appended after the seeded one at index 1, sent from user 1 back to user
        // 2, with a title prefix added to the original title.
        Mail sent = server.data().mails.get(1);
        assertEquals(1, sent.user_id);
        assertEquals(2, sent.to_user_id);
        assertEquals("回复：周报", sent.title);
        assertEquals("收到，已处理", sent.content);
        // Replying changes the original's status to 3, and its inbox row then uses the blue circle
        // drawable.
        assertEquals(3, m.status);
        settle();
        ImageView dot = row(mailbox(box, 0), 0).findViewById(R.id.iv_state);
        assertEquals(R.drawable.shape_circle_blue, shadowOf(dot.getDrawable()).getCreatedFromResId());
        // The sent tab now holds the reply as its only row.
        assertEquals(1, rows(mailbox(box, 1)));
        assertEquals("回复：周报", HomeGongzuoAddActivityTest.rowText(row(mailbox(box, 1), 0), R.id.tv_title));
    }

    @Test
    public void replyToAMailGoneShowsTheServersMessage() {
        Mail m = mail(server.data(), 2, 1, "周报", 1);
        MyEmailReplyActivity reply = open(m, R.id.tv_reply);
        // Removing the mail after the reply screen opened makes the server refuse the send;
        // neither the reply nor the details screen finishes.
        server.data().mails.remove(m);
        type(reply, R.id.et_content_reply, "收到");
        click(reply, R.id.tv_common_title_right);
        waitFor(() -> "邮件不存在".equals(toast()));
        assertFalse(reply.isFinishing());
        assertFalse(details.isFinishing());
    }

    @Test
    public void forwardGoesToThePickedColleague() {
        Mail m = mail(server.data(), 2, 1, "周报", 1);
        MyEmailReplyActivity forward = open(m, R.id.tv_forward);
        assertEquals("转发邮件", text(forward, R.id.tv_common_title_name));
        // Forwarding hides the content box and copies the original content unchanged.
        assertEquals(View.GONE, forward.findViewById(R.id.et_content_reply).getVisibility());
        long requests = server.requestCount();
        click(forward, R.id.tv_common_title_right);
        assertEquals("请选择收件人", toast());
        assertEquals(requests, server.requestCount());
        click(forward, R.id.tv_receive_name);
        // Picks a colleague by the name shown; that user's id, 3, becomes the recipient.
        pickColleague(forward, "emailReply", "王五");
        assertEquals("王五", text(forward, R.id.tv_receive_name));
        click(forward, R.id.tv_common_title_right);
        waitFor(forward::isFinishing);
        assertEquals("转发成功", toast());
        assertTrue(details.isFinishing());
        Mail sent = server.data().mails.get(1);
        assertEquals(1, sent.user_id);
        assertEquals(3, sent.to_user_id);
        assertEquals("转发：周报", sent.title);
        assertEquals(m.content, sent.content);
        // The first stored message goes to the recipient, user 3.
        assertEquals(3, server.data().messages.get(0).user_id);
    }
}
