// Replacement for the app's backend, which cannot be had: the endpoint handlers of the stand-in server.
// Every answer is computed from the store (BojuData) and the form fields of the request; the paths and field
// names are those that RetrofitClient sends. Status conventions per area:
//   project  0 待确认 (set on add; nothing in the app changes it) .. 5 已注销
//   offer    1 待核算 on add; each progress note moves it one step, 1 -> 2 核算中 -> 3 已报价 (a note on a
//            quoted offer keeps 3); offer/complete moves 3 -> 4 已结束; notes on a finished offer are refused
//   task     1 未执行 on add; only the recipient puts 1 -> 2 执行中 and 2 -> 3 执行完成
//   to-do    1 open, 2 done (backlog/complete 1 -> 2)
//   mail     1 unread on send; mail/read by the recipient 1 -> 2; a reply marks the original 3 (replied)
//   message  1 unread, 2 read; listing the unread tab (type 0) returns the page unread and then marks those
//            rows read, so the home badge clears once the user has seen them; the unread tab is thus used up
//            as it is paged, and each of its pages is the newest page_count rows still unread
//   leave    1 待审批 on add; the approver (dm_user_id) decides: type 1 -> 2 已同意, type 2 -> 3 已拒绝
//   salary   1 待确认 -confirm-> 2 待发放 (-payroll-> 3 待查收) -complete-> 4 已完成
// Messages are recorded for the other user when a task, mail (send, reply, forward) or leave request is
// sent to them and when their leave request is decided.
package com.example.boju.server;

import com.example.boju.server.BojuData.Backlog;
import com.example.boju.server.BojuData.Binding;
import com.example.boju.server.BojuData.Category;
import com.example.boju.server.BojuData.Contract;
import com.example.boju.server.BojuData.Customer;
import com.example.boju.server.BojuData.CustomerProgress;
import com.example.boju.server.BojuData.Department;
import com.example.boju.server.BojuData.Feedback;
import com.example.boju.server.BojuData.Leave;
import com.example.boju.server.BojuData.Mail;
import com.example.boju.server.BojuData.Message;
import com.example.boju.server.BojuData.Notice;
import com.example.boju.server.BojuData.Offer;
import com.example.boju.server.BojuData.OfferProgress;
import com.example.boju.server.BojuData.Phone;
import com.example.boju.server.BojuData.Project;
import com.example.boju.server.BojuData.ProjectPay;
import com.example.boju.server.BojuData.ProjectProgress;
import com.example.boju.server.BojuData.Reward;
import com.example.boju.server.BojuData.Row;
import com.example.boju.server.BojuData.Salary;
import com.example.boju.server.BojuData.SmsCode;
import com.example.boju.server.BojuData.Task;
import com.example.boju.server.BojuData.User;
import com.example.boju.server.BojuServer.Req;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.example.boju.server.BojuData.byId;
import static com.example.boju.server.BojuData.categoryTitle;
import static com.example.boju.server.BojuData.nextId;

/**
 * Routes each request path to a handler and runs it against the shared store, which holds all
 * state: users, sessions, records and their statuses. The only state this object keeps is the
 * route table, the set of open paths and the random source. Every handler reads its form fields
 * through s, i and need, and answers either with ok or by throwing a Fail built by fail. List
 * handlers share page or newestFirst, so ordering and paging rules are the same across areas.
 */
class BojuApi {

    /**
     * The success answer of a handler: the message text and a payload that may be null, a single
     * map or a list of maps built with m.
     */
    static class Result {
        final String msg;
        final Object data;

        Result(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /**
     * The error answer. Handlers throw it instead of returning, and nothing in this class catches
     * it, so it leaves call and goes to the calling server code. code is the app-level code ("1"
     * for refused input, "2" for no login, "404" for an unknown path), and httpStatus is the HTTP
     * status to send with it.
     */
    static class Fail extends RuntimeException {
        final String code;
        final int httpStatus;

        Fail(String code, String msg, int httpStatus) {
            super(msg);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }

    /**
     * One endpoint; receives the parsed request, including its form fields and r.me, the resolved
     * caller or null.
     */
    interface Handler {
        Result handle(Req r);
    }

    /**
     * The store every handler reads and changes in place; changes are visible to the next request
     * at once.
     */
    private final BojuData d;
    /**
     * Path to handler, filled once in the constructor; registering the same path twice keeps the
     * later handler.
     */
    private final Map<String, Handler> routes = new HashMap<>();
    /** Paths answered without a known token. */
    private final Set<String> open = new HashSet<>();
    /**
     * Used only by sendSms to draw verification codes.
     */
    private final Random random = new Random();

    /**
     * Registers every endpoint. Paths added with on need a logged-in caller, and those added with
     * open are answered without one; call enforces this before any handler runs.
     */
    BojuApi(BojuData d) {
        this.d = d;
        // account
        open("user/login", this::login);
        // loginAuto and loginBind must be open because a third-party sign-in has no session yet;
        // logout is open so it can give its own 未登录 failure.
        open("user/loginAuto", this::loginAuto);
        open("user/loginBind", this::loginBind);
        open("user/logout", this::logout);
        // Both SMS paths share sendSms; the flag makes the forget variant refuse numbers that no
        // user has.
        open("sms/send", r -> sendSms(r, false));
        open("sms/sendForget", r -> sendSms(r, true));
        open("user/forgetPassword", this::forgetPassword);
        open("user/searchUserNo", this::searchUserNo);
        // The same map login returns, but without a token, so the app can refresh its badges and
        // profile.
        on("user/info", r -> ok("获取成功", userInfo(r.me)));
        on("user/modifyMobile", this::modifyMobile);
        on("user/editPassword", this::editPassword);
        on("user/feedback", this::feedback);
        on("user/putUserAvatar", this::putUserAvatar);
        on("user/list", this::userList);
        on("user/search", this::userSearch);
        on("user/leaderList", this::leaderList);
        // projects
        on("project/list", this::projectList);
        on("project/search", this::projectSearch);
        // project(r) throws for an unknown project_id before projectOut runs, so details never
        // answers with an empty map.
        on("project/details", r -> ok("获取成功", projectOut(project(r), r)));
        on("project/progressList", this::projectProgressList);
        on("project/payList", this::projectPayList);
        on("project/add", this::projectAdd);
        on("project/delete", this::projectDelete);
        // Projects and offers both read their category titles from projectCategories, so this list
        // also serves the offer form.
        on("project/category", r -> ok("获取成功", categories(d.projectCategories)));
        on("project/contractList", this::contractList);
        // Pick lists for the project form, which must reference an existing offer and customer.
        on("offer/pickList", this::offerPickList);
        on("customer/pickList", this::customerPickList);
        // quotes
        on("offer/list", this::offerList);
        on("offer/search", this::offerSearch);
        on("offer/details", r -> ok("获取成功", offerOut(offer(r), r)));
        on("offer/progressList", this::offerProgressList);
        on("offer/progressAdd", this::offerProgressAdd);
        on("offer/complete", this::offerComplete);
        on("offer/add", this::offerAdd);
        on("offer/delete", this::offerDelete);
        // tasks
        on("task/list", this::taskList);
        // Each category path returns the same {category_id, category_title} shape from its own
        // list in the store.
        on("task/category", r -> ok("获取成功", categories(d.taskCategories)));
        on("task/add", this::taskAdd);
        on("task/details", r -> ok("获取成功", taskOut(task(r), r)));
        on("task/put", this::taskPut);
        // to-dos
        on("backlog/add", this::backlogAdd);
        on("backlog/list", this::backlogList);
        on("backlog/complete", this::backlogComplete);
        on("backlog/delete", this::backlogDelete);
        // mail, messages, notices
        on("mail/list", this::mailList);
        on("mail/category", r -> ok("获取成功", categories(d.emailCategories)));
        on("mail/send", this::mailSend);
        on("mail/read", this::mailRead);
        on("mail/reply", this::mailReply);
        on("mail/forward", this::mailForward);
        on("mail/delete", this::mailDelete);
        on("message/list", this::messageList);
        on("message/deleteAll", this::messageDeleteAll);
        on("notice/list", this::noticeList);
        // leave
        on("leave/category", r -> ok("获取成功", categories(d.leaveCategories)));
        on("leave/add", this::leaveAdd);
        on("leave/myList", this::leaveMyList);
        on("leave/managerList", this::leaveManagerList);
        on("leave/progressList", this::leaveProgressList);
        on("leave/approve", this::leaveApprove);
        // customers, phone log
        on("customer/sourceCategory", r -> ok("获取成功", categories(d.customerSources)));
        on("customer/intentionCategory", r -> ok("获取成功", categories(d.customerIntentions)));
        on("customer/progressCategory", r -> ok("获取成功", categories(d.customerProgressCategories)));
        on("customer/add", this::customerAdd);
        on("customer/list", this::customerList);
        on("customer/delete", this::customerDelete);
        // Lookup and output are split, so an unknown customer_id fails with 客户不存在.
        on("customer/details", r -> ok("获取成功", customerOut(customer(r))));
        on("customer/progressList", this::customerProgressList);
        on("customer/progressAdd", this::customerProgressAdd);
        on("phone/category", r -> ok("获取成功", categories(d.phoneCategories)));
        on("phone/add", this::phoneAdd);
        // salary, rewards
        on("salary/info", this::salaryInfo);
        on("salary/put", this::salaryPut);
        on("reward/list", this::rewardList);
    }

    /**
     * Registers a path that requires login; call refuses it when r.me is null.
     */
    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    /**
     * Registers a path and marks it open, so call lets it through without a session.
     */
    private void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    /**
     * Checks run in a fixed order: an unknown path gives 404 even without login, then a missing
     * session gives code "2" with HTTP 200, and only then does the handler run. Any Fail thrown by
     * the handler passes straight through to the caller.
     */
    Result call(String path, Req r) {
        Handler h = routes.get(path);
        if (h == null) {
            throw new Fail("404", "接口不存在", 404);
        }
        // With HTTP 200 the app still reads a JSON body and can act on code "2", for example by
        // sending the user back to the login screen.
        if (r.me == null && !open.contains(path)) {
            throw new Fail("2", "请先登录", 200);
        }
        return h.handle(r);
    }

    // ------------------------------------------------------------------ helpers

    private static Result ok(String msg, Object data) {
        return new Result(msg, data);
    }

    /**
     * Every refused input uses code "1" with HTTP 200; handlers throw the returned object, so no
     * line after a failed check runs.
     */
    private static Fail fail(String msg) {
        return new Fail("1", msg, 200);
    }

    /**
     * A missing field and a field of only spaces both become "", so need and all treat them as
     * empty.
     */
    private static String s(Req r, String key) {
        String v = r.fields.get(key);
        return v == null ? "" : v.trim();
    }

    /**
     * Parses the trimmed text with BojuServer.toInt; what an empty or non-numeric field becomes is
     * up to that method.
     */
    private static int i(Req r, String key) {
        return BojuServer.toInt(s(r, key));
    }

    /**
     * Example: a title of "  " trims to "", so the request fails with the given message; otherwise
     * the trimmed value is returned.
     */
    private static String need(Req r, String key, String msg) {
        String v = s(r, key);
        if (v.isEmpty()) {
            throw fail(msg);
        }
        return v;
    }

    /**
     * Arguments alternate key, value, key, value. LinkedHashMap keeps the written order in the
     * JSON. A non-String key throws ClassCastException, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            map.put((String) kv[k], kv[k + 1]);
        }
        return map;
    }

    /**
     * Server local time, formatted like the other add_time and *_time fields the app shows.
     */
    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Example: prefix "XM" and id 7 give "XM", then the eight-digit current day, then "007". %03d
     * only pads, so id 1234 adds four digits.
     */
    private static String number(String prefix, int id) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%03d", id);
    }

    /**
     * Uses the host the request came in on, so the link the app opens reaches this server; the
     * page is then built by page(kind, id).
     */
    private static String pageUrl(Req r, String kind, int id) {
        return "http://" + r.host + "/api/page/" + kind + "/" + id;
    }

    /** "", "0" (and "99" for project status) mean "all". */
    private static boolean all(String v, String allValue) {
        return v.isEmpty() || v.equals(allValue);
    }

    /** Rows matching the filter, newest (highest id) first, cut to page (1-based) of page_count rows. */
    private static <T extends Row> List<Object> page(List<T> rows, Predicate<T> filter, Req r, Function<T, Object> out) {
        List<T> hits = new ArrayList<>();
        for (T t : rows) {
            if (filter.test(t)) {
                hits.add(t);
            }
        }
        hits.sort(Comparator.comparingInt((T t) -> t.id).reversed());
        int page = Math.max(1, i(r, "page"));
        int count = i(r, "page_count");
        if (count <= 0) {
            count = 10;
        }
        List<Object> result = new ArrayList<>();
        // Stops at whichever comes first: the end of the hits or the end of the page.
        for (int k = (page - 1) * count; k < hits.size() && k < page * count; k++) {
            result.add(out.apply(hits.get(k)));
        }
        return result;
    }

    /**
     * Same filter and order as page, but returns every hit; used for per-parent lists such as
     * progress notes, and for pick lists.
     */
    private static <T extends Row> List<Object> newestFirst(List<T> rows, Predicate<T> filter, Function<T, Object> out) {
        List<T> hits = new ArrayList<>();
        for (T t : rows) {
            if (filter.test(t)) {
                hits.add(t);
            }
        }
        hits.sort(Comparator.comparingInt((T t) -> t.id).reversed());
        List<Object> result = new ArrayList<>();
        for (T t : hits) {
            result.add(out.apply(t));
        }
        return result;
    }

    /**
     * An empty keyword matches every row, even one whose field is null; otherwise it is a
     * case-sensitive substring test, and a null field never matches.
     */
    private static boolean contains(String field, String keywords) {
        return keywords.isEmpty() || (field != null && field.contains(keywords));
    }

    /**
     * Turns a store category list into the two-key maps the app reads, keeping store order.
     */
    private static List<Object> categories(List<Category> list) {
        List<Object> out = new ArrayList<>();
        for (Category c : list) {
            out.add(m("category_id", c.category_id, "category_title", c.category_title));
        }
        return out;
    }

    /**
     * A negative, too large or null-slot status shows as "". Example: OFFER_STATUS[0] is null, so
     * an offer with status 0 shows "".
     */
    private static String show(String[] labels, int status) {
        return status >= 0 && status < labels.length && labels[status] != null ? labels[status] : "";
    }

    /**
     * Each array is indexed by the status number; a null at index 0 marks 0 as not a valid status
     * in that area.
     */
    private static final String[] PROJECT_STATUS = {"待确认", "执行中", "验收中", "已暂停", "售后维护", "已注销"};
    private static final String[] OFFER_STATUS = {null, "待核算", "核算中", "已报价", "已结束"};
    private static final String[] TASK_STATUS = {null, "未执行", "执行中", "执行完成", "执行成功", "执行失败"};
    private static final String[] LEAVE_STATUS = {null, "待审批", "已同意", "已拒绝"};
    private static final String[] PAY_TYPE = {null, "首付款", "进度款", "尾款"};

    /**
     * Appends an unread (status 1) message for userId. Callers skip it when the sender is the
     * recipient, so nobody is notified of their own action.
     */
    private void message(int userId, String title, String content) {
        Message msg = new Message();
        msg.id = nextId(d.messages);
        msg.user_id = userId;
        msg.title = title;
        msg.content = content;
        msg.status = 1;
        msg.add_time = now();
        d.messages.add(msg);
    }

    // ------------------------------------------------------------------ account

    private Map<String, Object> userInfo(User u) {
        int me = u.id;
        int projects = 0, tasks = 0, offers = 0, mails = 0, schedules = 0, msgs = 0, salary = 0, approve = 0;
        for (Project p : d.projects) {
            if (p.user_id == me) {
                projects++;
            }
        }
        for (Task t : d.tasks) {
            if (t.to_user_id == me && (t.status == 1 || t.status == 2)) {
                tasks++;
            }
        }
        for (Offer o : d.offers) {
            if (o.user_id == me) {
                offers++;
            }
        }
        for (Mail ml : d.mails) {
            if (ml.to_user_id == me && !ml.to_deleted && ml.status == 1) {
                mails++;
            }
        }
        for (Backlog b : d.backlogs) {
            if (b.user_id == me && b.status == 1) {
                schedules++;
            }
        }
        for (Message msg : d.messages) {
            if (msg.user_id == me && msg.status == 1) {
                msgs++;
            }
        }
        for (Salary sa : d.salaries) {
            if (sa.user_id == me && (sa.status == 1 || sa.status == 3)) {
                salary++;
            }
        }
        for (Leave l : d.leaves) {
            if (l.dm_user_id == me && l.status == 1) {
                approve++;
            }
        }
        int notices = d.notices.size();
        // user_id and the first five counts are sent as strings and the rest as numbers. is_auth
        // is 1 here; loginAuto sends 0 when no account is bound.
        return m("user_id", String.valueOf(u.id), "is_auth", 1, "realname", u.realname, "avatar", u.avatar,
                "user_no", u.user_no, "department", d.departmentTitle(u), "position", u.position, "post", u.post,
                "group", u.group, "address", u.address, "email", u.email, "sex", u.sex, "birthday", u.birthday,
                "mobile", u.mobile, "hire_date", u.hire_date,
                "user_project_count", String.valueOf(projects), "user_task_count", String.valueOf(tasks),
                "user_offer_count", String.valueOf(offers), "user_email_count", String.valueOf(mails),
                "user_schedule_count", String.valueOf(schedules), "user_msg_count", msgs,
                // the "我的" tab badge: the sum of what Page5Fragment marks (notices, salary, approvals)
                "user_total_count", notices + salary + approve,
                "user_notice_count", notices, "user_salary_count", salary, "user_approve_count", approve);
    }

    /**
     * Every login adds a new random token mapped to the user id; earlier tokens of the same user
     * stay valid. userInfo builds a fresh map, so adding token changes nothing else.
     */
    private Result loggedIn(User u, String msg) {
        String token = UUID.randomUUID().toString();
        d.sessions.put(token, u.id);
        Map<String, Object> info = userInfo(u);
        info.put("token", token);
        return ok(msg, info);
    }

    /**
     * Both fields must be present, then the first user with exactly that username and password is
     * returned; any mismatch gives the same message.
     */
    private User checkLogin(Req r) {
        String name = need(r, "userName", "请输入用户名");
        String password = need(r, "password", "请输入密码");
        for (User u : d.users) {
            if (name.equals(u.username) && password.equals(u.password)) {
                return u;
            }
        }
        throw fail("用户名或密码错误");
    }

    private Result login(Req r) {
        return loggedIn(checkLogin(r), "登录成功");
    }

    /**
     * Reads the field open_id. A binding whose user no longer exists is skipped. With no usable
     * binding the answer is still a success, carrying is_auth 0 and no token, so the app can ask
     * the user to bind.
     */
    private Result loginAuto(Req r) {
        String type = need(r, "type", "缺少登录类型");
        String openId = need(r, "open_id", "缺少open_id");
        for (Binding b : d.bindings) {
            if (b.type.equals(type) && b.open_id.equals(openId) && d.user(b.user_id) != null) {
                return loggedIn(d.user(b.user_id), "登录成功");
            }
        }
        return ok("请先绑定帐号", m("is_auth", 0));
    }

    /**
     * Reads the field openid, unlike loginAuto, and checks the user name and password first. A
     * user has at most one binding per type: an existing one gets the new openid, otherwise one is
     * added. An openid already bound to another user of the same type is refused.
     */
    private Result loginBind(Req r) {
        String type = need(r, "type", "缺少登录类型");
        String openId = need(r, "openid", "缺少openid");
        User u = checkLogin(r);
        Binding mine = null;
        for (Binding b : d.bindings) {
            // This test runs for every binding before the user's own is chosen, so a clash
            // anywhere in the list refuses the whole bind.
            if (b.type.equals(type) && b.open_id.equals(openId) && b.user_id != u.id) {
                throw fail("该帐号已绑定其他用户");
            }
            if (b.type.equals(type) && b.user_id == u.id) {
                mine = b;
            }
        }
        if (mine == null) {
            mine = new Binding();
            mine.type = type;
            mine.user_id = u.id;
            d.bindings.add(mine);
        }
        mine.open_id = openId;
        return loggedIn(u, "绑定成功");
    }

    /**
     * Removes only the session named by the token field; the user's other sessions stay.
     */
    private Result logout(Req r) {
        if (r.me == null) {
            // the app treats "1" as logged out as well
            throw fail("未登录");
        }
        d.sessions.remove(s(r, "token"));
        return ok("退出成功", null);
    }

    /**
     * The number must be 11 digits starting with 1. For a password reset it must also belong to a
     * user. sms_id is the list size plus one, so ids count 1, 2, 3 while codes are only added. The
     * code is sent back in the answer as a number.
     */
    private Result sendSms(Req r, boolean forget) {
        String mobile = need(r, "mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        if (forget && userByMobile(mobile) == null) {
            throw fail("该手机号未注册");
        }
        SmsCode c = new SmsCode();
        c.sms_id = String.valueOf(d.smsCodes.size() + 1);
        c.mobile = mobile;
        // nextInt(900000) gives 0 to 899999, so the code is always six digits, from 100000 to
        // 999999.
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.add_time = now();
        d.smsCodes.add(c);
        return ok("验证码已发送", m("sms_id", c.sms_id, "sms_code", Integer.parseInt(c.code)));
    }

    /**
     * The first user with that mobile, or null.
     */
    private User userByMobile(String mobile) {
        for (User u : d.users) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The code sent with sms_id to that mobile, unused; it is used up by a success. */
    private void checkCode(String mobile, String smsId, String code) {
        for (SmsCode c : d.smsCodes) {
            if (c.sms_id.equals(smsId) && c.mobile.equals(mobile) && !c.used && c.code.equals(code)) {
                c.used = true;
                return;
            }
        }
        throw fail("验证码错误");
    }

    /**
     * Checks run in order: fields, registered mobile, then the code, which is used up only when
     * everything else has passed. The new password is set directly; existing sessions stay, unlike
     * editPassword.
     */
    private Result forgetPassword(Req r) {
        String mobile = need(r, "mobile", "请输入手机号");
        String code = need(r, "verificationCode", "请输入验证码");
        String password = need(r, "password", "请输入新密码");
        User u = userByMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        checkCode(mobile, s(r, "sms_id"), code);
        u.password = password;
        return ok("密码重置成功", null);
    }

    /**
     * oldMobile must equal the current number, and the new number must be free or already the
     * caller's. The code must have been sent to the new number. The code is checked last, so a
     * refused request leaves it unused.
     */
    private Result modifyMobile(Req r) {
        String mobile = need(r, "mobile", "请输入手机号");
        String code = need(r, "code", "请输入验证码");
        if (!s(r, "oldMobile").equals(r.me.mobile)) {
            throw fail("原手机号不正确");
        }
        User other = userByMobile(mobile);
        if (other != null && other != r.me) {
            throw fail("该手机号已被使用");
        }
        checkCode(mobile, s(r, "sms_id"), code);
        r.me.mobile = mobile;
        return ok("手机号修改成功", null);
    }

    /**
     * The old password must match and the two new ones must be equal; only then is the password
     * replaced.
     */
    private Result editPassword(Req r) {
        String old = need(r, "oldpassword", "请输入旧密码");
        String password = need(r, "newpassword", "请输入新密码");
        String again = need(r, "renewpassword", "请确认新密码");
        if (!old.equals(r.me.password)) {
            throw fail("旧密码错误");
        }
        if (!password.equals(again)) {
            throw fail("两次新密码不一致");
        }
        r.me.password = password;
        // the app logs in again after the change; every session of the user ends here
        d.sessions.values().removeIf(id -> id == r.me.id);
        return ok("密码修改成功，请重新登录", null);
    }

    /**
     * Stores the text with the caller and time; nothing is returned.
     */
    private Result feedback(Req r) {
        Feedback fb = new Feedback();
        fb.content = need(r, "fb_content", "内容不能为空");
        fb.id = nextId(d.feedbacks);
        fb.user_id = r.me.id;
        fb.add_time = now();
        d.feedbacks.add(fb);
        return ok("提交成功，感谢您的反馈", null);
    }

    /**
     * Needs non-empty bytes. The extension comes from the lower-cased file name when the dot is
     * within its last five characters. Example: "me.JPEG" gives ".jpeg", while "a.backup" (7
     * characters after the dot start) falls back to ".jpg". The bytes are kept in d.avatars under
     * a name with the user id and time, and the avatar URL points at this host.
     */
    private Result putUserAvatar(Req r) {
        if (r.fileBytes == null || r.fileBytes.length == 0) {
            throw fail("请选择头像");
        }
        String ext = ".jpg";
        String original = r.fileName == null ? "" : r.fileName.toLowerCase();
        int dot = original.lastIndexOf('.');
        if (dot >= 0 && original.length() - dot <= 5) {
            ext = original.substring(dot);
        }
        String file = "u" + r.me.id + "_" + System.currentTimeMillis() + ext;
        d.avatars.put(file, r.fileBytes);
        r.me.avatar = "http://" + r.host + "/api/avatar/" + file;
        return ok("头像修改成功", null);
    }

    /**
     * The short user shape of lists and search; user_id is a number here, not a string as in
     * userInfo.
     */
    private Map<String, Object> userBean(User u) {
        return m("user_id", u.id, "user_realname", u.realname, "avatar", u.avatar, "user_no", u.user_no,
                "department", d.departmentTitle(u), "post", u.post, "mobile", u.mobile, "email", u.email,
                "user_status", u.user_status, "hire_date", u.hire_date);
    }

    /**
     * An exact match on the real name; with several users of that name only the first in store
     * order is returned.
     */
    private Result searchUserNo(Req r) {
        String name = need(r, "searchKey", "请输入搜索的姓名");
        for (User u : d.users) {
            if (name.equals(u.realname)) {
                return ok("查询成功", userBean(u));
            }
        }
        throw fail("未找到该员工");
    }

    /**
     * One group per department, in store order, including departments with no members. A user
     * whose department_id matches no department appears in no group.
     */
    private Result userList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Department dep : d.departments) {
            List<Object> members = new ArrayList<>();
            for (User u : d.users) {
                if (u.department_id == dep.id) {
                    members.add(userBean(u));
                }
            }
            out.add(m("department_id", dep.id, "department_title", dep.title, "department_users", members));
        }
        return ok("获取成功", out);
    }

    /**
     * A substring match on the real name; an empty keyword returns every user.
     */
    private Result userSearch(Req r) {
        String keywords = s(r, "keywords");
        List<Object> out = new ArrayList<>();
        for (User u : d.users) {
            if (contains(u.realname, keywords)) {
                out.add(userBean(u));
            }
        }
        return ok("获取成功", out);
    }

    /**
     * One entry per department whose manager exists, so a user managing two departments is listed
     * twice.
     */
    private Result leaderList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Department dep : d.departments) {
            User u = d.user(dep.manager_id);
            if (u != null) {
                out.add(m("user_id", u.id, "user_realname", u.realname, "department", dep.title));
            }
        }
        return ok("获取成功", out);
    }

    // ------------------------------------------------------------------ projects

    private Project project(Req r) {
        Project p = byId(d.projects, i(r, "project_id"));
        if (p == null) {
            throw fail("项目不存在");
        }
        return p;
    }

    /**
     * content is a link to the HTML page, not the text. A missing customer gives an empty name.
     * categoryshow is whatever categoryTitle returns, which the add handlers treat as null for an
     * unknown category.
     */
    private Map<String, Object> projectOut(Project p, Req r) {
        Customer c = byId(d.customers, p.customer_id);
        return m("id", p.id, "project_no", p.project_no, "title", p.title, "status", p.status,
                "statusshow", show(PROJECT_STATUS, p.status), "category_id", p.category_id,
                "categoryshow", categoryTitle(d.projectCategories, p.category_id), "offer_id", p.offer_id,
                "customer_id", p.customer_id, "customer_name", c == null ? "" : c.name, "amount", p.amount,
                "begin_time", p.begin_time, "end_time", p.end_time, "contract_no", p.contract_no,
                "user_id", p.user_id, "user_realname", d.realname(p.user_id), "add_time", p.add_time,
                "content", pageUrl(r, "project", p.id));
    }

    /** user_id "" / "0" = every user's; otherwise that user's rows. */
    private static boolean userMatches(String userId, int owner) {
        return all(userId, "0") || BojuServer.toInt(userId) == owner;
    }

    /**
     * status uses "99" for "all" because 0 is the real first project status; category "0" means
     * every category.
     */
    private Result projectList(Req r) {
        String userId = s(r, "user_id"), status = s(r, "status"), category = s(r, "category_id");
        return ok("获取成功", page(d.projects, p -> userMatches(userId, p.user_id)
                && (all(status, "99") || BojuServer.toInt(status) == p.status)
                && (all(category, "0") || BojuServer.toInt(category) == p.category_id), r, p -> projectOut(p, r)));
    }

    /**
     * Filters by owner and a title substring, paged like projectList.
     */
    private Result projectSearch(Req r) {
        String userId = s(r, "user_id"), keywords = s(r, "keywords");
        return ok("获取成功", page(d.projects, p -> userMatches(userId, p.user_id) && contains(p.title, keywords),
                r, p -> projectOut(p, r)));
    }

    /**
     * All notes of an existing project, newest first and not paged.
     */
    private Result projectProgressList(Req r) {
        Project p = project(r);
        return ok("获取成功", newestFirst(d.projectProgress, x -> x.project_id == p.id,
                (ProjectProgress x) -> m("id", x.id, "project_id", x.project_id, "content", x.content,
                        "user_realname", d.realname(x.user_id), "add_time", x.add_time)));
    }

    /**
     * paytype 1 to 3 get a label; any other value shows "".
     */
    private Result projectPayList(Req r) {
        Project p = project(r);
        return ok("获取成功", newestFirst(d.projectPays, x -> x.project_id == p.id,
                (ProjectPay x) -> m("id", x.id, "project_id", x.project_id, "pay_amount", x.pay_amount,
                        "paytype", x.paytype, "paytypeshow", show(PAY_TYPE, x.paytype), "remarks", x.remarks,
                        "user_realname", d.realname(x.user_id), "add_time", x.add_time)));
    }

    /**
     * Checks run in order: offer, customer, category, required text fields, then the contract
     * number, which must equal one in d.contracts. The first failure decides the message. The row
     * gets its id, number and owner only after every check, so a refused request changes nothing.
     */
    private Result projectAdd(Req r) {
        Project p = new Project();
        p.offer_id = i(r, "offer_id");
        if (byId(d.offers, p.offer_id) == null) {
            throw fail("请选择项目报价");
        }
        p.customer_id = i(r, "customer_id");
        if (byId(d.customers, p.customer_id) == null) {
            throw fail("请选择客户");
        }
        p.category_id = i(r, "category_id");
        if (categoryTitle(d.projectCategories, p.category_id) == null) {
            throw fail("请选择项目类型");
        }
        p.title = need(r, "title", "请输入项目标题");
        p.amount = need(r, "amount", "请输入项目金额");
        p.begin_time = need(r, "start_time", "请选择开始时间");
        p.end_time = need(r, "end_time", "请选择结束时间");
        p.content = need(r, "content", "请输入项目内容");
        p.contract_no = need(r, "contract_no", "请选择合同");
        boolean known = false;
        // Scans every contract with no early exit; one equal contract_no is enough.
        for (Contract c : d.contracts) {
            known |= p.contract_no.equals(c.contract_no);
        }
        if (!known) {
            throw fail("请选择合同");
        }
        p.id = nextId(d.projects);
        p.project_no = number("XM", p.id);
        p.user_id = r.me.id;
        p.status = 0;
        p.add_time = now();
        d.projects.add(p);
        return ok("添加成功", null);
    }

    /**
     * Only the creator may delete. Its progress notes and payments go with it; the offer, customer
     * and contract it points to stay.
     */
    private Result projectDelete(Req r) {
        Project p = project(r);
        if (p.user_id != r.me.id) {
            throw fail("只能删除自己的项目");
        }
        d.projects.remove(p);
        d.projectProgress.removeIf(x -> x.project_id == p.id);
        d.projectPays.removeIf(x -> x.project_id == p.id);
        return ok("删除成功", null);
    }

    /**
     * Every contract in store order, for the contract picker of the project form.
     */
    private Result contractList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Contract c : d.contracts) {
            out.add(m("id", c.id, "contract_no", c.contract_no, "contract_title", c.contract_title));
        }
        return ok("获取成功", out);
    }

    /**
     * Every offer of every user, whatever its status, as id and title.
     */
    private Result offerPickList(Req r) {
        return ok("获取成功", newestFirst(d.offers, o -> true, (Offer o) -> m("id", o.id, "title", o.title)));
    }

    private Result customerPickList(Req r) {
        return ok("获取成功", newestFirst(d.customers, c -> true,
                (Customer c) -> m("id", c.id, "name", c.name, "company", c.company)));
    }

    // ------------------------------------------------------------------ quotes

    private Offer offer(Req r) {
        Offer o = byId(d.offers, i(r, "offer_id"));
        if (o == null) {
            throw fail("报价不存在");
        }
        return o;
    }

    /**
     * The category is looked up in projectCategories, the same list projects use. complete_time
     * stays unset until offerComplete.
     */
    private Map<String, Object> offerOut(Offer o, Req r) {
        Customer c = byId(d.customers, o.customer_id);
        return m("id", o.id, "offer_no", o.offer_no, "title", o.title, "status", o.status,
                "statusshow", show(OFFER_STATUS, o.status), "category_id", o.category_id,
                "categoryshow", categoryTitle(d.projectCategories, o.category_id), "customer_id", o.customer_id,
                "customer_name", c == null ? "" : c.name, "customer_company", c == null ? "" : c.company,
                "user_id", o.user_id, "user_realname", d.realname(o.user_id), "add_time", o.add_time,
                "complete_time", o.complete_time, "content", pageUrl(r, "offer", o.id));
    }

    /**
     * Here status "0" means all, because offer statuses start at 1.
     */
    private Result offerList(Req r) {
        String userId = s(r, "user_id"), status = s(r, "status"), category = s(r, "category_id");
        return ok("获取成功", page(d.offers, o -> userMatches(userId, o.user_id)
                && (all(status, "0") || BojuServer.toInt(status) == o.status)
                && (all(category, "0") || BojuServer.toInt(category) == o.category_id), r, o -> offerOut(o, r)));
    }

    private Result offerSearch(Req r) {
        String userId = s(r, "user_id"), keywords = s(r, "keywords");
        return ok("获取成功", page(d.offers, o -> userMatches(userId, o.user_id) && contains(o.title, keywords),
                r, o -> offerOut(o, r)));
    }

    private Result offerProgressList(Req r) {
        Offer o = offer(r);
        return ok("获取成功", newestFirst(d.offerProgress, x -> x.offer_id == o.id,
                (OfferProgress x) -> m("id", x.id, "offer_id", x.offer_id, "content", x.content,
                        "user_realname", d.realname(x.user_id), "add_time", x.add_time)));
    }

    /**
     * Checks existence, then content, then that the offer is not finished, so an empty note on a
     * finished offer reports the missing content. Example: status 1, then a note moves it to 2,
     * another to 3, and a further note leaves it at 3.
     */
    private Result offerProgressAdd(Req r) {
        Offer o = offer(r);
        String content = need(r, "content", "请输入报价内容");
        if (o.status == 4) {
            throw fail("报价已结束，不能追加");
        }
        OfferProgress x = new OfferProgress();
        x.id = nextId(d.offerProgress);
        x.offer_id = o.id;
        x.user_id = r.me.id;
        x.content = content;
        x.add_time = now();
        d.offerProgress.add(x);
        if (o.status < 3) {
            o.status++;
        }
        return ok("添加成功", null);
    }

    /**
     * Only a quoted offer (3) may end; it becomes 4 and gets its completion time.
     */
    private Result offerComplete(Req r) {
        Offer o = offer(r);
        if (o.status != 3) {
            throw fail("只有已报价的报价可以结束");
        }
        o.status = 4;
        o.complete_time = now();
        return ok("报价已结束", null);
    }

    /**
     * Validated like projectAdd: category, then customer, then title and content; the row is added
     * only after all of them pass, at status 1.
     */
    private Result offerAdd(Req r) {
        Offer o = new Offer();
        o.category_id = i(r, "category_id");
        if (categoryTitle(d.projectCategories, o.category_id) == null) {
            throw fail("请选择报价类型");
        }
        o.customer_id = i(r, "customer_id");
        if (byId(d.customers, o.customer_id) == null) {
            throw fail("请选择客户");
        }
        o.title = need(r, "title", "请输入项目标题");
        o.content = need(r, "content", "请输入项目内容");
        o.id = nextId(d.offers);
        o.offer_no = number("BJ", o.id);
        o.user_id = r.me.id;
        o.status = 1;
        o.add_time = now();
        d.offers.add(o);
        return ok("提交成功", null);
    }

    /**
     * Only the creator may delete; its notes go too. Projects that name this offer keep their
     * offer_id.
     */
    private Result offerDelete(Req r) {
        Offer o = offer(r);
        if (o.user_id != r.me.id) {
            throw fail("只能删除自己的报价");
        }
        d.offers.remove(o);
        d.offerProgress.removeIf(x -> x.offer_id == o.id);
        return ok("删除成功", null);
    }

    // ------------------------------------------------------------------ tasks

    private Task task(Req r) {
        Task t = byId(d.tasks, i(r, "task_id"));
        if (t == null) {
            throw fail("任务不存在");
        }
        return t;
    }

    /**
     * Shows both the creator and the recipient by name; content is the page link.
     */
    private Map<String, Object> taskOut(Task t, Req r) {
        return m("id", t.id, "task_no", t.task_no, "title", t.title, "status", t.status,
                "statusshow", show(TASK_STATUS, t.status), "category_id", t.category_id,
                "categoryshow", categoryTitle(d.taskCategories, t.category_id), "create_user_id", t.create_user_id,
                "create_user_realname", d.realname(t.create_user_id), "to_user_id", t.to_user_id,
                "to_user_realname", d.realname(t.to_user_id), "begin_time", t.begin_time, "end_time", t.end_time,
                "add_time", t.add_time, "content", pageUrl(r, "task", t.id));
    }

    /** Tasks created by or sent to user_id ("" / "0" = all). */
    private Result taskList(Req r) {
        String userId = s(r, "user_id"), status = s(r, "status"), category = s(r, "category_id");
        return ok("获取成功", page(d.tasks, t -> (userMatches(userId, t.create_user_id) || userMatches(userId, t.to_user_id))
                && (all(status, "0") || BojuServer.toInt(status) == t.status)
                && (all(category, "0") || BojuServer.toInt(category) == t.category_id), r, t -> taskOut(t, r)));
    }

    /**
     * The recipient must exist and may be the caller; a task sent to oneself records no message.
     */
    private Result taskAdd(Req r) {
        Task t = new Task();
        t.category_id = i(r, "category_id");
        if (categoryTitle(d.taskCategories, t.category_id) == null) {
            throw fail("请选择任务类型");
        }
        t.title = need(r, "title", "请输入标题");
        t.begin_time = need(r, "begin_time", "请选择开始时间");
        t.end_time = need(r, "end_time", "请选择结束时间");
        t.content = need(r, "content", "请输入内容");
        t.to_user_id = i(r, "to_user_id");
        if (d.user(t.to_user_id) == null) {
            throw fail("请选择发送人");
        }
        t.id = nextId(d.tasks);
        t.task_no = number("RW", t.id);
        t.create_user_id = r.me.id;
        t.status = 1;
        t.add_time = now();
        d.tasks.add(t);
        if (t.to_user_id != r.me.id) {
            message(t.to_user_id, "新任务", r.me.realname + "给您发送了任务：" + t.title);
        }
        return ok("添加成功", null);
    }

    /**
     * Only the recipient may change the status, and only by one step forward. Example: status 1
     * asked to become 3 is refused, and the message names the asked-for label.
     */
    private Result taskPut(Req r) {
        Task t = task(r);
        int status = i(r, "status");
        if (t.to_user_id != r.me.id) {
            throw fail("只有任务接收人可以修改任务状态");
        }
        if (!(t.status == 1 && status == 2) && !(t.status == 2 && status == 3)) {
            throw fail("当前任务状态不能修改为" + show(TASK_STATUS, status));
        }
        t.status = status;
        return ok(status == 2 ? "已确认收到任务" : "任务已完成", null);
    }

    // ------------------------------------------------------------------ to-dos

    private Backlog backlog(Req r) {
        Backlog b = byId(d.backlogs, i(r, "backlog_id"));
        if (b == null || b.user_id != r.me.id) {
            throw fail("待办不存在");
        }
        return b;
    }

    /**
     * New to-dos start at status 1 and belong to the caller.
     */
    private Result backlogAdd(Req r) {
        Backlog b = new Backlog();
        b.date_start = need(r, "date_start", "请选择待办时间");
        b.content = need(r, "content", "请输入待办内容");
        b.id = nextId(d.backlogs);
        b.user_id = r.me.id;
        b.status = 1;
        b.add_time = now();
        d.backlogs.add(b);
        return ok("发布成功", null);
    }

    /**
     * Only the caller's own to-dos, optionally one status.
     */
    private Result backlogList(Req r) {
        String status = s(r, "status");
        return ok("获取成功", page(d.backlogs, b -> b.user_id == r.me.id
                        && (all(status, "0") || BojuServer.toInt(status) == b.status), r,
                b -> m("id", b.id, "date_start", b.date_start, "content", b.content, "status", b.status,
                        "add_time", b.add_time)));
    }

    /**
     * A to-do can be completed once; a second call fails.
     */
    private Result backlogComplete(Req r) {
        Backlog b = backlog(r);
        if (b.status != 1) {
            throw fail("该待办已完成");
        }
        b.status = 2;
        return ok("已完成", null);
    }

    /**
     * Deletes in any status; the backlog check limits it to the owner.
     */
    private Result backlogDelete(Req r) {
        d.backlogs.remove(backlog(r));
        return ok("删除成功", null);
    }

    // ------------------------------------------------------------------ mail, messages, notices

    private Mail mail(Req r) {
        Mail ml = byId(d.mails, i(r, "mail_id"));
        if (ml == null) {
            throw fail("邮件不存在");
        }
        return ml;
    }

    /**
     * user_id is the sender and to_user_id the recipient. content is the page link, as with
     * projects and tasks.
     */
    private Map<String, Object> mailOut(Mail ml, Req r) {
        return m("id", ml.id, "title", ml.title, "status", ml.status, "user_id", ml.user_id,
                "user_realname", d.realname(ml.user_id), "user_avatar", d.avatar(ml.user_id),
                "to_user_id", ml.to_user_id, "to_user_realname", d.realname(ml.to_user_id),
                "to_user_avatar", d.avatar(ml.to_user_id), "category_id", ml.category_id,
                "categoryshow", categoryTitle(d.emailCategories, ml.category_id), "add_time", ml.add_time,
                "content", pageUrl(r, "mail", ml.id));
    }

    /**
     * Shared by send, reply and forward: adds an unread mail and notifies the recipient unless the
     * mail is to oneself.
     */
    private Mail newMail(int from, int to, int category, String title, String content) {
        Mail ml = new Mail();
        ml.id = nextId(d.mails);
        ml.user_id = from;
        ml.to_user_id = to;
        ml.category_id = category;
        ml.title = title;
        ml.content = content;
        ml.status = 1;
        ml.add_time = now();
        d.mails.add(ml);
        if (to != from) {
            message(to, "新邮件", d.realname(from) + "给您发送了邮件：" + title);
        }
        return ml;
    }

    /** type 0 inbox (to me, not deleted by me), 1 outbox (from me, not deleted by me). */
    private Result mailList(Req r) {
        int me = r.me.id;
        boolean inbox = i(r, "type") == 0;
        return ok("获取成功", page(d.mails, ml -> inbox ? ml.to_user_id == me && !ml.to_deleted
                : ml.user_id == me && !ml.from_deleted, r, ml -> mailOut(ml, r)));
    }

    /**
     * send_user_id is the recipient. The category is checked first, then title and content, and
     * the recipient last.
     */
    private Result mailSend(Req r) {
        int to = i(r, "send_user_id");
        int category = i(r, "category_id");
        if (categoryTitle(d.emailCategories, category) == null) {
            throw fail("请选择汇报类型");
        }
        String title = need(r, "title", "请输入标题");
        String content = need(r, "content", "请输入内容");
        if (d.user(to) == null) {
            throw fail("请选择发送人");
        }
        newMail(r.me.id, to, category, title, content);
        return ok("发送成功", null);
    }

    /**
     * Only the recipient may read. Only unread (1) moves to 2, so reading a replied mail (3) keeps
     * it 3, and reading twice is harmless.
     */
    private Result mailRead(Req r) {
        Mail ml = mail(r);
        if (ml.to_user_id != r.me.id) {
            throw fail("不是您收到的邮件");
        }
        if (ml.status == 1) {
            ml.status = 2;
        }
        return ok("已读", null);
    }

    /**
     * The reply goes back to the original sender under the same category. The original becomes 3
     * whatever its earlier status. The new mail is unread for the sender.
     */
    private Result mailReply(Req r) {
        Mail ml = mail(r);
        if (ml.to_user_id != r.me.id) {
            throw fail("只能回复您收到的邮件");
        }
        String content = need(r, "content", "请输入回复内容");
        newMail(r.me.id, ml.user_id, ml.category_id, "回复：" + ml.title, content);
        ml.status = 3;
        return ok("回复成功", null);
    }

    /**
     * Either side of a mail may forward it; the content is copied and the title prefixed.
     */
    private Result mailForward(Req r) {
        Mail ml = mail(r);
        if (ml.to_user_id != r.me.id && ml.user_id != r.me.id) {
            throw fail("只能转发您的邮件");
        }
        int to = i(r, "relay_user_id");
        if (d.user(to) == null) {
            throw fail("请选择收件人");
        }
        newMail(r.me.id, to, ml.category_id, "转发：" + ml.title, ml.content);
        return ok("转发成功", null);
    }

    /** email_type "received" hides the mail from my inbox, any other value from my outbox. */
    private Result mailDelete(Req r) {
        Mail ml = mail(r);
        if (s(r, "email_type").equals("received")) {
            if (ml.to_user_id != r.me.id || ml.to_deleted) {
                throw fail("邮件不存在");
            }
            ml.to_deleted = true;
        } else {
            if (ml.user_id != r.me.id || ml.from_deleted) {
                throw fail("邮件不存在");
            }
            ml.from_deleted = true;
        }
        return ok("删除成功", null);
    }

    /** type 0 unread, 1 read; the unread rows listed are then marked read (see the top comment). */
    private Result messageList(Req r) {
        int want = i(r, "type") == 0 ? 1 : 2;
        // Example with 25 unread and page_count 10: the first call returns the newest 10 and marks
        // them read. The app's next call for page 2 is turned into page 1 of the 15 still unread,
        // so no row is skipped.
        if (want == 1) {
            // the rows of the earlier pages are read now: the next page starts at the first row still unread
            r.fields.put("page", "1");
        }
        List<Message> seen = new ArrayList<>();
        // The out function runs only for rows on the returned page, so seen holds exactly what the
        // user gets.
        List<Object> out = page(d.messages, x -> x.user_id == r.me.id && x.status == want, r, x -> {
            seen.add(x);
            return m("id", x.id, "title", x.title, "content", x.content, "status", x.status, "add_time", x.add_time);
        });
        // Marking happens after the maps are built, so the returned rows still show status 1.
        for (Message x : seen) {
            x.status = 2;
        }
        return ok("获取成功", out);
    }

    /**
     * Removes every message of the caller, read or unread.
     */
    private Result messageDeleteAll(Req r) {
        d.messages.removeIf(x -> x.user_id == r.me.id);
        return ok("已清空全部消息", null);
    }

    /**
     * Every notice, for every user, paged; link_url points at the notice page.
     */
    private Result noticeList(Req r) {
        return ok("获取成功", page(d.notices, n -> true, r,
                n -> m("id", n.id, "title", n.title, "link_url", pageUrl(r, "notice", n.id),
                        "user_realname", d.realname(n.user_id), "add_time", n.add_time)));
    }

    // ------------------------------------------------------------------ leave

    private Leave leave(Req r) {
        Leave l = byId(d.leaves, i(r, "leave_id"));
        if (l == null) {
            throw fail("请假申请不存在");
        }
        return l;
    }

    /**
     * remarks is the approver's note, set only when the request is decided.
     */
    private Map<String, Object> leaveOut(Leave l) {
        return m("id", l.id, "user_id", l.user_id, "user_realname", d.realname(l.user_id),
                "user_avatar", d.avatar(l.user_id), "dm_user_id", l.dm_user_id,
                "dm_user_realname", d.realname(l.dm_user_id), "category_id", l.category_id,
                "categoryshow", categoryTitle(d.leaveCategories, l.category_id), "status", l.status,
                "statusshow", show(LEAVE_STATUS, l.status), "leave_reason", l.leave_reason,
                "leave_handover", l.leave_handover, "begin_time", l.begin_time, "end_time", l.end_time,
                "duration", l.duration, "add_time", l.add_time, "remarks", l.remarks);
    }

    /**
     * Checks run in order: category, times, duration, reason, handover, then the approver, who
     * must be an existing user. A request addressed to oneself records no message.
     */
    private Result leaveAdd(Req r) {
        Leave l = new Leave();
        l.category_id = i(r, "category_id");
        if (categoryTitle(d.leaveCategories, l.category_id) == null) {
            throw fail("请选择请假类型");
        }
        l.begin_time = need(r, "start_time", "请选择开始时间");
        l.end_time = need(r, "end_time", "请选择结束时间");
        l.duration = need(r, "duration", "请输入请假时长");
        l.leave_reason = need(r, "leave_reason", "请输入请假事由");
        l.leave_handover = need(r, "leave_handover", "请输入工作交接情况");
        l.dm_user_id = i(r, "dm_user_id");
        if (d.user(l.dm_user_id) == null) {
            throw fail("请选择部门经理");
        }
        l.id = nextId(d.leaves);
        l.user_id = r.me.id;
        l.status = 1;
        l.add_time = now();
        d.leaves.add(l);
        if (l.dm_user_id != r.me.id) {
            message(l.dm_user_id, "请假审批", r.me.realname + "提交了请假申请，等待您的审批");
        }
        return ok("提交成功", null);
    }

    /**
     * The caller's own requests in all statuses, newest first.
     */
    private Result leaveMyList(Req r) {
        return ok("获取成功", page(d.leaves, l -> l.user_id == r.me.id, r, this::leaveOut));
    }

    /** type 1: waiting for my decision; 2: decided by me. */
    private Result leaveManagerList(Req r) {
        boolean pending = i(r, "type") == 1;
        return ok("获取成功", page(d.leaves, l -> l.dm_user_id == r.me.id && (l.status == 1) == pending, r,
                this::leaveOut));
    }

    /**
     * The application (applicant, type 0 "提交申请", all shown: is_approve 3), then the approver: while
     * pending type 0 "待审批" with only name and label (is_approve 2); once decided type 1 "同意" / 2 "拒绝"
     * with time and remarks (is_approve 3).
     */
    private Result leaveProgressList(Req r) {
        Leave l = leave(r);
        List<Object> out = new ArrayList<>();
        out.add(m("user_id", l.user_id, "user_realname", d.realname(l.user_id), "user_avatar", d.avatar(l.user_id),
                "type", 0, "typeshow", "提交申请", "is_approve", 3, "add_time", l.add_time,
                "remarks", l.leave_reason));
        if (l.status == 1) {
            out.add(m("user_id", l.dm_user_id, "user_realname", d.realname(l.dm_user_id),
                    "user_avatar", d.avatar(l.dm_user_id), "type", 0, "typeshow", "待审批", "is_approve", 2,
                    "add_time", l.add_time, "remarks", ""));
        } else {
            int type = l.status - 1;
            out.add(m("user_id", l.dm_user_id, "user_realname", d.realname(l.dm_user_id),
                    "user_avatar", d.avatar(l.dm_user_id), "type", type, "typeshow", type == 1 ? "同意" : "拒绝",
                    "is_approve", 3, "add_time", l.approve_time, "remarks", l.remarks));
        }
        return ok("获取成功", out);
    }

    /**
     * Checks run in order: caller is the approver, request still pending, type 1 or 2, non-empty
     * remarks. Status becomes type plus one, so 1 gives 2 and 2 gives 3, with the decision time.
     */
    private Result leaveApprove(Req r) {
        Leave l = leave(r);
        int type = i(r, "type");
        if (l.dm_user_id != r.me.id) {
            throw fail("您不是此请假的审批人");
        }
        if (l.status != 1) {
            throw fail("此请假已审批");
        }
        if (type != 1 && type != 2) {
            throw fail("审批类型错误");
        }
        l.remarks = need(r, "remarks", "请输入审批意见");
        l.status = type + 1;
        l.approve_time = now();
        if (l.user_id != r.me.id) {
            message(l.user_id, "请假审批结果", r.me.realname + (type == 1 ? "已同意" : "已拒绝") + "您的请假申请");
        }
        return ok("已审批", null);
    }

    // ------------------------------------------------------------------ customers, phone log

    private Customer customer(Req r) {
        Customer c = byId(d.customers, i(r, "customer_id"));
        if (c == null) {
            throw fail("客户不存在");
        }
        return c;
    }

    /**
     * Unknown source or intention ids give whatever categoryTitle returns for them.
     */
    private Map<String, Object> customerOut(Customer c) {
        return m("id", c.id, "title", c.title, "name", c.name, "company", c.company, "mobile", c.mobile,
                "weixin", c.weixin, "qq", c.qq, "telphone", c.telphone, "address", c.address, "siteurl", c.siteurl,
                "remarks", c.remarks, "source_id", c.source_id, "sourceshow", categoryTitle(d.customerSources, c.source_id),
                "intention_id", c.intention_id, "intentionshow", categoryTitle(d.customerIntentions, c.intention_id),
                "user_id", c.user_id, "user_realname", d.realname(c.user_id), "add_time", c.add_time);
    }

    /**
     * Source and intention must be known categories, and title, name, company and mobile are
     * required. The other contact fields are optional and stored as "" when missing. The mobile
     * format is not checked, unlike sendSms.
     */
    private Result customerAdd(Req r) {
        Customer c = new Customer();
        c.source_id = i(r, "source_id");
        if (categoryTitle(d.customerSources, c.source_id) == null) {
            throw fail("请选择客户来源");
        }
        c.intention_id = i(r, "intention_id");
        if (categoryTitle(d.customerIntentions, c.intention_id) == null) {
            throw fail("请选择意向");
        }
        c.title = need(r, "title", "请输入客户标识");
        c.name = need(r, "name", "请输入客户姓名");
        c.company = need(r, "company", "请输入客户公司");
        c.mobile = need(r, "mobile", "请输入手机号");
        c.weixin = s(r, "weixin");
        c.qq = s(r, "qq");
        c.telphone = s(r, "telphone");
        c.address = s(r, "address");
        c.siteurl = s(r, "siteurl");
        c.remarks = s(r, "remarks");
        c.id = nextId(d.customers);
        c.user_id = r.me.id;
        c.add_time = now();
        d.customers.add(c);
        return ok("发布成功", null);
    }

    /** The company's customers, filtered by intention / source ("0" = all) and keywords. */
    private Result customerList(Req r) {
        String intention = s(r, "intention_id"), source = s(r, "source_id"), keywords = s(r, "keywords");
        return ok("获取成功", page(d.customers, c -> (all(intention, "0") || BojuServer.toInt(intention) == c.intention_id)
                && (all(source, "0") || BojuServer.toInt(source) == c.source_id)
                && (contains(c.name, keywords) || contains(c.title, keywords) || contains(c.company, keywords)
                || contains(c.mobile, keywords)), r, this::customerOut));
    }

    /**
     * Only the creator may delete; its follow-ups go too. Projects and offers that name it keep
     * customer_id and then show an empty customer name.
     */
    private Result customerDelete(Req r) {
        Customer c = customer(r);
        if (c.user_id != r.me.id) {
            throw fail("只能删除自己添加的客户");
        }
        d.customers.remove(c);
        d.customerProgress.removeIf(x -> x.customer_id == c.id);
        return ok("删除成功", null);
    }

    /**
     * All follow-ups of an existing customer, newest first and not paged.
     */
    private Result customerProgressList(Req r) {
        Customer c = customer(r);
        return ok("获取成功", newestFirst(d.customerProgress, x -> x.customer_id == c.id,
                (CustomerProgress x) -> m("id", x.id, "customer_id", x.customer_id, "category_id", x.category_id,
                        "categoryshow", categoryTitle(d.customerProgressCategories, x.category_id),
                        "content", x.content, "user_realname", d.realname(x.user_id), "add_time", x.add_time)));
    }

    /**
     * The customer must exist and the follow-up type must be known; then the note is stored under
     * the caller.
     */
    private Result customerProgressAdd(Req r) {
        Customer c = customer(r);
        CustomerProgress x = new CustomerProgress();
        x.category_id = i(r, "category_id");
        if (categoryTitle(d.customerProgressCategories, x.category_id) == null) {
            throw fail("请选择跟进方式");
        }
        x.content = need(r, "content", "请输入跟进内容");
        x.id = nextId(d.customerProgress);
        x.customer_id = c.id;
        x.user_id = r.me.id;
        x.add_time = now();
        d.customerProgress.add(x);
        return ok("添加成功", null);
    }

    /**
     * Type, name, mobile and remarks are all required; the entry is stored under the caller.
     */
    private Result phoneAdd(Req r) {
        Phone p = new Phone();
        p.category_id = i(r, "category_id");
        if (categoryTitle(d.phoneCategories, p.category_id) == null) {
            throw fail("请选择沟通类型");
        }
        p.name = need(r, "name", "请输入客户姓名");
        p.mobile = need(r, "mobile", "请输入客户电话");
        p.remarks = need(r, "remarks", "请输入沟通备注");
        p.id = nextId(d.phones);
        p.user_id = r.me.id;
        p.add_time = now();
        d.phones.add(p);
        return ok("添加成功", null);
    }

    // ------------------------------------------------------------------ salary, rewards

    /** year 0 / month 0: my latest record; otherwise that month. None: an empty record (total_salary ""). */
    private Result salaryInfo(Req r) {
        int year = i(r, "year"), month = i(r, "month");
        Salary found = null;
        for (Salary sa : d.salaries) {
            if (sa.user_id != r.me.id) {
                continue;
            }
            if (year == 0 || month == 0) {
                if (found == null || sa.the_year * 100 + sa.the_month > found.the_year * 100 + found.the_month) {
                    found = sa;
                }
            } else if (sa.the_year == year && sa.the_month == month) {
                found = sa;
            }
        }
        if (found == null) {
            return ok("暂无当月工资信息", m("user_id", r.me.id, "the_year", year, "the_month", month,
                    "total_salary", "", "status", 0));
        }
        Salary sa = found;
        return ok("获取成功", m("id", sa.id, "user_id", sa.user_id, "the_year", sa.the_year, "the_month", sa.the_month,
                "total_salary", sa.total_salary, "basic_salary", sa.basic_salary, "kpi_salary", sa.kpi_salary,
                "commission_salary", sa.commission_salary, "other_salary", sa.other_salary, "content", sa.content,
                "add_time", sa.add_time, "status", sa.status, "confirm_time", sa.confirm_time,
                "pay_time", sa.pay_time, "complete_time", sa.complete_time));
    }

    /**
     * The record must be the caller's. confirm moves 1 to 2 and complete moves 3 to 4, each
     * stamping its time. No handler here moves 2 to 3, so complete waits for a record already at
     * 3.
     */
    private Result salaryPut(Req r) {
        Salary sa = byId(d.salaries, i(r, "salary_id"));
        if (sa == null || sa.user_id != r.me.id) {
            throw fail("工资记录不存在");
        }
        String type = s(r, "type");
        if (type.equals("confirm")) {
            if (sa.status != 1) {
                throw fail("当前状态不能确认工资");
            }
            sa.status = 2;
            sa.confirm_time = now();
            return ok("工资已确认", null);
        }
        if (type.equals("complete")) {
            if (sa.status != 3) {
                throw fail("当前状态不能确认收到");
            }
            sa.status = 4;
            sa.complete_time = now();
            return ok("已确认收到工资", null);
        }
        throw fail("操作类型错误");
    }

    /** type 0 rewards, 1 penalties; statusshow from status 1/2 (待发放/已发放, 待执行/已执行). */
    private Result rewardList(Req r) {
        int type = i(r, "type");
        return ok("获取成功", page(d.rewards, x -> x.user_id == r.me.id && x.type == type, r,
                (Reward x) -> m("id", x.id, "type", x.type, "rewards_no", x.rewards_no, "title", x.title,
                        "status", x.status, "statusshow", x.type == 0 ? (x.status == 2 ? "已发放" : "待发放")
                                : (x.status == 2 ? "已执行" : "待执行"),
                        "add_time", x.add_time, "handler_time", x.handler_time, "remarks", x.remarks)));
    }

    // ------------------------------------------------------------------ content pages

    /** HTML of /api/page/{kind}/{id}, null when there is no such row. */
    String page(String kind, int id) {
        String title, text;
        switch (kind) {
            case "project": {
                Project p = byId(d.projects, id);
                if (p == null) return null;
                title = p.title;
                text = p.content;
                break;
            }
            case "offer": {
                Offer o = byId(d.offers, id);
                if (o == null) return null;
                title = o.title;
                text = o.content;
                break;
            }
            case "task": {
                Task t = byId(d.tasks, id);
                if (t == null) return null;
                title = t.title;
                text = t.content;
                break;
            }
            case "mail": {
                Mail ml = byId(d.mails, id);
                if (ml == null) return null;
                title = ml.title;
                text = ml.content;
                break;
            }
            case "notice": {
                Notice n = byId(d.notices, id);
                if (n == null) return null;
                title = n.title;
                text = n.content;
                break;
            }
            default:
                return null;
        }
        // A fixed minimal page with a viewport meta, so the app's web view shows it at device
        // width.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + html(title) + "</title></head><body><h3>" + html(title) + "</h3><div>"
                + html(text).replace("\n", "<br>") + "</div></body></html>";
    }

    /**
     * & is replaced first, so the entities added afterwards are not escaped again. Example: a<b&c
     * becomes a&lt;b&amp;c.
     */
    private static String html(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
