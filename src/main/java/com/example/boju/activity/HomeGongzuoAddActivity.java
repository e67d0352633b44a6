/*
 * Screen for writing a work mail: the user picks a mail category from a server list, chooses a
 * recipient in the contacts screen, enters a title and content, and sends. The category list is
 * fetched silently at start, and fetched again behind a wait dialog if the picker is tapped before
 * the list has arrived. The picker stores only the chosen index, and that index becomes a category
 * id at send time. The recipient's name and id come back through onActivityResult.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.content.Intent;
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

public class HomeGongzuoAddActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_gongzuo_type)
    TextView tv_gongzuo_type;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_send_user)
    TextView tv_send_user;

    /**
     * The labels in emailTypeArrays follow this list's order, so index i names list entry i.
     */
    List<LeaveType> emailTypeList = new ArrayList<>();
    String[] emailTypeArrays;
    /**
     * This index into emailTypeList is turned into a category id only at submit time.
     */
    int selectedPosition = 0;//获取当前选中的列表项
    /**
     * Set from the contacts screen's reply; it stays 0 until a recipient comes back, and it is
     * also 0 if the reply lacks the id extra.
     */
    int send_user_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_gongzuo_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("写邮件");
        getEmailCategoryRquest(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back, R.id.tv_gongzuo_type, R.id.btn_sure, R.id.ll_send_user})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.btn_sure:
                postEmailSendRequest();
                break;
            case R.id.tv_gongzuo_type:
                // The array is null before the first successful fetch and empty if the server
                // returned no entries; in either case, fetch again and open the picker when data
                // arrives.
                if (emailTypeArrays != null && emailTypeArrays.length > 0) {
                    showTypeDialog();
                } else {
                    getEmailCategoryRquest(true);
                }
                break;
            case R.id.ll_send_user:
                // The type extra "gongzuo" is passed to the contacts screen, and the reply is read
                // in onActivityResult under request code 111.
                Intent intent = new Intent(this, MyTongxunluActivity.class);
                intent.putExtra("type", "gongzuo");
                startActivityForResult(intent, 111);
                break;
            default:
                break;
        }
    }


    public void showTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择邮件类型",
                emailTypeArrays, selectedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the index is saved here; postEmailSendRequest turns it into an id.
                        selectedPosition = i;
                        tv_gongzuo_type.setText(emailTypeArrays[i]);
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * 获取邮件类型列表
     */
    private void getEmailCategoryRquest(boolean isShow) {
        // On code "0", the list and label array are rebuilt, and the picker opens if isShow is
        // true; any other code or an error only shows a toast.
        RetrofitClient.getInstance().postMapgetEmailCategory(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(HomeGongzuoAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> tHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(tHttpResponse));
                if (tHttpResponse.getCode().equals("0")) {
                    emailTypeList = tHttpResponse.getData();
                    emailTypeArrays = new String[emailTypeList.size()];
                    // Example: entries titled A and B give labels [A, B], so a pick at index 1
                    // later reads entry 1's id.
                    for (int i = 0; i < emailTypeList.size(); i++) {
                        emailTypeArrays[i] = emailTypeList.get(i).getCategory_title();
                    }
                    if (isShow) {
                        showTypeDialog();
                    }
                } else {
                    Toast.makeText(HomeGongzuoAddActivity.this, tHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Only fetches started by a tap show the wait dialog; the silent prefetch from initView
        // shows none.
        if (isShow) {
            showWaitDialog();
        }
    }

    /**
     * 发送邮件
     */
    private void postEmailSendRequest() {
        String gongzuo_type = tv_gongzuo_type.getText().toString();
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();

        String send_user = tv_send_user.getText().toString();

        // Checks stop at the first empty field, so each tap shows at most one toast.
        if (StringUtil.isEmpty(gongzuo_type)) {
            Toast.makeText(this, "请选择汇报类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(send_user)) {
            Toast.makeText(this, "请选择发送人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Looks up the id at the saved index in the current list and sends it as a string, so id
        // 12 becomes "12".
        String category_id = ""+emailTypeList.get(selectedPosition).getCategory_id();
        // On code "0", a fixed success toast is shown and the screen closes; otherwise the server
        // message is shown and the form stays open.
        RetrofitClient.getInstance().postEmailSend(send_user_id,category_id,title,content,new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(HomeGongzuoAddActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    Toast.makeText(HomeGongzuoAddActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(HomeGongzuoAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shown after the call is issued; both callbacks hide it.
        showWaitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is acted on; any other result, including a cancel, leaves the
        // current recipient unchanged.
        if (resultCode == 200) {
            switch (requestCode) {
                case 111:
                    // Name and id come from the same reply, so the shown recipient and the sent id
                    // stay paired; a missing id extra gives 0.
                    String send_user = data.getStringExtra("send_user");
                    send_user_id = data.getIntExtra("send_user_id", 0);
                    tv_send_user.setText(send_user);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
