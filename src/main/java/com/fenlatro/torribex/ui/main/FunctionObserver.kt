package com.fenlatro.torribex.ui.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a lambda as a LiveData [Observer]; two wrappers are equal when they wrap the same function.
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Lets removeObserver match a fresh wrapper around the same lambda.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            this.getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Kept consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
