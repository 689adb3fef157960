package com.quadatix.mb2b.db.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * A named set of products chosen by the supplier. The items come with the JSON only; like Product's
 * lists they are not stored with the row nor parcelled, so a parcelled Assortment arrives without them.
 */
@Entity
data class Assortment(
        @PrimaryKey
        @SerializedName("ID") var id: String,
        @SerializedName("NAME") var name: String?,
        @SerializedName("DESCR") var descr: String?
) : Parcelable {
    /**
     * Not a column, so items are always null on a row read from the table; only the JSON fills
     * them.
     */
    @Ignore
    @SerializedName("ITEMS")
    var items: List<AssortmentItem>? = null

    /**
     * Reads in the order writeToParcel writes: id, name, descr. The !! holds because writeToParcel
     * always writes a non-null id first.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString())

    /**
     * Keep this order in step with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(descr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Assortment> {
        override fun createFromParcel(parcel: Parcel): Assortment {
            return Assortment(parcel)
        }

        override fun newArray(size: Int): Array<Assortment?> {
            return arrayOfNulls(size)
        }
    }
}
