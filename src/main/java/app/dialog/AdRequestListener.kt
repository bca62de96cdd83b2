package app.dialog

/**
 * Told by [AdDialogFragment] that the user chose to watch an ad.
 */
interface AdRequestListener {
  fun onWatchAd()
}
