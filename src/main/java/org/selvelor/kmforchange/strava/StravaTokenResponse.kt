/*
 * Gson model of the Strava token response, with the athlete payload kept as a raw org.json
 * JSONObject rather than a typed class.
 */
package org.selvelor.kmforchange.strava

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class StravaTokenResponse(
    @SerializedName("token_type") val type: String,
    @SerializedName("access_token")val accessToken: String,
    @SerializedName("refresh_token")val refreshToken: String,
    @SerializedName("expires_at")val expiresAt: Long,
    @SerializedName("athlete")val athlete: JSONObject,
    @SerializedName("state")val state: String
)
