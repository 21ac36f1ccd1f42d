/*
 * Room access to a one-row summary table, observed as a stream and written by upsert.
 */
package org.selvelor.kmforchange.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Flowable
import org.selvelor.kmforchange.data.model.SummaryEntity

@Dao
interface SummaryDao {

    /**
     * While the table is empty this Flowable emits nothing, since Room does not emit null for a
     * non-nullable result.
     */
    @Query("SELECT * FROM summary LIMIT 1")
    fun getSummary(): Flowable<SummaryEntity>

    // Insert-or-replace, so the first summary creates its row
    @Insert(onConflict = REPLACE)
    fun update(summary: SummaryEntity): Completable

}
