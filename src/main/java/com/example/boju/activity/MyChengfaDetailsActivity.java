/*
 * Shows one RewardInfo handed over in the launching Intent. initView reads it and copies its
 * number, status, add time, handler time and remarks into the text views, which the matching
 * binding class fills from the layout. The back icon closes the screen.
 */
package com.example.boju.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.RewardInfo;

/**
 * 执行详情
 */
public class MyChengfaDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_rewards_no)
    TextView tv_rewards_no;
    @BindView(R.id.tv_statusshow)
    TextView tv_statusshow;//状态
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_handler_time)
    TextView tv_handler_time;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;

    RewardInfo rewardInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_chengfa_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("执行详情");
        // The caller must put a RewardInfo under the key "rewardInfo"; without it this yields null
        // and the setText calls below throw.
        rewardInfo = (RewardInfo) getIntent().getSerializableExtra("rewardInfo");

        tv_rewards_no.setText(rewardInfo.getRewards_no());
        tv_statusshow.setText(rewardInfo.getStatusshow());
        tv_add_time.setText(rewardInfo.getAdd_time());
        tv_handler_time.setText(rewardInfo.getHandler_time());
        tv_remarks.setText(rewardInfo.getRemarks());
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Only the back icon is wired to this method, by the binding class.
     */
    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back://返回
                finish();
                break;
        }
    }

}
