/*
 * Shows one phone record. It reads a serialized PhoneInfo from the starting intent and fills the
 * name, mobile, add time and remarks views, and the back icon closes the screen.
 */
package com.example.boju.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.PhoneInfo;

public class MyQXPhoneDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;

    PhoneInfo phoneInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qx_phone_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("电话流水详情");
        // The starting intent must carry a PhoneInfo under the key "phoneInfo". Without it this
        // cast yields null, and the setText calls that follow throw a NullPointerException.
        phoneInfo = (PhoneInfo) getIntent().getSerializableExtra("phoneInfo");

        tv_name.setText(phoneInfo.getName());
        tv_mobile.setText(phoneInfo.getMobile());
        tv_add_time.setText(phoneInfo.getAdd_time());
        tv_remarks.setText(phoneInfo.getRemarks());
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back, R.id.iv_common_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
        }
    }


}
