/*
 * Form screen for adding a phone communication record. On start it quietly fetches the category
 * list into phoneTypeList and a parallel title array, phoneTypeArrays. Tapping the type field
 * shows a single-choice dialog over those titles, or fetches them again with a wait dialog if they
 * are missing. The chosen index sets the displayed title and category_id. Submitting checks four
 * inputs and posts the record with category_id. A server code of "0" returns result code 200 and
 * closes the screen, while other codes and network errors show a toast.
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

public class MyQXPhoneAddActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_remarks)
    EditText et_remarks;

    /**
     * phoneTypeList and phoneTypeArrays stay index-aligned: entry i of the array is the title of
     * entry i of the list, so a dialog index maps straight to a category id.
     */
    List<LeaveType> phoneTypeList = new ArrayList<>();
    String[] phoneTypeArrays;
    /**
     * Server id of the chosen category. It stays 0 until the user picks an entry in the dialog.
     */
    int category_id;
    /**
     * Index preselected in the dialog. It starts at the first item and afterwards keeps the last
     * choice.
     */
    int selectedphonePosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qx_phone_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("添加电话流水");
        // Fetches in advance without a wait dialog or the picker, so the list is usually ready
        // before the user taps the type field.
        getPhoneCategoryRquest(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back, R.id.tv_type, R.id.btn_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_type:
                // The array is null until a fetch succeeds, and empty if the server sent no
                // categories. In either case the list is requested again, and the picker opens
                // once it arrives.
                if (phoneTypeArrays == null || phoneTypeArrays.length <= 0) {
                    getPhoneCategoryRquest(true);
                } else {
                    showPhoneTypeDialog();
                }
                break;
            case R.id.btn_sure:
                postPhoneAddRequest();
                break;
        }
    }

    public void showPhoneTypeDialog() {
        DialogHelp.getSingleChoiceDialog(MyQXPhoneAddActivity.this, "选择沟通状态类型", phoneTypeArrays, selectedphonePosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: with categories [A id 5, B id 9], choosing which = 1 shows "B" and sets
                // category_id to 9.
                selectedphonePosition = which;
                String type = phoneTypeArrays[which];
                category_id = phoneTypeList.get(selectedphonePosition).getCategory_id();
                tv_type.setText(type);
                dialog.dismiss();
            }
        }).show();
    }

    //=========网络请求================================================================================================
    private void getPhoneCategoryRquest(boolean isShowDialog) {
        RetrofitClient.getInstance().postMapgetPhoneCategoryList(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyQXPhoneAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> result) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(result));
                // "0" is the success code. Any other code shows the server's message and leaves
                // the earlier list and array in place.
                if (result.getCode().equals("0")) {
                    // The new list replaces the old one, and the title array is rebuilt at the
                    // same size, so the two stay aligned.
                    phoneTypeList = result.getData();
                    phoneTypeArrays = new String[phoneTypeList.size()];
                    for (int i = 0; i < phoneTypeList.size(); i++) {
                        phoneTypeArrays[i] = phoneTypeList.get(i).getCategory_title();
                    }
                    // Only a fetch the user triggered opens the picker; the startup fetch just
                    // stores the data.
                    if (isShowDialog)
                        showPhoneTypeDialog();
                } else {
                    Toast.makeText(MyQXPhoneAddActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The wait dialog appears after the request is started, and only when the user asked for
        // the picker. Both callbacks hide it.
        if (isShowDialog)
            showWaitDialog();
    }

    private void postPhoneAddRequest() {
        // The type is checked by the text shown in tv_type, not by category_id.
        String type = tv_type.getText().toString();
        String name = et_name.getText().toString();
        String mobile = et_phone.getText().toString();
        String remarks = et_remarks.getText().toString();

        // Fields are checked in the order type, name, phone, remarks. Only the first empty one is
        // reported, and no request is sent.
        if (StringUtil.isEmpty(type)) {
            Toast.makeText(this, "请选择沟通类型", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(name)) {
            Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(this, "请输入客户电话", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(remarks)) {
            Toast.makeText(this, "请输入沟通备注", Toast.LENGTH_SHORT).show();
        } else {
            RetrofitClient.getInstance().postPhoneAdd(category_id, name, mobile, remarks, new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    hideWaitDialog();
                    Toast.makeText(MyQXPhoneAddActivity.this, e.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse result) {
                    hideWaitDialog();
                    Log.i("onNext", new Gson().toJson(result));
                    if (result.getCode().equals("0")) {
                        Toast.makeText(MyQXPhoneAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        // Result code 200 tells the screen that started this one that a record was
                        // added.
                        setResult(200);
                        finish();
                    } else {
                        Toast.makeText(MyQXPhoneAddActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Shown right after the request starts; both the error and the success callback hide
            // it.
            showWaitDialog();
        }
    }
}
