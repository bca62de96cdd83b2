/*
 * Parcelable data holder for a design's images, title, description, prices, rating and sizes, so
 * it can pass between Android components.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DesignModel(
    val id:Int,
    val designImage: ArrayList<String>,
    val title: String,
    val description: String,
    val mrp: Int,
    val sellingPrice: Int,
    val rating: Float,
    val size: List<String>,
    val defaultDesignImage: String
    ) : Parcelable
