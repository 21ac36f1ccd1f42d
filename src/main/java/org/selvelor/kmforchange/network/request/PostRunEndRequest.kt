/*
 * Ends a run by posting the supplied RunEndBody to the main server, then emits the Run the server
 * returns with no further processing.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.RunEndBody

class PostRunEndRequest(private val mRunEndBody: RunEndBody)
    : AbsRequest<Run>() {

    override fun execute(): Single<Run> {
        return KmfcServer.getService().postRunEnd(mRunEndBody)
    }

}
