/*
 * Logs in, creates a leave, a mail, a phone record, a task and a project through the server's HTTP
 * API, and reads back sample records to use as intent extras. A table gives each screen class, the
 * text it must show, and its extras as key/value pairs. The test walks the activities in the app's
 * package info, skips those outside LoginActivity's package as well as LoginActivity and
 * MainActivity, and starts each remaining one with its row's extras. Problems are collected rather
 * than thrown, so one run reports every missing row, finishing screen, absent text or exception.
 * The final count check catches rows whose class the package info doesn't list.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.AppTestBase;
import com.example.boju.bean.LeaveInfo;
import com.example.boju.bean.MyEmailInfo;
import com.example.boju.bean.MySalaryInfo;
import com.example.boju.bean.NoticeInfo;
import com.example.boju.bean.PhoneInfo;
import com.example.boju.bean.RewardInfo;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.bean.UserInfo;
import com.example.boju.utils.PropertyUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every screen of the manifest (LoginActivity and MainActivity aside) opens after a login with the extras its
 * callers pass, taken from the server's data, stays open and shows its title.
 */
public class AllScreensTest extends AppTestBase {

    /**
     * A single Gson instance both parses the server's answers and converts server records into app
     * beans.
     */
    private final Gson gson = new Gson();

    /** Posts a form with the stored token, as the app does, and returns the answer's data. */
    private JsonElement call(String path, String... fields) throws Exception {
        // Every form starts with the stored token, and fields are read as name/value pairs. An odd
        // number of fields makes fields[i + 1] throw, and only the values are URL-encoded, not the
        // names or the token.
        StringBuilder form = new StringBuilder("token=" + PropertyUtil.getPropertyUtil().getProperty("token"));
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // A trailing slash is appended, so "leave/add" is posted to baseUrl() + "leave/add/".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "/").openConnection();
        // With output enabled and a body written, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // getInputStream throws for an HTTP error status, so such an answer fails the test here,
        // before any JSON is parsed.
        JsonObject answer = gson.fromJson(new String(c.getInputStream().readAllBytes(), "UTF-8"), JsonObject.class);
        // The code is compared as a string, so both a numeric 0 and a string "0" pass; the message
        // includes the path and the whole answer.
        assertEquals(path + " " + answer, "0", answer.get("code").getAsString());
        // The data member is returned unchanged: it can be a JSON null, or a Java null when the
        // key is absent.
        return answer.get("data");
    }

    /**
     * Takes the first element of the data array; an empty array throws in get(0), and data that
     * isn't an array throws in getAsJsonArray.
     */
    private <T> T first(Class<T> type, String path, String... fields) throws Exception {
        return gson.fromJson(call(path, fields).getAsJsonArray().get(0), type);
    }

    /**
     * Returns true when any visible TextView in the subtree has exactly this text or hint; a
     * hidden view hides its whole subtree.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // String.valueOf turns a null hint into the string "null" before the comparison.
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return true;
        }
        // The instanceof test is part of the loop condition, so a view that isn't a ViewGroup runs
        // no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyScreenOpensWithItsCallersExtras() throws Exception {
        // The calls that follow reuse the token that this login stores.
        login("zhangsan", "123456");
        String day = "2024-07-01 09:00:00";
        // These records make the list endpoints below return at least one row each. The referenced
        // ids are passed as strings, and the same timestamp serves as both start and end.
        call("leave/add", "dm_user_id", "2", "category_id", "1", "start_time", day, "end_time", day, "duration", "1",
                "leave_reason", "事由", "leave_handover", "交接");
        call("mail/send", "send_user_id", "1", "category_id", "1", "title", "日报", "content", "内容");
        call("phone/add", "category_id", "1", "name", "王", "mobile", "13900000000", "remarks", "备注");
        call("task/add", "to_user_id", "1", "category_id", "1", "title", "任务", "begin_time", day, "end_time", day,
                "content", "内容");
        call("project/add", "offer_id", "1", "customer_id", "1", "category_id", "1", "title", "项目", "amount", "1",
                "start_time", "2024-07-01", "end_time", "2024-08-01", "content", "内容", "contract_no", "HT20240101");
        // Each first() call keeps only row 0 of page 1, which then becomes an extra for the screen
        // that shows that record.
        LeaveInfo leave = first(LeaveInfo.class, "leave/myList", "page", "1", "page_count", "10");
        MyEmailInfo mail = first(MyEmailInfo.class, "mail/list", "type", "0", "page", "1", "page_count", "10");
        RewardInfo reward = first(RewardInfo.class, "reward/list", "type", "0", "page", "1", "page_count", "10");
        NoticeInfo notice = first(NoticeInfo.class, "notice/list", "page", "1", "page_count", "10");
        TongxunluInfo.DepartmentUsersBean colleague = first(TongxunluInfo.DepartmentUsersBean.class, "user/search", "keywords", "李");
        // Year 0 and month 0 are sent to the server as they are.
        MySalaryInfo salary = gson.fromJson(call("salary/info", "year", "0", "month", "0"), MySalaryInfo.class);
        UserInfo me = gson.fromJson(call("user/info"), UserInfo.class);
        // there is no phone-log list: the record as the server stored it
        PhoneInfo phone = gson.fromJson(gson.toJson(server.data().phones.get(0)), PhoneInfo.class);
        // The project and task ids are taken from the first stored entries, which the add calls
        // above created or found there.
        int project = server.data().projects.get(0).id, task = server.data().tasks.get(0).id;

        // Each row holds the class, the expected text, and then extra name/value pairs; for
        // example, the MyEmailDetailsActivity row passes myEmailInfo=mail, position=0 and
        // email_type="received". For the search screens the expected text is matched against a
        // hint, since shows() also compares hints.
        Object[][] screens = {
                {BrowserActivity.class, "公告详情", "url", notice.getLink_url(), "title", "公告详情"},
                {CRMActivity.class, "CRM客户管理"},
                {HomeBaojiaAddActivity.class, "提交报价申请"},
                {HomeGongzuoAddActivity.class, "写邮件"},
                {HomeKehuAddActivity.class, "添加客户"},
                {HomeMyBaojiaActivity.class, "我的报价"},
                {HomeMyTaskActivity.class, "我的任务"},
                {HomeMyXinmuActivity.class, "我的项目"},
                {HomeNoticeActivity.class, "通知公告"},
                {HomeQingjiaAddActivity.class, "申请请假"},
                {HomeRichengAddActivity.class, "添加待办"},
                {HomeXiangmuAddActivity.class, "发布新的项目"},
                {LoginQQWeixinBindActivity.class, "绑定帐号", "type", "qq", "openid", "qq-openid-new"},
                {ManagerShenpiActivity.class, "审批管理"},
                {MyAboutUsActivity.class, "关于我们"},
                {MyBindAccountActivity.class, "绑定帐号"},
                {MyChengfaDetailsActivity.class, "执行详情", "rewardInfo", reward},
                {MyChengfaShowActivity.class, "我的奖罚", "type", "我的"},
                {MyDaibanActivity.class, "我的待办"},
                {MyDaibanCompleteActivity.class, "我完成的待办"},
                {MyEditForgetPasswordActivity.class, "忘记密码"},
                {MyEditMobileActivity.class, "修改手机号"},
                {MyEditPasswordActivity.class, "修改密码"},
                {MyEmailDetailsActivity.class, "邮件详情", "myEmailInfo", mail, "position", 0, "email_type", "received"},
                {MyEmailReplyActivity.class, "回复邮件", "myEmailInfo", mail, "type", 0},
                {MyEmaillActivity.class, "伯驹轻邮"},
                {MyEmployeeActivity.class, "员工选择"},
                {MyInformationActivity.class, "个人资料", "userInfo", me},
                {MyMessageActivity.class, "通知消息"},
                {MyOpinionFeedbackActivity.class, "意见反馈"},
                {MyQCGongziDetailsActivity.class, "马云的工资"},
                {MyQCGongziShowActivity.class, "工资发放"},
                {MyQCWeikuanAddActivity.class, "添加催收记录"},
                {MyQCWeikuanDetailsActivity.class, "催收详情", "operation", 1},
                {MyQCWeikuanShowActivity.class, "催收尾款"},
                {MyQGBaojiaActivity.class, "报价审核"},
                {MyQGBaojiaDetailsActivity.class, "报价详情", "offer_id", 1, "type", "main"},
                {MyQGBaojiaProgressAddActivity.class, "追加报价", "offer_id", 1},
                {MyQGBaojiaShenpiDetailsActivity.class, "审批详情", "operation", 1},
                {MyQGBaojiaShenpiQureActivity.class, "报价确认"},
                {MyQGQingjiaActivity.class, "请假审批"},
                {MyQGQingjiaDetailsActivity.class, "请假详情", "type", 1, "leaveInfo", leave},
                {MyQGQingjiaShowActivity.class, "处理请假", "type", "人事端"},
                {MyQGTaskDetailsActivity.class, "任务详情", "task_id", task},
                {MyQGTaskShowActivity.class, "部门任务"},
                {MyQGTaskaddActivity.class, "添加任务"},
                {MyQRNoticeAddActivity.class, "发布公告"},
                {MyQXKehuDetailsActivity.class, "客户详情", "customer_id", 1},
                {MyQXKehuShowActivity.class, "客户资源"},
                {MyQXManagerPhoneActivity.class, "电话流水管理"},
                {MyQXPhoneAddActivity.class, "添加电话流水"},
                {MyQXPhoneDetailsActivity.class, "电话流水详情", "phoneInfo", phone},
                {MyQingjiaActivity.class, "我的请假", "type", "我的"},
                {MyQingjiaDetailsActivity.class, "请假详情", "leaveInfo", leave},
                {MyQxKehuProgressAddActivity.class, "添加跟进", "customer_id", 1},
                {MySettingActivity.class, "设置"},
                {MyTongxunluActivity.class, "通讯录"},
                {MyTongxunluDetailsActivity.class, "详情", "departmentUsersBean", colleague},
                {MyXiangmuCompanyActivity.class, "项目公司"},
                {MyXiangmuDetailsActivity.class, "项目详情", "project_id", project},
                {MyXinziActivity.class, "我的薪资"},
                {MyXinziDetailsActivity.class, "薪资详情", "mySalaryInfo", salary},
                {PreviewPhotoActivity.class, "0/0"},
                {SearchBaojiaActivity.class, "请输入搜索内容", "type", 2},
                {SearchKehuActivity.class, "请输入搜索内容"},
                {SearchNumberActivity.class, "编号查询"},
                {SearchXianmguActivity.class, "请输入搜索内容", "type", 2},
        };
        // Rows are keyed by fully qualified class name, so they can be matched against
        // ActivityInfo.name.
        Map<String, Object[]> rows = new HashMap<>();
        for (Object[] row : screens) {
            rows.put(((Class<?>) row[0]).getName(), row);
        }
        List<String> failed = new ArrayList<>();
        int opened = 0;
        // The activities come from the application's own package info, not from the table, so a
        // declared screen without a row is reported.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // the app's own screens; the library stand-ins (image picker, WeChat callback) are not
            if (!info.name.startsWith(LoginActivity.class.getPackage().getName() + ".")
                    || info.name.equals(LoginActivity.class.getName()) || info.name.equals(MainActivity.class.getName())) {
                continue;
            }
            // A declared activity with no row is reported and is not counted as opened.
            Object[] row = rows.get(info.name);
            if (row == null) {
                failed.add(info.name + ": no row");
                continue;
            }
            Intent intent = new Intent();
            // The pairs start at index 2. An Integer becomes an int extra and a String a String
            // extra, and any other value is cast to Serializable; a value of another type would
            // throw ClassCastException here, outside the try, and end the test.
            for (int i = 2; i < row.length; i += 2) {
                if (row[i + 1] instanceof Integer) {
                    // The cast to int selects the int overload of putExtra instead of the
                    // Serializable one.
                    intent.putExtra((String) row[i], (int) (Integer) row[i + 1]);
                } else if (row[i + 1] instanceof String) {
                    intent.putExtra((String) row[i], (String) row[i + 1]);
                } else {
                    intent.putExtra((String) row[i], (Serializable) row[i + 1]);
                }
            }
            // Catching Throwable turns exceptions and assertion errors from one screen into a
            // message, so the loop goes on to the next screen.
            try {
                @SuppressWarnings("unchecked")
                Activity screen = start((Class<Activity>) row[0], intent);
                // The check runs after settle(), so a screen that finishes itself or sets its text
                // later is seen in that state.
                settle();
                if (screen.isFinishing() || !shows(screen.getWindow().getDecorView(), (String) row[1])) {
                    // When the screen is finishing, only that is reported, even if its text is
                    // also missing.
                    failed.add(info.name + (screen.isFinishing() ? ": finishing" : ": no title " + row[1]));
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
            // Counts every screen that had a row, whether it passed or failed.
            opened++;
        }
        assertTrue(failed.toString(), failed.isEmpty());
        // Falls short of the table length when a row's class is not among the declared activities,
        // so unused rows fail the test as well.
        assertEquals(screens.length, opened);
    }
}
