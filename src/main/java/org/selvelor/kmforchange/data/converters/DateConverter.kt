/*
 * Lets Room store Date fields as epoch-millisecond Long columns and read them back as Date.
 */
package org.selvelor.kmforchange.data.converters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {

    @TypeConverter
    fun fromTimestamp(value: Long): Date {
        return Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date): Long {
        return date.time
    }

}
