/*
 * initView takes the path list from the intent when it is present, then attaches
 * PhotoPagerAdapter. The adapter creates one Glide-loaded ImageView per page as the pager asks for
 * it and removes it when the pager drops that page. A page-change listener keeps the title counter
 * in step with the shown page.
 */
package com.example.boju.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.boju.R;
import com.example.boju.base.BaseActivity;

import java.util.ArrayList;

/**
 * 图片预览
 * Pages through the image paths of the "images" extra (ArrayList&lt;String&gt;); the title shows
 * the current page as "n/total".
 */
public class PreviewPhotoActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.vp_photo_preview)
    ViewPager vp_photo_preview;

    /**
     * Starting with an empty list means a missing extra gives a pager with zero pages and a "0/0"
     * title, rather than a null list in getCount.
     */
    ArrayList<String> images = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    public void initView() {
        super.initView();
        ArrayList<String> paths = getIntent().getStringArrayListExtra("images");
        // getStringArrayListExtra returns null when the extra is absent, and in that case the
        // empty default is kept.
        if (paths != null) {
            images = paths;
        }
        vp_photo_preview.setAdapter(new PhotoPagerAdapter());
        vp_photo_preview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so with 3 images the last page, index 2, reads "3/3".
                tv_common_title_name.setText((position + 1) + "/" + images.size());
            }
        });
        // onPageSelected does not fire for the page shown first, so the title is set here. With no
        // images it reads "0/0" instead of "1/0".
        tv_common_title_name.setText((images.size() > 0 ? 1 : 0) + "/" + images.size());
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * One ImageView per path.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page's key, so an identity check
            // is enough to match a page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PreviewPhotoActivity.this);
            // Glide loads asynchronously and is tied to this activity's lifecycle, so the picture
            // appears after the empty ImageView has already been added.
            Glide.with(PreviewPhotoActivity.this).load(images.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this page, so views that
            // were paged away do not build up in the container.
            container.removeView((View) object);
        }
    }
}
