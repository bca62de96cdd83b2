/*
 * Room converters that store a CategoryType as its constant name string.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.TypeConverter

class Converters {

    @TypeConverter
    fun fromCategoryType(value: CategoryType): String {
        return value.name
    }

    @TypeConverter
    fun toCategoryType(value: String): CategoryType {
        // valueOf throws IllegalArgumentException when the stored text matches no constant.
        return CategoryType.valueOf(value)
    }
}
