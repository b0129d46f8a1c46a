/*
 * Room converters between a nullable Date and a Long of epoch milliseconds, where null stays null
 * both ways.
 */
package es.braratra.elvatec.data.roomDB

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as epoch milliseconds.
 */
class DateConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
