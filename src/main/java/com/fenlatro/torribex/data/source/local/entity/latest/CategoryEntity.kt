/*
 * Stores categories in the categories table and converts them to the plain Category model. The
 * Parcel constructor reads id, name, type name and order in the order writeToParcel writes them.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When unset, order defaults to Int.MAX_VALUE, so an ascending sort by position puts that category
 * last. The defaultValue strings give SQL the same defaults as the Kotlin parameters.
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "categoryId")
    var id: String = "0",

    @ColumnInfo(name = "name", defaultValue = "")
    var name: String,

    @ColumnInfo(name = "type", defaultValue = "POSTER")
    var type: CategoryType = CategoryType.POSTER,

    @ColumnInfo(name = "position", defaultValue = "2147483647")
    var order: Int = Int.MAX_VALUE,
) : Parcelable {
    /**
     * valueOf throws IllegalArgumentException if the parcelled name is not a CategoryType
     * constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        CategoryType.valueOf(parcel.readString()!!),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            // The enum is written by name, so reordering CategoryType constants does not change
            // what is read back.
            writeString(type.name)
            writeInt(order)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryEntity> {
        override fun createFromParcel(parcel: Parcel): CategoryEntity {
            return CategoryEntity(parcel)
        }

        override fun newArray(size: Int): Array<CategoryEntity?> {
            return arrayOfNulls(size)
        }
    }
}

fun CategoryEntity.toCategory(): Category {
    return Category(
        id = id,
        name = name,
        type = type,
        order = order,
    )
}
