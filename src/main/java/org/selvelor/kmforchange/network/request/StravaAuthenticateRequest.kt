/*
 * Exchanges a Strava authorization code for tokens, passing the client id,
 * StravaConfig.CLIENT_SECRET, the grant type "authorization_code" and the code by position.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.network.StravaServer
import org.selvelor.kmforchange.strava.StravaConfig
import org.selvelor.kmforchange.strava.StravaTokenResponse

class StravaAuthenticateRequest(private val code: String) : AbsRequest<StravaTokenResponse>() {

    override fun execute(): Single<StravaTokenResponse> {
        return StravaServer.getService().authenticate("YOUR_STRAVA_CLIENT_ID", StravaConfig.CLIENT_SECRET, "authorization_code", code)
    }
}
