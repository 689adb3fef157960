package com.quadatix.mb2b.db.entity

import com.google.gson.annotations.SerializedName

/**
 * REF_TYPE must arrive as a JSON number for Gson to read it into an Int; REF_ID is paired with it.
 */
data class MarketingSlide(

    @SerializedName("ID") var id: String,
    @SerializedName("NAME") var name: String,
    @SerializedName("ADD_DESCRIBE") var addDescribe: String,
    @SerializedName("REF_TYPE") var refType: Int,    // Тип отсылки
    @SerializedName("REF_ID") var refId: String
)
