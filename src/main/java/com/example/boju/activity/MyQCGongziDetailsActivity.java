/*
 * Shows a salary detail layout under a fixed title. Its only action is the back arrow, and no data
 * is loaded here, so the layout's own content is what appears.
 */
package com.example.boju.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

public class MyQCGongziDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qc_gongzi_details;
    }

    @Override
    public void initView() {
        super.initView();
        // The title is fixed text and does not depend on the row that opened this screen.
        tv_common_title_name.setText("马云的工资");

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    @OnClick({R.id.common_iv_back})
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
