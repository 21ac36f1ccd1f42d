package org.selvelor.kmforchange.data.model

/**
 * Summary entity to calculate totals
 */
data class SummaryEntity(val id: Int = 1,
                         var distance: Double = 0.0,
                         var donation: Double = 0.0) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore subtitle.
     */
    var subtitle: String? = null
}
