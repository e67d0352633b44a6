/*
 * Shows one customer's details and progress records, chosen by the customer_id extra. At startup
 * it issues two separate requests: one fills the detail text views and the other builds the
 * progress list. A tab bar switches between two panels, and the add icon in the title bar opens
 * the progress entry screen. When that screen returns result code 200, only the progress list is
 * fetched again.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyKehuProgressRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.KehuProgressInfo;
import com.example.boju.bean.MyCustomerInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.widget.ImaginaryLineView;
import com.google.gson.Gson;

import java.util.List;

public class MyQXKehuDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_intentionshow)
    TextView tv_intentionshow;
    @BindView(R.id.tv_sourceshow)
    TextView tv_sourceshow;
    @BindView(R.id.tv_siteurl)
    TextView tv_siteurl;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tab_layout1)
    View tab_layout1;
    @BindView(R.id.tab_layout2)
    View tab_layout2;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.rcl_record)
    RecyclerView rcl_record;
    @BindView(R.id.lineview_image)
    ImaginaryLineView lineview_image;
    /**
     * Read from the launching intent, or 0 if the extra is absent; it is reused when opening the
     * add screen and when refreshing the list.
     */
    int customer_id;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qx_kehu_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("客户详情");
        // The right-hand title icon becomes an add button, and its click is handled in onClick.
        iv_common_right.setImageResource(R.mipmap.my_add);
        Intent intent = getIntent();
        customer_id = intent.getIntExtra("customer_id",0);
        // Only the details request shows and hides the wait dialog; the records request runs
        // without one.
        getMyKehuDetailsRequest(customer_id);
        dataListRequest(customer_id);
        lineview_image.setLineAttribute(Color.GRAY, 2, new float[]{30, 10});
    }
    /**
     * Copies each display field of the customer object into its TextView; it runs only on a
     * successful details response.
     */
    private void setDataDetails(MyCustomerInfo myCustomerInfo){
        tv_name.setText(myCustomerInfo.getName());
        tv_title.setText(myCustomerInfo.getTitle());
        tv_company.setText(myCustomerInfo.getCompany());
        tv_mobile.setText(myCustomerInfo.getMobile());
        tv_intentionshow.setText(myCustomerInfo.getIntentionshow());
        tv_sourceshow.setText(myCustomerInfo.getSourceshow());
        tv_siteurl.setText(myCustomerInfo.getSiteurl());
        tv_remarks.setText(myCustomerInfo.getRemarks());
        tv_address.setText(myCustomerInfo.getAddress());
    }
    @Override
    public void initData() {
        super.initData();
        // Tab 0 shows the first panel and tab 1 the second, hiding the other each time; any other
        // position changes nothing.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tab_layout1.setVisibility(View.VISIBLE);
                        tab_layout2.setVisibility(View.GONE);
                        break;
                    case 1:
                        tab_layout1.setVisibility(View.GONE);
                        tab_layout2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick({ R.id.common_iv_back,R.id.iv_common_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.iv_common_right:
                // Passes the same customer id on, and uses request code 111 so that
                // onActivityResult can recognise the return.
                Intent intent = new Intent(MyQXKehuDetailsActivity.this,MyQxKehuProgressAddActivity.class);
                intent.putExtra("customer_id",customer_id);
                startActivityForResult(intent,111);
                break;
        }
    }

    private void getMyKehuDetailsRequest(int customer_id){
        // The wait dialog is shown before the request is issued, and both callbacks hide it.
        showWaitDialog();
        RetrofitClient.getInstance().postMapCustomerInfoDetails(customer_id, new BaseSubscriber<HttpResponse<MyCustomerInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(MyQXKehuDetailsActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
            }

            @Override
           public void onNext(HttpResponse<MyCustomerInfo> userInfoHttpResponse) {
               hideWaitDialog();
                Log.i("onNext",new Gson().toJson(userInfoHttpResponse));
               // Code "0" means success; otherwise the server message is shown and the views keep
               // their current text.
               if(userInfoHttpResponse.getCode().equals("0")){
                  MyCustomerInfo myCustomerInfo = userInfoHttpResponse.getData();
                  setDataDetails(myCustomerInfo);
                }else {
                   Toast.makeText(MyQXKehuDetailsActivity.this,userInfoHttpResponse.getMsg(),Toast.LENGTH_SHORT).show();
               }
            }
        } );
    }

    private void dataListRequest(int customer_id){
        RetrofitClient.getInstance().postCustomerProgressList(customer_id, new BaseSubscriber<HttpResponse<List<KehuProgressInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Unlike the details request, an error here only shows a toast, since no wait
                // dialog was opened.
                Toast.makeText(MyQXKehuDetailsActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
            }

            @Override
           public void onNext(HttpResponse<List<KehuProgressInfo>> httpResponse) {
                Log.i("onNext",new Gson().toJson(httpResponse));
               if(httpResponse.getCode().equals("0")) {
                    List<KehuProgressInfo> dataList = httpResponse.getData();
                   // A new adapter is built on each successful response, so a refresh replaces the
                   // whole list instead of adding to it.
                   rcl_record.setAdapter(new MyKehuProgressRclAdapter(MyQXKehuDetailsActivity.this,dataList));
                   rcl_record.setLayoutManager(new LinearLayoutManager(MyQXKehuDetailsActivity.this));
                   // With nested scrolling off, the list does not pass its scroll gestures to a
                   // scrolling parent as nested scroll events.
                   rcl_record.setNestedScrollingEnabled(false);
               }else {
                   Toast.makeText(MyQXKehuDetailsActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
               }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the records list is refreshed after a progress entry is added; the details shown
        // above are not fetched again.
        if(resultCode == 200 && requestCode == 111){
            dataListRequest(customer_id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
