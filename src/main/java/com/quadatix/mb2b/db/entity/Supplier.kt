/*
 * A Room table of suppliers, keyed by the JSON field ID.
 */
package com.quadatix.mb2b.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity
data class Supplier(
        @PrimaryKey
        @SerializedName("ID") var id: String
)
