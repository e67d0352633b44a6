/* Replacement for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves: only the members this app calls. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks the platform for runtime permissions and emits one Permission per name (RxJava 2).
 * Permissions already held are emitted at once; the others are requested through a headless
 * RxPermissionsFragment added to the activity, which emits them when the answer arrives.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> toAsk = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        toAsk.add(name);
                    }
                }
                if (toAsk.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                RxPermissionsFragment fragment = new RxPermissionsFragment();
                fragment.setRequest(toAsk.toArray(new String[0]), emitter);
                // Not commitNow: this may run while the fragment manager is busy (from a fragment's
                // own creation). The fragment asks once it has been created.
                mActivity.getSupportFragmentManager().beginTransaction()
                        .add(fragment, TAG).commitAllowingStateLoss();
            }
        });
    }
}
