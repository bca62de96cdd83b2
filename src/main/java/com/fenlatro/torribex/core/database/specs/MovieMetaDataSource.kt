package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity

/**
 * Kotlin form of MovieMetaDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface MovieMetaDataSource {
    suspend fun addMoviesMeta(moviesMeta: List<MovieMetadataEntity>)
    suspend fun getMovieMeta(movieId: String): List<MovieMetadataEntity>
    suspend fun deleteMovieMeta(movieId: String)
    suspend fun deleteAllMoviesMeta()
    suspend fun searchMovieFromMeta(searchTerm: String): List<MovieMetadataEntity>
}
