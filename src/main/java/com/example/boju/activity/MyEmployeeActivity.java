/*
 * Lists employees in a vertical RecyclerView with dividers under the "员工选择" title. Tapping any row
 * opens MyQXManagerPhoneActivity, and the back button finishes the screen.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyEmployeeRclAdapter;
import com.example.boju.base.BaseActivity;

/**
 * 权限管理=》员工选择
 */
public class MyEmployeeActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.rcl_employee)
    RecyclerView rcl_employee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_employee;
    }


    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("员工选择");
        // Only the context is passed to the adapter, so nothing here supplies or filters the rows
        // it shows.
        MyEmployeeRclAdapter myEmployeeRclAdapter=new MyEmployeeRclAdapter(this);
        rcl_employee.setAdapter(myEmployeeRclAdapter);
        // The layout manager and divider decoration give a single vertical column with a line
        // between rows.
        rcl_employee.setLayoutManager(new LinearLayoutManager(this));
        rcl_employee.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        myEmployeeRclAdapter.setOnViewClickListener(new MyEmployeeRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position is not used, so every row opens the same screen with no extras.
                startActivity(new Intent(MyEmployeeActivity.this, MyQXManagerPhoneActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    @OnClick({R.id.common_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
        }
    }
}
