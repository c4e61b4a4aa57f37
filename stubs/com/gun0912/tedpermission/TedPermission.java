// Stand-in for TedPermission 2.x's TedPermission class, which the served 3.3.0 library no longer has.
// It builds on that library's PermissionBuilder, so TedPermissionActivity asks for the permissions.
package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

public class TedPermission extends PermissionBuilder<TedPermission> {
    public TedPermission(Context context) {
        this(init(context));
    }

    private TedPermission(Void unused) {
        super();
    }

    // Robolectric starts no manifest ContentProvider, so the library's context is set here.
    private static Void init(Context context) {
        if (TedPermissionProvider.context == null) TedPermissionProvider.context = context.getApplicationContext();
        return null;
    }

    public void check() {
        checkPermissions();
    }
}
