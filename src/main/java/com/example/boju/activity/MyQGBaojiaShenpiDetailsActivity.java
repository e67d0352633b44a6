/*
 * Approval-details screen for an offer that only sets its title and handles three buttons. Back
 * and refuse both just close the screen, with no request sent. Agree opens
 * MyQGBaojiaShenpiQureActivity without passing any extras.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

public class MyQGBaojiaShenpiDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_baojia_shenpi_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("审批详情");

    }
    @Override
    public void initData() {
        super.initData();

    }

    @OnClick({R.id.common_iv_back,R.id.tv_aggre,R.id.tv_refuse})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_aggre:
                // No data goes with this intent, so the confirm screen opens with nothing but its
                // own layout and title.
                Intent intent=new Intent(this,MyQGBaojiaShenpiQureActivity.class);
                startActivity(intent);
                break;
            // Refusing only finishes the screen, exactly like the back button.
            case R.id.tv_refuse:
                finish();
                break;
        }
    }

}
