/*
 * Adds read-only display strings to RunSummary, passing distance and donated to FormatUtils for
 * formatting.
 */
package org.selvelor.kmforchange.data

import org.selvelor.kmforchange.data.model.RunSummary
import org.selvelor.kmforchange.utils.FormatUtils

val RunSummary.formattedDistance : String
    get() = FormatUtils.formatDistance(distance)

val RunSummary.formattedDonation : String
    get() = FormatUtils.formatDonation(donated)
