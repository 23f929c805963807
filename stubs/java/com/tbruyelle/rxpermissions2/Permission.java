package com.tbruyelle.rxpermissions2;

// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, not served by the registry): the
// answer for one permission, as requestEach emits it.

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
