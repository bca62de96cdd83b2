package com.fenlatro.torribex.utils.sync

/**
 * Edge case: the movie hasn't started yet.
 */
internal suspend fun movieNotStartedCoroutine() {
    // Nothing is checked; the not-started event is dispatched at once with no payload.
    SyncEventDispatcher.dispatchMovieNotStarted()
}
