/*
 * Fetches one company by numeric id, then chains it through getTransactionObservable from
 * AbsRequest, so the Single emits that step's result.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Company
import org.selvelor.kmforchange.network.KmfcServer

class GetCompanyRequest(private val mCompanyId: Long) : AbsRequest<Company>() {

    override fun execute(): Single<Company> =
            KmfcServer.getService().getCompany(mCompanyId).flatMap { company -> getTransactionObservable(company) }
}
