package org.selvelor.kmforchange.data.model.response

import com.google.gson.annotations.SerializedName
import org.selvelor.kmforchange.data.model.Company

/**
 * Start run response with the run id and the [Company]
 * for which the runner is running.
 */
data class RunStartResponse(@SerializedName("run_id") val idRun: String,
                            val company: Company)
