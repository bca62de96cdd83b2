package listeners

/**
 * Implemented by a host activity that shows a full-screen loader for its fragments.
 */
interface LoadingListener {
    fun showLoader()
    fun hideLoader()
}
