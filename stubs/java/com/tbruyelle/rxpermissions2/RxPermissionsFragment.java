/* Replacement for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves: only the members this app calls. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import io.reactivex.ObservableEmitter;

/**
 * Headless fragment that requests the permissions given by RxPermissions once it is created,
 * emits one Permission per name from the answer, then removes itself.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private String[] mPermissions;
    private ObservableEmitter<Permission> mEmitter;

    void setRequest(String[] permissions, ObservableEmitter<Permission> emitter) {
        mPermissions = permissions;
        mEmitter = emitter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mEmitter == null) {
            // Re-created by the system after the request was lost: nobody waits for an answer.
            removeSelf();
            return;
        }
        requestPermissions(mPermissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || mEmitter == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            mEmitter.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        mEmitter.onComplete();
        mEmitter = null;
        removeSelf();
    }

    private void removeSelf() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
