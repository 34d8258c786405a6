// Stand-in for EasyPermission's EasyPermissionHelper (me.salmonzhg.easypermission, not served by any
// registry): checks and requests runtime permissions through ContextCompat/ActivityCompat; the
// activity forwards onRequestPermissionsResult here.
package me.salmonzhg.easypermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.salmonzhg.easypermission.callback.DeniedCallback;
import me.salmonzhg.easypermission.callback.GrantCallback;

public class EasyPermissionHelper {

    // FragmentActivity accepts only request codes in the lower 16 bits.
    private static final int FIRST_REQUEST_CODE = 0x4550;
    private static final int LAST_REQUEST_CODE = 0x45ff;

    private Activity activity;
    private final Map<Integer, Pending> pending = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public EasyPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Calls grant at once when every permission is already granted; otherwise asks for them and
     * answers when the activity forwards the result.
     */
    public void checkPermissions(GrantCallback grant, DeniedCallback denied, String... permissions) {
        if (activity == null) return;

        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (grant != null) grant.onAllGranted();
            return;
        }

        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode == LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : nextRequestCode + 1;
        pending.put(requestCode, new Pending(grant, denied, permissions));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Pending request = pending.remove(requestCode);
        if (request == null || activity == null) return;

        // An empty answer means the request was interrupted; the current state decides then.
        List<String> denied = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        for (String permission : request.permissions) {
            boolean isGranted = false;
            boolean answered = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permission.equals(permissions[i])) {
                    answered = true;
                    isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                }
            }
            if (!answered) {
                isGranted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            (isGranted ? granted : denied).add(permission);
        }

        if (denied.isEmpty()) {
            if (request.grant != null) request.grant.onAllGranted();
        } else if (request.denied != null) {
            request.denied.onDenied(denied, granted);
        }
    }

    /**
     * Results are answered as soon as the activity forwards them, so nothing waits for resume.
     */
    public void onResume() {
    }

    public void onDestroy() {
        pending.clear();
        activity = null;
    }

    private static class Pending {
        final GrantCallback grant;
        final DeniedCallback denied;
        final String[] permissions;

        Pending(GrantCallback grant, DeniedCallback denied, String[] permissions) {
            this.grant = grant;
            this.denied = denied;
            this.permissions = permissions;
        }
    }
}
