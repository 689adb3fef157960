/*
 * A customer and outlet record. Gson fills it from JSON with upper-case keys, and Room stores it
 * as a row keyed by id. Only id, code, name and outlet_phone are non-nullable. Coordinates and the
 * opening and break times are kept as plain strings, not parsed.
 */
package com.quadatix.mb2b.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * No tableName is given, so Room names the table after the class, Customer.
 */
@Entity
data class Customer (
    @PrimaryKey @SerializedName("ID") var id: String,
    @SerializedName("CODE") var code: String,
    @SerializedName("NAME") var name: String,
    @SerializedName("OUTLET_IMAGE") var outlet_image: String?,
    @SerializedName("OUTLET_NAME") var outlet_name: String?,
    @SerializedName("OUTLET_ADRESS") var outlet_adress: String?,
    @SerializedName("OUTLET_PHONE") var outlet_phone: String,
    @SerializedName("AREA_ID") var area_id: String?,
    @SerializedName("GPS_LATITUDE") var gps_latitude: String?,
    @SerializedName("GPS_LONGITUDE") var gps_longitude: String?,
    @SerializedName("TIME_OPEN_FROM") var time_open_from: String?,
    @SerializedName("TIME_OPEN_TO") var time_open_to: String?,
    @SerializedName("TIME_BREAK_FROM") var time_break_from: String?,
    @SerializedName("TIME_BREAK_TO") var time_break_to: String?,
    @SerializedName("MANAGER_ID") var manager_id: String?,
    @SerializedName("CONTACT_NAME") var contact_name: String?,
    @SerializedName("CONTACT_PHONE") var contact_phone: String?,
    @SerializedName("CONTACT_EMAIL") var contact_email: String?,
    @SerializedName("COMMENT") var comment: String?
){
    /**
     * Converting a customer to text gives only its name, so two customers with the same name print
     * the same.
     */
    override fun toString(): String = name
}
