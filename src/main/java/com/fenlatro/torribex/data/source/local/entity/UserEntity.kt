/*
 * Holds the local user profile as one Room row in user_entity, with contact details, location,
 * notification, SMS and email consent flags, and optional profile fields.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_entity")
data class UserEntity(

    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "user_id") var userId: String,
    @ColumnInfo(name = "full_name") var name: String = "Guest",
    @ColumnInfo(name = "email") var email: String,
    @ColumnInfo(name = "mobile") var mobile: String,
    @ColumnInfo(name = "language") var language: String = "en",
    @ColumnInfo(name = "lat") var lat: String,
    @ColumnInfo(name = "lng") var lng: String,
    @ColumnInfo(name = "country") var country: String,
    @ColumnInfo(name = "state") var state: String,
    @ColumnInfo(name = "city") var city: String,
    @ColumnInfo(name = "notification_permission") var notificationPermission: Boolean,
    @ColumnInfo(name = "sms_permission") var smsPermission: Boolean,
    @ColumnInfo(name = "email_permission") var emailPermission: Boolean,
    @ColumnInfo( name = "country_code") var countryCode: String,
    @ColumnInfo( name = "req_type") var reqType: String,
    @ColumnInfo( name = "profile_picture") var profilePicture: String? = "",
    @ColumnInfo( name = "preferred_language") var preferredLanguage: String?,
    @ColumnInfo( name = "dob") var dateOfBirth: String?,
    @ColumnInfo( name = "gender") var gender: String?,
    @ColumnInfo( name = "profile_complete") var profileComplete: Boolean?

)
