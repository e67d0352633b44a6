/*
 * Hosts the five main pages in a NoScrollViewPager controlled by a bottom bar of five tabs, and
 * shows two badge icons driven by the user's counts. A tab click calls setCurrentItem; the pager's
 * onPageSelected then resets every tab icon and text colour before marking the chosen icon, so the
 * bar follows the pager however the page changes. getMyInformationRequest fetches the counts both
 * from initTab and on every onResume. Back must be pressed twice within two seconds to finish all
 * activities and end the process.
 */
package com.example.boju.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.AppApplication;
import com.example.boju.AppManager;
import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.UserInfo;
import com.example.boju.fragment.Page1Fragment;
import com.example.boju.fragment.Page2Fragment;
import com.example.boju.fragment.Page3Fragment;
import com.example.boju.fragment.Page4Fragment;
import com.example.boju.fragment.Page5Fragment;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.StatusBarUtil;
import com.example.boju.widget.NoScrollViewPager;
import com.google.gson.Gson;

/**
 * @name 主页
 */

public class MainActivity extends BaseActivity{

    //中部View
    @BindView(R.id.viewpager) public NoScrollViewPager mViewPager;
    @BindView(R.id.tab_img1)
    ImageView tab_img1;
    @BindView(R.id.tab_img2)
    ImageView tab_img2;
    @BindView(R.id.tab_img3)
    ImageView tab_img3;
    @BindView(R.id.tab_img4)
    ImageView tab_img4;
    @BindView(R.id.tab_img5)
    ImageView tab_img5;

    @BindView(R.id.tab_text1)
    TextView tab_text1;
    @BindView(R.id.tab_text2)
    TextView tab_text2;
    @BindView(R.id.tab_text3)
    TextView tab_text3;
    @BindView(R.id.tab_text4)
    TextView tab_text4;
    @BindView(R.id.tab_text5)
    TextView tab_text5;

    @BindView(R.id.rl_fragment1)
    RelativeLayout rl_fragment1;
    @BindView(R.id.rl_fragment2)
    RelativeLayout rl_fragment2;
    @BindView(R.id.rl_fragment3)
    RelativeLayout rl_fragment3;
    @BindView(R.id.rl_fragment4)
    RelativeLayout rl_fragment4;
    @BindView(R.id.rl_fragment5)
    RelativeLayout rl_fragment5;

    @BindView(R.id.iv_user_total_count)
    ImageView iv_user_total_count;
    @BindView(R.id.iv_email_count)
    ImageView iv_email_count;

    /**
     * Array order is page order: index i belongs to tab i+1, and onClick and
     * changeSelectedTabState use the same 0 to 4 numbering. getItem hands back these same
     * instances.
     */
    private final Fragment[] fragments = {new Page1Fragment(),Page2Fragment.newInstance("main"),Page3Fragment.newInstance("main"),Page4Fragment.newInstance("main"),new Page5Fragment()};
    /**
     * Built during field initialization and attached to the pager in initMainViewPager.
     */
    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
        @Override
        public int getCount() {
            return fragments.length;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.transparencyBar(this);
        initTab();
    }

    @Override
    public void initData() {
        super.initData();

    }

    private void initTab(){
        //Tab
        changeTextViewColor();
        // Reset first, then highlight: changeSelectedTabState sets only one icon, so without the
        // reset the previously selected icon would stay lit.
        changeSelectedTabState(0);
        //ViewPager Events
        initMainViewPager();

        getMyInformationRequest();
    }

    private void initMainViewPager(){
        //ViewPager Events
        mViewPager.setAdapter(fragmentPagerAdapter);
        // With five pages, a limit of 4 keeps every other page within range of whichever page is
        // current, so all five fragments stay alive instead of being rebuilt on tab switches.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Same reset-then-highlight order as initTab, keeping only the new page's icon
                // selected.
                changeTextViewColor();
                changeSelectedTabState(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * 重置所有文本的选中状态
     */
    private void changeTextViewColor() {
        // Puts every tab back to its unselected icon and the common main_text_color.
        tab_img1.setImageResource(R.drawable.tab1);
        tab_img2.setImageResource(R.drawable.tab2);
        tab_img3.setImageResource(R.drawable.tab3);
        tab_img4.setImageResource(R.drawable.tab4);
        tab_img5.setImageResource(R.drawable.tab5);

        tab_text1.setTextColor(getResources().getColor(R.color.main_text_color));
        tab_text2.setTextColor(getResources().getColor(R.color.main_text_color));
        tab_text3.setTextColor(getResources().getColor(R.color.main_text_color));
        tab_text4.setTextColor(getResources().getColor(R.color.main_text_color));
        tab_text5.setTextColor(getResources().getColor(R.color.main_text_color));

    }

    /**
     * 选中状态改变
     * @param position 位置
     */
    private void changeSelectedTabState(int position) {
        // Only the icon of the selected tab changes; text colours remain main_text_color. A
        // position outside 0 to 4 leaves every tab unselected.
        switch (position) {
            case 0:
                tab_img1.setImageResource(R.drawable.tab1_se);
                break;
            case 1:
                tab_img2.setImageResource(R.drawable.tab2_se);
                break;
            case 2:
                tab_img3.setImageResource(R.drawable.tab3_se);
                break;
            case 3:
                tab_img4.setImageResource(R.drawable.tab4_se);
                break;
            case 4:
                tab_img5.setImageResource(R.drawable.tab5_se);
                break;
        }
    }

    @OnClick({R.id.rl_fragment1,R.id.rl_fragment2,R.id.rl_fragment3,R.id.rl_fragment4,R.id.rl_fragment5})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_fragment1:
                // false switches without a scroll animation; when the page actually changes,
                // onPageSelected still updates the tab bar.
                mViewPager.setCurrentItem(0,false);
                break;
            case R.id.rl_fragment2:
                mViewPager.setCurrentItem(1,false);
                break;
            case R.id.rl_fragment3:
                mViewPager.setCurrentItem(2,false);
                break;
            case R.id.rl_fragment4:
                mViewPager.setCurrentItem(3,false);
                break;
            case R.id.rl_fragment5:
                mViewPager.setCurrentItem(4,false);
                break;
        }
    }

    /**
     * Only the two badges use the reply: each is VISIBLE when its count is above zero and GONE
     * otherwise. A failed request shows nothing and leaves the badges as they were; a code other
     * than "0" shows the server message.
     */
    private void getMyInformationRequest(){
        RetrofitClient.getInstance().postMapMyInformation(new BaseSubscriber<HttpResponse<UserInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
            }
            @Override
            public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                hideWaitDialog();
                // Logs the whole reply serialized back to JSON.
                Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                if(userInfoHttpResponse.getCode().equals("0")){

                    UserInfo userInfo = userInfoHttpResponse.getData();
                    // The email count arrives as text and is parsed, e.g. "3" shows the badge and
                    // "0" hides it; the total count is already an int.
                    int user_email_count = Integer.parseInt(userInfo.getUser_email_count());
                    if(user_email_count>0){
                        iv_email_count.setVisibility(View.VISIBLE);
                    }else{
                        iv_email_count.setVisibility(View.GONE);
                    }
                    int user_total_count = userInfo.getUser_total_count();
                    if(user_total_count>0){
                        iv_user_total_count.setVisibility(View.VISIBLE);
                    }else{
                        iv_user_total_count.setVisibility(View.GONE);
                    }

                }else{
                    Toast.makeText(MainActivity.this, userInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Time of the last Back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: a press at time t shows the hint and records t; a second press at t+1500 ms
        // exits, while one at t+2500 ms shows the hint again and restarts the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(AppApplication.getInstance(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            // Every activity tracked by AppManager is finished before System.exit(0) ends the
            // process.
            AppManager.getAppManager().finishAllActivity();
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge counts each time this screen returns to the foreground.
        getMyInformationRequest();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
