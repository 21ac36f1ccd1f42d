/*
 * Fetches the groups of one company, identified by the string id given at construction, and emits
 * the results list from the response.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.network.KmfcServer

class GetCompanyGroupsRequest(private val companyId: String) : AbsRequest<List<Group>>() {

    override fun execute(): Single<List<Group>> =
            KmfcServer.getService().getCompanyGroups(companyId).map { it.results }
}
