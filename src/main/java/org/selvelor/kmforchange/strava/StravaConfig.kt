/*
 * Holds Strava OAuth constants plus values read from RemoteConfigManager. CLIENT_SECRET is read
 * once, when the object is initialized. DAYS_COUNT and AUTHORIZED_TYPES are read on first access
 * and then cached for the life of the process.
 */
package org.selvelor.kmforchange.strava

import java.util.Locale
import org.selvelor.kmforchange.manager.RemoteConfigManager

/**
 * Strava Auth config
 */
object StravaConfig {
    const val BASE_URL = "https://www.strava.com/"
    const val CLIENT_ID = "YOUR_STRAVA_CLIENT_ID"
    const val REDIRECT_URL = "http://app.example/strava"
    const val AUTHORIZATION_CODE = "authorization_code"
    const val REFRESH_TOKEN = "refresh_token"
    val CLIENT_SECRET: String = getClientSecret()

    val DAYS_COUNT: Long by lazy {
        // An unset period (0) falls back to 7 days
        return@lazy RemoteConfigManager.getLong("external_device_authorized_period").takeIf { it != 0L } ?: 7L
    }

    val AUTHORIZED_TYPES: List<String> by lazy {
        val types = RemoteConfigManager.getString("external_device_authorized_types")
        (if (types.isBlank()) listOf("Run") else types.split(",")).map { it.lowercase(Locale.ROOT) }
    }

    private fun getClientSecret(): String {
        return RemoteConfigManager.getString("strava_client_secret")
    }
}
