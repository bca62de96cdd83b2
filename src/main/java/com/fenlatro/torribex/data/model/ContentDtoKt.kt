/*
 * Converts the Gson-parsed ContentDto into the domain Content model, mapping nested DTO lists
 * through their converters.
 */
package com.fenlatro.torribex.data.model

import app.mapping.CategoryDto
import app.mapping.MovieDataDto
import app.mapping.TheaterDto
import app.mapping.toCategoryModel
import app.mapping.toMovie
import app.mapping.toTheater
import model.Content

/**
 * Missing categories or videos become empty lists, missing theaters stay null; banner and configs
 * pass through.
 */
fun ContentDto.toContent() = Content(
    categories = categories?.map(CategoryDto::toCategoryModel) ?: listOf(),
    videos = movieData?.map(MovieDataDto::toMovie) ?: listOf(),
    homeBanner = homeBanner,
    configs = configs,
    updateTime = updateTime,
    theaters = theaters?.map(TheaterDto::toTheater)
)
