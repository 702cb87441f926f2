/*
 * Carries one chosen label's details between components. Property names bind to snake_case JSON
 * keys through Gson, and the Parcelable implementation writes and reads the nine values in one
 * fixed order so the label can travel inside Android Parcels.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectedLabel(
    @SerializedName("label_file") val labelFile: String,
    @SerializedName("thumbnail_image") val thumbnailImage: String,
    @SerializedName("label_name") val labelName: String,
    @SerializedName("media_id") val mediaId: Int,
    @SerializedName("media_type") val mediaType: String,
    @SerializedName("label_type_id") val labelTypeId: Int,
    @SerializedName("tape_color") val tapeColor: Int,
    @SerializedName("letter_color") val letterColor: Int,
    @SerializedName("client_app_name") val clientAppName: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in Creator.createFromParcel exactly: a Parcel holds no
     * field names, so swapping two lines here would hand values to the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(labelFile)
        parcel.writeString(thumbnailImage)
        parcel.writeString(labelName)
        parcel.writeInt(mediaId)
        parcel.writeString(mediaType)
        parcel.writeInt(labelTypeId)
        parcel.writeInt(tapeColor)
        parcel.writeInt(letterColor)
        parcel.writeString(clientAppName)

    }

    class Creator : Parcelable.Creator<SelectedLabel> {
        override fun createFromParcel(parcel: Parcel): SelectedLabel {
            // Each readString result is forced non-null with !!, so a Parcel holding a null string
            // throws NullPointerException here instead of building the label.
            return SelectedLabel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SelectedLabel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedLabel> = Creator()
    }
}
