/*
 * Form screen that collects a new customer's details and posts them to the server. On start it
 * fetches the customer source and intention category lists in the background. Each reply fills a
 * list of LeaveType and a matching array of titles, and the single-choice dialogs show those
 * titles. Picking an entry stores that category's id in source_id or intention_id, and the add
 * request sends these ids rather than the text shown. If a picker is tapped before its list has
 * loaded, the list is fetched again with isShow true, so the dialog opens once the reply arrives.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.LeaveType;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.example.boju.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeKehuAddActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_telphone)
    EditText et_telphone;
    @BindView(R.id.et_qq)
    EditText et_qq;
    @BindView(R.id.et_weixin)
    EditText et_weixin;
    @BindView(R.id.et_remarks)
    EditText et_remarks;
    @BindView(R.id.et_siteurl)
    EditText et_siteurl;
    @BindView(R.id.tv_source)
    TextView tv_source;
    @BindView(R.id.tv_intention)
    TextView tv_intention;
    /**
     * Category lists as the server returned them; entry i matches title i of the matching array,
     * because one loop builds both.
     */
    List<LeaveType> sorceTypeList = new ArrayList<>();
    List<LeaveType> intentionTypeList = new ArrayList<>();
    /**
     * Last index chosen in each dialog, passed back as the checked item so the dialog reopens on
     * the previous pick; both start at 0.
     */
    int selectedPosition = 0;
    int selectedIntentionTypePosition = 0;
    String[] sorceTypeArrays;
    String[] intentionTypeArrays;
    /**
     * Both ids stay 0 until a dialog pick sets them, and the add request sends whatever value they
     * hold.
     */
    int source_id;//来源id
    int intention_id;//意向id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_kehu_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("添加客户");
        // Both fetches run with isShow false: no wait dialog is shown, and the reply only fills
        // the lists without opening a dialog.
        getSourceCategoryRquest(false);
        getIntentionRquest(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back, R.id.btn_qure, R.id.tv_source, R.id.tv_intention})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_source:
                // A list that is null or empty triggers a new fetch, and that fetch opens the
                // dialog when its reply comes back.
                if (sorceTypeArrays != null && sorceTypeArrays.length > 0) {
                    showTypeDialog();
                } else {
                    getSourceCategoryRquest(true);
                }
                break;
            case R.id.tv_intention:
                if (intentionTypeArrays != null && intentionTypeArrays.length > 0) {
                    showIntentionTypeDialog();
                } else {
                    getIntentionRquest(true);
                }
                break;
            case R.id.btn_qure:
                posCustomerAddRequest();
                break;
        }

    }

    public void showTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择客户来源", sorceTypeArrays,
                        selectedPosition, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The tapped index selects both the title and the id. For example,
                                // choosing the third title gives i = 2, so source_id comes from
                                // sorceTypeList.get(2).
                                selectedPosition = i;
                                tv_source.setText(sorceTypeArrays[i]);
                                source_id = sorceTypeList.get(selectedPosition).getCategory_id();
                                dialogInterface.dismiss();
                            }
                        }).show();
    }

    public void showIntentionTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择客户意向度", intentionTypeArrays,
                        selectedIntentionTypePosition, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface, int i) {
                                selectedIntentionTypePosition = i;
                                tv_intention.setText(intentionTypeArrays[i]);
                                intention_id = intentionTypeList.get(selectedIntentionTypePosition).getCategory_id();
                                dialogInterface.dismiss();
                            }
                        }).show();
    }

    /**
     * 客户来源分类列表请求
     */
    private void getSourceCategoryRquest(final boolean isShow) {

        BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber =
                new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        hideWaitDialog();
                        Toast.makeText(HomeKehuAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                        hideWaitDialog();
                        Log.i("onNext", new Gson().toJson(httpResponse));
                        // A code of "0" counts as success; any other code shows the server's
                        // message and leaves the previous list and array in place.
                        if (httpResponse.getCode().equals("0")) {
                            sorceTypeList = httpResponse.getData();
                            // Titles are copied into an array because the dialog takes one; its
                            // length equals the list size, so dialog indexes map straight onto
                            // list entries.
                            sorceTypeArrays = new String[sorceTypeList.size()];
                            for (int i=0;i<sorceTypeList.size();i++){
                                sorceTypeArrays[i] = sorceTypeList.get(i).getCategory_title();
                            }
                            // Only a fetch started by a tap opens the dialog; the fetch from
                            // initView just stores the data.
                            if (isShow){
                                showTypeDialog();
                            }
                        } else {
                            Toast.makeText(HomeKehuAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                };
        // The request starts before the wait dialog is shown; onNext and onError both hide it.
        RetrofitClient.getInstance().postMapGetCustomerSourceCategory(subscriber);
        if (isShow){
            showWaitDialog();
        }
    }

    private void getIntentionRquest(final boolean isShow) {

        BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber =
                new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        hideWaitDialog();
                        Toast.makeText(HomeKehuAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                        hideWaitDialog();
                        Log.i("onNext", new Gson().toJson(httpResponse));
                        // Handled the same way as the source reply: on "0" the intention list and
                        // titles are replaced, otherwise the server message is shown.
                        if (httpResponse.getCode().equals("0")) {
                            intentionTypeList = httpResponse.getData();
                            intentionTypeArrays = new String[intentionTypeList.size()];
                            for (int i=0;i<intentionTypeList.size();i++){
                                intentionTypeArrays[i] = intentionTypeList.get(i).getCategory_title();
                            }
                            if (isShow){
                                showIntentionTypeDialog();
                            }
                        } else {
                            Toast.makeText(HomeKehuAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                };
        RetrofitClient.getInstance().postMapGetCustomerIntentionCategory(subscriber);
        if (isShow){
            showWaitDialog();
        }
    }

    /**
     * 添加客户
     */
    private void posCustomerAddRequest(){
        // Source and intention are read from their TextViews only to check that a pick was made;
        // the ids chosen in the dialogs are what get sent.
        String source = tv_source.getText().toString();
        String intention = tv_intention.getText().toString();
        String title = et_title.getText().toString();
        String name = et_name.getText().toString();
        String company = et_company.getText().toString();
        String mobile = et_mobile.getText().toString();
        String weixin = et_weixin.getText().toString();
        String qq = et_qq.getText().toString();
        String telphone = et_telphone.getText().toString();
        String siteurl = et_siteurl.getText().toString();
        String address = et_address.getText().toString();
        String remarks = et_remarks.getText().toString();
        // The checks run in order, and only the first missing field is reported. Weixin, qq,
        // telphone, siteurl, address and remarks are never checked and may be empty.
        if (StringUtil.isEmpty(source)){
            Toast.makeText(HomeKehuAddActivity.this, "请选择客户来源", Toast.LENGTH_SHORT).show();
        }else  if (StringUtil.isEmpty(intention)){
            Toast.makeText(HomeKehuAddActivity.this, "请选择意向", Toast.LENGTH_SHORT).show();
        }else  if (StringUtil.isEmpty(title)){
            Toast.makeText(HomeKehuAddActivity.this, "请输入客户标识", Toast.LENGTH_SHORT).show();
        }else  if (StringUtil.isEmpty(name)){
            Toast.makeText(HomeKehuAddActivity.this, "请输入就客户姓名", Toast.LENGTH_SHORT).show();
        }else  if (StringUtil.isEmpty(company)){
            Toast.makeText(HomeKehuAddActivity.this, "请输入客户公司", Toast.LENGTH_SHORT).show();
        }else  if (StringUtil.isEmpty(company)){
            Toast.makeText(HomeKehuAddActivity.this, "请输入客户公司", Toast.LENGTH_SHORT).show();
        }else  if (StringUtil.isEmpty(mobile)){
            Toast.makeText(HomeKehuAddActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }else {
            BaseSubscriber<HttpResponse> subscriber =
                    new BaseSubscriber<HttpResponse>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            hideWaitDialog();
                            Toast.makeText(HomeKehuAddActivity.this, e.message, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onNext(HttpResponse httpResponse) {
                            hideWaitDialog();
                            Log.i("onNext", new Gson().toJson(httpResponse));
                            // On success the screen closes. On any other code it stays open with
                            // the entered data, so the user can send again.
                            if (httpResponse.getCode().equals("0")) {
                                Toast.makeText(HomeKehuAddActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(HomeKehuAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
            // Arguments go in the order this call declares them; address comes before siteurl
            // here, even though the form reads siteurl first.
            RetrofitClient.getInstance().postCustomerAdd(source_id,intention_id,title,name,company,
                    mobile,weixin,qq,telphone,address,siteurl,remarks,subscriber);
            showWaitDialog();
        }
    }

}
