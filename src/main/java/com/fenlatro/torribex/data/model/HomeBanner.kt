/*
 * Holds one home-screen banner read from JSON by Gson: an image, a title id and a video URL.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName as c_2

data class HomeBanner(
    @c_2("banner_image") val bannerImage : String,
    @c_2("title_id") val titleId : String,
    @c_2("video_url") val videoUrl : String
)
