/*
 * Builds one shared Retrofit service and turns each screen's call into a parameter map sent to a
 * relative path. params adds the stored token and the caller's name and value pairs, getApiService
 * picks the service for the current base URL, and toSubscribe runs the call on an I/O thread and
 * delivers its callbacks on the Android main thread. The service is rebuilt only when the base URL
 * property changes. Every request method follows this params, getApiService, toSubscribe order,
 * except the avatar upload, which builds its request bodies by hand.
 */
package com.example.boju.retrofitclient;

import com.example.boju.bean.BaojiaInfo;
import com.example.boju.bean.BaojiaProgressInfo;
import com.example.boju.bean.KehuProgressInfo;
import com.example.boju.bean.LeaderInfo;
import com.example.boju.bean.LeaveInfo;
import com.example.boju.bean.LeaveProgressInfo;
import com.example.boju.bean.LeaveType;
import com.example.boju.bean.MessageInfo;
import com.example.boju.bean.MyCustomerInfo;
import com.example.boju.bean.MyDaibanInfo;
import com.example.boju.bean.MyEmailInfo;
import com.example.boju.bean.MySalaryInfo;
import com.example.boju.bean.NoticeInfo;
import com.example.boju.bean.RewardInfo;
import com.example.boju.bean.SendSmsCodeInfo;
import com.example.boju.bean.TaskInfo;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.bean.UserInfo;
import com.example.boju.bean.XiangmuContractInfo;
import com.example.boju.bean.XiangmuInfo;
import com.example.boju.bean.XiangmuPayProgressInfo;
import com.example.boju.bean.XiangmuProgressInfo;
import com.example.boju.bean.XinagmuBaojiaType;
import com.example.boju.utils.PropertyUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求：每个接口一个方法，参数里自动带上登录后保存的 token，结果在主线程回调给 subscriber
 */

public class RetrofitClient {

    /**
     * This value is in seconds and is applied separately to connect, read and write. A stalled
     * step fails with SocketTimeoutException, which ExceptionHandle maps to code 1004.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    /**
     * Created lazily by getInstance. Because that method is synchronized, two threads cannot each
     * create an instance.
     */
    private static RetrofitClient instance;

    /**
     * The URL that apiService was last built with. It is compared against the current property to
     * decide whether to rebuild.
     */
    private String baseUrl;
    private ApiService apiService;

    /**
     * The constructor is private, so getInstance is the only way to obtain a client.
     */
    private RetrofitClient() {

    }

    public static synchronized RetrofitClient getInstance() {
        // The first call creates the instance, and every later call returns that same one.
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * 服务器地址可由系统属性 boju.base_url 指定，地址变了就重新创建
     */
    private synchronized ApiService getApiService() {
        // The property is read on every request, so a changed boju.base_url system property takes
        // effect on the next call. When the property is unset, ApiService.Base_URL is used.
        String url = System.getProperty("boju.base_url", ApiService.Base_URL);
        // Rebuilds on the first call, while apiService is still null, or when the URL differs from
        // the last one built; otherwise the cached service is reused. Because the method is
        // synchronized, two requests cannot build two services at once.
        if (apiService == null || !url.equals(baseUrl)) {
            // Each rebuild makes a new OkHttpClient with the same 15 second limits.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            // Gson parses each JSON reply into HttpResponse, and the RxJava adapter makes the
            // ApiService methods return Observables that toSubscribe can schedule. Retrofit
            // rejects a base URL that does not end in a slash, and relative paths such as
            // user/login/ resolve under it.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(url)
                    .build();
            apiService = retrofit.create(ApiService.class);
            // The URL is recorded only after the build succeeds. If the build throws, the old
            // service and URL stay in place and the rebuild is tried again on the next call.
            baseUrl = url;
        }
        return apiService;
    }

    /**
     * 请求参数：token 加上成对给出的字段名和值（null 按空字符串发送）
     */
    private Map<String, Object> params(Object... namesAndValues) {
        // Keys are unique, so a later put replaces an earlier one; a caller pair named token would
        // override the stored token.
        Map<String, Object> map = new HashMap<>();
        // The stored token goes into every map built here, or an empty string when the lookup
        // returns null.
        map.put("token", notNull(PropertyUtil.getPropertyUtil().getProperty("token")));
        // Walks the arguments two at a time: even indexes are names and odd ones are values. An
        // odd count throws ArrayIndexOutOfBoundsException on the last name, and a name that is not
        // a String throws ClassCastException. With no arguments, the map holds only the token.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // For example, params("mobile", null, "page", 2) gives the token, mobile as "" and
            // page as the boxed Integer 2. Numbers are not turned into strings here.
            map.put((String) namesAndValues[i], value == null ? "" : value);
        }
        return map;
    }

    /**
     * Used for values read from PropertyUtil, whose lookups may return null.
     */
    private String notNull(String value) {
        return value == null ? "" : value;
    }

    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // The network call runs on the RxJava io scheduler and each callback is posted to the main
        // thread, so subscribers may touch views directly. The Subscription is not returned, so a
        // caller that wants to stop delivery must unsubscribe the subscriber it passed in.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 用户登录
     */
    public void postMapLogin(String userName, String password, BaseSubscriber<HttpResponse<UserInfo>> subscriber) {
        // The credentials are sent as map entries next to the token, and the reply is parsed as
        // HttpResponse<UserInfo>.
        Map<String, Object> map = params("userName", userName, "password", password);
        // executePostMapLogin is shared by the login, loginAuto and loginBind calls; only the path
        // and the map differ.
        toSubscribe(getApiService().executePostMapLogin("user/login/", map), subscriber);
    }

    /**
     * QQ/微信授权登录
     */
    public void postMapLoginAuto(String type, String open_id, BaseSubscriber<HttpResponse<UserInfo>> subscriber) {
        // type and open_id are passed as given, and a null in either is sent as an empty string.
        Map<String, Object> map = params("type", type, "open_id", open_id);
        toSubscribe(getApiService().executePostMapLogin("user/loginAuto/", map), subscriber);
    }

    /**
     * QQ/微信授权绑定账号
     */
    public void postMapLoginBind(String type, String openid, String userName, String password,
            BaseSubscriber<HttpResponse<UserInfo>> subscriber) {
        // Here the id goes under the key openid, together with the account name and password it is
        // bound to.
        Map<String, Object> map = params("type", type,
                "openid", openid,
                "userName", userName,
                "password", password);
        toSubscribe(getApiService().executePostMapLogin("user/loginBind/", map), subscriber);
    }

    /**
     * 退出登录
     */
    public void postMapLoginout(BaseSubscriber<HttpResponse> subscriber) {
        // Only the token is sent. The raw HttpResponse type leaves the reply's data untyped.
        Map<String, Object> map = params();
        toSubscribe(getApiService().excutePostHttpResponse("user/logout/", map), subscriber);
    }

    /**
     * 获取用户信息
     */
    public void postMapMyInformation(BaseSubscriber<HttpResponse<UserInfo>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the data is parsed as UserInfo.
        toSubscribe(getApiService().executePostMapUserInformation("user/info/", map), subscriber);
    }

    /**
     * 获取验证码（修改手机号）
     */
    public void postMapSendSms(String mobile, BaseSubscriber<HttpResponse<SendSmsCodeInfo>> subscriber) {
        // Both SMS calls share excutePostSendSmsCode and differ only in path; each reply's data is
        // parsed as SendSmsCodeInfo.
        Map<String, Object> map = params("mobile", mobile);
        toSubscribe(getApiService().excutePostSendSmsCode("sms/send/", map), subscriber);
    }

    /**
     * 获取验证码（忘记密码）
     */
    public void postMapSendSmsForget(String mobile, BaseSubscriber<HttpResponse<SendSmsCodeInfo>> subscriber) {
        Map<String, Object> map = params("mobile", mobile);
        // Same call as postMapSendSms, sent to the path used for a forgotten password.
        toSubscribe(getApiService().excutePostSendSmsCode("sms/sendForget/", map), subscriber);
    }

    /**
     * 忘记密码
     */
    public void postMapForgetPassword(String mobile, String password, String verificationCode, String sms_id,
            BaseSubscriber<HttpResponse> subscriber) {
        // The four fields go together in one map, and a null among them is sent as an empty
        // string.
        Map<String, Object> map = params("mobile", mobile,
                "password", password,
                "verificationCode", verificationCode,
                "sms_id", sms_id);
        toSubscribe(getApiService().excutePostHttpResponse("user/forgetPassword/", map), subscriber);
    }

    /**
     * 修改手机号
     */
    public void postMapModifyMobile(String oldMobile, String mobile, String code, String sms_id,
            BaseSubscriber<HttpResponse> subscriber) {
        // In this call the verification code goes under the key code, while the forgot-password
        // call uses verificationCode.
        Map<String, Object> map = params("oldMobile", oldMobile,
                "mobile", mobile,
                "code", code,
                "sms_id", sms_id);
        toSubscribe(getApiService().excutePostHttpResponse("user/modifyMobile/", map), subscriber);
    }

    /**
     * 修改密码
     */
    public void postMapEditPassword(String oldpassword, String newpassword, String renewpassword,
            BaseSubscriber<HttpResponse> subscriber) {
        // All three password strings are put in the map unchanged; no comparison between them
        // happens here.
        Map<String, Object> map = params("oldpassword", oldpassword,
                "newpassword", newpassword,
                "renewpassword", renewpassword);
        toSubscribe(getApiService().excutePostHttpResponse("user/editPassword/", map), subscriber);
    }

    /**
     * 意见反馈
     */
    public void postMapFeedback(String fb_content, BaseSubscriber<HttpResponse> subscriber) {
        // The feedback text is the only field besides the token.
        Map<String, Object> map = params("fb_content", fb_content);
        toSubscribe(getApiService().excutePostHttpResponse("user/feedback/", map), subscriber);
    }

    /**
     * 上传头像
     */
    public void postMapSavaAvatar(String fileName, BaseSubscriber<HttpResponse> subscriber) {
        // user_id is read from PropertyUtil and sent as its own text part, passed to
        // executeEditMyImage apart from the map.
        File file = new File(fileName);
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), notNull(PropertyUtil.getPropertyUtil().getProperty("user_id")));
        Map<String, RequestBody> map = new HashMap<>();
        // The token is added by hand, because params builds Object values and this call needs
        // RequestBody parts.
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), notNull(PropertyUtil.getPropertyUtil().getProperty("token"))));
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        toSubscribe(getApiService().executeEditMyImage(user_id, map), subscriber);
    }

    /**
     * 按姓名查询员工编号
     */
    public void postMapSearchUserNo(String searchKey,
            BaseSubscriber<HttpResponse<TongxunluInfo.DepartmentUsersBean>> subscriber) {
        // The search key is the only field besides the token, and the reply is a single
        // DepartmentUsersBean.
        Map<String, Object> map = params("searchKey", searchKey);
        toSubscribe(getApiService().executePostMapUserNo("user/searchUserNo/", map), subscriber);
    }

    /**
     * 通讯录
     */
    public void postMapGetUserList(BaseSubscriber<HttpResponse<List<TongxunluInfo>>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the reply is the full list of TongxunluInfo entries.
        toSubscribe(getApiService().executePostTongxunluList("user/list/", map), subscriber);
    }

    /**
     * 通讯录搜索
     */
    public void postMapSearchUserList(String keywords,
            BaseSubscriber<HttpResponse<List<TongxunluInfo.DepartmentUsersBean>>> subscriber) {
        // The search returns DepartmentUsersBean entries rather than TongxunluInfo groups.
        Map<String, Object> map = params("keywords", keywords);
        toSubscribe(getApiService().executePostTongxunluSearchList("user/search/", map), subscriber);
    }

    /**
     * 上级（部门经理）列表
     */
    public void postMapLeaderList(BaseSubscriber<HttpResponse<List<LeaderInfo>>> subscriber) {
        // Only the token is sent, and the reply is parsed as a list of LeaderInfo.
        Map<String, Object> map = params();
        toSubscribe(getApiService().executePostLeaderInfo("user/leaderList/", map), subscriber);
    }

    /**
     * 项目列表
     */
    public void postProjectList(String user_id, String status, String category_id, int page, int page_count,
            BaseSubscriber<HttpResponse<List<XiangmuInfo>>> subscriber) {
        // status and category_id are strings, so a caller may pass null to send them as empty
        // strings; page and page_count go as Integers.
        Map<String, Object> map = params("user_id", user_id,
                "status", status,
                "category_id", category_id,
                "page", page,
                "page_count", page_count);
        // The project list and the project search share executeXiangmuInfoInfoList and the same
        // reply type.
        toSubscribe(getApiService().executeXiangmuInfoInfoList("project/list/", map), subscriber);
    }

    /**
     * 项目搜索
     */
    public void postSearchXiangmuList(String user_id, String keywords, int page, int page_count,
            BaseSubscriber<HttpResponse<List<XiangmuInfo>>> subscriber) {
        // The same paging fields as postProjectList, with keywords in place of the status and
        // category filters.
        Map<String, Object> map = params("user_id", user_id,
                "keywords", keywords,
                "page", page,
                "page_count", page_count);
        toSubscribe(getApiService().executeXiangmuInfoInfoList("project/search/", map), subscriber);
    }

    /**
     * 项目详情
     */
    public void postMapXiangmuInfoDetails(int project_id, BaseSubscriber<HttpResponse<XiangmuInfo>> subscriber) {
        // project_id is sent as an Integer, and the reply is a single XiangmuInfo.
        Map<String, Object> map = params("project_id", project_id);
        toSubscribe(getApiService().executeXiangmuInfoDetailsList("project/details/", map), subscriber);
    }

    /**
     * 项目进度
     */
    public void postXiangmuProgressList(int project_id,
            BaseSubscriber<HttpResponse<List<XiangmuProgressInfo>>> subscriber) {
        // Progress and payment progress are two separate calls, each taking only project_id.
        Map<String, Object> map = params("project_id", project_id);
        toSubscribe(getApiService().executeXiangmuProgressInfoList("project/progressList/", map), subscriber);
    }

    /**
     * 项目收款进度
     */
    public void postXiangmuPayProgressList(int project_id,
            BaseSubscriber<HttpResponse<List<XiangmuPayProgressInfo>>> subscriber) {
        Map<String, Object> map = params("project_id", project_id);
        // This call uses the payList path, and its reply is parsed as XiangmuPayProgressInfo.
        toSubscribe(getApiService().executeXiangmuPayProgressInfoList("project/payList/", map), subscriber);
    }

    /**
     * 新建项目
     */
    public void postXiangmuAdd(int offer_id, int customer_id, int category_id, String title, String amount,
            String start_time, String end_time, String content, String contract_no,
            BaseSubscriber<HttpResponse> subscriber) {
        // Nine fields besides the token. amount and the two times are strings and are sent
        // unchanged.
        Map<String, Object> map = params("offer_id", offer_id,
                "customer_id", customer_id,
                "category_id", category_id,
                "title", title,
                "amount", amount,
                "start_time", start_time,
                "end_time", end_time,
                "content", content,
                "contract_no", contract_no);
        // Like every excutePostHttpResponse call, the reply's data is left untyped; callers can
        // check only code and msg.
        toSubscribe(getApiService().excutePostHttpResponse("project/add/", map), subscriber);
    }

    /**
     * 删除项目
     */
    public void postMapDeleteXiangmu(int project_id, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("project_id", project_id);
        // project_id is the only field besides the token.
        toSubscribe(getApiService().excutePostHttpResponse("project/delete/", map), subscriber);
    }

    /**
     * 项目类别（报价类别同用）
     */
    public void postMapGetXiangmuCategory(BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber) {
        Map<String, Object> map = params();
        // Project categories come back as LeaveType, the same item type as the leave, task, mail,
        // customer and phone category lists.
        toSubscribe(getApiService().executePostLeaveCategory("project/category/", map), subscriber);
    }

    /**
     * 项目可选报价
     */
    public void postMapGetXiangmuBaojiaCategory(BaseSubscriber<HttpResponse<List<XinagmuBaojiaType>>> subscriber) {
        Map<String, Object> map = params();
        // Both pick lists share executePostOfferCategory with XinagmuBaojiaType items; only the
        // path differs.
        toSubscribe(getApiService().executePostOfferCategory("offer/pickList/", map), subscriber);
    }

    /**
     * 可选客户
     */
    public void postMapGetCustomerCategory(BaseSubscriber<HttpResponse<List<XinagmuBaojiaType>>> subscriber) {
        Map<String, Object> map = params();
        // Same call as postMapGetXiangmuBaojiaCategory, sent to the customer pick-list path.
        toSubscribe(getApiService().executePostOfferCategory("customer/pickList/", map), subscriber);
    }

    /**
     * 项目合同编号
     */
    public void postMapGetContractCategory(BaseSubscriber<HttpResponse<List<XiangmuContractInfo>>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the reply is parsed as a list of XiangmuContractInfo.
        toSubscribe(getApiService().executePostXiangmuContractCategory("project/contractList/", map), subscriber);
    }

    /**
     * 报价列表
     */
    public void postOfferList(String user_id, String status, String category_id, int page, int page_count,
            BaseSubscriber<HttpResponse<List<BaojiaInfo>>> subscriber) {
        // The same five fields as postProjectList; null string filters are sent as empty strings.
        Map<String, Object> map = params("user_id", user_id,
                "status", status,
                "category_id", category_id,
                "page", page,
                "page_count", page_count);
        // The offer list and the offer search share executeBaojiaInfoInfoList.
        toSubscribe(getApiService().executeBaojiaInfoInfoList("offer/list/", map), subscriber);
    }

    /**
     * 报价搜索
     */
    public void postSearchBaojiaList(String user_id, String keywords, int page, int page_count,
            BaseSubscriber<HttpResponse<List<BaojiaInfo>>> subscriber) {
        // The same fields as postSearchXiangmuList, sent to the offer search path.
        Map<String, Object> map = params("user_id", user_id,
                "keywords", keywords,
                "page", page,
                "page_count", page_count);
        toSubscribe(getApiService().executeBaojiaInfoInfoList("offer/search/", map), subscriber);
    }

    /**
     * 报价详情
     */
    public void postMapbaojiaInfoDetails(int offer_id, BaseSubscriber<HttpResponse<BaojiaInfo>> subscriber) {
        Map<String, Object> map = params("offer_id", offer_id);
        // offer_id is sent as an Integer, and the reply is a single BaojiaInfo.
        toSubscribe(getApiService().executeBaojiaInfoDetailsList("offer/details/", map), subscriber);
    }

    /**
     * 报价进度
     */
    public void postBaojiaProgressList(int offer_id,
            BaseSubscriber<HttpResponse<List<BaojiaProgressInfo>>> subscriber) {
        Map<String, Object> map = params("offer_id", offer_id);
        // offer_id is the only field, and the reply is a list of BaojiaProgressInfo.
        toSubscribe(getApiService().executeBaojiaProgressInfoList("offer/progressList/", map), subscriber);
    }

    /**
     * 添加报价进度
     */
    public void postBaojiaProgressAdd(int offer_id, String content, BaseSubscriber<HttpResponse> subscriber) {
        // The progress text goes under content, next to offer_id.
        Map<String, Object> map = params("offer_id", offer_id, "content", content);
        toSubscribe(getApiService().excutePostHttpResponse("offer/progressAdd/", map), subscriber);
    }

    /**
     * 报价完成
     */
    public void postMapPutOfferComplete(int offer_id, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("offer_id", offer_id);
        // offer_id is the only field besides the token.
        toSubscribe(getApiService().excutePostHttpResponse("offer/complete/", map), subscriber);
    }

    /**
     * 新建报价
     */
    public void postOfferAdd(int category_id, int customer_id, String title, String content,
            BaseSubscriber<HttpResponse> subscriber) {
        // category_id and customer_id are ints, and title and content are strings.
        Map<String, Object> map = params("category_id", category_id,
                "customer_id", customer_id,
                "title", title,
                "content", content);
        toSubscribe(getApiService().excutePostHttpResponse("offer/add/", map), subscriber);
    }

    /**
     * 删除报价
     */
    public void postMapDeletebaojiau(int offer_id, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("offer_id", offer_id);
        // offer_id is the only field besides the token.
        toSubscribe(getApiService().excutePostHttpResponse("offer/delete/", map), subscriber);
    }

    /**
     * 任务列表
     */
    public void postTaskList(String user_id, String status, String category_id, int page, int page_count,
            BaseSubscriber<HttpResponse<List<TaskInfo>>> subscriber) {
        // The same five fields as the project and offer lists, sent to the task list path.
        Map<String, Object> map = params("user_id", user_id,
                "status", status,
                "category_id", category_id,
                "page", page,
                "page_count", page_count);
        toSubscribe(getApiService().executeTaskInfoInfoList("task/list/", map), subscriber);
    }

    /**
     * 任务类别
     */
    public void postMapgetTaskCategoryList(BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the reply is parsed as LeaveType items.
        toSubscribe(getApiService().executePostLeaveCategory("task/category/", map), subscriber);
    }

    /**
     * 新建任务
     */
    public void postTaskAdd(int to_user_id, int category_id, String title, String content, String begin_time,
            String end_time, BaseSubscriber<HttpResponse> subscriber) {
        // to_user_id and category_id are ints; begin_time and end_time are strings sent unchanged.
        Map<String, Object> map = params("to_user_id", to_user_id,
                "category_id", category_id,
                "title", title,
                "content", content,
                "begin_time", begin_time,
                "end_time", end_time);
        toSubscribe(getApiService().excutePostHttpResponse("task/add/", map), subscriber);
    }

    /**
     * 任务详情
     */
    public void postMapTaskInfoDetails(int task_id, BaseSubscriber<HttpResponse<TaskInfo>> subscriber) {
        Map<String, Object> map = params("task_id", task_id);
        // task_id is sent as an Integer, and the reply is a single TaskInfo.
        toSubscribe(getApiService().executeTaskInfoDetailsList("task/details/", map), subscriber);
    }

    /**
     * 更新任务状态
     */
    public void postMapPutTask(int task_id, int status, BaseSubscriber<HttpResponse> subscriber) {
        // Here status is an int, unlike the string status filter of the list calls.
        Map<String, Object> map = params("task_id", task_id, "status", status);
        toSubscribe(getApiService().excutePostHttpResponse("task/put/", map), subscriber);
    }

    /**
     * 新建待办
     */
    public void postBacklog(String date_start, String content, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("date_start", date_start, "content", content);
        // date_start and content are sent as given.
        toSubscribe(getApiService().excutePostHttpResponse("backlog/add/", map), subscriber);
    }

    /**
     * 待办列表
     */
    public void postDaibanList(int page, int page_count, int status,
            BaseSubscriber<HttpResponse<List<MyDaibanInfo>>> subscriber) {
        // In this list status is an int and comes after page_count, unlike the string filter of
        // the project, offer and task lists.
        Map<String, Object> map = params("page", page, "page_count", page_count, "status", status);
        toSubscribe(getApiService().executeMyDaibanInfoList("backlog/list/", map), subscriber);
    }

    /**
     * 完成待办
     */
    public void postMapDaibanComplete(int backlog_id, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("backlog_id", backlog_id);
        // backlog_id is the only field besides the token.
        toSubscribe(getApiService().excutePostHttpResponse("backlog/complete/", map), subscriber);
    }

    /**
     * 删除待办
     */
    public void postMapDaibanDelete(int backlog_id, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("backlog_id", backlog_id);
        // Same single field as completing an item, sent to the delete path.
        toSubscribe(getApiService().excutePostHttpResponse("backlog/delete/", map), subscriber);
    }

    /**
     * 邮件列表（type 0 收件箱，1 发件箱）
     */
    public void postEmailList(int type, int page, int page_count,
            BaseSubscriber<HttpResponse<List<MyEmailInfo>>> subscriber) {
        // MyEmailFragment passes its tab position as type, pages from 1 and asks for 10 items a
        // page.
        Map<String, Object> map = params("type", type, "page", page, "page_count", page_count);
        // The reply's data is parsed as a list of MyEmailInfo.
        toSubscribe(getApiService().executeMyEmailInfoInfoList("mail/list/", map), subscriber);
    }

    /**
     * 邮件类别
     */
    public void postMapgetEmailCategory(BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the reply is parsed as LeaveType items.
        toSubscribe(getApiService().executePostLeaveCategory("mail/category/", map), subscriber);
    }

    /**
     * 发送邮件
     */
    public void postEmailSend(int send_user_id, String category_id, String title, String content,
            BaseSubscriber<HttpResponse> subscriber) {
        // Here category_id is a String while send_user_id is an int.
        Map<String, Object> map = params("send_user_id", send_user_id,
                "category_id", category_id,
                "title", title,
                "content", content);
        toSubscribe(getApiService().excutePostHttpResponse("mail/send/", map), subscriber);
    }

    /**
     * 邮件已读
     */
    public void postMapEmailRead(int mail_id, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("mail_id", mail_id);
        // mail_id is the only field besides the token.
        toSubscribe(getApiService().excutePostHttpResponse("mail/read/", map), subscriber);
    }

    /**
     * 回复邮件
     */
    public void postMapEmailReply(int mail_id, String content, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("mail_id", mail_id, "content", content);
        // The reply text goes under content, next to mail_id.
        toSubscribe(getApiService().excutePostHttpResponse("mail/reply/", map), subscriber);
    }

    /**
     * 转发邮件
     */
    public void postMapEmailForward(int mail_id, int relay_user_id, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("mail_id", mail_id, "relay_user_id", relay_user_id);
        // relay_user_id names the user who receives the forwarded mail.
        toSubscribe(getApiService().excutePostHttpResponse("mail/forward/", map), subscriber);
    }

    /**
     * 删除邮件
     */
    public void postMapEmailDelete(int mail_id, String email_type, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("mail_id", mail_id, "email_type", email_type);
        // email_type carries the received or send value that MyEmailFragment passes on, alongside
        // the mail id.
        toSubscribe(getApiService().excutePostHttpResponse("mail/delete/", map), subscriber);
    }

    /**
     * 消息列表（type 0 未读，1 已读）
     */
    public void postMessageList(int type, int page, int page_count,
            BaseSubscriber<HttpResponse<List<MessageInfo>>> subscriber) {
        Map<String, Object> map = params("type", type, "page", page, "page_count", page_count);
        // The same type, page and page_count layout as the mail list; the reply is parsed as
        // MessageInfo items.
        toSubscribe(getApiService().executeMyMessageInfoInfoList("message/list/", map), subscriber);
    }

    /**
     * 清空消息
     */
    public void postMapMessageAllDelete(BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent.
        toSubscribe(getApiService().excutePostHttpResponse("message/deleteAll/", map), subscriber);
    }

    /**
     * 通知公告列表
     */
    public void postHomeNoticeList(int page, int page_count,
            BaseSubscriber<HttpResponse<List<NoticeInfo>>> subscriber) {
        Map<String, Object> map = params("page", page, "page_count", page_count);
        // Pages through notices with no filter besides the token.
        toSubscribe(getApiService().executeNoticeInfoList("notice/list/", map), subscriber);
    }

    /**
     * 请假类别
     */
    public void postMapgetLeaveCategoryList(BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the reply is parsed as LeaveType items.
        toSubscribe(getApiService().executePostLeaveCategory("leave/category/", map), subscriber);
    }

    /**
     * 请假申请
     */
    public void postLeave(int dm_user_id, String category_id, String leave_reason, String leave_handover,
            String start_time, String end_time, String duration, BaseSubscriber<HttpResponse> subscriber) {
        // dm_user_id is an int; the reason, handover, times and duration are strings sent
        // unchanged.
        Map<String, Object> map = params("dm_user_id", dm_user_id,
                "category_id", category_id,
                "leave_reason", leave_reason,
                "leave_handover", leave_handover,
                "start_time", start_time,
                "end_time", end_time,
                "duration", duration);
        toSubscribe(getApiService().excutePostHttpResponse("leave/add/", map), subscriber);
    }

    /**
     * 我的请假列表
     */
    public void postMyLeaveList(int page, int page_count, BaseSubscriber<HttpResponse<List<LeaveInfo>>> subscriber) {
        Map<String, Object> map = params("page", page, "page_count", page_count);
        // Both leave lists share executeLeaveInfoList; the manager list adds a type field.
        toSubscribe(getApiService().executeLeaveInfoList("leave/myList/", map), subscriber);
    }

    /**
     * 请假审批列表
     */
    public void postLeaveListManager(int page, int page_count, int type,
            BaseSubscriber<HttpResponse<List<LeaveInfo>>> subscriber) {
        Map<String, Object> map = params("page", page, "page_count", page_count, "type", type);
        // type goes after the paging fields and is sent as an Integer.
        toSubscribe(getApiService().executeLeaveInfoList("leave/managerList/", map), subscriber);
    }

    /**
     * 请假审批进度
     */
    public void postQingjiaProgressList(int leave_id,
            BaseSubscriber<HttpResponse<List<LeaveProgressInfo>>> subscriber) {
        Map<String, Object> map = params("leave_id", leave_id);
        // leave_id is the only field, and the reply is a list of LeaveProgressInfo.
        toSubscribe(getApiService().executeLeaveProgressInfoList("leave/progressList/", map), subscriber);
    }

    /**
     * 请假审批
     */
    public void postMapQingjiaStatues(int leave_id, int type, String remarks, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("leave_id", leave_id, "type", type, "remarks", remarks);
        // type and remarks travel with leave_id; a null remark is sent as an empty string.
        toSubscribe(getApiService().excutePostHttpResponse("leave/approve/", map), subscriber);
    }

    /**
     * 客户来源类别
     */
    public void postMapGetCustomerSourceCategory(BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the reply is parsed as LeaveType items.
        toSubscribe(getApiService().executePostLeaveCategory("customer/sourceCategory/", map), subscriber);
    }

    /**
     * 客户意向类别
     */
    public void postMapGetCustomerIntentionCategory(BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber) {
        Map<String, Object> map = params();
        // Same reply type as the source categories, sent to the intention category path.
        toSubscribe(getApiService().executePostLeaveCategory("customer/intentionCategory/", map), subscriber);
    }

    /**
     * 新建客户
     */
    public void postCustomerAdd(int source_id, int intention_id, String title, String name, String company,
            String mobile, String weixin, String qq, String telphone, String address, String siteurl,
            String remarks, BaseSubscriber<HttpResponse> subscriber) {
        // Twelve fields besides the token. Any null string, such as an unset weixin or qq, is sent
        // as an empty string.
        Map<String, Object> map = params("source_id", source_id,
                "intention_id", intention_id,
                "title", title,
                "name", name,
                "company", company,
                "mobile", mobile,
                "weixin", weixin,
                "qq", qq,
                "telphone", telphone,
                "address", address,
                "siteurl", siteurl,
                "remarks", remarks);
        toSubscribe(getApiService().excutePostHttpResponse("customer/add/", map), subscriber);
    }

    /**
     * 客户列表
     */
    public void postGetCustomerList(String intention_id, String source_id, int page, int page_count,
            String keywords, BaseSubscriber<HttpResponse<List<MyCustomerInfo>>> subscriber) {
        // intention_id and source_id are strings here, though postCustomerAdd takes them as ints;
        // null sends an empty string.
        Map<String, Object> map = params("intention_id", intention_id,
                "source_id", source_id,
                "page", page,
                "page_count", page_count,
                "keywords", keywords);
        toSubscribe(getApiService().executeCustomerInfoList("customer/list/", map), subscriber);
    }

    /**
     * 删除客户
     */
    public void postMapDeleteCustomer(int customer_id, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("customer_id", customer_id);
        // customer_id is the only field besides the token.
        toSubscribe(getApiService().excutePostHttpResponse("customer/delete/", map), subscriber);
    }

    /**
     * 客户详情
     */
    public void postMapCustomerInfoDetails(int customer_id, BaseSubscriber<HttpResponse<MyCustomerInfo>> subscriber) {
        Map<String, Object> map = params("customer_id", customer_id);
        // customer_id is sent as an Integer, and the reply is a single MyCustomerInfo.
        toSubscribe(getApiService().executePostMyCustomerInfoDetails("customer/details/", map), subscriber);
    }

    /**
     * 客户进度
     */
    public void postCustomerProgressList(int customer_id,
            BaseSubscriber<HttpResponse<List<KehuProgressInfo>>> subscriber) {
        Map<String, Object> map = params("customer_id", customer_id);
        // customer_id is the only field, and the reply is a list of KehuProgressInfo.
        toSubscribe(getApiService().executeKehuProgressInfoList("customer/progressList/", map), subscriber);
    }

    /**
     * 客户进度类别
     */
    public void postMapGetCustomerProgressCategory(BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the reply is parsed as LeaveType items.
        toSubscribe(getApiService().executePostLeaveCategory("customer/progressCategory/", map), subscriber);
    }

    /**
     * 添加客户进度
     */
    public void postCustomerProgressAdd(int customer_id, int category_id, String content,
            BaseSubscriber<HttpResponse> subscriber) {
        // The progress text goes under content, with the customer and category ids as ints.
        Map<String, Object> map = params("customer_id", customer_id,
                "category_id", category_id,
                "content", content);
        toSubscribe(getApiService().excutePostHttpResponse("customer/progressAdd/", map), subscriber);
    }

    /**
     * 电话类别
     */
    public void postMapgetPhoneCategoryList(BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber) {
        Map<String, Object> map = params();
        // Only the token is sent, and the reply is parsed as LeaveType items.
        toSubscribe(getApiService().executePostLeaveCategory("phone/category/", map), subscriber);
    }

    /**
     * 新建电话流水
     */
    public void postPhoneAdd(int category_id, String name, String mobile, String remarks,
            BaseSubscriber<HttpResponse> subscriber) {
        // name, mobile and remarks are strings, and category_id is an int.
        Map<String, Object> map = params("category_id", category_id,
                "name", name,
                "mobile", mobile,
                "remarks", remarks);
        toSubscribe(getApiService().excutePostHttpResponse("phone/add/", map), subscriber);
    }

    /**
     * 我的薪资（year、month 为 0 时取最近一期）
     */
    public void postMapMySalaryInfo(int year, int month, BaseSubscriber<HttpResponse<MySalaryInfo>> subscriber) {
        Map<String, Object> map = params("year", year, "month", month);
        // year and month are sent as Integers, and the reply is a single MySalaryInfo.
        toSubscribe(getApiService().executePostMapMySalaryInfo("salary/info/", map), subscriber);
    }

    /**
     * 薪资确认（type "confirm"/"complete"）
     */
    public void postMapPutSalary(int salary_id, String type, BaseSubscriber<HttpResponse> subscriber) {
        Map<String, Object> map = params("salary_id", salary_id, "type", type);
        // The type string is sent unchanged next to salary_id.
        toSubscribe(getApiService().excutePostHttpResponse("salary/put/", map), subscriber);
    }

    /**
     * 奖惩列表（type 0 奖励，1 处罚）
     */
    public void postRewardList(int type, int page, int page_count,
            BaseSubscriber<HttpResponse<List<RewardInfo>>> subscriber) {
        // MyRewardFragment passes its tab position as type, pages from 1 and asks for 10 items a
        // page.
        Map<String, Object> map = params("type", type, "page", page, "page_count", page_count);
        // The reply's data is parsed as a list of RewardInfo.
        toSubscribe(getApiService().executeMyRewardInfoInfoList("reward/list/", map), subscriber);
    }
}
