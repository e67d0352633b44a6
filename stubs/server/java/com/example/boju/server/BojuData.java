// Replacement for the app's backend, which cannot be had: the in-memory store of the stand-in server.
// A fresh copy is read from the class-path file /boju-server-data.json at every start; everything the
// app adds lives here until the server stops.
package com.example.boju.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BojuData {

    /** Every stored row has an int id, unique within its list. */
    public static class Row {
        public int id;
    }

    public static class Department extends Row {
        public String title;
        public int manager_id;
    }

    public static class User extends Row {
        public String user_no;
        /** Login name. */
        public String username;
        public String password;
        public String realname;
        public String mobile;
        public String email;
        /** "0" unset, "1" male, "2" female. */
        public String sex;
        public String birthday;
        public String hire_date;
        public int department_id;
        public String position;
        public String post;
        public String group;
        public String address;
        /** Absolute URL, "" when none. */
        public String avatar = "";
        public String user_status;
    }

    /** A QQ / WeChat identity bound to a user (type "qq" or "weixin"). */
    public static class Binding {
        public String type;
        public String open_id;
        public int user_id;
    }

    public static class SmsCode {
        public String sms_id;
        public String mobile;
        public String code;
        public String add_time;
        public boolean used;
    }

    public static class Category {
        public int category_id;
        public String category_title;
    }

    public static class Contract extends Row {
        public String contract_no;
        public String contract_title;
    }

    public static class Feedback extends Row {
        public int user_id;
        public String content;
        public String add_time;
    }

    public static class Notice extends Row {
        public int user_id;
        public String title;
        public String content;
        public String add_time;
    }

    public static class Salary extends Row {
        public int user_id;
        public int the_year;
        public int the_month;
        public String total_salary;
        public String basic_salary;
        public String kpi_salary;
        public String commission_salary;
        public String other_salary;
        public String content;
        public String add_time;
        /** 1 待确认, 2 待发放, 3 待查收, 4 已完成. */
        public int status;
        public String confirm_time;
        public String pay_time;
        public String complete_time;
    }

    public static class Reward extends Row {
        public int user_id;
        /** 0 reward, 1 penalty. */
        public int type;
        public String rewards_no;
        public String title;
        /** 1 待执行, 2 已执行. */
        public int status;
        public String add_time;
        public String handler_time;
        public String remarks;
    }

    public static class Customer extends Row {
        public int user_id;
        public int source_id;
        public int intention_id;
        public String title;
        public String name;
        public String company;
        public String mobile;
        public String weixin;
        public String qq;
        public String telphone;
        public String address;
        public String siteurl;
        public String remarks;
        public String add_time;
    }

    public static class CustomerProgress extends Row {
        public int customer_id;
        public int user_id;
        public int category_id;
        public String content;
        public String add_time;
    }

    public static class Offer extends Row {
        public int user_id;
        public String offer_no;
        public int category_id;
        public int customer_id;
        public String title;
        public String content;
        /** 1 待核算, 2 核算中, 3 已报价, 4 已结束. */
        public int status;
        public String add_time;
        public String complete_time = "";
    }

    public static class OfferProgress extends Row {
        public int offer_id;
        public int user_id;
        public String content;
        public String add_time;
    }

    public static class Project extends Row {
        public int user_id;
        public String project_no;
        public int offer_id;
        public int customer_id;
        public int category_id;
        public String title;
        public String amount;
        public String begin_time;
        public String end_time;
        public String content;
        public String contract_no;
        /** 0 待确认, 1 执行中, 2 验收中, 3 已暂停, 4 售后维护, 5 已注销. */
        public int status;
        public String add_time;
    }

    public static class ProjectProgress extends Row {
        public int project_id;
        public int user_id;
        public String content;
        public String add_time;
    }

    public static class ProjectPay extends Row {
        public int project_id;
        public int user_id;
        public String pay_amount;
        /** 1 首付款, 2 进度款, 3 尾款. */
        public int paytype;
        public String remarks;
        public String add_time;
    }

    public static class Task extends Row {
        public String task_no;
        public int create_user_id;
        public int to_user_id;
        public int category_id;
        public String title;
        public String content;
        public String begin_time;
        public String end_time;
        /** 1 未执行, 2 执行中, 3 执行完成 (4 执行成功, 5 执行失败 are never reached from the app). */
        public int status;
        public String add_time;
    }

    public static class Backlog extends Row {
        public int user_id;
        public String date_start;
        public String content;
        /** 1 open, 2 done. */
        public int status;
        public String add_time;
    }

    public static class Mail extends Row {
        /** Sender. */
        public int user_id;
        public int to_user_id;
        public int category_id;
        public String title;
        public String content;
        /** 1 unread, 2 read, 3 replied. */
        public int status;
        public String add_time;
        /** Hidden from the sender's outbox / the recipient's inbox. */
        public boolean from_deleted;
        public boolean to_deleted;
    }

    public static class Message extends Row {
        public int user_id;
        public String title;
        public String content;
        /** 1 unread, 2 read. */
        public int status;
        public String add_time;
    }

    public static class Leave extends Row {
        /** Applicant. */
        public int user_id;
        /** Approver (the chosen department manager). */
        public int dm_user_id;
        public int category_id;
        public String leave_reason;
        public String leave_handover;
        public String begin_time;
        public String end_time;
        public String duration;
        /** 1 待审批, 2 已同意, 3 已拒绝. */
        public int status;
        public String add_time;
        public String approve_time;
        public String remarks;
    }

    public static class Phone extends Row {
        public int user_id;
        public int category_id;
        public String name;
        public String mobile;
        public String remarks;
        public String add_time;
    }

    // ---- seeded from the data file ----
    public List<Department> departments = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Binding> bindings = new ArrayList<>();
    public List<Category> projectCategories = new ArrayList<>();
    public List<Category> taskCategories = new ArrayList<>();
    public List<Category> emailCategories = new ArrayList<>();
    public List<Category> leaveCategories = new ArrayList<>();
    public List<Category> customerSources = new ArrayList<>();
    public List<Category> customerIntentions = new ArrayList<>();
    public List<Category> customerProgressCategories = new ArrayList<>();
    public List<Category> phoneCategories = new ArrayList<>();
    public List<Contract> contracts = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Salary> salaries = new ArrayList<>();
    public List<Reward> rewards = new ArrayList<>();
    // ---- added by the app (some seeded so that pick lists are not empty) ----
    public List<Customer> customers = new ArrayList<>();
    public List<CustomerProgress> customerProgress = new ArrayList<>();
    public List<Offer> offers = new ArrayList<>();
    public List<OfferProgress> offerProgress = new ArrayList<>();
    public List<Project> projects = new ArrayList<>();
    public List<ProjectProgress> projectProgress = new ArrayList<>();
    public List<ProjectPay> projectPays = new ArrayList<>();
    public List<Task> tasks = new ArrayList<>();
    public List<Backlog> backlogs = new ArrayList<>();
    public List<Mail> mails = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Leave> leaves = new ArrayList<>();
    public List<Phone> phones = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<SmsCode> smsCodes = new ArrayList<>();
    /** token -> user id. */
    public Map<String, Integer> sessions = new LinkedHashMap<>();
    /** Uploaded avatar files: file name -> bytes. */
    public Map<String, byte[]> avatars = new HashMap<>();

    public static BojuData load() {
        try (Reader in = new InputStreamReader(BojuData.class.getResourceAsStream("/boju-server-data.json"),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, BojuData.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /boju-server-data.json", e);
        }
    }

    public static <T extends Row> T byId(List<T> list, int id) {
        for (T t : list) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public static int nextId(List<? extends Row> list) {
        int max = 0;
        for (Row r : list) {
            max = Math.max(max, r.id);
        }
        return max + 1;
    }

    public static String categoryTitle(List<Category> list, int id) {
        for (Category c : list) {
            if (c.category_id == id) {
                return c.category_title;
            }
        }
        return null;
    }

    public User user(int id) {
        return byId(users, id);
    }

    public String realname(int userId) {
        User u = user(userId);
        return u == null ? "" : u.realname;
    }

    public String avatar(int userId) {
        User u = user(userId);
        return u == null ? "" : u.avatar;
    }

    public String departmentTitle(User u) {
        Department d = byId(departments, u.department_id);
        return d == null ? "" : d.title;
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }
}
