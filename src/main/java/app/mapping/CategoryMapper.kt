/*
 * Converts a CategoryDto into the UI model Category2 and into the stored CategoryEntity. The same
 * integer ui code feeds two different enum lookups: a fixed 0 to 4 table for CategoryType, and
 * each UiType's own value for UiType, with unmatched codes falling back to UNKNOWN or Unknown.
 */
package app.mapping

import app.interstitial.ui.UiType
import app.movie3.Category as Category2
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryType

fun CategoryDto.toCategoryModel(): Category2 {
    return Category2(
        iD.toInt(),
        name,
        order,
        getUiType(ui)
    )
}

fun CategoryDto.toCategoryEntity(): CategoryEntity {
    return CategoryEntity(
        id = iD,
        name = name,
        type = getCategoryType(ui),
        order = order
    )
}

fun getCategoryType(ui: Int): CategoryType {
    return when (ui) {
        0 -> CategoryType.FEATURED
        1 -> CategoryType.REEL_POSTER
        2 -> CategoryType.POSTER
        3 -> CategoryType.TRENDING
        4 -> CategoryType.TRAILER
        else -> CategoryType.UNKNOWN
    }
}

fun getUiType(ui: Int): UiType {
    return when (ui) {
        UiType.VideoItem.value -> UiType.VideoItem
        UiType.TheaterItem.value -> UiType.TheaterItem
        UiType.PosterItem.value -> UiType.PosterItem
        UiType.TrendingItem.value -> UiType.TrendingItem
        UiType.TrailerItem.value -> UiType.TrailerItem
        UiType.AdUi.value -> UiType.AdUi
        else -> UiType.Unknown
    }
}
