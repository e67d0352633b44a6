/*
 * Works as a menu. initView sets a fixed title, and onClick maps each of seven rows to a screen
 * started with a bare Intent that carries no extras. The back icon finishes this activity, which
 * then returns to whatever started it.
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
 * CRM客户管理
 * Entry list for the customer, phone-log, collection, payroll, task and notice screens.
 */
public class CRMActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm;
    }

    @Override
    public void initView() {
        super.initView();
        // The title is a fixed string, not read from the intent, so this screen shows the same
        // heading wherever it is opened from.
        tv_common_title_name.setText("CRM客户管理");
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Every id handled in the switch must also appear in this list. Otherwise ButterKnife never
     * routes that view's clicks to onClick, and its case is never reached.
     */
    @OnClick({R.id.common_iv_back, R.id.ll_kehu, R.id.ll_phone_manager, R.id.ll_phone_add, R.id.ll_weikuan,
            R.id.ll_gongzi, R.id.ll_task, R.id.ll_notice_add})
    @Override
    public void onClick(View v) {
        // Any view id not matched below falls to default and is ignored.
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.ll_kehu://客户资源
                startActivity(new Intent(this, MyQXKehuShowActivity.class));
                break;
            case R.id.ll_phone_manager://电话流水管理 (员工选择 first)
                startActivity(new Intent(this, MyEmployeeActivity.class));
                break;
            case R.id.ll_phone_add://添加电话流水
                startActivity(new Intent(this, MyQXPhoneAddActivity.class));
                break;
            case R.id.ll_weikuan://催收尾款
                startActivity(new Intent(this, MyQCWeikuanShowActivity.class));
                break;
            case R.id.ll_gongzi://工资发放
                startActivity(new Intent(this, MyQCGongziShowActivity.class));
                break;
            case R.id.ll_task://部门任务
                startActivity(new Intent(this, MyQGTaskShowActivity.class));
                break;
            case R.id.ll_notice_add://发布公告
                startActivity(new Intent(this, MyQRNoticeAddActivity.class));
                break;
            default:
                break;
        }
    }
}
