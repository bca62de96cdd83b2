package com.fenlatro.torribex.ui.main.home

/**
 * One-off events from [HomeFragmentViewModel] to the home screen.
 */
enum class StatusMarker {
    ERROR, TOKEN_EXPIRE, NO_DATA_EVENT, REMOVE_ALL_CATEGORIES
}
