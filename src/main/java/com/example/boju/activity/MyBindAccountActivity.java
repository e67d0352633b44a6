/*
 * Only sets its title and finishes on the back icon. No click on the account rows is bound here,
 * so tapping them does nothing through this class.
 */
package com.example.boju.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

/**
 * 绑定帐号
 * Static list of the accounts that can be bound (QQ, 微信); its layout holds the rows.
 */
public class MyBindAccountActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bind_account;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("绑定帐号");
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Only the back icon is routed to onClick.
     */
    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
