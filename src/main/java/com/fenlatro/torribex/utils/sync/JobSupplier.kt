package com.fenlatro.torribex.utils.sync

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * Returns a new SupervisorJob, calling it again on each invoke.
 */
internal object JobSupplier : () -> CompletableJob {
    override fun invoke(): CompletableJob = SupervisorJob()
}
