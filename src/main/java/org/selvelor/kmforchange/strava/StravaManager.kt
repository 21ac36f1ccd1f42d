/*
 * Connects the app to Strava: it builds the authorization intent, trades the returned code for
 * tokens kept in preferences, fetches the athlete's activities and posts chosen ones as runs.
 * Token values are read from PreferencesManager on every access, so connection state always
 * follows what is stored, and each grant, refresh or revocation pushes the new state through
 * isConnectedSubject. Activities go out through getFilteredActivities, come back through
 * saveActivitiesToSynchronize, and saveActivitiesSingle then posts them. That list is shared
 * in-memory state, kept until every post succeeds or it is cleared.
 */
package org.selvelor.kmforchange.strava

import android.content.Intent
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.realm.Realm
import java.net.HttpURLConnection
import kotlin.math.roundToInt
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.data.query.ProjectQuery
import org.selvelor.kmforchange.data.query.RunQuery
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.manager.RemoteConfigManager
import org.selvelor.kmforchange.network.body.RunEndBody
import org.selvelor.kmforchange.network.request.PostRunEndRequest
import org.selvelor.kmforchange.network.request.StravaActivitiesRequest
import org.selvelor.kmforchange.network.request.StravaAuthenticateRequest
import org.selvelor.kmforchange.network.request.StravaDeauthorizationRequest
import org.selvelor.kmforchange.network.request.StravaRefreshTokenRequest
import org.selvelor.kmforchange.utils.DateTimeUtils
import org.selvelor.kmforchange.utils.DebugLog
import retrofit2.HttpException

object StravaManager {
    private const val STRAVA_CALLBACK = "http://www.app.example/strava"

    /**
     * Holds the caller's selection between saveActivitiesToSynchronize and saveActivitiesSingle;
     * each save replaces the whole list rather than appending.
     */
    private val activitiesToSynchronize = mutableListOf<StravaActivity>()
    /**
     * Built once for the object's lifetime; redirect_uri must match STRAVA_CALLBACK so
     * isStravaCallBack recognises the return.
     */
    private val authorizationIntent = Intent(Intent.ACTION_VIEW,
        Uri.parse("https://www.strava.com/oauth/mobile/authorize").buildUpon()
            .appendQueryParameter("client_id", "YOUR_STRAVA_CLIENT_ID")
            .appendQueryParameter("redirect_uri", STRAVA_CALLBACK)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("approval_prompt", "auto")
            .appendQueryParameter("scope", "activity:read_all")
            .build())
    /**
     * A PublishSubject replays nothing, so subscribers only see state changes made after they
     * subscribe.
     */
    private val isConnectedSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>().apply {
        onNext(isConnected)
    }

    fun saveActivitiesToSynchronize(activities: List<StravaActivity>) {
        clearActivitiesToSynchronize()
        activitiesToSynchronize.addAll(activities)
    }

    internal fun clearActivitiesToSynchronize() = activitiesToSynchronize.clear()

    fun getAuthorizationIntent() = authorizationIntent

    @JvmStatic
    fun isStravaCallBack(uri: Uri) = uri.toString().contains(STRAVA_CALLBACK)

    @JvmStatic
    fun extractCodeFromUrl(uri: Uri) = uri.getQueryParameter("code") ?: ""

    val isConnected: Boolean
        get() = refreshToken.isNotBlank()

    fun isConnectedSubject() = isConnectedSubject

    @JvmStatic
    fun handleAuthorizationCode(code: String): Single<StravaTokenResponse> {
        return StravaAuthenticateRequest(code).execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    DebugLog.e(this, "Strava Authentication error", error)
                }
                .doOnSuccess { response ->
                    DebugLog.d(this, "Strava Authentication success")
                    saveTokens(response.accessToken, response.refreshToken)
                    isConnectedSubject.onNext(true)
                }
    }

    /**
     * No schedulers are set here, so it runs on whatever thread the enclosing chain uses, such as
     * inside the retry in getActivities. Only 4xx responses drop the tokens; network failures and
     * 5xx keep them so a later refresh can try again.
     */
    internal fun refreshToken(): Single<StravaTokenResponse> {
        return StravaRefreshTokenRequest(refreshToken).execute()
            .doOnError { error ->
                DebugLog.e(this, "Strava refresh token error", error)
                if (error is HttpException && error.code() in 400..499) {
                    clearTokens()
                    isConnectedSubject.onNext(false)
                }
            }
            .doOnSuccess { response ->
                DebugLog.d(this, "Strava refresh token success")
                saveTokens(response.accessToken, response.refreshToken)
                isConnectedSubject.onNext(true)
            }
    }

    /**
     * Tokens are cleared only after the server call completes; on error the app stays connected.
     */
    fun deauthorization(): Completable {
        return StravaDeauthorizationRequest().execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error ->
                DebugLog.e(this, "Strava deauthorization error", error)
            }
            .doOnComplete {
                DebugLog.d(this, "Strava deauthorization success")
                clearTokens()
                isConnectedSubject.onNext(false)
            }
    }

    fun deauthorizeIfNeeded(): Completable {
        return if (isConnected) {
            deauthorization()
        } else {
            Completable.complete()
        }
    }

    fun getActivities(): Single<List<StravaActivity>> {
        // Local to each getActivities call. With three 401s in a row, three refreshes run and the
        // request is retried; a fourth 401 makes the count 4, which exceeds 3, so the error is
        // passed on after four requests in total.
        var retryAttempts = 0
        // Deferred, so that each retry builds the request with the token saved by the refresh
        return Single.defer { StravaActivitiesRequest().execute() }
            // On 401, refresh the access token and retry, giving up after 3 attempts
            .retryWhen { flowable ->
                flowable.flatMapSingle { throwable ->
                    retryAttempts++
                    when {
                        retryAttempts > 3 -> {
                            DebugLog.e(this, "401 Unauthorized (reached 3 attempts)")
                            Single.error(throwable)
                        }
                        // If the refresh itself fails, its error ends the retry and reaches the
                        // subscriber.
                        throwable is HttpException && throwable.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            refreshToken()
                        }
                        else -> Single.error(throwable)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    fun saveActivitiesSingle(projectId: Long, companyId: Long): Single<List<Run>> {
        // No request runs until the result is subscribed; zip subscribes to all of them and fails
        // on the first error, leaving the stored list intact for another attempt.
        val singles = activitiesToSynchronize.map { getEndRequestSingle(it, projectId, companyId) }
        return Single
            .zip(singles) { runs -> runs.map { run -> run as Run } }
            .doOnSuccess { clearActivitiesToSynchronize() }
    }

    private fun getEndRequestSingle(activity: StravaActivity, projectId: Long, companyId: Long): Single<Run> {
        return PostRunEndRequest(createRunEndBody(activity, projectId, companyId)).execute()
    }

    private fun createRunEndBody(activity: StravaActivity, projectId: Long, companyId: Long): RunEndBody {
        return RunEndBody().apply {
            idProject = projectId.toString()
            idCompany = companyId.toString()
            stravaRunId = activity.id
            // Rounded to the nearest whole number, e.g. 5234.6 is sent as "5235".
            distance = activity.distance.roundToInt().toString()
            duration = activity.movingDuration.toString()
            startDate = DateTimeUtils.getWSTimeFromTimestamp(activity.startDate.time)
            endDate = DateTimeUtils.getWSTimeFromTimestamp(activity.getEndDate().time)
        }
    }

    /**
     * Keeps only activities passing isValid, then drops those whose id already appears as a stored
     * run's stravaRunId; runs with a null or blank stravaRunId are ignored.
     */
    fun getFilteredActivities(): Single<List<StravaActivity>> {
        return getActivities()
            .map { activities -> activities.filter { stravaActivity -> stravaActivity.isValid() } }
            // Drop activities that are already stored as runs
            .map { activities ->
                val runIds = Realm.getDefaultInstance().use { realm -> RunQuery.getAllRuns(realm)
                    .mapNotNull {
                        it.stravaRunId?.takeIf { stravaRunId -> stravaRunId.isNotBlank() }
                    } }

                activities.filter { !runIds.contains(it.id) }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    val isExternalDeviceAuthorized: Boolean
        get() {
            // The remote flag is checked first; the Realm query runs only when it is true, and the
            // result is true if any active project allows external devices.
            val isExternalDeviceAuthorized = RemoteConfigManager.getBoolean("is_external_device_authorized")

            return if (!isExternalDeviceAuthorized) {
                false
            } else {
                Realm.getDefaultInstance().use { realm -> ProjectQuery.getAllActiveProjects(realm).any { it.isExternalDeviceAuthorized } }
            }
        }

    internal fun saveTokens(accessToken: String, refreshToken: String) {
        PreferencesManager.setStravaAccessToken(accessToken)
        PreferencesManager.setStravaRefreshToken(refreshToken)
    }

    private fun clearTokens() {
        PreferencesManager.setStravaAccessToken(null)
        PreferencesManager.setStravaRefreshToken(null)
    }

    /**
     * Read fresh from preferences on each access, so a request built after a refresh uses the new
     * token.
     */
    val accessToken: String
        get() = PreferencesManager.getStravaAccessToken()

    private val refreshToken: String
        get() = PreferencesManager.getStravaRefreshToken()
}
