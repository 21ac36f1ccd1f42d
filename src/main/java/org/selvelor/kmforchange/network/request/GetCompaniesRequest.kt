/*
 * Fetches companies from the KmfcServer service and unwraps the response, emitting only its
 * results list.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Company
import org.selvelor.kmforchange.network.KmfcServer

class GetCompaniesRequest : AbsRequest<List<Company>>() {

    override fun execute(): Single<List<Company>> =
            KmfcServer.getService().getCompanies().map { it.results }
}
