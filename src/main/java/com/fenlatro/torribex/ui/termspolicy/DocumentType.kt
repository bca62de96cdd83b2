/*
 * Names the two documents the terms screen can show and makes them Parcelable so one can travel as
 * an intent extra; the parcel holds only the constant's name.
 */
package com.fenlatro.torribex.ui.termspolicy

import android.os.Parcel
import android.os.Parcelable

enum class DocumentType : Parcelable {
    TERMS_OF_SERVICE,
    PRIVACY_POLICY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DocumentType> {
        override fun createFromParcel(parcel: Parcel): DocumentType {
            // A null string fails on !!, and a name that matches no constant makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out DocumentType?>? {
            return arrayOfNulls(size)
        }
    }
}
