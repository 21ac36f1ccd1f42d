/*
 * Totals for one month or year; whichever of year and month is unused stays 0.
 */
package org.selvelor.kmforchange.data.model

import java.util.Date

data class RunSummary(
        val date: Date,
        val year: Int = 0,
        val month: Int = 0,
        val activities: Int,
        val distance: Long,
        val duration: Long,
        val donated: Double
)
