/*
 * Pairs a product id with one barcode string, which Gson maps from JSON.
 */
package com.quadatix.mb2b.db.entity

import com.google.gson.annotations.SerializedName

data class ProductBarcode(@SerializedName("PRODUCT_ID") var productId: String, @SerializedName("BARCODE") var barcode: String)
