/*
 * Shows a detail screen with a fixed title and an add icon in the header. The back control closes
 * it and the icon opens MyQCWeikuanAddActivity. initData adds nothing beyond the base class, so
 * the screen loads no data of its own.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

public class MyQCWeikuanDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)     TextView tv_common_title_name;
    @BindView(R.id.iv_common_right)     ImageView iv_common_right;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qc_weikuan_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("催收详情");
        iv_common_right.setImageResource(R.mipmap.my_add);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * ButterKnife binds both ids to this one handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.common_iv_back ,R.id.iv_common_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.iv_common_right:
                startActivity(new Intent(this,MyQCWeikuanAddActivity.class));
                break;
        }
    }
}
