/*
 * Fetches statistics for one group and, before emitting it, has each member generate its id from
 * the group id.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.network.KmfcServer

class GetGroupUserStatsRequest(private val groupId: String) : AbsRequest<Group>() {

    override fun execute(): Single<Group> =
            KmfcServer.getService().getGroupUserStats(groupId)
                    .doOnSuccess { group ->
                        group.members?.forEach { member ->
                            member.generateId(groupId)
                        }
                    }
}
