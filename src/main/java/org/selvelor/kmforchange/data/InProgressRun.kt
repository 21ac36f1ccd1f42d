/*
 * Holds the state of a run being recorded (project, dates, filter thresholds, elapsed time,
 * accepted and rejected distance totals, and the list of fixes) and keeps it saved as JSON so it
 * can be restored. Construction stores the file path in preferences and starts a 20-second save
 * loop. load rebuilds an instance from that file and restarts the loop, and delete stops the loop
 * and removes the file.
 */
package org.selvelor.kmforchange.data

import android.content.Context
import android.location.Location

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.utils.DebugLog
import org.selvelor.kmforchange.utils.FileWriterUtils

data class InProgressRun(@Transient val context: Context
) {

    /**
     * Copy of a fix with plain fields only, so Gson can write and read the list; toLocation
     * rebuilds an Android Location from it.
     */
    data class Loc(
        val mLatitude: Double,
        val mLongitude: Double,
        val mAccuracy: Float,
        val mTime: Long,
        val mProvider: String
    ) {
        fun toLocation() : Location {
            val tmp = Location(mProvider)
            tmp.latitude = mLatitude
            tmp.longitude = mLongitude
            tmp.accuracy = mAccuracy
            tmp.time = mTime
            return tmp
        }
    }

    /**
     * Transient, so an instance built by Gson starts with null here; the getter creates the
     * container on first use.
     */
    @Transient private var mCompositeDisposable: CompositeDisposable? = null
    private fun getCompositeDisposable(): CompositeDisposable {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        return mCompositeDisposable!!
    }
    var projectId : Long = -1L
    var startDate: Long = 0L
    var endDate: Long = 0L
    var minAccuracy: Long = 0L
        private set
    var maxSpeed: Long = 0L
        private set
    var minSpeed: Long = 0L
        private set
    var maxDelay: Long = 0L
        private set
    var chrono: Int = 0
        private set
    var distance: Float = 0f
        private set
    var distanceTooFast: Float = 0f
        private set
    var distanceTooSlow: Float = 0f
        private set
    var distanceIgnoredTooOld: Float = 0f
        private set
    var distanceIgnoredNotAccurate: Float = 0f
        private set
    var distanceIgnoredMock: Float = 0f
        private set
    var distanceAll: Float = 0f
        private set

    /**
     * Only addLocation and the save step touch this list, both under synchronized(locations); any
     * new reader or writer needs the same lock.
     */
    val locations =  mutableListOf<Loc>()

    fun addChrono(time: Int) {
        chrono += time
    }

    /**
     * A null provider is stored as "unknown" because mProvider cannot be null.
     */
    fun addLocation(location: Location) = synchronized(locations) {
        locations.add(Loc(
            location.latitude,
            location.longitude,
            location.accuracy,
            location.time,
            location.provider ?: "unknown"
        ))
    }

    /**
     * Each add method only adds to its own total; the caller decides which bucket a segment
     * belongs to.
     */
    fun addDistance(distance: Float) {
        this.distance += distance
    }
    fun addTooFastDistance(distance: Float) {
        distanceTooFast += distance
    }
    fun addTooSlowDistance(distance: Float) {
        distanceTooSlow += distance
    }
    fun addTooOldDistance(distance: Float) {
        distanceIgnoredTooOld += distance
    }
    fun addNotAccurateDistance(distance: Float) {
        distanceIgnoredNotAccurate += distance
    }
    fun addMockDistance(distance: Float) {
        distanceIgnoredMock += distance
    }
    fun addAllDistance(distance: Float) {
        distanceAll += distance
    }

    fun setConfig(minAccuracy: Long, minSpeed: Long, maxSpeed: Long, maxDelay: Long) {
        this.minAccuracy = minAccuracy
        this.minSpeed = minSpeed
        this.maxSpeed = maxSpeed
        this.maxDelay = maxDelay
    }

    /**
     * Read again from preferences on every access, so it follows the path stored in init.
     */
    private val file: File
        get() = File(PreferencesManager.getInProgressRunFilePath())

    /**
     * The path must be stored before autoSave runs, since each save finds the file through it.
     * Gson skips this block when loading, so load starts autoSave itself.
     */
    init {
        PreferencesManager.setInProgressRunFilePath(
            FileWriterUtils.getFile(context, "InProgressRunFile.km", false).absolutePath)
        autoSave()
    }

    // Serializes this run to its file every 20 seconds
    private fun autoSave() {
        DebugLog.d(this, "autoSave()")
        // interval fires its first tick after 20 seconds, so nothing is written before then.
        val observable = Observable
            .interval(20, TimeUnit.SECONDS)
            .observeOn(Schedulers.computation())
            .map {
                // Serializes the whole run, including every location so far; transient fields are
                // left out. The lock keeps fixes added on the main thread out of the iteration.
                synchronized(locations) { Gson().toJson(this) }
            }
            .doOnNext {
                FileWriterUtils.save(file, it)
            }
        // Kept in the composite so that delete can stop it.
        getCompositeDisposable().add(observable.subscribe())
    }

    fun delete() {
        // The timer is stopped first so a later tick cannot write the file again after it is
        // removed.
        getCompositeDisposable().clear()
        file.delete()
    }

    companion object {
        /**
         * Returns null when read gives nothing, when Gson gives null, or when any exception is
         * thrown; the exception is only logged.
         */
        fun load(): InProgressRun? {
            var inProgressRun: InProgressRun? = null
            try {
                FileWriterUtils.read(File(PreferencesManager.getInProgressRunFilePath()))?.let {
                    Gson().fromJson(it, InProgressRun::class.java)?.let {
                        it.autoSave()
                        inProgressRun = it
                    }
                }
            } catch (e: Exception) {
                DebugLog.e(this, "error during in progress run reload")
            }
            return inProgressRun
        }

    }
}
