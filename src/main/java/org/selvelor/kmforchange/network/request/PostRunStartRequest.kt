/*
 * Starts a run on the main server and emits a Company rather than the raw start response.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Company
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.RunStartBody

class PostRunStartRequest(private val mRunStartBody: RunStartBody)
    : AbsRequest<Company>() {

    override fun execute(): Single<Company> {
        // The response's company goes to getTransactionObservable, and flatMap emits that Single's
        // value instead, so an error there fails the whole request.
        return KmfcServer.getService().postRunStart(mRunStartBody)
                .flatMap { runStartResponse -> getTransactionObservable(runStartResponse.company) }
    }

}
