/*
 * Updates a run's distance, sent as a string in a PutRunBody, then passes the returned Run through
 * getTransactionObservable before emitting it.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.PutRunBody

class PutRunRequest(private val runId: Long,
                    private val distance: String)
    : AbsRequest<Run>() {

    override fun execute(): Single<Run> {
        // Because of flatMap, the request emits whatever that inner Single emits, and its error
        // fails the request.
        return KmfcServer.getService().putRun(runId, PutRunBody(distance))
                .flatMap { run -> getTransactionObservable(run) }
    }

}
