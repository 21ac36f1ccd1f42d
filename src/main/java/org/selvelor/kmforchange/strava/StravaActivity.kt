/*
 * Gson model of a Strava activity, with a UI selection flag and a validity check. isValid rejects
 * manual entries and requires all of the following: a configured type, an average moving speed
 * under the remote maximum, and a gear or external id.
 */
package org.selvelor.kmforchange.strava

import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Locale
import org.selvelor.kmforchange.manager.RemoteConfigManager

data class StravaActivity(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("manual") val manual: Boolean,
    @SerializedName("name") val name: String,
    @SerializedName("distance") val distance: Double,
    @SerializedName("gear_id") val gearId: String?,
    @SerializedName("external_id") val externalId: String?,
    @SerializedName("start_date_local") val startDate: Date,
    @SerializedName("moving_time") val movingDuration: Long,
    @SerializedName("elapsed_time") val elapsedDuration: Long
) {
    /**
     * Because it is declared in the body, this flag is left out of the data class equals, hashCode
     * and copy.
     */
    var selected = false

    fun getEndDate(): Date {
        // Elapsed time is in seconds, so 3600 adds 3,600,000 ms to the start time.
        val timeInMillis = startDate.time + elapsedDuration * 1000
        return Date(timeInMillis)
    }

    private fun isAuthorizedType(): Boolean {
        return StravaConfig.AUTHORIZED_TYPES.contains(type.lowercase(Locale.ROOT))
    }

    // Max speed is configured in km/h, compared here in m/s
    private fun getSpeedOk(): Boolean {
        // With a maximum of 18 km/h the limit is 5 m/s, so 10000 m in 2500 s (4 m/s) passes. A
        // movingDuration of 0 gives Infinity or NaN, which always fails the check.
        return (distance / movingDuration) <
            RemoteConfigManager.getLong("config_run_max_speed").toDouble() * 1000 / 3600
    }

    private fun getExternalDeviceOk(): Boolean {
        // Fails only when both ids are null or empty.
        return !(gearId.isNullOrEmpty() && externalId.isNullOrEmpty())
    }

    fun isValid(): Boolean {
        return !manual && isAuthorizedType() && getSpeedOk() && getExternalDeviceOk()
    }
}
