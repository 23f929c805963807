package com.tbruyelle.rxpermissions2;

// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, not served by the registry): the
// answer for one permission, as requestEach emits it.

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
