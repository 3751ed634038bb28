package app.permission.support;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.shell.PermissionCallback;

/**
 * Checks runtime permissions for an activity or a fragment and asks for the missing ones.
 */
public final class PermissionHelper {
    /**
     * Every request this helper makes uses this single code.
     */
    private static final int REQUEST_CODE = 1001;

    private Activity activity;
    private Fragment fragment;
    /**
     * Starts empty, so a callback with no prior requestPermissions call reports true and asks for
     * nothing.
     */
    private String[] permissions = new String[0];

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public PermissionHelper requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls back with true at once when every permission is held; otherwise asks for them and
     * calls back with false.
     */
    public void setCallback(PermissionCallback callback) {
        // A helper built from an activity uses it directly; otherwise the fragment must be
        // attached, because requireActivity throws when it is not.
        Activity host = activity != null ? activity : fragment.requireActivity();
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            ActivityCompat.requestPermissions(host, permissions, REQUEST_CODE);
        }
        callback.accept(granted);
    }
}
