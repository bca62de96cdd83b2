/*
 * Converts a gallery DTO either into the VideoGallery model, copying all ten fields unchanged, or
 * into a VideoEntity for local storage, where videoId and contentId become id and movieId, type is
 * dropped and sequence becomes an integer order.
 */
package com.fenlatro.torribex.data.model

import com.fenlatro.torribex.data.source.local.entity.latest.VideoEntity

import app.movie3.VideoGallery

fun VideoGalleryDto.toVideoGallery(): VideoGallery = VideoGallery(
    videoId = this.videoId,
    contentId = this.contentId,
    title = this.title,
    description = this.description,
    duration = this.duration,
    thumbnailUrl = this.thumbnailUrl,
    mediaUrl = this.mediaUrl,
    language = this.language,
    sequence = this.sequence,
    type = this.type
)

fun VideoGalleryDto.toVideoGalleryEntity(): VideoEntity = VideoEntity(
    id = this.videoId,
    movieId = this.contentId,
    title = this.title,
    description = this.description,
    duration = this.duration?:"",
    thumbnailUrl = this.thumbnailUrl,
    mediaUrl = this.mediaUrl,
    language = this.language,
    // A sequence that is not a number falls back to Int.MAX_VALUE
    order = this.sequence.toIntOrNull() ?: Int.MAX_VALUE
)
