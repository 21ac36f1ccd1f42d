/*
 * Request body for joining a group; @SerializedName maps the camelCase properties to the JSON keys
 * group_id and user_type.
 */
package org.selvelor.kmforchange.network.body

import com.google.gson.annotations.SerializedName

data class JoinGroupBody(@SerializedName("group_id")
                         val groupId: String,
                         @SerializedName("user_type")
                         val userType: String)
