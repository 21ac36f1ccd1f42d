/*
 * RunManager keeps one process-wide run session: a stopped, started or paused state that is saved
 * to preferences, an InProgressRun that collects distance and time, and the links to the GPS
 * service, a tracking notification and one listener. The static init must run before any other
 * call, because every method reads sInstance. A normal run goes through getStartRequestSingle,
 * then prepareRun, then launchRun, then any number of pauseRun and resumeRun calls, then stopRun,
 * which saves the result, builds the run-end body and releases everything. While a run is active,
 * a Handler tick adds elapsed time every second, and onLocationChanged sorts each position into
 * valid or rejected distance totals.
 */
package org.selvelor.kmforchange.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Single;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;

import org.selvelor.kmforchange.BuildConfig;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.InProgressRun;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.TrackingLocation;
import org.selvelor.kmforchange.data.query.ProjectQuery;
import org.selvelor.kmforchange.network.body.RunEndBody;
import org.selvelor.kmforchange.network.body.RunStartBody;
import org.selvelor.kmforchange.network.request.PostRunEndRequest;
import org.selvelor.kmforchange.network.request.PostRunStartRequest;
import org.selvelor.kmforchange.service.GPSTrackingService;
import org.selvelor.kmforchange.ui.activity.MainActivity;
import org.selvelor.kmforchange.utils.CrashlyticsUtils;
import org.selvelor.kmforchange.utils.DateTimeUtils;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.FormatUtils;
import org.selvelor.kmforchange.utils.RunUtils;

/**
 * Every member except onLocationChanged is static and works on the single sInstance created by
 * init.
 */
public class RunManager {

    //region Constants
    public static final int NOTIFICATION_ID = 100015;

    /**
     * getPace returns 0 until exactly this many accepted locations are held. After that,
     * newPaceLocation drops the oldest one for each new one, so the window slides.
     */
    public static final int PACE_LOCATION_COUNT = 10;
    //endregion

    //region Attributes
    private static RunManager sInstance;

    /**
     * Kept for the whole life of the singleton and used to start and stop the GPS service, build
     * the notification and create the InProgressRun.
     */
    private final Context mContext;
    private final NotificationManager mNotificationManager;

    /**
     * Built once, lazily, in getTrackingNotification and then reused, so each tick changes only
     * the content text.
     */
    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Set by saveRun during stopRun and cleared by prepareRun and by a reload. release does not
     * touch it, so getLastRun still returns it after the run ends.
     */
    private Run mLastRun;

    /**
     * Null after release until the next prepareRun or reload. getChrono, getDistance, getProjectId
     * and the tick code dereference it, so they must only be called while a run is prepared.
     */
    private InProgressRun mInProgressRun;

    /**
     * Last position handled while started, whether it was accepted or rejected. It is used for the
     * ordering check and for the raw distance between consecutive positions.
     */
    private Location mLastLocation;

    /**
     * Sliding window of accepted locations that getPace uses. pauseRun empties it so a pace never
     * spans a pause.
     */
    private ArrayList<Location> mLocationListForPace;

    private RunChangeListener mListener;

    // 0 = stopped, 1 = started, 2 = paused
    private int mState = 0;

    /**
     * Wall-clock time of the last chrono update. 0 means there is no reference point, so the next
     * tick only records the time and adds nothing. Example: resume at 10000 ms and tick at 11000
     * ms adds 1000 ms.
     */
    private long mLastTimeMillis;

    /**
     * True once an accepted location has been recorded while started, so speed is only checked
     * between two accepted locations. onLocationChanged sets it back to false when a location
     * arrives while not started, so the first fix after a resume starts a new segment instead of
     * bridging the pause.
     */
    private boolean mHasStartPointOfPartOfTrack = false;

    /**
     * Set to true when an interrupted run is restored at startup, so the UI can tell the user.
     */
    private boolean mShowInProgressRunReloaded;

    /**
     * A Handler built with no Looper binds to the looper of the thread that calls init, so init
     * must run on a thread that has one. The chrono ticks run on that thread.
     */
    private final Handler mHandler = new Handler();

    //Company to pass in param of run-start request
    private Company mPendingCompany;
    /**
     * Set by createRunStartBody and copied into the new InProgressRun by prepareRun, so the start
     * request must be made before prepareRun for the project to carry over.
     */
    private long mPendingProjectId;

    /**
     * The runnable posts itself again before calling onTick, so the chain keeps going while
     * paused; onTick simply does nothing unless the state is started. Only release removes it.
     */
    private final Runnable mRunnableChrono = new Runnable() {
        @Override
        public void run() {
            sInstance.mHandler.postDelayed(sInstance.mRunnableChrono, 1000);
            RunManager.onTick();
        }
    };

    /**
     * Set to "UNKNOWN" by prepareRun and by a reload, and copied into every TrackingLocation.
     */
    private String mMostProbableActivity;
    //endregion

    // region DEBUG
    // TODO : delete or move to Debug version
    public static RunEndBody sRunEndBody;
    // end region

    public interface RunChangeListener {
        /**
         * The chrono is in milliseconds. The distance is the accepted total summed from
         * Location.distanceTo values, which are in meters.
         */
        void onRunHasChanged(long chrono, float distance);
    }

    //region Constructor
    private RunManager(Context context) {
        // Only init calls this private constructor.
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    //endregion

    //region Singleton
    public static RunManager getInstance() {
        // Returns null until init has run.
        return sInstance;
    }
    //endregion

    //region Init
    public static void init(Context context) {
        // Any earlier instance is replaced. Its handler and state are not carried over, except for
        // the state saved in preferences.
        sInstance = new RunManager(context);

        // Restores the saved state before the reload check, because reloadInProgressRunIfNeeded
        // decides from getState.
        setState(PreferencesManager.getRunManagerState());

        DebugRunManager.init(context);

        reloadInProgressRunIfNeeded();
    }

    /**
     * A saved non-zero state means the process ended during a run. The stored InProgressRun is
     * then restored if it is recent enough, and discarded otherwise.
     */
    private static void reloadInProgressRunIfNeeded(){

        // Check if there is an InProgressRun
        if(getState() != 0) {
            // TODO DEBUG - send an exception for monitoring
            CrashlyticsUtils.logException(new IllegalStateException("App restart with In Progress Run"));

            DebugLog.d(RunManager.class,"an in progress must be reloaded");
            // Init
            sInstance.mLastRun = null;
            sInstance.mMostProbableActivity = "UNKNOWN";
            sInstance.mLocationListForPace = new ArrayList<>();
            // load may return null. The start time then counts as 0, the age check fails and the
            // run is released.
            sInstance.mInProgressRun = InProgressRun.Companion.load();

            // Only reload the run if it is less than 24h old
            long start = sInstance.mInProgressRun != null
                    ? sInstance.mInProgressRun.getStartDate()
                    : 0;

            // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. Example: a run started 23
            // hours ago is restored, and one started 25 hours ago is released.
            if (System.currentTimeMillis() - start < 24 * 60 * 60 * 1000) {
                // Restored runs are always set to paused, even if they were running, so the user
                // must resume. mLastTimeMillis is 0, so the time the app was down is not counted.
                setState(2);
                showInProgressRunReloaded(true);
                GPSTrackingService.startService(sInstance.mContext);
                launchChrono();
                DebugLog.d(RunManager.class,"in progress reloaded");
            } else {
                // release inprogress
                RunManager.release();
                DebugLog.d(RunManager.class,"in progress not reloaded, time from start exceeded");
            }

        } else {
            DebugLog.d(RunManager.class,"no in progress run to reload");
        }
    }
    //endregion

    //region Public Lifecycle

    /**
     * prepare run info:
     * - init all object before start
     */
    public static void prepareRun() {

        DebugLog.d(RunManager.class,"Prepare run");

        // Init attributes
        sInstance.mLastRun = null;
        // The new InProgressRun replaces the field without calling delete on any earlier one.
        sInstance.mInProgressRun = new InProgressRun(sInstance.mContext);

        //Init location config from RemoteConfig values
        sInstance.mInProgressRun.setConfig(RemoteConfigManager.getLong("config_run_min_accuray"),
                RemoteConfigManager.getLong("config_run_min_speed"),
                RemoteConfigManager.getLong("config_run_max_speed"),
                RemoteConfigManager.getLong("config_run_max_delay"));

        // Takes the project id stored by createRunStartBody during the start request.
        sInstance.mInProgressRun.setProjectId(sInstance.mPendingProjectId);
        sInstance.mMostProbableActivity = "UNKNOWN";
        sInstance.mLocationListForPace = new ArrayList<>();
    }

    /**
     * Needs prepareRun first, because it writes the start date into mInProgressRun.
     * mLastTimeMillis is still 0, so the chrono starts counting at the first tick, about one
     * second later.
     */
    public static void launchRun() {

        DebugLog.d(RunManager.class,"Launch run");

        // Modify state
        sInstance.mInProgressRun.setStartDate(System.currentTimeMillis());
        setState(1);

        GPSTrackingService.startService(sInstance.mContext);
        // Each call posts another tick chain. release is what removes the pending ticks.
        launchChrono();
    }

    /**
     * Adds the time since the last tick so the part of a second before the pause is kept. Example:
     * last tick at 5000 ms and pause at 5600 ms adds 600 ms.
     */
    public static void pauseRun() {

        DebugLog.d(RunManager.class,"Pause run");

        setState(2);
        long time = System.currentTimeMillis();
        if (sInstance.mLastTimeMillis != 0) {
            sInstance.mInProgressRun.addChrono((int) (time - sInstance.mLastTimeMillis));
        }
        // With the reference cleared, ticks during the pause add nothing, and resumeRun sets a new
        // reference.
        sInstance.mLastTimeMillis = 0L;
        clearPace();
    }

    public static void resumeRun() {

        DebugLog.d(RunManager.class,"Resume run");

        // Modify state
        setState(1);

        // Restarts the reference at now, so the next tick adds only the time since the resume.
        sInstance.mLastTimeMillis = System.currentTimeMillis();
    }

    /**
     * The order matters. The state drops to 0 first so no tick adds more time. The end date is set
     * and saveRun and createRunEndBody read mInProgressRun before release deletes it and sets it
     * to null. The duration comes from the chrono, not from end minus start, so paused time is
     * left out.
     */
    public static Single<Run> stopRun() {

        DebugLog.d(RunManager.class,"Stop run");

        // Modify state
        setState(0);

        // Milliseconds divided by 1000 as long division gives whole seconds. Example: 125900 ms
        // becomes 125.
        AnalyticsManager.sendRunHit(sInstance.mInProgressRun.getChrono() / 1000, (long) sInstance.mInProgressRun.getDistance());

        DebugRunManager.onRunStopped(sInstance.mInProgressRun.getChrono(),
                sInstance.mInProgressRun.getDistanceAll(),
                sInstance.mInProgressRun.getDistance(),
                sInstance.mInProgressRun.getDistanceIgnoredMock(),
                sInstance.mInProgressRun.getDistanceIgnoredNotAccurate(),
                sInstance.mInProgressRun.getDistanceTooSlow(),
                sInstance.mInProgressRun.getDistanceTooFast(),
                sInstance.mInProgressRun.getDistanceIgnoredTooOld());

        // Save result
        sInstance.mInProgressRun.setEndDate(System.currentTimeMillis());
        saveRun();

        // The body is also kept in the static sRunEndBody, which outlives the release.
        RunEndBody body = sRunEndBody = createRunEndBody();

        // Release
        // WARNING : do not debug intern object after this point
        release();

        // Each run the server returns is first written to the debug store, and then the same run
        // is emitted to the subscriber.
        return RunManager.getEndRequestSingle(body).flatMap(run -> DebugRunManager.saveRun(run).andThen(Single.just(run)));
    }
    //endregion

    //region Public Data
    public static int getState() {
        // 0 means stopped, 1 started and 2 paused. getRunStateString maps these to labels.
        return sInstance.mState;
    }

    private static void setState(int state) {
        // Every change is written to preferences, and that saved value is what lets init restore a
        // run after the process ends.
        sInstance.mState = state;
        PreferencesManager.setRunManagerState(state);
    }

    public static long getChrono() {
        return sInstance.mInProgressRun.getChrono();
    }

    public static float getDistance() {
        return sInstance.mInProgressRun.getDistance();
    }

    public static long getPace() {
        // The pace is computed from the oldest and newest timestamps in the window and the sum of
        // the gaps between consecutive points. On the last loop pass j equals i, so that pass adds
        // 0 and nine gaps are summed. Example: ten points 5 s and 10 m apart give elapsed 45000
        // ms, which is 45 s, and a distance of 90 m for calculatePace.
        if (sInstance.mLocationListForPace != null && sInstance.mLocationListForPace.size() == PACE_LOCATION_COUNT) {

            float distance = 0;
            final ArrayList<Location> locations = sInstance.mLocationListForPace;
            final long elapsed = locations.get(PACE_LOCATION_COUNT - 1).getTime() - locations.get(0).getTime();

            for (int i = 0; i < PACE_LOCATION_COUNT; i++) {
                int j = (i == (PACE_LOCATION_COUNT - 1)) ? i : i + 1;
                distance += locations.get(i).distanceTo(locations.get(j));
            }

            return RunUtils.calculatePace(elapsed / 1000, Math.round(distance));
        }
        return 0;
    }

    public static long getProjectId() {
        return sInstance.mInProgressRun.getProjectId();
    }

    public static long getCompanyId() {
        // Returns -1 when no company has been set, for example after release. createRunEndBody
        // sends that value as is.
        return sInstance.mPendingCompany == null ? -1 : sInstance.mPendingCompany.getCompanyId();
    }

    public static Run getLastRun() {
        return sInstance.mLastRun;
    }

    public static boolean showInProgressRunReloaded() {
        return sInstance.mShowInProgressRunReloaded;
    }

    public static void showInProgressRunReloaded(boolean showInProgressRunReloaded) {
        sInstance.mShowInProgressRunReloaded = showInProgressRunReloaded;
    }


    // region NETWORK CALLS

    private static RunStartBody createRunStartBody(long projectId) {

        // As a side effect it stores the project id that prepareRun will copy into the new run.
        sInstance.mPendingProjectId = projectId;
        RunStartBody body = new RunStartBody();
        body.idProject = String.valueOf(projectId);
        return body;
    }

    public static Single<Company> getStartRequestSingle(long projectId, Company defaultCompany) {

        // The default company is set before the request runs, so a company is available even if
        // the Single never succeeds.
        sInstance.mPendingCompany = defaultCompany;

        return new PostRunStartRequest(createRunStartBody(projectId)).execute()
                .doOnSuccess(company -> {
                    if(company != null) {
                        // A non-null company from the server replaces the default. A null result
                        // falls back to the default.
                        sInstance.mPendingCompany = company;
                    } else {
                        sInstance.mPendingCompany = defaultCompany;
                    }
                }).doOnError(throwable -> {
                    DebugLog.e(RunManager.class, "error run-start", throwable);
                    // On error the default is restored, and the error still reaches the subscriber
                    // because doOnError only observes it.
                    sInstance.mPendingCompany = defaultCompany;
                });

    }

    private static RunEndBody createRunEndBody() {

        // Reads mInProgressRun, so it must run before release. All values are sent as strings:
        // distance in rounded meters, duration in whole seconds and both dates in the web-service
        // time format.
        RunEndBody body = new RunEndBody();
        body.setIdProject(String.valueOf(sInstance.mInProgressRun.getProjectId()));
        body.setIdCompany(String.valueOf(getCompanyId()));
        body.setDistance(String.valueOf(Math.round(sInstance.mInProgressRun.getDistance())));
        body.setDuration(String.valueOf(Math.round(sInstance.mInProgressRun.getChrono() / 1000)));
        body.setStartDate(DateTimeUtils.getWSTimeFromTimestamp(sInstance.mInProgressRun.getStartDate()));
        body.setEndDate(DateTimeUtils.getWSTimeFromTimestamp(sInstance.mInProgressRun.getEndDate()));

        return body;
    }

    public static Single<Run> getEndRequestSingle(RunEndBody body) {
        // Returns the Single from the run-end request. stopRun chains the debug save onto it.
        return new PostRunEndRequest(body).execute();
    }
    // endregion

    //endregion

    //region Private Lifecycle
    public static void release() {
        // The listener is dropped, the tick chain is cancelled and the GPS service is stopped, so
        // no tick or update reaches a run that is being discarded. Used both by stopRun and for a
        // stale reload.
        unregisterListener();

        sInstance.mHandler.removeCallbacks(sInstance.mRunnableChrono);
        GPSTrackingService.stopService(sInstance.mContext);

        setState(0);
        sInstance.mLocationListForPace = new ArrayList<>();
        sInstance.mPendingCompany = null;
        // No last tick is carried into the next run
        sInstance.mLastTimeMillis = 0L;

        if (sInstance.mInProgressRun != null) {
            // delete is called before the reference is cleared, so the stored copy is removed and
            // a later init will not reload it.
            sInstance.mInProgressRun.delete();
            sInstance.mInProgressRun = null;
        }
    }
    //endregion

    //region Private Action
    private static void saveRun() {
        // Builds the summary Run from the in-progress totals: duration in whole seconds, distance
        // in rounded meters, the dates, the company from the start request and the project looked
        // up by id in the default Realm.
        sInstance.mLastRun = new Run();
        sInstance.mLastRun.setDuration(sInstance.mInProgressRun.getChrono() / 1000);
        sInstance.mLastRun.setDistance(Math.round(sInstance.mInProgressRun.getDistance()));
        sInstance.mLastRun.setStartDate(new Date(sInstance.mInProgressRun.getStartDate()));
        sInstance.mLastRun.setEndDate(new Date(sInstance.mInProgressRun.getEndDate()));
        sInstance.mLastRun.setCompany(sInstance.mPendingCompany);
        sInstance.mLastRun.setProject(ProjectQuery.getProjectById(Realm.getDefaultInstance(),
                sInstance.mInProgressRun.getProjectId()));
    }
    //endregion

    //region Private Tracking Notification

    public static NotificationCompat.Builder getTrackingNotification() {
        // On Android O and later a notification needs a channel. The channel id created here must
        // match the id passed to the builder below. Low importance keeps the tracking notification
        // silent.
        if (sInstance.mNotificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "kmforchange";
                NotificationChannel channel = new NotificationChannel(channelId, sInstance.mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                NotificationManagerCompat.from(sInstance.mContext).createNotificationChannel(channel);
            }

            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
            // one when the notification is tapped.
            Intent intent = new Intent(sInstance.mContext, MainActivity.class)
                    .setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            // Newer Android versions require an explicit mutability flag on a PendingIntent.
            // UPDATE_CURRENT reuses the same request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(sInstance.mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            sInstance.mNotificationBuilder = new NotificationCompat.Builder(sInstance.mContext, "kmforchange")
                    .setContentTitle(sInstance.mContext.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.toolbar_logo_white)
                    .setColor(ContextCompat.getColor(sInstance.mContext, R.color.kmforchange_blue))
                    .setContentIntent(pendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        return sInstance.mNotificationBuilder;
    }

    private static void updateNotification() {
        String content = FormatUtils.formatDistance((long) sInstance.mInProgressRun.getDistance()) + " - " +
                FormatUtils.formatDuration(sInstance.mInProgressRun.getChrono() / 1000);
        // Reusing NOTIFICATION_ID replaces the shown notification each second instead of adding
        // new ones.
        sInstance.mNotificationManager.notify(NOTIFICATION_ID, getTrackingNotification().setContentText(content).build());
    }
    //endregion

    //region Private Chrono

    private static void launchChrono() {
        // The first tick runs one second after this call, on the handler's thread.
        sInstance.mHandler.postDelayed(sInstance.mRunnableChrono, 1000);
    }

    private static void onTick() {
        // Ticks do nothing while paused or stopped, but the chain keeps running until release.
        if (getState() == 1) {
            long time = System.currentTimeMillis();
            if (sInstance.mLastTimeMillis != 0) {
                // Adds the measured wall-clock time instead of a fixed 1000 ms, so handler delays
                // do not build up error. Example: ticks at 1000 and 2003 add 1003.
                sInstance.mInProgressRun.addChrono((int) (time - sInstance.mLastTimeMillis));
            }
            sInstance.mLastTimeMillis = time;

            updateNotification();

            if (sInstance.mListener != null) {
                sInstance.mListener.onRunHasChanged(sInstance.mInProgressRun.getChrono(),
                        sInstance.mInProgressRun.getDistance());
            }
        }
    }
    //endregion

    //region Private Pace
    private static void newPaceLocation(Location location) {
        // Keeps at most PACE_LOCATION_COUNT entries by removing the oldest before adding the new
        // one.
        if (sInstance.mLocationListForPace.size() == PACE_LOCATION_COUNT) {
            sInstance.mLocationListForPace.remove(0);
        }
        sInstance.mLocationListForPace.add(location);
    }

    private static void clearPace() {
        // Called on pause so the next pace is measured only from positions after the resume.
        sInstance.mLocationListForPace.clear();
    }
    //endregion

    //region LOCATION
    public void onLocationChanged(Location location) {

        // Each fix is wrapped with the current activity label and state for the debug track,
        // whether it is accepted or not.
        TrackingLocation trackingLocation = new TrackingLocation(location);
        trackingLocation.setMostProbableActivity(mMostProbableActivity);
        trackingLocation.setRunState(getRunStateString(getState()));

        // Positions that arrive while paused or stopped are not added to any total.
        if (getState() == 1) {

            // consistency check: the location must be newer than the last handled one
            if(mLastLocation != null && mLastLocation.getTime() >= location.getTime()) {
                // TODO DEBUG - send an exception for monitoring
                CrashlyticsUtils.logException(new Exception("RunManager received a location older than the last handled"));
                return;
            }

            // Update all distance
            if (mLastLocation != null) {
                // The raw "all" distance counts every in-order fix, including ones rejected below.
                mInProgressRun.addAllDistance(mLastLocation.distanceTo(location));
            }

            // Rejections are checked in order: mock, then inaccurate. Only the first that applies
            // records the segment in its bucket.
            if (ignoreLocation(location)) {
                trackingLocation.setMockLocation(true);
                DebugLog.v("onLocationChanged", "mocklocation");
                if (mLastLocation != null) {
                    mInProgressRun.addMockDistance(mLastLocation.distanceTo(location));
                }

            } else if (location.getAccuracy() > mInProgressRun.getMinAccuracy()) {

                trackingLocation.setNotAccurate(true);
                DebugLog.v("onLocationChanged",
                        "not accurate : " + location.getAccuracy() + " > "
                                + mInProgressRun.getMinAccuracy());
                if (mLastLocation != null) {
                    mInProgressRun.addNotAccurateDistance(mLastLocation.distanceTo(location));
                }

            } else {

                // Add valid position
                mInProgressRun.addLocation(location);
                newPaceLocation(location);

                // Reject position if it does not meet conditions for calculating speed, distance, ...
                // useless to reject it cause valid to add it in locations list (needed to re-init tracking from location)
                if (mHasStartPointOfPartOfTrack) {

                    // there must be at least 2 locations to compute the distance
                    int locationsCnt = mInProgressRun.getLocations().size();
                    // The flag says a previous accepted point exists, so fewer than two stored
                    // locations means inconsistent state. It is logged and the segment is skipped.
                    if (locationsCnt < 2) {
                        // TODO DEBUG - send an exception for monitoring
                                CrashlyticsUtils.logException(new IllegalStateException("mHasStartPointOfPartOfTrack=" + mHasStartPointOfPartOfTrack + "\n" + "mInProgressRun.getLocations().size()=" + mInProgressRun.getLocations().size() +
                                "\n\n" + DebugRunManager.getInstance().getLocationsJsonContent()));
                    }

                    else {

                        final Location lastLocation = mInProgressRun.getLocations().get(locationsCnt - 2).toLocation();
                        final Location newLocation = mInProgressRun.getLocations().get(locationsCnt - 1).toLocation();

                        final float distance = lastLocation.distanceTo(newLocation);
                        // The time is in seconds and distance / time is in m/s, and multiplying by
                        // 3.6 gives km/h. Example: 20 m in 4 s is 5 m/s, which is 18 km/h.
                        final float time = (newLocation.getTime() - lastLocation.getTime()) / 1000.0f;
                        // Calculate speed in km/h
                        final float speed = (distance / time) * 3.6f;

                        DebugLog.d("onLocationChanged", "New position : distance " + distance + ", time " + time + ", speed " + speed + ", accuracy " + newLocation.getAccuracy());
                        // Checked in order: too fast, then too slow, then too old. A speed equal
                        // to a limit counts as rejected. Only a segment within the speed limits
                        // whose time is at most the configured max delay adds to the valid
                        // distance.
                        if (speed >= mInProgressRun.getMaxSpeed()) {
                            DebugLog.v("onLocationChanged", "too fast : " + distance);
                            mInProgressRun.addTooFastDistance(distance);

                        } else if (speed <= mInProgressRun.getMinSpeed()) {
                            DebugLog.v("onLocationChanged", "too slow : " + distance);
                            mInProgressRun.addTooSlowDistance(distance);

                        } else if (time <= mInProgressRun.getMaxDelay()) {
                            DebugLog.v("onLocationChanged", "valid : " + distance);
                            mInProgressRun.addDistance(distance);
                        } else {
                            DebugLog.v("onLocationChanged", "too old : " + distance);
                            mInProgressRun.addTooOldDistance(distance);
                        }
                    }
                }
                // Set after every accepted fix, so the next accepted fix is paired with this one.
                mHasStartPointOfPartOfTrack = true;
            }

            // Updated for mock and inaccurate fixes too, so the raw and rejected segments chain
            // through all in-order fixes.
            mLastLocation = location;
            DebugRunManager.onLocationChanged(trackingLocation);
            DebugLog.v("onLocationChanged", "========================");
        } else {
            // Clearing the flag while not started means the first accepted fix after a resume only
            // becomes a new start point.
            mHasStartPointOfPartOfTrack = false;
        }

    }
    //endregion

    //region Listener
    public static void registerListener(RunChangeListener listener) {
        // Only one listener is kept, and a new registration replaces the old one.
        sInstance.mListener = listener;
    }

    public static void unregisterListener() {
        sInstance.mListener = null;
    }
    //endregion

    //region Tools
    private static boolean ignoreLocation(Location location) {
        // Mock positions are filtered only when the build flag is set. Otherwise they go through
        // the accuracy and speed checks like any other fix.
        return BuildConfig.IGNORE_MOCK_LOCATION && location.isFromMockProvider();
    }

    private static String getRunStateString(int state) {
        // Any value other than 0, 1 or 2 falls through and keeps "STATE_UNKNOWN".
        String string = "STATE_UNKNOWN";
        switch (state) {

            case 1:
                string = "STATE_STARTED";
                break;

            case 2:
                string = "STATE_PAUSED";
                break;

            case 0:
                string = "STATE_STOPPED";
        }
        return string;
    }
    //endregion

}
