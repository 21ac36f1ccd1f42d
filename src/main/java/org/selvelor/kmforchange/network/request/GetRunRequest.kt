/*
 * Fetches one run by numeric id from the KmfcServer service and passes it through
 * getTransactionObservable, whose result the Single emits.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.network.KmfcServer

class GetRunRequest(private val runId: Long) : AbsRequest<Run>() {

    override fun execute(): Single<Run> {
        return KmfcServer.getService().getRun(runId)
                .flatMap { run -> getTransactionObservable(run) }
    }
}
