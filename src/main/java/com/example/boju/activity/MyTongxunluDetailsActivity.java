/*
 * Shows one contact's details from the DepartmentUsersBean that MyTongxunluActivity passes as a
 * Serializable extra. initView reads that bean and setDetails fills the avatar and text fields
 * from it, and tapping the mobile number opens the phone dialer with it.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyTongxunluDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.iv_center)
    CircleImageView iv_center;
    @BindView(R.id.tv_user_realname)
    TextView tv_user_realname;
    @BindView(R.id.tv_user_no)
    TextView tv_user_no;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_post)
    TextView tv_post;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_email)
    TextView tv_email;

    /**
     * Set once in initView from the intent; setDetails reads it, so it must be assigned before
     * that call.
     */
    TongxunluInfo.DepartmentUsersBean departmentUsersBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_tongxunlu_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("详情");
        // Reads the key that MyTongxunluActivity uses when it starts this screen from a list or
        // search tap.
        departmentUsersBean = (TongxunluInfo.DepartmentUsersBean) getIntent().getSerializableExtra("departmentUsersBean");
        setDetails();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back, R.id.tv_mobile})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                this.finish();
                break;
            case R.id.tv_mobile:
                // Dials the number shown on screen, not the bean's field, so both stay the same
                // only because setDetails copied one into the other; ACTION_DIAL only opens the
                // dialer and doesn't place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_mobile.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    private void setDetails() {
        // The avatar is loaded through GlideUtils into the circular image view.
        GlideUtils.loadImageViewUser(this,departmentUsersBean.getAvatar(),iv_center);
        tv_user_realname.setText(departmentUsersBean.getUser_realname());
        tv_user_no.setText(departmentUsersBean.getUser_no());
        tv_department.setText(departmentUsersBean.getDepartment());
        tv_post.setText(departmentUsersBean.getPost());
        tv_mobile.setText(departmentUsersBean.getMobile());
        tv_email.setText(departmentUsersBean.getEmail());
    }
}
