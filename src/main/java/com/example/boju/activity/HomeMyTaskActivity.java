package com.example.boju.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

/**
 * 我的任务
 * Its layout holds MyTaskFragment with no arguments, so the list shows the stored user's tasks and
 * the fragment's own title bar (with its add button) is hidden. The add button is here instead.
 */

public class HomeMyTaskActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_my_task;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("我的任务");
        // The shared title bar's right icon becomes the add entry, the one MyTaskFragment shows in
        // its own hidden title bar.
        iv_common_right.setImageResource(R.mipmap.my_add);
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
                // Started from the fragment, so the result comes back to
                // MyTaskFragment.onActivityResult, which reloads the list on result 200.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_my_task);
                Intent intent = new Intent(HomeMyTaskActivity.this, MyQGTaskaddActivity.class);
                fragment.startActivityForResult(intent, 111);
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
