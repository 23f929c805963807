package com.eldero.android.complat.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts coroutines that belong to no screen, in one application-wide GScope on the main thread.
 */
object ScopeLauncher {
    private val scope = GScope()

    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
