package com.fenlatro.torribex.ui.login.homelogin

/**
 * A login request's state for its screen: loading, the value, or the error code and message.
 */
sealed class Resource<out T>{

    class Success<out T>(val value: T) : Resource<T>()

    class Failure(val errorInfo: Pair<Int,String>) : Resource<Nothing>()

    object Loading : Resource<Nothing>()
}
