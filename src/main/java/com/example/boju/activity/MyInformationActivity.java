/*
 * Shows a profile fetched from the server and lets the user replace the avatar. initView registers
 * a Glide-based image loader with ISNav and requests the profile; setUserInformation then copies
 * the returned fields into the bound views. Tapping the avatar opens a bottom sheet. Its camera
 * choice asks for the camera permission before opening ISNav's camera screen, and its album choice
 * opens ISNav's single-image list. Both screens return a file path through onActivityResult, which
 * postMapSavaAvatar uploads; a successful upload requests the profile again, so the new avatar is
 * shown and stored.
 */
package com.example.boju.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.UserInfo;
import com.example.boju.citypicker.CityPicker;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.GlideUtils;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.utils.StringUtil;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MyInformationActivity extends BaseActivity {
    private static final String TAG = "MyInformationActivity";
    /**
     * Request codes handed to ISNav. onActivityResult compares the returned code with these: 0
     * means a path picked from the list, 1 means a camera photo.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;
    private CityPicker mCityPicker;
    /**
     * ButterKnife injects the views below from the layout ids in each annotation.
     * setUserInformation writes one profile field into each text view and loads the avatar into
     * iv_center.
     */
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.iv_center)
    CircleImageView iv_center;

    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.tv_hire_date)
    TextView tv_hire_date;
    @BindView(R.id.tv_user_no)
    TextView tv_user_no;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_post)
    TextView tv_post;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_information;
    }

    @Override
    public void initView() {
        super.initView();
        // Registers the image loader that ISNav uses to draw pictures from a file path. Doing this
        // in initView means it is set before the avatar tap can reach imageSingleSelector or
        // imageCamera.
        ISNav.getInstance().init(new ImageLoader() {
            @Override public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        tv_common_title_name.setText("个人资料");
        // The profile is requested on every initView without showing the wait dialog. Its
        // callbacks still call hideWaitDialog, because the same request also ends the upload flow,
        // which does show the dialog.
        getMyInformationRequest();
    }

    private void setUserInformation(UserInfo info){
        GlideUtils.loadImageViewUser(this,info.getAvatar(),iv_center);
        tv_realname.setText(info.getRealname());
        tv_hire_date.setText(info.getHire_date());
        tv_user_no.setText(info.getUser_no());
        tv_email.setText(info.getEmail());
        // Sex arrives as a string code. Empty or "0" shows the not-set label, and "1" and "2" show
        // the two gender labels. Any other value leaves tv_sex holding whatever text it already
        // had.
        String sex = info.getSex();
        if (StringUtil.isEmpty(sex)||sex.equals("0")){
            tv_sex.setText("未设置");
        }else if (sex.equals("1")){
            tv_sex.setText("男");
        }else if (sex.equals("2")){
            tv_sex.setText("女");
        }
        tv_birthday.setText(info.getBirthday());
        tv_mobile.setText(info.getMobile());
        tv_department.setText(info.getDepartment());
        tv_position.setText(info.getPosition());
        tv_post.setText(info.getPost());
        tv_group.setText(info.getGroup());
        tv_address.setText(info.getAddress());
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    @OnClick({R.id.common_iv_back,R.id.iv_center,R.id.ll_sex})
    public void onClick(View v) {
        // The back arrow finishes the screen and the avatar opens the picker sheet. Any other id
        // reaches default and does nothing.
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.iv_center:
                imageSelectDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom dialog from dialog_image_select with three choices: camera, album and
     * cancel. Each listener dismisses the dialog first, so it is gone before a permission prompt
     * or the picker screen appears.
     */
    private void imageSelectDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_image_select,null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomAnimationStyle);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The width is taken from the display so the sheet spans the screen. The attributes must
        // be written back with setAttributes for the new width to apply.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        dialog.show();
        view.findViewById(R.id.txt_paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                requestPermission();
            }
        });
        view.findViewById(R.id.txt_xaingce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The view passed in is the clicked text view; imageSingleSelector does not read
                // it.
                imageSingleSelector(view);
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests only CAMERA. requestEach emits one Permission for each requested name, so accept
     * runs once here. The camera opens only when the permission is granted; both denied branches
     * just log.
     */
    private void requestPermission(){
        String[] needPermissions = {
                android.Manifest.permission.CAMERA,//照相权限
        };
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach(needPermissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            Log.d(TAG, permission.name + " is granted.");
                            imageCamera();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                });
    }


    /**
     * Opens ISNav's list screen for a single image, with a 1:1 crop at 200 by 200 and a camera
     * tile. The chosen path comes back to onActivityResult under REQUEST_LIST_CODE.
     */
    public void imageSingleSelector(View v) {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // “确定”按钮文字
                .btnText("Confirm")
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#448EED"))
                // 返回图标ResId
                .backResId(R.mipmap.ic_back_white)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#448EED"))
                .needCrop(true)
                .cropSize(1,1,200,200)
                .allImagesText("所有图片")
                // 是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    public void imageCamera() {
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(false)
                .cropSize(1,1,200,200)
                .build();
        // The photo path returns to onActivityResult under REQUEST_CAMERA_CODE.
        ISNav.getInstance().toCameraActivity(this, config, REQUEST_CAMERA_CODE);

    }

    /**
     * Uploads the avatar from a local path. The wait dialog is shown after subscribing. On error
     * or a refusal it is hidden here; on success the follow-up profile fetch hides it and
     * refreshes the avatar.
     */
    private void postMapSavaAvatar(String fileName){
        RetrofitClient.getInstance().postMapSavaAvatar(fileName, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Toast.makeText(MyInformationActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse response) {
                Log.i("onNext",new Gson().toJson(response));
                // "0" is the success code. Any other code shows the server message.
                if (response.getCode().equals("0")){
                    Toast.makeText(MyInformationActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    getMyInformationRequest();
                }else {
                    hideWaitDialog();
                    Toast.makeText(MyInformationActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a list of strings under "result". Only the first path is uploaded,
        // and an empty list uploads nothing.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) { //图片选择
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList.size()>0){
                String fileName = pathList.get(0);
                postMapSavaAvatar(fileName);
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) { //相机拍照
            // The camera returns a single path under the same "result" key. An empty path is
            // ignored, so nothing is uploaded.
            String imageCameraPath = data.getStringExtra("result");
            if (!StringUtil.isEmpty(imageCameraPath)){
                postMapSavaAvatar(imageCameraPath);
            }
        }
    }

    /**
     * Requests the profile. Both callbacks hide the wait dialog, because this call also closes the
     * upload flow that showed it. On code "0" the avatar URL is saved under the "avatar" property
     * before the views are filled. Any other code shows the server message in a toast.
     */
    private void getMyInformationRequest(){
        RetrofitClient.getInstance().postMapMyInformation(new BaseSubscriber<HttpResponse<UserInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<UserInfo> response) {
                hideWaitDialog();
                Log.i("onNext",new Gson().toJson(response));
                if (response.getCode().equals("0")){

                    UserInfo info = response.getData();
                    PropertyUtil.getPropertyUtil().setProperty("avatar",info.getAvatar());
                    setUserInformation(info);
                }else {
                    Toast.makeText(MyInformationActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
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
