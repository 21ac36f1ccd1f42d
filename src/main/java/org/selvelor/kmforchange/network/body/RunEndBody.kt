package org.selvelor.kmforchange.network.body

import com.google.gson.annotations.SerializedName

/**
 * Run creation body
 */
data class RunEndBody(
        @SerializedName("project_id") var idProject: String? = null,
        @SerializedName("strava_run_id") var stravaRunId: String? = null,
        @SerializedName("company_id") var idCompany: String? = null,
        @SerializedName("start_date") var startDate: String? = null,
        @SerializedName("end_date") var endDate: String? = null,
        var distance: String? = null,
        var duration: String? = null,
        var metadatas: RunMetadata? = RunMetadata()
)
