/*
 * Fetches group statistics for the company id given at construction and emits the list of groups
 * from the response's results.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.network.KmfcServer

class GetGroupStatsRequest(val companyId: String) : AbsRequest<List<Group>>() {

    override fun execute(): Single<List<Group>> =
            KmfcServer.getService().getGroupStats(companyId).map { it.results }
}
