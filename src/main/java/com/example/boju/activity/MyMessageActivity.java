/*
 * Shows notification messages in two tabs, unread and read. Each tab is a MessageReadFragment
 * created for its tab index. A clear-all action in the title bar asks for confirmation first.
 * deleteRequest then calls the server with a wait dialog, and on code "0" it posts a MessageEvent
 * carrying 333 on the default EventBus for any subscribers.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.MessageEvent;
import com.example.boju.fragment.MessageReadFragment;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_common_title_right)
    TextView tv_common_title_right;
    @BindView(R.id.tabl_message)
    TabLayout tabl_message;
    @BindView(R.id.vp_message)
    ViewPager vp_message;
    /**
     * The order of these titles sets the position passed to MessageReadFragment.newInstance, so
     * index 0 is the unread tab and index 1 the read tab. The array length also fixes the page
     * count at two.
     */
    String[] TABTITLES = new String[]{"未读","已读"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_tablayout;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("通知消息");
        tv_common_title_right.setText("清空");
        tv_common_title_right.setVisibility(View.VISIBLE);
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp_message.setAdapter(pagerAdapter);
        // These two listeners keep the pager and the tabs in step in both directions.
        // setupWithViewPager then rebuilds the tabs from the adapter's page titles.
        vp_message.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabl_message));
        tabl_message.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_message));
        tabl_message.setupWithViewPager(vp_message);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    @OnClick({R.id.common_iv_back,R.id.tv_common_title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_common_title_right:
                // The confirm button runs deleteRequest and then cancels the dialog; the other
                // button only cancels it.
                DialogHelp.getConfirmDialog(MyMessageActivity.this,
                        "操作", "确定要删除全部消息吗", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRequest();
                        dialog.cancel();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
                break;
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has created in the FragmentManager. getItem is
     * called only when the fragment for a page is not already there.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MessageReadFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return TABTITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TABTITLES[position];
        }
    }

    /**
     * The wait dialog is shown after subscribing, and both callbacks hide it. On success the event
     * carries the value 333, which any subscriber has to match to react.
     */
    private void deleteRequest(){
        RetrofitClient.getInstance().postMapMessageAllDelete(new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(MyMessageActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse response) {
                hideWaitDialog();
                Log.i("onNext",new Gson().toJson(response));
                if (response.getCode().equals("0")){
                    Toast.makeText(MyMessageActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent<>(333));
                }else {
                    Toast.makeText(MyMessageActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }


}
