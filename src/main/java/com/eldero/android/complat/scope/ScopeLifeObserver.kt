/*
 * Cancels scope when the lifecycle emits targetEvent; a null targetEvent never matches, and scope
 * must be set before a matching event arrives.
 */
package com.eldero.android.complat.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ScopeLifeObserver : LifecycleEventObserver {
    var targetEvent: Lifecycle.Event? = null

    lateinit var scope: GScope

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (targetEvent == event) {
            scope.cancel()
        }
    }
}
