/*
 * Shows a titled screen with a tab bar over a two-page ViewPager whose pages are MyEmailFragment
 * instances for positions 0 and 1, titled from TABTITLES. onCreateView binds the views and calls
 * lazyLoad, which wires the pager and tabs once, when the fragment is prepared and visible. The
 * bindings are released in onDestroyView.
 */
package com.example.boju.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.boju.R;
import com.example.boju.base.BaseFragment;

public class Page4Fragment extends BaseFragment implements View.OnClickListener {
    private Unbinder unbinder;
    private boolean isPrepared;
    @BindView(R.id.iv_common_title_right)
    ImageView iv_common_title_right;
    @BindView(R.id.ll_title)
    View ll_title;
    @BindView(R.id.tabl_message)
    TabLayout tabl_message;
    @BindView(R.id.vp_message)
    ViewPager vp_message;
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    /**
     * Tab titles; their count sets the page count and their order the page positions.
     */
    String[] TABTITLES = {"收件箱", "发件箱"};
    public static Page4Fragment newInstance(String type) {
        Page4Fragment page4Fragment = new Page4Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        page4Fragment.setArguments(bundle);
        return page4Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_page4, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_common_title_name.setText("伯驹轻邮");

    }

    @Override
    protected void lazyLoad() {
        // The wiring runs only once per view: isPrepared is set in onCreateView and cleared here.
        if (isPrepared && isVisible) {
            // Pages are created through this fragment's child manager, so they live and go with
            // its view.
            MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
            vp_message.setAdapter(viewPagerAdapter);
            vp_message.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabl_message));
            tabl_message.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_message));
            // setupWithViewPager also fills the tabs with the titles from getPageTitle.
            tabl_message.setupWithViewPager(vp_message);
            isPrepared = false;
        }
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position gets a new MyEmailFragment. The pager adapter keeps created pages in
            // the fragment manager and asks again only when a page is missing there.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding in onDestroyView clears the view fields once the view is gone.
        unbinder.unbind();
    }
}
