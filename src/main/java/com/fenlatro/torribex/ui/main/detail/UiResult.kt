package com.fenlatro.torribex.ui.main.detail

/**
 * One-off outcomes of loading a movie's details, sent by [DetailFragmentViewModel] to the detail
 * screen.
 */
enum class UiResult {
    ERROR, TOKEN_EXPIRE, NO_INTERNET
}
