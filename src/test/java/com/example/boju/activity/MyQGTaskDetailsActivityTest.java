/*
 * Checks the task details screen opened from the first row of the own-task list. The tests compare
 * the fields, the step bar and the content page served by the fake server, and walk the status
 * from confirmed receipt to done. They also check the server's refusal when the creator confirms,
 * and how a failed task is shown. Tasks are seeded into server.data(), whose status the tests read
 * back. steps reads the step models by reflection, and shown reads a view's visibility.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeMyTaskActivityTest.seedTask;
import static com.example.boju.activity.HomeRichengAddActivityTest.refreshHome;
import static com.example.boju.activity.MyQGTaskaddActivityTest.openMyTasks;
import static com.example.boju.activity.MyQGTaskaddActivityTest.row;
import static com.example.boju.activity.MyQGTaskaddActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.widget.ProgressView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** T3 task details, T4 the recipient confirms receipt and marks the task done. */
public class MyQGTaskDetailsActivityTest extends AppTestBase {

    /** Logs in, opens 我的任务 and taps its first row. */
    private MyQGTaskDetailsActivity openFirstTask(String user) {
        // Logging in returns the main screen, and the overload taking it lets a test read
        // main-screen counts before opening the task.
        return openFirstTask(login(user, "123456"));
    }

    private MyQGTaskDetailsActivity openFirstTask(MainActivity main) {
        HomeMyTaskActivity tasks = openMyTasks(main);
        settle();
        // row lays the list out tall before taking row 0, so the row's view exists to be clicked.
        click(row(tasks.findViewById(R.id.rcl_view_task), 0));
        MyQGTaskDetailsActivity details = next(tasks, MyQGTaskDetailsActivity.class);
        settle();
        return details;
    }

    /** The step bar as "label:reached" items. */
    private static String steps(MyQGTaskDetailsActivity details) {
        StringBuilder out = new StringBuilder();
        // The step models are read from the activity's private mModels field by reflection, so
        // renaming that field breaks this helper.
        List<ProgressView.Model> models = ReflectionHelpers.getField(details, "mModels");
        for (ProgressView.Model model : models) {
            // A step counts as reached when its state equals 143 and is marked "+ ", otherwise "-
            // ". The final trim drops the last space, giving "未执行+ 执行中-" for two steps with only
            // the first reached.
            out.append(model.getLabel()).append(model.getState() == 143 ? "+ " : "- ");
        }
        return out.toString().trim();
    }

    private static int shown(MyQGTaskDetailsActivity details, int id) {
        return details.findViewById(id).getVisibility();
    }

    @Test
    public void detailsShowTheFieldsStepsAndContentPage() throws Exception {
        // The content holds angle brackets, so the page check below can show that the server
        // escapes them in the HTML.
        seedTask(server.data(), 1, 1, 2, 1, 2).content = "联调<登录>接口";
        MyQGTaskDetailsActivity details = openFirstTask("lisi");
        assertEquals("任务详情", text(details, R.id.tv_common_title_name));
        assertEquals("RW1", text(details, R.id.tv_task_no));
        assertEquals("任务1", text(details, R.id.tv_title));
        assertEquals("2024-05-01 09:00:00", text(details, R.id.tv_begin_time));
        assertEquals("2024-05-02 18:00:00", text(details, R.id.tv_end_time));
        assertEquals("测试任务", text(details, R.id.tv_categoryshow));
        assertEquals("张三", text(details, R.id.tv_create_user_realname));
        assertEquals("2024-04-30 10:00:00", text(details, R.id.tv_add_time));
        assertEquals("李四", text(details, R.id.tv_to_user_realname));
        assertEquals("未执行", text(details, R.id.tv_statusshow));
        // A task still unexecuted has only its first step reached.
        assertEquals("未执行+ 执行中- 执行完成- 执行成功-", steps(details));

        String url = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view loads page/task/ followed by the task id from the fake server's base URL.
        assertEquals(server.baseUrl() + "page/task/1", url);
        // The page is fetched again over plain HTTP, because the test WebView only records the
        // URL; the body must contain the escaped content.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = page.getInputStream()) {
            in.transferTo(body);
        }
        assertTrue(body.toString(StandardCharsets.UTF_8.name()).contains("联调&lt;登录&gt;接口"));
    }

    @Test
    public void recipientConfirmsThenCompletesAndTheCreatorSeesIt() {
        seedTask(server.data(), 1, 1, 2, 1, 1);
        MainActivity main = login("lisi", "123456");
        assertEquals("1", text(main, R.id.tv_user_task_count));
        MyQGTaskDetailsActivity details = openFirstTask(main);
        assertEquals(View.VISIBLE, shown(details, R.id.btn_sure));
        assertEquals(View.GONE, shown(details, R.id.btn_success));

        // Confirming receipt moves the status from 1 to 2, reaches the second step and swaps the
        // confirm button for the done button.
        click(details, R.id.btn_sure);
        settle();
        assertEquals("已确认收到任务", toast());
        assertEquals(2, server.data().tasks.get(0).status);
        assertEquals("执行中", text(details, R.id.tv_statusshow));
        assertEquals("未执行+ 执行中+ 执行完成- 执行成功-", steps(details));
        assertEquals(View.GONE, shown(details, R.id.btn_sure));
        assertEquals(View.VISIBLE, shown(details, R.id.btn_success));

        // Marking done moves the status from 2 to 3 and hides both buttons.
        click(details, R.id.btn_success);
        settle();
        assertEquals("任务已完成", toast());
        assertEquals(3, server.data().tasks.get(0).status);
        assertEquals("执行完成", text(details, R.id.tv_statusshow));
        assertEquals(View.GONE, shown(details, R.id.btn_sure));
        assertEquals(View.GONE, shown(details, R.id.btn_success));
        // The home count only changes after the main screen is refreshed, and then it drops from 1
        // to 0.
        refreshHome(main);
        settle();
        assertEquals("0", text(main, R.id.tv_user_task_count));

        // The creator's list reads the same stored status and shows the new state text.
        HomeMyTaskActivity creator = openMyTasks(login("zhangsan", "123456"));
        settle();
        RecyclerView list = creator.findViewById(R.id.rcl_view_task);
        assertEquals("执行完成", rowText(list, 0, R.id.tv_state));
    }

    @Test
    public void theServerRefusesTheCreatorsConfirm() {
        seedTask(server.data(), 1, 1, 2, 1, 1);
        MyQGTaskDetailsActivity details = openFirstTask("zhangsan");
        // The creator is not the recipient, so the server refuses, the status stays 1 and the
        // confirm button stays visible.
        click(details, R.id.btn_sure);
        settle();
        assertEquals("只有任务接收人可以修改任务状态", toast());
        assertEquals(1, server.data().tasks.get(0).status);
        assertEquals("未执行", text(details, R.id.tv_statusshow));
        assertEquals(View.VISIBLE, shown(details, R.id.btn_sure));
    }

    @Test
    public void aFailedTaskRelabelsTheLastStepAndOffersNoButton() {
        // With the fourth seed value 5 the task reads 执行失败: all four steps count as reached, the
        // last takes the failure label, and neither button is offered.
        seedTask(server.data(), 1, 1, 2, 5, 1);
        MyQGTaskDetailsActivity details = openFirstTask("lisi");
        assertEquals("执行失败", text(details, R.id.tv_statusshow));
        assertEquals("未执行+ 执行中+ 执行完成+ 执行失败+", steps(details));
        assertEquals(View.GONE, shown(details, R.id.btn_sure));
        assertEquals(View.GONE, shown(details, R.id.btn_success));
    }
}
