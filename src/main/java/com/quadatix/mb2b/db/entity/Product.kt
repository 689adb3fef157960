/*
 * Describes a product record that Gson fills from JSON by its upper-case keys, Room stores as a
 * table row and Android passes between components as a Parcelable. Room keeps only the constructor
 * properties, since the three nested lists are marked @Ignore. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back by
 * position.
 */
package com.quadatix.mb2b.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Room uses id as the primary key. Because this is a data class, equals, hashCode and copy cover
 * only the constructor properties, so the lists below never affect equality.
 */
@Entity
data class Product(

        @PrimaryKey @SerializedName("ID") var id: String,

        @SerializedName("PARENT_ID")
        var parentId: String?,

        @SerializedName("ISFOLDER")
        var isFolder: Boolean,

        @SerializedName("CODE")
        var code: String?,

        @SerializedName("NAME")
        var name: String?,

        @SerializedName("VERSION_ID")
        var versionId: String?,

        @SerializedName("ARTICLE")
        var article: String?,

        @SerializedName("NAME_ALTER")
        var nameAlter: String?,

        @SerializedName("MEASURE_DEFAULT_ID")
        var measureDefaultId: String?,

        @SerializedName("MEASURE_PACK_ID")
        var measurePackId: String?,

        @SerializedName("WEIGHT")
        var weight: Double,

        @SerializedName("VOLUME")
        var volume: Double,

        @SerializedName("ORDER_MUL")
        var orderMul: Int,

        @SerializedName("ORDER_MIN")
        var orderMin: Int,

        @SerializedName("IS_WEIGHT")
        var isWeight: Boolean,

        @SerializedName("WARRANTY")
        var warranty: Int,

        @SerializedName("IMAGE_DEFAULT_ID")
        var imageDefaultId: String?,

        @SerializedName("ON_STORAGE")
        var onStorage: Boolean,

        @SerializedName("GROUP_ID")
        var groupId: String?,

        @SerializedName("COMMENT")
        var comment: String?,

        @SerializedName("ADD_DESCRIBE")
        var addDescribe: String?,

        @SerializedName("DTLM")
        var dtlm: Date?

) : Pinnable(), Parcelable {
    // Kept out of the table by @Ignore and set only when the JSON holds PRODUCT_PROPERTIES;
    // otherwise it stays null.
    @Ignore
    @SerializedName("PRODUCT_PROPERTIES")
    var properties: List<ProductProperty>? = null

    @Ignore
    @SerializedName("PRODUCT_PRICES")
    var prices: List<ProductPrice>? = null

    @Ignore
    @SerializedName("PRODUCT_STOCKS")
    var stocks: List<ProductStock>? = null

    // Reads the fields in exactly the order writeToParcel writes them, so any reordering shifts
    // every later value. The !! makes a null id throw, and any byte other than zero reads back as
    // true.
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) }
    ) {
    }

    // Each boolean goes out as one byte, 1 or 0. The three nested lists are not written, so a
    // Product rebuilt from this parcel has them null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(parentId)
        parcel.writeByte(if (isFolder) 1 else 0)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(versionId)
        parcel.writeString(article)
        parcel.writeString(nameAlter)
        parcel.writeString(measureDefaultId)
        parcel.writeString(measurePackId)
        parcel.writeDouble(weight)
        parcel.writeDouble(volume)
        parcel.writeInt(orderMul)
        parcel.writeInt(orderMin)
        parcel.writeByte(if (isWeight) 1 else 0)
        parcel.writeInt(warranty)
        parcel.writeString(imageDefaultId)
        parcel.writeByte(if (onStorage) 1 else 0)
        parcel.writeString(groupId)
        parcel.writeString(comment)
        parcel.writeString(addDescribe)
        // The timestamp is written as a value, so a null dtlm travels as null.
        parcel.writeValue(dtlm?.time)
    }

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the Parcelable machinery can find it; createFromParcel hands off to the
    // Parcel constructor.
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        /**
         * Size 3 gives [null, null, null].
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    // Three sort choices for products; the two price entries differ only in direction.
    enum class ProductSortOrder {
        PRICE_ASC,
        PRICE_DESC,
        NAME
    }
}
