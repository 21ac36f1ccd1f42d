/*
 * Trades a refresh token for a new StravaTokenResponse through the same authenticate call used for
 * code exchange.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.network.StravaServer
import org.selvelor.kmforchange.strava.StravaConfig
import org.selvelor.kmforchange.strava.StravaTokenResponse

class StravaRefreshTokenRequest(private val refreshToken: String) : AbsRequest<StravaTokenResponse>() {

    override fun execute(): Single<StravaTokenResponse> {
        // Named arguments set grantType to "refresh_token" and refreshToken, so the skipped code
        // parameter must have a default in the service declaration.
        return StravaServer.getService().authenticate("YOUR_STRAVA_CLIENT_ID", StravaConfig.CLIENT_SECRET,
                grantType = "refresh_token", refreshToken = refreshToken)
    }
}
