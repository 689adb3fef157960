/*
 * A marketing slide filled by Gson from upper-case JSON keys and stored by Room in the
 * marketingSlides table keyed by id; refType is a numeric code read together with refId.
 */
package com.quadatix.mb2b.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "marketingSlides")
data class MarketingSlide(

    @PrimaryKey @SerializedName("ID") var id: String,
    @SerializedName("NAME") var name: String,
    @SerializedName("ADD_DESCRIBE") var addDescribe: String,
    @SerializedName("REF_TYPE") var refType: Int,    // Тип отсылки
    @SerializedName("REF_ID") var refId: String
)
