/*
 * Tests the salary screen opened from the "mine" tab. The checks cover the latest month first, a
 * month picked in the dialog, and a month with no record. In the details screen, confirming moves
 * a status 1 record to 2 and acknowledging receipt moves a status 3 record to 4. A refused action
 * shows the server's message and leaves the screen unchanged, and a reply that arrives after the
 * screen is destroyed must not crash it. openFromMine stores the MainActivity in main, which
 * color() and the last badge check depend on, so it must run first in each test that uses them.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.AppTestBase;
import com.example.boju.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** S1 my salary by month, S2 details: confirm at status 1, acknowledge receipt at status 3. */
public class MyXinziActivityTest extends AppTestBase {

    /**
     * Set by openFromMine. It is null until then, so color() would throw before that call.
     */
    private MainActivity main;

    /**
     * Signs in, switches to the fifth tab and taps the salary entry. The returned screen has
     * already settled on its first load.
     */
    private MyXinziActivity openFromMine() {
        main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_xinzi);
        MyXinziActivity salary = next(main, MyXinziActivity.class);
        settle();
        return salary;
    }

    /** Picks a month in MonPickerDialog (month 1-12) and confirms it. */
    private void pick(MyXinziActivity salary, int year, int month) {
        click(salary, R.id.iv_common_right);
        // The click on the right icon has just opened this dialog, so it is the latest one.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so pick(salary, 2024, 5) calls updateDate(2024,
        // 4, 1). The day is irrelevant and is fixed at 1.
        picker.updateDate(year, month - 1, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
    }

    /**
     * Searches the tree depth-first for a visible TextView whose text equals the given text
     * exactly. A view that is not visible returns false before its children are looked at, so
     * anything under a hidden parent never counts.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // For a view that is not a ViewGroup the loop condition is false at once, so a leaf that
        // does not match returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private int color(int id) {
        // Resolves the colour through main's resources, so openFromMine must have run.
        return main.getResources().getColor(id);
    }

    @Test
    public void latestMonthFirstThenAPickedMonthOrNone() {
        MyXinziActivity salary = openFromMine();
        // The salary badge on the main screen is visible while a June record still waits for the
        // user.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_user_salary_count).getVisibility());
        assertEquals("13200.00", text(salary, R.id.tv_total_salary));
        assertEquals("2024年6月综合薪资", text(salary, R.id.tv_the_month));
        assertEquals("2024-07-05 10:00:00", text(salary, R.id.tv_add_time));
        assertEquals("待确认", text(salary, R.id.rv_state));
        assertEquals(color(R.color.red), ((TextView) salary.findViewById(R.id.rv_state)).getCurrentTextColor());
        assertEquals("8000.00", text(salary, R.id.tv_basic_salary));
        assertEquals("2800.00", text(salary, R.id.tv_kpi_salary));
        assertEquals("2100.00", text(salary, R.id.tv_commission_salary));
        assertEquals("300.00", text(salary, R.id.tv_other_salary));

        // Picking May retitles the screen and loads that month's record, which waits at a
        // different status with a different colour.
        pick(salary, 2024, 5);
        assertEquals("2024年5月薪资", text(salary, R.id.tv_common_title_name));
        assertEquals("12800.00", text(salary, R.id.tv_total_salary));
        assertEquals("待查收", text(salary, R.id.rv_state));
        assertEquals(color(R.color.orange), ((TextView) salary.findViewById(R.id.rv_state)).getCurrentTextColor());

        // January 2023 has no record, so the empty layout carries the message.
        pick(salary, 2023, 1);
        View empty = salary.findViewById(R.id.empty_layout);
        assertTrue(shows(empty, "暂无当月工资信息"));
    }

    @Test
    public void confirmAndReceiveMoveTheStatusOn() {
        MyXinziActivity salary = openFromMine();
        click(salary, R.id.tv_details);
        MyXinziDetailsActivity details = next(salary, MyXinziDetailsActivity.class);
        assertEquals("13200.00", text(details, R.id.tv_total_salary));
        assertEquals("6月份工资：含交通补贴300元。", text(details, R.id.tv_content));
        assertEquals(View.GONE, details.findViewById(R.id.btn_receive).getVisibility());
        click(details, R.id.btn_sure);
        settle();
        assertEquals("工资已确认", toast());
        // The June record is salaries.get(1). Confirming it moves it from status 1 to 2.
        assertEquals(2, server.data().salaries.get(1).status);
        assertEquals(View.GONE, details.findViewById(R.id.btn_sure).getVisibility());
        assertEquals("待发放", text(salary, R.id.rv_state)); // reloaded through "updateXinzi"

        // May's record, salaries.get(0), is the one that offers receipt.
        pick(salary, 2024, 5);
        click(salary, R.id.tv_details);
        details = next(salary, MyXinziDetailsActivity.class);
        // At this status the confirm button is hidden and the receive button is the only action.
        assertEquals(View.GONE, details.findViewById(R.id.btn_sure).getVisibility());
        click(details, R.id.btn_receive);
        settle();
        assertEquals("已确认收到工资", toast());
        assertEquals(4, server.data().salaries.get(0).status);
        assertEquals("12800.00", text(details, R.id.tv_total_salary)); // the same month after the reload
        assertEquals(View.GONE, details.findViewById(R.id.btn_receive).getVisibility());
        assertEquals("已完成", text(salary, R.id.rv_state));

        // getNextStartedActivity removes one queued intent per call, so the loop ends once the
        // queue is empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Page5's permission request is still queued; the next login waits for its own start
        }
        MainActivity again = login("zhangsan", "123456");
        click(again, R.id.rl_fragment5);
        settle();
        // With no record left waiting, the badge on a fresh main screen is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.iv_user_salary_count).getVisibility());
    }

    @Test
    public void aRefusedActionShowsTheServersMessage() {
        MyXinziActivity salary = openFromMine();
        click(salary, R.id.tv_details);
        MyXinziDetailsActivity details = next(salary, MyXinziDetailsActivity.class);
        // The server's copy changes after the screen has loaded, so the screen still offers
        // confirmation.
        server.data().salaries.get(1).status = 2; // confirmed meanwhile
        click(details, R.id.btn_sure);
        settle();
        assertEquals("当前状态不能确认工资", toast());
        // After the refusal the button stays, and the list screen keeps its old state text.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_sure).getVisibility());
        assertEquals("待确认", text(salary, R.id.rv_state));
    }

    @Test
    public void aReplyThatComesAfterTheScreenIsGoneIsDropped() {
        // The activity goes from setup to destroy inside holdingReplies, so the settle below is
        // the only step that can fail this test.
        holdingReplies(() -> Robolectric.buildActivity(MyXinziActivity.class).setup().pause().stop().destroy());
        settle(); // the salary reply would reach unbound views and crash the app
    }
}
