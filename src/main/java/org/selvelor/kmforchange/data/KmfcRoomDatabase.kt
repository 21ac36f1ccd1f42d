/*
 * Declares the app's Room database over the news and summary entities, with dates mapped by
 * DateConverter. getDatabase hands out one shared instance per process.
 */
package org.selvelor.kmforchange.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import org.selvelor.kmforchange.data.converters.DateConverter
import org.selvelor.kmforchange.data.model.NewsEntity
import org.selvelor.kmforchange.data.model.SummaryEntity

import org.selvelor.kmforchange.data.dao.NewsDao
import org.selvelor.kmforchange.data.dao.SummaryDao

@Database(
    entities = [NewsEntity::class, SummaryEntity::class],
    exportSchema = KmfcRoomDatabase.EXPORTED_SCHEMA,
    version = KmfcRoomDatabase.VERSION)
@TypeConverters(DateConverter::class)
abstract class KmfcRoomDatabase : RoomDatabase() {

    abstract fun newsDao() : NewsDao
    abstract fun summaryDao() : SummaryDao

    companion object {
        /**
         * Changing this number without a migration wipes and recreates the tables, because of
         * fallbackToDestructiveMigration below.
         */
        const val VERSION = 47
        const val EXPORTED_SCHEMA = false

        @Volatile
        private var INSTANCE: KmfcRoomDatabase? = null

        /**
         * The volatile read skips the lock once the instance exists. The second check inside the
         * lock stops two threads from building two databases.
         */
        fun getDatabase(context: Context): KmfcRoomDatabase {
            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(context, KmfcRoomDatabase::class.java, "kmfc_database")
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
