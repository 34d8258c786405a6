// Stand-in for EasyPermission's DeniedCallback (me.salmonzhg.easypermission, not served by any
// registry): called when at least one requested permission is denied.
package me.salmonzhg.easypermission.callback;

import java.util.List;

public interface DeniedCallback {
    void onDenied(List<String> deniedPermissions, List<String> grantedPermissions);
}
