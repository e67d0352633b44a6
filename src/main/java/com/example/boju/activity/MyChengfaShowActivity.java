/*
 * Hosts a two-tab pager in which MyViewPagerAdapter makes one MyRewardFragment per entry of
 * TABTITLES, passing the tab index. The TabLayout and ViewPager are linked both ways, so swiping
 * and tapping stay in step. initView builds the title bar and pager, and initData creates the
 * calendar popup. onClick shows that popup under the title bar when the right-hand icon is tapped,
 * and the back icon closes the screen.
 */
package com.example.boju.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.fragment.MyRewardFragment;
import com.example.boju.widget.MyCalendarPopWindow;

/**
 * 我的奖罚主页
 */
public class MyChengfaShowActivity extends BaseActivity {
    @BindView(R.id.rl_common_title)
    View rl_common_title;
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;
    @BindView(R.id.tabl_message)
    TabLayout tabl_message;
    @BindView(R.id.vp_message)
    ViewPager vp_message;

    /**
     * Its length sets the page count and its entries become the tab labels, in order.
     */
    String[] TABTITLES = {"我的奖励", "我的惩罚"};
    MyCalendarPopWindow myCalendarPopWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_tablayout;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("我的奖罚");
        iv_common_right.setImageResource(R.mipmap.my_calendar);
        // The calendar icon starts hidden, so its branch in onClick runs only once the icon is
        // made visible.
        iv_common_right.setVisibility(View.GONE);

        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp_message.setAdapter(viewPagerAdapter);
        vp_message.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabl_message));
        tabl_message.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_message));
        // setupWithViewPager also fills the tabs from the adapter's getPageTitle, so the TabLayout
        // shows the two TABTITLES entries.
        tabl_message.setupWithViewPager(vp_message);
    }

    @Override
    public void initData() {
        super.initData();
        myCalendarPopWindow = new MyCalendarPopWindow(this);
    }

    @OnClick({R.id.common_iv_back, R.id.iv_common_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back://返回
                finish();
                break;
            case R.id.iv_common_right://选择按键
                // Relies on initData having created myCalendarPopWindow; the popup is anchored to
                // the title bar.
                myCalendarPopWindow.showPopupWindow(rl_common_title);
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
     * getItem only for a position it has not made yet.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment receives the tab index, 0 for the first tab and 1 for the second.
            return MyRewardFragment.newInstance(position);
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
}
