/*
 * Describes a runner account that Gson fills from the JSON keys named in each @SerializedName.
 */
package org.selvelor.kmforchange.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The login key fills email; companyCode and company are optional and default to null when
 * constructed in Kotlin.
 */
data class Runner(@SerializedName("id") var runnerId: Long,
                  @SerializedName("created_at") var createdAt: Date,
                  @SerializedName("login") var email: String,
                  @SerializedName("first_name") var firstName: String,
                  @SerializedName("last_name") var lastName: String,
                  @SerializedName("company_code") var companyCode: String? = null,
                  @SerializedName("company") var company: Company? = null)
