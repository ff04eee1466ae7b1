package com.pelnevo.permission.wangx;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission request. Needs PermissionApp.init, and PermissionActivity declared in the
 * manifest with a translucent theme.
 * <pre>
 * PermissionUtils.permission(Manifest.permission_group.CAMERA)
 *         .rationale(shouldRequest -> shouldRequest.again(true))
 *         .callback(fullCallback)
 *         .request();
 * </pre>
 * Exactly one of onGranted / onDenied is called once per request, on the main thread.
 */
public class PermissionUtils {

    private static final String GROUP_LOCATION = Manifest.permission_group.LOCATION;
    private static final String GROUP_CAMERA = Manifest.permission_group.CAMERA;
    private static final String GROUP_STORAGE = Manifest.permission_group.STORAGE;

    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The request the PermissionActivity works on.
     */
    private static PermissionUtils sInstance;

    private OnRationaleListener mOnRationaleListener;
    private FullCallback mFullCallback;
    /** The wanted permissions the manifest declares. */
    private Set<String> mPermissions;
    private List<String> mPermissionsRequest;
    private List<String> mPermissionsGranted;
    private List<String> mPermissionsDenied;
    private List<String> mPermissionsDeniedForever;
    private boolean mRationaleShown;

    /**
     * Takes permission names or the LOCATION, CAMERA and STORAGE group names. Anything the
     * manifest does not declare is dropped.
     */
    public static PermissionUtils permission(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    private PermissionUtils(String... permissionsOrGroups) {
        mPermissions = new LinkedHashSet<>();
        List<String> declared = getManifestPermissions();
        if (permissionsOrGroups == null) {
            return;
        }
        for (String permissionOrGroup : permissionsOrGroups) {
            for (String permission : getPermissions(permissionOrGroup)) {
                if (declared.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    /**
     * Below API 23, or when all are granted already, onGranted is called before this returns.
     * Otherwise the result comes later, from PermissionActivity.
     */
    public void request() {
        mPermissionsGranted = new ArrayList<>();
        mPermissionsRequest = new ArrayList<>();
        mPermissionsDenied = new ArrayList<>();
        mPermissionsDeniedForever = new ArrayList<>();
        mRationaleShown = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mPermissionsGranted.addAll(mPermissions);
            requestCallback();
            return;
        }
        for (String permission : mPermissions) {
            if (isGranted(permission)) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsRequest.add(permission);
            }
        }
        if (mPermissionsRequest.isEmpty()) {
            requestCallback();
        } else {
            startPermissionActivity();
        }
    }

    private void startPermissionActivity() {
        sInstance = this;
        Application app = PermissionApp.getApp();
        Intent intent = new Intent(app, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /**
     * Calls the rationale listener when some permission to request should show a rationale. The
     * activity is finished first; again(true) starts it once more, without a second rationale.
     * Returns true when the listener was called.
     */
    private boolean rationale(Activity activity) {
        if (mOnRationaleListener == null || mRationaleShown) {
            return false;
        }
        boolean shouldShow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : mPermissionsRequest) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    shouldShow = true;
                    break;
                }
            }
        }
        if (!shouldShow) {
            return false;
        }
        mRationaleShown = true;
        activity.finish();
        mOnRationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
            @Override
            public void again(boolean again) {
                if (again) {
                    startPermissionActivity();
                } else {
                    // Not asked now, so the missing ones count as denied, none as denied forever.
                    mPermissionsDenied.addAll(mPermissionsRequest);
                    requestCallback();
                }
            }
        });
        return true;
    }

    /**
     * Sorts the requested permissions by their state after the system dialog. Denied includes
     * the ones denied forever, those for which no rationale would be shown any more.
     */
    private void onRequestPermissionsResult(Activity activity) {
        for (String permission : mPermissionsRequest) {
            if (isGranted(permission)) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsDenied.add(permission);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !activity.shouldShowRequestPermissionRationale(permission)) {
                    mPermissionsDeniedForever.add(permission);
                }
            }
        }
        requestCallback();
    }

    private void requestCallback() {
        if (sInstance == this) {
            sInstance = null;
        }
        FullCallback callback = mFullCallback;
        mFullCallback = null;
        mOnRationaleListener = null;
        if (callback == null) {
            return;
        }
        if (mPermissionsDenied.isEmpty()) {
            callback.onGranted(mPermissionsGranted);
        } else {
            callback.onDenied(mPermissionsDeniedForever, mPermissionsDenied);
        }
    }

    private static boolean isGranted(String permission) {
        return PermissionApp.getApp().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> getPermissions(String permissionOrGroup) {
        switch (permissionOrGroup) {
            case GROUP_LOCATION:
                return Arrays.asList(LOCATION);
            case GROUP_CAMERA:
                return Arrays.asList(CAMERA);
            case GROUP_STORAGE:
                return Arrays.asList(STORAGE);
            default:
                return Collections.singletonList(permissionOrGroup);
        }
    }

    private static List<String> getManifestPermissions() {
        Application app = PermissionApp.getApp();
        try {
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            if (permissions == null) {
                return Collections.emptyList();
            }
            return Arrays.asList(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {

        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * Transparent activity that shows the system permission dialog for the pending request, calls
     * back and finishes.
     */
    public static class PermissionActivity extends Activity {

        private static final int REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PermissionUtils pending = sInstance;
            if (pending == null) {
                finish();
                return;
            }
            // After a recreation the earlier request is still open and its result comes here.
            if (savedInstanceState != null) {
                return;
            }
            if (pending.rationale(this)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(pending.mPermissionsRequest.toArray(new String[0]), REQUEST_CODE);
            } else {
                finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils pending = sInstance;
            if (requestCode == REQUEST_CODE && pending != null) {
                pending.onRequestPermissionsResult(this);
            }
            finish();
        }
    }
}
