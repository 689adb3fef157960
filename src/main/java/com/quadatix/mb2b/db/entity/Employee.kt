/*
 * An employee record filled by Gson from upper-case JSON keys and stored by Room keyed by id;
 * every field is read-only and non-nullable.
 */
package com.quadatix.mb2b.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Rows are stored in the table named customers, not one named after the class.
 */
@Entity(tableName = "customers")
data class Employee(
    @PrimaryKey @SerializedName("ID") val id: String,
    @SerializedName("CODE") val code: String,
    @SerializedName("NAME") val name: String,
    @SerializedName("PHONE") val phone: String,
    @SerializedName("EMAIL") val email: String,
    @SerializedName("SUPPLIER_ID") val supplierId: String
)
