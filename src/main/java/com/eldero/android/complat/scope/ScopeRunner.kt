package com.eldero.android.complat.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs blocking work (network, files) off the main thread from a coroutine.
 */
object ScopeRunner {
    /**
     * Runs block on the IO dispatcher, suspends until it ends and returns its result.
     */
    suspend fun <T> runScope(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)
}
