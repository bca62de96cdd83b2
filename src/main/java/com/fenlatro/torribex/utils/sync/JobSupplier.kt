package com.fenlatro.torribex.utils.sync

import kotlinx.coroutines.d2_2
import kotlinx.coroutines.y

/**
 * Returns whatever d2_2.b() gives, calling it again on each invoke.
 */
internal object JobSupplier : () -> y {
    override fun invoke(): y = d2_2.b()
}
