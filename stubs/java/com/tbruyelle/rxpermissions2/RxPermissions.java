package com.tbruyelle.rxpermissions2;

// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, not served by the registry): a
// permission the app holds (ContextCompat.checkSelfPermission) is answered at once; the others are
// asked for through the system (requestPermissions, from a headless fragment added to the activity
// at the first request) and answered with the user's choice. Only the members the app calls.

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    private static final Object TRIGGER = new Object();
    private static final String TAG = "RxPermissions";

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

    /** Emits one Permission per name, in the order given, once the user has answered for the missing ones. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new Permission(name, true)));
                } else {
                    answers.add(fragment().answer(name, missing));
                }
            }
            if (!missing.isEmpty()) {
                fragment().requestPermissions(missing.toArray(new String[0]), PermissionsFragment.REQUEST_CODE);
            }
            return Observable.concat(answers);
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** The headless fragment that asks the system and hands each answer to the requests waiting for it. */
    public static class PermissionsFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        private final Map<String, AsyncSubject<Permission>> waiting = new HashMap<>();

        /** The answer for the permission; one not already asked for is added to missing. */
        Observable<Permission> answer(String name, List<String> missing) {
            AsyncSubject<Permission> subject = waiting.get(name);
            if (subject == null) {
                subject = AsyncSubject.create();
                waiting.put(name, subject);
                missing.add(name);
            }
            return subject;
        }

        /** Every waiting request gets its answer; one the system did not answer (a dismissed dialog) is refused. */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            for (Map.Entry<String, AsyncSubject<Permission>> entry : waiting.entrySet()) {
                entry.getValue().onNext(new Permission(entry.getKey(), granted.contains(entry.getKey())));
                entry.getValue().onComplete();
            }
            waiting.clear();
        }
    }
}
