/*
 * Looks up one person by a typed key and shows their record. The back and confirm buttons both
 * land in onClick; confirm runs requestSearchUserNo, which rejects empty input, posts the key
 * through RetrofitClient and shows a wait dialog. The reply is sorted by its code string: "0"
 * stores the returned bean in departmentUsersBean and fills the detail views through setDetails,
 * "1" swaps the details for the empty message, and any other code only toasts the server's
 * message.
 */
package com.example.boju.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.KeyboardCloseUtil;
import com.example.boju.utils.StringUtil;
import com.example.boju.widget.EditTextClearable;
import com.google.gson.Gson;

public class SearchNumberActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.et_search)
    EditTextClearable et_search;
    @BindView(R.id.tv_user_realname)
    TextView tv_user_realname;
    @BindView(R.id.tv_user_no)
    TextView tv_user_no;
    @BindView(R.id.tv_user_status)
    TextView tv_user_status;
    @BindView(R.id.tv_hire_date)
    TextView tv_hire_date;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_data_details)
    View ll_data_details;


    /**
     * Last record returned with code "0"; it is null until then, and setDetails reads it, so
     * setDetails must only run after it has been assigned.
     */
    TongxunluInfo.DepartmentUsersBean departmentUsersBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_number;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("编号查询");
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    @OnClick({R.id.common_iv_back, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                this.finish();
                break;
            case R.id.btn_sure:
                requestSearchUserNo();
                break;
            default:
                break;
        }
    }

    private void requestSearchUserNo() {
        String searchKey = et_search.getText().toString();
        // An empty key never reaches the server; only a toast asks for input.
        if (StringUtil.isEmpty(searchKey)) {
            Toast.makeText(this, "请输入搜索的姓名", Toast.LENGTH_SHORT).show();
        } else {
            RetrofitClient.getInstance().postMapSearchUserNo(searchKey, new BaseSubscriber<HttpResponse<TongxunluInfo.DepartmentUsersBean>>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    // The error code and message are joined with no separator, so code 500 with
                    // message "x" shows as "500x".
                    Toast.makeText(SearchNumberActivity.this, responeThrowable.code + responeThrowable.message, Toast.LENGTH_SHORT).show();
                    hideWaitDialog();
                }

                @Override
                public void onNext(HttpResponse<TongxunluInfo.DepartmentUsersBean> userInfoHttpResponse) {
                    hideWaitDialog();
                    // The keyboard is closed only when a reply arrives, whatever its code; an
                    // error leaves it open.
                    KeyboardCloseUtil.getInstance(SearchNumberActivity.this).closeKeyboard(et_search);
                    Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                    if (userInfoHttpResponse.getCode().equals("0")) {
                        departmentUsersBean = userInfoHttpResponse.getData();
                        tv_empty.setVisibility(View.GONE);
                        ll_data_details.setVisibility(View.VISIBLE);
                        setDetails();
                    } else if (userInfoHttpResponse.getCode().equals("1")) {
                        // INVISIBLE rather than GONE, so the details area keeps its space while
                        // the empty text shows.
                        ll_data_details.setVisibility(View.INVISIBLE);
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        // A code other than "0" or "1" leaves both views as they were, so an
                        // earlier result can stay on screen under the toast.
                        Toast.makeText(SearchNumberActivity.this, userInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            showWaitDialog();
        }
    }

    /**
     * Copies five fields of departmentUsersBean into the detail rows; each call overwrites the
     * values of the person shown before.
     */
    private void setDetails(){
        tv_user_no.setText(departmentUsersBean.getUser_no());
        tv_user_realname.setText(departmentUsersBean.getUser_realname());
        tv_user_status.setText(departmentUsersBean.getUser_status());
        tv_hire_date.setText(departmentUsersBean.getHire_date());
        tv_department.setText(departmentUsersBean.getDepartment());
    }
}
