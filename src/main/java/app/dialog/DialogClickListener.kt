package app.dialog

/**
 * Called when a dialog button is tapped, with the dialog it belongs to.
 */
fun interface DialogClickListener {
    fun onClick(dialog: AppDialog)
}
