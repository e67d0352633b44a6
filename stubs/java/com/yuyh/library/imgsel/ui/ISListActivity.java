/* Replacement for the image selector library (com.yuyh.library.imgsel), which no registry here serves: only the members this app calls. */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the pictures (jpg, jpeg, png) in the shared Pictures folder and in this app's own external
 * Pictures folder, newest first. A tap returns RESULT_OK with that one path in the string list
 * extra "result"; the back icon returns RESULT_CANCELED.
 */
public class ISListActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";

    private final List<File> mImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISListConfig config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        if (config.statusBarColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        if (config.titleBgColor != 0) {
            titleBar.setBackgroundColor(config.titleBgColor);
        }
        if (config.backResId != 0) {
            ImageView back = new ImageView(this);
            back.setImageResource(config.backResId);
            back.setPadding(dp(12), dp(12), dp(12), dp(12));
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            titleBar.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));
        }
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (config.titleColor != 0) {
            title.setTextColor(config.titleColor);
        }
        title.setPadding(dp(12), 0, dp(12), 0);
        titleBar.addView(title);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        ListView listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("暂无图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(empty);
        setContentView(root);

        // In this stub only the shared and app-specific Pictures folders are walked, file by file,
        // and shown as a list; the library's ISListActivity instead queries the MediaStore for the
        // device's images and shows them in a grid.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findImages(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        Collections.sort(mImages, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        listView.setAdapter(new ImageAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap here returns exactly one path at once, and the config's multi-select,
                // camera and crop settings are not applied, whereas the library can let the user
                // pick several images up to a maximum, take a photo or crop before it returns
                // "result".
                ArrayList<String> result = new ArrayList<>();
                result.add(mImages.get(position).getPath());
                Intent data = new Intent();
                data.putStringArrayListExtra("result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** Adds the pictures in dir and its sub-folders. */
    private void findImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mImages.add(file);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(ISListActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(6), dp(12), dp(6));
                ImageView thumb = new ImageView(ISListActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
                TextView name = new TextView(ISListActivity.this);
                name.setPadding(dp(12), 0, 0, 0);
                row.addView(name);
            }
            File file = mImages.get(position);
            ((TextView) row.getChildAt(1)).setText(file.getName());
            ISNav.getInstance().displayImage(ISListActivity.this, file.getPath(), (ImageView) row.getChildAt(0));
            return row;
        }
    }
}
