/*
 * Tests the profile screen opened from the mine page. One test compares each label with user 1's
 * record, and others with fixed values. changeAvatar drives the whole avatar flow: the option
 * sheet, the picker intent, a picker result faked with a PNG file, the upload, the toast, the URL
 * stored in PropertyUtil and the bytes served back. Gallery results carry a list of paths and
 * camera results a single path, both under "result"; a zero-byte file must be refused and the wait
 * dialog closed.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;
import com.example.boju.utils.PropertyUtil;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/** L10 view my profile, L11 change my avatar, from the "我的" page. */
public class MyInformationActivityTest extends AppTestBase {

    private MyInformationActivity open() {
        MainActivity main = login("zhangsan", "123456");
        // rl_fragment5 switches to the mine page, which holds the profile entry.
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_my_information);
        MyInformationActivity info = next(main, MyInformationActivity.class);
        settle();
        return info;
    }

    @Test
    public void theProfileShowsEveryFieldOfTheUser() {
        MyInformationActivity info = open();
        BojuData.User u = server.data().user(1);
        assertEquals("个人资料", text(info, R.id.tv_common_title_name));
        assertEquals("张三", text(info, R.id.tv_realname));
        assertEquals(u.hire_date, text(info, R.id.tv_hire_date));
        assertEquals("BJ001", text(info, R.id.tv_user_no));
        assertEquals(u.email, text(info, R.id.tv_email));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals(u.birthday, text(info, R.id.tv_birthday));
        assertEquals("13800000001", text(info, R.id.tv_mobile));
        assertEquals("技术部", text(info, R.id.tv_department));
        assertEquals(u.position, text(info, R.id.tv_position));
        assertEquals(u.post, text(info, R.id.tv_post));
        assertEquals(u.group, text(info, R.id.tv_group));
        assertEquals(u.address, text(info, R.id.tv_address));
    }

    /** Picks an image file through the option of the sheet; checks it is uploaded and served as the avatar. */
    private void changeAvatar(int option, Class<?> picker, boolean list) throws Exception {
        MyInformationActivity info = open();
        click(info, R.id.iv_center);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(option));
        // getNextStartedActivity captures the picker intent without running the picker, so only
        // its target class is checked.
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());

        // Fixed PNG bytes decoded from Base64 are kept to compare with what the server later
        // serves.
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk"
                + "+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);
        File file = new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        // The gallery picker's result is an ArrayList of paths under "result", and the camera's
        // result is one path string under the same key.
        Intent data = list ? new Intent().putStringArrayListExtra("result",
                new ArrayList<>(Collections.singletonList(file.getPath()))) : new Intent().putExtra("result", file.getPath());
        // Delivers the result as the picker would, which reaches the screen's onActivityResult.
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, data);
        // Relies on user 1's avatar being empty before the upload, so a non-empty value means the
        // upload was stored.
        waitFor(() -> !server.data().user(1).avatar.isEmpty());
        settle();
        assertEquals("头像修改成功", toast());

        String url = server.data().user(1).avatar;
        // The avatar URL is also saved locally under "avatar".
        assertEquals(url, PropertyUtil.getPropertyUtil().getProperty("avatar"));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            // Copies the served stream in 4096-byte chunks until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                served.write(buf, 0, n);
            }
        }
        assertArrayEquals(png, served.toByteArray());
    }

    @Test
    public void aRefusedAvatarClosesTheWaitDialog() throws Exception {
        MyInformationActivity info = open();
        click(info, R.id.iv_center);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_xaingce));
        Intent started = shadowOf(info).getNextStartedActivity();
        File empty = new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "empty.png");
        // A zero-byte file makes the screen toast its pick-an-avatar message and close its wait
        // dialog.
        new FileOutputStream(empty).close();
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new ArrayList<>(Collections.singletonList(empty.getPath()))));
        settle();
        assertEquals("请选择头像", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anImagePickedFromTheGalleryBecomesTheAvatar() throws Exception {
        changeAvatar(R.id.txt_xaingce, ISListActivity.class, true);
    }

    @Test
    public void aPhotoTakenWithTheCameraBecomesTheAvatar() throws Exception {
        // The camera permission is granted first so that the camera option reaches
        // ISCameraActivity in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        changeAvatar(R.id.txt_paizhao, ISCameraActivity.class, false);
    }
}
