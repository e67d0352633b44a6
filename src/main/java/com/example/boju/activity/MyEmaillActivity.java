/*
 * Shows the mailbox as two tabs, inbox and outbox, each backed by a MyEmailFragment made for its
 * page index. initView sets the title, gives the pager its adapter and links the tabs to the
 * pager, so swiping and tapping tabs stay in step. The back button finishes the screen.
 */
package com.example.boju.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.fragment.MyEmailFragment;

public class MyEmaillActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;//标题
    @BindView(R.id.tabl_message)
    TabLayout tabl_message;
    @BindView(R.id.vp_message)
    ViewPager vp_message;

    /**
     * The length of this array sets the page count, and each index is passed to the fragment at
     * that page. For example, index 1 gives the outbox title and MyEmailFragment.newInstance(1).
     */
    String[] TABTITLES = {"收件箱", "发件箱"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_tablayout;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("伯驹轻邮");
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp_message.setAdapter(adapter);
        vp_message.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabl_message));
        tabl_message.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_message));
        // setupWithViewPager also builds the tabs from getPageTitle, so the tab texts come from
        // TABTITLES.
        tabl_message.setupWithViewPager(vp_message);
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

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so each
     * tab's fragment is normally created once and then reused.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MyEmailFragment.newInstance(position);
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
