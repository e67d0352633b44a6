/*
 * Lists department tasks from a list shared with the adapter. A tap opens the task-detail screen
 * with the row's id. A long press offers a choice of operations, where edit opens the details and
 * delete asks for confirmation. The right-hand icon opens the task-add screen, and the back view
 * closes this one.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyTaskRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.TaskInfo;
import com.example.boju.utils.DialogHelp;

import java.util.ArrayList;
import java.util.List;

public class MyQGTaskShowActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;

    @BindView(R.id.rcl_task_show)
    RecyclerView rcl_task_show;

    /**
     * The same list instance is given to the adapter, and click handlers index into it by adapter
     * position, so both must keep using this one list.
     */
    List<TaskInfo> dataAllList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_task;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("部门任务");
        // Only the icon image is set here; its visibility comes from the layout.
        iv_common_right.setImageResource(R.mipmap.my_add);

        MyTaskRclAdapter adapter = new MyTaskRclAdapter(this,dataAllList);
        rcl_task_show.setAdapter(adapter);
        rcl_task_show.setLayoutManager(new LinearLayoutManager(this));
        // Draws the divider drawable between rows of the vertical list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider));
        rcl_task_show.addItemDecoration(dividerItemDecoration);

        adapter.setOnViewClickListener(new MyTaskRclAdapter.OnViewClickListener() {
            @Override//单击事件
            public void onItemViewClick(View v, final int position) {
                Intent intent = new Intent(MyQGTaskShowActivity.this,MyQGTaskDetailsActivity.class);
                // The detail screen reads this extra with getIntExtra, so it takes effect only
                // when the id is stored as an int; otherwise the detail screen gets 0.
                intent.putExtra("task_id", dataAllList.get(position).getId());
                startActivity(intent);
            }

            @Override//长按事件
            public void onItemLongViewClick(View v, final int position) {
                // Choice index 0 means edit and index 1 means delete, following the order of the
                // operation_type array.
                final String[] arrays = getResources().getStringArray(R.array.operation_type);

                // Item 0 starts out checked; a choice runs its action as soon as it is tapped.
                DialogHelp.getSingleChoiceDialog(MyQGTaskShowActivity.this, "选择操作", arrays,
                        0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Intent intentEdit = new Intent(MyQGTaskShowActivity.this,MyQGTaskDetailsActivity.class);
                                        intentEdit.putExtra("operation",1);
                                        intentEdit.putExtra("task_id", dataAllList.get(position).getId());
                                        startActivity(intentEdit);
                                        break;
                                    case 1:

                                        // Confirming only shows a toast, and cancelling dismisses
                                        // the dialog; the list and adapter stay unchanged.
                                        DialogHelp.getConfirmDialog(MyQGTaskShowActivity.this, "提示", "确认要删除此信息吗?", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Toast.makeText(MyQGTaskShowActivity.this, "你已删除此信息", Toast.LENGTH_SHORT).show();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).
                                                show();
                                        break;
                                    default:
                                        break;
                                }
                                // The choice dialog closes after every selection, while the
                                // separate confirm dialog stays open.
                                dialog.dismiss();
                            }
                        }).
                        show();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * The back view closes the screen and the right icon opens the add screen; other ids are
     * ignored.
     */
    @OnClick({R.id.common_iv_back,R.id.iv_common_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.iv_common_right:
                startActivity(new Intent(this, MyQGTaskaddActivity.class));
                break;
            default:
                break;
        }
    }
}
