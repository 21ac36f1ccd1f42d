/*
 * Carries device and app details for a run, defaulting to android.os.Build values; Gson writes
 * osVersion and kmfcVersion as os_version and kmfc_version.
 */
package org.selvelor.kmforchange.network.body

import android.os.Build

import com.google.gson.annotations.SerializedName

data class RunMetadata(
        var manufacturer: String = Build.MANUFACTURER,
        var model: String = Build.MODEL,
        var os: String? = "Android",
        @SerializedName("os_version") var osVersion: String = Build.VERSION.RELEASE,
        @SerializedName("kmfc_version") var kmfcVersion: String = "2.8.0"
)
