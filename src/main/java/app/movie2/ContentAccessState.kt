package app.movie2

/**
 * Why a movie's content could not be had. ContentAccess and ResultStatus are its other members.
 * Denied and Restricted name the members that mean the same: access denied, content locked.
 */
sealed interface ContentAccessState : ErrorInfo {
    object Locked : ContentAccessState
    object Unavailable : ContentAccessState

    companion object {
        val Denied: ContentAccessState = ContentAccess.Denied
        val Restricted: ContentAccessState = Locked
    }
}
