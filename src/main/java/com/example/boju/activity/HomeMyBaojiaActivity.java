/*
 * Screen for the user's quotes. It shows a title and a search icon in the title bar. The back
 * button closes the screen. The search icon opens SearchBaojiaActivity and passes it the extra
 * "type" with the value 1.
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

/**
 * 我的报价
 */

public class HomeMyBaojiaActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_my_baojia;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("我的报价");
        // The search icon is set here and made visible, because the shared title bar layout has it
        // available for this screen.
        iv_common_right.setImageResource(R.mipmap.search);
        iv_common_right.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.common_iv_back, R.id.iv_common_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.iv_common_right:
                Intent intent = new Intent(HomeMyBaojiaActivity.this,SearchBaojiaActivity.class);
                // The extra is stored as an int, so the receiving screen must read "type" as an
                // int to get 1.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
