/*
 * A menu of approval screens. onClick starts one of three activities, and only the leave-handling
 * row passes an extra with its Intent. The back icon finishes the screen.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

/**
 * 审批管理
 * Entry list for the approval screens: leave approval, quote review and leave handling (人事端).
 */
public class ManagerShenpiActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_shenpi;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("审批管理");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back, R.id.ll_qingjia_shenpi, R.id.ll_baojia_shenpi, R.id.ll_qingjia_chuli})
    @Override
    public void onClick(View v) {
        // The variable is declared before the switch because every case shares one scope. Only the
        // 处理请假 case builds its Intent in steps; the other cases create theirs inline.
        Intent intent;
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.ll_qingjia_shenpi://请假审批
                startActivity(new Intent(this, MyQGQingjiaActivity.class));
                break;
            case R.id.ll_baojia_shenpi://报价审核
                startActivity(new Intent(this, MyQGBaojiaActivity.class));
                break;
            case R.id.ll_qingjia_chuli://处理请假
                intent = new Intent(this, MyQGQingjiaShowActivity.class);
                // "type" is put as a String, so the receiving screen has to read it back with
                // getStringExtra.
                intent.putExtra("type", "人事端");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
