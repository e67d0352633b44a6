/*
 * Lists salary payments in a vertical RecyclerView with dividers, using MyQCGongziRclAdapter.
 * Tapping a row opens MyQCGongziDetailsActivity, and the back arrow closes the screen.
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
import com.example.boju.adapter.MyQCGongziRclAdapter;
import com.example.boju.base.BaseActivity;

public class MyQCGongziShowActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.rcl_qc_gongzi)
    RecyclerView rcl_qc_gongzi;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qc_gongzi;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("工资发放");

        // The adapter receives only the context; this screen passes it no list data.
        MyQCGongziRclAdapter adapter = new MyQCGongziRclAdapter(this);
        rcl_qc_gongzi.setAdapter(adapter);
        rcl_qc_gongzi.setLayoutManager(new LinearLayoutManager(this));
        rcl_qc_gongzi.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The tapped position is not used. Every row starts the same details screen with an Intent
        // that carries no extras.
        adapter.setOnViewClickListener(new MyQCGongziRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int pos) {
                startActivity(new Intent(MyQCGongziShowActivity.this,MyQCGongziDetailsActivity.class));
            }
        });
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
