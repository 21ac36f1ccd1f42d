/*
 * Fetches Strava activities, writes them as Gson JSON to a file named after the current minute,
 * and returns that file's absolute path. saveStravaLog chains the fetch, a write on the
 * computation scheduler, and a path lookup through getJsonFilePath. If the fetch or write fails,
 * the chain emits an empty string instead of an error, and the final step still searches for the
 * file by name.
 */
package org.selvelor.kmforchange.strava

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import org.selvelor.kmforchange.utils.DebugLog
import org.selvelor.kmforchange.utils.FileWriterUtils

object DebugStravaManager {

    fun saveStravaLog(context: Context): Single<String?> {
        val filename = getJsonFileNameForRun()
        return StravaManager.getActivities()
            .observeOn(Schedulers.computation())
            .map { items ->
                val json = Gson().toJson(items)
                FileWriterUtils.saveExternal(context, filename, json)
                filename
            }
            .onErrorResumeNext(Single.just(""))
            .doOnSuccess { DebugLog.d(DebugStravaManager::class.java, "$filename saved") }
            .map { getJsonFilePath(context, filename) }
    }

    @SuppressLint("SimpleDateFormat")
    private fun getJsonFileNameForRun(): String {
        // The name has minute precision, so two saves within the same minute produce the same
        // name.
        val format = SimpleDateFormat("yyyyMMdd-HHmm").format(Date(System.currentTimeMillis()))
        return "strava_${format}.json"
    }

    internal fun getJsonFilePath(context: Context, filename: String): String? {
        // Returns the first listed file whose name starts with filename, or null when none
        // matches.
        FileWriterUtils.getDirectory(context, false).listFiles().forEach { file ->
            if (file.name.startsWith(filename)) return file.absolutePath
        }

        return null
    }
}
