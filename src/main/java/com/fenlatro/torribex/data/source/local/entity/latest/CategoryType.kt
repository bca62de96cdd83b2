package com.fenlatro.torribex.data.source.local.entity.latest

/**
 * How a home category is laid out; stored by name in categories.type.
 */
enum class CategoryType {
    FEATURED, REEL_POSTER, POSTER, TRENDING, TRAILER, UNKNOWN
}
