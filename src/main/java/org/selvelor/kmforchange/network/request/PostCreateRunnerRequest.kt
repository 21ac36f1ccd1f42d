/*
 * Creates a runner on the main server by posting the supplied RunnerBody as it is, and the request
 * completes without returning data.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.RunnerBody

class PostCreateRunnerRequest(private val mRunnerBody: RunnerBody)
    : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().postRunner(mRunnerBody)
    }

}
