package com.eldero.android.complat.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope on the main thread. A failing coroutine does not cancel its siblings;
 * cancel() stops every coroutine started in the scope, and the scope starts none after that.
 */
class GScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    fun cancel() {
        coroutineContext.cancel()
    }
}
