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
import com.example.boju.bean.PhoneInfo;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final compile-time constants. Classes that
     * read them have the value copied in at compile time, so changing one means rebuilding those
     * classes too.
     */
    String HTTP = "https://";
    String HOST = "office.example";

    /**
     * Both slashes matter. Without the leading one, HOST + URL gives "office.exampleapi/".
     * Retrofit rejects a base URL that does not end in "/", and relative paths resolve under this
     * trailing segment.
     */
    String URL = "/api/";

    String Base_URL = HTTP + HOST + URL;

    /**
     * 获取验证码
     *
     * @param strURL
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<SendSmsCodeInfo>> excutePostSendSmsCode(@Url String strURL, @FieldMap Map<String, Object> map);

    /**
     * 用户登录
     *
     * @param strURL
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<UserInfo>> executePostMapLogin(@Url String strURL, @FieldMap Map<String, Object> map);

    /**
     * 获取用户信息
     *
     * @param strURL
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<UserInfo>> executePostMapUserInformation(@Url String strURL, @FieldMap Map<String, Object> map);

    /**
     * 获取用户个人薪资信息
     *
     * @param strURL
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<MySalaryInfo>> executePostMapMySalaryInfo(@Url String strURL, @FieldMap Map<String, Object> map);

    /**
     * 用户头像编辑
     *
     * @param user_id
     * @param value
     * @return
     */
    @Multipart
    @POST("user/putUserAvatar/")
    Observable<HttpResponse> executeEditMyImage(@Part("user_id") RequestBody user_id,
                                                @PartMap Map<String, RequestBody> value);

    /**
     * 按编号获取通讯录用户
     *
     * @param strURL
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<TongxunluInfo.DepartmentUsersBean>> executePostMapUserNo(@Url String strURL, @FieldMap Map<String, Object> map);

    /**
     * 报价列表
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<BaojiaInfo>>> executeBaojiaInfoInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 报价列表详情
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BaojiaInfo>> executeBaojiaInfoDetailsList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 报价进度
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<BaojiaProgressInfo>>> executeBaojiaProgressInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 客户进度
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<KehuProgressInfo>>> executeKehuProgressInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 项目进度
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<XiangmuProgressInfo>>> executeXiangmuProgressInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 支付进度
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<XiangmuPayProgressInfo>>> executeXiangmuPayProgressInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 项目列表
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<XiangmuInfo>>> executeXiangmuInfoInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 项目详情
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<XiangmuInfo>> executeXiangmuInfoDetailsList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 任务列表
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<TaskInfo>>> executeTaskInfoInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 任务详情
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<TaskInfo>> executeTaskInfoDetailsList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 我的代办列表
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<MyDaibanInfo>>> executeMyDaibanInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 我的消息列表
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<MessageInfo>>> executeMyMessageInfoInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 我的客户列表
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<MyCustomerInfo>>> executeCustomerInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 我的客户信息
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<MyCustomerInfo>> executePostMyCustomerInfoDetails(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 我的邮件信息
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<MyEmailInfo>>> executeMyEmailInfoInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 奖惩信息
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<RewardInfo>>> executeMyRewardInfoInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 我的请假列表
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<LeaveInfo>>> executeLeaveInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 上级列表
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<LeaderInfo>>> executePostLeaderInfo(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 请假类型
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<LeaveType>>> executePostLeaveCategory(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 电话本
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<PhoneInfo>>> executePhoneInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 公告列表
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<NoticeInfo>>> executeNoticeInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 报价类型
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<XinagmuBaojiaType>>> executePostOfferCategory(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 项目合同编号
     *
     * @param url
     * @param argMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<XiangmuContractInfo>>> executePostXiangmuContractCategory(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 用户通讯录
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<TongxunluInfo>>> executePostTongxunluList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 用户通讯录搜索
     *
     * @param url
     * @param argMap 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<TongxunluInfo.DepartmentUsersBean>>> executePostTongxunluSearchList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 用户请假进度
     *
     * @param url 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<LeaveProgressInfo>>> executeLeaveProgressInfoList(@Url String url, @FieldMap Map<String, Object> argMap);

    /**
     * 上传头像
     *
     * @param url
     * @param _device
     * @param _account
     * @param _password
     * @param ajax
     * @param id
     * @param sign
     * @param file
     * @return
     */
    @POST
    @Multipart
    Observable<HttpResponse<UserInfo>> upLoadUserImg(@Url String url, @Query("_device") String _device,
                                                     @Query("_account") String _account,
                                                     @Query("_password") String _password,
                                                     @Query("ajax") boolean ajax,
                                                     @Query("id") String id,
                                                     @Query("sign") String sign,
                                                     @Part MultipartBody.Part file);

    /**
     * 上传头像
     *
     * @param url
     * @param map
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<HttpResponse<UserInfo>> upLoadUserImg(@Url String url, @FieldMap Map<String, Object> map);


    /**
     * 执行Post请求，返回HttpResponse类型
     *
     * @param strURL URL地址
     * @param map    参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse> excutePostHttpResponse(@Url String strURL, @FieldMap Map<String, Object> map);

}
