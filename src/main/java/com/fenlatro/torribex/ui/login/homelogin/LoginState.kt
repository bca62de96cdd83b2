/*
 * Models login screen state: idle, or an error carrying a pair of strings.
 */
package com.fenlatro.torribex.ui.login.homelogin

sealed class LoginState {

    object Idle: LoginState()

    class Error(val errorMessage: Pair<String,String>): LoginState()

}
