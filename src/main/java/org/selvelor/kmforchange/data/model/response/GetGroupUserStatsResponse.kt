package org.selvelor.kmforchange.data.model.response

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import org.selvelor.kmforchange.data.model.GroupMember

/**
 * Get group user stats response with the group id, the numbers of runs, the distance, the
 * donated amount and the members of a group
 */
data class GetGroupUserStatsResponse(@SerializedName("group_id") val groupId: String,
                                     val runs: Long,
                                     val distance: Long,
                                     val donated: Double,
                                     @SerializedName("results") val members: RealmList<GroupMember>?)
