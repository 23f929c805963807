/*
 * Lets an activity or fragment check for app updates by attaching a VersionUpdateFragment without
 * a view, found or added under TAG, to its fragment manager. The fragment is resolved on first use
 * through the Lazy wrapper, so constructing VersionUpdate runs no fragment transaction.
 * checkUpdate and checkUpdateFrom store the caller tag on the fragment, then ask it to request
 * version data.
 */
package com.eldero.android.product.component.versionupdate;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class VersionUpdate {

    static final String TAG = "VersionUpdate";
    @VisibleForTesting
    Lazy<VersionUpdateFragment> mVersionUpdateFragment;

    public VersionUpdate(@NonNull Fragment fragment) {
        // Uses the child fragment manager, so the helper fragment belongs to this fragment rather
        // than to its activity.
        mVersionUpdateFragment = lazyFragment(fragment.getChildFragmentManager());
    }

    public VersionUpdate(@NonNull FragmentActivity fragmentActivity) {
        mVersionUpdateFragment = lazyFragment(fragmentActivity.getSupportFragmentManager());
    }

    private VersionUpdateFragment findFragment(@NonNull FragmentManager fragmentManager) {
        return (VersionUpdateFragment) fragmentManager.findFragmentByTag(TAG);
    }

    @NonNull
    private Lazy<VersionUpdateFragment> lazyFragment(@NonNull FragmentManager fragmentManager) {
        return new Lazy<VersionUpdateFragment>() {
            private VersionUpdateFragment rxPermissionsFragment;

            // synchronized and cached, so obtainFragment runs at most once per wrapper, even with
            // concurrent callers.
            @Override
            public synchronized VersionUpdateFragment get() {
                if (rxPermissionsFragment == null) {
                    rxPermissionsFragment = obtainFragment(fragmentManager);
                }
                return rxPermissionsFragment;
            }
        };
    }

    private VersionUpdateFragment obtainFragment(@NonNull FragmentManager fragmentManager) {
        VersionUpdateFragment fragment = findFragment(fragmentManager);
        boolean isNewInstance = fragment == null;
        // Reuses a fragment already registered under TAG. Otherwise it adds a new one with
        // commitNow, so the fragment is attached before requestVersion calls getActivity().
        if (isNewInstance) {
            fragment = new VersionUpdateFragment();
            fragmentManager
                    .beginTransaction()
                    .add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public void checkUpdate() {
        // A null from means no progress tip dialog and no up-to-date toast are shown.
        mVersionUpdateFragment.get().setFrom(null);
        mVersionUpdateFragment.get().requestVersion();
    }

    public void checkUpdateFrom(String from) {
        mVersionUpdateFragment.get().setFrom(from);
        mVersionUpdateFragment.get().requestVersion();
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
