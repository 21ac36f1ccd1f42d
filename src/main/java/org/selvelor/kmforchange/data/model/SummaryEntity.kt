/*
 * Holds distance and donation totals as a Room row in the summary table, keyed by id 1 by default.
 */
package org.selvelor.kmforchange.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Summary entity to calculate totals
 */
@Entity(tableName = "summary")
data class SummaryEntity(@PrimaryKey val id: Int = 1,
                         var distance: Double = 0.0,
                         var donation: Double = 0.0) {
    /**
     * Room does not persist subtitle, so rows loaded from the table start with it null.
     */
    @Ignore
    var subtitle: String? = null
}
