/*
 * Adapts a lambda to a LiveData Observer whose equality and hash follow the wrapped function, not
 * the wrapper.
 */
package com.fenlatro.torribex.ui.login.homelogin

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T)->Unit
): Observer<T>, FunctionAdapter{

    override fun onChanged(value: T) {  function.invoke(value)  }

    override fun equals(other: Any?): Boolean {
        // Only objects that are both an Observer and a FunctionAdapter can match.
        if (other !is Observer<*> || other !is FunctionAdapter){
            return false
        }
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
