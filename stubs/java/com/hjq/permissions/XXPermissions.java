// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by the registry here): only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Builds a runtime permission request and reports the outcome to an OnPermissionCallback. */
public final class XXPermissions {

    private static Boolean checkMode;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** When on (by default in debuggable apps), request() fails for permissions missing from the manifest. */
    public static void setCheckMode(boolean enabled) {
        checkMode = enabled;
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (checkMode == null ? (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 : checkMode) {
            checkDeclared();
        }
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(context, name)) {
                denied.add(name);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else {
            // Special permissions go through the same runtime dialog here; XXPermissions sends
            // those to their own settings pages.
            PermissionFragment.request((FragmentActivity) context, permissions, denied, callback);
        }
    }

    /**
     * A permission the running system does not define (one added in a later API level) counts as
     * granted.
     */
    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (isKnown(context, name)
                    && ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's system settings page, where the user can grant the given permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions list is ignored and the app details page always opens; XXPermissions
        // picks a page suited to the permissions when it can.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static boolean isKnown(Context context, String name) {
        try {
            context.getPackageManager().getPermissionInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void checkDeclared() {
        List<String> declared;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions == null
                    ? Collections.emptyList() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (String name : permissions) {
            if (!declared.contains(name)) {
                throw new IllegalStateException(name + " is not declared in the manifest");
            }
        }
    }
}
