/*
 * Retrofit declarations for Strava's OAuth and activity endpoints; each call returns an RxJava
 * Single or Completable that runs when subscribed.
 */
package org.selvelor.kmforchange.network

import io.reactivex.Completable
import io.reactivex.Single
import org.selvelor.kmforchange.strava.StravaActivity
import org.selvelor.kmforchange.strava.StravaTokenResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface StravaApi
{
    // Handles both code exchange and token refresh: the caller sets grant_type and passes one of
    // code or refreshToken, leaving the other null so Retrofit omits that query parameter.
    @POST("oauth/token")
    fun authenticate(@Query("client_id") clientId: String,
                     @Query("client_secret") clientSecret: String,
                     @Query("grant_type") grantType: String,
                     @Query("code") code: String? = null,
                     @Query("refresh_token") refreshToken: String? = null): Single<StravaTokenResponse>

    @POST("oauth/deauthorize")
    fun deauthorize(@Query("access_token") accessToken: String): Completable

    @GET("api/v3/athlete/activities")
    fun activities(@Header("Authorization") bearer: String,
                   @Query("after") after: Long,
                   @Query("per_page") perPage: Long = 200
    ): Single<List<StravaActivity>>
}
