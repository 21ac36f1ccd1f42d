/*
 * Turns the stream of all stored runs into summary rows. Each time the Realm query emits, the runs
 * are grouped by finished calendar month and by finished year, and each group is totalled. All
 * monthly rows come before all yearly rows in one list, and runs in the current month or year are
 * left out.
 */
package org.selvelor.kmforchange.data.manager

import io.reactivex.Flowable
import io.realm.Realm
import java.util.GregorianCalendar
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.data.model.RunSummary
import org.selvelor.kmforchange.data.query.RunQuery
import org.joda.time.YearMonth

object RunSummaryCardManager : AbsManager() {

    /**
     * Emits a fresh list on every change of the query results; the items are all RunSummary, only
     * typed as Any.
     */
    fun getRunSummaryFlowable(realm: Realm): Flowable<List<Any>> = RunQuery.getAllRuns(realm)
            .asFlowable()
            .map { generateMonthlySummary(it) + generateYearlySummary(it) }


    internal fun generateMonthlySummary(runs: List<Run>): List<RunSummary> {
        // YearMonth compares by year, then month, so any run that ends in the current month is
        // dropped.
        val summariesByDate = runs.groupBy { YearMonth(it.endDate) }.filterKeys { it.isBefore(YearMonth.now()) }
        return summariesByDate.map { entry ->
            val distance = entry.value.fold(0L, { acc, next -> acc + next.distance })
            val duration = entry.value.fold(0L, { acc, next -> acc + next.duration })
            val donated = entry.value.fold(0.0, { acc, next -> acc + next.donated })
            // Calendar months are zero-based, so this is the first day of the following month
            val cal = GregorianCalendar()
            // For December, monthOfYear 12 rolls the lenient calendar over to January 1 of the
            // next year; milliseconds keep the current value, since set does not clear them.
            cal.set(entry.key.year, entry.key.monthOfYear, 1, 0, 0, 0)
            // The month field keeps the 1-based number, and year stays at its default 0.
            RunSummary(cal.time, month = entry.key.monthOfYear, activities = entry.value.size,
                    distance = distance, duration = duration, donated = donated)
        }
    }

    internal fun generateYearlySummary(runs: List<Run>): List<RunSummary> {
        // The running year gets no total until it has ended.
        val summariesByDate = runs.groupBy { YearMonth(it.endDate).year }.filterKeys { it < YearMonth.now().year }
        return summariesByDate.map { entry ->
            val distance = entry.value.fold(0L, { acc, next -> acc + next.distance })
            val duration = entry.value.fold(0L, { acc, next -> acc + next.duration })
            val donated = entry.value.fold(0.0, { acc, next -> acc + next.donated })
            val nextYearDate = GregorianCalendar()
            // Index 0 is January, so this is the start of the next year, like the monthly end
            // dates.
            nextYearDate.set(entry.key + 1, 0, 1, 0, 0, 0)
            RunSummary(nextYearDate.time, year = entry.key, activities = entry.value.size,
                    distance = distance, duration = duration, donated = donated)
        }
    }


}
