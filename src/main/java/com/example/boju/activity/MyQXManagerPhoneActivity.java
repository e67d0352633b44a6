/*
 * Shows the phone record list screen. initView sets the title and the calendar icon on the right,
 * builds the calendar popup, and wires a vertical RecyclerView over dataAllList through
 * MyQXPhoneRclAdapter with a custom divider. A tap on a row opens MyQXPhoneDetailsActivity. The
 * back icon closes the screen, and the calendar icon opens the popup anchored to the title bar.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyQXPhoneRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.PhoneInfo;
import com.example.boju.widget.MyCalendarPopWindow;

import java.util.ArrayList;
import java.util.List;

public class MyQXManagerPhoneActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    View ll_title;
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;
    @BindView(R.id.rcl_qx_kuhu_show)
    RecyclerView rcl_qx_kuhu_show;


    MyCalendarPopWindow myCalendarPopWindow;
    List<PhoneInfo> dataAllList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qx_manager_phone;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("电话流水管理");
        iv_common_right.setImageResource(R.mipmap.my_calendar);
        //日历弹出框
        myCalendarPopWindow = new MyCalendarPopWindow(this);

        MyQXPhoneRclAdapter adapter = new MyQXPhoneRclAdapter(MyQXManagerPhoneActivity.this, dataAllList);
        rcl_qx_kuhu_show.setAdapter(adapter);
        // The layout manager is set after the adapter, and that order is fine, because
        // RecyclerView lays out nothing until both are present.
        rcl_qx_kuhu_show.setLayoutManager(new LinearLayoutManager(this));
        // The line between rows uses the app's own divider drawable in place of the platform's
        // default list divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider));
        rcl_qx_kuhu_show.addItemDecoration(dividerItemDecoration);

        // Only the short tap does anything: it opens the details screen. A long press is accepted
        // and ignored.
        adapter.setOnViewClickListener(new MyQXPhoneRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                startActivity(new Intent(MyQXManagerPhoneActivity.this, MyQXPhoneDetailsActivity.class));
            }

            @Override
            public void onItemLongViewClick(View view, int position) {

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Each id handled in the switch must also be listed here, since only these ids get click
     * listeners that forward to this method.
     */
    @OnClick({R.id.common_iv_back, R.id.iv_common_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.iv_common_right:
                // The popup is anchored to the title bar view, so ll_title must already be bound
                // when the calendar icon is tapped.
                myCalendarPopWindow.showPopupWindow(ll_title);
                break;
        }
    }

}
