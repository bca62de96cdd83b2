/*
 * Holds a category's id, name, sort order, UI type and a mutable ad flag.
 */
package app.movie3

import app.interstitial.ui.UiType

data class Category(
    val id: Int,
    val name: String,
    val order: Int,
    val uitype: UiType,
    var adView : Boolean = false
)
