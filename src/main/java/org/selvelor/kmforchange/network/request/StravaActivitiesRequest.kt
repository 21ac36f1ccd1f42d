/*
 * Lists the Strava activities from the last StravaConfig.DAYS_COUNT days, using the stored access
 * token as a Bearer authorization value.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.network.StravaServer
import org.selvelor.kmforchange.strava.StravaActivity
import org.selvelor.kmforchange.strava.StravaConfig
import org.selvelor.kmforchange.strava.StravaManager
import java.util.Date
import java.util.concurrent.TimeUnit

class StravaActivitiesRequest : AbsRequest<List<StravaActivity>>() {

    override fun execute(): Single<List<StravaActivity>> {
        // The start is current epoch seconds minus the window, so with a DAYS_COUNT of 7 it is now
        // minus 604800 seconds.
        val startDateEpochSeconds = TimeUnit.MILLISECONDS
                .toSeconds(Date().time) - TimeUnit.DAYS.toSeconds(StravaConfig.DAYS_COUNT)

        // The token is read from StravaManager each time execute runs.
        return StravaServer.getService().activities("Bearer " + StravaManager.accessToken, startDateEpochSeconds)

    }
}
