/*
 * Screen for submitting a quote request: the user picks a quote category and a customer from
 * server lists, types a title and content, and submits. Both lists are fetched silently when the
 * view is built. Tapping a picker before its list has arrived fetches it again behind a wait
 * dialog and opens the picker when the data comes back. Each list keeps a parallel label array, so
 * a dialog index selects the matching entry, and that entry's id is stored as soon as it is
 * picked.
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
import com.example.boju.bean.XinagmuBaojiaType;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.example.boju.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeBaojiaAddActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_customer_type)
    TextView tv_customer_type;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Kept parallel to baojiaTypeArrays: label i is the title of entry i, and both are replaced
     * together when a category fetch succeeds.
     */
    List<LeaveType> baojiaTypeList = new ArrayList<>();
    String[] baojiaTypeArrays;

    /**
     * Kept parallel to customerTypeArrays in the same way, with each label built from that entry's
     * name and company.
     */
    List<XinagmuBaojiaType> customerTypeList = new ArrayList<>();
    String[] customerTypeArrays;

    /**
     * Passed to the pickers as the current choice and updated on each pick; both start at 0.
     */
    int selectedbaojiaTypePosition = 0;
    int selectedcustomerTypePosition = 0;
    /**
     * Hold the ids of the last picked entries and stay 0 until a choice is made;
     * postOfferAddRequest sends them as they are.
     */
    int category_id;
    int customer_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_baojia_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("提交报价申请");
        // Prefetch both lists without a wait dialog or picker, so a first tap can open the picker
        // at once.
        getBaojiaCategoryRquest(false);
        getCustomerCategoryRquest(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back, R.id.tv_type, R.id.tv_customer_type, R.id.btn_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.btn_sure:
                postOfferAddRequest();
                break;
            case R.id.tv_type:
                // The array is null before the first successful fetch and empty if the server
                // returned no entries; in either case, fetch again and open the picker once the
                // data arrives.
                if (baojiaTypeArrays != null && baojiaTypeArrays.length > 0) {
                    showBaojiaTypeDialog();
                } else {
                    getBaojiaCategoryRquest(true);
                }
                break;
            case R.id.tv_customer_type:
                if (customerTypeArrays != null && customerTypeArrays.length > 0) {
                    showCustomerTypeDialog();
                } else {
                    getCustomerCategoryRquest(true);
                }
                break;
            default:
                break;
        }
    }


    public void showBaojiaTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择报价类型",
                baojiaTypeArrays, selectedbaojiaTypePosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectedbaojiaTypePosition = i;
                        tv_type.setText(baojiaTypeArrays[i]);

                        // Resolves the id at pick time, so submitting needs no list lookup.
                        category_id = baojiaTypeList.get(selectedbaojiaTypePosition).getCategory_id();
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    public void showCustomerTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择项目客户",
                customerTypeArrays, selectedcustomerTypePosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectedcustomerTypePosition = i;
                        tv_customer_type.setText(customerTypeArrays[i]);
                        customer_id = customerTypeList.get(selectedcustomerTypePosition).getId();
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * 获取报价类型列表
     */
    private void getBaojiaCategoryRquest(boolean isShow) {
        // On code "0", the list and label array are rebuilt; any other code or an error only shows
        // a toast and keeps the previous list.
        RetrofitClient.getInstance().postMapGetXiangmuCategory(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(HomeBaojiaAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> tHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(tHttpResponse));
                if (tHttpResponse.getCode().equals("0")) {
                    baojiaTypeList = tHttpResponse.getData();
                    // Example: entries titled A and B give labels [A, B], so dialog index 1 maps
                    // back to entry 1.
                    baojiaTypeArrays = new String[baojiaTypeList.size()];
                    for (int i = 0; i < baojiaTypeList.size(); i++) {
                        baojiaTypeArrays[i] = baojiaTypeList.get(i).getCategory_title();
                    }
                    if (isShow){
                        showBaojiaTypeDialog();
                    }
                } else {
                    Toast.makeText(HomeBaojiaAddActivity.this, tHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Only fetches started by a tap show the wait dialog; the silent prefetch from initView
        // shows none.
        if (isShow){
            showWaitDialog();
        }
    }

    /**
     * 获取项目客户列表
     */
    private void getCustomerCategoryRquest(boolean isShow) {
        RetrofitClient.getInstance().postMapGetCustomerCategory(new BaseSubscriber<HttpResponse<List<XinagmuBaojiaType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(HomeBaojiaAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<XinagmuBaojiaType>> tHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(tHttpResponse));
                if (tHttpResponse.getCode().equals("0")) {
                    customerTypeList = tHttpResponse.getData();
                    customerTypeArrays = new String[customerTypeList.size()];
                    for (int i = 0; i < customerTypeList.size(); i++) {
                        // Example: name N and company C give the label "N(C)".
                        customerTypeArrays[i] = customerTypeList.get(i).getName() + "(" + customerTypeList.get(i).getCompany() + ")";
                    }
                    if (isShow){
                        showCustomerTypeDialog();
                    }
                } else {
                    Toast.makeText(HomeBaojiaAddActivity.this, tHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isShow){
            showWaitDialog();
        }
    }

    /**
     * 提交报价申请
     */
    private void postOfferAddRequest() {
        // Validation checks the shown labels, not the stored ids; the ids are what get sent to the
        // server.
        String baojiaType = tv_type.getText().toString();
        String customer = tv_customer_type.getText().toString();
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();

        // Checks stop at the first empty field, so each tap shows at most one toast.
        if (StringUtil.isEmpty(baojiaType)) {
            Toast.makeText(this, "请选择报价类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(customer)) {
            Toast.makeText(this, "请选择客户", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(title)) {
            Toast.makeText(this, "请输入项目标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(content)) {
            Toast.makeText(this, "请输入项目内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // On code "0", the server message is shown and the screen closes; otherwise the message is
        // shown and the form stays open for another try.
        RetrofitClient.getInstance().postOfferAdd(category_id, customer_id, title, content, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(HomeBaojiaAddActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    Toast.makeText(HomeBaojiaAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(HomeBaojiaAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shown after the call is issued; both callbacks hide it.
        showWaitDialog();
    }
}
