/*
 * Stand-in for TedPermission 1.x (com.gun0912.tedpermission), which the Maven registry does not
 * serve. The callback that TedPermission.check() reports to.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
