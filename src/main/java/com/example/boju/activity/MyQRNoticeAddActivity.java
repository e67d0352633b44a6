/*
 * Screen for publishing a notice: it sets the page title, sets up a horizontal image strip whose
 * adapter draws on a path list held here, and closes on the back button.
 */
package com.example.boju.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyQRNoticeImageAdapter;
import com.example.boju.base.BaseActivity;

import java.util.ArrayList;

public class MyQRNoticeAddActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.rcl_notice_images)
    RecyclerView rcl_notice_images;

    private MyQRNoticeImageAdapter adapter;
    /**
     * Given to the adapter in initData as its source of image paths.
     */
    private ArrayList<String> path = new ArrayList<>();
    public static final int REQUEST_CODE = 1000;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_notice_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("发布公告");
    }

    @Override
    public void initData() {
        super.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the images out in a single row that scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcl_notice_images.setLayoutManager(linearLayoutManager);
        // Created with this activity as context and the path list as its data.
        adapter = new MyQRNoticeImageAdapter(this,path);
        rcl_notice_images.setAdapter(adapter);
        adapter.setOnViewClickListener(new MyQRNoticeImageAdapter.OnViewClickListener() {
            @Override
            public void onAddViewClick(View view) {
            }
        });
    }

    @OnClick({ R.id.common_iv_back })
    @Override
    public void onClick(View view) {
        // Only the back button is routed here, and it simply closes the screen.
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;

        }
    }


}
