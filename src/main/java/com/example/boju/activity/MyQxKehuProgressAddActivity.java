/*
 * Adds a follow-up record for the customer whose id arrives in the "customer_id" Intent extra,
 * with 0 when absent. On open, the screen fetches follow-up categories in the background. Tapping
 * the source field opens a single-choice dialog, or fetches the categories again with a wait
 * dialog and then opens it. Picking an entry sets the displayed text, selectedPosition and
 * category_id together. Confirm checks that a category and some content were given, posts
 * customer_id, category_id and content, and on code "0" sets result 200 and closes. sorceTypeList
 * and sorceTypeArrays are parallel: index i of the array is the title of item i of the list.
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

public class MyQxKehuProgressAddActivity extends BaseActivity {
    /**
     * Replaced as a whole by each successful category response, together with sorceTypeArrays, so
     * both always have the same length.
     */
    List<LeaveType> sorceTypeList=new ArrayList<>();
    /**
     * Null until the first successful category load; the dialog shows these titles.
     */
    String[] sorceTypeArrays;
    /**
     * Index pre-checked in the dialog; it starts at 0, so the first entry is checked even though
     * tv_source stays empty until the user picks.
     */
    int selectedPosition=0;

    /**标题**/
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    /**跟进方式**/
    @BindView(R.id.tv_source)
    TextView tv_source;
    @BindView(R.id.et_content)
    EditText et_content;

    int customer_id=0;
    /**
     * Stays 0 until a dialog choice is made; validation checks the source text rather than this
     * value.
     */
    int category_id=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qx_kehu_progress_add;
    }
    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("添加跟进");
        customer_id=getIntent().getIntExtra("customer_id",0);
        // Passing false preloads the categories silently, with no wait dialog and no dialog
        // opening on arrival.
        getProgressCategoryRquest(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back,R.id.tv_source,R.id.btn_qure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_source:
               // If the array is null because the load has not finished or failed, or empty
               // because the server returned no items, the tap retries the request and opens the
               // dialog once data arrives.
               if(sorceTypeArrays!=null&&sorceTypeArrays.length>0){
                   showTypeDialog();
               }else{
                   getProgressCategoryRquest(true);
               }
                break;
            case R.id.btn_qure:
               posCustomerProgressAddRequest();
                break;
        }
    }
    public void showTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this,"选择跟进方式",sorceTypeArrays, selectedPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectedPosition=i;
                tv_source.setText(sorceTypeArrays[i]);
                // Reading the list at selectedPosition works because i was just stored there and
                // the list and array share indices.
                category_id=sorceTypeList.get(selectedPosition).getCategory_id();
                dialogInterface.dismiss();
            }
        }).show();
    }


    /** 跟进类型 */
    private void getProgressCategoryRquest(boolean isShow){
        RetrofitClient.getInstance()
                .postMapGetCustomerProgressCategory(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        hideWaitDialog();
                        Toast.makeText(MyQxKehuProgressAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                        hideWaitDialog();
                        Log.i("onNext", new Gson().toJson(httpResponse));
                        if (httpResponse.getCode().equals("0")) {
                            sorceTypeList=httpResponse.getData();
                            // The array is sized from the list, e.g. 3 categories give a 3-slot
                            // array filled with their titles in order.
                            sorceTypeArrays=new String[sorceTypeList.size()];
                            for(int index=0;index<sorceTypeList.size();index++){
                                sorceTypeArrays[index]=sorceTypeList.get(index).getCategory_title();
                            }
                            // The dialog opens only for a request started by a tap, not for the
                            // silent preload from initView.
                            if(isShow){
                                showTypeDialog();
                            }

                        } else {
                            Toast.makeText(MyQxKehuProgressAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The wait dialog is shown after the request call is issued, and both callbacks hide it.
        if(isShow){showWaitDialog();}
    }

    /***
     * 跟进记录添加
     ***/
    private void posCustomerProgressAddRequest() {
        String source_content = tv_source.getText().toString();
        String content = et_content.getText().toString();
        // tv_source text is only set by the dialog, so a non-empty value here means a category was
        // chosen.
        if (StringUtil.isEmpty(source_content)) {
            Toast.makeText(this, "请选择跟进方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields are checked before anything is sent; an empty field shows a toast and
        // returns without a request.
        if (StringUtil.isEmpty(content)) {
            Toast.makeText(this, "请输入跟进内容", Toast.LENGTH_SHORT).show();
            return;
        }

        RetrofitClient.getInstance()
                .postCustomerProgressAdd(customer_id,category_id,content, new BaseSubscriber<HttpResponse>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        hideWaitDialog();
                        Toast.makeText(MyQxKehuProgressAddActivity.this, responeThrowable.message,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResponse httpResponse) {
                        hideWaitDialog();
                        Log.i("onNext", new Gson().toJson(httpResponse));
                        if (httpResponse.getCode().equals("0")) {
                            Toast.makeText(MyQxKehuProgressAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            // Result code 200 marks a successful add for the screen that started
                            // this one.
                            setResult(200);
                            finish();
                        } else {
                            Toast.makeText(MyQxKehuProgressAddActivity.this, httpResponse.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Shown after the request is issued and hidden in either callback.
        showWaitDialog();

    }
}
