/*
 * Leave-approval screen with two tabs, pending and approved. Each page is a QingjiaShenpiFragment
 * created from its tab position. initView sets the title and then connects the ViewPager and
 * TabLayout, so swiping and tapping tabs stay in step. The pages supply their own content, and the
 * activity itself only handles the back button.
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
import com.example.boju.fragment.QingjiaShenpiFragment;

public class MyQGQingjiaActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tabl_qg_qingjia)
    TabLayout tabl_qg_qingjia;
    @BindView(R.id.vp_qg_qingjia)
    ViewPager vp_qg_qingjia;

    //定义fragment页标题
    String[] TABTITLES = new String[]{"待审批","已审批"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_qingjia;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("请假审批");
        initPagerAdapter();

    }

    @Override
    public void initData() {
        super.initData();

    }
    //ViewPager填充adapter
    private void initPagerAdapter() {

        // The support fragment manager owns the page fragments, so pages already created are kept
        // and reused by the adapter.
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp_qg_qingjia.setAdapter(viewPagerAdapter);

        // The two listeners keep the selected tab and the current page matched in both directions.
        vp_qg_qingjia.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabl_qg_qingjia));
        tabl_qg_qingjia.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_qg_qingjia));
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the tab labels
        // come from TABTITLES.
        tabl_qg_qingjia.setupWithViewPager(vp_qg_qingjia);
    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //fragment适配器
     class MyViewPagerAdapter extends FragmentPagerAdapter {


        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // The position, 0 or 1, tells the fragment which list to show.
            return QingjiaShenpiFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return TABTITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position ranges from 0 to getCount() - 1, which keeps the index inside TABTITLES.
            return TABTITLES[position];
        }
    }

}
