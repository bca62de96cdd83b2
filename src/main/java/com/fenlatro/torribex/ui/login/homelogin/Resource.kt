package com.fenlatro.torribex.ui.login.homelogin

/**
 * Only Success is generic, and its value is private to it.
 */
sealed class Resource{

    class Success<out T>(private val value: T) : Resource()

    class Failure(val errorInfo: Pair<Int,String>) : Resource()

    object Loading : Resource()
}
