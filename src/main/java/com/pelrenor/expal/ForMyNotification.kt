/*
 * Carries a product's company, description, expiry date, request code and time as a Parcelable, so
 * it can travel in an Intent extra to AlarmNotification.
 */
package com.pelrenor.expal

import android.os.Parcel
import android.os.Parcelable

//Notification Data
data class ForMyNotification(
        val nCompany: String,
        val dProduct: String,
        val pExpDate: String,
        val requestCode: Int,
        val time: Long
): Parcelable {
    /**
     * The write order must match the read order in createFromParcel, or the fields come back
     * swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(nCompany)
            writeString(dProduct)
            writeString(pExpDate)
            writeInt(requestCode)
            writeLong(time)
        }
    }
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0
    companion object CREATOR: Parcelable.Creator<ForMyNotification> {
        /**
         * The !! calls throw if a string was written as null. The non-null field types keep
         * writeToParcel from writing one.
         */
        override fun createFromParcel(parcel: Parcel) = ForMyNotification(parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readInt(), parcel.readLong())
        override fun newArray(size: Int): Array<ForMyNotification?> = arrayOfNulls(size)
    }
}
