/*
 * Wraps loaded data or an error cause in a sealed hierarchy whose error causes each hold an
 * ErrorInfo.
 */
package app.util

/*  A generic class that holds optional data and an error cause.  */
sealed class Resource<out T>(val data: T? = null, val error: ErrorCause? =
                                 ErrorCause.SomethingWentWrong("Something Went Wrong, please try again later")) {

    //keep objects for simple error causes, otherwise create class
    sealed class ErrorCause(val info: ErrorInfo) {
        object HttpError :
            ErrorCause(
                ErrorInfo("Http Exception, please try again later")
            )

        object NetworkError :
            ErrorCause(
                ErrorInfo("Network Exception, please try again later")
            )

        object NoInternetError : ErrorCause(ErrorInfo(
                "No Internet connection, check your mobile data or wifi")
            )


        /**
         * Passes the caller's message and code straight into its ErrorInfo, with the code
         * defaulting to zero.
         */
        data class SomethingWentWrong(
            val errorMsg: String,
            val errorCode: Int = 0
        ) : ErrorCause(
            ErrorInfo(errorMsg, errorCode)
        )

        object UnknownError : ErrorCause(
            ErrorInfo()
        )
    }

    /**
     * Only data is passed, so error keeps its SomethingWentWrong default; callers tell success by
     * subtype, not by a null error.
     */
    class DataResource<out T>(data: T) : Resource<T>(data = data)
    /**
     * Leaves data null and stores the given cause as error.
     */
    class CustomMessageResource<out T>(customMessages: ErrorCause) : Resource<T>(error = customMessages)
}
