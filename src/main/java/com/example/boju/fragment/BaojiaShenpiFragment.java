/*
 * Shows the approved quote list in a RecyclerView, with an adapter built from an "已审批" label, a
 * vertical layout and a custom divider. A short press on a row opens
 * MyQGBaojiaShenpiDetailsActivity. A long press opens a single-choice dialog built from the
 * operation_type array. Choice 0 opens the same screen with an operation extra of 1, and choice 1
 * shows a delete confirmation that only displays a toast. The views are bound with ButterKnife in
 * onCreateView before initView runs, and the binding is released in onDestroy.
 */
package com.example.boju.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.boju.R;
import com.example.boju.activity.MyQGBaojiaShenpiDetailsActivity;
import com.example.boju.adapter.MyBaojiaRclAdapter;
import com.example.boju.base.BaseFragment;
import com.example.boju.utils.DialogHelp;

public class BaojiaShenpiFragment extends BaseFragment {


    /**
     * Held so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder unbinder;
    @BindView(R.id.rcl_baojia_shenpi)
    RecyclerView rcl_baojia_shenpi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout params on the root of the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_baojia_shnepi, null);
        // Must run before initView, which uses rcl_baojia_shenpi straight away.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The adapter gets a status label but no data list from this fragment.
        MyBaojiaRclAdapter adapter = new MyBaojiaRclAdapter(getActivity(),"已审批");
        rcl_baojia_shenpi.setAdapter(adapter);
        rcl_baojia_shenpi.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with the custom shape.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider));
        rcl_baojia_shenpi.addItemDecoration(dividerItemDecoration);


        //点击事件  短按查看详情  长按操作类型
        adapter.setOnViewClickListener(new MyBaojiaRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Opens the detail screen with no extras, so the clicked position is not passed
                // on.
                startActivity(new Intent(getActivity(), MyQGBaojiaShenpiDetailsActivity.class));
            }

            @Override
            public void onItemLongViewClick(View v, int position) {
                // Index 0 of this array leads to the edit path and index 1 to the delete
                // confirmation; the default checked item is 0.
                String[] arrays=getResources().getStringArray(R.array.operation_type);
                DialogHelp.getSingleChoiceDialog(getActivity(), "选择操作", arrays, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                Intent intentEdit=new Intent(getActivity(),MyQGBaojiaShenpiDetailsActivity.class);
                                // The value 1 under "operation" is how the detail screen is opened
                                // for the edit path, as opposed to the plain short press, which
                                // adds no extra.
                                intentEdit.putExtra("operation",1);
                                startActivity(intentEdit);

                                break;

                            case 1:
                                DialogHelp.getConfirmDialog(getActivity(), "提示", "确认要删除此信息吗?", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0,
                                                            int arg1) {
                                            // Only a toast is shown; no data is removed here.
                                            Toast.makeText(getActivity(),"你已删除此信息",Toast.LENGTH_SHORT).show();
                                        }
                                    }, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The negative button just closes the confirmation.
                                            dialog.dismiss();

                                        }
                                    }).show();

                                break;

                        }
                        // Closes the single-choice dialog after any choice, including after the
                        // confirmation has been shown.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view; a second unbind throws IllegalStateException from the binding
        // class.
        unbinder.unbind();
    }
}
