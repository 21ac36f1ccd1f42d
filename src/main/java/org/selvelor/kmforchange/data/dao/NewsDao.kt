/*
 * Room access to the news table, exposed through RxJava. getAllAvailable derives the visible feed
 * from the raw table stream. replaceAll swaps the whole table for a fresh list while carrying over
 * each entry's liked flag, and replaceAllCompletable defers that work to subscription.
 */
package org.selvelor.kmforchange.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import org.selvelor.kmforchange.data.model.NewsEntity
import java.util.Date

@Dao
abstract class NewsDao {

    /**
     * Re-emits on every table change, dropping hidden entries and those dated after now, newest
     * first; Date() is read per emission, so a future entry appears only once the table changes
     * again after its date passes.
     */
    open fun getAllAvailable(): Flowable<List<NewsEntity>> = getAllFlowable()
        .map {
            it
                .filter { news -> !news.hide }
                .filter { news -> news.date.before(Date()) }
                .sortedByDescending { news -> news.date }
        }

    // Keeps the local "liked" flag of entries that already exist; one transaction, so observers
    // never see the emptied table and a failed insert keeps the old news
    @Transaction
    open fun replaceAll(news: List<NewsEntity>) {
        // This is a blocking read, so replaceAll belongs off the main thread;
        // replaceAllCompletable wraps it for that.
        val all = getAll()
        for (entry in news) {
            // This is a linear search per entry; an entry with a new id finds no match and gets
            // liked = false.
            val entity = all.firstOrNull { old -> old.id == entry.id }
            entry.liked = entity?.liked ?: false
        }
        // Clearing first removes ids absent from the new list; REPLACE on insert then lets a
        // duplicate id within news overwrite the earlier one.
        deleteAll()
        insertAll(news)
    }

    /**
     * Nothing runs until subscription, and an exception thrown by replaceAll becomes onError.
     */
    open fun replaceAllCompletable(news: List<NewsEntity>): Completable = Completable.fromAction { replaceAll(news) }

    @Query("SELECT * FROM news")
    abstract fun getAllFlowable(): Flowable<List<NewsEntity>>

    @Query("SELECT * FROM news")
    abstract fun getAll(): List<NewsEntity>

    @Insert(onConflict = REPLACE)
    abstract fun insertAll(news: List<NewsEntity>)

    @Query("DELETE FROM news")
    abstract fun deleteAll()

    @Update(onConflict = REPLACE)
    abstract fun update(news: NewsEntity): Completable

}
