/*
 * Wraps one private SharedPreferences file, "shared_preferences", in typed get and put helpers.
 * Each helper opens that file afresh and writes through apply(), so a write lands in memory at
 * once and reaches disk later. The location helpers keep a latitude and longitude pair under fixed
 * keys, stored as two doubles through putDouble and getDouble. Each getter picks its own default
 * for a missing key: true or false for the two boolean readers, 0.0 for doubles, -1 for getInt2
 * and null for strings.
 */
package app.util

import android.content.Context
import android.location.Location

// Most callers name the store PreferenceStore.
typealias PreferenceStore = PrefsStore

object PrefsStore {
    /**
     * Returns the singleton object itself, for callers that expect an accessor.
     */
    val instance get() = this

    /**
     * Same as removeKey; both names reach one implementation.
     */
    fun remove(context: Context, key: String?) = removeKey(context, key)


    @JvmStatic
    fun putBoolean(context: Context, key: String?, value: Boolean) {
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).edit().run {
            putBoolean(key, value); apply()
        }
    }

    @JvmStatic
    fun getBooleanDefaultTrue(context: Context, key: String?) =
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)
            .getBoolean(key, true)

    @JvmStatic
    fun getBooleanDefaultFalse(context: Context, key: String?) =
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)
            .getBoolean(key, false)

    // Doubles are stored as their raw long bits
    @JvmStatic
    fun putDouble(context: Context, key: String?, value: Double) {
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).edit().run {
            putLong(key, value.toRawBits())
            apply()
        }
    }

    /**
     * A missing key reads as 0L, whose bits decode to 0.0, so an absent value and a stored zero
     * look the same.
     */
    @JvmStatic
    fun getDouble(
        context: Context, key: String?
    ): Double = Double.fromBits(
        getAppContext().getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)
            .getLong(key, 0L)
    )


    fun removeKey(context: Context, key: String?) {
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).edit().run {
            remove(key); apply()
        }
    }

    @JvmStatic
    fun putString(context: Context, key: String?, value: String?) {
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).edit().run {
            putString(key, value); apply()
        }
    }

    @JvmStatic
    fun getStringValue(context: Context, key: String?) =
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)
            .getString(key, null)

    fun saveLocation(context: Context, lat: Double, lng: Double) {
        putDouble(context, "lat", lat)
        putDouble(context, "lng", lng)
    }

    /**
     * Never returns null: with nothing saved, both coordinates come back as 0.0.
     */
    fun getLocation(context: Context): Location {
        val lat = getDouble(context, "lat")
        val lng = getDouble(context, "lng")

        return Location("").apply {
            this.latitude = lat
            this.longitude = lng
        }
    }

    fun saveSelectedLocation(context: Context, lat: Double, lng: Double) {
        putDouble(context, "selected_lat", lat)
        putDouble(context, "selected_lng", lng)
    }

    fun getSelectedLocation(context: Context): Location {
        val lat = getDouble(context, "selected_lat")
        val lng = getDouble(context, "selected_lng")
        // Both coordinates must be non-zero to be kept: a saved lat 0.0 with lng 13.4 yields a
        // location at 0.0, 0.0, the same as when nothing was saved.
        return if (lat != 0.0 && lng != 0.0) Location("").apply {
            this.latitude = lat
            this.longitude = lng
        } else Location("").apply {
            latitude = 0.0
            longitude = 0.0
        }
    }


    fun putInt(context: Context, key: String?, value: Int) {
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).edit().run {
            putInt(key, value); apply()
        }
    }

    /**
     * Returns -1 when the key is absent, so a stored -1 can't be told apart from a missing key.
     */
    @JvmStatic
    fun getInt2(context: Context, key: String?) =
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).getInt(key, -1)

    @JvmStatic
    fun getString2(context: Context, key: String?) =
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).getString(key, null)

}
