/*
 * Revokes Strava access for the stored access token, which, unlike in StravaActivitiesRequest, is
 * sent without a "Bearer " prefix.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.StravaServer
import org.selvelor.kmforchange.strava.StravaManager

class StravaDeauthorizationRequest : AbsCompletableRequest() {

    override fun execute(): Completable {
        return StravaServer.getService().deauthorize(StravaManager.accessToken)
    }
}
