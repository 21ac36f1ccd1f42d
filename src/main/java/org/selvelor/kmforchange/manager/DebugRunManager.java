/*
 * Records the locations of the current run. When the run stops, it builds a diagnostic snapshot
 * and reports its statistics to analytics; later it saves the snapshot as JSON and GPX files and
 * can post it to the server. Calls must follow the run: init once, onLocationChanged for each fix,
 * onRunStopped to build the snapshot, then saveRun. saveRun needs that snapshot and clears the
 * recorded locations when it ends. The file path helpers find saved files again through the run ID
 * prefix their names share.
 */
package org.selvelor.kmforchange.manager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.TrackingLocation;
import org.selvelor.kmforchange.network.request.PostDebugRun;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.FileWriterUtils;
import org.selvelor.kmforchange.utils.GPXUtils;

public class DebugRunManager {

    /**
     * Snapshot of a finished run, serialized by Gson into the JSON log and read by GPXUtils for
     * the GPX log. Gson writes private fields too, so every field here, public or not, ends up in
     * the JSON file.
     */
    public static class DebugRun {
        public ArrayList<TrackingLocation> locations;

        private long runId;
        private String username;
        public String appVersion;
        public String device;
        private Date date;

        private float chrono;
        private float distanceAll;
        private float distance;
        private float distanceIgnoredMock;
        private float distanceIgnoredNotAccurate;
        private float distanceTooSlow;
        private float distanceTooFast;
        private float distanceIgnoredTooOld;

        /**
         * The remote config thresholds are read once, when the snapshot is created, and stored as
         * floats, so the log records the limits in force when the run stopped.
         */
        private float configMinSpeed = RemoteConfigManager.getLong("config_run_min_speed");
        private float configMaxSpeed = RemoteConfigManager.getLong("config_run_max_speed");
        private float configMaxDelay = RemoteConfigManager.getLong("config_run_max_delay");
        private float configMinAccury = RemoteConfigManager.getLong("config_run_min_accuray");

        public DebugRun(String username, Date date, String appVersion, String device) {
            this.username = username;
            this.date = date;
            this.appVersion = appVersion;
            this.device = device;
        }

        public void addRunData(float chrono, float distanceAll, float distance, float distanceIgnoredMock, float distanceIgnoredNotAccurate, float distanceTooSlow, float distanceTooFast, float distanceIgnoredTooOld) {
            this.chrono = chrono;
            this.distanceAll = distanceAll;
            this.distance = distance;
            this.distanceIgnoredMock = distanceIgnoredMock;
            this.distanceIgnoredNotAccurate = distanceIgnoredNotAccurate;
            this.distanceTooSlow = distanceTooSlow;
            this.distanceTooFast = distanceTooFast;
            this.distanceIgnoredTooOld = distanceIgnoredTooOld;
        }

        public void addLocations(final ArrayList<TrackingLocation> locations) {
            // Stores a shallow copy, so later changes to the manager's list, such as the clear
            // after saveRun, leave the snapshot's list intact.
            this.locations = (ArrayList<TrackingLocation>) locations.clone();
        }
    }

    /**
     * Every location reported during the current run; emptied only after saveRun terminates.
     */
    private final ArrayList<TrackingLocation> mLocations;
    private final Context mContext;
    private static DebugRunManager sInstance;
    private DebugRun mDebugRun;

    /**
     * Singleton constructor
     */
    private DebugRunManager(final Context context) {
        mContext = context;
        mLocations = new ArrayList<>();
    }

    /**
     * Return the currently loaded DebugRunManager, so any method in the app can access to it
     * @return the DebugRunManager singleton
     */
    public static DebugRunManager getInstance() {
        return sInstance;
    }

    /**
     * Create a new instance of DebugRunManager
     */
    public static void init(final Context context) {
        sInstance = new DebugRunManager(context);
    }

    private void initDebugRun() {
        // Stamps the snapshot with the stored user email, the current time and the device
        // manufacturer and model.
        mDebugRun = new DebugRun(PreferencesManager.getUserEmail(),
                new Date(),
                "2.8.0",
                Build.MANUFACTURER + " - " + Build.MODEL);
    }
    public static void onLocationChanged(final TrackingLocation location) {
        // Static, and relies on init having run; locations accumulate here until saveRun clears
        // them.
        DebugRunManager.sInstance.mLocations.add(location);
    }

    public static void onRunStopped(final float runMeterChrono,
                                    final float runMeterDistanceAll,
                                    final float runMeterDistance,
                                    final float runMeterDistanceIgnoredMock,
                                    final float runMeterDistanceIgnoredNotAccurate,
                                    final float runMeterDistanceTooSlow,
                                    final float runMeterDistanceTooFast,
                                    final float runMeterDistanceIgnoredTooOld) {

        // A fresh snapshot is built on every stop, replacing any earlier one saveRun has not used
        // yet.
        sInstance.initDebugRun();

        sInstance.mDebugRun.addRunData(runMeterChrono, runMeterDistanceAll, runMeterDistance, runMeterDistanceIgnoredMock, runMeterDistanceIgnoredNotAccurate, runMeterDistanceTooSlow, runMeterDistanceTooFast, runMeterDistanceIgnoredTooOld);
        sInstance.mDebugRun.addLocations(sInstance.mLocations);

        // Analytics calculation for activity statistics
        Bundle args = new Bundle();
        args.putString("chrono", String.valueOf(runMeterChrono));
        args.putString("distance_all", String.valueOf(runMeterDistanceAll));
        args.putString("distance", String.valueOf(runMeterDistance));
        args.putString("distance_ignored_mock", String.valueOf(runMeterDistanceIgnoredMock));
        args.putString("distance_ignored_not_accurate", String.valueOf(runMeterDistanceIgnoredNotAccurate));
        args.putString("distance_too_slow", String.valueOf(runMeterDistanceTooSlow));
        args.putString("distance_too_fast", String.valueOf(runMeterDistanceTooFast));
        args.putString("distance_ignored_too_old", String.valueOf(runMeterDistanceIgnoredTooOld));
        args.putString("min_speed", String.valueOf(RemoteConfigManager.getLong("config_run_min_speed")));
        args.putString("max_speed", String.valueOf(RemoteConfigManager.getLong("config_run_max_speed")));

        // Counts locations per most probable activity and reports each activity's share of the
        // total. For example, three locations tagged running, running and walking give
        // activity_running 0.6666666666666666 and activity_walking 0.3333333333333333. With no
        // locations the map stays empty, so no share is computed and total is never used as a zero
        // divisor.
        HashMap<String, Long> activities = new HashMap<>();
        Long total = 0L;
        for (TrackingLocation trackingLocation : sInstance.mLocations) {
            if (activities.containsKey(trackingLocation.getMostProbableActivity())) {
                activities.put(trackingLocation.getMostProbableActivity(), activities.get(trackingLocation.getMostProbableActivity()) + 1L);
            } else {
                activities.put(trackingLocation.getMostProbableActivity(), 1L);
            }
            total++;
        }
        for (Map.Entry<String,Long> entry : activities.entrySet()) {
            args.putString("activity_" + entry.getKey(), String.valueOf((double) entry.getValue() / total));
        }

        AnalyticsManager.sendDebugRunHit(args);
    }

    /**
     * Requires onRunStopped to have built the snapshot. The run ID, -1 when run is null, is stored
     * in the snapshot and used in both file names. The three steps run in turn: post, JSON file,
     * GPX file. Each turns its own errors into normal completion, and the locations are cleared
     * once the chain completes or fails.
     */
    public static Completable saveRun(final Run run) {
        final long runId = run != null ? run.getRunId() : -1;
        sInstance.mDebugRun.runId = runId;
        return Completable.concatArray(sInstance.sendDebugRun(),
                sInstance.saveJsonLog(runId)
                        .ignoreElement(),
                sInstance.saveGpxLog(runId)
                        .ignoreElement())
                .doAfterTerminate(() ->{
                    sInstance.mLocations.clear();
        });
    }

    private Completable sendDebugRun() {
        // Posting is switched on by a remote config flag. A failed post completes normally, so the
        // file saves still run.
        if (RemoteConfigManager.getBoolean("send_debug_run")) {
            return new PostDebugRun(mDebugRun)
                    .execute()
                    .onErrorComplete();
        }
        return Completable.complete();
    }

    private Single<String> saveJsonLog(final long runId) {
        // The name, and so its minute timestamp, is fixed when saveRun assembles the chain, not
        // when the file is written.
        final String fileName = getJsonFileNameForRun(runId);

        return Single.just(fileName)
                .subscribeOn(Schedulers.computation())
                .map(f -> {
                    // Runs on the computation scheduler; an error while serializing or writing
                    // turns into an empty string instead of failing saveRun.
                    String json = new Gson().toJson(mDebugRun);
                    FileWriterUtils.saveExternal(mContext, fileName, json);
                    return f;
                })
                .onErrorResumeNext(Single.just(""))
                .doOnSuccess(n -> DebugLog.d(DebugRunManager.class, fileName + " saved"));
    }

    private Single<String> saveGpxLog(final long runId) {
        final String fileName = getGpxFileNameForRun(runId);

        return Single.just(fileName)
                .subscribeOn(Schedulers.computation())
                .map(f -> {
                    // GPXUtils builds the GPX text from the snapshot; as with the JSON log,
                    // failures end in an empty string.
                    String gpx = GPXUtils.getGpxContent(fileName, mDebugRun);
                    FileWriterUtils.saveExternal(mContext, fileName, gpx);
                    return f;
                })
                .onErrorResumeNext(Single.just(""))
                .doOnSuccess(n -> DebugLog.d(DebugRunManager.class, fileName + " saved"));
    }

    public String getLocationsJsonContent() {
        // Serializes the live location list of the current run, not the snapshot.
        return new Gson().toJson(mLocations);
    }

    public String getJsonFileNameForRun(final long runId) {
        // The timestamp is precise to the minute, giving names of the form
        // Track_JSON_<runId>_yyyyMMdd-HHmm.json. Two saves for one run within the same minute get
        // the same name.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmm");
        return "Track_JSON_" + runId + "_" + sdf.format(new Date(System.currentTimeMillis()))+ ".json";
    }

    public String getJsonFilePath(final Context context, final long runId) {
        // The trailing underscore stops run 4 from matching files of run 42. Returns the first
        // match in listFiles order, which is unspecified when several files of one run exist.
        // Returns null when none matches or the directory cannot be listed.
        final String start = "Track_JSON_" + runId + "_";
        final File[] files = FileWriterUtils.getDirectory(context, false).listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.getName().startsWith(start)) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    public String getGpxFileNameForRun(final long runId) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmm");
        return "Track_GPX_" + runId + "_" + sdf.format(new Date(System.currentTimeMillis()))+ ".gpx";
    }

    public String getGpxFilePath(final Context context, final long runId) {
        // Same lookup as getJsonFilePath, using the GPX prefix.
        final String start = "Track_GPX_" + runId + "_";
        final File[] files = FileWriterUtils.getDirectory(context, false).listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.getName().startsWith(start)) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }
}
