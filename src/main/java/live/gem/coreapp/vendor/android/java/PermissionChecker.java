/*
 * Checks runtime permissions for an activity and, for any that are still denied, starts the system
 * request in the same call. Each overload returns true only when every named permission is already
 * granted. A false result means a request has been sent, and the answer arrives later through the
 * activity's permission result callback with perId as its request code. Overloads without perId
 * use REQUEST_PERMISSION.
 */
package live.gem.coreapp.vendor.android.java;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    /**
     * Request code used when the caller gives none; compare against it in the permission result
     * callback.
     */
    public static final int REQUEST_PERMISSION = 123;

    public static boolean checkPermissions(Context context, String permission) {
        return checkPermissions(context, permission, REQUEST_PERMISSION);
    }

    public static boolean checkPermissions(Context context, String permission, int perId) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        int permissionStatus = ContextCompat.checkSelfPermission(activity, permission);

        if (permissionStatus == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, perId);
            return false;
        }

        return true;
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        return checkPermissions(context, permissions, REQUEST_PERMISSION);
    }

    public static boolean checkPermissions(Context context, String[] permissions, int perId) {
        Activity activity = (Activity) context;
        List<String> shouldRequests = new ArrayList<>();

        // Only denied permissions are collected, so a partly granted set asks again only for the
        // missing ones; an empty array requests nothing and returns true.
        for(String permission : permissions){
            int permissionStatus = ContextCompat.checkSelfPermission(activity, permission);

            if (permissionStatus == PackageManager.PERMISSION_DENIED) {
                shouldRequests.add(permission);
            }
        }

        if (shouldRequests.size() > 0) {
            ActivityCompat.requestPermissions(activity, shouldRequests.toArray(new String[]{}), perId);
            return false;
        }

        return true;
    }

    /// FRAGMENT
    public static boolean checkPermissions(FragmentActivity activity, String[] permissions, int perId) {
        // Same logic as the Context overload, but typed to FragmentActivity so no cast is needed.
        List<String> shouldRequests = new ArrayList<>();

        for(String permission : permissions){
            int permissionStatus = ContextCompat.checkSelfPermission(activity, permission);

            if (permissionStatus == PackageManager.PERMISSION_DENIED) {
                shouldRequests.add(permission);
            }
        }

        if (shouldRequests.size() > 0) {
            ActivityCompat.requestPermissions(activity, shouldRequests.toArray(new String[]{}), perId);
            return false;
        }

        return true;
    }

}
