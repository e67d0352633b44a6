/*
 * Lists items in a RecyclerView and routes taps and long presses to other screens. A tap opens
 * MyQCWeikuanDetailsActivity. A long press opens a single-choice dialog whose entries come from
 * R.array.operation_type. There, choice 0 opens the same detail screen with an "operation" extra
 * of 1, and choice 1 opens a confirmation dialog.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyQCWeikuanRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.utils.DialogHelp;

public class MyQCWeikuanShowActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)     TextView tv_common_title_name;
    @BindView(R.id.rcl_qc_weikuan)     RecyclerView rcl_qc_weikuan;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qc_weikuan;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("催收尾款");
        MyQCWeikuanRclAdapter adapter = new MyQCWeikuanRclAdapter(this);
        rcl_qc_weikuan.setAdapter(adapter);
        // RecyclerView lays out no rows until it has a layout manager; a LinearLayoutManager
        // stacks them vertically by default.
        rcl_qc_weikuan.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnViewClickListener(new MyQCWeikuanRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                startActivity(new Intent(MyQCWeikuanShowActivity.this,MyQCWeikuanDetailsActivity.class));

            }

            @Override
            public void onItemLongViewClick(View view, final int position) {
                // The option labels are read from resources on every long press, and the checked
                // index passed below is 0, so the first option starts selected.
                String[] arrays = getResources().getStringArray(R.array.operation_type);
                DialogHelp.getSingleChoiceDialog(MyQCWeikuanShowActivity.this,
                        "选择操作", arrays, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent;
                                // which is the index of the tapped option in arrays; any index
                                // other than 0 or 1 skips the switch and only dismisses the
                                // dialog.
                                switch (which) {
                                    case 0:
                                        intent = new Intent(MyQCWeikuanShowActivity.this, MyQCWeikuanDetailsActivity.class);
                                        intent.putExtra("operation",1);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        // The confirmation dialog is shown on top before the
                                        // choice dialog is dismissed below. Its positive button
                                        // shows a toast and its negative button just closes it.
                                        DialogHelp.getConfirmDialog(MyQCWeikuanShowActivity.this,
                                                "提示", "确认要删除此信息吗?",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Toast.makeText(MyQCWeikuanShowActivity.this,"你已删除此信息",Toast.LENGTH_SHORT).show();
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                        break;
                                }
                                // Runs for every choice, so the choice dialog closes as soon as an
                                // option is tapped rather than waiting for a confirm button.
                                dialog.dismiss();

                            }
                        }).show();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The back control closes the screen, and tv_screen only shows a toast.
     */
    @OnClick({R.id.common_iv_back ,R.id.tv_screen})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_screen:
                Toast.makeText(this,"删选",Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
