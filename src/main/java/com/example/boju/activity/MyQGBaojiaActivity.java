/*
 * Hosts two pages in a ViewPager and keeps the TabLayout's selected tab and the current page in
 * step through two listeners. Both pages are separate instances of BaojiaShenpiFragment. They are
 * held in the fragments array and served by index through the inner FragmentPagerAdapter.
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
import com.example.boju.fragment.BaojiaShenpiFragment;

public class MyQGBaojiaActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)     TextView tv_common_title_name;
    @BindView(R.id.tabl_qg_baojia)     TabLayout tabl_qg_baojia;
    @BindView(R.id.vp_qg_baojia)     ViewPager vp_qg_baojia;

    /**
     * Built when the activity object is created, before initView runs; the array length fixes the
     * page count that getCount reports.
     */
    Fragment[] fragments= {
            new BaojiaShenpiFragment(),
            new BaojiaShenpiFragment()
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_baojia;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("报价审核");
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),fragments);
        vp_qg_baojia.setAdapter(viewPagerAdapter);
        // No tabs are created from the adapter here. These two listeners only mirror the selected
        // index between pager and tab bar, so the tabs in the bar must line up one-to-one with the
        // fragments array.
        vp_qg_baojia.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabl_qg_baojia));
        tabl_qg_baojia.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_qg_baojia));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_iv_back:
                finish();
                break;
        }
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {
        Fragment[] fragments;
        public MyViewPagerAdapter(FragmentManager fm,Fragment[] fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
