/*
 * Drives the notice-publishing screen through the app's own navigation: log in, open the fifth
 * tab, go to CRM, then tap the notice-add row. It checks the title and that the image strip holds
 * one cell showing the add icon. It then shows that tapping that cell starts no screen and sends
 * no request.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeGongzuoAddActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.boju.AppTestBase;
import com.example.boju.R;

import org.junit.Test;

/** N2 the notice-publishing screen: a title and an image strip whose add cell does nothing yet. */
public class MyQRNoticeAddActivityTest extends AppTestBase {

    @Test
    public void opensFromCrmWithOnlyTheAddCell() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_crm);
        CRMActivity crm = next(main, CRMActivity.class);
        click(crm, R.id.ll_notice_add);
        MyQRNoticeAddActivity notice = next(crm, MyQRNoticeAddActivity.class);
        assertEquals("发布公告", text(notice, R.id.tv_common_title_name));
        RecyclerView strip = notice.findViewById(R.id.rcl_notice_images);
        assertEquals(1, strip.getAdapter().getItemCount());
        View add = row(strip, 0);
        assertEquals(R.mipmap.my_add,
                shadowOf(((ImageView) add.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
        // settle lets pending work finish first. The loop then empties the queue of started
        // activities, so the null check after the tap sees only what the tap itself started.
        settle();
        while (shadowOf(notice).getNextStartedActivity() != null) {
            // the permission requests of the home pages
        }
        // Read after the queue is drained, so the final comparison counts only requests caused by
        // the tap.
        long requests = server.requestCount();
        add.performClick();
        idle();
        assertNull(shadowOf(notice).getNextStartedActivity());
        assertEquals(requests, server.requestCount());
    }
}
