/*
 * Shows a fixed screen that only sets its title and closes when the back button is tapped.
 */
package com.example.boju.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

public class MyXiangmuCompanyActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_xiangmu_company;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("项目公司");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        // The back button is the only click bound here, and it just finishes the activity.
        switch (v.getId()) {
            case R.id.common_iv_back:
                this.finish();
                break;
        }
    }
}
