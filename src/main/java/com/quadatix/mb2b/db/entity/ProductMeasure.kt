/*
 * Holds one named unit for a product with its numeric factor, which Gson maps from JSON.
 */
package com.quadatix.mb2b.db.entity

import com.google.gson.annotations.SerializedName

data class ProductMeasure(

        @SerializedName("ID") var id: String,

        @SerializedName("PRODUCT_ID")
        var productId: String,

        @SerializedName("MEASURE_NAME")
        var measureName: String,
        @SerializedName("FACTOR")
        var factor: Double

)
