/*
 * Three singleton access levels, typed as both ContentAccessState and ContentAccessMarker.
 */
package app.movie2

sealed class ContentAccess : ContentAccessState, ContentAccessMarker {
    object Denied : ContentAccess()

    object Trial : ContentAccess()
    object Granted : ContentAccess()
}
