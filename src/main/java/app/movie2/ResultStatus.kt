/*
 * Six singleton statuses, each usable both as a ContentAccessState and as a FetchOutcome.
 */
package app.movie2

sealed class ResultStatus : ContentAccessState, FetchOutcome {
    object Pending : ResultStatus()
    object Ready : ResultStatus()
    object Failed : ResultStatus()
    object Cancelled : ResultStatus()
    object Expired : ResultStatus()
    object Offline : ResultStatus()
}
