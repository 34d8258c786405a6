// Stand-in for EasyPermission's GrantCallback (me.salmonzhg.easypermission, not served by any
// registry): called when every requested permission is granted.
package me.salmonzhg.easypermission.callback;

public interface GrantCallback {
    void onAllGranted();
}
