package org.selvelor.kmforchange.data.model

import org.selvelor.kmforchange.strava.StravaManager

/**
 * A connected Strava with zero count stays hidden; a disconnected one shows whenever the device is
 * authorized.
 */
data class Strava(val connected: Boolean, val count: Int) {
    /**
     * Visible only when the external device is authorized and either Strava is
     * not connected or at least one run has been received from it.
     */
    fun getVisible() = (!connected || count > 0) && StravaManager.isExternalDeviceAuthorized
}
