package com.fenlatro.torribex.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import app.mapping.CategoryDto
import app.mapping.Configs as ConfigsDto
import app.mapping.HomeBannerDto
import app.mapping.MovieDataDto
import app.mapping.TheaterDto

/**
 * Dtos to use with Gson
 */

@Parcelize
data class ContentDto(
    @SerializedName("categories")
    val categories: MutableList<CategoryDto>?,
    @SerializedName("configs") val configs: ConfigsDto?,
    @SerializedName("data") val movieData: MutableList<MovieDataDto>?,
    @SerializedName("home_banner") val homeBanner: MutableList<HomeBannerDto>?,
    @SerializedName("update_time") val updateTime: Long?,
    @SerializedName("theaters") val theaters: MutableList<TheaterDto>?
) : Parcelable
