/*
 * Lets Room store Date columns as epoch milliseconds and read them back, mapping null to null in
 * both directions.
 */
package com.quadatix.mb2b.db.converter

import androidx.room.TypeConverter

import java.util.Date

class DateConverter {

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return if (timestamp == null) null else Date(timestamp)
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return if (date == null) null else date.time
    }
}
