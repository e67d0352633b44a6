/*
 * Offer-confirmation screen that shows the title "报价确认" and reacts only to the back button, which
 * closes it. The layout is set by getLayoutId, and initData adds nothing beyond the base class.
 */
package com.example.boju.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

public class MyQGBaojiaShenpiQureActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_baojia_shenpi_qure;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("报价确认");

    }
    @Override
    public void initData() {
        super.initData();

    }

    /**
     * Only the back button is bound, so it is the one case the switch has to handle.
     */
    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
        }
    }

}
