/*
 * Shows a list of leave requests in a RecyclerView. The screen title and the right-hand icon
 * depend on the intent's "type" extra. Tapping a row opens the leave-detail screen, and the back
 * view closes this one.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyQGQingjiaRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.utils.StringUtil;

public class MyQGQingjiaShowActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;

    @BindView(R.id.rcl_view)
    RecyclerView rcl_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qingjia;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // Only the two known type values change the header; a missing or other type keeps the
            // layout's title text and icon visibility.
            if (!StringUtil.isEmpty(type) && type.equals("我的")) {
                tv_common_title_name.setText("我的请假");
                iv_common_right.setVisibility(View.GONE);
            } else if (!StringUtil.isEmpty(type) && type.equals("人事端")) {
                tv_common_title_name.setText("处理请假");
                iv_common_right.setVisibility(View.VISIBLE);
                iv_common_right.setImageResource(R.mipmap.my_calendar);
            }

        }

        // The adapter is built from the context alone; this class gives it no data list.
        MyQGQingjiaRclAdapter adapter = new MyQGQingjiaRclAdapter(this);
        rcl_view.setAdapter(adapter);
        rcl_view.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnViewClickListener(new MyQGQingjiaRclAdapter.OnViewClickListener() {
            @Override//单击事件
            public void onItemViewClick(View v, final int position) {
                // The position is ignored and no extras are added, so the detail screen opens the
                // same way for every row.
                startActivity(new Intent(MyQGQingjiaShowActivity.this,MyQGQingjiaDetailsActivity.class));
            }

            @Override//长按事件
            public void onItemLongViewClick(View v, final int position) {
            }

        });
    }

    @Override
    public void initData() {
        super.initData();

    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        // Only the back view is wired to this method through @OnClick.
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
