package com.tbruyelle.rxpermissions2;

// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, not served by the registry): it asks
// no one and answers, at subscription, from the permissions the app holds
// (ContextCompat.checkSelfPermission). Only the members the app calls.

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxPermissions {

    private static final Object TRIGGER = new Object();

    private final Activity activity;

    public RxPermissions(@NonNull Activity activity) {
        this.activity = activity;
    }

    /** For each upstream item, emits true if every permission is granted, else false. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.flatMap(trigger -> requestEach(permissions).all(p -> p.granted).toObservable());
    }

    /** Emits once: true if every permission is granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.just(TRIGGER).compose(ensure(permissions));
    }

    /** Emits one Permission per name, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromArray(permissions).map(this::check);
    }

    private Permission check(String name) {
        boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
        return new Permission(name, granted,
                !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name));
    }
}
